/*
 * Whenever the sample buy dialog is dismissed, by any route, this listener calls the viewer
 * activity's clearSampleBuyDialog.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class ContentsSampleBuyDismissListener implements DialogInterface.OnDismissListener {

    private final ContentsViewerActivity activity;

    ContentsSampleBuyDismissListener(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearSampleBuyDialog();
    }
}
