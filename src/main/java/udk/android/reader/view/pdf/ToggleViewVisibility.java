/*
 * Sets, rather than flips, one view's visibility: true gives VISIBLE and false gives GONE.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class ToggleViewVisibility implements Runnable {
    private PDFView view;
    private View v;
    private boolean visible;

    ToggleViewVisibility(PDFView view, View v, boolean visible) {
        this.view = view;
        this.v = v;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.v.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
