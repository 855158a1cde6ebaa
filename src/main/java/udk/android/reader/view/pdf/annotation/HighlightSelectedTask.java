/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's highlight
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class HighlightSelectedTask implements Runnable {
    private HighlightSelectedListener listener;

    HighlightSelectedTask(HighlightSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
