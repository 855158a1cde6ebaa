package udk.android.reader.view.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.BookmarkMenu;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.ExtraOpenOptions;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PDFException;
import udk.android.reader.pdf.PageSelection;
import udk.android.reader.pdf.ReaderView;
import udk.android.reader.pdf.AnnotationMenu;
import udk.android.reader.pdf.annotation.ActionAnnotation;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationListener;
import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionExecutor;
import udk.android.reader.pdf.action.ActionRegion;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.annotation.ScreenAnnotation;
import udk.android.reader.pdf.annotation.TouchableAnnotation;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.annotation.ContextMenuLayout;
import udk.android.reader.view.pdf.curl.CurlController;
import udk.android.reader.view.pdf.annotation.PdfToolbar;
import udk.android.reader.view.pdf.draw.DrawViewController;
import udk.android.reader.view.pdf.scrap.ScrapManager;
import udk.android.tts.TtsManager;
import udk.android.widget.media.VideoPlayerView;
import app.android.util.CloseUtil;
import app.android.util.IOUtil;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.ResultListener;
import app.android.util.ThreadUtil;
import app.android.util.CompletionCallback;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;
import udk.android.util.vo.menu.BaseMenuItem;
import udk.android.util.xml.XmlUtil;

/**
 * The view that shows a PDF document: it opens the document, lays its pages out in the view,
 * paints them on its overlay, moves between pages and zooms. Its parts (page layout, zoom,
 * renderer) are created here and take the view in their constructors.
 */
public class PDFView extends ZoomBaseLayout implements Zoomable, ChangeListener, AnimationListener, SelectionListener, AnnotationListener {

	public enum ViewMode {
		PDF, TEXTREFLOW, THUMBNAIL
	}

	public enum SmartNavDirection {
		TOP, BOTTOM, LEFT, RIGHT
	}

	PDF pdf;
	ViewportSize viewSize;
	PdfPageLayout pageLayout;
	ZoomService zoomService;
	/** The page to show once the document is open and the view has its size. */
	volatile int page;
	String password;
	String ownerPassword;
	/** The prompt for the document's password, while it is shown. */
	AlertDialog passwordDialog;
	/** Runs on a thread of its own once the next document opened is open: the wait of a save. */
	Runnable openCallback;
	/** Sends the annotations changed to the server of a document opened from it. */
	private AnnotationSyncer annotationSyncer;
	ImageView loadingIndicator;
	boolean loadingActive;
	/** The menu over a selection on the page. */
	ContextMenuLayout menuController;
	/** The key of the add-annotation menu last shown: the same state isn't shown twice. */
	String lastMenuKey;
	/** A tool's start left to run once the page's selections end (PendingTaskRunnable); nothing sets one here. */
	Runnable pendingAction;
	/** The document's search: its matches are drawn on their pages. */
	ReaderView search;
	/** The download's progress while a document streams in with its length known. */
	ProgressDialog progressDialog;
	/** The bar that shows where the shown part of the page stands. */
	PageScrollbar scrollbar;
	/** Freehand drawing is on: the page's touches draw ink. */
	boolean inkMode;
	/** Tells the reader that a document could not be opened. */
	OpenListener openListener;

	private GestureState gestureState;
	private SelectionHandler selectionHandler;
	private ImageBlockSelector imageBlockSelector;
	private ScrollAnimator scrollAnimator;
	private CurlController curlController;
	ScrapManager scrapManager;
	private PDFTouchHandler touchHandler;
	private ActionExecutor actionExecutor;
	/** Carries out the document's actions and shows their media. */
	private ImageSlideHost actionHost;
	/** Plays the document's sounds; the strips' media bars show it. */
	VideoPlayerView audioPlayer;
	private SelectionHighlighter selectionHighlighter;
	private TtsManager tts;
	private DrawViewController drawController;
	private PdfToolbar toolStrip;
	private udk.android.reader.view.pdf.annotation.AnnotationToolbar annotationTools;
	private AudioRecorder audioRecorder;
	/** The markup that text selected on the page becomes while the annotations are started. */
	String markupType;
	/** Direct text input into the page's annotations. */
	PDFInputConnection inputController;
	private PageOverlayLayout overlayContainer;
	/** What hears of each note put on the page by the note tool (setNoteTool). */
	private Runnable noteTool;
	/** A typewriter tool was put on the page and its text not yet finished. */
	private boolean textEditing;
	/** Hears each freehand stroke when set. */
	Object drawCallbackHandler;
	private boolean actionPaused;
	/** The annotation menu of the document; it works on the annotation selected. */
	private AnnotationMenu annotationMenu;
	/** Changed annotations whose new look waits to be drawn (AnnotationPoolingThread). */
	final List pendingAppearanceUpdates = new ArrayList();
	/** The strips of control tools (page bar, media bar, recording panel) that the reader's toolbar shows. */
	AnnotationToolbar[] toolbars;
	private boolean audioStopped;
	private boolean highlighting;
	private MotionEvent lastTap;
	private boolean curlTurnedPage;
	private ToolbarState renderHost;
	private PdfOverlay overlay;
	private String filePath;
	private List changeListeners;
	private List viewEventListeners;
	private Resettable resettable;
	private Runnable pageShownCallback;
	private boolean opening;
	private boolean loaded;
	private boolean rendering;
	private boolean scrolling;
	private float minZoom;
	private ViewMode viewMode = ViewMode.PDF;
	private ThumbnailView thumbnailView;
	/** The current page's text, in text reflow mode. */
	PageTextView reflowView;
	/** The open's zoom, fit and column, with which PageLayoutTask lays the page out. */
	private float openZoom;
	private boolean openFit = true;
	private int openColumn = -1;
	/** The open's offsets of the page in the view, applied once it is laid out at the open's zoom. */
	private float openOffsetX;
	private float openOffsetY;
	/** The page last shown, to tell a page change. */
	private int shownPage;
	private boolean voiceReading;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.changeListeners = new ArrayList();
		this.viewEventListeners = new ArrayList();
		this.pdf = new PDF(context);
		this.viewSize = new ViewportSize();
		this.pageLayout = new PdfPageLayout(context, this.pdf, this.viewSize);
		this.zoomService = new ZoomService(this);
		this.annotationMenu = new AnnotationMenu(this.pdf);
		this.annotationMenu.view = this;
		this.renderHost = new ToolbarState();
		this.pageLayout.initialize(this.renderHost, this.zoomService);
		this.gestureState = new GestureState();
		this.selectionHandler = new SelectionHandler(this);
		this.imageBlockSelector = new ImageBlockSelector(this.pdf);
		this.scrollAnimator = new ScrollAnimator(this.viewSize, this.pageLayout);
		this.curlController = new CurlController(this);
		this.scrapManager = new ScrapManager(this);
		this.touchHandler = new PDFTouchHandler(this);
		this.scrollAnimator.addListener(this);
		this.actionExecutor = new ActionExecutor(this.pdf);
		this.audioPlayer = new VideoPlayerView(context);
		this.selectionHighlighter = new SelectionHighlighter(this);
		this.tts = new TtsManager();
		this.drawController = new DrawViewController(this);
		this.inputController = new PDFInputConnection(this);
		this.annotationSyncer = new AnnotationSyncer(this, this.pdf);
		this.overlay = ((OverlayFactory) new ViewFactoryProvider(this).create()).createOverlay(this);
		addView(this.overlay.asView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.menuController = new ContextMenuLayout(context, this.pdf);
		addView(this.menuController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.selectionHandler.addListener(this);
		this.imageBlockSelector.addListener(this);
		this.search = new ReaderView(this);
		this.loadingIndicator = new ImageView(context);
		this.loadingIndicator.setVisibility(View.GONE);
		LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(CENTER_IN_PARENT);
		addView(this.loadingIndicator, indicatorParams);
		this.actionHost = new ImageSlideHost(this, this.actionExecutor);
		this.actionExecutor.setListener(this.actionHost);
		this.audioPlayer.addListener(this.actionHost);
		this.pdf.getAnnotationService().addListener(this.actionHost);
		getOverlayContainer();
		this.annotationTools = new udk.android.reader.view.pdf.annotation.AnnotationToolbar(this);
		this.toolStrip = new PdfToolbar(this);
		this.audioRecorder = new AudioRecorder(this);
		this.openListener = new OpenListener(context);
		this.scrollbar = new PageScrollbar(this);
		LayoutParams scrollbarParams = new LayoutParams(PageScrollbar.WIDTH, LayoutParams.WRAP_CONTENT);
		scrollbarParams.addRule(ALIGN_PARENT_RIGHT);
		addView(this.scrollbar.getView(), scrollbarParams);
		// The settings saved by the reader before (tools, colours, voice) are its own from the start.
		post(new ApplyPdfSettings(this));
	}

	/** Shown while a document opens, and while the background tasks with progress run. */
	public final void setLoadingDrawable(AnimationDrawable drawable) {
		this.loadingIndicator.setImageDrawable(drawable);
		ThreadUtil.setCustomProgress(new PageDisplayListener(this));
	}

	/** No page is laid out until the document is open. */
	private void setLoading(boolean loading) {
		if (loading) {
			this.page = 0;
		}
		this.opening = loading;
		if (loading) {
			showProgress();
		} else {
			hideProgress();
		}
	}

	/** Shows the loading indicator. */
	final void showProgress() {
		this.loadingActive = true;
		post(new StartLoadingAnimation(this));
	}

	final void hideProgress() {
		this.loadingActive = false;
		post(new StopLoadingAnimation(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
			((ViewEventListener) it.next()).onViewStarted();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
			((ViewEventListener) it.next()).onViewStopped();
		}
		super.onDetachedFromWindow();
	}

	// ------------------------------------------------------------------ parts

	public final PDF getPDF() {
		return this.pdf;
	}

	public final PdfPageLayout getPageLayout() {
		return this.pageLayout;
	}

	public final ViewportSize getViewportSize() {
		return this.viewSize;
	}

	public final ZoomService getZoomService() {
		return this.zoomService;
	}

	public final GestureState getGestureState() {
		return this.gestureState;
	}

	public final SelectionHandler getSelectionHandler() {
		return this.selectionHandler;
	}

	public final ImageBlockSelector getImageBlockSelector() {
		return this.imageBlockSelector;
	}

	public final ScrollAnimator getScrollAnimator() {
		return this.scrollAnimator;
	}

	public final CurlController getCurlController() {
		return this.curlController;
	}

	public final ScrapManager getScrapManager() {
		return this.scrapManager;
	}

	public final PDFTouchHandler getTouchHandler() {
		return this.touchHandler;
	}

	/** The touch goes to the touch handler. */
	public final boolean dispatchTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.lastTap = MotionEvent.obtain(event);
		}
		return this.touchHandler.dispatchTouch(event);
	}

	/** A tap nothing else took: it clears a selection or, with smart navigation, turns the page. */
	final void dispatchGesture() {
		if (this.lastTap != null) {
			this.touchHandler.handleTapAction(this.lastTap);
		}
	}

	/** Taps wait until the page is laid out. */
	final boolean isTapDisabled() {
		return !isLoaded();
	}

	/** A long press on the page, not on text: the view event listeners hear where. */
	final void longPressAt(float x, float y) {
		GestureInfo info = new GestureInfo();
		info.pageIndex = this.pdf.getPage();
		info.zoom = this.pdf.getZoom();
		info.event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0);
		for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
			((ViewEventListener) it.next()).setListener(info);
		}
	}

	/** A touch on the selected annotation that follows the finger (a sticker's stroke). */
	final void touchAnnotation(MotionEvent event, TouchableAnnotation annotation) {
		annotation.addPoint(this.pdf.getZoom(), this.pageLayout.toPagePoint(new PointF(event.getX(), event.getY())));
		refresh();
	}

	/** The page's annotations, by kind. */
	final AnnotationService getPageContents() {
		return this.pdf.getAnnotationService();
	}

	/** Smart navigation: top and the reading side back, bottom and the far side on. */
	final void navigate(SmartNavDirection direction) {
		boolean forward;
		if (direction == SmartNavDirection.TOP || direction == SmartNavDirection.BOTTOM) {
			forward = direction == SmartNavDirection.BOTTOM;
		} else {
			forward = (direction == SmartNavDirection.RIGHT) != this.pdf.isBookReadDirectionR2L();
		}
		if (forward) {
			moveNextPage();
		} else {
			movePrevPage();
		}
	}

	final void stopScroll() {
		this.scrollAnimator.resetFlags();
	}

	final void onScrollLockChanged() {
		refresh();
	}

	/**
	 * The end of a scroll or fling: the page is painted at full quality again, and the scroll
	 * bar shows where it stands.
	 */
	@Override
	public final void onAnimation(AnimationEvent event) {
		this.pageLayout.resume();
		refresh();
		this.scrollbar.update();
		post(new ShowScrollbarTask(this));
		post(new ContentRefreshTask(this));
	}

	/**
	 * The page shown beside the current one under the point becomes the current page, where it
	 * stands.
	 */
	final void syncPage(MotionEvent event, Object unused, boolean keepPosition) {
		RenderedAnotherPage other = findShownPage(event.getX(), event.getY());
		if (other != null) {
			showPageAt(other);
		}
	}

	/**
	 * After a drag: the page under the view's centre becomes current and scrolls into place
	 * (true); the callback hears false when the current page stays, to scroll back.
	 */
	final void requestCheck(Object unused, ResultCallback callback, boolean scroll) {
		RenderedAnotherPage other = findShownPage(this.viewSize.width / 2, this.viewSize.height / 2);
		if (other != null) {
			showPageAt(other);
			if (scroll) {
				this.scrollAnimator.prepareScroll();
			}
		}
		callback.onResult(Boolean.valueOf(other != null));
	}

	private RenderedAnotherPage findShownPage(float x, float y) {
		if (this.pageLayout.getPageRect().contains(x, y)) {
			return null;
		}
		for (Iterator it = this.pageLayout.getRenderedPages(this.pdf.getPage(), this.pdf.getZoom(), this.pageLayout.getPageRect()).iterator(); it.hasNext();) {
			RenderedAnotherPage other = (RenderedAnotherPage) it.next();
			if (other.getRect().contains(x, y)) {
				return other;
			}
		}
		return null;
	}

	private void showPageAt(RenderedAnotherPage other) {
		notifyPageLeaving();
		this.page = other.getPage();
		fitPage(other.getPage());
		this.pageLayout.setOffsetX(other.getRect().left);
		this.pageLayout.setOffsetY(other.getRect().top);
		notifyPageShown();
	}

	/**
	 * In double-page viewing the tapped page fills the view's width; tapped again, the spread
	 * fits again.
	 */
	final void columnFit(boolean unused) {
		if (!this.pageLayout.isAtFitZoom()) {
			fitPage(this.pdf.getPage());
			return;
		}
		int current = this.pdf.getPage();
		float zoom = (float) this.viewSize.width / this.pdf.getSinglePageWidth(current, 1.0F);
		float left = this.pdf.isLeftInDoublePageView(current) ? 0 : -this.viewSize.width;
		this.zoomService.zoomTo(zoom, new RectF(left, 0, left + this.pdf.getPageWidth(current, zoom), this.pdf.getPageHeight(current, zoom)));
	}

	/** The page a curl turns to is rendered ahead. */
	final void preparePageFolding(int page) {
		this.pageLayout.getPageTile(page);
	}

	public final void onCurlAnimationStart(int unused) {
		refresh();
	}

	/** Before a curl turns the page. */
	public final void onCurlPageForward() {
		notifyPageLeaving();
	}

	/** After a curl turned the page. */
	public final void onCurlPageBackward() {
		this.page = this.pdf.getPage();
		this.curlTurnedPage = true;
		notifyPageShown();
	}

	/** The fold ended: a page folded over by hand is turned now. */
	public final void finishCurlForward(boolean turned, boolean animated) {
		if (turned && !this.curlTurnedPage) {
			moveNextPage();
		}
		this.curlTurnedPage = false;
		refresh();
	}

	public final void finishCurlBackward(boolean turned, boolean animated) {
		if (turned && !this.curlTurnedPage) {
			movePrevPage();
		}
		this.curlTurnedPage = false;
		refresh();
	}

	public final RectF toViewRect(RectF pageRect) {
		return this.pageLayout.toViewRect(pageRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return dispatchTouch(event) || super.onTouchEvent(event);
	}

	public final PdfOverlay getRenderer() {
		return this.overlay;
	}

	/** The overlay reports whether it is shown; pages are rendered only then. */
	final void setOverlayVisible(boolean visible) {
		this.renderHost.setActive(visible);
	}

	// ------------------------------------------------------------------ open and close

	public final void open(String path, int page) {
		setLoading(true);
		this.annotationSyncer.reset();
		new Thread(new OpenPdfTask(this, path, null, null, page, 0.0F, true, 0.0F, 0.0F, -1, null, null)).start();
	}

	public final void open(InputStream in, int page) {
		setLoading(true);
		this.annotationSyncer.reset();
		new Thread(new OpenStreamTask(this, in, 0L, page, 0.0F, true, null)).start();
	}

	/** Opens the document at the page; a save opens the document saved so. */
	public final void open(String path, String password, String ownerPassword, int page, float zoom, boolean fitToScreen, float offsetX, float offsetY, int columnIndex) {
		setLoading(true);
		new Thread(new OpenPdfTask(this, path, password, ownerPassword, page, zoom, fitToScreen, offsetX, offsetY, columnIndex, null, null)).start();
	}

	/** Saves the document where it is read from, then opens it again as it was shown. */
	public final void save(CompletionCallback callback) {
		saveAs(false, null, callback);
	}

	/**
	 * Writes the document (compacted when asked) to the path, or where it is read from for none,
	 * then opens it from there as it was shown; the callback hears how it went.
	 */
	public final void saveAs(boolean compact, String path, CompletionCallback callback) {
		ProgressDialog dialog = ProgressDialog.show(getContext(), null, path == null ? ResourceStrings.saveLabel : ResourceStrings.saveAsLabel, true);
		new SaveAsThread(this, compact, path, dialog, callback, getContext()).start();
	}

	/** Writes the document, saved where it is read from (the copy of its stream), to the stream. */
	final void saveTo(FileOutputStream out) throws IOException {
		if (!this.pdf.save()) {
			throw new IOException(ResourceStrings.saveFailedMessage);
		}
		FileInputStream in = new FileInputStream(this.pdf.getFilePath());
		try {
			out.write(IOUtil.readBytesFromInputStream(in));
		} finally {
			CloseUtil.closeQuietly(in);
		}
	}

	/** Opens the document that the address serves, once the view has its size. */
	public final void openUrl(URL url, String password, String ownerPassword, int page, float zoom, boolean fitToScreen, ExtraOpenOptions options, Map extraParams) {
		setLoading(true);
		// A document's data address (reqType=docData) is also where its annotations are shared.
		this.annotationSyncer.syncUrl = url.toString().contains("reqType=docData") ? url.toString() : null;
		new Thread(new OpenUrlTask(this, url, password, ownerPassword, page, zoom, fitToScreen, options, null)).start();
	}

	/** A document still open is closed before another is read from a stream. */
	final void prepareStreamOpen() {
		if (this.pdf.isOpened()) {
			close();
		}
	}

	/**
	 * Opens the document from the path or the stream, then shows the page (1 for 0) at its
	 * fitting zoom once the view has its size. The callback hears the view, or the error.
	 */
	final void openDocument(String path, InputStream in, String uri, long length, String password, String ownerPassword, int page, float zoom,
			boolean fitToScreen, float offsetX, float offsetY, int columnIndex, ExtraOpenOptions options, int flags, ResultCallback callback) {
		boolean download = in != null && length > 0;
		try {
			if (download) {
				post(new ProgressDialogTask(this, getContext(), length));
				new StreamingProgressThread(this).start();
			}
			try {
				if (in != null) {
					this.pdf.open(in, length, password, ownerPassword, options);
				} else {
					this.pdf.open(path, password, ownerPassword, options);
				}
			} finally {
				if (download) {
					post(new DismissProgressDialog(this));
				}
			}
			this.filePath = path;
			this.password = password;
			this.ownerPassword = ownerPassword;
			this.page = this.pdf.isValidPage(page) ? page : 1;
			this.openZoom = zoom;
			this.openFit = fitToScreen;
			this.openColumn = columnIndex;
			this.openOffsetX = offsetX;
			this.openOffsetY = offsetY;
			this.renderHost.setEnabled(true);
			this.pdf.getAnnotationService().addListener(this);
			if (this.annotationSyncer.isConfigured()) {
				this.annotationSyncer.loadMembers();
			}
			Runnable opened = this.openCallback;
			this.openCallback = null;
			if (opened != null) {
				new Thread(opened).start();
			}
			post(new PageLayoutRunnable(this));
			if (callback != null) {
				callback.onResult(this);
			}
		} catch (Exception e) {
			LogUtil.e(e);
			setLoading(false);
			if (e instanceof PDFException && PDF.OPEN_ERROR_PASSWORD.equals(e.getMessage())) {
				// The prompt opens again with the password typed.
				post(new PasswordPromptRunnable(this, path, in, uri, length, page, zoom, fitToScreen, offsetX, offsetY, columnIndex, options, flags, callback));
			} else if (callback != null) {
				callback.onResult(e);
			} else {
				post(new ViewCallbackRunnable(this, in != null ? new ConditionCallback(this) : new ViewCallback(this)));
			}
		}
	}

	/**
	 * Lays the page out when the document is open and the view measured: PageLayoutTask lays it
	 * out at the open's column, fit or zoom, on the view's thread as the page moves do, then
	 * runPostRender shows it. Page images rendered before the first layout, while the view had no
	 * size, are at the zoom of no width (0.01): they are dropped and rendered anew.
	 */
	final void layoutOpenedPage() {
		if (this.page == 0 || !this.pdf.isOpened() || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		boolean first = !this.loaded;
		new PageLayoutTask(this, this.openColumn, this.openZoom, this.openFit).run();
		if (first) {
			if (!this.openFit) {
				this.pageLayout.setOffsetX(this.openOffsetX);
				this.pageLayout.setOffsetY(this.openOffsetY);
			}
			this.pageLayout.clearCache();
		}
	}

	/** After the page is laid out: the open ends, and the listeners hear the page shown. */
	final void runPostRender() {
		if (this.page == 0 || !this.pdf.isOpened()) {
			return;
		}
		boolean first = !this.loaded;
		if (this.opening) {
			setLoading(false);
		}
		this.loaded = true;
		if (first) {
			GestureInfo info = new GestureInfo();
			info.pageIndex = this.pdf.getPage();
			info.zoom = this.pdf.getZoom();
			for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
				ViewEventListener listener = (ViewEventListener) it.next();
				listener.onPrepare();
				listener.addListener(info);
			}
		}
		notifyPageShown();
	}

	public final void close() {
		this.actionHost.resetMedia();
		if (this.pdf.isOpened()) {
			GestureInfo info = new GestureInfo();
			info.pageIndex = this.pdf.getPage();
			info.zoom = this.pdf.getZoom();
			for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
				((ViewEventListener) it.next()).removeListener(info);
			}
		}
		this.loaded = false;
		this.renderHost.setEnabled(false);
		this.pdf.close();
		post(new ResetStateRunnable(this));
		for (Iterator it = new ArrayList(this.viewEventListeners).iterator(); it.hasNext();) {
			((ViewEventListener) it.next()).onRecycle();
		}
	}

	public final boolean isOpened() {
		return this.pdf.isOpened();
	}

	/** The callback hears whether the document is open. */
	final void executeWithCallback(ResultCallback callback) {
		callback.onResult(Boolean.valueOf(this.pdf.isOpened()));
	}

	/** True once the page layout is destroyed. */
	public final boolean isDisposed() {
		return this.pageLayout.isDestroyed();
	}

	/** True once the opened document's first page is laid out. */
	public final boolean isLoaded() {
		return this.loaded && this.pdf.isOpened();
	}

	/** Busy while a document opens. */
	public final boolean isBusy() {
		return this.opening;
	}

	/** The path the document was opened from; null for a stream. */
	public final String getFilePath() {
		return this.filePath;
	}

	/** The file the document is read from: the path, or the copy of a stream. */
	public final String getSourcePath() {
		return this.pdf.getFilePath();
	}

	public final void addStatusListener(DocumentStatusListener listener) {
		this.pdf.addListener(listener);
	}

	public final void removeStatusListener(DocumentStatusListener listener) {
		this.pdf.removeListener(listener);
	}

	// ------------------------------------------------------------------ pages

	public final int getCurrentPage() {
		return this.pdf.getPage();
	}

	public final int getPageCount() {
		return this.pdf.getPageCount();
	}

	public final void goToPage(int page) {
		goToPage(page, null);
	}

	/** Shows the page at its fitting zoom; the runnable runs once it is shown. */
	public final void goToPage(int page, Runnable shown) {
		if (!this.pdf.isValidPage(page)) {
			return;
		}
		notifyPageLeaving();
		this.pageShownCallback = shown;
		this.page = page;
		fitPage(page);
		notifyPageShown();
	}

	/** Asks for a page number and shows that page. */
	public final void requestGoToPage() {
		final EditText input = new EditText(getContext());
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(getContext()).setTitle(ResourceStrings.enterPageNumberLabel).setView(input)
				.setPositiveButton(ResourceStrings.okLabel, new GoToPageConfirmListener(this, input))
				.setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}

	/** The next page, or the next spread in double-page viewing; false at the end. */
	public final boolean moveNextPage() {
		int next = this.pageLayout.adjustPageIndex(this.pdf.getPage(), this.pdf.getPage() + pageStep());
		if (!this.pdf.isValidPage(next)) {
			return false;
		}
		goToPage(next);
		return true;
	}

	public final boolean movePrevPage() {
		int prev = this.pageLayout.adjustPageIndex(this.pdf.getPage(), this.pdf.getPage() - pageStep());
		if (!this.pdf.isValidPage(prev)) {
			return false;
		}
		goToPage(prev);
		return true;
	}

	/** Two pages a step from a spread's lead page in double-page viewing, else one. */
	private int pageStep() {
		int current = this.pdf.getPage();
		if (!LibConfiguration.DOUBLE_PAGE_VIEWING) {
			return 1;
		}
		return this.pdf.isLeadInDoublePageView(current) || this.pdf.getOtherPageInDoublePageView(current) == -1 ? 2 : 1;
	}

	/**
	 * Shows the page at its fitting zoom (ZoomService's fitting type) and keeps it within the
	 * view, centred where it is smaller.
	 */
	final void fitPage(int page) {
		if (this.viewSize.width == 0) {
			this.page = page;
			return;
		}
		if (this.zoomService.getFittingType(page) == ZoomService.FittingType.WIDTHFIT) {
			this.pdf.updatePageWidthFit(page, this.viewSize.width);
		} else {
			this.pdf.updatePageHeightFit(page, this.viewSize.height);
		}
		this.pageLayout.setOffsetX(0.0F);
		this.pageLayout.setOffsetY(0.0F);
		this.pageLayout.clampToView(false, false);
		refresh();
	}

	/** Shows the page at the zoom with its top-left at the rect's. */
	public final void zoomTo(int page, float zoom, RectF pageRect) {
		if (page != this.pdf.getPage()) {
			goToPage(page);
		}
		this.zoomService.zoomTo(zoom, pageRect);
	}

	/** The page's open actions run, then the shown callback; another page than before posts the change. */
	private void notifyPageShown() {
		int previous = this.shownPage;
		this.shownPage = this.pdf.getPage();
		if (previous != 0 && previous != this.shownPage) {
			RenderSettings change = new RenderSettings();
			change.pageIndex = previous;
			change.rotation = this.shownPage;
			change.scale = this.pdf.getZoom();
			post(new PageChangeRunnable(this, false, change));
		}
		this.actionExecutor.onPageOpen(this.pdf.getPage());
		this.actionHost.onPageShown(this.pdf.getPage());
		Runnable shown = this.pageShownCallback;
		this.pageShownCallback = null;
		if (shown != null) {
			post(shown);
		}
	}

	/**
	 * For another page, the page's close actions run; the resettable hears it once the move is over,
	 * and the text selected on the page left ends (PageEndTask).
	 */
	private void notifyPageLeaving() {
		this.actionExecutor.onPageClose(this.pdf.getPage());
		post(new PageEndTask(this));
		if (this.resettable != null) {
			post(new PageResetRunnable(this.resettable));
		}
	}

	/** In double-page viewing the spread's other page is rendered at the current zoom too. */
	final void syncDoublePage() {
		int other = this.pdf.getOtherPageInDoublePageView(this.pdf.getPage());
		if (LibConfiguration.DOUBLE_PAGE_VIEWING && other != -1) {
			this.pageLayout.requestRender(other, this.pdf.getZoom(), false);
		}
	}

	/** In double-page viewing the touched half of the spread becomes the current page. */
	public final void setDoublePageSide(float x) {
		int current = this.pdf.getPage();
		int other = this.pdf.getOtherPageInDoublePageView(current);
		if (!LibConfiguration.DOUBLE_PAGE_VIEWING || other == -1) {
			return;
		}
		boolean left = x < this.pageLayout.getPageRect().centerX();
		if (this.pdf.isLeftInDoublePageView(current) != left) {
			float offsetX = this.pageLayout.getOffsetX();
			float offsetY = this.pageLayout.getOffsetY();
			if (this.pdf.isWidthFit()) {
				this.pdf.updatePageWidthFit(other, this.viewSize.width);
			} else if (this.pdf.isHeightFit()) {
				this.pdf.updatePageHeightFit(other, this.viewSize.height);
			} else {
				this.pdf.updatePage(other, this.pdf.getZoom());
			}
			this.pageLayout.setOffsetX(offsetX);
			this.pageLayout.setOffsetY(offsetY);
		}
	}

	public static boolean isDoublePageViewing() {
		return LibConfiguration.DOUBLE_PAGE_VIEWING;
	}

	public static boolean isCoverPageSingle() {
		return LibConfiguration.DOUBLE_PAGE_COVER_EXISTS;
	}

	/** Double-page viewing where the app allows it; resetLayout lays the page out again. */
	public final void setDoublePageViewing(boolean doublePage) {
		LibConfiguration.DOUBLE_PAGE_VIEWING = doublePage && LibConfiguration.USE_DOUBLE_PAGE_VIEWING;
	}

	public final void resetLayout() {
		this.pageLayout.clearCache();
		if (this.pdf.isOpened()) {
			fitPage(this.pdf.getPage());
		}
	}

	// ------------------------------------------------------------------ view modes

	public final ViewMode getViewMode() {
		return this.viewMode;
	}

	/**
	 * PDF shows the pages, THUMBNAIL a grid of them over the view (a tap shows that page) and
	 * TEXTREFLOW the current page's text.
	 */
	public final void setViewMode(ViewMode mode) {
		this.viewMode = mode;
		if (mode == ViewMode.THUMBNAIL && this.thumbnailView == null) {
			this.thumbnailView = new ThumbnailView(this);
			this.thumbnailView.setBackgroundColor(Color.DKGRAY);
			addView(this.thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (this.thumbnailView != null) {
			this.thumbnailView.setVisibility(mode == ViewMode.THUMBNAIL ? View.VISIBLE : View.GONE);
		}
		if (mode == ViewMode.TEXTREFLOW && this.reflowView == null) {
			this.reflowView = new PageTextView(getContext(), this.pdf);
			addView(this.reflowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (this.reflowView != null) {
			this.reflowView.setVisibility(mode == ViewMode.TEXTREFLOW ? View.VISIBLE : View.GONE);
		}
		if (mode == ViewMode.TEXTREFLOW) {
			this.reflowView.refresh();
		}
		// The other modes may have moved the document to another page, and back again.
		if (mode == ViewMode.PDF && this.pdf.isOpened()) {
			boolean moved = this.pdf.getPage() != this.page;
			this.page = this.pdf.getPage();
			fitPage(this.page);
			if (moved) {
				notifyPageShown();
			}
		}
	}

	// ------------------------------------------------------------------ geometry and zoom

	/** The current page (or spread) in view coordinates. */
	public final RectF getPageRect() {
		return this.pageLayout.getPageRect();
	}

	public final int getPageWidth(int page, float zoom) {
		return this.pdf.getPageWidth(page, zoom);
	}

	public final int getPageHeight(int page, float zoom) {
		return this.pdf.getPageHeight(page, zoom);
	}

	/** Where the text first stands on the page, at zoom 1; null when it isn't there. */
	public final RectF findBounds(int page, String text) {
		List found = this.pdf.findTextInPageSL(page, text, false, false, 0);
		return ValueChecker.hasItems(found) ? ((PageSelection) found.get(0)).getBounds(1.0F) : null;
	}

	/** A view point in the current page's coordinates at the current zoom. */
	public final PointF toPagePoint(PointF viewPoint) {
		return this.pageLayout.toCurrentPagePoint(viewPoint);
	}

	@Override
	public final float getZoom() {
		return this.pdf.getZoom();
	}

	/** Zooms about the view's centre. */
	@Override
	final void setZoom(float zoom) {
		float current = this.pdf.getZoom();
		float left = this.viewSize.width / 2 - (this.viewSize.width / 2 - this.pageLayout.getOffsetX()) * zoom / current;
		float top = this.viewSize.height / 2 - (this.viewSize.height / 2 - this.pageLayout.getOffsetY()) * zoom / current;
		this.zoomService.zoomTo(Math.max(this.minZoom, zoom), new RectF(left, top, left, top));
	}

	@Override
	final void resetZoom() {
		fitPage(this.pdf.getPage());
	}

	@Override
	final void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	/** Paints the pages again; a paused view renders again. */
	@Override
	public final void refresh() {
		this.pageLayout.setPaused(false);
		this.pageLayout.requestRedraw();
		if (this.overlay.isAttached()) {
			this.overlay.refresh();
		}
	}

	@Override
	final void setSize(int w, int h) {
		this.viewSize.setSize(w, h);
		if (this.pdf.isOpened() && this.loaded) {
			this.pageLayout.clearCache();
			fitPage(this.pdf.getPage());
		} else {
			layoutOpenedPage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			post(new PageLayoutRunnable(this));
		}
	}

	// ------------------------------------------------------------------ rendering

	/** The page of the given width, whole, at the zoom that gives that width. */
	public final Bitmap renderThumbnail(int page, int width) {
		if (!this.pdf.isValidPage(page)) {
			return null;
		}
		float zoom = (float) width / this.pdf.getSinglePageWidth(page, 1.0F);
		return this.pdf.getRenderedBitmap(page, zoom, PDF.RenderPurpose.BASIC);
	}

	/** Draws the current page as shown into the canvas. */
	public final void drawContent(Canvas canvas) {
		this.overlay.drawContent(canvas);
	}

	final void setRendering(boolean rendering) {
		this.rendering = rendering;
	}

	final boolean isInteracting() {
		return this.scrolling;
	}

	final void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/** Stops rendering ahead while the screen is away; refresh renders again. */
	public final void pause() {
		this.pageLayout.setPaused(true);
	}

	// ------------------------------------------------------------------ page actions and sound

	/** The callback hears the document's playable regions (ActionRegion[], null for none). */
	public final void requestActions(ResultCallback callback) {
		this.actionExecutor.loadMediaAsync(callback);
	}

	/** Plays the regions one after another. */
	public final void playActions(ActionRegion[] regions) {
		playActions(getContext(), regions, 0, 1.0F, null, false, null);
	}

	/**
	 * Plays the regions one after another; on the page, a region with read-along parts plays
	 * when the point (at the zoom) hits it. The runnable runs when all have played.
	 */
	public final void playActions(Context context, ActionRegion[] regions, int page, float zoom, PointF point, boolean dropPending, Runnable onComplete) {
		this.actionPaused = false;
		this.actionExecutor.runActions(context, regions, page, zoom, point, dropPending, onComplete);
	}

	public final void runActions(Context context, ActionRegion[] regions, int page, PointF point, Runnable onComplete) {
		this.actionPaused = false;
		this.actionExecutor.runActions(context, regions, page, point, onComplete);
	}

	/** Opens the links and forms that form buttons ask for. */
	final ImageSlideHost getFormActionHandler() {
		return this.actionHost;
	}

	/** The answer to a link's launch question (ConfirmDialogHost): yes opens the link; the callback, if any, hears the answer. */
	final void handleConfirmation(String uri, boolean confirmed, String target, ResultCallback callback) {
		if (confirmed) {
			this.actionHost.launchLink(getContext(), uri, target);
		}
		if (callback != null) {
			callback.onResult(Boolean.valueOf(confirmed));
		}
	}

	/** The regions still to play. */
	public final ActionRegion[] getPlayingActions() {
		return this.actionExecutor.getActions();
	}

	/** A sound plays, or regions wait to play and aren't paused. */
	public final boolean isPlaying() {
		return this.audioPlayer.isPlaying() || (this.actionExecutor.hasActions() && !this.actionPaused);
	}

	public final boolean isActionPaused() {
		return this.actionPaused;
	}

	/** Stops the sound and drops the regions still to play. */
	public final void stopPlaying() {
		this.actionExecutor.clearActions();
		stopAudio();
	}

	public final void pauseActions() {
		this.actionPaused = true;
		this.audioPlayer.pause();
	}

	public final void resumeActions() {
		this.actionPaused = false;
		this.audioPlayer.startPlayback();
	}

	/** The reader that speaks text aloud. */
	public final TtsManager getTts() {
		return this.tts;
	}

	public final boolean isAudioPlaying() {
		return this.audioPlayer.isPlaying();
	}

	/** Stops the sound; the regions still to play wait. */
	public final void stopAudio() {
		this.audioStopped = true;
		this.audioPlayer.release();
		this.audioStopped = false;
		setHighlighting(false);
	}

	/**
	 * Plays the action's sound; with AUDIO_PLAY_WITH_TEXT_HIGHLIGHT the text of its screen
	 * annotation is highlighted as it is read.
	 */
	final void playAudio(Action action) {
		Uri uri = action.getMediaContentUri(getContext(), true);
		if (uri == null) {
			onAudioEnded();
			return;
		}
		this.actionPaused = false;
		this.audioPlayer.open(uri, false, 0);
		if (LibConfiguration.AUDIO_PLAY_WITH_TEXT_HIGHLIGHT && action.getCaller() instanceof ScreenAnnotation) {
			ScreenAnnotation screen = (ScreenAnnotation) action.getCaller();
			double[] section = action.getMediaSection();
			long start = section != null && section.length > 1 ? (long) section[0] : 0L;
			long end = section != null && section.length > 1 ? (long) section[1] : 0L;
			this.selectionHighlighter.setSelection(screen.getBounds(1.0F), start, end, this.audioPlayer, screen);
		}
	}

	/** A sound ended by itself: the next waiting region plays. */
	final void onAudioEnded() {
		setHighlighting(false);
		if (!this.audioStopped) {
			Runnable next = this.actionExecutor.takePendingCompletion();
			if (next != null) {
				next.run();
			}
		}
	}

	final SelectionHighlighter getSelectionHighlighter() {
		return this.selectionHighlighter;
	}

	/** While a sound is read along, the renderer draws its highlight every frame. */
	final void setHighlighting(boolean highlighting) {
		this.highlighting = highlighting;
		refresh();
	}

	final boolean isHighlighting() {
		return this.highlighting;
	}

	/** The read-along's next part is on the page. */
	final void moveToSelection(int page, int position) {
		if (page != this.pdf.getPage() && this.pdf.isValidPage(page)) {
			post(new PageJumpRunnable(this, page));
		}
	}

	// ------------------------------------------------------------------ annotations

	/**
	 * Freehand drawing: strokes on the page go into the page's ink. Unless continuing, a hint is
	 * shown and each stroke is added half a second after it ends.
	 */
	public final void startFreehandDrawing(boolean continuing) {
		this.inkMode = true;
		new FreehandDrawingStartRunnable(this, continuing).run();
	}

	/** Adds the ink drawn to the document and shows it; finished ends the drawing too. */
	public final void commitInk(AnnotationService service, InkAnnotation ink, boolean finished) {
		if (service.getCurrentAnnotation() == ink) {
			service.commit();
		}
		if (finished) {
			resetInteractionState();
		}
		refresh();
	}

	/** Adds the ink drawn on one page before strokes go to the other page of the spread. */
	final void detachInk(InkAnnotation ink, boolean finished) {
		commitInk(this.pdf.getAnnotationService(), ink, finished);
	}

	/**
	 * The next drag on the page selects text; on release, while the annotations are activated
	 * (the highlight tool), the text is highlighted.
	 */
	public final void enterTextSelectMode() {
		this.touchHandler.setTouchListener(new PageDragTouchHandler(this, this.gestureState, this.selectionHandler, new TextMarkupRunnable(this), true));
	}

	/** The markup annotation over the selected text; the callback hears it, or null. */
	public final void selectAnnotation(ResultCallback callback) {
		new SelectedAnnotationRunnable(this, callback).run();
	}

	/** Ovals: the next drag on the page draws one; the tool hears it. */
	public final void setOvalTool(ResultCallback tool) {
		new AddCircleAnnotation(this, tool).run();
	}

	/** Rectangles: the next drag on the page draws one; the tool hears it. */
	public final void setRectangleTool(ResultCallback tool) {
		new AddSquareAnnotation(this, tool).run();
	}

	/** Lines: the next drag on the page draws one; the tool hears it. */
	public final void setShapeTool(ResultCallback tool) {
		new AddLineAnnotation(this, tool).run();
	}

	/** Arrows: the next drag on the page draws one; the tool hears it. */
	public final void startArrowDrawing(ResultCallback tool) {
		new ArrowAnnotationRunnable(this, tool).run();
	}

	/**
	 * Text boxes: the next drag on the page draws one, which is then selected for its text (the
	 * one being edited).
	 */
	final void startFreeTextAnnotation() {
		new FreeTextAnnotationRunnable(this, null).run();
	}

	// ------------------------------------------------------------------ control strips

	/** Add one (addToolbar) to hold it; it is set up for the view when shown. */
	public final void addToolbar(AnnotationToolbar toolbar) {
		AnnotationToolbar[] all = new AnnotationToolbar[this.toolbars == null ? 1 : this.toolbars.length + 1];
		for (int i = 0; i < all.length - 1; i++) {
			all[i] = this.toolbars[i];
		}
		all[all.length - 1] = toolbar;
		this.toolbars = all;
	}

	/** Shows or hides the control strips; shown, their tools take on the view, and their media bars the view's sound player. */
	public final void setToolbarsVisible(boolean visible) {
		for (int i = 0; this.toolbars != null && i < this.toolbars.length; i++) {
			post(new SetViewVisibility(this, this.toolbars[i], visible));
		}
		post(new RefreshAnnotationViews(this, visible));
		post(new NotifyPageLayoutChanged(this, visible));
		post(new ApplyAnnotationStyles(this, visible));
	}

	/** The recording ended: the strips' recording panels hide. */
	public final void hideRecordingPanel() {
		for (int i = 0; this.toolbars != null && i < this.toolbars.length; i++) {
			post(new SetViewVisibility(this, this.toolbars[i].getLineTool(), false));
		}
	}

	// ------------------------------------------------------------------ annotations selected and edited

	public final AnnotationMenu getAnnotationMenu() {
		return this.annotationMenu;
	}

	/**
	 * A tap on an annotation that is not a link, a medium or a form field selects it; the one
	 * selected is the one being edited.
	 */
	@Override
	public final void onTouch(AnnotationGroup group, MotionEvent event) {
		if (group.annotation != null && !(group.annotation instanceof ActionAnnotation)) {
			selectForEditing(group.annotation);
		}
	}

	/** Selects the current page's annotation at the index of its page's list. */
	final void selectAnnotationIndex(int index) {
		for (Iterator it = this.pdf.getAnnotationService().getAnnotations(this.pdf.getPage()).iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			if (annotation.getAnnotIndex() == index) {
				selectForEditing(annotation);
			}
		}
	}

	private void selectForEditing(Annotation annotation) {
		AnnotationService service = this.pdf.getAnnotationService();
		service.select(annotation);
		service.setActiveAnnotation(annotation);
	}

	/** The selected annotation's menu works on it, and its commands show over it with the option buttons under them. */
	@Override
	public final void onSelected(AnnotationGroup group) {
		this.annotationMenu.setAnnotation(group.annotation);
		post(new ShowAnnotationMenu(this, group.annotation, group.annotation.getLabel(), getAnnotationMenuItems(group.annotation), createOptionView()));
		refresh();
	}

	/** The option buttons under the selected annotation's commands: its annotation menu, and the undo of the last change. */
	private View createOptionView() {
		LinearLayout row = new LinearLayout(getContext());
		Button options = new Button(getContext());
		options.setText(ResourceStrings.menuLabel);
		options.setOnClickListener(new OnOptionsClick(this));
		row.addView(options);
		Button undo = new Button(getContext());
		undo.setText(ResourceStrings.undoLabel);
		undo.setOnClickListener(new OnToolbarClick(this));
		row.addView(undo);
		return row;
	}

	/**
	 * What the selected annotation's menu offers: its note, its properties and flattening it into
	 * the page.
	 */
	final List getAnnotationMenuItems(Annotation annotation) {
		AnnotationService service = this.pdf.getAnnotationService();
		List items = new ArrayList();
		items.add(new AnnotationMenuItem(this, ResourceStrings.noteLabel, new AnnotationRemoveRunnable(this, service, annotation, true), annotation));
		items.add(new AnnotationMenuItem(this, ResourceStrings.propertiesLabel, new AnnotationEditDialogRunnable(this, annotation, service), annotation));
		items.add(new AnnotationMenuItem(this, ResourceStrings.flattenLabel, new ConfirmDialogRunnable(this, service, annotation), annotation));
		return items;
	}

	@Override
	public final void onDeselected() {
		this.annotationMenu.setAnnotation(null);
		post(new HideMenu(this));
		refresh();
	}

	/** Annotations added, changed or deleted are drawn again. */
	@Override
	public final void onAdded(AnnotationGroup group) {
		this.annotationSyncer.queueCreate(group);
		renderAgain();
	}

	@Override
	public final void onChanged(AnnotationGroup group) {
		this.annotationSyncer.queueUpdate(group);
		refresh();
		requestAppearanceUpdate(group);
	}

	/**
	 * A changed annotation's new look waits with the others asked for within the pooling term;
	 * the first of them starts the thread that draws them together (AnnotationPoolingThread).
	 */
	private void requestAppearanceUpdate(AnnotationGroup group) {
		synchronized (this.pendingAppearanceUpdates) {
			this.pendingAppearanceUpdates.add(group);
			if (this.pendingAppearanceUpdates.size() == 1) {
				new AnnotationPoolingThread(this).start();
			}
		}
	}

	/** The page is drawn again with the new look of the annotations changed meanwhile. */
	final void updateAnnotationAppearances(List changes) {
		renderAgain();
	}

	/** The page's image, cached with the annotations as they were, is dropped and the page rendered anew (ViewStateUpdateRunnable). */
	public final void renderAgain() {
		RenderSettings state = new RenderSettings();
		state.pageIndex = this.pdf.getPage();
		state.scale = this.pdf.getZoom();
		post(new ViewStateUpdateRunnable(this, state));
	}

	@Override
	public final void onDeleted(AnnotationGroup group) {
		this.annotationSyncer.queueDelete(group);
		renderAgain();
	}

	/** Adds the annotations of the XFDF that the document doesn't hold (by name), as it shares them. */
	final void importAnnotations(XmlUtil xfdf) throws Exception {
		File file = File.createTempFile("import", ".xfdf", new File(this.pdf.getMediaTempPath()));
		try {
			IOUtil.writeStringToFile(file.getAbsolutePath(), xfdf.toXmlString(), "UTF-8");
			this.pdf.getAnnotationService().importAnnotations(file.getAbsolutePath());
		} finally {
			file.delete();
		}
		refresh();
	}

	@Override
	public final void onClear() {
		refresh();
	}

	@Override
	public final void onMoved(AnnotationGroup group) {
		refresh();
	}

	@Override
	public final void onResized(AnnotationGroup group) {
		refresh();
	}

	@Override
	public final void onRotated(AnnotationGroup group) {
		refresh();
	}

	@Override
	public final void onDoubleTap(AnnotationGroup group) {
	}

	/**
	 * What opens an annotation just made: a text box is selected for its text, another gets its
	 * note opened once the drawing is added.
	 */
	static Runnable createAnnotationRunnable(PDFView view, AnnotationService service, Annotation annotation) {
		if (annotation instanceof FreeTextAnnotation) {
			return new AnnotationSelectionTask(view, (FreeTextAnnotation) annotation, annotation.getAnnotIndex());
		}
		return new AnnotationRemoveRunnable(view, service, annotation, true);
	}

	/** The note in its own screen (AnnotationMemoActivity), found by document, page and id. */
	static void showAnnotationNote(PDFView view, Annotation annotation, boolean refresh) {
		Intent intent = new Intent(view.getContext(), AnnotationMemoActivity.class);
		intent.putExtra("pdfUid", view.pdf.getUnsafeUidForOpenTime());
		intent.putExtra("page", annotation.getPage());
		intent.putExtra("refNo", annotation.getId());
		view.getContext().startActivity(intent);
	}

	/** The note in a popup over the view; OK keeps its text. */
	static void showAnnotationEditor(PDFView view, Annotation annotation, boolean refresh) {
		Context context = view.getContext();
		AnnotationNoteView noteView = new AnnotationNoteView(context, view.pdf, annotation, false, true);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(noteView).create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.okLabel,
				new DeleteConfirmListener(view, noteView, dialog, view.pdf.getAnnotationService()));
		dialog.show();
	}

	/** The title and text of the note in a dialog. */
	static void showAnnotationDialog(PDFView view, AnnotationService service, Annotation annotation, boolean refresh) {
		service.editAnnotation(view.getContext(), annotation);
	}

	/** The selections end and the tool left waiting, if any, starts (FlushPendingTask). */
	final void flushPending() {
		new PendingTaskRunnable(this).run();
	}

	/** Ends any tool on the page's touches: they move the page again. */
	public final void resetInteractionState() {
		this.inkMode = false;
		this.touchHandler.setTouchListener(null);
	}

	/** Puts a drawing tool on the page's touches that makes the shape when the drag starts. */
	final void createAnnotationIfNotExist(AnnotationService service, String type, ResultCallback callback) {
		this.touchHandler.setTouchListener(new ShapeDrawTouchHandler(this, type, new ValueHolder(null), service, callback));
	}

	/** Typewriter: a tap on the page puts a text box there and opens the keyboard for its text. */
	public final void startFreeText() {
		this.textEditing = true;
		this.touchHandler.setTouchListener(new AnnotationTouchListener(this, this.pdf.getAnnotationService()));
	}

	final boolean isTextEditing() {
		return this.textEditing;
	}

	final void finishTextEditing() {
		this.textEditing = false;
		resetInteractionState();
	}

	/**
	 * The text typed into an annotation changed: it is drawn again; a form field's widget gives
	 * its field the text, which the page is rendered anew to show.
	 */
	final void onTextChanged() {
		Annotation typed = (Annotation) this.inputController.getSession();
		if (typed.getField() != null) {
			this.pdf.getFormService().setValue(typed.getField(), typed.getContents(), false);
		}
		renderAgain();
	}

	/** Back while typing closes the keyboard and the input. */
	final void onBackKey() {
		this.inputController.closeInput(null, false);
	}

	/** The layer of views placed over the page, such as the typing target. */
	final PageOverlayLayout getOverlayContainer() {
		if (this.overlayContainer == null) {
			this.overlayContainer = new PageOverlayLayout(this);
			addView(this.overlayContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		return this.overlayContainer;
	}

	/** Drawing on the page: the draw view goes just under the layer of views placed over the page. */
	public final DrawViewController getDrawController() {
		return this.drawController;
	}

	/** The strip of annotation tools, which the reader places with its toolbar and shows with it. */
	public final PdfToolbar getMenuController() {
		return this.toolStrip;
	}

	public final udk.android.reader.view.pdf.annotation.AnnotationToolbar getAnnotationToolbar() {
		return this.annotationTools;
	}

	public final AnnotationService getAnnotationService() {
		return this.pdf.getAnnotationService();
	}

	/** Annotations may be made on the open document. */
	public final boolean isEditable() {
		return LibConfiguration.USE_ANNOTATION && this.pdf.isOpened();
	}

	/** Text can be selected on the page: the document is open and lets its text be taken. */
	public final boolean isTextSelectable() {
		return this.pdf.isOpened() && this.pdf.okToCopy();
	}

	/** While a tool runs, the tools of the strip give way to its close item. */
	public final void hideToolbar() {
		this.toolStrip.hideTools();
	}

	/** The strip is drawn again, as after the recording started or stopped. */
	public final void refreshToolbar() {
		this.toolStrip.refreshMenu();
	}

	/** What is made from the tools from now on is the user's: the annotations take it (AnnotationService.start). */
	public final void prepareAnnotationMode() {
		getAnnotationService().start();
	}

	/** The text being typed into the page is put away, unfinished. */
	public final void cancelPendingEdits() {
		this.inputController.closeInput(null, false);
	}

	/** An annotation is selected for editing. */
	public final boolean isAnnotationEditing() {
		return getAnnotationService().hasSelection();
	}

	/** The annotation selected for editing is let go. */
	public final void finishAnnotationEditing() {
		getAnnotationService().clearSelection();
		refresh();
	}

	/** Text boxes: the next drag on the page draws one; the tool hears it. */
	public final void setTextBoxTool(ResultCallback tool) {
		createAnnotationIfNotExist(getAnnotationService(), "FreeText", tool);
	}

	/** Strikes out the text selected on the page; the tool hears the strikeout. */
	public final void setStrikeoutTool(ResultCallback tool) {
		if (this.selectionHandler.isActive()) {
			Annotation strikeout = getAnnotationService().createStrikeOutAnnotation(getCurrentPage(), this.selectionHandler.getStartCaret(), this.selectionHandler.getEndCaret());
			this.selectionHandler.clearSelection();
			refresh();
			tool.onResult(strikeout);
		}
	}

	/** The next drag on the page selects text, which is struck out on release. */
	public final void enableStrikeout() {
		this.markupType = "StrikeOut";
		enterTextSelectMode();
	}

	/** The next drag on the page selects text, which is underlined on release. */
	public final void enableUnderline() {
		this.markupType = "Underline";
		enterTextSelectMode();
	}

	/** Ends the freehand drawing (DeselectAnnotationRunnable): its tool leaves the page's touches, then the ink is saved. */
	public final void saveInk(InkAnnotation ink) {
		new DeselectAnnotationRunnable(this, ink).run();
	}

	/** The selection is let go and the ink added to the document when it has strokes (ApplyAnnotationChange); then done, if any, runs. */
	public final void saveInk(InkAnnotation ink, Runnable done) {
		new ApplyAnnotationChange(this, ink, getAnnotationService()).run();
		if (done != null) {
			done.run();
		}
	}

	/** Ends the freehand drawing of an ink without strokes, which adds nothing, and clears it from the page (AnnotationClearRunnable). */
	public final void discardInk(InkAnnotation ink) {
		new AnnotationClearRunnable(this, ink).run();
	}

	/** The ink being drawn takes the freehand width set now (AnnotationRefreshRunnable); then done runs. */
	public final void applyAnnotationChange(InkAnnotation ink, Runnable done) {
		new AnnotationRefreshRunnable(this, ink).run();
		done.run();
	}

	/** The ink takes the freehand width set now; with redraw, the page is drawn again. */
	final void refreshInkAnnotation(InkAnnotation ink, boolean redraw) {
		ink.setStrokeScale(LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND);
		if (redraw) {
			refresh();
		}
	}

	/** Annotation changes not yet saved to the file. */
	public final boolean hasPendingChanges() {
		return getAnnotationService().hasUnsavedChanges();
	}

	public final void setRefreshRequired(boolean required) {
		if (required) {
			refresh();
		}
	}

	public final void refreshAnnotationView() {
		refresh();
	}

	public final AudioRecorder getAudioRecorder() {
		return this.audioRecorder;
	}

	/** The device has a microphone to record with. */
	public final boolean isAudioRecordAvailable() {
		return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
	}

	/** The recording goes where the page is next pressed (MicPosterTouchListener); then done runs. */
	public final void insertAudio(String path, String mimeType, Runnable done) {
		this.touchHandler.setTouchListener(new MicPosterTouchListener(this, path, mimeType, done));
	}

	/** Puts the recording on the current page over rect (view pixels) as a screen annotation that plays it, with the poster shown; then done runs. */
	final void addPosterAnnotation(RectF rect, String path, String mimeType, Bitmap poster, Runnable done) {
		RectF box = new RectF(this.pageLayout.toPageX(rect.left), this.pageLayout.toPageY(rect.top), this.pageLayout.toPageX(rect.right), this.pageLayout.toPageY(rect.bottom));
		getAnnotationService().createScreenAnnotation(getCurrentPage(), this.pageLayout.getZoom(), box, new File(path), mimeType, poster);
		refresh();
		done.run();
	}

	/** Asks for an image file and puts the image on the current page, centred in the view. */
	public final Runnable getImageInsertAction() {
		return new FileChooseRunnable(this, true);
	}

	/** Asks for a file and attaches it to the current page. */
	public final void addFileAttachment() {
		new FileChooseRunnable(this, false).run();
	}

	/** Notes: the next tap on the page puts a note there; the tool hears it. Selections and other tools end first (NoteAnnotationStartRunnable). */
	public final void setNoteTool(Runnable tool) {
		this.noteTool = tool;
		new NoteAnnotationStartRunnable(this).run();
	}

	/** Puts the note tool on the page's touches, with the tool set last (setNoteTool). */
	final void startNoteAnnotation() {
		this.touchHandler.setTouchListener(new NoteTouchHandler(this, this.noteTool));
	}

	/** Puts a picture drawn over the view (rect in view pixels) on the current page as an image annotation. */
	public final void placeBitmap(Bitmap bitmap, RectF rect) {
		placeBitmap(bitmap, rect, null);
	}

	/** As placeBitmap(Bitmap, RectF); then runs done, if any. The part outside the page is left out. */
	public final void placeBitmap(Bitmap bitmap, RectF rect, Runnable done) {
		int page = this.pdf.getPage();
		float zoom = this.pageLayout.getZoom();
		RectF box = new RectF(this.pageLayout.toPageX(rect.left), this.pageLayout.toPageY(rect.top), this.pageLayout.toPageX(rect.right), this.pageLayout.toPageY(rect.bottom));
		if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.pdf.isLeftInDoublePageView(page)) {
			box.offset(-this.pageLayout.getPageWidth() * 0.5f, 0);
		}
		RectF part = new RectF(box);
		if (part.intersect(0, 0, getPageWidth(page, zoom), getPageHeight(page, zoom)) && (int) part.width() > 0 && (int) part.height() > 0) {
			int x = (int) (part.left - box.left), y = (int) (part.top - box.top);
			Bitmap image = Bitmap.createBitmap(bitmap, x, y, Math.min((int) part.width(), bitmap.getWidth() - x), Math.min((int) part.height(), bitmap.getHeight() - y));
			this.pdf.getAnnotationService().createImageAnnotation(page, zoom, part, image);
			refresh();
		}
		if (done != null) {
			done.run();
		}
	}

	/** Highlights the text of the column being read; the tool hears the highlight. */
	public final void setHighlightTool(ResultCallback tool) {
		post(new AnnotationFetchRunnable(this, tool));
	}

	/** Underlines the text of the column being read; the tool hears the underline. */
	public final void setUnderlineTool(ResultCallback tool) {
		post(new AnnotationLoadRunnable(this, tool));
	}

	// ------------------------------------------------------------------ selection, its menu and search

	/** The selected text, null for none. */
	public final String getSelectedText() {
		return this.selectionHandler.getSelectedText();
	}

	/** Selects the text block at the point of the page (at the current zoom), as a long press does. */
	final void selectTextAt(int x, int y) {
		if (this.selectionHandler.selectAtPoint(x, y)) {
			this.pageLayout.requestRedraw();
		}
	}

	/** Selects the image block at the point of the page (at the current zoom). */
	final void selectBlockAt(int x, int y) {
		SelectionWithIndex block = this.imageBlockSelector.findBlockAt(this.pdf.getPage(), this.pdf.getZoom(), x, y);
		if (block != null) {
			this.imageBlockSelector.setCurrent(block);
		}
	}

	/** A tap at the point of the page (at the current zoom); then the task runs. */
	final void tapAt(int x, int y, Runnable task) {
		this.touchHandler.handleTapAction(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, this.pageLayout.toViewX(x), this.pageLayout.toViewY(y), 0));
		if (task != null) {
			post(task);
		}
	}

	/** The callback hears the selected text, or null. */
	final void selectText(ResultCallback callback) {
		callback.onResult(getSelectedText());
	}

	/** Drops the text selection; its menu goes with it. */
	public final void clearSelection() {
		this.selectionHandler.clearSelection();
	}

	public final void hideContextMenu() {
		this.menuController.clear();
	}

	/** Text was selected (a long press selects the text block under it): its menu offers the copy, or with USE_ANNOTATION_ADD_CONTEXTMENU its highlight or underline (UpdateAddAnnotationMenu). */
	@Override
	public final void onSelectionChanged() {
		if (LibConfiguration.USE_ANNOTATION_ADD_CONTEXTMENU) {
			post(new UpdateAddAnnotationMenu(this, this.selectionHandler));
		} else {
			RectangleSelection selection = this.selectionHandler.getSelection();
			String key = "SelectionMenu : " + this.selectionHandler.getStartCaret().blockIndex + "," + this.selectionHandler.getStartCaret().charIndex + "-"
					+ this.selectionHandler.getEndCaret().blockIndex + "," + this.selectionHandler.getEndCaret().charIndex;
			List items = new ArrayList();
			items.add(new BaseMenuItem(ResourceStrings.copyLabel, new TextCopyTask(this)));
			post(new ShowSelectionMenu(this, key, selection, items));
		}
		refresh();
	}

	/** The add-annotation menu's commands: the text selected in the column being read highlighted or underlined (AnnotationFetchRunnable, AnnotationLoadRunnable). */
	final List getHighlightList() {
		List items = new ArrayList();
		items.add(new BaseMenuItem(ResourceStrings.highlightLabel, new AnnotationFetchRunnable(this, null)));
		items.add(new BaseMenuItem(ResourceStrings.underlineLabel, new AnnotationLoadRunnable(this, null)));
		return items;
	}

	/**
	 * The selection's menu shows again where the selection stands now that a zoom or a scroll moved
	 * it (ContentRefreshTask); the add-annotation menu, hidden, is shown again for its last key too.
	 */
	final void refreshContent() {
		hideContextMenu();
		this.lastMenuKey = null;
		onSelectionChanged();
	}

	@Override
	public final void onSelectionCleared() {
		post(new HideMenu(this));
		refresh();
	}

	/** An image block was selected or let go. */
	@Override
	public final void onSelectionChanged(SelectionPair pair) {
		refresh();
	}

	@Override
	public final void onSelectionEmpty() {
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void onLoadFinished() {
		refresh();
	}

	@Override
	public final void onColumnChanged() {
		refresh();
	}

	@Override
	public final void onColumnModeStarted() {
		refresh();
	}

	@Override
	public final void onColumnModeEnded() {
		refresh();
	}

	/**
	 * Searches the document for the text from the current page on (after the last page the
	 * first): every match is drawn on its page, and the view goes to the first page found.
	 */
	public final void findText(String keyword) {
		this.search.findText(keyword);
	}

	/** The search of the document's text. */
	public final ReaderView getReaderView() {
		return this.search;
	}

	// ------------------------------------------------------------------ listeners

	/** Null until a change listener is added; else this view, which tells them all. */
	final ChangeListener getChangeListener() {
		return this.changeListeners.isEmpty() ? null : this;
	}

	@Override
	public final void onChange() {
		for (Iterator it = new ArrayList(this.changeListeners).iterator(); it.hasNext();) {
			((ChangeListener) it.next()).onChange();
		}
	}

	public final void addChangeListener(ChangeListener listener) {
		if (!this.changeListeners.contains(listener)) {
			this.changeListeners.add(listener);
		}
	}

	public final void addViewEventListener(ViewEventListener listener) {
		if (!this.viewEventListeners.contains(listener)) {
			this.viewEventListeners.add(listener);
		}
	}

	/** The listener becomes the only one. */
	public final void setViewEventListener(ViewEventListener listener) {
		this.viewEventListeners.clear();
		addViewEventListener(listener);
	}

	/** Reset when the shown page is left. */
	public final void setResettable(Resettable resettable) {
		this.resettable = resettable;
	}

	// ------------------------------------------------------------------ the reader's frame

	/** The document's bookmarks, kept in the PDF. */
	public final BookmarkMenu getBookmarkMenu() {
		return this.pdf.getBookmarkService();
	}

	/** Tells the open document apart from the ones before it, for caches of its pages. */
	public final String getDocumentId() {
		return this.pdf.getUnsafeUidForOpenTime();
	}

	/** The current page's label, null when the document gives none. */
	public final String getPageLabel() {
		return getPageLabel(getCurrentPage());
	}

	public final String getPageLabel(int page) {
		return this.pdf.isOpened() ? this.pdf.getPageLabel(page) : null;
	}

	/** The document changed since it was opened or saved. */
	public final boolean isModified() {
		return this.pdf.isOpened() && this.pdf.isModified();
	}

	/** Annotations changed and not yet written. */
	public final boolean isAnnotationModified() {
		return this.pdf.isOpened() && this.pdf.getAnnotationService().hasUnsavedChanges();
	}

	/** Saves a document opened from a file in place; false when it can't be (a stream's) or fails. */
	public final boolean trySave() {
		if (!this.pdf.isOpened() || this.pdf.getOpenFrom() != PDF.OpenFrom.LocalPath) {
			return false;
		}
		return this.pdf.getAnnotationService().saveAnnotations();
	}

	/**
	 * Shows the page with the point of the view (as the page was) in it: at the page's fitting
	 * zoom, which the page is shown at, the whole page is in view.
	 */
	public final void showPage(int page, PointF center) {
		goToPage(page);
	}

	/** A progress dialog over the annotation's page until the renderer has drawn it (ShowProgressDialogTask); the annotation list's jump shows it. */
	public final void showPageProgress(Annotation annotation) {
		post(new ShowProgressDialogTask(this, getContext(), annotation));
	}

	/** Asks for a file and imports the annotations it holds (FileChooserRunnable); the callback hears those imported. */
	public final void importAnnotations(ResultCallback callback) {
		new FileChooserRunnable(new PdfActivityHost(this, callback), getContext(), new ValueHolder(Integer.valueOf(getCurrentPage()))).run();
	}

	public final boolean canGoTo(int page) {
		return this.pdf.isOpened() && this.pdf.isValidPage(page);
	}

	/** Stops what the page still has to play, before the document changes. */
	public final void cancelPendingWork() {
		stopPlaying();
	}

	/** Opens the document's file again at the current page. */
	public final void reload() {
		String path = this.filePath != null ? this.filePath : getSourcePath();
		int current = getCurrentPage();
		close();
		open(path, current);
	}

	/** Closes the document and leaves the reader. */
	public final void exit() {
		close();
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}

	/** The default action of the reader's primary button: the next page. */
	public final void performDefaultAction() {
		moveNextPage();
	}

	/** Copies the document's file to the path in the background; the listener hears the path or the failure. */
	public final void exportTo(String path, ResultListener listener) {
		new Thread(new ExportTask(this, path, listener)).start();
	}

	/** Voice reading runs. */
	public final boolean isMenuShowing() {
		return this.voiceReading;
	}

	/**
	 * Reads the page aloud once the reader confirmed it (choosing the voice's language, or
	 * fetching voice data when there is none); a page without text says so.
	 */
	public final void showMenu(String title, String confirmMessage, String changeLanguageLabel, String okLabel, String noVoiceDataMessage, String ignoreLabel,
			String searchDataLabel, String noTextInPageMessage, String noTextInColumnMessage) {
		this.voiceReading = true;
		this.tts.showConfirmDialog(getContext(), new VoiceReadingTask(this, noTextInPageMessage), title, confirmMessage, changeLanguageLabel, okLabel,
				noVoiceDataMessage, ignoreLabel, searchDataLabel);
	}

	/** Stops voice reading. */
	public final void hideMenu() {
		this.voiceReading = false;
		this.tts.stop();
	}

	/** The voice reading ended. */
	final void onVoiceReadingEnded() {
		this.voiceReading = false;
	}
}
