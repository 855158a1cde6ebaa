/*
 * Routes overlay gestures on the contents viewer to the activity. Next and previous gestures first
 * stop any running playback and set the mode, so the page change is marked as a move during play
 * (PLAY_MOVE) or while stopped (STOP_MOVE); then the page turns. A tap goes to the activity's hit
 * test first, and reaches the PDF view only when no action region took it. Each entry point does
 * nothing while the activity refuses interaction.
 */
package udk.android.setapp.activity;

import android.graphics.Point;
import android.view.MotionEvent;

import udk.android.setapp.activity.ContentsViewerActivity.PLAYMODE;
import udk.android.setapp.view.OverlayTouchHandler;

final class ContentsTouchListener implements OverlayTouchHandler {

    private final ContentsViewerActivity activity;

    ContentsTouchListener(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        if (activity.canInteractNow()) {
            // STOP matches neither branch, so the page turns without a mode change or a
            // stopPlaying call.
            if (activity.playMode == PLAYMODE.PLAY || activity.playMode == PLAYMODE.PLAY_MOVE) {
                // 현재 플레이를 정지하고 페이지를 이동하게 되는 경우 플레이는 PLAY_MOVE(대기)가 된다.
                if (activity.pdfView.isPlaying()) {
                    activity.pdfView.stopPlaying();
                }

                activity.playMode = PLAYMODE.PLAY_MOVE;
            } else if (activity.playMode == PLAYMODE.PAUSE || activity.playMode == PLAYMODE.STOP_MOVE) {
                if (activity.pdfView.isPlaying()) {
                    activity.pdfView.stopPlaying();
                }

                activity.playMode = PLAYMODE.STOP_MOVE;
            }
            activity.goToNextPage();
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean didAction = false;

        if (activity.canInteractNow()) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The third argument is true in PLAY or PLAY_MOVE. The non-short-circuit | evaluates
            // both comparisons and gives the same result as ||.
            if (activity.handleTouchAt(x, y, activity.playMode == PLAYMODE.PLAY | activity.playMode == PLAYMODE.PLAY_MOVE)) {
                // The touch position, truncated to whole pixels, is kept on the activity as
                // pendingPoint.
                activity.pendingPoint = new Point((int) event.getX(), (int) event.getY());
                didAction = true;
            } else {
                activity.pdfView.dispatchTouch(event);
            }
        }

        // Returns false when interaction is blocked and when the tap was passed on to the PDF
        // view.
        return didAction;
    }

    @Override
    public void onPrevious() {
        if (activity.canInteractNow()) {
            // 현재 플레이를 정지하고 페이지를 이동하게 되는 경우 플레이는 PLAY_MOVE(대기)가 된다.
            if (activity.playMode == PLAYMODE.PLAY || activity.playMode == PLAYMODE.PLAY_MOVE) {
                if (activity.pdfView.isPlaying()) {
                    activity.pdfView.stopPlaying();
                }

                activity.playMode = PLAYMODE.PLAY_MOVE;
            } else if (activity.playMode == PLAYMODE.PAUSE || activity.playMode == PLAYMODE.STOP_MOVE) {
                if (activity.pdfView.isPlaying()) {
                    activity.pdfView.stopPlaying();
                }

                activity.playMode = PLAYMODE.STOP_MOVE;
            }
            activity.goToPreviousPage();
        }
    }
}
