package app.android.util;

import android.view.View;

/**
 * Async 로 처리하여 View 의 Layout 이 완료될때까지 기다린 후 대상 쓰레드가 동작하도록 한다.
 * 
 * 백그라운드로 작업을 할당하여 현재 쓰레드의 동작이 멈추지 않도록 한다.
 *
 */
final class ViewLayoutWaitThread extends Thread {
	
	private View view;
	private Runnable task;
	
	ViewLayoutWaitThread(final View target, final Runnable task) {
		this.view = target;
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Both sides must be positive. It polls every 100 ms, then posts the task so it runs on
		// the UI thread.
		while (view.getWidth() <= 0 || view.getHeight() <= 0) {
			ThreadUtil.sleepQuietly(100);
		}
		view.post(task);
	}

} // ViewLayoutWaitThread
