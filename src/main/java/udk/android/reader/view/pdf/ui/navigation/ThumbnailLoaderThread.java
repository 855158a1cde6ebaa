/*
 * Background loader for one ThumbnailGallery item. It waits 300 ms and renders the page thumbnail
 * only if the item still needs one, then posts a ThumbnailSetter to the image view's thread.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.android.util.ThreadUtil;

final class ThumbnailLoaderThread extends Thread {
    private ThumbnailGallery list;
    private int position;
    private int pageIndex;
    private String cacheKey;
    private float size;
    final ImageView thumbView;

    ThumbnailLoaderThread(ThumbnailGallery list, int position, ImageView imageView, String cacheKey, int pageIndex, float size) {
        this.list = list;
        this.position = position;
        this.thumbView = imageView;
        this.cacheKey = cacheKey;
        this.pageIndex = pageIndex;
        this.size = size;
    }

    @Override
    public final void run() {
        ThreadUtil.sleepQuietly(300L);
        // Rendering is skipped if the gallery is hidden, the item has left the visible range, a
        // drawable is already set, another document is open or the view is disposed.
        if (this.list.isShown() && this.list.getFirstVisiblePosition() <= this.position && this.list.getLastVisiblePosition() >= this.position && this.thumbView.getDrawable() == null && this.list.pdfView.getDocumentId().equals(this.cacheKey) && !this.list.pdfView.isDisposed()) {
            Bitmap b = this.list.pdfView.renderThumbnail(this.pageIndex, (int) this.size);
            this.thumbView.post(new ThumbnailSetter(this, b));
        }

    }
}
