package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;

/**
 * Asks whether a link's address may launch the application that opens it; Yes and No hand the
 * answer, with the link's request (its target window) and the callback, to the view's
 * handleConfirmation.
 */
final class ConfirmDialogHost implements Runnable {

	final PDFView view;
	final String request;
	final ResultCallback callback;
	private Context context;
	private String uri;

	ConfirmDialogHost(PDFView view, Context context, String uri, String request, ResultCallback callback) {
		this.view = view;
		this.context = context;
		this.uri = uri;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(this.context).setMessage(ResourceStrings.launchAppQuestion + "\n" + this.uri)
				.setPositiveButton(ResourceStrings.yesLabel, new ConfirmYesClickListener(this, this.uri))
				.setNegativeButton(ResourceStrings.noLabel, new ConfirmNoClickListener(this, this.uri)).show();
	}
}
