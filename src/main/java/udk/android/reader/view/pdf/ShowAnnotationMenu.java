/*
 * Shows the annotation context menu over the view's padded content area unless the page is
 * scrolling. It first works out the annotation's on-screen bounds from the zoom and the layout
 * offsets, shifting them for the right page in double-page mode, and reads the scroll state from
 * the page layout.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.View;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;

final class ShowAnnotationMenu implements Runnable {
    private PDFView view;
    private Annotation annot;
    private String title;
    private List itemList;
    private View optionView;

    ShowAnnotationMenu(PDFView view, Annotation annot, String title, List itemList, View optionView) {
        this.view = view;
        this.annot = annot;
        this.title = title;
        this.itemList = itemList;
        this.optionView = optionView;
    }

    @Override
    public final void run() {
        boolean scrolling = false;

        if (this.view.pageLayout != null) {
            // Example: with layout offsets (40, 10) the bounds move 40 right and 10 down; on the
            // right page of a 600-wide double spread they move 300 further right.
            RectF bounds = this.annot.getBounds(this.view.getZoom());
            bounds.offset(this.view.pageLayout.getOffsetX(), this.view.pageLayout.getOffsetY());

            if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                bounds.offset(this.view.pageLayout.getPageWidth() * 0.5f, 0);
            }

            scrolling = this.view.pageLayout.isScrolling();
        }

        // The menu appears unless the page is being scrolled, where it would stand off its place.
        if (!scrolling) {
            // With no page layout, scrolling stays false, so the menu is shown and receives a null
            // layout.
            this.view.menuController.show(this.title, this.view.pageLayout, this.annot, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.itemList, this.optionView);
        }
    }
}
