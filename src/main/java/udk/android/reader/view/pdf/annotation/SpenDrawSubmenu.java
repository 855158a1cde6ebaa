/*
 * S Pen variant of the draw submenu. Opening it in an editable view hides the context menu and
 * toolbar, clears the selection and starts an SCanvasDrawView. Closing it confirms the drawing and
 * passes the bitmap to the callback.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Bitmap;

import app.android.util.ResultCallback;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.SCanvasDrawView;

final class SpenDrawSubmenu extends MenuCategory {

    private PDFView view;

    private ResultCallback callback;

    SpenDrawSubmenu(PDFView view, ResultCallback rc) {
        this.view = view;
        this.callback = rc;
    }

    @Override
    public final void onOpen() {
        if (view.isEditable()) {
            view.hideContextMenu();
            view.clearSelection();
            view.hideToolbar();

            // The boolean result is not used here. The pen and erase items later fetch the draw
            // view by casting it.
            view.getDrawController().startDrawView(SCanvasDrawView.class);
        }
    }

    @Override
    public final void onClose() {
        Bitmap b = view.getDrawController().confirmDrawing();
        this.callback.onResult(b);
    }

    @Override
    public final String getTitle() {
        return "TOOLBAR_SUBMENU_DRAW";
    }
}
