/*
 * Posted by WaitForDocumentThread once rendering is no longer busy; it dismisses that thread's
 * progress dialog.
 */
package udk.android.reader.view.pdf;

final class DismissProgressRunnable implements Runnable {
    private WaitForDocumentThread parent;

    DismissProgressRunnable(WaitForDocumentThread parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.dialog.dismiss();
    }
}
