/*
 * Shows or hides one view: true makes it VISIBLE, and false makes it GONE, so the hidden view
 * takes no layout space.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class SetViewVisibility implements Runnable {
    private PDFView view;
    private View v;
    private boolean visible;

    SetViewVisibility(PDFView view, View v, boolean visible) {
        this.view = view;
        this.v = v;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.v.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
