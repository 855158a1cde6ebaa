/*
 * Builds the overlay for a PDFView: a SurfaceRenderView when
 * LibConfiguration.RENDER_WITH_SURFACEVIEW is set at call time, otherwise a PdfOverlayView.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

public final class DefaultViewFactory implements OverlayFactory {
	@Override
	public final PdfOverlay createOverlay(PDFView pdfView) {
		PdfOverlay overlay;
		if (LibConfiguration.RENDER_WITH_SURFACEVIEW) {
			overlay = new SurfaceRenderView(pdfView);
		} else {
			overlay = new PdfOverlayView(pdfView);
		}
		return overlay;
	}
}
