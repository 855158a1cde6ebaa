/*
 * Answers the exit dialog for ContentsViewerActivity: retry does nothing, fill blank calls the
 * activity's openFillBlank, and exit finishes the activity.
 */
package udk.android.setapp.activity;

import udk.android.setapp.dialog.ExitDialogListener;

final class ContentsExitDialogCallback implements ExitDialogListener {

    final ContentsViewerActivity activity;

    ContentsExitDialogCallback(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onFillBlank() {
        activity.openFillBlank();
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
