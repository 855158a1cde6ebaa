/*
 * Toolbar action that, in an editable view, hides the context menu and toolbar, clears the
 * selection, and then starts free-text entry.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;

final class FreeTextRunnable implements Runnable {
    private PDFView view;

    FreeTextRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.isEditable()) {
            view.hideContextMenu();
            view.clearSelection();
            view.hideToolbar();
            view.startFreeText();
        }
    }
}
