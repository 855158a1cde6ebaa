/*
 * Base for page selections: it stores a page number and raw PDF points, and leaves device-space
 * bounds to subclasses. hitTest reuses getBounds at the given zoom, so the touch point must be in
 * that same device space; null bounds give false.
 */
package udk.android.reader.pdf.selection;

import android.graphics.RectF;

public abstract class Selection {
    private int page;
    private double[] pdfPts;

    public final void setPage(int page) {
        this.page = page;
    }

    public final double[] getPdfPts() {
        return pdfPts;
    }

    public abstract RectF getBounds(float zoomLevel);

    public boolean hitTest(float zoomLevel, float docX, float docY) {
        RectF bounds = getBounds(zoomLevel);
        return bounds != null && bounds.contains(docX, docY);
    }

    public final void setPdfPts(double[] pdfPts) {
        this.pdfPts = pdfPts;
    }

    public final int getPage() {
        return page;
    }
}
