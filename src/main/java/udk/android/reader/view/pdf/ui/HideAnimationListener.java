/*
 * Removes the panel's content view from layout once its hide animation ends. The animation start
 * and repeat events are ignored.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

	private AnnotationPanel panel;

	HideAnimationListener(AnnotationPanel panel) {
		this.panel = panel;
	}

	public final void onAnimationEnd(Animation animation) {
		// GONE also frees the view's layout space, which INVISIBLE would keep.
		this.panel.contentView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
