/*
 * Exercises the form layer on the generated form PDF. Values are set through FormService on fields
 * found by name in the AcroForm tree, saved, and read back after the file is reopened. The field's
 * format script is run into widget text, and the formatter classes are checked on their own. A
 * test that needs a document gets it from open(), which keeps the PDF in a field so tearDown can
 * close it. Tests that only build formatters leave that field null, which is why tearDown checks
 * for null.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormService;
import udk.android.reader.pdf.form.format.NumberFormatter;
import udk.android.reader.pdf.form.format.PatternFormat;
import udk.android.reader.pdf.form.format.PercentFormatter;

@RunWith(RobolectricTestRunner.class)
public class FormServiceTest {

	/**
	 * Holds the one document open for the current test; JUnit makes a new instance per test, so it
	 * starts null each time.
	 */
	private PDF pdf;

	/**
	 * Opens the path with the password and the two further arguments null, and keeps the PDF for
	 * tearDown. A second call in one test overwrites the field, so the earlier PDF must be closed
	 * first.
	 */
	private FormService open(String path) throws Exception {
		pdf = new PDF(RuntimeEnvironment.getApplication());
		pdf.open(path, null, null, null);
		return pdf.getFormService();
	}

	@After
	public void tearDown() {
		if (pdf != null) {
			pdf.close();
		}
	}

	@Test
	public void fillsFieldsThatSaveAndReadBack() throws Exception {
		FormService form = open(TestForms.form().getAbsolutePath());
		FormFieldNode root = form.getAcroForm();
		form.setValue(root.getField("name"), "Ann", false);
		form.setValue(root.getField("city"), "Rome", false);
		// The "size" radio has two widgets, S then L, in the order TestForms.radio adds them.
		List radios = form.getFieldAnnotations(root.getField("size"));
		assertEquals(2, radios.size());
		// Setting the field to the second widget's export value chooses L, which is the value read
		// back after reopening.
		form.setValue(root.getField("size"), ((Annotation) radios.get(1)).getExportValue(), false);
		// The widget's contents show the new value at once, before anything is saved.
		assertEquals("Ann", ((Annotation) form.getFieldAnnotations(root.getField("name")).get(0)).getContents());
		assertTrue(pdf.save());
		String path = pdf.getFilePath();
		// Closed here because the next open() replaces the field, and tearDown closes only the PDF
		// it last holds.
		pdf.close();

		form = open(path);
		root = form.getAcroForm();
		assertEquals("Ann", root.getField("name").getValue());
		assertEquals("Rome", root.getField("city").getValue());
		assertEquals("L", root.getField("size").getValue());
		radios = form.getFieldAnnotations(root.getField("size"));
		// After the reload, only the widget whose export value matches the field value is on.
		assertFalse(((Annotation) radios.get(0)).isOn());
		assertTrue(((Annotation) radios.get(1)).isOn());
	}

	@Test
	public void runsTheFieldsNumberFormat() throws Exception {
		FormService form = open(TestForms.form().getAbsolutePath());
		FormFieldNode amount = form.getAcroForm().getField("amount");
		// The amount field's format action is AFNumber_Format(2, 0, 0, 0, "$", true), so 1234.5
		// becomes "$1,234.50" with two decimals, comma grouping and the dollar sign in front.
		form.setValue(amount, "1234.5", false);
		FreeTextAnnotation widget = (FreeTextAnnotation) form.getFieldAnnotations(amount).get(0);
		assertEquals("$1,234.50", widget.getFormFieldText());
		// Input with a letter is refused, while a signed decimal is accepted.
		assertFalse(widget.open("12a"));
		assertTrue(widget.open("-12.5"));
	}

	@Test
	public void formatsFollowTheirStyles() {
		// With 2, 0, 2, the value -1234 gets two decimals, comma grouping, parentheses instead of
		// the minus, and " EUR" after the digits. With 1, 1, 0 it keeps the minus, has one
		// decimal, and has no grouping.
		assertEquals("(1,234.00 EUR)", new NumberFormatter(2, 0, 2, 0, " EUR", false).format("-1234"));
		assertEquals("-1234.0", new NumberFormatter(1, 1, 0, 0, "", false).format("-1234"));
		// Only the third argument differs between these two formatters: 1 treats "-5" as negative
		// input and 2 does not.
		assertTrue(new NumberFormatter(0, 0, 1, 0, "", false).isNegativeInput("-5"));
		assertFalse(new NumberFormatter(0, 0, 2, 0, "", false).isNegativeInput("-5"));
		// 0.125 is scaled by 100 and given two decimals, giving 12.50%.
		assertEquals("12.50%", new PercentFormatter(2, 0).format("0.125"));
		// Style 1 splits nine digits as 5 then 4 with a hyphen.
		assertEquals("12345-6789", new PatternFormat(1).format("123456789"));
	}

	@Test
	public void formatsLargePercentsWrittenWithAnExponent() {
		// 100000 times 100 is 1.0E7 as a Java double string, yet the output still has full digits
		// and grouping.
		assertEquals("10,000,000.00%", new PercentFormatter(2, 0).format("100000"));
	}

	@Test
	public void koreanStylePatternsAcceptTheirOwnFormattedValue() {
		// The flag is static and shared by every test, so the finally block puts it back to false.
		LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE = true;
		try {
			PatternFormat postcode = new PatternFormat(0);
			// Validating must accept the formatter's own output for "123456".
			assertTrue(postcode.validate(postcode.format("123456")));
		} finally {
			LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE = false;
		}
	}
}
