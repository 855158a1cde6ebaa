/*
 * Frees the pixels of the bitmap it was built with. SignBitmapCallback hands one to placeBitmap
 * together with that same bitmap.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Bitmap;

final class BitmapRecycleRunnable implements Runnable {
    private SignBitmapCallback parent;

    private Bitmap bitmap;

    BitmapRecycleRunnable(SignBitmapCallback signBitmapCallback, Bitmap b) {
        this.parent = signBitmapCallback;
        this.bitmap = b;
    }

    @Override
    public final void run() {
        bitmap.recycle();
    }
}
