/*
 * Starts playback of part of the activity's action list on its PDF view. In pressed mode it copies
 * count regions beginning at start and sets the mode to PLAY; otherwise it plays only the region
 * at start. Any playback already running is stopped first, and ContentsPlayFinishRunnable is
 * passed as the completion hook. The control and page buttons are refreshed afterwards.
 */
package udk.android.setapp.activity;

import android.content.Context;
import android.graphics.PointF;

import udk.android.reader.pdf.action.ActionRegion;
import udk.android.setapp.activity.ContentsViewerActivity.PLAYMODE;

final class ContentsPlayRunnable implements Runnable {

    final ContentsViewerActivity activity;
    final boolean pressed;
    private final int count;
    private final int start;
    private final Context context;
    private final PointF point;

    ContentsPlayRunnable(ContentsViewerActivity activity, boolean pressed, int count, int start, Context context, PointF point) {
        this.activity = activity;
        this.pressed = pressed;
        this.count = count;
        this.start = start;
        this.context = context;
        this.point = point;
    }

    @Override
    public void run() {
        ActionRegion[] action;

        if (this.pressed) {
            action = new ActionRegion[this.count];
            // Example: with start 2 and count 3, regions 2, 3 and 4 are played. If start plus
            // count exceeds the array length, arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(this.activity.actions, this.start, action, 0, this.count);
        } else {
            action = new ActionRegion[1];
            action[0] = this.activity.actions[this.start];
        }

        if (this.activity.pdfView.isPlaying()) {
            this.activity.pdfView.stopPlaying();
        }

        // Without a touch point, the page index and the zoom value are both passed as zero.
        int playingPageIndex = point != null ? this.activity.pdfView.getCurrentPage() : 0;
        float playingAngle = point != null ? this.activity.pdfView.getZoom() : 0;

        Runnable finishRunnable = new ContentsPlayFinishRunnable(this);
        this.activity.pdfView.playActions(this.context, action, playingPageIndex, playingAngle, this.point, this.pressed, finishRunnable);

        // A single-region tap leaves the play mode unchanged.
        if (this.pressed) {
            this.activity.playMode = PLAYMODE.PLAY;
        }

        this.activity.updateControlButton();
        this.activity.updatePageButtons();
    }
}
