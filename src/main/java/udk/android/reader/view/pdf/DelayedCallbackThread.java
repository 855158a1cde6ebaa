/*
 * Thread that waits 10 ms, then clears the transform service controller's touch listener. If the
 * sleep is interrupted, the exception is logged and the listener is still cleared.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

final class DelayedCallbackThread extends Thread {
	private AnnotationTransformService service;

	DelayedCallbackThread(AnnotationTransformService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (Exception exception) {
			LogUtil.e(exception);
		}
		service.controller.setTouchListener((GestureHandler) null);
	}
}
