/*
 * Makes the controller's navigator invisible when run as a deferred task.
 */
package udk.android.reader.view.pdf.ui;

final class HideRunnable implements Runnable {

    private PdfViewController owner;

    HideRunnable(PdfViewController owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.navigator.setVisible(false);
    }
}
