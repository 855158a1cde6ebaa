/*
 * Both builders follow the same steps. newForm attaches an AcroForm with Helvetica as /Helv.
 * widget places a terminal field's first widget on the page. save writes a temporary file before
 * try-with-resources closes the document. Fields join the form's top-level list only after their
 * widgets and actions are built. quiz nests its fields with kids, which sets both the /Kids and
 * /Parent links, so the full names come out dotted.
 */
package udk.android.reader.pdf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.apache.pdfbox.pdmodel.interactive.action.PDAnnotationAdditionalActions;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * Form PDFs for the tests, made with PDFBox, one A4 page each.
 * form(): text fields "name" (three characters at most) and "amount" (formatted as
 * AFNumber_Format(2, 0, 0, 0, "$", true)),
 * combo "city" (Paris, Rome), radio "size" (S, L).
 * quiz(): a lesson page (page-piece data) with question EZPDFTEST_Q1.I1.Q (a push button whose
 * export value "Paris" is the answer, 10 points), answer text field EZPDFTEST_Q1.I1.A and score
 * field EZPDFTEST_Q1.SCORE showing "<S>/<P>".
 */
public final class TestForms {

	public static File form() throws IOException {
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			PDAcroForm form = newForm(doc);
			PDTextField name = new PDTextField(form);
			name.setPartialName("name");
			// "Ann", which the form test types, fills all three allowed characters.
			name.setMaxLen(3);
			widget(page, name, 100, 700);
			PDTextField amount = new PDTextField(form);
			amount.setPartialName("amount");
			widget(page, amount, 100, 660);
			// /F under /AA is the PDF format action; its script formats the amount as the test
			// expects.
			PDAnnotationAdditionalActions actions = new PDAnnotationAdditionalActions();
			actions.getCOSObject().setItem(COSName.F, new PDActionJavaScript("AFNumber_Format(2, 0, 0, 0, \"$\", true);"));
			amount.getWidgets().get(0).getCOSObject().setItem(COSName.AA, actions);
			PDComboBox city = new PDComboBox(form);
			city.setPartialName("city");
			city.setOptions(Arrays.asList("Paris", "Rome"));
			widget(page, city, 100, 620);
			// Radio widgets are built separately and tied to the field by setWidgets, in the order
			// S then L.
			PDRadioButton size = new PDRadioButton(form);
			size.setPartialName("size");
			List<PDAnnotationWidget> widgets = new ArrayList<>();
			widgets.add(radio(doc, page, "S", 100));
			widgets.add(radio(doc, page, "L", 140));
			size.setWidgets(widgets);
			form.getFields().addAll(Arrays.asList(name, amount, city, size));
			return save(doc);
		}
	}

	static File quiz() throws IOException {
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			// The catalog gets an empty /PieceInfo dictionary, so any setting looked up in it is
			// absent.
			doc.getDocumentCatalog().getCOSObject().setItem(COSName.getPDFName("PieceInfo"), new COSDictionary());
			PDAcroForm form = newForm(doc);
			PDNonTerminalField group = new PDNonTerminalField(form);
			group.setPartialName("EZPDFTEST_Q1");
			PDNonTerminalField item = new PDNonTerminalField(form);
			item.setPartialName("I1");
			PDPushButton question = new PDPushButton(form);
			question.setPartialName("Q");
			// The /Opt array holds the right answer, and the custom integer key holds the points
			// for the question.
			COSArray answer = new COSArray();
			answer.add(new COSString("Paris"));
			question.getCOSObject().setItem(COSName.OPT, answer);
			question.getCOSObject().setInt("EZPDFTEST_SCORE", 10);
			widget(page, question, 100, 700);
			PDTextField reply = new PDTextField(form);
			reply.setPartialName("A");
			widget(page, reply, 100, 660);
			PDTextField score = new PDTextField(form);
			score.setPartialName("SCORE");
			// The custom key gives the score text, with <S> and <P> as placeholders.
			score.getCOSObject().setString("EZPDFTEST_SCORE_FORMAT", "<S>/<P>");
			widget(page, score, 100, 620);
			// The item gets question and reply first, then the group gets item and score, giving
			// names such as EZPDFTEST_Q1.I1.A.
			kids(item, question, reply);
			kids(group, item, score);
			// Only the group is added at the top level; the other fields are reached through its
			// kids.
			form.getFields().add(group);
			return save(doc);
		}
	}

	private static PDAcroForm newForm(PDDocument doc) {
		PDAcroForm form = new PDAcroForm(doc);
		PDResources resources = new PDResources();
		resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
		form.setDefaultResources(resources);
		// The default appearance names /Helv, which the default resources above define.
		form.setDefaultAppearance("/Helv 10 Tf 0 g");
		doc.getDocumentCatalog().setAcroForm(form);
		return form;
	}

	/**
	 * Replaces any /Kids the parent had, and points each kid's /Parent back at it.
	 */
	private static void kids(PDNonTerminalField parent, PDField... kids) {
		COSArray array = new COSArray();
		for (PDField kid : kids) {
			array.add(kid.getCOSObject());
			kid.getCOSObject().setItem(COSName.PARENT, parent.getCOSObject());
		}
		parent.getCOSObject().setItem(COSName.KIDS, array);
	}

	/**
	 * Uses only the field's first widget, a 200 by 20 box at x, y, linked to the page and added to
	 * its annotations.
	 */
	private static void widget(PDPage page, PDTerminalField field, float x, float y) throws IOException {
		PDAnnotationWidget widget = field.getWidgets().get(0);
		widget.setRectangle(new PDRectangle(x, y, 200, 20));
		widget.setPage(page);
		page.getAnnotations().add(widget);
	}

	/**
	 * Makes a 20 by 20 widget at y 580 with two empty normal appearances, the given state name and
	 * "Off". The state name is the export value that the form test reads back. /AS starts at Off,
	 * so no button is on at first.
	 */
	private static PDAnnotationWidget radio(PDDocument doc, PDPage page, String state, float x) throws IOException {
		PDAnnotationWidget widget = new PDAnnotationWidget();
		widget.setRectangle(new PDRectangle(x, 580, 20, 20));
		widget.setPage(page);
		COSDictionary normal = new COSDictionary();
		for (String name : new String[] { state, "Off" }) {
			PDAppearanceStream stream = new PDAppearanceStream(doc);
			stream.setBBox(new PDRectangle(20, 20));
			normal.setItem(COSName.getPDFName(name), stream);
		}
		COSDictionary appearance = new COSDictionary();
		appearance.setItem(COSName.N, normal);
		widget.getCOSObject().setItem(COSName.AP, appearance);
		widget.getCOSObject().setName(COSName.AS, "Off");
		page.getAnnotations().add(widget);
		return widget;
	}

	/**
	 * Each call makes a new temporary file that is deleted when the JVM exits.
	 */
	private static File save(PDDocument doc) throws IOException {
		File file = File.createTempFile("form", ".pdf");
		file.deleteOnExit();
		doc.save(file);
		return file;
	}
}
