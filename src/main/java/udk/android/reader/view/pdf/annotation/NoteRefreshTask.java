/*
 * Runnable that refreshes the menu of the PDF view it reaches through the owning task's note
 * submenu.
 */
package udk.android.reader.view.pdf.annotation;

final class NoteRefreshTask implements Runnable {
    private NoteSelectedTask owner;

    NoteRefreshTask(NoteSelectedTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.submenu.pdfView.getMenuController().refreshMenu();
    }
}
