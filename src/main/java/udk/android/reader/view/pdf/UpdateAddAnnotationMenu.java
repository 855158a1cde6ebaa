package udk.android.reader.view.pdf;

import android.graphics.RectF;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.selection.RectangleSelection;

final class UpdateAddAnnotationMenu implements Runnable {
    private PDFView view;
    private SelectionHandler selHandler;

    UpdateAddAnnotationMenu(PDFView view, SelectionHandler selHandler) {
        this.view = view;
        this.selHandler = selHandler;
    }

    @Override
    public final void run() {
        // Key identifying the current selection and view state; the menu is only redrawn when it changes
        String menuKey = "AddAnnotationMenu : " + this.selHandler.getStartCaret().toString() + this.selHandler.getEndCaret().toString() + "_" + this.view.pageRenderer.getPageIndex() + this.view.pageRenderer.getScrollX() + this.view.pageRenderer.getScrollY() + this.view.pageRenderer.getZoomValue() + this.view.pageRenderer.getRotation();

        // A null lastMenuKey forces the first draw. The key is stored before the visibility check,
        // so the same state is not retried when the page was displayed and nothing was shown.
        if (this.view.lastMenuKey == null || !this.view.lastMenuKey.equals(menuKey)) {
            this.view.lastMenuKey = menuKey;
            RectangleSelection selection = this.view.getSelectionHandler().getSelection();
            boolean pageVisible = false;

            if (this.view.pageLayout != null) {
                RectF bounds = selection.getBounds(this.view.getPageRect());
                bounds.offset(this.view.pageRenderer.getOffsetX(), this.view.pageRenderer.getOffsetY());

                if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                    bounds.offset(this.view.pageRenderer.getZoomScale() * 0.5f, 0);
                }

                pageVisible = this.view.pageLayout.isDisplayed();
            }

            if (!pageVisible) {
                // The menu title is the key itself, and the items come from the view's highlight
                // list.
                this.view.menuController.show(menuKey, this.view.pageLayout, selection, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.view.getHighlightList(), null);
            }
        }
    }
}
