/*
 * Shows the view's menu for a text selection, using the given title and item list and no option
 * view. Unlike ShowSelectionMenuWithHit, it does not check whether the page is scrolling.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.List;

import udk.android.reader.pdf.selection.Selection;

final class ShowSelectionMenuAtRect implements Runnable {
    private PDFView view;
    private String s;
    private Selection selection;
    private List list;

    ShowSelectionMenuAtRect(PDFView view, String s, Selection selection, List list) {
        this.view = view;
        this.s = s;
        this.selection = selection;
        this.list = list;
    }

    @Override
    public final void run() {
        // Example: a 1080x1920 view with 16 px padding on every side gives bounds (16, 16, 1064,
        // 1904).
        this.view.menuController.show(this.s, this.view.pageLayout, this.selection, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.list, null);
    }
}
