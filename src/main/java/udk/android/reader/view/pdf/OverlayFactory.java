/*
 * Lets a caller supply how a PdfOverlay is built for a given PDFView.
 */
package udk.android.reader.view.pdf;

public interface OverlayFactory
{
    public abstract PdfOverlay createOverlay(PDFView panel);
}
