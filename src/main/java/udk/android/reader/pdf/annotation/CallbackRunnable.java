/*
 * Runnable that, when run, passes the current value of a shared ValueHolder to a ResultCallback.
 * The value is read at run time, not when the task is built.
 */
package udk.android.reader.pdf.annotation;

import app.android.util.ResultCallback;
import app.android.util.ValueHolder;

final class CallbackRunnable implements Runnable {
	private AnnotationService owner;
	private ResultCallback listener;
	private ValueHolder annotation;
	
	CallbackRunnable(AnnotationService owner, ResultCallback listener, ValueHolder annotation) {
		this.owner = owner;
		this.listener = listener;
		this.annotation = annotation;
	}

	@Override
	public final void run() {
		if (listener != null) {
			// Does nothing when no listener was given.
			listener.onResult(annotation.value);
		}
	}

}
