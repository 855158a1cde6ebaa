/*
 * Exports and imports annotations through AnnotationMenu and AnnotationService on the test
 * document, with one note added to page 2 in setUp. Each export runs off the main thread and ends
 * by opening the file written, which waitForOpen catches as a started activity. The import test
 * writes page 2 as XFDF and loads it into a second copy of the document.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.fdf.FDFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import udk.android.Waits;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;

@RunWith(RobolectricTestRunner.class)
public class AnnotationMenuTest {

	private PDF pdf;
	private AnnotationMenu menu;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		pdf = TestPdfs.open();
		// A "Note" icon at 20, 20 on page 2 with the contents "first note".
		pdf.getAnnotationService().createAnnotation("Note", "first note", 2, 20, 20, 0);
		menu = new AnnotationMenu(pdf);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		pdf.close();
	}

	/** Waits for the export's end, where the file written is opened. */
	private void waitForOpen() throws InterruptedException {
		// Peeking leaves the intent in place; the next line takes it, so the second export's wait
		// sees only its own intent.
		Waits.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exportsAnnotationsAsTextAndFdf() throws Exception {
		List targets = menu.getTargets();
		// Three targets: the two links on page 1 and the note on page 2.
		assertEquals(3, targets.size());
		File text = new File(activity.getCacheDir(), "notes.txt");
		menu.exportAnnotations(activity, targets, text.getAbsolutePath(), null);
		waitForOpen();
		// The text export writes the note as "p.2 Text: first note".
		assertTrue(new String(Files.readAllBytes(text.toPath()), "UTF-8").contains("p.2 Text: first note"));
		File fdf = new File(activity.getCacheDir(), "notes.fdf");
		menu.exportAnnotationsTo(activity, targets, fdf.getAbsolutePath(), null);
		waitForOpen();
		// Loaded with PDFBox, the FDF holds all three annotations.
		try (FDFDocument document = Loader.loadFDF(fdf)) {
			assertEquals(3, document.getCatalog().getFDF().getAnnotations().size());
		}
	}

	@Test
	public void importsAnnotationsFromXfdfNotHeldYet() throws Exception {
		AnnotationService service = pdf.getAnnotationService();
		File xfdf = new File(activity.getCacheDir(), "notes.xfdf");
		// Only page 2's note goes into the XFDF.
		Files.write(xfdf.toPath(), service.exportXfdf(service.getPageAnnotations(2)).getBytes("UTF-8"));
		PDF other = TestPdfs.open();
		// The second copy has no note on page 2 yet, so one annotation comes in.
		List imported = (List) other.getAnnotationService().loadAnnotations(null, other.getAnnotations(2), xfdf.getAbsolutePath());
		assertEquals(1, imported.size());
		assertEquals("first note", ((Annotation) other.getAnnotationService().getPageAnnotations(2).get(0)).getContents());
		// Loading the same file again finds the note already held and adds nothing.
		assertEquals(0, other.getAnnotationService().loadAnnotations(null, other.getAnnotations(2), xfdf.getAbsolutePath()).size());
		other.close();
	}
}
