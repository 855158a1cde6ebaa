/*
 * Cancelling the console dialog nulls consoleResult, so later callbackDebuglog output goes to the
 * log instead of the dialog.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ConsoleCancelListener implements DialogInterface.OnCancelListener {
	private JavaScriptService service;

	ConsoleCancelListener(JavaScriptService service) {
		this.service = service;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		this.service.consoleResult = null;
	}
}
