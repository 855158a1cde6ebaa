/*
 * Places the bitmap from the S Pen draw submenu onto the view, using a rectangle from (0,0) to its
 * width and height. A null bitmap is ignored.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.android.util.ResultCallback;
import udk.android.reader.view.pdf.PDFView;

final class SpenBitmapCallback implements ResultCallback {

    private PDFView view;

    SpenBitmapCallback(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Object obj) {
        Bitmap b = (Bitmap) obj;
        if (b != null) {
            view.placeBitmap(b, new RectF(0, 0, b.getWidth(), b.getHeight()));
        }
    }

}
