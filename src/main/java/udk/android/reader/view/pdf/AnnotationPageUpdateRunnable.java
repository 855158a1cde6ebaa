/*
 * Loads the ink annotation for the page being drawn on into the shared holder that
 * AnnotationTouchHandler reads. It runs once when freehand drawing starts. It runs again as the
 * page-switch action when a touch lands on the other half of a double page.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ValueHolder;

final class AnnotationPageUpdateRunnable implements Runnable {

	private FreehandDrawingStartRunnable parent;
	private ValueHolder holder;
	private AnnotationService service;

	AnnotationPageUpdateRunnable(
			FreehandDrawingStartRunnable parent, ValueHolder holder,
			AnnotationService service) {
		this.parent = parent;
		this.holder = holder;
		this.service = service;
	}

	@Override
	public final void run() {
		// 더블 PDF 처리 시 left 가 기본 페이지임
		int inkAnnotationPage = this.parent.view.getCurrentPage();
		// In double-page mode the current page is the left one. When the right side is active, the
		// other page's index is used instead.
		if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.parent.view.pdf.isLeftInDoublePageView()) {
			inkAnnotationPage = this.parent.view.pdf
					.getOtherPageInDoublePageView();
		}

		this.holder.value = this.service.getInkAnnotation(inkAnnotationPage);

		if (parent.view.drawCallbackHandler != null && LibConfiguration.DOUBLE_PAGE_VIEWING) {
			boolean enableCallback = LibConfiguration.BETA_FREEHAND_DRAWING_CALLBACK_IN_DOUBLEPAGE_VIEWING;
		}
	}
}
