/*
 * The background work behind BackgroundProgressClickListener. It punches the view's current page
 * using the two text bounds that listener holds.
 */
package udk.android.reader.view.pdf;

final class PageTransformRunnable implements Runnable {
    private BackgroundProgressClickListener owner;

    PageTransformRunnable(BackgroundProgressClickListener backgroundProgressClickListener) {
        this.owner = backgroundProgressClickListener;
    }

    @Override
    public final void run() {
        // The page number is read when this runs, not when the dialog button was clicked.
        this.owner.view.pdf.getPageTransformService().punch(this.owner.view.getCurrentPage(), this.owner.first, this.owner.second);
    }
}
