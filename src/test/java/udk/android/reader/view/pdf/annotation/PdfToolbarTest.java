/*
 * Drives the reader's annotation toolbar end to end under Robolectric. setUp writes a one-page PDF
 * with PDFBox and opens it in PDFViewActivity; each test then picks its tools with only, shows the
 * toolbar, clicks its items and touches the page in page points. Row 0 of the toolbar holds the
 * tools, a tool's click brings up row 1 with its submenu, and closing that submenu gives the tools
 * back. Results are read from page 1's annotations in the view's annotation service, from the draw
 * view, from dialogs reached through Robolectric shadows, or from the saved file rendered again by
 * PDFBox. tearDown puts back the static LibConfiguration flags it lists.
 */
package udk.android.reader.view.pdf.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.find;
import static udk.android.reader.view.pdf.PDFViewFrameTest.loadedView;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.awt.image.BufferedImage;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.FileAttachment;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.FreeTextTypeWriterAnnotation;
import udk.android.reader.pdf.annotation.HighlightAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.ImageAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.ScreenAnnotation;
import udk.android.reader.pdf.annotation.SquareAnnotation;
import udk.android.reader.pdf.annotation.StrikeOutAnnotation;
import udk.android.reader.pdf.annotation.UnderlineAnnotation;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.Brush;
import udk.android.reader.view.pdf.draw.BrushSelectorView;
import udk.android.reader.view.pdf.draw.DrawView;
import udk.android.reader.view.pdf.draw.MarkerBrush;
import udk.android.reader.view.pdf.ui.PdfViewController;
import udk.android.setapp.activity.PDFViewActivity;
import udk.android.widget.HueRingView;

/** The annotation tools on a white page of 300 x 400 points with a line of text near its top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolbarTest {

	/**
	 * The PDF on disk that setUp writes; tests that save reload it from here to check what was
	 * stored.
	 */
	private File file;
	private ActivityController<PDFViewActivity> activity;
	private PDFView view;

	@Before
	public void setUp() throws Exception {
		// The flag is static and shared by every test, so it is cleared before start and restored
		// in tearDown.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		file = File.createTempFile("tools", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(300, 400));
			doc.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
				// Drags at y 32 fall on these glyphs, which stand on a baseline 40 points from the
				// top of the 400-point page.
				cs.newLineAtOffset(20, 360);
				cs.showText("Hello reader world");
				cs.endText();
			}
			doc.save(file);
		}
		activity = start(file);
		view = loadedView(activity);
	}

	@After
	public void tearDown() {
		activity.pause().stop().destroy();
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
		// Each of these flags is static, so any flag a test turns on is turned off here, and the
		// freehand colour and width go back to the values tests start from.
		LibConfiguration.USE_ANNOTATION_TYPEWRITER = false;
		LibConfiguration.USE_ANNOTATION_CREATE_TYPEWRITER = false;
		LibConfiguration.USE_ANNOTATION_CREATE_IMAGE = false;
		LibConfiguration.USE_ANNOTATION_CREATE_FILEATTACHMENT = false;
		LibConfiguration.USE_ANNOTATION_CREATE_AUDIO_RECORD = false;
		LibConfiguration.USE_SIGNATURE_TOOLKIT = false;
		LibConfiguration.USE_ANNOTATION_LIST_ON_TOOLBAR = false;
		LibConfiguration.ANNOTATION_COLOR_FREEHAND = 0xFF333333;
		LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND = 3.0f;
	}

	/** Only the tools named are shown, as a caller of the library sets them. */
	private static void only(String... tools) throws Exception {
		// Every public field named TOOLBAR_STATE_ENABLE_ is set, so tools not named become false.
		// For example, only("ANNOTATION_NOTE") leaves TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE true
		// and turns every other such field off. setBoolean with a null target requires each
		// matching field to be a static boolean.
		for (java.lang.reflect.Field f : LibConfiguration.class.getFields()) {
			if (f.getName().startsWith("TOOLBAR_STATE_ENABLE_")) {
				f.setBoolean(null, java.util.Arrays.asList(tools).contains(f.getName().substring("TOOLBAR_STATE_ENABLE_".length())));
			}
		}
	}

	/** A touch on the page at a point given in page points. */
	private void touch(int action, float x, float y, long time) {
		RectF page = view.getPageRect();
		float zoom = view.getZoom();
		// Page points are scaled by the zoom and offset by the page rect's top-left corner, so
		// with zoom 2 and a page rect at left 10, x 50 becomes view x 110. The y value is added to
		// page.top, so page points run top-down.
		view.dispatchTouch(MotionEvent.obtain(time, time, action, page.left + x * zoom, page.top + y * zoom, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(float x, float y) {
		long time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, time);
		// The 50 ms between down and up keeps the gesture a tap, and each touch idles the looper
		// so the down is handled before the up.
		touch(MotionEvent.ACTION_UP, x, y, time + 50);
	}

	/** A drag on the page, as the page's tools take it: down, a move, up. */
	private void pageDrag(float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, time);
		touch(MotionEvent.ACTION_MOVE, x2, y2, time + 20);
		touch(MotionEvent.ACTION_UP, x2, y2, time + 40);
		// The extra 200 ms lets delayed work from the gesture run before the test checks the
		// annotations.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}

	private List annotations() {
		// Tests index this list expecting the annotations in the order they were added.
		return view.getPDF().getAnnotationService().getAnnotations(1);
	}

	private static int count(ViewGroup row) {
		// Counts only VISIBLE children, since a row can hold items that are hidden rather than
		// removed.
		int n = 0;
		for (int i = 0; i < row.getChildCount(); i++) {
			n += row.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}


	/** A drag from one view point to another, a few moves between. */
	private static void drag(View target, float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Four moves at quarter steps: from x 0 to 100 they come at 25, 50, 75 and 100, 10 ms
		// apart, with the up at 50 ms. Unlike touch, the events go straight to the given view and
		// the looper idles once at the end.
		for (int i = 1; i <= 4; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x2, y2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Annotation first(List annotations, Class type) {
		// Returns the first annotation of the given class, or null when there is none; tests use
		// it where other annotations may come first.
		for (Iterator it = annotations.iterator(); it.hasNext();) {
			Annotation a = (Annotation) it.next();
			if (type.isInstance(a)) {
				return a;
			}
		}
		return null;
	}

	/** The toolbar shown, as the reader shows it on its return with the document open. */
	private PdfToolbar showToolbar() {
		// The controller is found in the activity's decor view by its class, and the toolbar is
		// taken from the view's menu controller after the looper has run the showing.
		find(activity.get().getWindow().getDecorView(), PdfViewController.class).showToolbar();
		shadowOf(Looper.getMainLooper()).idle();
		return view.getMenuController();
	}

	/** The item's view of the tools (row 0) or of the open submenu (row 1). */
	private static void click(PdfToolbar toolbar, int row, int index) {
		((ViewGroup) toolbar.getChildAt(row)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A stroke on the page, given in page points; the draw view's layer is made on its own thread once it is laid out, so a stroke before that finds none. */
	private void stroke(View target, float x1, float y1, float x2, float y2) throws InterruptedException {
		RectF page = view.getPageRect();
		float zoom = view.getZoom();
		Waits.until(() -> {
			try {
				// Each retry sends the whole drag again, in view coordinates worked out from page
				// points as in touch.
				drag(target, page.left + x1 * zoom, page.top + y1 * zoom, page.left + x2 * zoom, page.top + y2 * zoom);
				return true;
			} catch (NullPointerException e) {
				return false;
			}
		});
	}

	@Test
	public void aDrawingOnThePageStaysAsAnImageAfterSaveAndReopen() throws Exception {
		// The reader's own toolbar: image drawing only.
		PdfToolbar toolbar = showToolbar();
		assertEquals(1, ((ViewGroup) toolbar.getChildAt(0)).getChildCount());
		click(toolbar, 0, 0);
		DrawView draw = (DrawView) view.getDrawController().getDrawView();
		assertTrue(draw.isCurrentDrawBrush());
		// A horizontal stroke at y 100 from x 50 to 150, in page points.
		stroke(draw, 50, 100, 150, 100);
		// The eraser takes a piece out of the middle.
		click(toolbar, 1, 1);
		assertTrue(draw.isCurrentEraserBrush());
		// A vertical eraser stroke at x 100 from y 80 to 120 crosses the line at its middle, the
		// point (100, 100).
		stroke(draw, 100, 80, 100, 120);
		// Closing the drawing puts it on the page.
		click(toolbar, 1, 2);
		assertTrue(view.getPDF().getAnnotationService().saveAnnotations());

		PDF pdf = new PDF(RuntimeEnvironment.getApplication());
		// A separate PDF opened on the same path sees only what was saved, not the view's state in
		// memory.
		pdf.open(file.getAbsolutePath(), null, null, null);
		try {
			ImageAnnotation image = (ImageAnnotation) first(pdf.getAnnotationService().getPageAnnotations(1), ImageAnnotation.class);
			// The image covers the page where the view showed it.
			RectF r = image.getRect(1f);
			// Left 0 and right 300, each within 2 points, mean the drawing is stored as an image
			// as wide as the 300-point page.
			assertEquals(0, r.left, 2);
			assertEquals(300, r.right, 2);
			// Changed later, it keeps its picture.
			image.setFlags(4);
			// The changed flags are written through updateAnnotation and saved again before the
			// render below checks the picture.
			pdf.getAnnotationService().updateAnnotation(image);
			assertTrue(pdf.getAnnotationService().saveAnnotations());
		} finally {
			pdf.close();
		}
		// The stroke shows on the page, dark as the pen, but for the piece erased.
		try (PDDocument doc = Loader.loadPDF(file)) {
			// renderImage with only a page index renders one pixel per point, so the pixel
			// coordinates below are page points from the top-left.
			BufferedImage shot = new PDFRenderer(doc).renderImage(0);
			// A blue channel below 0x80 at (60, 100) means a dark pixel on the stroke. (100, 100)
			// is where the eraser crossed the line, and (100, 200) lies away from any stroke.
			assertTrue((shot.getRGB(60, 100) & 0xFF) < 0x80);
			assertEquals(0xFFFFFFFF, shot.getRGB(100, 100));
			assertEquals(0xFFFFFFFF, shot.getRGB(100, 200));
		}
	}

	@Test
	public void theNoteToolPutsANoteWhereThePageIsTappedUntilItIsClosed() throws Exception {
		only("ANNOTATION_NOTE");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// The tools give way to the submenu with its close item.
		assertEquals(View.GONE, toolbar.getChildAt(0).getVisibility());
		assertTrue(view.getAnnotationService().isStarted());
		// The tap at page point (150, 200) creates a note there and opens its text dialog.
		tap(150, 200);
		// The note put there opens for its text.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A second tap while the dialog is up still places a second note, so the tool stays on
		// after each note; the first note, at index 0, has its top-left where it was tapped.
		tap(200, 250);
		assertEquals(2, annotations().size());
		IconAnnotation note = (IconAnnotation) annotations().get(0);
		assertEquals("Note", note.getIconName());
		assertEquals(150, note.getRect(1f).left, 2);
		assertEquals(200, note.getRect(1f).top, 2);
		click(toolbar, 1, 0);
		assertEquals(View.VISIBLE, toolbar.getChildAt(0).getVisibility());
		// With the tool closed, a tap adds nothing and the count stays at 2.
		tap(100, 300);
		assertEquals(2, annotations().size());
	}

	@Test
	public void aNoteTappedOnTheRightPageOfASpreadGoesOnThatPage() throws Exception {
		File spread = File.createTempFile("spread", ".pdf");
		spread.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < 3; i++) {
				// Three blank 300 x 400 pages; with double-page viewing on, page 2 is shown with
				// page 3 beside it.
				doc.addPage(new PDPage(new PDRectangle(300, 400)));
			}
			doc.save(spread);
		}
		LibConfiguration.DOUBLE_PAGE_VIEWING = true;
		try {
			view.open(spread.getAbsolutePath(), 2);
			// Opening at page 2 reloads the same view, and the wait holds until loading ends on
			// that page.
			Waits.until(() -> view.isLoaded() && view.getCurrentPage() == 2);
			only("ANNOTATION_NOTE");
			click(showToolbar(), 0, 0);
			// Page 3 stands right of page 2: 100 points into it.
			tap(400, 200);
			// The tap also makes page 3 current, and the note is put there rather than on page 2.
			assertEquals(3, view.getCurrentPage());
			assertTrue(view.getAnnotationService().getAnnotations(2).isEmpty());
			IconAnnotation note = (IconAnnotation) view.getAnnotationService().getAnnotations(3).get(0);
			assertEquals(100, note.getRect(1f).left, 2);
		} finally {
			// The flag is static and tearDown does not reset it, so the finally block restores it.
			LibConfiguration.DOUBLE_PAGE_VIEWING = false;
		}
	}

	@Test
	public void selectedTextIsHighlightedStruckOutAndUnderlined() throws Exception {
		only("ANNOTATION_HIGHLIGHT", "ANNOTATION_STRIKEOUT", "ANNOTATION_UNDERLINE");
		PdfToolbar toolbar = showToolbar();
		Class[] kinds = { HighlightAnnotation.class, StrikeOutAnnotation.class, UnderlineAnnotation.class };
		for (int i = 0; i < kinds.length; i++) {
			// Each pass turns on tool i, drags across the text and closes the submenu through its
			// last item, so annotation i is highlight, strike-out and underline in turn.
			click(toolbar, 0, i);
			// The text of the line at y 40 is dragged over.
			pageDrag(10, 32, 150, 32);
			assertTrue(kinds[i].isInstance(annotations().get(i)));
			// Closed, a drag selects nothing any more.
			click(toolbar, 1, ((ViewGroup) toolbar.getChildAt(1)).getChildCount() - 1);
		}
		// After the last close the drag runs with no tool on, so three annotations remain.
		pageDrag(10, 32, 150, 32);
		assertEquals(3, annotations().size());
	}

	@Test
	public void aHighlightSavedIsABandOverItsWords() throws Exception {
		only("ANNOTATION_HIGHLIGHT");
		click(showToolbar(), 0, 0);
		pageDrag(10, 32, 190, 32);
		HighlightAnnotation highlight = (HighlightAnnotation) annotations().get(0);
		assertTrue(view.getPDF().getAnnotationService().saveAnnotations());
		// The page drawn from the file: the space between "Hello" and "reader", at x 66 to 71, in
		// the middle of the band, is the highlight's colour.
		try (PDDocument doc = Loader.loadPDF(file)) {
			// getRGB returns opaque ARGB, so the highlight's colour is compared with its alpha
			// byte forced to 0xFF; point (68, 35) lies between two words, where no glyph covers
			// the band.
			assertEquals(highlight.getColor() | 0xFF000000, new PDFRenderer(doc).renderImage(0).getRGB(68, 35));
		}
	}

	@Test
	public void rectanglesAndArrowsAreDrawnWithTheirTools() throws Exception {
		only("ANNOTATION_RECTANGLE", "ANNOTATION_ARROW");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Outline colour, inner colour and its check box, stroke width, close.
		assertEquals(5, ((ViewGroup) toolbar.getChildAt(1)).getChildCount());
		pageDrag(50, 100, 150, 200);
		assertTrue(annotations().get(0) instanceof SquareAnnotation);
		// A width of 100 within 3 points follows from the drag running from x 50 to 150.
		assertEquals(100, ((Annotation) annotations().get(0)).getRect(1f).width(), 3);
		// Item 4 of the five closes the rectangle tool before the arrow tool, item 1 of row 0, is
		// turned on.
		click(toolbar, 1, 4);
		click(toolbar, 0, 1);
		pageDrag(50, 250, 200, 300);
		LineAnnotation arrow = (LineAnnotation) annotations().get(1);
		// The arrow ends where the drag ended, at x 200.
		assertEquals(200, arrow.getEndPointScaled(1f).x, 3);
	}

	@Test
	public void inkIsDrawnInTheColourAndWidthChosen() throws Exception {
		only("ANNOTATION_FREEHAND");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Colour, stroke width, palm rejection, undo, redo, close.
		click(toolbar, 1, 0);
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		// The hue ring's colour is set to blue and confirmed with the positive button, making it
		// the ink's colour.
		find(picker.getWindow().getDecorView(), HueRingView.class).setColor(Color.BLUE);
		((android.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Widths 1, 2, 3, 4, 6, ...
		click(toolbar, 1, 1);
		// Item 4 of that list is width 6.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		long time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 50, 200, time);
		for (int i = 1; i <= 5; i++) {
			// Five moves of 20 points across and 5 down end at (150, 225), so the stroke spans x
			// 50 to 150, 100 points wide.
			touch(MotionEvent.ACTION_MOVE, 50 + i * 20, 200 + i * 5, time + i * 10);
		}
		touch(MotionEvent.ACTION_UP, 150, 225, time + 60);
		// While drawing, the current annotation carries the width 6 chosen before the stroke.
		assertEquals(6f, view.getAnnotationService().getCurrentAnnotation().getLineWidth(), 0.01f);
		// A width chosen while drawing is the ink's: 4.
		click(toolbar, 1, 1);
		// Item 3 is width 4, and item 5 then closes the tool; the stored ink keeps this later
		// width and the blue.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		click(toolbar, 1, 5);
		InkAnnotation ink = (InkAnnotation) first(annotations(), InkAnnotation.class);
		assertEquals(Color.BLUE, ink.getColor());
		assertEquals(4f, ink.getLineWidth(), 0.01f);
		assertEquals(100, ink.computeBounds(1f).width(), 3);
	}

	@Test
	public void theTypewriterPutsATextBoxWhereThePageIsTapped() throws Exception {
		only("ANNOTATION_TYPEWRITER");
		LibConfiguration.USE_ANNOTATION_TYPEWRITER = true;
		LibConfiguration.USE_ANNOTATION_CREATE_TYPEWRITER = true;
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// The tools give way to the close item while typing.
		assertEquals(1, count((ViewGroup) toolbar.getChildAt(1)));
		// The tap at page point (40, 200) creates a typewriter box there.
		tap(40, 200);
		assertTrue(annotations().get(0) instanceof FreeTextTypeWriterAnnotation);
	}

	private File chooseFile(String name) throws Exception {
		// A 40 x 20 red PNG is written into the library's book directory, its parent made first.
		// Its path is then typed into the latest dialog's text field and confirmed.
		File file = new File(LibConfiguration.getBookDir(activity.get()), name);
		file.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
			image.eraseColor(Color.RED);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), android.widget.EditText.class).setText(file.getAbsolutePath());
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	@Test
	public void anImageChosenIsPutOnThePage() throws Exception {
		only("ANNOTATION_IMAGE");
		LibConfiguration.USE_ANNOTATION_CREATE_IMAGE = true;
		click(showToolbar(), 0, 0);
		chooseFile("picture.png");
		// The image is placed behind a progress dialog, which closes once it is on the page.
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof android.app.ProgressDialog);
		Waits.running(() -> !progress.isShowing());
		ImageAnnotation image = (ImageAnnotation) annotations().get(0);
		// The picture's 40 pixels are placed as view pixels, so its width in page points is 40
		// divided by the zoom, for example 20 at zoom 2.
		assertEquals(40 / view.getZoom(), image.getRect(1f).width(), 2);
	}

	@Test
	public void aFileChosenIsAttachedToThePage() throws Exception {
		only("ANNOTATION_FILEATTACHMENT");
		LibConfiguration.USE_ANNOTATION_CREATE_FILEATTACHMENT = true;
		click(showToolbar(), 0, 0);
		chooseFile("attached.png");
		// The attachment's contents are the chosen file's name, without its directory.
		assertEquals("attached.png", ((FileAttachment) annotations().get(0)).getContents());
	}

	@Test
	public void aRecordingSavedIsPutOnThePage() throws Exception {
		only("ANNOTATION_AUDIO_RECORD");
		LibConfiguration.USE_ANNOTATION_CREATE_AUDIO_RECORD = true;
		// The microphone feature is declared on the shadowed package manager before the toolbar is
		// built.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		assertTrue(view.getAudioRecorder().isRecording());
		// What the microphone gave, where the recorder writes it.
		File recording = new File(LibConfiguration.getMediaTempDir(activity.get()), "rec.mp4");
		java.nio.file.Files.write(recording.toPath(), new byte[] { 1, 2, 3 });
		// The same item stops the recording. Confirming the dialog shown next still adds nothing
		// until the page is tapped.
		click(toolbar, 0, 0);
		assertTrue(!view.getAudioRecorder().isRecording());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(annotations().isEmpty());
		// It goes where the page is pressed next, under the microphone's poster.
		tap(100, 150);
		assertTrue(annotations().get(0) instanceof ScreenAnnotation);
		// The screen annotation is centred on the tapped point (100, 150), within 2 points.
		assertEquals(100, ((Annotation) annotations().get(0)).getRect(1f).centerX(), 2);
		assertEquals(150, ((Annotation) annotations().get(0)).getRect(1f).centerY(), 2);
		// The recording is gone once in the document.
		assertTrue(!recording.exists());
	}

	@Test
	public void aSignatureDrawnIsPutOnThePage() throws Exception {
		only("SIGN");
		LibConfiguration.USE_SIGNATURE_TOOLKIT = true;
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		stroke((View) view.getDrawController().getDrawView(), 50, 100, 150, 120);
		// Item 2 closes the signature drawing and turns the stroke into an image annotation on
		// page 1.
		click(toolbar, 1, 2);
		assertTrue(annotations().get(0) instanceof ImageAnnotation);
	}

	@Test
	public void theAnnotationListListsTheDocumentsAnnotations() throws Exception {
		only("ANNOTATION_LIST");
		LibConfiguration.USE_ANNOTATION_LIST_ON_TOOLBAR = true;
		// A note with contents is created directly through the service on page 1, so the list has
		// exactly one entry to show.
		view.getAnnotationService().createAnnotation("Note", "remember this", 1, 100, 100, 0);
		click(showToolbar(), 0, 0);
		// The annotation menu; its first item lists them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The list is filled after the dialog shows, so the wait holds until its list view exists
		// and has one row.
		Waits.running(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1);
		assertTrue(String.valueOf(ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(0)).contains("remember this"));
	}

	@Test
	public void theToolbarItemsDialogChoosesTheToolsShownAndKeepsThem() throws Exception {
		only("EDIT");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Undo, edit.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Note is the first tool the library offers here; ticked, it shows on the toolbar.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Ticking the tool sets both the static flag and the local settings, and row 0 then holds
		// two tools: the edit item and the note.
		assertTrue(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE);
		assertTrue(LibConfiguration.getLocalSettings(activity.get()).getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE_STRING, false));
		assertEquals(2, ((ViewGroup) toolbar.getChildAt(0)).getChildCount());
	}

	@Test
	public void theBrushChosenWithItsColourAndWidthIsKeptForTheNextDrawingButNotTheEraser() throws Exception {
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		click(toolbar, 1, 0);
		android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The selector's name field opens the brushes: pen, marker, highlighter.
		find(picker.getWindow().getDecorView(), android.widget.EditText.class).performClick();
		// Item 1 of pen, marker and highlighter picks the marker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The marker's colour and width.
		find(picker.getWindow().getDecorView(), HueRingView.class).setColor(Color.RED);
		BrushSelectorView selector = find(picker.getWindow().getDecorView(), BrushSelectorView.class);
		// The selector's last child holds the options, and their last child is the width seek bar;
		// progress 19 gives the width 20 asserted below.
		ViewGroup options = (ViewGroup) selector.getChildAt(selector.getChildCount() - 1);
		((android.widget.SeekBar) options.getChildAt(options.getChildCount() - 1)).setProgress(19);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Brush marker = ((DrawView) view.getDrawController().getDrawView()).getCurrentBrush();
		assertTrue(marker instanceof MarkerBrush);
		assertEquals(Color.RED, marker.getColor());
		assertEquals(20f, marker.getWidth(), 0.01f);
		// Eraser, then close, then the drawing opened again still uses the marker rather than the
		// eraser chosen last.
		click(toolbar, 1, 1);
		click(toolbar, 1, 2);
		click(toolbar, 0, 0);
		assertTrue(((DrawView) view.getDrawController().getDrawView()).getCurrentBrush() instanceof MarkerBrush);
	}

	@Test
	public void closingTheDrawingWithoutAStrokeEndsItAndTheNextDragDrawsNothing() throws Exception {
		only("ANNOTATION_FREEHAND");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Item 5 closes the freehand tool at once, before any stroke.
		click(toolbar, 1, 5);
		pageDrag(50, 100, 150, 200);
		// No ink is under way and none is stored, so the drag after closing drew nothing.
		assertEquals(null, view.getAnnotationService().getCurrentAnnotation());
		assertTrue(annotations().isEmpty());
	}

	@Test
	public void inkUndoTakesBackTheLastStrokeAndRedoPutsItBack() throws Exception {
		only("ANNOTATION_FREEHAND");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Two strokes at y 100 and y 300, each from x 50 to 150.
		for (int y : new int[] { 100, 300 }) {
			long time = SystemClock.uptimeMillis();
			touch(MotionEvent.ACTION_DOWN, 50, y, time);
			touch(MotionEvent.ACTION_MOVE, 100, y, time + 10);
			touch(MotionEvent.ACTION_UP, 150, y, time + 20);
		}
		// Undo, redo, undo: the second stroke is gone.
		click(toolbar, 1, 3);
		click(toolbar, 1, 4);
		click(toolbar, 1, 3);
		click(toolbar, 1, 5);
		RectF ink = ((InkAnnotation) first(annotations(), InkAnnotation.class)).computeBounds(1f);
		// Bounds centred at y 100 within 5 points show that only the first stroke remains.
		assertEquals(100, ink.centerY(), 5);
	}

	@Test
	public void theTextBoxToolDrawsATextBox() throws Exception {
		only("ANNOTATION_TEXTBOX");
		PdfToolbar toolbar = showToolbar();
		click(toolbar, 0, 0);
		// Colour, inner colour and its check box, stroke width, close.
		assertEquals(5, ((ViewGroup) toolbar.getChildAt(1)).getChildCount());
		pageDrag(50, 100, 200, 150);
		FreeTextAnnotation box = (FreeTextAnnotation) annotations().get(0);
		assertTrue(!(box instanceof FreeTextTypeWriterAnnotation));
		// The drag from x 50 to 200 makes a plain free-text box 150 points wide, not a typewriter
		// box.
		assertEquals(150, box.getRect(1f).width(), 3);
	}

	@Test
	public void withoutAnnotationsTheDrawItemDrawsNothing() throws Exception {
		// USE_ANNOTATION is static and tearDown does not reset it, so the finally block puts it
		// back.
		LibConfiguration.USE_ANNOTATION = false;
		try {
			PdfToolbar toolbar = showToolbar();
			click(toolbar, 0, 0);
			// With annotations off, the drawing item makes no draw view, and closing it adds no
			// annotation.
			assertEquals(null, view.getDrawController().getDrawView());
			click(toolbar, 1, 2);
			assertTrue(annotations().isEmpty());
		} finally {
			LibConfiguration.USE_ANNOTATION = true;
		}
	}
}
