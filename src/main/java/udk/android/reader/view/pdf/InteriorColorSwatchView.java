/*
 * Previews the owner's interior color in a rounded rectangle sized by the width and height given
 * at construction.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.android.util.SystemUtil;

final class InteriorColorSwatchView extends View {
	private Context context;
	private int width;
	private int height;
	private AnnotationEditView owner;

	InteriorColorSwatchView(AnnotationEditView owner, Context viewContext, int width, int height, Context context) {
		super(viewContext);
		this.owner = owner;
		this.width = width;
		this.height = height;
		this.context = context;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The border paint is drawn first with a radius 1 pixel larger than the 5 dp fill radius,
		// then the interior paint over the same rectangle. Both paints are read from the owner on
		// every draw.
		canvas.drawRoundRect(new RectF(0, 0, width, height), SystemUtil.dipToPixel(context, 5) + 1, SystemUtil.dipToPixel(context, 5) + 1, owner.borderPaint);
		canvas.drawRoundRect(new RectF(0, 0, width, height), SystemUtil.dipToPixel(context, 5), SystemUtil.dipToPixel(context, 5), owner.interiorColorPaint);
	}
}
