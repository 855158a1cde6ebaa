/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's rectangle
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class RectangleRefreshTask implements Runnable {
    private RectangleSelectedListener listener;

    RectangleRefreshTask(RectangleSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
