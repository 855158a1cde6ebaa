/*
 * Shows a long toast from onPostExecute on the UI thread, then starts a DelayedExitThread that
 * ends the process after delayMillis. The empty background step exists only to reach
 * onPostExecute.
 */
package app.android.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

final class ToastExitTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private String message;
	final long delayMillis;

	ToastExitTask(Context context, String message, final long delayMillis) {
		this.context = context;
		this.message = message;
		this.delayMillis = delayMillis;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		new DelayedExitThread(this).start();
	}

} // ToastExitTask
