/*
 * Runnable that refreshes the menu of the PDF view it reaches through the listener's strikeout
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class StrikeoutRefreshTask implements Runnable {
    private StrikeoutSelectedListener listener;

    StrikeoutRefreshTask(StrikeoutSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.submenu.pdfView.getMenuController().refreshMenu();
    }
}
