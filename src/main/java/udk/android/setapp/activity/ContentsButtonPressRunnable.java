/*
 * Sets or clears the pressed state of four viewer images together, using the flag given at
 * construction: home, rotation, next page and control.
 */
package udk.android.setapp.activity;

import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class ContentsButtonPressRunnable implements Runnable {

    private final ContentsViewerActivity activity;
    /**
     * True draws all four buttons pressed and false releases them; each button gets the same
     * value.
     */
    private final boolean visible;

    ContentsButtonPressRunnable(ContentsViewerActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        ((ImageView)this.activity.findViewById(R.id.contents_home)).setPressed(this.visible);
        ((ImageView)this.activity.findViewById(R.id.contents_rotation)).setPressed(this.visible);
        ((ImageView)this.activity.findViewById(R.id.contents_next_page)).setPressed(this.visible);
        ((ImageView)this.activity.findViewById(R.id.contents_control)).setPressed(this.visible);
    }
}
