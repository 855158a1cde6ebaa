package udk.android.reader.view.pdf.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import udk.android.reader.bitmap.BitmapCache;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.OutlineItem;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.control.FreehandToolbar;
import udk.android.reader.view.pdf.ui.navigation.NavigationService;
import udk.android.util.vo.menu.BaseMenuItem;
import udk.android.widget.DialogUtil;
import app.android.util.NotificationBarHelper;
import app.android.util.ResultCallback;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

/**
 * The reader screen's view: the PDFView with the top bar over it, the toolbar and the navigation
 * panels under it. It opens documents into the view, runs the bars' commands on the view and, on
 * back, saves a changed document if asked and closes it.
 */
public final class PdfViewController extends RelativeLayout implements DocumentStatusListener {

	Context context;
	Activity activity;
	Map options;
	Map extraParams;
	PDFView pdfView;
	NavigationService navigator;
	OutlineItem outlineItem;
	/** Runs instead of closing the view when the view asks to leave. */
	Runnable pendingRunnable;
	/** Runs instead of the view's default action on the primary button. */
	Runnable primaryAction;
	/** The popup menu opens at this view. */
	View anchorView;
	/** The top bar: its list button opens the outline when the document has one. */
	TopBarView controlPanel;
	/** The navigation panels, made active once the document is ready. */
	NavigationService mainPanel;
	/** The toolbar under the page, shown when LibConfiguration.USE_TOOLBAR is on. */
	LinearLayout toolbar;

	public PdfViewController(Activity activity, Properties options) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		this.options = options;
		this.extraParams = new HashMap();
		this.pdfView = new PDFView(activity, null);
		addView(this.pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.pdfView.getPDF().addListener(this);

		this.controlPanel = new TopBarView(activity);
		this.controlPanel.setVisibility(View.GONE);
		View listButton = this.controlPanel.findViewById(ViewIds.LIST_BUTTON);
		listButton.setOnClickListener(new ActionClickListener(this));
		View textButton = this.controlPanel.findViewById(ViewIds.TEXT_BUTTON);
		textButton.setOnClickListener(new ClickListener(this));
		this.controlPanel.findViewById(ViewIds.TITLE).setOnClickListener(new MenuClickListener(this, activity));
		this.anchorView = this.controlPanel;
		addView(this.controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout bottom = new LinearLayout(activity);
		bottom.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottom, bottomParams);
		// The strip of annotation tools, over the toolbar.
		LinearLayout.LayoutParams toolsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toolsParams.gravity = Gravity.CENTER_HORIZONTAL;
		bottom.addView(this.pdfView.getMenuController(), toolsParams);

		this.toolbar = new LinearLayout(activity);
		this.toolbar.setOrientation(LinearLayout.HORIZONTAL);
		this.toolbar.setVisibility(View.GONE);
		bottom.addView(this.toolbar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		this.navigator = new NavigationService(activity, this.pdfView, this.pdfView.getReaderView());
		this.mainPanel = this.navigator;
		bottom.addView(this.navigator.getView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final PDFView getPdfView() {
		return this.pdfView;
	}

	/** Shown while a document opens. */
	public final void setLoadingDrawable(AnimationDrawable drawable) {
		this.pdfView.setLoadingDrawable(drawable);
	}

	/**
	 * Opens the stream, else the URL, else the file at the path, at the page (the first for 0).
	 * The parameters go with a URL's document.
	 */
	public final void openDocument(String path, URL url, InputStream in, int page, float zoom, boolean keepViewMode, String option, Map params) {
		this.extraParams = params;
		if (in != null) {
			this.pdfView.open(in, page);
		} else if (url != null) {
			new OpenUrlCallback(this, url, page, zoom, keepViewMode, null).onResult(null);
		} else {
			this.pdfView.open(path, page);
		}
	}

	/**
	 * Back: a changed document asks whether to save it first (cancel stays in the reader); then
	 * the document closes and the callback hears it.
	 */
	public final void setBackListener(ResultCallback callback) {
		Runnable close = new ProgressRunnable(this, callback);
		if (this.pdfView.isOpened() && (this.pdfView.isModified() || this.pdfView.isAnnotationModified())) {
			new ConfirmCallback(this, close, new ConditionalRunCallback(this, close)).onResult(Boolean.TRUE);
		} else {
			close.run();
		}
	}

	/** The top bar, and the toolbar when it is used. */
	public final void showToolbar() {
		this.controlPanel.setVisibility(View.VISIBLE);
		if (LibConfiguration.USE_TOOLBAR) {
			this.toolbar.setVisibility(View.VISIBLE);
			this.pdfView.getMenuController().show();
		}
	}

	public final void refresh() {
		this.pdfView.refresh();
		this.navigator.refresh();
	}

	/** The list button: the document's outline, whose items jump to their pages. */
	final void handleActionClick() {
		this.pdfView.getPDF().getOutlineManager().showDialog(this.activity, new ModeSwitchListener(this), null, null, null, ResourceStrings.noOutlinesMessage,
				ResourceStrings.outlinesLabel, ResourceStrings.closeLabel, ResourceStrings.executeLinkLabel, ResourceStrings.expandItemLabel,
				ResourceStrings.collapseItemLabel);
	}

	/** The text button: what can be done with the selected text (with none, Search asks for the words), and the scrap export. */
	final void handleButtonClick() {
		List items = new ArrayList();
		if (LibConfiguration.UIVIEW_CONTENTS_TEXTCOPY_ENABLE) {
			Runnable copy = LibConfiguration.USE_TEXTFUNCTION_DEFAULT_COPY ? new CopyPostRunnableSecond(this) : new CopyPostRunnable(this);
			items.add(new BaseMenuItem(ResourceStrings.copyLabel, copy));
		}
		if (LibConfiguration.UIVIEW_CONTENTS_SEND_ENABLE) {
			items.add(new BaseMenuItem(ResourceStrings.webLabel, new CopyRunnable(this)));
		}
		Runnable search = ValueChecker.hasText(this.pdfView.getSelectedText()) ? new ForwardRunnable(this, new ApplyCurrentRunnable(this)) : new FindDialogRunnable(this);
		items.add(new BaseMenuItem(ResourceStrings.searchLabel, search));
		items.add(new BaseMenuItem(ResourceStrings.scrapLabel, new CreateScrapFileRunnable(this, this.context)));
		if (LibConfiguration.UIVIEW_SUPPORT_COLORDICT) {
			items.add(new BaseMenuItem(ResourceStrings.searchDataLabel, new PostRunnable(this)));
		}
		DialogUtil.showPopupMenu(this.anchorView, items);
	}

	/** The selected text, made ready, is searched on the web once confirmed. */
	final void handleSelectedText(String text) {
		if (ValueChecker.hasText(text)) {
			new ConfirmDialogRunnable(this, text).run();
		}
	}

	/** Runs the bar's search; the navigation shows its progress. */
	final void runAction(Runnable action) {
		action.run();
		this.navigator.showSearchProgress();
	}

	/** The toolbar takes on the open document: its buttons, made once, and the bars shown. */
	final void updateToolbar() {
		if (this.toolbar.getChildCount() == 0) {
			addToolbarButton("thumb", new ThumbnailClickListener(this));
			addToolbarButton("butt_list", new ActionClickListener(this));
			addToolbarButton("butt_text", new ClickListener(this));
			addToolbarButton("mic", new ToggleClickListener(this));
			addToolbarButton("setting2", new MenuClickListener(this, this.context));
			FreehandToolbar pageBar = new FreehandToolbar(this.context);
			pageBar.setup(this.pdfView);
			this.toolbar.addView(pageBar);
		}
		showToolbar();
	}

	private void addToolbarButton(String icon, View.OnClickListener listener) {
		ImageView button = new ImageView(this.context);
		button.setImageBitmap(BitmapCache.getInstance().loadBitmap(icon));
		button.setOnClickListener(listener);
		int size = SystemUtil.dipToPixel(this.context, 40);
		this.toolbar.addView(button, new LinearLayout.LayoutParams(size, size));
	}

	/** The document closed on back: the bars go with it. */
	final void onDocumentClosed() {
		this.navigator.setVisible(false);
		this.toolbar.setVisibility(View.GONE);
		this.pdfView.getMenuController().hide();
	}

	/** Selected text as one line: runs of white space become one space. */
	static String prepareText(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("\\s+", " ").trim();
	}

	static void copyText(PdfViewController controller, String text) {
		NotificationBarHelper.copyToClipboard(controller.context, text);
		Toast.makeText(controller.context, ResourceStrings.textCopiedMessage, Toast.LENGTH_SHORT).show();
	}

	/** Shows the outline item's page. */
	static void openOutline(PdfViewController controller, OutlineItem item) {
		controller.outlineItem = item;
		new LinkActionRunnable(controller, item).run();
	}

	@Override
	public final void onOpen(RenderOptions ro) {
	}

	/** The document is ready: the bars take it on, on the UI thread. */
	@Override
	public final void onPDFReady(RenderOptions ro) {
		post(new ToolbarUpdateRunnable(this));
	}

	@Override
	public final void onStatusChanging(RenderOptions ro) {
	}

	@Override
	public final void onStatusChanged(RenderOptions ro) {
		post(new RefreshRunnable(this));
	}

	@Override
	public final void onMemoryLack(RenderOptions ro) {
	}

	@Override
	public final void onClose(RenderOptions ro) {
	}
}
