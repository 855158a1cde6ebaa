/*
 * Selection listener for a ThumbnailGallery that records the selected index. It loads thumbnails 1
 * s later only if that index is still selected, so scrolling quickly through items triggers a
 * single load.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
    final ThumbnailGallery list;

    GalleryItemSelectListener(ThumbnailGallery list) {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (view != null) {
            this.list.selectedIndex = position;
            view.postDelayed(new DelayedSelectionCheck(this, position), 1000L);
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
