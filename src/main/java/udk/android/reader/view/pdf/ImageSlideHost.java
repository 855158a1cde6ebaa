package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionExecutor;
import udk.android.reader.pdf.action.ActionListener;
import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationListener;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.ButtonAnnotation;
import udk.android.reader.pdf.annotation.TextFieldAnnotation;
import udk.android.reader.pdf.annotation.ComboBoxAnnotation;
import udk.android.reader.pdf.form.ComboField;
import udk.android.reader.pdf.form.FormAction;
import udk.android.reader.pdf.form.LineOption;
import udk.android.reader.pdf.form.RadioField;
import udk.android.widget.media.PlaybackListener;
import udk.android.widget.media.VideoPlayerView;
import udk.android.widget.media.imageslide.GifDecoder;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import app.android.util.CloseUtil;
import app.android.util.LogUtil;
import app.android.util.NotificationBarHelper;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

/**
 * Carries out the document's actions for the PDFView: a tapped annotation's actions, page links,
 * files and web links, sounds, which the view plays (when a sound ends by itself the actions
 * still waiting go on), and the other media of screen annotations: images, GIFs and slide shows
 * in an image slide view, HTML in a web view, video in a player with its seek bar, over the
 * annotation on its page (screen mode 0) or in a dialog.
 */
final class ImageSlideHost implements ActionListener, PlaybackListener, AnnotationListener {

	/** Each image of an animation stays this long (ms). */
	private static final long ANIMATION_FRAME_TIME = 1000L;

	private PDFView view;
	private ActionExecutor executor;
	/** The document (the media's page and spread). */
	final PDF pdfView;
	/** The media shown (a MediaItemView), null when none; also the lock for it. */
	final ValueHolder mediaHolder;
	/** The layer over the page that holds the media shown on it. */
	final PageOverlayLayout viewHolder;
	final MediaPlaybackHost controller;
	/** Opens a launch action's file through this host's launch (AnnotationActionRunnable). */
	private AnnotationActionHandler actionHandler;
	/** The media last played and when: the same again within a second is dropped. */
	String lastMediaUri;
	long lastMediaTime;
	private int shownPage;

	ImageSlideHost(PDFView view, ActionExecutor executor) {
		this.view = view;
		this.executor = executor;
		this.pdfView = view.getPDF();
		this.mediaHolder = new ValueHolder(null);
		this.viewHolder = view.getOverlayContainer();
		this.controller = new MediaPlaybackHost(this);
		this.actionHandler = new AnnotationActionHandler(this, view, executor);
	}

	/**
	 * The link or form action of a form button: a link opens in its window, once the reader says
	 * yes where links are confirmed (UIVIEW_ALWAYS_CONFIRM_FOR_LINK_EXECUTE); a form in this view.
	 */
	final void openLink(Context context, String uri, String target) {
		if (LibConfiguration.UIVIEW_ALWAYS_CONFIRM_FOR_LINK_EXECUTE) {
			new ConfirmDialogHost(this.view, context, uri, target, null).run();
		} else {
			launchLink(context, uri, target);
		}
	}

	/** Opens the link's address in the application that shows it. */
	final void launchLink(Context context, String uri, String target) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	final void openForm(Context context, String target) {
		this.view.open(target, 1);
	}

	final boolean isViewAttached() {
		return this.view.isAttachedToWindow();
	}

	final void executeAction(Action action, String name) {
		this.executor.executeAction(action, name);
	}

	final MediaItemView currentMediaView() {
		return (MediaItemView) this.mediaHolder.value;
	}

	/** Stops the media shown, which takes it off the page. */
	final void resetMedia() {
		MediaItemView media = currentMediaView();
		if (media != null) {
			media.release();
		}
	}

	final boolean needsRefresh() {
		return this.view.isLoaded();
	}

	final void refresh() {
		this.view.refresh();
	}

	/** Another page is shown: the media shows only on its page. */
	final void onPageShown(int page) {
		this.view.post(new PageVisibilityUpdater(this, this.shownPage, page));
		this.shownPage = page;
	}

	/**
	 * A tap on an annotation runs its actions (down, activate, up) off the UI thread; while a media
	 * is shown, only those of its page, a moment later. A text field's widget takes the typing,
	 * a choice field's opens its list, a check box or radio button is toggled.
	 */
	@Override
	public final void onTouch(AnnotationGroup group, MotionEvent event) {
		String[] names = { "D", null, "U" };
		for (int i = 0; i < names.length; i++) {
			Action action = Action.fromAnnotation(this.pdfView, group.annotation, names[i]);
			if (action != null) {
				Runnable task = new ActionPerformTask(this, action, names[i]);
				new Thread(currentMediaView() == null ? task : new ActionDelayedRunner(this, action, task)).start();
			}
		}
		if (group.annotation.isReadOnly()) {
			return;
		}
		if (group.annotation instanceof TextFieldAnnotation) {
			new AnnotationInputTask(this.view, group.annotation).run();
		} else if (group.annotation instanceof ComboBoxAnnotation && !this.pdfView.isEdupdf()) {
			showChoices((ComboField) group.annotation.getField());
		} else if (group.annotation instanceof ButtonAnnotation) {
			toggle(group.annotation);
		}
	}

	/** A choice field's drop-down: its options' labels, the one picked becomes its value. */
	private void showChoices(ComboField field) {
		List options = field.getOptions();
		String[] labels = new String[options.size()];
		String[] values = new String[options.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((LineOption) options.get(i)).getLabel();
			values[i] = ((LineOption) options.get(i)).getValue();
		}
		new AlertDialog.Builder(this.view.getContext()).setItems(labels,
				new ChoiceListener(new ChoiceFieldCallback(this.pdfView.getFormService(), field), values)).show();
	}

	/**
	 * A check box or radio button is set to its on state, or Off when it is on (a radio button
	 * only where FORM_RADIOFIELD_TOGGLE_ENABLE lets it).
	 */
	private void toggle(Annotation widget) {
		boolean off = widget.isOn() && (LibConfiguration.FORM_RADIOFIELD_TOGGLE_ENABLE || !(widget.getField() instanceof RadioField));
		this.pdfView.getFormService().setValue(widget.getField(), off ? "Off" : widget.getExportValue(), true);
	}

	@Override
	public final void onDoubleTap(AnnotationGroup group) {
	}

	@Override
	public final void onSelected(AnnotationGroup group) {
	}

	@Override
	public final void onDeselected() {
	}

	@Override
	public final void onAdded(AnnotationGroup group) {
	}

	@Override
	public final void onClear() {
	}

	@Override
	public final void onChanged(AnnotationGroup group) {
	}

	@Override
	public final void onResized(AnnotationGroup group) {
	}

	@Override
	public final void onRotated(AnnotationGroup group) {
	}

	@Override
	public final void onDeleted(AnnotationGroup group) {
	}

	@Override
	public final void onMoved(AnnotationGroup group) {
	}

	/** Page events run their actions off the UI thread: the page is shown on it. */
	@Override
	public final void handleGoTo(Action action) {
		this.view.post(new PageJumpRunnable(this.view, action.getDestPage()));
	}

	/** Another PDF, at its page. */
	@Override
	public final void handleGoToRemote(Action action) {
		Uri uri = action.getMediaContentUri(this.view.getContext(), true);
		if (uri != null) {
			this.view.open(uri.getPath(), action.getDestPage());
		}
	}

	@Override
	public final void handleGoToEmbedded(Action action) {
		handleGoToRemote(action);
	}

	@Override
	public final void handleLaunch(Action action) {
		Uri uri = action.getMediaContentUri(this.view.getContext(), true);
		if (uri != null) {
			new AnnotationActionRunnable(this.actionHandler, this.view.getContext(), uri.getPath()).run();
		}
	}

	/** Opens the file in the application that shows it; then the callback runs. */
	final void launch(Context context, String path, Runnable done) {
		NotificationBarHelper.openFile(context, new File(path));
		done.run();
	}

	/** An article thread starts on its page. */
	@Override
	public final void handleThread(Action action) {
		this.view.post(new PageJumpRunnable(this.view, action.getDestPage()));
	}

	@Override
	public final void handleUri(Action action) {
		String uri = action.getDestURI();
		if (ValueChecker.hasText(uri)) {
			FormAction link = new FormAction();
			link.uri = uri;
			this.view.post(new ExternalLinkRunnable(this.view, link));
		}
	}

	/**
	 * Plays, pauses or closes the action's media: sounds through the view, other media resolved
	 * here and shown on the UI thread.
	 */
	@Override
	public final void handleMedia(Action action, String command) {
		if ("multimedia_close".equals(command)) {
			this.view.stopAudio();
		} else if ("multimedia_pause".equals(command)) {
			this.view.pauseActions();
		} else if (action.isAudio()) {
			this.view.playAudio(action);
		} else {
			Context context = this.view.getContext();
			ValueHolder uri = new ValueHolder(null);
			new MediaUriResolver(this, uri, action, context).run();
			this.view.post(new ActionRunner(this, uri, action.getCaller(), action, null, action.getScreenMode(), command,
					action.getContentType(), context, 0, action.getCaller().getPage(), this.view, 0));
		}
	}

	@Override
	public final void onMediaPrepared(VideoPlayerView player) {
		this.view.refresh();
	}

	@Override
	public final void onStateChanged(VideoPlayerView player) {
		this.view.refresh();
	}

	@Override
	public final void onStopped() {
		this.view.onAudioEnded();
	}

	// ------------------------------------------------------------------ media

	/** A GIF's frames, each for its delay, once through. */
	static void playGifMedia(ImageSlideHost owner, Context context, Uri uri, Action action, ActionSource source, int flag,
			Integer screenNumber, int pageNo, boolean autoDismiss, RectF rect, int mode, Zoomable options) {
		GifDecoder decoder = new GifDecoder();
		InputStream in = null;
		try {
			in = new FileInputStream(uri.getPath());
			decoder.read(in);
		} catch (Exception e) {
			LogUtil.e(e);
			return;
		} finally {
			CloseUtil.closeQuietly(in);
		}
		ImageSlideViewEx slideView = new ImageSlideViewEx(context);
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			slideView.addSlide(decoder.getFrame(i), decoder.getDelay(i));
		}
		AnnotationService annotations = owner.pdfView.getAnnotationService();
		if (mode == 0) {
			slideView.start(true, false, new SlideCallbackWithRefresh(owner, slideView, autoDismiss, annotations, source));
			owner.viewHolder.addItem(slideView, new OverlayItem(pageNo, rect, new SlideCloseTask(owner, slideView, autoDismiss, annotations, source)));
		} else {
			ViewDialog dialog = new ViewDialog(slideView);
			slideView.start(true, false, new SlideDismissCallback(owner, slideView, autoDismiss, annotations, source, dialog));
			dialog.show();
		}
	}

	/** The images of a zip in its order: an animation plays once through, a slide show moves on by taps. */
	static void playSlideshowMedia(ImageSlideHost owner, Context context, Uri uri, Action action, ActionSource source, int flag,
			Integer screenNumber, int pageNo, boolean autoDismiss, RectF rect, int mode, Zoomable options) {
		ImageSlideViewEx slideView = new ImageSlideViewEx(context);
		ZipFile zip = null;
		try {
			zip = new ZipFile(uri.getPath());
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (!entry.isDirectory()) {
					InputStream in = zip.getInputStream(entry);
					slideView.addSlide(BitmapFactory.decodeStream(in), ANIMATION_FRAME_TIME);
					in.close();
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
			return;
		} finally {
			CloseUtil.closeQuietly(zip);
		}
		boolean animation = "application/vnd.ezpdf.zip-animation".equals(action.getContentType());
		AnnotationService annotations = owner.pdfView.getAnnotationService();
		if (mode == 0) {
			slideView.start(animation, !animation, new SlideCallbackWithRefreshTask(owner, slideView, autoDismiss, annotations, source));
			owner.viewHolder.addItem(slideView, new OverlayItem(pageNo, rect, new SlideOverlayCloseRunnable(owner, slideView, autoDismiss, annotations, source)));
		} else {
			ViewDialog dialog = new ViewDialog(slideView);
			slideView.start(animation, !animation, new ImageSlideCloseListener(owner, slideView, autoDismiss, annotations, source, dialog));
			dialog.show();
		}
	}

	/** The pages of an HTML zip (its index.html), over the annotation (the page redrawn when they leave it) or in a dialog. */
	static void openHtmlMedia(ImageSlideHost owner, Context context, Uri uri, int flag, RectF rect, int mode, Zoomable options) {
		WebView web = new WebView(context);
		web.setWebViewClient(new ContentWebViewClient(owner));
		web.loadUrl(Uri.withAppendedPath(uri, "index.html").toString());
		if (mode == 0) {
			owner.viewHolder.addItem(web, new OverlayItem(owner.pdfView.getPage(), rect, new OwnerRefreshRunnable(owner)));
		} else {
			new ViewDialog(web).show();
		}
	}

	/** An image in a dialog. */
	static void showImageMedia(ImageSlideHost owner, Context context, Uri uri, int mode, Zoomable options) {
		ImageSlideViewEx slideView = new ImageSlideViewEx(context);
		slideView.addSlide(BitmapFactory.decodeFile(uri.getPath()), 0L);
		slideView.start(false, false, null);
		new ViewDialog(slideView).show();
	}

	/** A video over the annotation, with its seek bar. */
	static void playMediaFallback(ImageSlideHost owner, Context context, Action action, Annotation annotation, int pageIndex, RectF rect,
			Uri uri, int flag, int pageNo, int duration) {
		owner.controller.play(context, pageIndex, rect, uri, duration);
	}
}
