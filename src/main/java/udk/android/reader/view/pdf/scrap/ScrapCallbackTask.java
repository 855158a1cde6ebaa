/*
 * Delivers a scrap result to a listener: a non-null value in the holder is accepted, and a null
 * value is rejected with a null reason.
 */
package udk.android.reader.view.pdf.scrap;

import app.android.util.ResultListener;
import app.android.util.ValueHolder;

/**
 * Scrap을 callback 하기 위한 Task 입니다.
 */
final class ScrapCallbackTask implements Runnable {
	private ScrapManager host;
	private ResultListener listener;
	private ValueHolder resultHolder;

	ScrapCallbackTask(ScrapManager host, ResultListener listener, ValueHolder resultHolder) {
		this.host = host;
		this.listener = listener;
		this.resultHolder = resultHolder;
	}

	@Override
	public void run() {
		// With no listener the task does nothing, and the holder is not read.
		if (listener != null) {
			if (resultHolder.value != null) {
				listener.accept(resultHolder.value);
			} else {
				listener.reject(null);
			}
		}
	}
}
