/*
 * Click listener that calls undo on the view's annotation toolbar, whichever view was clicked.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class OnToolbarClick implements View.OnClickListener {
    private PDFView view;

    OnToolbarClick(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.getAnnotationToolbar().undo();
    }
}
