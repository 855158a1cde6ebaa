/*
 * Hides the guide overlay when the guide animation reaches its last frame. The drawable is dropped
 * from guideView, and guideView and dimmLayout are set to GONE, as StopAnimationClickListener does
 * on a click.
 */
package udk.android.setapp.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import udk.android.setapp.view.LastFrameCallback;

final class HintAnimationView extends LastFrameCallback {

    private final MainActivity activity;

    HintAnimationView(MainActivity activity, AnimationDrawable drawable, Drawable.Callback callback) {
        super(drawable, callback);
        this.activity = activity;
    }

    @Override
    public final void onLastFrame() {
        activity.guideView.setImageDrawable(null);
        activity.guideView.setVisibility(View.GONE);
        activity.dimmLayout.setVisibility(View.GONE);
    }
}
