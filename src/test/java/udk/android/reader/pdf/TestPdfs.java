/*
 * twoPages writes the content of both pages, the outline, the two links and optional encryption
 * into a new temporary file. item and link wrap a page-fit destination or an action. addSound adds
 * a Screen annotation with a Sound action to a document the caller is building. open gives PDFTest
 * an unencrypted copy loaded into a new PDF.
 */
package udk.android.reader.pdf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import org.robolectric.RuntimeEnvironment;

/**
 * PDFs for the tests, made with PDFBox: page 1 (A4) has two lines of text and a red square,
 * page 2 (300 x 400, turned a quarter) one line and a 100 x 80 picture at 50, 50; an outline "One" -> 1, "Two" -> 2 (with a kid "Two.One" -> 2);
 * on page 1 a link to page 2 and a link to a URI.
 */
public final class TestPdfs {

	/**
	 * The reader's text extraction joins these two lines with a space, as the tests expect.
	 */
	static final String LINE1 = "Hello reader world";
	static final String LINE2 = "Second line here";

	public static File twoPages(String password) throws IOException {
		File file = File.createTempFile("test", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			PDPage one = new PDPage(PDRectangle.A4);
			PDPage two = new PDPage(new PDRectangle(300, 400));
			doc.addPage(one);
			doc.addPage(two);
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			try (PDPageContentStream cs = new PDPageContentStream(doc, one)) {
				cs.setNonStrokingColor(1f, 0f, 0f);
				// The red square covers 100..200 on both axes in bottom-up page coordinates.
				cs.addRect(100, 100, 100, 100);
				cs.fill();
				cs.setNonStrokingColor(0f, 0f, 0f);
				cs.beginText();
				cs.setFont(font, 12);
				cs.newLineAtOffset(72, 700);
				cs.showText(LINE1);
				cs.newLineAtOffset(0, -14);
				cs.showText(LINE2);
				cs.endText();
			}
			// A rotation of 90 makes the 300 by 400 page show 400 wide.
			two.setRotation(90);
			BufferedImage picture = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
			try (PDPageContentStream cs = new PDPageContentStream(doc, two)) {
				// A black 10 by 10 image, zero-filled by BufferedImage, is stretched over a 100 by
				// 80 box at 50, 50.
				cs.drawImage(LosslessFactory.createFromImage(doc, picture), 50, 50, 100, 80);
				cs.beginText();
				cs.setFont(font, 12);
				cs.newLineAtOffset(20, 300);
				cs.showText("Page two");
				cs.endText();
			}
			PDDocumentOutline outline = new PDDocumentOutline();
			doc.getDocumentCatalog().setDocumentOutline(outline);
			outline.addLast(item("One", one));
			PDOutlineItem second = item("Two", two);
			second.addLast(item("Two.One", two));
			outline.addLast(second);

			PDPageFitDestination dest = new PDPageFitDestination();
			dest.setPage(two);
			PDActionGoTo goTo = new PDActionGoTo();
			goTo.setDestination(dest);
			// The GoTo link covers y 690..710 and is added first, and the URI link sits at
			// 600..620. The tests index the links in this order.
			one.getAnnotations().add(link(new PDRectangle(72, 690, 100, 20), goTo));
			PDActionURI uri = new PDActionURI();
			uri.setURI("http://example.com/");
			one.getAnnotations().add(link(new PDRectangle(72, 600, 100, 20), uri));

			// Protection takes effect at save: the owner password is "owner", the given one is the
			// user password, and the permissions are left at their defaults.
			if (password != null) {
				doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
			}
			doc.save(file);
		}
		return file;
	}

	private static PDOutlineItem item(String title, PDPage page) {
		PDOutlineItem item = new PDOutlineItem();
		item.setTitle(title);
		PDPageFitDestination dest = new PDPageFitDestination();
		dest.setPage(page);
		item.setDestination(dest);
		return item;
	}

	/**
	 * The action is typed by its full name because PDAction is not imported.
	 */
	private static PDAnnotationLink link(PDRectangle rect, org.apache.pdfbox.pdmodel.interactive.action.PDAction action) {
		PDAnnotationLink link = new PDAnnotationLink();
		link.setRectangle(rect);
		link.setAction(action);
		return link;
	}

	/** Puts on the page a screen annotation at rect whose action is a Sound with its samples. */
	public static void addSound(PDDocument doc, PDPage page, PDRectangle rect) throws IOException {
		// The sound stream holds 800 zero bytes, and its /R entry gives a rate of 8000.
		COSStream samples = doc.getDocument().createCOSStream();
		try (OutputStream out = samples.createOutputStream()) {
			out.write(new byte[800]);
		}
		samples.setInt(COSName.getPDFName("R"), 8000);
		COSDictionary sound = new COSDictionary();
		// The Sound action is set as the screen annotation's /A, which is what the actionless
		// Screen in PDFTest lacks.
		sound.setName(COSName.S, "Sound");
		sound.setItem(COSName.getPDFName("Sound"), samples);
		COSDictionary screen = new COSDictionary();
		screen.setItem(COSName.TYPE, COSName.ANNOT);
		screen.setName(COSName.SUBTYPE, "Screen");
		screen.setItem(COSName.RECT, rect.getCOSArray());
		screen.setItem(COSName.A, sound);
		page.getAnnotations().add(PDAnnotation.createAnnotation(screen));
	}

	/** The test PDF opened in a PDF. */
	static PDF open() throws Exception {
		// Opens a fresh unencrypted copy with a null password.
		PDF pdf = new PDF(RuntimeEnvironment.getApplication());
		pdf.open(twoPages(null).getAbsolutePath(), null, null, null);
		return pdf;
	}
}
