package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import app.android.util.ResultCallback;

/**
 * which indexes the values shown; the callback hears the value picked.
 */
final class ValueChoiceListener implements DialogInterface.OnClickListener {
	private String[] values;
	private ResultCallback callback;

	ValueChoiceListener(String[] values, ResultCallback callback) {
		this.values = values;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.callback.onResult(this.values[which]);
	}
}
