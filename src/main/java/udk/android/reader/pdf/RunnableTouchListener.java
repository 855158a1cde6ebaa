/*
 * Runs the given runnable when a touch ends with ACTION_UP. It returns true for every event, so
 * all touches are consumed and the view's own click or long-click handling does not receive them.
 */
package udk.android.reader.pdf;

import android.view.MotionEvent;
import android.view.View;

/**
 * 러너블을 터치리스너로 실행하는 리스너 
 */
final class RunnableTouchListener implements View.OnTouchListener {
	
	private ReaderView view;
	private Runnable runnable;
	
	RunnableTouchListener( ReaderView view, Runnable r ){
		this.view = view;
		this.runnable = r;
	}
	
	/**
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	public final boolean onTouch( View v, MotionEvent event ){
		if( event.getAction() == MotionEvent.ACTION_UP ){
			runnable.run();
		}
		return true;
	}

}
