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
            this.view.menuController.show(this.s, this.view.pageLayout, this.selection, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.list, null);
        }
    }
}
