/*
 * Click listener that shows the annotation menu, passing the PDF view rather than the clicked
 * view.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class OnOptionsClick implements View.OnClickListener {
    private PDFView view;

    OnOptionsClick(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.getAnnotationMenu().show(this.view);
    }
}
