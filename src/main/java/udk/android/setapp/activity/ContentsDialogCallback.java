/*
 * Handles the answers of a confirm dialog for one item; text and showCancel are passed to the
 * download dialog, and ContentsDialogDismissListener later reads these fields through its parent
 * reference.
 */
package udk.android.setapp.activity;

import udk.android.setapp.dialog.ConfirmListener;
import udk.android.setapp.dialog.FileDownloadDialog;

/**
 * Confirm callback. On positive it opens one FileDownloadDialog, and the contents open when that
 * dialog is dismissed.
 */
final class ContentsDialogCallback implements ConfirmListener {

    final MainActivity activity;
    final String text;
    final String alternateText;
    /**
     * Also picks the file opened after the download: the sample page path when true, the full page
     * file when false.
     */
    final boolean showCancel;

    ContentsDialogCallback(MainActivity activity, String text, boolean showCancel) {
        this.activity = activity;
        this.alternateText = null;
        this.text = text;
        this.showCancel = showCancel;
    }

    @Override
    public void onPositive(Boolean mDontShowAgain) {
        // The null check allows only one download dialog at a time; ContentsDialogDismissListener
        // sets the field back to null on dismiss.
        if (activity.sampleDialog == null) {
            if (alternateText == null) {
                activity.sampleDialog = new FileDownloadDialog(activity.context, text, showCancel);
            } else {
                activity.sampleDialog = new FileDownloadDialog(activity.context, text, alternateText, showCancel);
            }
            activity.sampleDialog.show();
            activity.sampleDialog.setOnDismissListener(new ContentsDialogDismissListener(this));
        }
    }

    /**
     * A negative answer leaves everything as it is.
     */
    @Override
    public void onNegative(Boolean mDontShowAgain) {
    }
}
