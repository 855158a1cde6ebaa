/*
 * Runs the parental gate's deferred work on the handler's thread. Message 101 carries a Boolean
 * match result in obj and opens a result dialog; 102 carries a sound resource id in arg1 and plays
 * it through the shared SoundPlayer.
 */
package udk.android.setapp.dialog;

import android.os.Handler;
import android.os.Message;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class ParentalGateHandler extends Handler {
    final ParentalGateDialog dialog;

    ParentalGateHandler(final ParentalGateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                boolean success = (boolean) msg.obj;
                // A result is dropped while an earlier result dialog is still showing, which also
                // absorbs the repeated results sent by presses after the fifth digit.
                if (this.dialog.messageDialog == null || !this.dialog.messageDialog.isShowing()) {
                    if (success) { // 코드 일치
                        // On a match the gate closes first, and confirming the result dialog goes
                        // through DialogResultAdapter to the purchase listener.
                        this.dialog.dismiss();

                        this.dialog.messageDialog = new MessageDialog(this.dialog.context, R.string.string_key_90, 0, R.string.string_key_600, new DialogResultAdapter(this.dialog));
                    } else { // 코드 불일치
                        // On a mismatch the gate stays open and the result dialog gets no confirm
                        // handler, only a dismiss listener built from the gate.
                        this.dialog.messageDialog = new MessageDialog(this.dialog.context, R.string.string_key_100, 0, R.string.string_key_600, null);
                        this.dialog.messageDialog.setOnDismissListener(new ParentalGateDismissListener(this.dialog));
                    }

                    if (this.dialog.messageDialog != null) {
                        this.dialog.messageDialog.show();
                    }
                }

                break;
            case 102:
                SoundPlayer.getInstance().playSound(this.dialog.context, msg.arg1);
                break;
        }
    }

}
