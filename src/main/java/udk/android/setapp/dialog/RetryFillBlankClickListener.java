/*
 * Retry button handler for ContentsExitDialog. It plays the button sound, calls onRetry and then
 * dismisses; the button shows only when the dialog was built with retry set.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class RetryFillBlankClickListener implements View.OnClickListener{
	final ContentsExitDialog dialog;

	RetryFillBlankClickListener(ContentsExitDialog parent){
		dialog = parent;
	}

	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance().playSound(dialog.context, R.raw.e146717_fins_button);

		dialog.listener.onRetry();
		dialog.dismiss();
	}
}
