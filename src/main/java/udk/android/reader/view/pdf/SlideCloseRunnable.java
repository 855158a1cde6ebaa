/*
 * Closes the slide view, refreshes the media annotation behind the action when the listener's flag
 * asks for it, then dismisses the dialog.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.MediaAnnotation;

final class SlideCloseRunnable implements Runnable {

	private ImageSlideCloseListener owner;

	SlideCloseRunnable(ImageSlideCloseListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.slideView.close();

		// The cast assumes the action is a MediaAnnotation whenever refreshAnnotation is set.
		if (this.owner.refreshAnnotation) this.owner.annotationHolder.updateAnnotation((MediaAnnotation) this.owner.action, false);

		this.owner.dialog.dismiss();
	}
}
