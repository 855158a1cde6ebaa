package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The top layer of the navigation row: it hands its touches to the row's gesture detector.
 */
final class RowGestureView extends View {
	private NavigationRowView row;
	private GestureDetector detector;

	RowGestureView(NavigationRowView row, Context context, GestureDetector detector) {
		super(context);
		this.row = row;
		this.detector = detector;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return this.detector.onTouchEvent(event);
	}
}
