/*
 * Selection listener for BookmarkNavigationView that schedules loading of the visible thumbnails 2
 * s after a selection. Nothing is scheduled while the bookmark menu is open. The delayed runnable
 * loads only if selectedPosition is unchanged.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;
import android.widget.AdapterView;

final class GridItemSelectListener implements AdapterView.OnItemSelectedListener {
    final BookmarkNavigationView list;

    GridItemSelectListener(BookmarkNavigationView list) {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (view != null && !this.list.bookmarkMenu.isOpen()) {
            this.list.selectedPosition = position;
            view.postDelayed(new GridSelectionDelayRunnable(this, position), 2000L);
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
