/*
 * Posted by ErrorCallback.accept. Shows a short toast with the processing-failure text followed by
 * the exception's message, which reads "null" when the exception has no message.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowErrorToastTask implements Runnable {

	private ErrorCallback callback;
    private Exception exception;

    ShowErrorToastTask(ErrorCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.view.getContext(), ResourceStrings.processFailureMessage + " : " + this.exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
