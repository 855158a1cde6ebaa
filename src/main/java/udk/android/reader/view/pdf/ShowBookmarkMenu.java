/*
 * Shows the view's menu titled with the given string for an indexed selection. Its bounds are the
 * view's size minus padding and it has no option view; unlike the annotation menu, it does not
 * check scrolling.
 */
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
        this.view.menuController.show(this.s, this.view.pageLayout, this.index, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.list, null);
    }
}
