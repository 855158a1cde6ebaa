/*
 * Refreshes the viewer's control button and then its page buttons, in that order, each time it
 * runs.
 */
package udk.android.setapp.activity;

final class ContentsRefreshRunnable implements Runnable {

    private final ContentsViewerActivity activity;

    ContentsRefreshRunnable(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateControlButton();
        activity.updatePageButtons();
    }
}
