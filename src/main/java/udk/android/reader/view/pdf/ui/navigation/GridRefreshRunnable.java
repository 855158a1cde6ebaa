/*
 * Posted as soon as a render starts to notify the bookmark adapter, so the gallery redraws its
 * items.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class GridRefreshRunnable implements Runnable {
    private BookmarkNavigationView list;

    GridRefreshRunnable(BookmarkNavigationView list) {
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.adapter.notifyDataSetChanged();
    }
}
