/*
 * Shows the menu for a rectangle selection over the view's padded content area unless the page is
 * scrolling. It first places the selection bounds on screen from the zoom and the layout offsets,
 * shifting them for the right page in double-page mode, and reads the scroll state from the page
 * layout.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.selection.RectangleSelection;

final class ShowSelectionMenuWithHit implements Runnable {
    private PDFView view;
    private RectangleSelection selection;
    private String s;
    private List list;

    ShowSelectionMenuWithHit(PDFView view, RectangleSelection selection, String s, List list) {
        this.view = view;
        this.selection = selection;
        this.s = s;
        this.list = list;
    }

    @Override
    public final void run() {
        boolean scrolling = false;

        if (this.view.pageLayout != null) {
            // Example: with zoom-scaled bounds at x 100 and a layout offset of 40, the left edge
            // lands at 140; on the right page of an 800-wide double spread it lands at 540.
            RectF bounds = this.selection.getBounds(this.view.getZoom());
            bounds.offset(this.view.pageLayout.getOffsetX(), this.view.pageLayout.getOffsetY());

            if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                bounds.offset(this.view.pageLayout.getPageWidth() * 0.5f, 0);
            }

            // When pageLayout is null, scrolling stays false and the menu is still shown.
            scrolling = this.view.pageLayout.isScrolling();
        }

        // The menu appears unless the page is being scrolled, where it would stand off its place.
        if (!scrolling) {
            this.view.menuController.show(this.s, this.view.pageLayout, this.selection, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.list, null);
        }
    }
}
