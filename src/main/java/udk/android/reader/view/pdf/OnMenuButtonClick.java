/*
 * Click listener that shows the view's menu controller; the clicked view itself is ignored.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class OnMenuButtonClick implements View.OnClickListener {
    private PDFView view;

    OnMenuButtonClick(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.getMenuController().show();
    }
}
