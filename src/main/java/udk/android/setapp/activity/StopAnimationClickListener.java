/*
 * Cuts the guide animation short on a click. It stops the AnimationDrawable if guideView holds
 * one, then clears and hides guideView and the dim layer as HintAnimationView does at the last
 * frame.
 */
package udk.android.setapp.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class StopAnimationClickListener implements View.OnClickListener {
    private final MainActivity activity;

    StopAnimationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        AnimationDrawable anim = (AnimationDrawable) activity.guideView.getDrawable();
        if (anim != null) anim.stop();

        activity.guideView.setImageDrawable(null);
        activity.guideView.setVisibility(View.GONE);
        activity.dimmLayout.setVisibility(View.GONE);

    }
}
