package udk.android.reader.view.pdf.annotation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Keeps the touches on the context menu (outside its commands) from reaching the page beneath.
 */
final class ContextMenuTouchListener implements View.OnTouchListener {

	ContextMenuTouchListener(ContextMenuLayout owner, LinearLayout layout) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
