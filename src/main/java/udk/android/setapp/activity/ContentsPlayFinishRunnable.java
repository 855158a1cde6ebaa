/*
 * Completion hook handed to playActions. After a pressed, multi-region playback it calls the
 * activity's advanceAfterPlayback; after a single-region playback it only sets the play mode to
 * STOP.
 */
package udk.android.setapp.activity;

import udk.android.setapp.activity.ContentsViewerActivity.PLAYMODE;

final class ContentsPlayFinishRunnable implements Runnable {

    final ContentsPlayRunnable task;

    ContentsPlayFinishRunnable(ContentsPlayRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.pressed) {
            task.activity.advanceAfterPlayback();
        } else {
            task.activity.playMode = PLAYMODE.STOP;
        }
    }
}
