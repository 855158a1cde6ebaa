package udk.android.reader.view.pdf;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hears the keyboard come or go for the text being typed into an annotation or a form field, and
 * draws the page again.
 */
final class EditTextCallback extends ResultReceiver {

	private PDFView view;

	EditTextCallback(EditTextAnnotationRunnable owner, Handler handler) {
		super(handler);
		this.view = owner.view;
	}

	EditTextCallback(AnnotationInputTask owner, Handler handler) {
		super(handler);
		this.view = owner.view;
	}

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
		this.view.refresh();
	}
}
