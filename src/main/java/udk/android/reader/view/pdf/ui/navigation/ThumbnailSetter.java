/*
 * Runs on the image view's thread through post and sets the bitmap that ThumbnailLoaderThread
 * rendered in the background.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.graphics.Bitmap;

final class ThumbnailSetter implements Runnable {
    private ThumbnailLoaderThread loader;
    private Bitmap bitmap;

    ThumbnailSetter(ThumbnailLoaderThread loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.loader.thumbView.setImageBitmap(this.bitmap);
    }
}
