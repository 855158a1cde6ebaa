/*
 * Runs the given runnable when a touch ends with ACTION_UP. It returns true for every motion
 * event, so the view consumes all touches and its standard click or long-click handling never
 * receives them.
 */
package udk.android.reader.pdf;

import android.view.MotionEvent;
import android.view.View;

/**
 * 터치 업 시에 러너블 실행하는 리스너
 */
final class UpTouchRunnableListener implements View.OnTouchListener {
	
	private ReaderView view;
	private Runnable r;
	
	UpTouchRunnableListener( ReaderView view, Runnable r ){
		this.view = view;
		this.r = r;
	}

	/**
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	public final boolean onTouch( View v, MotionEvent event ){
		if( event.getAction() == MotionEvent.ACTION_UP ){
			r.run();
		}
		return true;
	}
	
}
