/*
 * Fill-blank button handler for ContentsExitDialog. It plays the button sound, calls onFillBlank
 * and then dismisses; the listener is called without a null check.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class FillBlankClickListener implements View.OnClickListener {
	final ContentsExitDialog dialog;

	FillBlankClickListener(ContentsExitDialog parent) {
		dialog = parent;
	}

	@Override
	public final void onClick(View v) {
		SoundPlayer.getInstance().playSound(dialog.context, R.raw.e146717_fins_button);
		
		dialog.listener.onFillBlank();
		dialog.dismiss();
	}
}
