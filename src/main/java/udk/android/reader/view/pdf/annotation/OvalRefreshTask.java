/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's oval submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class OvalRefreshTask implements Runnable {
    private OvalSelectedListener listener;

    OvalRefreshTask(OvalSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
