/*
 * Click listener that moves the text selection to the next column through the view's selection
 * handler.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class OnAnnotationClickH implements View.OnClickListener {
    private PDFView view;

    OnAnnotationClickH(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.getSelectionHandler().selectNextColumn();
    }
}
