/*
 * Exit button handler for ContentsExitDialog. It plays the close sound, reports the exit to the
 * listener and then dismisses; the listener is called without a null check, so it must be set.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class ExitClickListener implements View.OnClickListener {
	final ContentsExitDialog dialog;

	ExitClickListener(ContentsExitDialog parent) {
		dialog = parent;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.getInstance().playSound(dialog.context, R.raw.e191753_fins_button_6);
		
		dialog.listener.onExit();
		dialog.dismiss();
	}
}
