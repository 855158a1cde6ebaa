package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.List;

final class ShowBookmarkMenu implements Runnable {
    private PDFView view;
    private String s;
    private SelectionWithIndex index;
    private List list;

    ShowBookmarkMenu(PDFView view, String s, SelectionWithIndex index, List list) {
        this.view = view;
        this.s = s;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void run() {
        // Uses the same padded-bounds anchor as the selection menus, keyed by a
        // SelectionWithIndex. No option view is passed.
        this.view.menuController.showMenu(this.s, this.view.pageRenderer, this.index, new RectF(this.view.paddingLeft, this.view.paddingTop, this.view.getWidth() - this.view.paddingRight, this.view.getHeight() - this.view.paddingBottom), this.list, null);
    }
}
