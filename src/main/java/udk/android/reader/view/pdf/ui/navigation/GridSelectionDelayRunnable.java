package udk.android.reader.view.pdf.ui.navigation;

/**
 * Each selection posts one of these. Only the one matching the latest selected position loads, so
 * rapid moves cause a single load.
 */
final class GridSelectionDelayRunnable implements Runnable {
    private GridItemSelectListener listener;
    private int position;

    GridSelectionDelayRunnable(GridItemSelectListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Load only if the selection has not changed in the meantime
        if (this.listener.list.selectedPosition == this.position) {
            this.listener.list.loadVisibleThumbnails();
        }

    }
}
