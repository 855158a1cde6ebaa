package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.View;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;

/**
 * Shows the annotation menu with the option view, anchored to the padded area of the view.
 */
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
        boolean pageVisible = false;

        if (this.view.pageLayout != null) {
            RectF bounds = this.annot.getBounds(this.view.getPageRect());
            bounds.offset(this.view.pageRenderer.getOffsetX(), this.view.pageRenderer.getOffsetY());

            if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView()) {
                bounds.offset(this.view.pageRenderer.getZoomScale() * 0.5f, 0);
            }

            pageVisible = this.view.pageLayout.isVisible();
        }

        // The menu appears only when there is no page layout or the layout reports not visible.
        // Otherwise the task does nothing.
        if (!pageVisible) {
            // The anchor is the view bounds minus padding. For example, a width of 1080 with 16 px
            // left and right padding spans x from 16 to 1064.
            this.view.menuController.show(this.title, this.view.pageLayout, this.annot, new RectF(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getWidth() - this.view.getPaddingRight(), this.view.getHeight() - this.view.getPaddingBottom()), this.itemList, this.optionView);
        }
    }
}
