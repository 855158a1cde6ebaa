package udk.android.reader.view.pdf.ui.navigation;

/**
 * Runs on the UI thread through View.postDelayed. Checks left over from earlier selections do
 * nothing, so a fast scroll leads to a single load.
 */
final class DelayedSelectionCheck implements Runnable {
    private GalleryItemSelectListener selectionListener;
    private int position;

    DelayedSelectionCheck(GalleryItemSelectListener listener, int position) {
        this.selectionListener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Load only if the selection has not changed in the meantime
        if (selectionListener.list.selectedIndex == this.position) {
            selectionListener.list.loadThumbnails();
        }

    }
}
