/*
 * Runnable that shows a long toast with a message, using the context of the given DocumentInfo; as
 * with any Toast, it must run on a looper thread.
 */
package udk.android.reader.pdf;

import android.widget.Toast;

final class ShowToastTask implements Runnable {

	private PDF pdf;
	private DocumentInfo host;
	private String message;

	ShowToastTask(PDF pdf, DocumentInfo host, String message) {
		this.pdf = pdf;
		this.host = host;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(host.getContext(), this.message, Toast.LENGTH_LONG).show();
	}

}
