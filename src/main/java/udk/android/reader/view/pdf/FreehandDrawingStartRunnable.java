package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ValueHolder;

final class FreehandDrawingStartRunnable implements Runnable {

	final PDFView view;
	final boolean continuing;

	/**
	 * Constructor
	 */
	FreehandDrawingStartRunnable(PDFView view, boolean continuing) {
		this.view = view;
		this.continuing = continuing;
	}

	@Override
	public final void run() {
		// 주석 서비스
		AnnotationService annotationService = view.pdf
				.getAnnotationService();
		
		// 제스쳐 상태 정보
		GestureState gestureState = view.getGestureState();

		// 주석 추출
		ValueHolder inkAnnotationHolder = new ValueHolder(null);

		// 현재 페이지의 Ink 주석을 가져옴 : 페이지 전환 시에도 다시 실행됨
		AnnotationPageUpdateRunnable annotationPageUpdateRunnable = new AnnotationPageUpdateRunnable(this,
				inkAnnotationHolder, annotationService);

		// Run once now, so the holder has the current page's ink before the touch handler reads
		// it.
		annotationPageUpdateRunnable.run();

		// 터치 핸들러 설정
		view.getTouchHandler().setTouchListener(new AnnotationTouchHandler(this, inkAnnotationHolder, annotationPageUpdateRunnable,
				gestureState, annotationService));

		if (!this.continuing) {
			// Posted, so the toast is shown on the UI thread after the handler is installed.
			view.post(new ShowSaveToastRunnable(this));
		}
	}
}
