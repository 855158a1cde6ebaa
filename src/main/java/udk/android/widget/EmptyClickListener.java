/*
 * Dialog button handler that takes no action, so pressing that button reports nothing to the
 * caller.
 */
package udk.android.widget;

import android.content.DialogInterface;

import app.android.util.ValueCallback;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    private ValueCallback callback;

    EmptyClickListener(final ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        /* nothing to do */
    }
}
