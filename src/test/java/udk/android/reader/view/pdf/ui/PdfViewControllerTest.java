/*
 * Opens a two-page PDF with an outline in PDFViewActivity, finds the PdfViewController in the
 * window, and drives its bars, navigation panels, dialogs and menus the way a user would. setUp
 * turns SurfaceView rendering off, waits for the document to load and drains the main looper so
 * that work posted during loading has run. tearDown takes the activity through its lifecycle if a
 * test has not already finished it, closes the view and turns the flag back on. Helpers find views
 * by text or type, return the latest alert dialog and make a text selection with a long press.
 * Most tests click, idle the looper, then check the page, a dialog or a view's visibility.
 */
package udk.android.reader.view.pdf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.find;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.OutlineItem;
import udk.android.reader.pdf.TestPdfs;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.setapp.activity.PDFViewActivity;

/** The reader's frame in PDFViewActivity: its bars, navigation and panels on a two-page PDF with an outline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewControllerTest {

	/**
	 * Built by start(file) in setUp; tearDown pauses, stops and destroys it unless a test has
	 * already made it finish.
	 */
	private ActivityController<PDFViewActivity> activity;
	private PdfViewController controller;
	private PDFView view;
	private File file;

	@Before
	public void setUp() throws Exception {
		// The flag is static, so it holds for every test in the run; tearDown sets it back to
		// true.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		// The back test reloads this same file with PDFBox to see what the save wrote.
		file = TestPdfs.twoPages(null);
		activity = start(file);
		// find searches the decor view's tree for the controller; the PDF view the tests drive
		// comes from it.
		controller = find(activity.get().getWindow().getDecorView(), PdfViewController.class);
		view = controller.getPdfView();
		// Page counts, the outline and the toolbar are read only after loading, so setUp polls
		// until the view reports it is loaded.
		Waits.until(() -> view.isLoaded());
		// Drains tasks posted while loading, such as showing the bars, before any test looks at
		// them.
		idle();
	}

	@After
	public void tearDown() {
		// The back test ends with the activity finishing, so only an activity still running is
		// stepped through pause, stop and destroy here.
		if (!activity.get().isFinishing()) {
			activity.pause().stop().destroy();
		}
		// The view is closed whatever state the activity ended in.
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
	}


	/**
	 * Runs every task queued on the main looper that is due now, without moving the clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric keeps the most recently shown alert dialog; the result is null if none has been
	 * shown.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Reads a TextView of the navigation panels by id, for example the page label "1" or the count
	 * "/2".
	 */
	private String text(int id) {
		return ((TextView) controller.navigator.getView().findViewById(id)).getText().toString();
	}

	/** The view of the navigation panels whose text is the label. */
	private View navigationButton(String label) {
		return findText(controller.navigator.getView(), label);
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals the given one, so
	 * a click lands on that view; null if none matches.
	 */
	private static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The loop condition also tests for ViewGroup, so a leaf view skips the loop and falls
		// through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = findText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void backAsksToSaveAChangedDocumentThenSavesClosesAndFinishes() throws Exception {
		// A bookmark on page 2 marks the document as changed, which is what makes back ask about
		// saving.
		view.getPDF().addBookmark(2, "kept", 0);
		activity.get().onBackPressed();
		idle();
		// The question is showing while the activity is still running; only the positive button
		// ends it.
		assertEquals(ResourceStrings.saveModifiedQuestion, shadowOf(dialog()).getMessage().toString());
		assertFalse(activity.get().isFinishing());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Saving, closing and finishing run asynchronously, so the test polls for finishing.
		Waits.until(() -> activity.get().isFinishing());
		assertFalse(view.isOpened());
		// The saved catalog's "Bookmarks" array must hold exactly the one bookmark added above.
		try (PDDocument saved = Loader.loadPDF(file)) {
			COSArray bookmarks = saved.getDocumentCatalog().getCOSObject().getCOSArray(COSName.getPDFName("Bookmarks"));
			assertEquals(1, bookmarks.size());
		}
	}

	@Test
	public void theToolbarAndTopBarShowOnceTheDocumentIsReady() throws Exception {
		assertEquals(View.VISIBLE, controller.controlPanel.getVisibility());
		assertEquals(View.VISIBLE, controller.toolbar.getVisibility());
		assertTrue(controller.toolbar.getChildCount() > 0);
		// The document has an outline: the list button that opens it shows.
		assertEquals(View.VISIBLE, controller.controlPanel.findViewById(ViewIds.LIST_BUTTON).getVisibility());
	}

	@Test
	public void theSeekBarGoesToItsPageAndThePageLabelFollows() throws Exception {
		controller.navigator.setVisible(true);
		// The seek bar counts from 0 and the labels from 1: progress 1 is page 2, shown as "2"
		// next to "/2".
		Waits.until(() -> "1".equals(text(UiConstants.ID_PAGE_NUMBER_TEXT)));
		assertEquals("/2", text(UiConstants.ID_PAGE_COUNT_TEXT));
		SeekBar seek = (SeekBar) controller.navigator.getView().findViewById(UiConstants.ID_SEEKBAR);
		seek.setProgress(1);
		// setProgress alone does not move the view; the navigator acts when the drag ends, so its
		// onStopTrackingTouch is called directly.
		controller.navigator.onStopTrackingTouch(seek);
		assertEquals(2, view.getCurrentPage());
		Waits.until(() -> "2".equals(text(UiConstants.ID_PAGE_NUMBER_TEXT)));
	}

	@Test
	public void goToPageAsksForTheNumberAndShowsThatPage() throws Exception {
		controller.navigator.setVisible(true);
		idle();
		navigationButton(ResourceStrings.enterPageNumberLabel).performClick();
		idle();
		// The go-to-page dialog's custom view is the EditText that takes the number.
		EditText input = (EditText) shadowOf(dialog()).getView();
		input.setText("2");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void goToPageKeepsThePageForWhatIsNoPageOfTheDocument() throws Exception {
		controller.navigator.setVisible(true);
		idle();
		// "3" is past the last page, "two" is not a number and "" is empty; each opens a fresh
		// dialog and must leave page 1 shown.
		for (String typed : new String[] { "3", "two", "" }) {
			navigationButton(ResourceStrings.enterPageNumberLabel).performClick();
			idle();
			((EditText) shadowOf(dialog()).getView()).setText(typed);
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(1, view.getCurrentPage());
		}
	}

	@Test
	public void theOutlineListJumpsToItsItemsPage() throws Exception {
		controller.controlPanel.findViewById(ViewIds.LIST_BUTTON).performClick();
		// The outline list fills after the click, so this waits until the dialog exists and its
		// list has at least two rows.
		Waits.until(() -> dialog() != null && ((ListView) findList(dialog().getWindow().getDecorView())).getCount() >= 2);
		ListView list = (ListView) findList(dialog().getWindow().getDecorView());
		// "Two" opens to show its kid "Two.One", which goes to page 2.
		list.performItemClick(null, 1, 1);
		idle();
		// Expanding row 1 inserts its kid directly below it, at position 2.
		assertEquals("Two.One", ((OutlineItem) list.getItemAtPosition(2)).getLabel());
		list.performItemClick(null, 2, 2);
		idle();
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void theAnnotationListJumpsToAnAnnotationsPageBehindAProgressDialog() throws Exception {
		// A note on page 2 gives the annotation panel an entry whose page differs from the current
		// one.
		Annotation note = view.getAnnotationService().createAnnotation("Note", "on page two", 2, 20, 20, 0);
		AnnotationPanel panel = new AnnotationPanel(activity.get(), view);
		panel.show();
		// The note is found by identity among every group and child of the panel's expandable
		// list.
		ExpandableListAdapter list = ((ExpandableListView) panel.contentView).getExpandableListAdapter();
		for (int group = 0; group < list.getGroupCount(); group++) {
			for (int child = 0; child < list.getChildrenCount(group); child++) {
				if (list.getChild(group, child) == note) {
					// getChildView builds the row without a view to reuse; clicking that row
					// starts the jump.
					list.getChildView(group, child, false, null, (ViewGroup) panel.contentView).performClick();
				}
			}
		}
		idle();
		// The jump shows a progress dialog; the page is checked only after it has been dismissed.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		Waits.until(() -> !progress.isShowing());
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void thePopupMenuOpensTheNavigation() throws Exception {
		// A click on the title opens a popup menu whose first entry is the navigation.
		controller.controlPanel.findViewById(ViewIds.TITLE).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals(ResourceStrings.navigationLabel, popup.getMenu().getItem(0).getTitle().toString());
		// The shadow popup does not dispatch item clicks, so its listener is called with the item
		// directly.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		idle();
		assertEquals(View.VISIBLE, controller.navigator.getView().getVisibility());
	}

	@Test
	public void theThumbnailGalleryLoadsThePagesAndATapShowsOne() throws Exception {
		controller.navigator.setVisible(true);
		idle();
		Gallery gallery = (Gallery) controller.navigator.getView().findViewById(UiConstants.ID_THUMBNAIL_GALLERY);
		// One thumbnail per page of the document.
		assertEquals(2, gallery.getCount());
		// Thumbnails are drawn off the main thread; the wait lasts until the first one has an
		// image.
		Waits.running(() -> ((ImageView) gallery.getChildAt(0).findViewById(UiConstants.ID_THUMBNAIL_IMAGE)).getDrawable() != null);
		// Position 1 is the second thumbnail, which shows page 2.
		gallery.performItemClick(gallery.getChildAt(1), 1, 1);
		Waits.running(() -> view.getCurrentPage() == 2);
	}

	@Test
	public void aBookmarkIsAddedListedJumpedToAndRemoved() throws Exception {
		view.goToPage(2);
		controller.navigator.setVisible(true);
		idle();
		// The bookmark button leads the row of buttons at the bottom of the panels.
		ViewGroup panels = (ViewGroup) controller.navigator.getView();
		// Depends on the layout order: the last child of the panels is the button row, and the
		// bookmark button is its first child.
		View bookmarkButton = ((ViewGroup) panels.getChildAt(panels.getChildCount() - 1)).getChildAt(0);
		bookmarkButton.performClick();
		idle();
		((EditText) shadowOf(dialog()).getView()).setText("second");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(view.getBookmarkMenu().hasBookmark(2));
		// Closes the bookmark menu before the next steps.
		view.getBookmarkMenu().close();
		// The bookmark strip lists it; a tap on it goes back to its page.
		view.goToPage(1);
		// The button labelled with the preview text switches the strip to the bookmarks, so it
		// should hold just the one added above.
		navigationButton(ResourceStrings.previewLabel).performClick();
		idle();
		Gallery strip = (Gallery) controller.navigator.getView().findViewById(ViewIds.NAVIGATION_GALLERY);
		assertEquals(1, strip.getCount());
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		Waits.running(() -> view.getCurrentPage() == 2);
		// With page 2 current again, the same button removes its bookmark instead of adding one.
		bookmarkButton.performClick();
		idle();
		assertFalse(view.getBookmarkMenu().hasBookmark(2));
	}

	/** A long press on the first line of page 1 selects text there. */
	private String select() throws Exception {
		// A point on page 1 in page units, scaled by the zoom and mapped to view coordinates; the
		// rectangle has zero size, so left and top give the point.
		float zoom = view.getZoom();
		RectF at = view.toViewRect(new RectF(100 * zoom, 137 * zoom, 100 * zoom, 137 * zoom));
		long time = SystemClock.uptimeMillis();
		// Down, then one second of clock so the long press fires, then up at the same point with
		// an event time 1000 ms later.
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.left, at.top, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouch(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, at.left, at.top, 0));
		idle();
		String text = view.getSelectedText();
		assertNotNull(text);
		return text;
	}

	/** Chooses the entry of the text button's menu. */
	private void textMenu(String label) {
		controller.controlPanel.findViewById(ViewIds.TEXT_BUTTON).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (label.equals(popup.getMenu().getItem(i).getTitle().toString())) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		}
		idle();
	}

	@Test
	public void copyPutsTheSelectedTextOnTheClipboard() throws Exception {
		String text = select();
		textMenu(ResourceStrings.copyLabel);
		ClipboardManager clipboard = (ClipboardManager) activity.get().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard gets the trimmed text, and copying clears the selection.
		assertEquals(text.trim(), clipboard.getText().toString());
		assertEquals(null, view.getSelectedText());
	}

	@Test
	public void theWebSearchOfTheSelectedTextOpensOnceConfirmed() throws Exception {
		String text = select().trim();
		textMenu(ResourceStrings.webLabel);
		// A confirmation dialog comes before the browser is opened.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent search = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// The selected text, trimmed, is carried in the q query parameter of the viewed URI.
		assertEquals(text, search.getData().getQueryParameter("q"));
	}

	@Test
	public void searchFromTheToolbarFindsTheSelectedTextAndShowsItsProgress() throws Exception {
		String text = select().trim();
		textMenu(ResourceStrings.searchLabel);
		assertEquals(View.VISIBLE, controller.navigator.getView().getVisibility());
		assertEquals(View.VISIBLE, findText(controller.navigator.getView(), ResourceStrings.searchLabel).getVisibility());
		// Matches are looked for on page 1, where the selection was made; the search runs in the
		// background.
		Waits.until(() -> view.getReaderView().getPageMatches(1) != null && !view.getReaderView().getPageMatches(1).isEmpty());
		Waits.running(() -> text(UiConstants.ID_PAGE_NUMBER_TEXT).length() > 0);
	}

	@Test
	public void withNothingSelectedSearchAsksForTheWordAndFindsItOnItsPage() throws Exception {
		textMenu(ResourceStrings.searchLabel);
		AlertDialog asked = dialog();
		assertEquals(ResourceStrings.searchLabel, shadowOf(asked).getTitle().toString());
		// find searches the dialog's own view tree for its text field.
		find(asked.getWindow().getDecorView(), EditText.class).setText("two");
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// "two" is on page 2, so the search moves the view there.
		Waits.until(() -> view.getCurrentPage() == 2 && view.getReaderView().getPageMatches(2) != null);
		// The navigation shows the search's progress.
		assertEquals(View.VISIBLE, controller.navigator.getView().getVisibility());
	}

	@Test
	public void theScrapIsExportedToAFileThatOpens() throws Exception {
		// The scrap is exported in the background, and the file is opened by starting an activity
		// whose data is its path.
		textMenu(ResourceStrings.scrapLabel);
		Intent[] opened = new Intent[1];
		// A lambda cannot assign a local variable, so the started intent is kept in a one-element
		// array.
		Waits.until(() -> (opened[0] = shadowOf(activity.get()).getNextStartedActivity()) != null);
		File scrap = new File(opened[0].getData().getPath());
		assertEquals("scrap.1.pdf", scrap.getName());
		try (PDDocument exported = Loader.loadPDF(scrap)) {
			// Both pages of the document are in the export.
			assertEquals(2, exported.getNumberOfPages());
		}
	}

	@Test
	public void voiceReadingReadsThePageAndStops() throws Exception {
		// The shadow speech engine reports English as available.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		// Found by position: the fourth toolbar child is the voice button.
		View voice = controller.toolbar.getChildAt(3);
		voice.performClick();
		// The speech engine starts up.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
		// A dialog asks to confirm before reading starts.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The spoken text begins with the text of the current page.
		assertTrue(tts.getLastSpokenText().startsWith("Hello reader world"));
		assertTrue(view.isMenuShowing());
		voice.performClick();
		idle();
		// A second click on the same button stops the engine and hides the menu.
		assertTrue(tts.isStopped());
		assertFalse(view.isMenuShowing());
	}

	/**
	 * Same depth-first search as findText, returning the first ListView found or null.
	 */
	private static View findList(View v) {
		if (v instanceof ListView) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = findList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
