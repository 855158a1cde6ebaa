/*
 * Deferred click action that looks up the bookmark by position only when it runs. The page
 * therefore comes from the adapter's contents at that moment, not at click time.
 */
package udk.android.reader.view.pdf.ui.navigation;


final class GridItemClickRunnable implements Runnable {
    private GridItemClickListener listener;
    private int position;

    GridItemClickRunnable(GridItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Opens the page of the bookmark at the item's position.
        int page = this.listener.list.adapter.getBookmark(this.position).getPage();
        this.listener.service.goToPage(page);
    }
}
