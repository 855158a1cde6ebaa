/*
 * Deferred action for a bookmark click: it reads the clicked item from the adapter view's adapter
 * and asks the shared service to go to that page. The item must be an Integer page number, or the
 * cast fails.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.widget.AdapterView;

final class BookmarkClickRunnable implements Runnable {
    private BookmarkItemClickListener listener;
    private AdapterView parent;
    private int position;

    BookmarkClickRunnable(BookmarkItemClickListener listener, AdapterView parent, int position) {
        this.listener = listener;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        Integer item = (Integer) this.parent.getAdapter().getItem(this.position);
        this.listener.service.goToPage(item.intValue());
    }
}
