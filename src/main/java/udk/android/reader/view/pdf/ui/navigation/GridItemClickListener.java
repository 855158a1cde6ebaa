/*
 * Click listener for BookmarkNavigationView that defers navigation by 300 ms. It posts a
 * GridItemClickRunnable, which turns the clicked position into a bookmark page and opens it.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkNavigationView list;
    final NavigationService service;

    GridItemClickListener(BookmarkNavigationView list, NavigationService service) {
        this.list = list;
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.list.postDelayed(new GridItemClickRunnable(this, position), 300L);
    }
}
