/*
 * Exercises AnnotationService on the test document, whose page 1 holds two links and page 2 none:
 * listing, creating each kind, saving and reopening, editing with undo, deleting, ink across
 * pages, handle hit-testing and drawing. Edits are checked in the service's lists and also through
 * the PDF's instantGetAnnotation and getAnnotationHandles. setUp opens a fresh copy for each test
 * and tearDown closes it.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.FileAttachment;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.HighlightAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.LinkAnnotation;
import udk.android.reader.pdf.annotation.ScreenAnnotation;

@RunWith(RobolectricTestRunner.class)
public class AnnotationServiceTest {

	private PDF pdf;
	private AnnotationService service;

	@Before
	public void setUp() throws Exception {
		pdf = TestPdfs.open();
		service = pdf.getAnnotationService();
	}

	@After
	public void tearDown() {
		pdf.close();
	}

	/**
	 * Returns the first annotation of the given type in list order, or null when none is found.
	 */
	private static Annotation first(List annotations, Class type) {
		for (Iterator it = annotations.iterator(); it.hasNext();) {
			Annotation a = (Annotation) it.next();
			if (type.isInstance(a)) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void listsPageAnnotationsWithTypesAndRects() {
		List annotations = service.getPageAnnotations(1);
		assertEquals(2, annotations.size());
		Annotation link = (Annotation) annotations.get(0);
		assertTrue(link instanceof LinkAnnotation);
		// The first link stands at 72, 690 .. 172, 710 of the 842 high page.
		RectF r = link.getRect(1f);
		assertEquals(72, r.left, 1);
		// getRect flips the page's bottom-up y, so the top edge at 710 becomes 842 - 710 = 132
		// from the top.
		assertEquals(842 - 710, r.top, 1);
		assertEquals(100, r.width(), 1);
		assertTrue(service.getPageAnnotations(2).isEmpty());
	}

	@Test
	public void addsAnnotationsThatSaveAndReopen() throws Exception {
		// A "Comment" icon at 300, 100 with the contents "a note".
		service.createAnnotation("Comment", "a note", 1, 300, 100, 0);
		InkAnnotation ink = service.getFreehandAnnotation();
		ink.startStroke(100, 300, 1f);
		ink.addPoint(150, 320, 1f);
		ink.addPoint(200, 300, 1f);
		// commit adds the drawing in progress, with its one stroke, to the page.
		service.commit();
		service.createHighlightAnnotation(1, new TextBounds(0, 6), new TextBounds(0, 11));
		FreeTextAnnotation box = service.createFreeTextAnnotation(1);
		box.initBounds(300, 400, 1f);
		box.setBottomRight(450, 450, 1f);
		// The box is fixed from 300, 400 to 450, 450 before it is added.
		box.normalizeBounds(450, 450, 1f);
		box.setText("a box");
		service.addAnnotation(box);
		LineAnnotation line = service.createLineAnnotation(1);
		line.initBounds(100, 500, 1f);
		line.setBottomRight(300, 600, 1f);
		line.normalizeBounds(300, 600, 1f);
		service.addAnnotation(line);
		assertTrue(service.hasUnsavedChanges());
		// Saving writes to the document's own file, which is reopened below.
		assertTrue(service.saveAnnotations());
		String path = pdf.getFilePath();
		pdf.close();

		pdf.open(path, null, null, null);
		List annotations = pdf.getAnnotationService().getPageAnnotations(1);
		// Seven: the two links, plus the icon, ink, highlight, box and line added here.
		assertEquals(7, annotations.size());
		assertEquals("a note", first(annotations, IconAnnotation.class).getContents());
		assertEquals("Comment", ((IconAnnotation) first(annotations, IconAnnotation.class)).getIconName());
		RectF stroke = first(annotations, InkAnnotation.class).computeBounds(1f);
		// The stroke's bounds run from its first point's x, 100, to its last, 200.
		assertEquals(100, stroke.left, 2);
		assertEquals(200, stroke.right, 2);
		// Reopened, the highlight has the contents "reader" and a single selection.
		assertEquals("reader", first(annotations, HighlightAnnotation.class).getContents());
		assertEquals(1, ((HighlightAnnotation) first(annotations, HighlightAnnotation.class)).getSelections().size());
		assertEquals("a box", first(annotations, FreeTextAnnotation.class).getContents());
		LineAnnotation saved = (LineAnnotation) first(annotations, LineAnnotation.class);
		assertEquals(100, saved.getStartPointScaled(1f).x, 1);
		assertEquals(600, saved.getEndPointScaled(1f).y, 1);
	}

	@Test
	public void addsAScreenForAMediaFile() {
		// The rectangle is given at scale 2, so its width of 200 is 100 at scale 1; the contents
		// become the file's name.
		ScreenAnnotation screen = service.createScreenAnnotation(1, 2f, new RectF(200, 200, 400, 300), new File("/sdcard/clip.mp4"), "video/mp4", null);
		Annotation read = pdf.instantGetAnnotation(1, screen.getId());
		assertTrue(read instanceof ScreenAnnotation);
		assertEquals("clip.mp4", read.getContents());
		assertEquals(100, read.getRect(1f).width(), 1);
	}

	@Test
	public void editsColourAndUndoes() {
		IconAnnotation note = service.createAnnotation("Note", "x", 1, 300, 100, 0);
		int before = note.getColor();
		// The colour changes both in the service's list and in the document.
		service.updateColor(null, note, Color.RED);
		assertEquals(Color.RED, service.getAnnotation(1, note.getId()).getColor());
		assertEquals(Color.RED, pdf.instantGetAnnotation(1, note.getId()).getColor());
		// Undo restores the old colour in both places.
		service.undo();
		assertEquals(before, service.getAnnotation(1, note.getId()).getColor());
		assertEquals(before, pdf.instantGetAnnotation(1, note.getId()).getColor());
	}

	@Test
	public void undoingTwoEditsLeavesOneAnnotation() {
		IconAnnotation note = service.createAnnotation("Note", "x", 1, 300, 100, 0);
		int before = note.getColor();
		service.updateColor(null, note, Color.RED);
		service.updateColor(null, note, Color.BLUE);
		// The two undos take back only the two colour changes; the note itself stays, so page 1
		// still has the two links and the note.
		service.undo();
		service.undo();
		assertEquals(3, service.getPageAnnotations(1).size());
		assertEquals(before, service.getAnnotation(1, note.getId()).getColor());
	}

	@Test
	public void savesAMovedLineEnd() {
		LineAnnotation line = service.createLineAnnotation(1);
		line.initBounds(100, 500, 1f);
		line.setBottomRight(300, 600, 1f);
		service.addAnnotation(line);
		line.setEndPoint(new PointF(250, 650));
		service.updateAnnotation(line);
		LineAnnotation read = (LineAnnotation) pdf.instantGetAnnotation(1, line.getId());
		assertEquals(650, read.getEndPointScaled(1f).y, 1);
	}

	@Test
	public void deletesAnnotation() {
		IconAnnotation note = service.createAnnotation("Note", "x", 1, 300, 100, 0);
		// The note follows the two links on page 1, so its index is 2.
		assertEquals(2, note.getAnnotIndex());
		Annotation link = (Annotation) service.getPageAnnotations(1).get(0);
		service.deleteAnnotation(link);
		assertEquals(2, service.getPageAnnotations(1).size());
		// The service's list and the document's handles both drop to two.
		assertEquals(2, pdf.getAnnotationHandles(1).length);
		assertNull(service.getAnnotation(1, link.getId()));
		// The engine's renderer finds the note at its new place.
		assertEquals(1, note.getAnnotIndex());
	}

	@Test
	public void undoTakesBackChangesLastFirst() {
		// An undo with nothing recorded changes nothing.
		service.undo();
		assertEquals(2, service.getPageAnnotations(1).size());
		Annotation link = (Annotation) service.getPageAnnotations(1).get(0);
		IconAnnotation note = service.createAnnotation("Note", "x", 1, 300, 100, 0);
		service.deleteAnnotation(link);
		// Still two: one link deleted, one note added.
		assertEquals(2, service.getPageAnnotations(1).size());
		// The first undo restores the link, giving three handles; the second removes the note, and
		// nothing is left to undo.
		service.undo();
		assertEquals(3, pdf.getAnnotationHandles(1).length);
		service.undo();
		assertEquals(2, pdf.getAnnotationHandles(1).length);
		assertNull(service.getAnnotation(1, note.getId()));
		assertFalse(service.canUndo());
	}

	@Test
	public void freehandOnAnotherPageAddsTheFirstOnesStrokes() {
		InkAnnotation first = service.getInkAnnotation(1);
		first.startStroke(10, 10, 1f);
		first.addPoint(40, 40, 1f);
		// Asking for page 2 adds page 1's drawing to that page, giving three handles, and starts a
		// new drawing on page 2.
		InkAnnotation second = service.getInkAnnotation(2);
		assertEquals(2, second.getPage());
		assertEquals(3, pdf.getAnnotationHandles(1).length);
		// A drawing without strokes isn't added.
		service.commit();
		assertEquals(0, pdf.getAnnotationHandles(2).length);
	}

	@Test
	public void transformHandlesFollowTheAnnotationsLimits() {
		SquareBox box = new SquareBox(pdf);
		RectF r = box.getRect(1f);
		// One point in from the bottom-right corner falls on the scale handle, the centre on the
		// body, and a point 100 beyond the corner on nothing.
		PointF corner = new PointF(r.right - 1, r.bottom - 1);
		PointF inside = new PointF(r.centerX(), r.centerY());
		assertEquals(Annotation.TransformingType.SCALE_RIGHT_BOTTOM, box.hitTestHandle(corner, 1f));
		assertEquals(Annotation.TransformingType.MOVE, box.hitTestHandle(inside, 1f));
		assertNull(box.hitTestHandle(new PointF(r.right + 100, r.bottom + 100), 1f));
		// Without resizing, the corner handle moves the box instead.
		box.resizable = false;
		assertEquals(Annotation.TransformingType.MOVE, box.hitTestHandle(corner, 1f));
		// Locked, the box answers no handle at all and cannot be transformed.
		box.setLocked(true);
		assertNull(box.hitTestHandle(inside, 1f));
		assertFalse(box.canTransform());
		Annotation link = (Annotation) service.getPageAnnotations(1).get(0);
		// A link gives no handle even at its centre.
		assertNull(link.hitTestHandle(new PointF(link.getRect(1f).centerX(), link.getRect(1f).centerY()), 1f));
	}

	@Test
	public void aFileAttachmentDrawsItsIcon() {
		Bitmap page = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		// A file attachment without a name shows the paperclip.
		new FileAttachment(pdf, 1, new double[] { 0, 742, 100, 842 }, null).draw(canvas, 1f);
		// A blank bitmap of the same size would be identical, so any drawn pixel makes the
		// comparison fail.
		assertFalse(page.sameAs(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
	}

	/** A plain resizable annotation over 100, 100 .. 200, 200 of page 1. */
	private static final class SquareBox extends Annotation {
		/**
		 * The test turns this off to check that corner handles are dropped.
		 */
		boolean resizable = true;

		SquareBox(PDF pdf) {
			// Page coordinates 100, 642 .. 200, 742 of the 842-high page give 100 .. 200 from the
			// top, since 842 - 742 = 100 and 842 - 642 = 200.
			super(pdf, 1, new double[] { 100, 642, 200, 742 });
		}

		@Override
		public void draw(android.graphics.Canvas canvas, float scale) {
		}

		@Override
		public boolean isResizable() {
			return resizable;
		}
	}
}
