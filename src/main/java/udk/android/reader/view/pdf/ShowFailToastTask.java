/*
 * Posted by ErrorCallback.reject. Shows a short toast with the processCompletedMessage resource
 * string and no exception detail.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowFailToastTask implements Runnable {

	private ErrorCallback callback;

    ShowFailToastTask(ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.view.getContext(), ResourceStrings.processCompletedMessage, Toast.LENGTH_SHORT).show();
    }
}
