/*
 * Deferred action that calls clear on the view's menu controller.
 */
package udk.android.reader.view.pdf;

final class HideMenu implements Runnable {
    private PDFView view;

    HideMenu(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.menuController.clear();
    }
}
