package udk.android.reader.view.pdf;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hears the keyboard come or go for the text being typed into an annotation, and draws the page
 * again.
 */
final class EditTextCallback extends ResultReceiver {

	private EditTextAnnotationRunnable owner;

	EditTextCallback(EditTextAnnotationRunnable owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
		this.owner.view.refresh();
	}
}
