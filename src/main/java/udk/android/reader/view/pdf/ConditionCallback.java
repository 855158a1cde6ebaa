/*
 * Tells the view's open listener that opening failed when the result is Boolean false. A true
 * result does nothing.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class ConditionCallback implements ResultCallback {
    private PDFView view;

    ConditionCallback(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a non-null Boolean, or the cast or unboxing throws.
        if (!((Boolean) result).booleanValue()) {
            this.view.openListener.onOpenFailed();
        }
    }
}
