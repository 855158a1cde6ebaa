package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.InkAnnotation;

/**
 * 페이지 변경 처리
 */
final class PageChangeRunnable implements Runnable {

	final PDFView view;		// PDF 뷰

	private boolean fromCache;
	private RenderSettings pageState;		// 페이지 상태

	/**
	 * Constructor
	 */
	PageChangeRunnable(PDFView view, boolean fromCache, RenderSettings pageState) {
		this.view = view;

		this.fromCache = fromCache;
		this.pageState = pageState;
	}

	@Override
	public void run() {
		// 필기 모드에서는 페이지 뷰 갱신을 지연
		if (this.view.inkMode) {
			// In ink mode the page view refresh is posted to run later. The rest of this method
			// still runs now.
			view.post(new PageViewRefreshRunnable(this));
		}

		if (this.fromCache) {
			// A change served from cache stops here and skips the indicator, layout, ink and
			// recorder handling.
			return;
		}

		boolean doublePageViewing = LibConfiguration.DOUBLE_PAGE_VIEWING;

		// 페이지 변경을 기록
		GestureInfo gestureInfo = new GestureInfo();
		gestureInfo.pageIndex = pageState.rotation;
		gestureInfo.zoom = pageState.scale;

		if (!view.pageLayout.isBusy()) {
			view.scrollbar.update();
		}

		// 더블 PDF 정보를 업데이트
		view.syncDoublePage();

		// 더블페이지보기가 아닐 때만 처리
		if (!doublePageViewing) {
			// Get ink annotation
			InkAnnotation inkAnnotation = view.getAnnotationService().getCurrentAnnotation();
			if (inkAnnotation != null) {
				// Complete ink stroke
				if (inkAnnotation.hasStrokes()) {
					// Ink with strokes is completed first. The refresh and redraw then run in
					// PageChangeFollowUpRunnable.
					view.saveInk(inkAnnotation,
							new PageChangeFollowUpRunnable(this));
				} else {
					view.discardInk(inkAnnotation);

					// Page refresh
					if (view.hasPendingChanges()) {
						view.refreshAnnotationView();
					}

					view.refresh();
				}
			}
		}

		// Update layout
		view.getOverlayContainer().updateLayout();

		// 음성 녹음 취소
		if (view.getAudioRecorder() != null) {
			// Outside double view, every page change that is not served from cache cancels the
			// recording.
			if (!doublePageViewing || view.pdf
					.getOtherPageInDoublePageView(pageState.rotation) != pageState.pageIndex) {
				view.getAudioRecorder().stopRecording(false);
			}
		}
	}
}
