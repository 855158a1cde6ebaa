/*
 * Polls every 100 ms, rereading owner.nextRunTime on each pass so a later time extends the wait.
 * notify wakes only one waiter on notifyLock, and startInternal runs after the lock is released.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

/**
 * 지정 시각까지 대기 후 대기 중인 스레드에 알리고 재시작 처리 
 * 
 */
final class WaitThread extends Thread {
	
	private RenderDataManager owner;
	
	WaitThread(RenderDataManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while(System.currentTimeMillis() < this.owner.nextRunTime) {
			ThreadUtil.sleepQuietly(100);
		}
		
		synchronized(this.owner.notifyLock) {
			try {
				this.owner.notifyLock.notify();
			} catch(Exception ig) {
				;
			}
		}
		
		this.owner.startInternal();
	}
	
}
