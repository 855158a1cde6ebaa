/*
 * Robolectric tests of the PDFView itself, checked mostly by drawing the view into a bitmap and
 * reading pixel colours. setUp saves three single-colour pages: red, green and blue. Page 1 also
 * carries a line of black text and page 2 a sound. setUp turns off SurfaceView rendering and opens
 * the file through PDFViewFrameTest's start and loadedView, with a listener counting changes.
 * Touch input goes through dispatchTouch with the shared time field, each event followed by idling
 * the main looper. Tests needing another document destroy the activity, close the view and call
 * open again. tearDown resets each LibConfiguration flag the tests alter.
 */
package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.loadedView;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import udk.android.reader.pdf.TestForms;
import udk.android.reader.pdf.TestPdfs;
import udk.android.reader.pdf.TextBounds;
import udk.android.reader.pdf.action.ActionRegion;
import udk.android.reader.pdf.annotation.Circle;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.HighlightAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.control.FreehandToolbar;
import udk.android.setapp.activity.PDFViewActivity;
import udk.android.stub.AnnotationServer;

/**
 * NATIVE graphics mode makes Bitmap and Canvas hold real pixels, which shownColour and shownAt
 * read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFViewTest {

	/** Page colours: each page is filled with one. */
	private static final float[][] COLOURS = { { 1f, 0f, 0f }, { 0f, 1f, 0f }, { 0f, 0f, 1f } };

	private ActivityController<PDFViewActivity> activity;
	private PDFView view;
	/**
	 * Counted by the change listener added in open; tests reset it before the step they check.
	 */
	private int changes;

	@Before
	public void setUp() throws Exception {
		// Pages painted on a plain view, so that drawing the view shows them.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		File file = File.createTempFile("view", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			for (float[] c : COLOURS) {
				PDPage page = new PDPage(new PDRectangle(300, 400));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.setNonStrokingColor(c[0], c[1], c[2]);
					// Each page is filled edge to edge, so its centre pixel is exactly its colour.
					cs.addRect(0, 0, 300, 400);
					cs.fill();
				}
			}
			// Page 1 has a line of black text near its top.
			try (PDPageContentStream cs = new PDPageContentStream(doc, doc.getPage(0), PDPageContentStream.AppendMode.APPEND, false)) {
				cs.setNonStrokingColor(0f, 0f, 0f);
				cs.beginText();
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
				// PDF y runs up from the bottom, so the baseline at 360 lies 40 points from the
				// top of the 400-point page.
				cs.newLineAtOffset(20, 360);
				cs.showText("Hello reader world");
				cs.endText();
			}
			// Page 2 plays a sound: a screen annotation whose action is a Sound with its samples.
			TestPdfs.addSound(doc, doc.getPage(1), new PDRectangle(50, 50, 100, 100));
			doc.save(file);
		}
		// open also adds the change listener, so every reopened view counts changes too.
		open(file);
	}

	/** Shows the file in the PDF screen and waits until its page is laid out. */
	private void open(File file) throws Exception {
		activity = start(file);
		view = loadedView(activity);
		view.addChangeListener(new ChangeListener() {
			@Override
			public void onChange() {
				changes++;
			}
		});
	}


	@After
	public void tearDown() {
		activity.pause().stop().destroy();
		view.close();
		// These static flags outlive the test, so each one a test may change is put back to the
		// value the others expect.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
		LibConfiguration.USE_EBOOK_MODE = false;
		LibConfiguration.ENABLE_USERACTION_DOUBLETAP = false;
		LibConfiguration.USE_COLUMNFIT = true;
	}

	/**
	 * Down time and event time of the next touch; callers set it from uptimeMillis and step it
	 * forward between moves.
	 */
	private long time;

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouch(event);
		// Idling after each event lets posted work, such as delayed tool handling, run before the
		// next event arrives.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Two taps, with nothing run between them: the view times a double tap by the wall clock
	 * (300 ms), which a loaded machine would pass while the main looper ran.
	 */
	private void doubleTap(float x, float y) {
		time = android.os.SystemClock.uptimeMillis();
		// Down, up, down, up: event times step 50 ms apart, but the events are dispatched back to
		// back and the looper is idled only once at the end.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
			view.dispatchTouch(event);
			time += 50;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The colour the view shows at the centre of the page. */
	private int shownColour() {
		// createBitmap rejects a zero width or height, so this needs the view already laid out.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		RectF page = view.getPageRect();
		// Reads one pixel at the centre of the page's rectangle in view coordinates.
		return shot.getPixel((int) page.centerX(), (int) page.centerY());
	}

	/** The darkest pixel the view shows in the part. */
	private int shownAt(float left, float top, int width, int height) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// Starts from white and keeps the pixel with the lowest red; on the red page 1 black text
		// has red 0, while the page has 255.
		int darkest = Color.WHITE;
		// x runs from the truncated left while below left plus width, so a fractional left still
		// covers width columns.
		for (int x = (int) left; x < left + width; x++) {
			for (int y = (int) top; y < top + height; y++) {
				darkest = Color.red(shot.getPixel(x, y)) < Color.red(darkest) ? shot.getPixel(x, y) : darkest;
			}
		}
		return darkest;
	}

	/** Waits until the view shows the page's colour. */
	private void waitForColour(int colour) throws InterruptedException {
		Waits.until(() -> shownColour() == colour);
	}

	@Test
	public void anAnnotationAddedShowsOnThePageAndGoesWhenUndone() throws Exception {
		waitForColour(Color.RED);
		// A 50 by 50 black bitmap; its content is stretched over the rectangle given below.
		Bitmap black = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		black.eraseColor(Color.BLACK);
		float zoom = view.getZoom();
		// Page points 100 to 200 across and 150 to 250 down, scaled by zoom, cover the centre
		// (150, 200) of the 300 by 400 page, so the centre pixel turns black.
		view.getAnnotationService().createImageAnnotation(1, zoom, new RectF(100 * zoom, 150 * zoom, 200 * zoom, 250 * zoom), black);
		waitForColour(Color.BLACK);
		view.getAnnotationService().undo();
		waitForColour(Color.RED);
	}

	@Test
	public void theReaderStartsWithTheSettingsSaved() throws Exception {
		int highlight = LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT;
		// The saved setting becomes green while the in-memory value is set to red, so reading
		// green after reopening proves it came from the saved settings.
		LibConfiguration.updateLocalSetting(view.getContext(), SettingKeys.ANNOTATION_COLOR_HIGHLIGHT_STRING, Color.GREEN);
		LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT = Color.RED;
		activity.pause().stop().destroy();
		view.close();
		open(TestForms.form());
		// Read before the restore lines below, which run ahead of the assertion so a failure still
		// leaves the old colour in place.
		int started = LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT;
		LibConfiguration.updateLocalSetting(view.getContext(), SettingKeys.ANNOTATION_COLOR_HIGHLIGHT_STRING, highlight);
		LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT = highlight;
		assertEquals(Color.GREEN, started);
	}

	@Test
	public void showsTheFirstPage() throws Exception {
		assertEquals(1, view.getCurrentPage());
		waitForColour(Color.RED);
	}

	@Test
	public void theFirstPageIsRenderedAtTheViewsZoom() throws Exception {
		waitForColour(Color.RED);
		RectF page = view.getPageRect();
		float zoom = view.getZoom();
		// The line of text shows black, not blurred into the page's red.
		Waits.until(() -> Color.red(shownAt(page.left + 20 * zoom, page.top + 25 * zoom, (int) (150 * zoom), (int) (15 * zoom))) < 64);
	}

	@Test
	public void movesBetweenPagesAndTellsTheChangeListener() throws Exception {
		waitForColour(Color.RED);
		changes = 0;
		assertTrue(view.moveNextPage());
		assertEquals(2, view.getCurrentPage());
		waitForColour(Color.GREEN);
		assertTrue(changes > 0);
		// Page 3 is the last, so the next call to moveNextPage has nowhere to go and returns
		// false.
		view.goToPage(3);
		waitForColour(Color.BLUE);
		assertFalse(view.moveNextPage());
		assertTrue(view.movePrevPage());
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void thePageToolbarTurnsAndJumpsToPages() throws Exception {
		FreehandToolbar toolbar = new FreehandToolbar(activity.get());
		toolbar.setup(view);
		// Buttons, a spacer between each: first, previous, last, next, go to page.
		toolbar.getChildAt(6).performClick();
		assertEquals(2, view.getCurrentPage());
		toolbar.getChildAt(4).performClick();
		assertEquals(3, view.getCurrentPage());
		toolbar.getChildAt(2).performClick();
		assertEquals(2, view.getCurrentPage());
		toolbar.getChildAt(8).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("3");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the page change posted from the dialog's button run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, view.getCurrentPage());
		toolbar.getChildAt(0).performClick();
		assertEquals(1, view.getCurrentPage());
	}

	@Test
	public void aFreehandStrokeBecomesTheInkOfThePage() throws Exception {
		waitForColour(Color.RED);
		view.startFreehandDrawing(false);
		RectF page = view.getPageRect();
		time = android.os.SystemClock.uptimeMillis();
		// Down 20 px into the page, five moves 10 ms apart to 120 across and 70 down, then up
		// there.
		touch(MotionEvent.ACTION_DOWN, page.left + 20, page.top + 20);
		for (int i = 1; i <= 5; i++) {
			time += 10;
			touch(MotionEvent.ACTION_MOVE, page.left + 20 + i * 20, page.top + 20 + i * 10);
		}
		touch(MotionEvent.ACTION_UP, page.left + 120, page.top + 70);
		// The stroke is added half a second after it ends.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		List annotations = view.getPDF().getAnnotationService().getAnnotations(1);
		assertEquals(1, annotations.size());
		assertTrue(annotations.get(0) instanceof InkAnnotation);
	}

	@Test
	public void theTypewriterPutsATextBoxAndTakesItsTyping() throws Exception {
		waitForColour(Color.RED);
		view.startFreeText();
		RectF page = view.getPageRect();
		time = android.os.SystemClock.uptimeMillis();
		// A tap 40 px in and 200 px down the page places the box, and it is in the page's
		// annotations at once after the up.
		touch(MotionEvent.ACTION_DOWN, page.left + 40, page.top + 200);
		touch(MotionEvent.ACTION_UP, page.left + 40, page.top + 200);
		List annotations = view.getPDF().getAnnotationService().getAnnotations(1);
		assertEquals(1, annotations.size());
		FreeTextAnnotation box = (FreeTextAnnotation) annotations.get(0);
		// The keyboard opens for the new box once no other typing is going on.
		Waits.until(() -> view.inputController.isActive());
		// Text committed through the input controller lands in the box's contents.
		view.inputController.commitText("Hi", 1);
		assertEquals("Hi", box.getContents());
	}

	@Test
	public void aTapOnATextFieldTakesTheTypingIntoTheField() throws Exception {
		activity.pause().stop().destroy();
		view.close();
		open(TestForms.form());
		// The field "name" stands at 100, 700 (200 by 20) on an A4 page: 122 to 142 from the top,
		// the field "amount" 20 below it.
		float zoom = view.getZoom();
		// A zero-size rectangle at the field's centre point, scaled by zoom, gives the view point
		// to tap.
		RectF field = view.toViewRect(new RectF(200 * zoom, 132 * zoom, 200 * zoom, 132 * zoom));
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, field.left, field.top);
		touch(MotionEvent.ACTION_UP, field.left, field.top);
		Waits.until(() -> view.inputController.isActive());
		view.inputController.commitText("Ann", 1);
		assertEquals("Ann", view.getPDF().getFormService().getAcroForm().getField("name").getValue());
		// The page shows the text typed: dark pixels in the field, which was empty.
		Waits.until(() -> Color.red(shownAt(field.left - 90, field.top - 8, 100, 16)) < 255);
		// After this extra commit the editor and the field both still hold "Ann".
		view.inputController.commitText("a", 1);
		assertEquals("Ann", view.inputController.getEditable().toString());
		assertEquals("Ann", view.getPDF().getFormService().getAcroForm().getField("name").getValue());
	}

	@Test
	public void aNumberFieldOffersTheNumberKeysAndKeepsOnlyWhatItsFormatTakes() throws Exception {
		activity.pause().stop().destroy();
		view.close();
		open(TestForms.form());
		// The field "amount" (AFNumber_Format) stands 162 to 182 from the top of the page.
		float zoom = view.getZoom();
		// 172 is the middle of the field's 162 to 182 from the top.
		RectF field = view.toViewRect(new RectF(200 * zoom, 172 * zoom, 200 * zoom, 172 * zoom));
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, field.left, field.top);
		touch(MotionEvent.ACTION_UP, field.left, field.top);
		Waits.until(() -> view.inputController.isActive());
		EditorInfo keyboard = new EditorInfo();
		// The input view fills the EditorInfo as a keyboard would ask it, which shows the input
		// type offered.
		view.inputController.inputView.onCreateInputConnection(keyboard);
		assertEquals(InputType.TYPE_CLASS_NUMBER, keyboard.inputType);
		view.inputController.commitText("1", 1);
		// The letter is refused: the field value and the editor both stay "1".
		view.inputController.commitText("a", 1);
		assertEquals("1", view.getPDF().getFormService().getAcroForm().getField("amount").getValue());
		assertEquals("1", view.inputController.getEditable().toString());
	}

	@Test
	public void aTapOnAChoiceFieldOffersItsOptionsAndThePickIsItsValue() throws Exception {
		activity.pause().stop().destroy();
		view.close();
		open(TestForms.form());
		// The combo "city" stands 202 to 222 from the top of the page.
		float zoom = view.getZoom();
		// 212 is the middle of the combo's 202 to 222.
		RectF field = view.toViewRect(new RectF(200 * zoom, 212 * zoom, 200 * zoom, 212 * zoom));
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, field.left, field.top);
		touch(MotionEvent.ACTION_UP, field.left, field.top);
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Paris, Rome.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Rome", view.getPDF().getFormService().getAcroForm().getField("city").getValue());
	}

	@Test
	public void aTapOnARadioButtonSetsItAndASecondTurnsItOff() throws Exception {
		activity.pause().stop().destroy();
		view.close();
		open(TestForms.form());
		// The radio button "L" of "size" stands 140 to 160 across, 242 to 262 from the top.
		float zoom = view.getZoom();
		// The point (150, 252) is the centre of the button's 140 to 160 across and 242 to 262
		// down.
		RectF button = view.toViewRect(new RectF(150 * zoom, 252 * zoom, 150 * zoom, 252 * zoom));
		// The first tap sets the group to "L", and the second on the same button sets it to "Off".
		for (String value : new String[] { "L", "Off" }) {
			// A second tap on the same annotation within a second is dropped.
			Thread.sleep(1100);
			time = android.os.SystemClock.uptimeMillis();
			touch(MotionEvent.ACTION_DOWN, button.left, button.top);
			touch(MotionEvent.ACTION_UP, button.left, button.top);
			Waits.until(() -> value.equals(view.getPDF().getFormService().getAcroForm().getField("size").getValue()));
		}
	}

	@Test
	public void theShapeDialogStartsTheShapeChosen() throws Exception {
		waitForColour(Color.RED);
		// Run directly to show the shape choice dialog without any menu.
		new AnnotationTypeDialogRunnable(view).run();
		// Rectangle, oval, line, arrow.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		RectF page = view.getPageRect();
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, page.left + 20, page.top + 20);
		touch(MotionEvent.ACTION_MOVE, page.left + 80, page.top + 60);
		touch(MotionEvent.ACTION_UP, page.left + 120, page.top + 90);
		List annotations = view.getPDF().getAnnotationService().getAnnotations(1);
		assertEquals(1, annotations.size());
		assertTrue(annotations.get(0) instanceof Circle);
		// The tool is gone after the shape: the next drag moves the page again.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		touch(MotionEvent.ACTION_DOWN, page.left + 20, page.top + 20);
		touch(MotionEvent.ACTION_UP, page.left + 120, page.top + 90);
		assertEquals(1, view.getPDF().getAnnotationService().getAnnotations(1).size());
	}

	/** A double tap on the page's text reads its column. */
	void readTheTextsColumn() throws Exception {
		waitForColour(Color.RED);
		// Double taps do nothing unless this flag is on, and tearDown turns it off again.
		LibConfiguration.ENABLE_USERACTION_DOUBLETAP = true;
		PointF text = textPoint();
		doubleTap(text.x, text.y);
		// The double tap starts the selection handler for the column.
		Waits.until(() -> view.getSelectionHandler().isActive());
	}

	@Test
	public void highlightsTheTextSelectedInTheColumnBeingRead() throws Exception {
		readTheTextsColumn();
		// A long press on the text selects it.
		PointF text = textPoint();
		time = android.os.SystemClock.uptimeMillis();
		// Holding the press for one second of looper time makes it a long press, which selects the
		// text under it.
		touch(MotionEvent.ACTION_DOWN, text.x, text.y);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		touch(MotionEvent.ACTION_UP, text.x, text.y);
		assertTrue(view.getSelectionHandler().hasSelection());
		Object[] highlight = new Object[1];
		view.setHighlightTool(result -> highlight[0] = result);
		// The highlight tool's work is posted, so the looper is advanced before its result is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertTrue(highlight[0] instanceof HighlightAnnotation);
		assertTrue(view.getPDF().getAnnotationService().getAnnotations(1).contains(highlight[0]));
		// Making the highlight also ends the column reading.
		assertFalse(view.getSelectionHandler().isActive());
	}

	@Test
	public void openingADocumentEndsTheColumnBeingRead() throws Exception {
		readTheTextsColumn();
		// Reopening the same path on page 2 must end the active selection handler.
		view.open(view.getSourcePath(), 2);
		Waits.until(() -> view.getCurrentPage() == 2);
		assertFalse(view.getSelectionHandler().isActive());
	}

	@Test
	public void anImageOverlappingAnotherIsSelectedAnywhereOnIt() throws Exception {
		activity.pause().stop().destroy();
		view.close();
		File file = File.createTempFile("images", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(300, 400));
			doc.addPage(page);
			PDImageXObject image = LosslessFactory.createFromImage(doc, new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				// PDF y is from the bottom: the first image spans 100 to 200 from the top of the
				// page, and the second 150 to 250.
				cs.drawImage(image, 50, 200, 100, 100);
				cs.drawImage(image, 100, 150, 100, 100);
			}
			doc.save(file);
		}
		open(file);
		// The second image stands 100 to 200 across and 150 to 250 down the page; this point is
		// off the first.
		float zoom = view.getZoom();
		// The point is given in page units scaled by zoom, 180 across and 230 down, inside only
		// the second image.
		view.selectBlockAt((int) (180 * zoom), (int) (230 * zoom));
		assertTrue(view.getImageBlockSelector().hasCurrent());
	}

	@Test
	public void selectingHighlightedTextSelectsItsHighlight() throws Exception {
		waitForColour(Color.RED);
		// Highlights the start of page 1's text, which the long press below falls on.
		Object highlight = view.getPDF().getAnnotationService().createHighlightAnnotation(1, new TextBounds(0, 0), new TextBounds(0, 5));
		PointF text = textPoint();
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, text.x, text.y);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		touch(MotionEvent.ACTION_UP, text.x, text.y);
		Object[] selected = new Object[1];
		// The callback receives the annotation picked for the selected text, and that selection is
		// then cleared.
		view.selectAnnotation(result -> selected[0] = result);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertEquals(highlight, selected[0]);
		assertFalse(view.getSelectionHandler().hasSelection());
	}

	@Test
	public void aDragInTextSelectModeHighlightsTheTextWithTheHighlightTool() throws Exception {
		waitForColour(Color.RED);
		// The annotation service is activated before text select mode is entered and the drag is
		// made.
		view.getPDF().getAnnotationService().activate();
		view.enterTextSelectMode();
		PointF text = textPoint();
		float zoom = view.getZoom();
		time = android.os.SystemClock.uptimeMillis();
		// A drag from 30 points left of the text point to 60 points right of it, scaled by zoom,
		// runs along the line.
		touch(MotionEvent.ACTION_DOWN, text.x - 30 * zoom, text.y);
		touch(MotionEvent.ACTION_MOVE, text.x + 60 * zoom, text.y);
		touch(MotionEvent.ACTION_UP, text.x + 60 * zoom, text.y);
		List annotations = view.getPDF().getAnnotationService().getAnnotations(1);
		assertEquals(1, annotations.size());
		assertTrue(annotations.get(0) instanceof HighlightAnnotation);
		assertFalse(view.getSelectionHandler().hasSelection());
	}

	/** Where the view shows the page's text. */
	private PointF textPoint() {
		float zoom = view.getZoom();
		// 60 across and 32 from the top: above the baseline at 40, so on the letters of the line.
		RectF at = view.toViewRect(new RectF(60 * zoom, 32 * zoom, 60 * zoom, 32 * zoom));
		return new PointF(at.left, at.top);
	}

	@Test
	public void aFlingTurnsThePage() throws Exception {
		// As the contents viewer reads its books: a page that fits is a book page, turned by a
		// swipe.
		LibConfiguration.USE_EBOOK_MODE = true;
		waitForColour(Color.RED);
		// The swipe runs across the middle of the view's height.
		float y = view.getHeight() / 2f;
		time = android.os.SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, view.getWidth() - 20, y);
		// Five moves 50 px left, 10 ms apart, then an up a further 10 px left, for a 260 px swipe
		// to the left.
		for (int i = 1; i <= 5; i++) {
			time += 10;
			touch(MotionEvent.ACTION_MOVE, view.getWidth() - 20 - i * 50, y);
		}
		time += 10;
		touch(MotionEvent.ACTION_UP, view.getWidth() - 280, y);
		// The page curls over, a frame a drawing, to the next page.
		Waits.until(() -> shownColour() != 0 && view.getCurrentPage() == 2);
		waitForColour(Color.GREEN);
	}

	@Test
	public void aDoubleTapZoomsInAndBack() throws Exception {
		LibConfiguration.ENABLE_USERACTION_DOUBLETAP = true;
		// With column fit off, the starting zoom is the page's fit, which the second double tap
		// must return to exactly.
		LibConfiguration.USE_COLUMNFIT = false;
		waitForColour(Color.RED);
		float fit = view.getZoom();
		RectF page = view.getPageRect();
		doubleTap(page.centerX(), page.centerY());
		assertEquals(fit * LibConfiguration.ZOOM_INCREASE_RATIO_WITH_DOUBLETAB, view.getZoom(), 0.001f);
		doubleTap(page.centerX(), page.centerY());
		assertEquals(fit, view.getZoom(), 0.001f);
		assertEquals(page, view.getPageRect());
	}

	@Test
	public void playsAPagesSoundAndStopsIt() throws Exception {
		// Every media source reports a 2000 ms length and no preparation delay, so playback can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ActionRegion[][] regions = new ActionRegion[1][];
		// The action regions arrive by callback, and the wait polls for the array slot to be
		// filled.
		view.requestActions(result -> regions[0] = (ActionRegion[]) result);
		Waits.until(() -> regions[0] != null);
		// The one region is the sound added to the second page, and it reports page index 2.
		assertEquals(1, regions[0].length);
		assertEquals(2, regions[0][0].getPageIndex());
		view.playActions(regions[0]);
		Waits.until(() -> view.isAudioPlaying());
		assertTrue(view.isPlaying());
		view.stopAudio();
		assertFalse(view.isAudioPlaying());
	}

	@Test
	public void rendersAThumbnailOfThePage() {
		// A 300 by 400 page scaled to width 60 has height 80, and its centre (30, 40) shows page
		// 2's green.
		Bitmap thumbnail = view.renderThumbnail(2, 60);
		assertEquals(60, thumbnail.getWidth());
		assertEquals(80, thumbnail.getHeight());
		assertEquals(Color.GREEN, thumbnail.getPixel(30, 40));
	}

	@Test
	public void mapsViewPointsToThePageAndKeepsZoomWithinLimits() {
		RectF page = view.getPageRect();
		// At its fitting zoom the page fills the view's width and stands centred in its height.
		assertEquals(view.getWidth(), page.width(), 1f);
		assertEquals(view.getHeight() / 2f, page.centerY(), 1f);
		// A point 10 and 20 px from the page's top-left corner maps back to 10 and 20 at the
		// fitting zoom.
		PointF point = view.toPagePoint(new PointF(page.left + 10, page.top + 20));
		assertEquals(10f, point.x, 0.01f);
		assertEquals(20f, point.y, 0.01f);

		float fit = view.getZoom();
		// A zoom of 100 is clamped to ZOOM_MAX.
		view.getZoomService().zoomTo(100f, new RectF(0, 0, 0, 0));
		assertEquals(LibConfiguration.ZOOM_MAX, view.getZoom(), 0.001f);
		// Zoomed in, the page is kept over the whole view.
		assertTrue(view.getPageRect().contains(0, 0, view.getWidth(), view.getHeight()));
		// A quarter of the fitting zoom is clamped back up to it, and the page returns to its
		// first rectangle.
		view.getZoomService().zoomTo(fit / 4, new RectF(0, 0, 0, 0));
		assertEquals(fit, view.getZoom(), 0.001f);
		assertEquals(page, view.getPageRect());
	}

	@Test
	public void theThumbnailModeShowsEveryPageAndATapShowsThatPage() throws Exception {
		view.setViewMode(PDFView.ViewMode.THUMBNAIL);
		// The thumbnail grid is added as the view's last child.
		ThumbnailView grid = (ThumbnailView) view.getChildAt(view.getChildCount() - 1);
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE };
		Waits.until(() -> {
			if (grid.getChildCount() != colours.length) {
				return false;
			}
			for (int i = 0; i < colours.length; i++) {
				ThumbnailItemView item = (ThumbnailItemView) grid.getChildAt(i);
				android.graphics.drawable.BitmapDrawable shown = (android.graphics.drawable.BitmapDrawable) item.getThumbnailImage().getDrawable();
				// An item counts only once its drawable is set and its centre pixel is that page's
				// colour, so the wait ends when all three have rendered.
				if (shown == null || shown.getBitmap().getPixel(shown.getBitmap().getWidth() / 2, shown.getBitmap().getHeight() / 2) != colours[i]) {
					return false;
				}
			}
			return true;
		});
		// Tapping the third item switches back to page mode on page 3.
		grid.getChildAt(2).performClick();
		assertEquals(PDFView.ViewMode.PDF, view.getViewMode());
		assertEquals(3, view.getCurrentPage());
		waitForColour(Color.BLUE);
	}

	@Test
	public void aProtectedDocumentOpensAfterAWrongThenTheRightPassword() throws Exception {
		view.open(TestPdfs.twoPages("secret").getAbsolutePath(), 1);
		Waits.until(() -> view.passwordDialog != null);
		// Each prompt is a new dialog object; the view clears passwordDialog to null once the
		// document opens.
		AlertDialog first = view.passwordDialog;
		((EditText) shadowOf(first).getView()).setText("wrong");
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The prompt comes again.
		Waits.until(() -> view.passwordDialog != null);
		AlertDialog second = view.passwordDialog;
		assertTrue(second != first);
		((EditText) shadowOf(second).getView()).setText("secret");
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> view.isLoaded());
		assertEquals(2, view.getPageCount());
		assertEquals(null, view.passwordDialog);
	}

	@Test
	public void theTextReflowShowsThePagesTextAndADragPastItsEndTurnsThePage() throws Exception {
		view.setViewMode(PDFView.ViewMode.TEXTREFLOW);
		// The shadow records the HTML last loaded into the reflow WebView.
		org.robolectric.shadows.ShadowWebView web = shadowOf(view.reflowView.webView);
		Waits.until(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains("Hello reader world"));
		// A drag up over the text, which ends there, turns to the next page once it rests.
		View touches = view.reflowView.getChildAt(1);
		// A drag upward, with y going from 300 to 120, past the end of page 1's text.
		dragText(touches, -60);
		Waits.until(() -> view.getCurrentPage() == 2 && !web.getLastLoadDataWithBaseURL().data.contains("Hello reader world"));
		// A drag down at its top turns back.
		dragText(touches, 60);
		Waits.until(() -> view.getCurrentPage() == 1 && web.getLastLoadDataWithBaseURL().data.contains("Hello reader world"));
		view.setViewMode(PDFView.ViewMode.PDF);
		waitForColour(Color.RED);
	}

	/** A one-finger drag over the reflowed text, by step a move. */
	private void dragText(View touches, int step) {
		time = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			// Four events 20 ms apart at x 100: a down, two moves and an up, with y changing by
			// step at each. No looper idle runs between them.
			touches.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 300 + i * step, 0));
		}
	}

	@Test
	public void aDocumentOpenedFromItsServerSharesItsAnnotationsThere() throws Exception {
		String author = LibConfiguration.ANNOTATION_AUTHOR;
		AnnotationServer.start();
		try {
			// The in-process server keeps documents, members and annotations by document id; "7"
			// is the id the URL below asks for.
			AnnotationServer.documents.put("7", java.nio.file.Files.readAllBytes(TestPdfs.twoPages(null).toPath()));
			AnnotationServer.members.put("7", "Reader One");
			java.util.Map<String, String> shared = new java.util.LinkedHashMap<>();
			// The square is written with page "1" and is looked for below among page 2's
			// annotations.
			shared.put("shared1", "<square page=\"1\" rect=\"100,100,200,200\" name=\"shared1\" color=\"#FF0000\" width=\"1\"/>");
			AnnotationServer.annotations.put("7", shared);
			view.openUrl(new java.net.URL("http://annotations.example:" + AnnotationServer.PORT + "/annots?reqType=docData&doc=7"), null, null, 1, 0f, true, null, null);
			Waits.until(() -> view.isLoaded() && view.getPageCount() == 2);
			// The member's annotations come with the document, and the member is the author.
			List annotations = view.getPDF().getAnnotationService().getAnnotations(2);
			assertEquals(1, annotations.size());
			assertEquals("shared1", ((udk.android.reader.pdf.annotation.Annotation) annotations.get(0)).getAnnotationId());
			assertEquals("Reader One", LibConfiguration.ANNOTATION_AUTHOR);
			// An annotation added goes to the server, and so does its deletion.
			udk.android.reader.pdf.annotation.Annotation added = view.getPDF().getAnnotationService().createHighlightAnnotation(2, new TextBounds(0, 0), new TextBounds(0, 3));
			// The added highlight reaches the server's map under its own id, as a highlight
			// element.
			Waits.until(() -> shared.containsKey(added.getAnnotationId()) && shared.get(added.getAnnotationId()).startsWith("<highlight"));
			view.getPDF().getAnnotationService().deleteAnnotation(added);
			Waits.until(() -> shared.keySet().equals(java.util.Collections.singleton("shared1")));
		} finally {
			// The server is stopped and the author restored even when an assertion fails.
			AnnotationServer.stop();
			LibConfiguration.ANNOTATION_AUTHOR = author;
		}
	}

	/** Hears a save: null until it ends, then true, or the error. */
	private static final class SaveResult implements app.android.util.CompletionCallback {
		/**
		 * Volatile because the save's thread writes it while the test thread polls it.
		 */
		volatile Object result;

		@Override
		public void onSuccess() {
			result = Boolean.TRUE;
		}

		@Override
		public void onError(Throwable e) {
			result = e;
		}
	}

	@Test
	public void aDocumentSavedAsAFileOpensFromItWithTheChange() throws Exception {
		waitForColour(Color.RED);
		view.getPDF().getAnnotationService().createHighlightAnnotation(1, new TextBounds(0, 0), new TextBounds(0, 5));
		File target = File.createTempFile("saved", ".pdf");
		// The temporary file is deleted so that only the save can create the target.
		target.delete();
		SaveResult saved = new SaveResult();
		view.saveAs(false, target.getAbsolutePath(), saved);
		Waits.until(() -> saved.result != null);
		assertEquals(Boolean.TRUE, saved.result);
		// The view shows the saved file.
		assertEquals(target.getAbsolutePath(), view.getSourcePath());
		waitForColour(Color.RED);
		// The saved file, read back with PDFBox, carries the highlight as its first annotation on
		// page 1.
		try (PDDocument doc = org.apache.pdfbox.Loader.loadPDF(target)) {
			assertEquals("Highlight", doc.getPage(0).getAnnotations().get(0).getSubtype());
		}
	}

	@Test
	public void aDocumentSavedWhereItIsOpensAgainWithTheChange() throws Exception {
		waitForColour(Color.RED);
		String path = view.getSourcePath();
		view.getPDF().getAnnotationService().createHighlightAnnotation(1, new TextBounds(0, 0), new TextBounds(0, 5));
		SaveResult saved = new SaveResult();
		view.save(saved);
		Waits.until(() -> saved.result != null);
		assertEquals(Boolean.TRUE, saved.result);
		// Saving in place keeps the same source path and the one annotation.
		assertEquals(path, view.getSourcePath());
		assertEquals(1, view.getPDF().getAnnotationService().getAnnotations(1).size());
		try (PDDocument doc = org.apache.pdfbox.Loader.loadPDF(new File(path))) {
			assertEquals("Highlight", doc.getPage(0).getAnnotations().get(0).getSubtype());
		}
	}

	@Test
	public void aSavedDocumentOpensAgainWhereItWasScrolled() throws Exception {
		waitForColour(Color.RED);
		// Doubling the zoom scrolls the page; the saved and reopened view must show the same
		// rectangle.
		view.getZoomService().zoomTo(view.getZoom() * 2, new RectF(-100, -150, 0, 0));
		RectF shown = view.getPageRect();
		SaveResult saved = new SaveResult();
		view.save(saved);
		Waits.until(() -> saved.result != null);
		Waits.until(() -> view.isLoaded());
		assertEquals(shown, view.getPageRect());
	}

	@Test
	public void aDocumentReadFromAStreamOpensAgainOnReload() throws Exception {
		// Opened from a stream at page 2; reload must open it again on the same page.
		view.open(new java.io.FileInputStream(view.getSourcePath()), 2);
		Waits.until(() -> view.isLoaded() && view.getCurrentPage() == 2);
		view.reload();
		Waits.until(() -> view.isLoaded());
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void aSaveThatFailsTellsItAndKeepsTheDocumentOpen() throws Exception {
		waitForColour(Color.RED);
		SaveResult saved = new SaveResult();
		// The folder does not exist, so writing the file fails.
		view.saveAs(false, new File(System.getProperty("java.io.tmpdir"), "no/such/folder/saved.pdf").getAbsolutePath(), saved);
		Waits.until(() -> saved.result != null);
		// The error reaches the callback with saveFailedMessage as its message, and the open
		// document stays loaded with its 3 pages.
		assertEquals(udk.android.reader.resource.ResourceStrings.saveFailedMessage, ((Throwable) saved.result).getMessage());
		assertTrue(view.isLoaded());
		assertEquals(3, view.getPageCount());
	}
}
