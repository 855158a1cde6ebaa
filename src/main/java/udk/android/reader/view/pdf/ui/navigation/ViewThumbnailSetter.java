/*
 * Posted to the thumbnail view by ViewThumbnailLoaderThread, so the bitmap rendered on the
 * background thread is set on the view's UI thread.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.graphics.Bitmap;

final class ViewThumbnailSetter implements Runnable {
    private ViewThumbnailLoaderThread loader;
    private Bitmap bitmap;

    ViewThumbnailSetter(ViewThumbnailLoaderThread loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.loader.thumbView.setImageBitmap(this.bitmap);
    }
}
