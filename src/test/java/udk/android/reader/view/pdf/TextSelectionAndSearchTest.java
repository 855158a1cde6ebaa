/*
 * Exercises the PDF viewer's text selection, its pop-up menu and its text search under Robolectric
 * with native graphics. Each test calls open, which writes a three-page PDF with PDFBox, starts
 * PDFViewActivity on it and keeps the loaded PDFView, and tearDown takes both down again. Touches
 * go through dispatchTouch in view coordinates, and the main looper is idled after them so that
 * posted handlers run before the assertions. Results are read back from the view's menu
 * controller, selection handler, annotation service and search state, from the system clipboard,
 * and from pixels drawn by the view.
 */
package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.loadedView;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PageSelection;
import udk.android.reader.pdf.ReaderView;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.setapp.activity.PDFViewActivity;
import udk.android.util.vo.menu.MenuCommandSpan;

/** A long press selects text and its menu copies it; a search finds and marks the matches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextSelectionAndSearchTest {

	/** One line of text a page, near its top. */
	private static final String[] LINES = { "Hello reader world", "an apple here", "apple and apple" };

	/**
	 * Set by open and used by tearDown, so each test calls open before anything else.
	 */
	private ActivityController<PDFViewActivity> activity;
	private PDFView view;

	/**
	 * Opens the document in the viewer, a square annotation low on the first page; without copy,
	 * the document denies copying its text.
	 */
	private void open(boolean copy) throws Exception {
		// The flag is static and shared by all tests, so it is cleared before the activity starts
		// and restored in tearDown.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		File file = File.createTempFile("select", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			for (String line : LINES) {
				PDPage page = new PDPage(new PDRectangle(300, 400));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.beginText();
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
					// PDF y runs up from the bottom, so a baseline at 360 on a 400-point page lies
					// 40 points from the top, with 20-point glyphs just above it; this is why
					// longPress aims at y 32.
					cs.newLineAtOffset(20, 360);
					cs.showText(line);
					cs.endText();
				}
			}
			// PDRectangle(50, 50, 100, 100) spans x 50 to 150 and y 50 to 150 from the bottom,
			// well below the text. It becomes annotation 0 of page 1, so a highlight added later
			// is annotation 1.
			PDAnnotationSquare square = new PDAnnotationSquare();
			square.setRectangle(new PDRectangle(50, 50, 100, 100));
			doc.getPage(0).getAnnotations().add(square);
			// With extraction denied, the viewer still forms a selection but refuses the copy.
			if (!copy) {
				AccessPermission permission = new AccessPermission();
				permission.setCanExtractContent(false);
				doc.protect(new StandardProtectionPolicy("owner", "", permission));
			}
			doc.save(file);
		}
		activity = start(file);
		view = loadedView(activity);
	}


	@After
	public void tearDown() {
		// The activity goes through its whole lifecycle before the view is closed, and the static
		// flag is restored last so that the next test starts from the default.
		activity.pause().stop().destroy();
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
	}

	/** A long press on the first page's text, which selects it and shows its menu. */
	private void longPress() throws Exception {
		float zoom = view.getZoom();
		// Page point (60, 32) lies on the glyphs of "Hello". It is scaled by the zoom before
		// toViewRect turns it into a view point, so the press lands on the word at any zoom.
		RectF at = view.toViewRect(new RectF(60 * zoom, 32 * zoom, 60 * zoom, 32 * zoom));
		long time = android.os.SystemClock.uptimeMillis();
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.left, at.top, 0));
		// Advancing the main looper's clock by one second before the up event lets the long-press
		// timer fire while the finger is still down, and the up event's time of time + 1000
		// matches that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouch(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, at.left, at.top, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.menuController.isShowing());
	}

	/** A long press on the first page's text, then a click on Copy in the menu over it. */
	private void longPressAndCopy() throws Exception {
		longPress();
		// The menu is one TextView found by the id Integer.MAX_VALUE. Each command is a
		// MenuCommandSpan over its label, and the first span is expected to be Copy.
		TextView menu = (TextView) view.menuController.findViewById(Integer.MAX_VALUE);
		Spanned text = (Spanned) menu.getText();
		MenuCommandSpan[] commands = text.getSpans(0, text.length(), MenuCommandSpan.class);
		assertEquals(ResourceStrings.copyLabel, text.subSequence(text.getSpanStart(commands[0]), text.getSpanEnd(commands[0])).toString());
		// Clicking the span runs the command directly, and idling then lets the copy, any toast
		// and the menu's hiding complete.
		commands[0].onClick(menu);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(float x, float y) {
		long time = android.os.SystemClock.uptimeMillis();
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up come 50 ms apart with no idle between them, so no long-press timer can fire
		// and the gesture stays a tap.
		view.dispatchTouch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CharSequence clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
	}

	@Test
	public void aLongPressSelectsTheTextAndItsMenuCopiesIt() throws Exception {
		open(true);
		longPressAndCopy();
		// A copy that succeeds also clears the selection and hides the menu.
		assertEquals(LINES[0], clipboard().toString().trim());
		assertFalse(view.getSelectionHandler().hasSelection());
		assertFalse(view.menuController.isShowing());
	}

	@Test
	public void aDocumentThatDeniesCopyingKeepsItsTextFromTheClipboard() throws Exception {
		open(false);
		longPressAndCopy();
		// Nothing was put on the clipboard, so getText is null, and the selection is kept.
		assertNull(clipboard());
		assertEquals(ResourceStrings.copyNotAllowedMessage, ShadowToast.getTextOfLatestToast());
		assertTrue(view.getSelectionHandler().hasSelection());
	}

	@Test
	public void withTheAddAnnotationMenuTheSelectedTextIsHighlightedFromItsMenu() throws Exception {
		LibConfiguration.USE_ANNOTATION_ADD_CONTEXTMENU = true;
		try {
			open(true);
			// Its commands mark up the selection of the column being read.
			view.getSelectionHandler().selectNextColumn();
			// Waiting for isActive keeps the long press from landing before the handler takes
			// over. With the add-annotation menu on, the first command is Highlight rather than
			// Copy.
			Waits.until(() -> view.getSelectionHandler().isActive());
			longPress();
			TextView menu = (TextView) view.menuController.findViewById(Integer.MAX_VALUE);
			Spanned text = (Spanned) menu.getText();
			MenuCommandSpan[] commands = text.getSpans(0, text.length(), MenuCommandSpan.class);
			assertEquals(ResourceStrings.highlightLabel, text.subSequence(text.getSpanStart(commands[0]), text.getSpanEnd(commands[0])).toString());
			commands[0].onClick(menu);
			// The 200 ms idle lets delayed work run before the check, and index 1 skips the square
			// that open put at index 0.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertEquals("Highlight", ((Annotation) view.getPDF().getAnnotationService().getAnnotations(1).get(1)).getTypeName());
		} finally {
			// The flag is static and tearDown does not reset it, so the finally block restores it
			// even when an assertion fails.
			LibConfiguration.USE_ANNOTATION_ADD_CONTEXTMENU = false;
		}
	}

	@Test
	public void aSelectionAndItsMenuEndWithTheirPage() throws Exception {
		open(true);
		longPress();
		// Leaving page 1 must drop the selection made on it and hide its menu.
		view.moveNextPage();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.getSelectionHandler().hasSelection());
		assertFalse(view.menuController.isShowing());
	}

	@Test
	public void theSelectionsMenuIsPlacedAgainAsThePageZooms() throws Exception {
		open(true);
		longPress();
		android.view.View shown = view.menuController.getChildAt(0);
		// Doubling the zoom about the page rect moves the selected text, so the menu's child view
		// is captured first and then compared by reference.
		view.getZoomService().zoomTo(view.getZoom() * 2, new RectF(view.getPageRect()));
		// Made again, it is placed by the selection as zoomed, not left where it stood.
		Waits.until(() -> view.menuController.getChildAt(0) != null && view.menuController.getChildAt(0) != shown);
	}

	@Test
	public void aTappedAnnotationShowsItsMenuUntilItIsLetGo() throws Exception {
		open(true);
		Annotation square = (Annotation) view.getPDF().getAnnotationService().getAnnotations(1).get(0);
		RectF at = view.toViewRect(square.getBounds(view.getZoom()));
		// The square's bounds at the current zoom, turned into view coordinates, give a tap at its
		// centre.
		tap(at.centerX(), at.centerY());
		assertTrue(view.menuController.isShowing());
		TextView menu = (TextView) view.menuController.findViewById(Integer.MAX_VALUE);
		assertTrue(menu.getText().toString().contains(ResourceStrings.propertiesLabel));
		// A tap beside it lets it go, and its menu.
		tap(at.centerX(), at.top - 100);
		assertFalse(view.menuController.isShowing());
	}

	@Test
	public void aSearchMarksEveryMatchAndGoesToTheNextOrThePreviousPageFound() throws Exception {
		open(true);
		// Page 1 holds no "apple", page 2 holds one and page 3 holds two, so the search lands on
		// page 2, and the wait also covers page 3's matches being counted.
		view.findText("apple");
		Waits.until(() -> view.getCurrentPage() == 2 && view.search.getPageMatches(3) != null);
		assertNull(view.search.getPageMatches(1));
		assertEquals(1, view.search.getPageMatches(2).size());
		assertEquals(2, view.search.getPageMatches(3).size());
		// The match is marked on the page shown.
		RectF match = view.toViewRect(((PageSelection) view.search.getPageMatches(2).get(0)).getBounds(view.getZoom()));
		Waits.until(() -> {
			// This reads one pixel inside the match's top-left corner. A white page has blue 255,
			// so red above 200 with blue below 200 means a warm mark is drawn there, neither white
			// page nor black text.
			int shown = shown((int) match.left + 1, (int) match.top + 1);
			return Color.red(shown) > 200 && Color.blue(shown) < 200;
		});
		// Backwards from the first page, the search goes round to the last page found.
		view.goToPage(1);
		// Page 1 has no match and no page comes before it, so reaching page 3 requires the search
		// to go round.
		view.search.findText("apple", false, false, ReaderView.BACKWARD, 0, ReaderView.START_FROM_CURRENT);
		Waits.until(() -> view.getCurrentPage() == 3);
	}

	private int shown(int x, int y) {
		// Draws the whole view into an ARGB_8888 bitmap of the view's size and reads one pixel, so
		// x and y are view coordinates.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}
}
