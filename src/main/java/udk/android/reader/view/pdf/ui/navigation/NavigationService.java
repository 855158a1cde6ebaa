/*
 * Builds the navigation panels in one vertical host, top to bottom: the title row, the page bar,
 * the bookmark bar, the search summary, a close panel and the button row. The host starts hidden,
 * and setShown shows or hides all of it at once. The mode field chooses whether the bar shows the
 * thumbnail panel or the bookmark bar, and refreshControls applies it. UI updates are posted
 * through a handler on the main looper, so they reach the views on the main thread whatever thread
 * calls.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.bitmap.BitmapCache;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.BookmarkMenu;
import udk.android.reader.pdf.OutlineItem;
import udk.android.reader.pdf.ReaderView;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.UiConstants;
import udk.android.reader.view.pdf.ui.ViewIds;
import app.android.util.SystemUtil;

/**
 * The navigation panels under the reader: the title row, the bar with its page seek bar and page
 * thumbnails (or the bookmarked pages), the search progress and the row of navigation buttons.
 * Shown and hidden as one; each change of page or bookmark refreshes what it shows.
 */
public final class NavigationService implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Values of mode: the bar shows page thumbnails in MODE_THUMBNAIL and the bookmark bar in
	 * MODE_BOOKMARK; performExtraAction flips between them.
	 */
	public static final int MODE_THUMBNAIL = 0;
	public static final int MODE_BOOKMARK = 1;

	PDFView pdfView;
	View rootView;
	Handler handler;
	ImageView bookmarkButton;
	NavigationBarView navigationBar;
	View summaryPanel;
	View detailPanel;
	NavigationRowView navigationRow;
	TextView pageNumberText;
	TextView pageCountText;
	TextView zoomText;
	TextView pageLayoutText;
	TextView searchCountText;
	TextView searchStatusText;
	BookmarkMenu bookmarkManager;
	ReaderView searchTask;
	private NavigationBar bookmarkBar;
	private SeekBar seekBar;
	/**
	 * The page-number dialog while it is open, null otherwise, so dismissDialog can close it.
	 */
	private AlertDialog dialog;
	private int mode;
	/** Brings the bar back after a search. */
	private Runnable resetTask;

	public NavigationService(Context context, PDFView pdfView, ReaderView searchTask) {
		this.pdfView = pdfView;
		this.searchTask = searchTask;
		// Bound to the main looper, so runnables posted from any thread run on the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
		this.bookmarkManager = pdfView.getBookmarkMenu();
		this.mode = MODE_THUMBNAIL;
		// Made once and kept, because refreshSearchProgress cancels the pending post by this same
		// instance; a new instance each time could not be removed.
		this.resetTask = new ResetNavigationRunnable(this);
		NavigationHost host = new NavigationHost(context, this);
		host.setOrientation(LinearLayout.VERTICAL);
		// Hidden until setShown(true).
		host.setVisibility(View.GONE);
		this.rootView = host;
		int padding = SystemUtil.dipToPixel(context, 5);

		this.navigationRow = new NavigationRowView(context);
		this.navigationRow.setCallback(new NavigationSeekListener(this));
		host.addView(this.navigationRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dipToPixel(context, 30)));

		this.navigationBar = new NavigationBarView(context, pdfView, this);
		host.addView(this.navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dipToPixel(context, 60)));
		// The seek bar lives inside NavigationBarView and is found by id; this service handles its
		// changes.
		this.seekBar = (SeekBar) this.navigationBar.findViewById(UiConstants.ID_SEEKBAR);
		this.seekBar.setOnSeekBarChangeListener(this);
		this.navigationBar.findViewById(UiConstants.ID_SEEKBAR_PANEL).setVisibility(View.VISIBLE);
		this.pageNumberText = (TextView) this.navigationBar.findViewById(UiConstants.ID_PAGE_NUMBER_TEXT);
		this.pageCountText = (TextView) this.navigationBar.findViewById(UiConstants.ID_PAGE_COUNT_TEXT);
		this.zoomText = (TextView) this.navigationBar.findViewById(UiConstants.ID_ZOOM_TEXT);
		this.pageLayoutText = (TextView) this.navigationBar.findViewById(UiConstants.ID_PAGE_LAYOUT_TEXT);

		// Starts hidden to match MODE_THUMBNAIL; refreshControls switches it against the thumbnail
		// panel.
		this.bookmarkBar = new NavigationBar(context, pdfView, this);
		this.bookmarkBar.setVisibility(View.GONE);
		this.bookmarkBar.findViewById(ViewIds.NAVIGATION_CLOSE).setOnClickListener(new BackClickListener(this));
		host.addView(this.bookmarkBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dipToPixel(context, 60)));

		LinearLayout summary = new LinearLayout(context);
		summary.setBackgroundColor(0x88000000);
		summary.setGravity(Gravity.CENTER_VERTICAL);
		summary.setVisibility(View.GONE);
		this.searchCountText = new TextView(context);
		this.searchCountText.setTextColor(Color.WHITE);
		this.searchCountText.setPadding(padding, 0, padding, 0);
		summary.addView(this.searchCountText);
		this.searchStatusText = new TextView(context);
		this.searchStatusText.setTextColor(Color.WHITE);
		// Weight 1 gives the status text all remaining width, pushing the search button to the
		// right edge.
		summary.addView(this.searchStatusText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		summary.addView(button(context, ResourceStrings.searchLabel, new RefreshClickListener(this)));
		this.summaryPanel = summary;
		host.addView(summary, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout detail = new LinearLayout(context);
		detail.setVisibility(View.GONE);
		detail.addView(button(context, ResourceStrings.closeLabel, new HideClickListener(this)));
		this.detailPanel = detail;
		host.addView(detail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setBackgroundColor(0x88000000);
		buttons.setGravity(Gravity.CENTER_VERTICAL);
		this.bookmarkButton = new ImageView(context);
		this.bookmarkButton.setImageBitmap(BitmapCache.getInstance().loadBitmap("btn_nav_add_bookmark"));
		this.bookmarkButton.setOnClickListener(new SearchDialogClickListener(this, this.bookmarkButton));
		buttons.addView(this.bookmarkButton, new LinearLayout.LayoutParams(SystemUtil.dipToPixel(context, 30), SystemUtil.dipToPixel(context, 30)));
		buttons.addView(button(context, ResourceStrings.enterPageNumberLabel, new ActionClickListener(this)));
		buttons.addView(button(context, ResourceStrings.previewLabel, new ExtraClickListener(this)));
		buttons.addView(button(context, ResourceStrings.menuLabel, new MenuClickListener(this)));
		buttons.addView(button(context, ResourceStrings.singlePageLabel, new PdfModeClickListener(this)));
		// A zero-width spacer with weight 1 pushes the close image to the row's right end.
		buttons.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0F));
		ImageView close = new ImageView(context);
		close.setImageBitmap(BitmapCache.getInstance().loadBitmap("btn_nav_close"));
		close.setOnClickListener(new HideClickListener(this));
		buttons.addView(close, new LinearLayout.LayoutParams(SystemUtil.dipToPixel(context, 30), SystemUtil.dipToPixel(context, 30)));
		host.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds a padded white text label that acts as a button.
	 */
	private static TextView button(Context context, String label, View.OnClickListener listener) {
		TextView button = new TextView(context);
		int padding = SystemUtil.dipToPixel(context, 8);
		button.setPadding(padding, padding, padding, padding);
		button.setTextColor(Color.WHITE);
		button.setText(label);
		button.setOnClickListener(listener);
		return button;
	}

	public final View getView() {
		return this.rootView;
	}

	/** Shows the panels at the current page, or hides them. */
	static void setShown(NavigationService service, boolean shown) {
		// Any open page-number dialog closes first, whether the panels are being shown or hidden.
		service.dismissDialog();
		if (shown) {
			service.rootView.setVisibility(View.VISIBLE);
			// Posted to the root view, so it runs on the UI thread after this call, with the page
			// read now.
			service.rootView.post(new PageModeRunnable(service, service.pdfView.getCurrentPage()));
		} else {
			service.rootView.setVisibility(View.GONE);
		}
	}

	/** The title of the outline entry that the page belongs to: the last one at or before it. */
	static String getPageTitle(NavigationService service, int page) {
		String title = null;
		if (!service.pdfView.isOpened()) {
			return null;
		}
		// Every item is checked; items at page 0 or less are skipped, and a later match replaces
		// an earlier one, so list order decides. With entries at pages 1, 5 and 9 in that order,
		// page 7 gives the page-5 title; no match gives null.
		List items = service.pdfView.getPDF().getOutlineManager().getItems();
		for (Iterator it = items.iterator(); it.hasNext();) {
			OutlineItem item = (OutlineItem) it.next();
			if (item.getPage() > 0 && item.getPage() <= page) {
				title = item.getLabel();
			}
		}
		return title;
	}

	public final boolean isShown() {
		return this.rootView.getVisibility() == View.VISIBLE;
	}

	public final void toggle() {
		setShown(this, !isShown());
	}

	public final void setVisible(boolean visible) {
		setShown(this, visible);
	}

	public final void refresh() {
		// While the panels are hidden nothing is updated.
		if (isShown()) {
			updateNavigation();
		}
	}

	/** The bookmarks changed: the strips of pages and bookmarks, the bookmark button and count follow. */
	public final void notifyChanged() {
		// The manager is told first, so that refreshControls and the bookmark icon it posts read
		// the new bookmarks.
		this.bookmarkManager.notifyBookmarksChanged();
		refreshControls();
	}

	/** Active once the document is ready: the strips take it on (and the panels, if shown); inactive, they hide. */
	public final void setActive(boolean active) {
		if (active) {
			// Same order as notifyChanged: bookmarks first, then refresh, which does nothing while
			// the panels are hidden.
			this.bookmarkManager.notifyBookmarksChanged();
			refresh();
		} else {
			setShown(this, false);
		}
	}

	final int getMode() {
		return this.mode;
	}

	final void goToPage(int page) {
		// Pages the document rejects are ignored; the panel update is posted, so it runs after the
		// view has moved.
		if (this.pdfView.getPDF().isValidPage(page)) {
			this.pdfView.goToPage(page);
			this.handler.post(new UpdateNavigationRunnable(this));
		}
	}

	/** The typed page number; text that is no page number of the document is ignored. */
	final void goToPage(String text) {
		try {
			// Surrounding spaces are dropped; text that is no integer is ignored here, and a
			// number out of range is ignored by the int overload.
			goToPage(Integer.parseInt(text.trim()));
		} catch (NumberFormatException e) {
			// not a page number
		}
	}

	/** Puts the seek bar and the thumbnail strip on the page. */
	final void moveToPage(int page) {
		// The seek bar counts from 0: with 10 pages the maximum is 9 and page 3 is progress 2;
		// max(0, ...) keeps the maximum from going negative with no pages.
		this.seekBar.setMax(Math.max(0, this.pdfView.getPageCount() - 1));
		this.seekBar.setProgress(page - 1);
		// Right-to-left books reverse the strip's index: with 10 pages, page 3 is index 7, against
		// 2 left to right.
		this.navigationBar.selectPage(this.pdfView.getPDF().isBookReadDirectionR2L() ? this.pdfView.getPageCount() - page : page - 1);
	}

	final void dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	final void hide() {
		// Hiding is posted, so it happens on the UI thread after the current work.
		this.handler.post(new HideNavigationRunnable((NavigationHost) this.rootView));
	}

	final void showNavigation(boolean shown) {
		this.navigationRow.setVisibility(shown ? View.VISIBLE : View.GONE);
		this.navigationBar.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/** Page number, count, zoom and the title row. */
	final void updateNavigation() {
		if (!this.pdfView.isOpened()) {
			return;
		}
		// The zoom is read now and applied later on the UI thread; the title row is filled by a
		// NavigationTitleLoader, started anew on each call.
		this.handler.post(new PageInfoUpdateRunnable(this, true, true, this.pdfView.getZoom()));
		new NavigationTitleLoader(this).start();
	}

	/** The panel of the mode, the bookmark button and count of the current page. */
	final void refreshControls() {
		// Exactly one of the thumbnail panel and the bookmark bar is visible, chosen by mode.
		this.navigationBar.findViewById(UiConstants.ID_THUMBNAIL_PANEL).setVisibility(this.mode == MODE_THUMBNAIL ? View.VISIBLE : View.GONE);
		this.bookmarkBar.setVisibility(this.mode == MODE_BOOKMARK ? View.VISIBLE : View.GONE);
		if (this.pdfView.isOpened()) {
			// The bookmark icon is refreshed only with an open document; the subtitle loader below
			// starts either way.
			this.handler.post(new BookmarkIconRunnable(this));
		}
		new PageLabelLoaderThread(this, (TextView) this.bookmarkBar.findViewById(ViewIds.NAVIGATION_SUBTITLE)).start();
	}

	final void resetViews() {
		// Runs a new reset at once on the caller's thread; a pending resetTask stays scheduled.
		new ResetNavigationRunnable(this).run();
	}

	/** The progress of the search; the bar comes back a while after the last news of it. */
	final void refreshSearchProgress() {
		// The last argument tells whether the search has finished, read from the reader view at
		// this call.
		this.handler.post(new SearchProgressRunnable(this, this.pdfView.getCurrentPage(), this.pdfView.getPageCount(), !this.searchTask.isRunning()));
		// Each call cancels the pending reset and schedules it again, so the bar returns 1.5 s
		// after the last progress update: calls at 0 s and 1 s reset it at 2.5 s.
		this.handler.removeCallbacks(this.resetTask);
		this.handler.postDelayed(this.resetTask, 1500L);
	}

	/** Shows the progress of the search that the reader started, while it runs. */
	public final void showSearchProgress() {
		// The panels are shown before the summary is posted; then progress is reported once and a
		// PollingThread is started, another one on each call.
		setShown(this, true);
		this.handler.post(new ShowSummaryRunnable(this));
		refreshSearchProgress();
		new PollingThread(this).start();
	}

	final void onNavigationRestored() {
		updateNavigation();
	}

	/** The bookmark list of the document. */
	final void openMenu() {
		this.pdfView.getBookmarkMenu().open();
	}

	/** Asks for a page number to go to. */
	final void performAction() {
		// Only one page-number dialog at a time: an earlier one is closed first.
		dismissDialog();
		Context context = this.rootView.getContext();
		EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// With 120 pages the hint reads 1 - 120.
		input.setHint("1 - " + this.pdfView.getPageCount());
		// Kept in dialog, so dismissDialog, and through it setShown, can close it.
		this.dialog = new AlertDialog.Builder(context).setTitle(ResourceStrings.enterPageNumberLabel).setView(input)
				.setPositiveButton(ResourceStrings.okLabel, new GoToPageClickListener(this, input))
				.setNegativeButton(ResourceStrings.cancelLabel, new CancelDialogClickListener(this)).show();
	}

	/** Switches the bar between the page thumbnails and the bookmarked pages. */
	final void performExtraAction() {
		// Flips between the two modes and shows the matching panel at once.
		this.mode = this.mode == MODE_THUMBNAIL ? MODE_BOOKMARK : MODE_THUMBNAIL;
		refreshControls();
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the user update the number, so setProgress in moveToPage leaves it alone;
		// progress 4 shows 5.
		if (fromUser) {
			this.pageNumberText.setText(String.valueOf(progress + 1));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		// The view moves only when the drag ends; progress 4 goes to page 5, through the same page
		// check as typed numbers.
		goToPage(bar.getProgress() + 1);
	}
}
