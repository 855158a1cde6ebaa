/*
 * Progress listener that forwards show and hide straight to the view's showProgress and
 * hideProgress and keeps no state of its own.
 */
package udk.android.reader.view.pdf;

import app.android.util.ProgressListener;

final class PageDisplayListener implements ProgressListener {
    private PDFView view;

    PageDisplayListener(PDFView view) {
        this.view = view;
    }

    @Override
    public final void show() {
        this.view.showProgress();
    }

    @Override
    public final void hide() {
        this.view.hideProgress();
    }
}
