/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's text box
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class TextBoxRefreshTask implements Runnable {
    private TextBoxSelectedListener listener;

    TextBoxRefreshTask(TextBoxSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
