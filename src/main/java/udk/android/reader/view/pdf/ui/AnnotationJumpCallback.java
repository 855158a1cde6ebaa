/*
 * Jumps the reader to an annotation chosen in the annotation panel. The callback switches the view
 * to PDF mode if needed and centres the page on the annotation. It then shows the page progress
 * for it, selects it in the annotation service, and closes the panel on small screens.
 */
package udk.android.reader.view.pdf.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ResultCallback;

final class AnnotationJumpCallback implements ResultCallback {

	private AnnotationPanel panel;

	private Context context;

	AnnotationJumpCallback(AnnotationPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	public final void onResult(Object result) {
		// Starts as small and is cleared only when the screen-size bits say otherwise, so the
		// panel is hidden by default.
		boolean smallScreen = true;
		Annotation annotation = (Annotation) result;
		// The mode is switched before any coordinates are computed, so the jump is made in PDF
		// mode.
		if (this.panel.pdfView.getViewMode() != PDFView.ViewMode.PDF) {
			this.panel.pdfView.setViewMode(PDFView.ViewMode.PDF);
		}

		// The annotation's rectangle at the current zoom is mapped to view coordinates; its centre
		// becomes the point that showPage brings into view.
		RectF rect = this.panel.pdfView.toViewRect(annotation.getRect(this.panel.pdfView.getZoom()));
		int page = annotation.getPage();
		PointF center = new PointF(rect.centerX(), rect.centerY());
		this.panel.pdfView.showPage(page, center);
		this.panel.pdfView.showPageProgress(annotation);
		this.panel.pdfView.getPDF().getAnnotationService().select(annotation);
		// large and extra-large screens keep the panel open
		if ((this.context.getResources().getConfiguration().screenLayout & 15) >= 3) {
			smallScreen = false;
		}

		// A normal screen (size value 2 after masking the low four bits) keeps this true, so the
		// panel hides; values 3 and 4 leave it open.
		if (smallScreen) {
			this.panel.hide();
		}

	}
}
