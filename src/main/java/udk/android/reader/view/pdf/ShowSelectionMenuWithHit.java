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
        boolean pageVisible = false;

        if (this.view.pageLayout != null) {
            RectF bounds = this.selection.getBounds(this.view.getPageRect());
            bounds.offset(this.view.pageRenderer.getOffsetX(), this.view.pageRenderer.getOffsetY());

            if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                bounds.offset(this.view.pageRenderer.getZoomScale() * 0.5f, 0);
            }

            // Checks isDisplayed, whereas ShowAnnotationMenu checks isVisible.
            pageVisible = this.view.pageLayout.isDisplayed();
        }

        // The menu appears only when there is no page layout or it is not displayed. Otherwise the
        // task does nothing.
        if (!pageVisible) {
            this.view.menuController.showMenu(this.s, this.view.pageRenderer, this.selection, new RectF(this.view.paddingLeft, this.view.paddingTop, this.view.getWidth() - this.view.paddingRight, this.view.getHeight() - this.view.paddingBottom), this.list, null);
        }
    }
}
