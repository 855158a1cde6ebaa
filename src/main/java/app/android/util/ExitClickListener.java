/*
 * Click handler for the OK button of the ErrorDialogTask dialog; pressing it ends the whole
 * process with exit status 0.
 */
package app.android.util;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	private ErrorDialogTask owner;
	
	ExitClickListener(ErrorDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

} // ExitClickListener
