/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's underline
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class UnderlineRefreshTask implements Runnable {
    private UnderlineSelectedListener listener;

    UnderlineRefreshTask(UnderlineSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
