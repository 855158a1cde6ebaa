/*
 * Submenu shared by the draw and sign menus. Opening it in an editable view starts a DrawView
 * through the view's draw controller. Closing it confirms the drawing and passes the resulting
 * bitmap to the callback chosen by PdfMenus.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Bitmap;

import app.android.util.ResultCallback;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.util.vo.menu.ViewMenuItem;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.DrawView;

final class DrawSubmenu extends MenuCategory {

    private PDFView view;

    private ViewMenuItem brush;

    private ViewMenuItem eraser;

    private ResultCallback callback;

    DrawSubmenu(PDFView view, ViewMenuItem brush, ViewMenuItem eraser, ResultCallback rc) {
        this.view = view;
        this.brush = brush;
        this.eraser = eraser;
        this.callback = rc;
    }

    @Override
    public final void onOpen() {
        if (view.isEditable()) {
            view.hideContextMenu();
            view.clearSelection();
            view.hideToolbar();
            // The brush and eraser highlights are set only when the draw view actually started,
            // because getDrawView is then cast to DrawView.
            if (view.getDrawController().startDrawView(DrawView.class)) {
                DrawView v = (DrawView) view.getDrawController().getDrawView();
                brush.setHighlighted(v.isCurrentDrawBrush());
                eraser.setHighlighted(v.isCurrentEraserBrush());
            }
        }
    }

    @Override
    public final void onClose() {
        // onClose does not check isEditable, so the callback receives confirmDrawing's result
        // whatever onOpen did.
        Bitmap b = view.getDrawController().confirmDrawing();
        this.callback.onResult(b);
    }

    @Override
    public final String getTitle() {
        return "TOOLBAR_SUBMENU_DRAW";
    }
}
