/*
 * Receives down, tap and long-press motion events, and returns a boolean from each to its caller.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

public interface GestureHandler {

	public boolean handleDown(MotionEvent e);
	
	public boolean handleTap(MotionEvent e);
	
	public boolean handleLongPress(MotionEvent e);
}
