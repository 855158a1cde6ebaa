/*
 * Contract with lifecycle callbacks (start, stop, prepare, recycle, destroy) and set, add and
 * remove hooks for GestureInfo listeners.
 */
package udk.android.reader.view.pdf;

/**
 * 뷰 이벤트 리스너 인터페이스
 *
 */
public interface ViewEventListener {
	
	void onViewStarted();
	void onViewStopped();
	
	void onPrepare();
	void onRecycle();
	void onViewDestroyed();
	
	void setListener(final GestureInfo listener);
	void addListener(final GestureInfo listener);
	void removeListener(final GestureInfo listener);

}
