/*
 * Shows a short toast using the view's context; SystemUtil.copyToClipboardAndToast posts it to
 * that view so it runs on the UI thread.
 */
package app.android.util;

import android.view.View;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	private View target;
	private String message;

	ToastRunnable(View target, String message) {
		this.target = target;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(target.getContext(), message, Toast.LENGTH_SHORT).show();
	}

} // ToastRunnable
