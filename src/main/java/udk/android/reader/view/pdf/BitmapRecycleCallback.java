/*
 * A completion callback that does the same cleanup on success and on error: it recycles the bitmap
 * if asked to, then runs the optional follow-up Runnable.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

import app.android.util.CompletionCallback;

final class BitmapRecycleCallback implements CompletionCallback {

	private PDFView view;
    private boolean recycleBitmap;
    private Bitmap bitmap;
    private Runnable callback;

    BitmapRecycleCallback(PDFView view, boolean recycleBitmap, Bitmap bitmap, Runnable callback) {
        this.view = view;
        this.recycleBitmap = recycleBitmap;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        // The bitmap is recycled before the follow-up runs, so when recycleBitmap is true the
        // follow-up must not use the bitmap.
        if (this.recycleBitmap) this.bitmap.recycle();
        if (this.callback != null) this.callback.run();
    }

    @Override
    public final void onError(Throwable throwable) {
        if (this.recycleBitmap) this.bitmap.recycle();
        if (this.callback != null) this.callback.run();
    }
}
