/*
 * In an editable view, hides the context menu and toolbar, clears the selection, and then runs the
 * view's own image insert action.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;

final class ImageInsertRunnable implements Runnable {

    private PDFView view;

    ImageInsertRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.isEditable()) {
            view.hideContextMenu();
            view.clearSelection();
            view.hideToolbar();
            view.getImageInsertAction().run();
        }
    }

}
