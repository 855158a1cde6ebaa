/*
 * Defines what the PDF view needs from an overlay layer: drawing, a replaceable painter callback,
 * attachment and rendering state, refresh, and access to both the underlying View and the owning
 * PDFView.
 */
package udk.android.reader.view.pdf;

import android.graphics.Canvas;
import android.view.View;

import udk.android.code.KeepName;
import app.android.util.ResultCallback;

public interface PdfOverlay
{
    @KeepName
    public abstract PDFView getPdfView();

    @KeepName
    public abstract void draw(Canvas canvas, boolean uiOnly);

    @KeepName
    public abstract void setPainter(ResultCallback painter);

    public abstract boolean drawContent(Canvas canvas);

    @KeepName
    public abstract boolean isAttached();

    @KeepName
    public abstract View asView();

    @KeepName
    public abstract boolean isRendering();

    @KeepName
    public abstract void refresh();
}
