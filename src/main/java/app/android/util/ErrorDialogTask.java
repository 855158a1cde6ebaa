/*
 * The background step is empty, so the task only serves to show the dialog from onPostExecute on
 * the UI thread. The dialog cannot be cancelled, so its OK button, which ends the process through
 * ExitClickListener, is the only way to close it.
 */
package app.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 메세지 다이얼로그 화면을 보여주고 확인 시 시스템을 종료한다.
 */
final class ErrorDialogTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private String message;

	ErrorDialogTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton("OK", new ExitClickListener(this)).show();
	}

} // ErrorDialogTask
