/*
 * Runs on its own thread. It waits about ten milliseconds, then clears the touch listener on the
 * transform service's touch handler.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

final class ClearTouchHandlerThread extends Thread {

	private LineAnnotationTransformService service;

	ClearTouchHandlerThread(LineAnnotationTransformService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			sleep(10);
		} catch (Exception e) {
			LogUtil.e(e);
		}

		this.service.touchHandler.setTouchListener(null);
	}

}
