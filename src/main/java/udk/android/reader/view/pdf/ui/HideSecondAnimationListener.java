/*
 * Removes the panel's background view from layout once its animation ends. The start and repeat
 * events are ignored.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideSecondAnimationListener implements Animation.AnimationListener {

	private AnnotationPanel panel;

	HideSecondAnimationListener(AnnotationPanel panel) {
		this.panel = panel;
	}

	public final void onAnimationEnd(Animation animation) {
		// Like the content view, the background is set GONE rather than INVISIBLE, so it gives up
		// its layout space.
		this.panel.backgroundView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
