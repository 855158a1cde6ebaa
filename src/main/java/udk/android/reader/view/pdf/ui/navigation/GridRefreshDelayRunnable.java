/*
 * Posted 1 s after each render start to notify the bookmark adapter a second time, so the gallery
 * redraws its items.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class GridRefreshDelayRunnable implements Runnable {
    private BookmarkNavigationView list;

    GridRefreshDelayRunnable(BookmarkNavigationView list) {
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.adapter.notifyDataSetChanged();
    }
}
