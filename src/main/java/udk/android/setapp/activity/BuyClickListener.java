/*
 * Handles a buy click by showing a DownloadDialog when ConnectivityChecker reports a network, and
 * the activity's network error otherwise.
 */
package udk.android.setapp.activity;

import android.view.View;

import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.core.ConnectivityChecker;

final class BuyClickListener implements View.OnClickListener {

    final MainActivity activity;
    /**
     * Count of thumbnails that AdDialogDismissListener redraws after the dialog closes.
     */
    final int index;

    BuyClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {

        if (ConnectivityChecker.isNetworkAvailable(activity.context)) {
            DownloadDialog dialog = new DownloadDialog(activity.context);
            // The listener gets this object so it can read activity and index.
            dialog.setOnDismissListener(new AdDialogDismissListener(this));
            dialog.show();
        } else {
            activity.showNetworkError();
        }

    }
}
