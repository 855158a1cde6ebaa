/*
 * Builds the outline for round brushes as one circle centred on the last point, with a diameter
 * equal to the current width.
 */
package udk.android.reader.view.pdf.draw;

import android.graphics.Path;

/**
 * 원형 Brush 입니다.
 */
public abstract class CircleBrush extends Brush {
	private Path circlePath = new Path();

	@Override
	public final Path getPath() {
		// The same Path object is rebuilt in place on each call, so every caller gets that one
		// shared instance.
		circlePath.reset();
		circlePath.addCircle(getLastX(), getLastY(), getCurrentWidth() / 2, Path.Direction.CW);
		return circlePath;
	}
}
