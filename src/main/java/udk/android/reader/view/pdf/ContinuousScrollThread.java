package udk.android.reader.view.pdf;

import app.android.util.LogUtil;
import udk.android.reader.env.LibConfiguration;

/**
 * The Class ContinuousScrollThread.
 */
final class ContinuousScrollThread extends Thread {

	/** The controller. */
	final PDFTouchHandler controller;

	/**
	 * Instantiates a new continuous scroll thread.
	 * 
	 * @param controller the controller
	 */
	ContinuousScrollThread(PDFTouchHandler controller) {
		this.controller = controller;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		try {
			// The 100 ms pause lets the touch state settle. An interrupted sleep is logged and the
			// checks still run.
			sleep(100);
		} catch (Exception e) {
			LogUtil.e(e);
		}

		// 연속 스크롤 진행 여부에 대한 판단
		boolean iscontinue = !this.controller.touchState.isTouching && System.currentTimeMillis() > this.controller.lastTapTime + 300;

		// Type 1 turns continuous scrolling off completely.
		if (LibConfiguration.CONTINUOUS_SCROLL_TYPE == 1) iscontinue &= false;

		// 확대/축소 중이면 연속 스크롤 진행하지 않음
		iscontinue = iscontinue && !this.controller.zoomService.isZooming();

		// 현재 보이는 페이지가 아니면 연속 스크롤 진행
		iscontinue = iscontinue && !this.controller.pageLayout.getVisiblePages().contains(this.controller.pdf.getPage());

		// 3초 동안 터치가 없으면 연속 스크롤 진행 (seamless 설정값이 허용되어 있을 경우)
		iscontinue = iscontinue && (!LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS || System.currentTimeMillis() > this.controller.lastTouchTime + 3000);

		if (iscontinue) {
			// 스크롤링이 되지 않고 있을 경우에만 연속 스크롤 진행
			if (LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS && this.controller.scrollHelper.isAnimating()) return;

			// The check is asynchronous. ScrollCheckCallback prepares the scroll only if the
			// result is false.
			this.controller.pdfView.requestCheck(null, new ScrollCheckCallback(this), true);
		}
	}
}
