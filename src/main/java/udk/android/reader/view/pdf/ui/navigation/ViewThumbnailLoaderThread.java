/*
 * Background loader for one BookmarkNavigationView item, started for each empty thumbnail by
 * doLoadVisibleThumbnails. It first checks that the item is still attached and visible and that
 * the same document is still open. It then renders the page thumbnail and posts a
 * ViewThumbnailSetter to apply it.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.android.util.LogUtil;

final class ViewThumbnailLoaderThread extends Thread {
    private BookmarkNavigationView list;
    private View itemView;
    private int pageIndex;
    private String cacheKey;
    private float scale;
    final ImageView thumbView;

    ViewThumbnailLoaderThread(BookmarkNavigationView list, View view, String cacheKey, int pageIndex, float scale, ImageView imageView) {
        this.list = list;
        this.itemView = view;
        this.cacheKey = cacheKey;
        this.pageIndex = pageIndex;
        this.scale = scale;
        this.thumbView = imageView;
    }

    @Override
    public final void run() {
        try {
            // The item view may have been detached while this thread was waiting
            if (this.itemView.getParent() == null) {
                return;
            }

            int position = this.list.getPositionForView(this.itemView);
            // A failed check ends the thread without rendering, and so does an exception from
            // these lookups, which is logged first.
            if (!this.list.isShown() || position < this.list.getFirstVisiblePosition() || position > this.list.getLastVisiblePosition() || !this.list.pdfView.getDocumentId().equals(this.cacheKey) || this.list.pdfView.isDisposed()) {
                return;
            }
        } catch (Exception ex) {
            LogUtil.e(ex);
            return;
        }

        // Rendering sits outside the try, so exceptions thrown while rendering are not caught
        // here.
        Bitmap b = this.list.pdfView.renderThumbnail(this.pageIndex, (int) this.scale);
        this.thumbView.post(new ViewThumbnailSetter(this, b));
    }
}
