/*
 * Robolectric tests of PDF and its services on the two-page document from TestPdfs, opened fresh
 * before each test and closed after it. They cover page geometry and zoom, rendering, text search
 * and the find dialog, carets and ranges, outline, bookmarks, XFDF round trips, link actions,
 * passwords, double-page spreads, point conversion, HTML reflow, image blocks and the static
 * PdfReader. Native graphics mode makes bitmaps hold real rendered pixels. Several tests reopen
 * the same PDF object on another file, and tearDown closes whichever file it then holds.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import udk.android.reader.ReaderAppContext;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.lib.PdfReader;
import udk.android.reader.pdf.collaboration.CollaborationSession;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultListener;
import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionExecutor;
import udk.android.reader.pdf.action.ActionListener;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.pdf.selection.TextSelection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFTest {

	/**
	 * A new document is opened for each test, so changes made in one test do not reach the next.
	 */
	private PDF pdf;

	@Before
	public void setUp() throws Exception {
		pdf = TestPdfs.open();
	}

	@After
	public void tearDown() {
		pdf.close();
		// These statics outlive a test, so tearDown restores the values that the double-page test
		// changes.
		LibConfiguration.DOUBLE_PAGE_VIEWING = false;
		LibConfiguration.DEFAULT_BOOK_READ_DIRECTION = 9;
	}

	@Test
	public void opensWithPageCountAndSizes() {
		// The document opens on page 1.
		assertEquals(2, pdf.getPageCount());
		assertEquals(1, pdf.getPage());
		// Opening registers the document in the app context under its open-time uid.
		assertEquals(pdf, ReaderAppContext.getInstance().getActiveDoc(pdf.getUnsafeUidForOpenTime()));
		// A4 is 595.28 by 841.89 points, which comes out as 595 and 841 at zoom 1.
		assertEquals(595, pdf.getSinglePageWidth(1, 1f));
		assertEquals(841, pdf.getSinglePageHeight(1, 1f));
		// Page 2 is turned a quarter, so its 300 x 400 box shows 400 wide.
		assertEquals(800, pdf.getPageWidth(2, 2f));
		// Page 2 shows 400 wide at zoom 1, so fitting it into 600 pixels needs zoom 600 / 400 =
		// 1.5.
		assertEquals(1.5f, pdf.calcurateZoomForWidthFit(2, 600), 0.001f);
		// A page turn keeps the width fit; a given zoom ends it.
		pdf.updatePageWidthFit(1, 1190);
		assertEquals(2f, pdf.getZoom(), 0.01f);
		pdf.updatePage(2);
		assertTrue(pdf.isWidthFit());
		pdf.updatePage(1, 1f);
		assertFalse(pdf.isWidthFit());
	}

	@Test
	public void rendersPageIntoBitmap() {
		Bitmap bitmap = pdf.getRenderedBitmap(1, 1f, PDF.RenderPurpose.BASIC);
		assertEquals(595, bitmap.getWidth());
		// The red square stands 100..200 up from the bottom of the 842 high page.
		assertEquals(Color.RED, bitmap.getPixel(150, 842 - 150));
		// Point 400, 400 lies outside the square and the text, so it shows the white background.
		assertEquals(Color.WHITE, bitmap.getPixel(400, 400));
		// At zoom 2 the square spans x 200..400 and y 1284..1484 from the top. A 100 by 100 tile
		// starting at 200, 1284 is therefore red at its pixel 50, 50.
		Bitmap tile = pdf.getRenderedBitmap(1, 2f, 200, 2 * 842 - 400, 100, 100, PDF.RenderPurpose.TILE);
		assertEquals(Color.RED, tile.getPixel(50, 50));
		// The thumbnail keeps the page's shape within the box it is given.
		Bitmap thumbnail = pdf.getLegacyThumbnailedBitmap(1, 100, 100);
		// 595 / 842 is about 0.71, so fitting the page into a 100 by 100 box gives about 70 by
		// 100.
		assertEquals(70, thumbnail.getWidth(), 1);
		assertEquals(100, thumbnail.getHeight(), 1);
	}

	@Test
	public void findsWordWithItsBounds() {
		// With these flags the uppercase query finds "reader", but the partial word "read" finds
		// nothing.
		assertTrue(pdf.fastFindTextInPage(1, "READER", false, true, 0));
		assertFalse(pdf.fastFindTextInPage(1, "read", false, true, 0));
		// With the flags swapped, the one match is named after the text found.
		List found = pdf.findTextInPageSL(1, "reader", true, false, 0);
		assertEquals(1, found.size());
		PageSelection match = (PageSelection) found.get(0);
		assertEquals("reader", match.getName());
		RectF bounds = match.getBounds(1f);
		// "reader" follows "Hello " at x 72 on the baseline 700 from the bottom (142 from the top).
		assertTrue(bounds.left > 100 && bounds.left < 110);
		// A baseline 700 up on an 842-high page is about 142 from the top.
		assertTrue(bounds.bottom > 138 && bounds.bottom < 146);
		// On the quarter-turned page 2, "Page two" at 20, 300 runs down from 20 at x 300.
		RectF turned = ((PageSelection) pdf.findTextInPageSL(2, "two", false, true, 0).get(0)).getBounds(1f);
		assertEquals(300, turned.left, 1);
		assertTrue(turned.top > 45 && turned.bottom < 75 && turned.height() > 15);
		// Several words: any of them (1), or all of them on the page (2).
		assertEquals(2, pdf.findTextInPageSL(1, "reader nothing line", false, true, 1).size());
		// "nothing" is not on page 1, so requiring all words gives no matches at all.
		assertEquals(0, pdf.findTextInPageSL(1, "reader nothing", false, true, 2).size());
		assertEquals(2, pdf.findTextInPageSL(1, "reader line", false, true, 2).size());
	}

	@Test
	public void findDialogSearchesThePagesAndGoesToTheFirstMatch() throws Exception {
		// The search starts from page 2, so ending on page 1 shows that it moved to the first
		// match.
		pdf.updatePage(2);
		ReaderView search = new ReaderView(RuntimeEnvironment.getApplication(), pdf);
		search.showFindDialog(null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The query field is the first child of the first view inside the dialog's custom frame.
		ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("LINE");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click. Joining waits for the search thread, and the
		// second idle delivers what it posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		search.searchThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, search.getPageMatches(1).size());
		// A page with no match returns null, not an empty list.
		assertNull(search.getPageMatches(2));
		assertEquals(1, pdf.getPage());
		// The toast reports the number of matches.
		assertEquals("Search : 1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSearchStoppedBeforeItStartsEndsAfterItsFirstPage() {
		ReaderView search = new ReaderView(RuntimeEnvironment.getApplication(), pdf);
		PageSearchThread thread = new PageSearchThread(search, "line", false, false, 0, ReaderView.FORWARD, ReaderView.START_FROM_FIRST);
		// Although the flag is cleared before run, one page is still searched, so the loop checks
		// the flag only after searching a page.
		thread.searching = false;
		thread.run();
		assertEquals(1, search.pagesSearched);
	}

	@Test
	public void extractsTextOfRangeFromCarets() {
		TextBounds start = pdf.findCaretPos(1, 2f, 2 * 105, 2 * 138);
		TextBounds end = pdf.findCaretPos(1, 2f, 2 * 110, 2 * 153);
		// Both lines stand in one paragraph, so they are joined by a space.
		assertEquals("reader world Second", pdf.getTextInRange(1, start, end));
		// The range yields one highlight per line, listed top to bottom.
		List lines = pdf.getHighlightInRange(1, start, end);
		assertEquals(2, lines.size());
		assertTrue(((TextSelection) lines.get(1)).getBounds(1f).top > ((TextSelection) lines.get(0)).getBounds(1f).top);
	}

	@Test
	public void readsOutlineAndFollowsItemToItsPage() {
		List items = pdf.getOutlineManager().getItems();
		// The three items are One, Two and Two's kid, with the kid listed after its parent at
		// index 2.
		assertEquals(3, items.size());
		OutlineItem kid = (OutlineItem) items.get(2);
		assertEquals("Two.One", kid.getLabel());
		pdf.updatePage(kid.getPage());
		assertEquals(2, pdf.getPage());
		assertEquals(1, pdf.instantOutlineGetType("1/0"));
	}

	@Test
	public void saveAsWritesFileThatOpensAgainWithItsBookmark() throws Exception {
		Bookmark bookmark = new Bookmark();
		bookmark.setPage(2);
		bookmark.setDesc("mark");
		File copy = File.createTempFile("copy", ".pdf");
		// The copy is written before the bookmark exists, yet the reopened copy still finds the
		// bookmark on page 2.
		assertTrue(pdf.saveAs(copy.getAbsolutePath()));
		pdf.getBookmarkService().addBookmark(RuntimeEnvironment.getApplication(), bookmark);
		pdf.close();

		// The same PDF object opens the copy after close, and tearDown closes it.
		pdf.open(copy.getAbsolutePath(), null, null, null);
		assertEquals(2, pdf.getPageCount());
		assertEquals("mark", pdf.getBookmarkService().findBookmark(RuntimeEnvironment.getApplication(), 2).getDesc());
	}

	@Test
	public void bookmarkMenuListsBookmarksAndGoesToTheChosenPage() {
		Bookmark bookmark = new Bookmark();
		bookmark.setPage(2);
		bookmark.setDesc("mark");
		BookmarkMenu menu = pdf.getBookmarkService();
		menu.addBookmark(RuntimeEnvironment.getApplication(), bookmark);
		menu.open();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// A list entry shows the page number, two spaces, then the description.
		assertEquals("2  mark", dialog.getListView().getAdapter().getItem(0).toString());
		// Choosing the entry moves to its page and closes the menu.
		shadowOf(dialog).clickOnItem(0);
		assertEquals(2, pdf.getPage());
		assertFalse(menu.isOpen());
	}

	@Test
	public void annotationsGoOutAsXfdfAndComeBackInTheirPlace() throws Exception {
		StringWriter xfdf = new StringWriter();
		// The export is taken while page 1 still has both links.
		pdf.getUserDataService().exportXfdf(xfdf);
		List links = pdf.getAnnotationService().getPageAnnotations(1);
		pdf.getAnnotationService().deleteAnnotation((Annotation) links.get(0));
		assertEquals(1, pdf.getAnnotationService().getPageAnnotations(1).size());
		// The import brings back the deleted link, so page 1 again has two annotations.
		pdf.getUserDataService().importXfdf(xfdf.toString(), "UTF-8");
		assertEquals(2, pdf.getAnnotationService().getPageAnnotations(1).size());
	}

	@Test
	public void executorSendsEachLinkToItsHandler() {
		final List handled = new ArrayList();
		ActionExecutor executor = new ActionExecutor(pdf);
		// The listener records which handler each action reaches, with the page or URI where there
		// is one.
		executor.setListener(new ActionListener() {
			public void handleGoTo(Action action) { handled.add("goto " + action.getDestPage()); }
			public void handleGoToRemote(Action action) { handled.add("remote"); }
			public void handleGoToEmbedded(Action action) { handled.add("embedded"); }
			public void handleLaunch(Action action) { handled.add("launch"); }
			public void handleThread(Action action) { handled.add("thread"); }
			public void handleUri(Action action) { handled.add("uri " + action.getDestURI()); }
			public void handleMedia(Action action, String command) { handled.add("media"); }
		});
		List links = pdf.getAnnotationService().getPageAnnotations(1);
		// Page 1's annotations come in the order TestPdfs adds them: the GoTo link to page 2, then
		// the URI link.
		executor.runAnnotationActions((Annotation) links.get(0));
		executor.runAnnotationActions((Annotation) links.get(1));
		assertEquals(Arrays.asList("goto 2", "uri http://example.com/"), handled);
	}

	@Test
	public void aScreenWithoutAnActionIsNoPlayableMedia() throws Exception {
		File file = File.createTempFile("screen", ".pdf");
		file.deleteOnExit();
		// This builds a one-page file whose Screen annotation has no /A entry.
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			COSDictionary screen = new COSDictionary();
			screen.setItem(COSName.TYPE, COSName.ANNOT);
			screen.setName(COSName.SUBTYPE, "Screen");
			screen.setItem(COSName.RECT, new PDRectangle(50, 50, 100, 100).getCOSArray());
			page.getAnnotations().add(PDAnnotation.createAnnotation(screen));
			doc.save(file);
		}
		// This replaces the document from setUp, and tearDown closes this one instead.
		pdf.open(file.getAbsolutePath(), null, null, null);
		assertTrue(new ActionExecutor(pdf).getPlayableAnnotations(1).isEmpty());
	}

	@Test
	public void collaborationWithoutItsServerReportsFailure() {
		final List results = new ArrayList();
		// The failure arrives through reject as an Exception carrying the shared failure message.
		new CollaborationSession(null, pdf).syncDocument(new View(RuntimeEnvironment.getApplication()), new ResultListener() {
			public void accept(Object result) { results.add(result); }
			public void reject(Object error) { results.add(error); }
		});
		assertEquals(ResourceStrings.processFailureMessage, ((Exception) results.get(0)).getMessage());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// The file is encrypted with the user password "secret".
		String path = TestPdfs.twoPages("secret").getAbsolutePath();
		try {
			pdf.open(path, "wrong", null, null);
			fail();
		} catch (PDFException e) {
			// A wrong password throws OPEN_ERROR_PASSWORD and leaves the object unopened, so the
			// same object can then open the file with the right password.
			assertEquals(PDF.OPEN_ERROR_PASSWORD, e.getMessage());
		}
		assertFalse(pdf.isOpened());
		pdf.open(path, "secret", null, null);
		assertEquals(2, pdf.getPageCount());
	}

	@Test
	public void unreadableFileIsRefused() throws Exception {
		try {
			pdf.open("/no/such.pdf", null, null, null);
			fail();
		} catch (PDFException e) {
			assertEquals(PDF.OPEN_ERROR_FILE, e.getMessage());
		}
		// A failed open leaves no pages and no entry among the active documents.
		assertEquals(0, pdf.getPageCount());
		assertFalse(ReaderAppContext.getInstance().getActiveDocs().contains(pdf));
		try {
			// Services of an unopened PDF throw PDFError "Not Opened".
			pdf.getBookmarkService().hasBookmark(1);
			fail();
		} catch (PDFError e) {
			assertEquals("Not Opened", e.getMessage());
		}
	}

	@Test
	public void doublePageSpreadsFollowCoverAndDirection() {
		LibConfiguration.DOUBLE_PAGE_VIEWING = true;
		// Page 1 stands alone in the spread view with no partner (-1), and page 2 leads the next
		// spread.
		assertFalse(pdf.isLeadInDoublePageView(1));
		assertEquals(-1, pdf.getOtherPageInDoublePageView(1));
		assertTrue(pdf.isLeadInDoublePageView(2));
		// A spread is two A4 widths, 2 × 595 = 1190.
		assertEquals(1190, pdf.getPageWidth(1, 1f));
		// Left to right, page 2 is on the left; after switching to direction 2 the reading is
		// right to left and page 2 leaves the left side.
		assertTrue(pdf.isLeftInDoublePageView(2));
		LibConfiguration.DEFAULT_BOOK_READ_DIRECTION = 2;
		assertTrue(pdf.isBookReadDirectionR2L());
		assertFalse(pdf.isLeftInDoublePageView(2));
	}

	@Test
	public void pointsConvertBetweenPageAndDevice() {
		// At zoom 2, x 72 becomes 144. y counts down from the top, so 700 becomes 2 × (841.89 −
		// 700), about 284.
		int[] dev = pdf.devPts(1, 2f, new double[] { 72, 700 });
		assertEquals(144, dev[0]);
		assertEquals(2 * (841.89 - 700), dev[1], 1);
		double[] back = pdf.pgPts(1, 2f, dev);
		assertEquals(72, back[0], 0.5);
		assertEquals(700, back[1], 0.5);
		// On the quarter-turned page 2 the page's left edge becomes the top.
		int[] turned = pdf.devPts(2, 1f, new double[] { 20, 300 });
		assertEquals(300, turned[0]);
		assertEquals(20, turned[1]);
		// Converting back gives the page point again within half a point.
		back = pdf.pgPts(2, 1f, turned);
		assertEquals(20, back[0], 0.5);
		assertEquals(300, back[1], 0.5);
	}

	@Test
	public void reflowsPageTextIntoHtml() {
		String html = pdf.getPageHtmlBuilder().buildPageHtml(1f, false, 150);
		// Both lines of page 1 are joined by a space into one paragraph that ends with a line
		// break.
		assertTrue(html.contains("Hello reader world Second line here<br>"));
		assertTrue(html.contains("font-size:1.2em"));
	}

	@Test
	public void findsImageBlocks() {
		// Page 2 holds the single drawn picture.
		List blocks = pdf.getImageBlockList(2);
		assertEquals(1, blocks.size());
		RectF bounds = ((RectangleSelection) blocks.get(0)).getBounds(1f);
		// The picture's 100 x 80 box stands 80 wide and 100 high on the turned page.
		assertEquals(80, bounds.width(), 1);
		assertEquals(100, bounds.height(), 1);
	}

	@Test
	public void pdfReaderListsTextBlocksWithBounds() throws Exception {
		String path = pdf.getFilePath();
		// The PDF is closed before the static PdfReader opens the same file.
		pdf.close();
		// PdfReader is prepared before the first openFile.
		PdfReader.prepare();
		assertTrue(PdfReader.openFile(RuntimeEnvironment.getApplication(), path));
		assertEquals(2, PdfReader.getPageCount());
		List keys = PdfReader.getTextKeys(1);
		// Page 1's two lines form one text block, which is looked up by its key and starts at x
		// 72.
		assertEquals(1, keys.size());
		assertEquals("Hello reader world Second line here", PdfReader.getText(1, (String) keys.get(0)));
		assertEquals(72, PdfReader.getTextBounds(1, (String) keys.get(0)).left, 1);
		PdfReader.close();
		// A missing path returns false rather than throwing.
		assertFalse(PdfReader.openFile(RuntimeEnvironment.getApplication(), path + ".missing"));
		// From a stream the document is copied into its temp folder first.
		assertTrue(PdfReader.openStream(RuntimeEnvironment.getApplication(), new FileInputStream(path)));
		assertEquals(2, PdfReader.getPageCount());
		PdfReader.close();
	}
}
