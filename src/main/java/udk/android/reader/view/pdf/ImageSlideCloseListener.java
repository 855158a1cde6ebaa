/*
 * Carries what is needed to close an image slide show, and when the slide callback fires, hands
 * that work to SlideCloseRunnable. The last five fields are package-visible so the runnable can
 * read the slide view, the refresh flag, the annotation service, the action and the dialog.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;
import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import udk.android.widget.media.imageslide.SlideCallback;

final class ImageSlideCloseListener implements SlideCallback {

	private ImageSlideHost host;
	final ImageSlideViewEx slideView;
	final boolean refreshAnnotation;
	final AnnotationService annotationHolder;
	final ActionSource action;
	final ViewDialog dialog;

	ImageSlideCloseListener(ImageSlideHost host, ImageSlideViewEx slideView, boolean refreshAnnotation, AnnotationService annotationHolder, ActionSource action, ViewDialog dialog) {
		this.host = host;
		this.slideView = slideView;
		this.refreshAnnotation = refreshAnnotation;
		this.annotationHolder = annotationHolder;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onSlide() {
		// Goes through the UI-thread helper because SlideCloseRunnable closes a view and dismisses
		// a dialog.
		ThreadUtil.checkAndRunOnUiThread(new SlideCloseRunnable(this));
	}
}
