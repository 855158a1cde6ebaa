/*
 * Places the signature bitmap from the sign submenu onto the view at its own width and height. It
 * passes a BitmapRecycleRunnable that recycles that same bitmap.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.android.util.ResultCallback;
import udk.android.reader.view.pdf.PDFView;

final class SignBitmapCallback implements ResultCallback {
    private PDFView view;

    SignBitmapCallback(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Object obj) {
        Bitmap b = (Bitmap) obj;
        this.view.placeBitmap(b, new RectF(0, 0, b.getWidth(), b.getHeight()), new BitmapRecycleRunnable(this, b));
    }
}
