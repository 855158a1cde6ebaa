package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.List;

import udk.android.reader.pdf.selection.Selection;

final class ShowSelectionMenu implements Runnable {
    private PDFView view;
    private String s;
    private Selection selection;
    private List list;

    ShowSelectionMenu(PDFView view, String s, Selection selection, List list) {
        this.view = view;
        this.s = s;
        this.selection = selection;
        this.list = list;
    }

    @Override
    public final void run() {
        // Shows unconditionally, with no page check and no option view. The menu is confined to
        // the padded bounds of the view.
        this.view.menuController.showMenu(this.s, this.view.pageRenderer, this.selection, new RectF(this.view.paddingLeft, this.view.paddingTop, this.view.getWidth() - this.view.paddingRight, this.view.getHeight() - this.view.paddingBottom), this.list, null);
    }
}
