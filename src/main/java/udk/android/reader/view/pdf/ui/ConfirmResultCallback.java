package udk.android.reader.view.pdf.ui;

import app.android.util.CompletionCallback;
import udk.android.widget.ToastUtil;

final class ConfirmResultCallback implements CompletionCallback {

	private ConfirmClickListener listener;

	ConfirmResultCallback(ConfirmClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Success reports true and error reports false to the parent's callback, when one is set.
	 */
	public final void onSuccess() {
		if (this.listener.parent.callback != null) {
			this.listener.parent.callback.onResult(true);
		}
	}

	public final void onError(Throwable error) {
		// On error, the throwable's message is shown as a toast before false is reported.
		ToastUtil.showToast(this.listener.parent.controller.getContext(), error.getMessage());
		if (this.listener.parent.callback != null) {
			this.listener.parent.callback.onResult(false);
		}
	}
}
