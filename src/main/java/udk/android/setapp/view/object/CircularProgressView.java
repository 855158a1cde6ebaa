/*
 * Each setter stores its value and calls updateLabels, which writes to whichever labels are
 * attached and invalidates the view so onDraw repaints the ring. Labels can be attached before or
 * after the values are set, because setLabels writes them at once.
 */
package udk.android.setapp.view.object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the progress of the fill-blank game as a ring that fills clockwise, and writes the
 * current and the maximum count into the two label views.
 */
public class CircularProgressView extends View {

	private int max;
	private int progress;
	private TextView currentLabel;
	private TextView maxLabel;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setStyle(Paint.Style.STROKE);
	}

	public final void setMax(int max) {
		this.max = max;
		updateLabels();
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		updateLabels();
	}

	public final void setLabels(TextView current, TextView max) {
		this.currentLabel = current;
		this.maxLabel = max;
		updateLabels();
	}

	private void updateLabels() {
		if (currentLabel != null) {
			currentLabel.setText(String.valueOf(progress));
		}
		if (maxLabel != null) {
			maxLabel.setText(String.valueOf(max));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stroke is a tenth of the shorter side and the oval is inset by it: a 200 by 200 view
		// gives stroke 20 and an oval from 20,20 to 180,180.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);

		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		// With max at 0 or below only the grey track is drawn, which also keeps the division by
		// max from running with zero.
		if (max > 0) {
			paint.setColor(Color.rgb(0x3a, 0x6e, 0xa5));
			// The arc starts at twelve o'clock; progress is capped at max, so 3 of 12 sweeps 90
			// degrees and 15 of 12 a full circle.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}
}
