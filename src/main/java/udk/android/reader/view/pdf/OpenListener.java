package udk.android.reader.view.pdf;

import android.content.Context;
import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

/** Tells the reader that the document could not be opened. */
final class OpenListener {

	private Context context;

	OpenListener(Context context) {
		this.context = context;
	}

	final void onOpenFailed() {
		Toast.makeText(this.context, ResourceStrings.openFailedMessage, Toast.LENGTH_SHORT).show();
	}
}
