/*
 * Scrolls the banner's HorizontalScrollView fully to the right. DragListener posts it, so it runs
 * later on the UI thread, after the drop handling that added the item.
 */
package udk.android.setapp.activity;

import android.view.View;
import android.widget.HorizontalScrollView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class ScrollToEndRunnable implements Runnable {
    private final DragListener dragListener;

    ScrollToEndRunnable(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void run() {
        ((HorizontalScrollView) dragListener.activity.findViewById(R.id.scrollview)).fullScroll(View.FOCUS_RIGHT);
    }
}
