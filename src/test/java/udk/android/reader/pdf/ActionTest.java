/*
 * Reads the two link annotations on page 1 of the test document and turns each into an Action with
 * Action.fromAnnotation: the first into a go-to action for page 2, the second into a URI action.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.annotation.Annotation;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

	@Test
	public void linkAnnotationsGiveTheirActions() throws Exception {
		PDF pdf = TestPdfs.open();
		List links = pdf.getAnnotations(1);
		Action goTo = Action.fromAnnotation(pdf, (Annotation) links.get(0), null);
		assertEquals(Action.KIND_GOTO, goTo.getKind());
		assertEquals(2, goTo.getDestPage());
		Action uri = Action.fromAnnotation(pdf, (Annotation) links.get(1), null);
		assertEquals(Action.KIND_URI, uri.getKind());
		assertEquals("http://example.com/", uri.getDestURI());
		// Closes the document opened by TestPdfs.open.
		pdf.close();
	}
}
