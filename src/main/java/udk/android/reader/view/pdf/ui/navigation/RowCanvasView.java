package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the navigation row's thumb: a box of the row's thumb size at its offset, centred on the
 * row's height.
 */
final class RowCanvasView extends View {
	private NavigationRowView row;
	private Paint paint;

	RowCanvasView(NavigationRowView row, Context context) {
		super(context);
		this.row = row;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setColor(0x66FFFFFF);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		float top = (getHeight() - this.row.thumbHeight) / 2.0F;
		canvas.drawRect(this.row.offset, top, this.row.offset + this.row.thumbWidth, top + this.row.thumbHeight, this.paint);
	}
}
