/*
 * Shows the animated next-page button and hides the playback control button. This happens only
 * when params reports the last file playing and the activity reports the same section.
 */
package udk.android.setapp.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class ContentsNextPageAnimationRunnable implements Runnable {

    private final ContentsViewerActivity activity;

    ContentsNextPageAnimationRunnable(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // If either check fails nothing changes, so both buttons keep whatever visibility they
        // had.
        final boolean visible = this.activity.params.isLastFilePlaying() && this.activity.isSameSection();

        if (visible) {
            ImageView nextButton = (ImageView)this.activity.findViewById(R.id.contents_next_page);

            nextButton.setImageResource(R.anim.content_btn_right_ani);
            nextButton.setVisibility(View.VISIBLE);

            // The cast assumes the resource set above inflates to an AnimationDrawable, which must
            // be started explicitly or only its first frame is shown.
            AnimationDrawable ad = (AnimationDrawable) nextButton .getDrawable();
            if (ad != null) {
                ad.start();
            }

            ImageView contentsControl = (ImageView)this.activity.findViewById(R.id.contents_control);
            contentsControl.setVisibility(View.GONE);
        }
    }
}
