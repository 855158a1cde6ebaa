/*
 * When visible is true and allNonNull accepts the view's toolbar array, sets up each annotation
 * toolbar's shape tool against the view; otherwise it does nothing.
 */
package udk.android.reader.view.pdf;

import app.android.util.ValueChecker;

final class NotifyPageLayoutChanged implements Runnable {
    private PDFView view;
    private boolean visible;

    NotifyPageLayoutChanged(PDFView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (this.visible && ValueChecker.allNonNull(this.view.toolbars)) {
            for (AnnotationToolbar v : this.view.toolbars) {
                v.getShapeTool().setup(this.view);
            }
        }
    }
}
