/*
 * Click listener for a ThumbnailGallery that does not navigate at once. It posts a
 * BookmarkClickRunnable on the gallery, which opens the clicked page through the service 300 ms
 * later.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationService service;
    private ThumbnailGallery list;

    BookmarkItemClickListener(ThumbnailGallery list, NavigationService service) {
        this.list = list;
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        list.postDelayed(new BookmarkClickRunnable(this, parent, position), 300L);
    }
}
