/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's line submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class LineSelectedTask implements Runnable {
    private LineSelectedListener listener;

    LineSelectedTask(LineSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
