package udk.android.setapp.activity;

import android.text.TextUtils;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.dialog.MessageDialog;

/**
 * Shows one MessageDialog with a generic error text, adding a non-empty detail in parentheses on a
 * new line. Nothing is shown while another alertDialog is open.
 */
final class ErrorDialogRunnable implements Runnable {
    final MainActivity activity;
    private final String detail;

    ErrorDialogRunnable(MainActivity activity, String detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {

        if (activity.alertDialog == null) {
            String message = activity.getString(R.string.string_key_180);
            // TextUtils.isEmpty treats both null and "" as empty, so neither adds the parentheses.
            if (!TextUtils.isEmpty(detail)) {
                message += "\n(" + detail + ")";
            }
            activity.alertDialog = new MessageDialog(activity.context, message);
            // ErrorDismissListener frees the slot when this dialog closes.
            activity.alertDialog.setOnDismissListener(new ErrorDismissListener(this));
            activity.alertDialog.show();
        }

    }
}
