/*
 * When executed, marks the host's navigation service as not shown through the static setShown
 * call.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class HideNavigationRunnable implements Runnable {
    private NavigationHost host;

    HideNavigationRunnable(NavigationHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        NavigationService.setShown(this.host.service, false);
    }
}
