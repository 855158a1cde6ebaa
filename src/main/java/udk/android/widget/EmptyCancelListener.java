/*
 * Dialog cancel handler that takes no action, so cancelling the dialog reports nothing to the
 * caller.
 */
package udk.android.widget;

import android.content.DialogInterface;

import app.android.util.ValueCallback;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    private ValueCallback callback;

    EmptyCancelListener(final ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        /* nothing to do */
    }
}
