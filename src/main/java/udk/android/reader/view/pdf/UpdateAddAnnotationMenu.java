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
        String menuKey = "AddAnnotationMenu : " + this.selHandler.getStartCaret().toString() + this.selHandler.getEndCaret().toString() + "_" + this.view.pdf.getPage() + this.view.pageLayout.getOffsetX() + this.view.pageLayout.getOffsetY() + this.view.getZoom() + this.view.getRotation();

        // A null lastMenuKey forces the first draw. The key is stored before the scrolling check,
        // so the same state is not retried when the page was scrolling and nothing was shown.
        if (this.view.lastMenuKey == null || !this.view.lastMenuKey.equals(menuKey)) {
            this.view.lastMenuKey = menuKey;
            RectangleSelection selection = this.view.getSelectionHandler().getSelection();
            boolean scrolling = false;

            if (this.view.pageLayout != null) {
                RectF bounds = selection.getBounds(this.view.getZoom());
                bounds.offset(this.view.pageLayout.getOffsetX(), this.view.pageLayout.getOffsetY());

                if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                    bounds.offset(this.view.pageLayout.getPageWidth() * 0.5f, 0);
                }

                scrolling = this.view.pageLayout.isScrolling();
            }

            // The menu appears unless the page is being scrolled, where it would stand off its place.
            if (!scrolling) {
                // The menu title is the key itself, and the items come from the view's highlight
                // list.
                this.view.menuController.show(menuKey, this.view.pageLayout, selection, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.view.getHighlightList(), null);
            }
        }
    }
}
