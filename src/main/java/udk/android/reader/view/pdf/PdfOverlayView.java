/*
 * Implements the overlay as a plain View that forwards drawing, refresh and rendering state to a
 * PageRenderer, and paints itself by handing a Canvas to the painter callback. The renderer is
 * created in onAttachedToWindow, so draw, drawContent, isRendering and refresh have nothing to
 * forward to before the first attach. The owning PDFView is told about the overlay's visibility on
 * attach, on detach and on every setVisibility call.
 */
package udk.android.reader.view.pdf;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.android.util.ResultCallback;

public final class PdfOverlayView extends View implements PdfOverlay
{
    /**
     * Off by default, so onDraw paints straight onto the canvas it is given; when on, painting
     * goes into an off-screen bitmap first.
     */
    private static boolean useBitmapBuffer = false;
    private Bitmap buffer;

    private ResultCallback painter;

    private PageRenderer renderer;
    private PDFView pdfView;
    /**
     * True from the end of onAttachedToWindow until the start of onDetachedFromWindow.
     */
    private boolean attached;

    public PdfOverlayView(PDFView pdfView)
    {
        super(pdfView.getContext());

        this.pdfView = pdfView;
    }

    @Override
    public final PDFView getPdfView()
    {
        return pdfView;
    }

    @Override
    public final void draw(Canvas canvas, boolean uiOnly)
    {
        renderer.draw(canvas, uiOnly);
    }

    @Override
    public final void setPainter(ResultCallback painter)
    {
        this.painter = painter;
        // postInvalidate may be called from any thread and schedules a redraw, so the next onDraw
        // uses the new painter.
        postInvalidate();
    }

    @Override
    public final boolean drawContent(Canvas canvas)
    {
        return renderer.drawContent(canvas);
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public final View asView()
    {
        return this;
    }

    @Override
    public final boolean isRendering()
    {
        return renderer.isRendering();
    }

    @Override
    public final void refresh()
    {
        renderer.refresh();
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // A fresh renderer is made on each attach, so a view that is detached and attached again
        // starts with a new one.
        renderer = new PageRenderer(this);

        // The PDFView learns the overlay's visibility before the renderer starts.
        pdfView.setOverlayVisible(getVisibility() == View.VISIBLE);

        renderer.start();
        attached = true;
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        attached = false;

        // The bitmap buffer is released on detach; onDraw allocates a new one if the view is drawn
        // again.
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }

        // The renderer stops before the overlay tells it is hidden: a hidden overlay's pages are
        // no longer rendered, and a render waiting for its page would never end.
        renderer.stop();
        pdfView.setOverlayVisible(false);
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected final void onDraw(Canvas canvas)
    {
        if (useBitmapBuffer) {
            // A buffer of the wrong size, for example 800 by 600 after the view became 600 by 800,
            // is released and replaced with one that matches the view.
            if (buffer != null && (buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())) {
                buffer.recycle();
                buffer = null;
            }

            if (buffer == null)
                buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            // The painter draws into the buffer, and the whole buffer is then copied onto the
            // screen canvas at the origin.
            Canvas bufferCanvas = new Canvas(buffer);

            if (this.painter != null)
                this.painter.onResult(bufferCanvas);
            canvas.drawBitmap(buffer, 0, 0, null);
        } else
            if (this.painter != null)
                this.painter.onResult(canvas);
    }

    @Override
    public final void setVisibility(int visibility)
    {
        // The PDFView is updated before the view's own visibility changes.
        pdfView.setOverlayVisible(visibility == View.VISIBLE);
        super.setVisibility(visibility);
    }
}
