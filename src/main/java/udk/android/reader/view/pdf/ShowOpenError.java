/*
 * Failure path of a SaveAsThread. It dismisses the thread's dialog, then shows a short save-failed
 * toast when there is no callback, or else passes an Exception carrying that text to the
 * callback's onError.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowOpenError implements Runnable {
    private SaveAsThread parent;

    ShowOpenError(SaveAsThread parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.dialog.dismiss();

        if (this.parent.callback == null) {
            Toast.makeText(this.parent.context, ResourceStrings.saveFailedMessage, Toast.LENGTH_SHORT).show();
        } else {
            this.parent.callback.onError(new Exception(ResourceStrings.saveFailedMessage));
        }
    }
}
