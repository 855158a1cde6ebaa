/*
 * Runs whenever the attached dialog is dismissed, for any reason, and calls the activity's
 * clearExitDialog.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class ContentsDismissHandler implements DialogInterface.OnDismissListener {

    private final ContentsViewerActivity activity;

    ContentsDismissHandler(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearExitDialog();
    }
}
