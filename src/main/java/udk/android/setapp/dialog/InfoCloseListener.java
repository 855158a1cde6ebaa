/*
 * Closes the information dialog on click. It first plays a button sound through the SoundPlayer
 * with the dialog's context, then dismisses the dialog.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class InfoCloseListener implements android.view.View.OnClickListener {

    final InfoDialog infoDialog;

    InfoCloseListener(InfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public final void onClick(View src) {
        SoundPlayer.getInstance().playSound(this.infoDialog.getContext(), R.raw.e191753_fins_button_6);
        this.infoDialog.dismiss();
        return;
    }

}
