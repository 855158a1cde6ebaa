package udk.android.reader.view.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import udk.android.reader.env.LibConfiguration;

/**
 * The context menu's background: a box with its shadow, filled in the menu's background colour
 * and edged, with a point towards the selection when the menu stands above it (location 1) or
 * below it (3); centred over it (2), none.
 */
final class ContextMenuBackground extends Drawable {
	private ContextMenuLayout owner;
	private int location;

	ContextMenuBackground(ContextMenuLayout owner, LinearLayout layout, int location) {
		this.owner = owner;
		this.location = location;
		// The menu's text is drawn light, so the box takes the configured (dark) background.
		owner.fillPaint.setColor(0xFF000000 | LibConfiguration.COLOR_RGB_CONTEXTMENU_BACKGROUND);
	}

	@Override
	public final void draw(Canvas canvas) {
		float inset = this.owner.padding / 2f;
		RectF box = new RectF(getBounds());
		box.inset(inset, inset);
		// The layout's bottom padding is twice the others: the point below stands in it.
		box.bottom -= inset;
		Path shape = new Path();
		shape.addRoundRect(box, inset, inset, Path.Direction.CW);
		if (this.location == 1 || this.location == 3) {
			float edge = this.location == 1 ? box.bottom : box.top;
			float tip = this.location == 1 ? edge + inset : edge - inset;
			Path point = new Path();
			point.moveTo(box.centerX() - inset, edge);
			point.lineTo(box.centerX(), tip);
			point.lineTo(box.centerX() + inset, edge);
			point.close();
			shape.op(point, Path.Op.UNION);
		}
		canvas.save();
		canvas.translate(inset / 2, inset / 2);
		canvas.drawPath(shape, this.owner.shadowPaint);
		canvas.restore();
		canvas.drawPath(shape, this.owner.fillPaint);
		canvas.drawPath(shape, this.owner.borderPaint);
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
