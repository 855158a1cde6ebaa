package udk.android.setapp.activity;

import udk.android.setapp.dialog.ExitDialogListener;

final class FillBlankDialogListener implements ExitDialogListener {

	final FillBlankActivity activity;

	FillBlankDialogListener(FillBlankActivity activity) {
		this.activity = activity;
	}

	public final void onExit() {
		this.activity.finish();
	}

	public final void onFillBlank() {
	}

	public final void onRetry() {

		FillBlankActivity.access$3300(this.activity);
		FillBlankActivity.access$3400(this.activity);
	}
}
