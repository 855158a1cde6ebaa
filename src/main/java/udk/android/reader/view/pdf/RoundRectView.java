/*
 * Draws a fixed-size rounded swatch of the editor's current colour. It paints borderPaint with a
 * corner radius of 5 dp plus one pixel first, then colorPaint with a 5 dp radius over the same
 * rectangle. Width and height are fixed at construction, and the radii are converted with the last
 * context argument.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.android.util.SystemUtil;

final class RoundRectView extends View
{
  private AnnotationEditView owner;
  private int width;
  private int height;
  private Context context;

  RoundRectView(AnnotationEditView owner, Context context, int width, int height, Context c)
  {
    super(context);
    this.owner = owner;
    this.width = width;
    this.height = height;
    this.context = c;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    canvas.drawRoundRect(new RectF(0.0F, 0.0F, this.width, this.height), 
      SystemUtil.dipToPixel(this.context, 5) + 1, 
      SystemUtil.dipToPixel(this.context, 5) + 1, 
      this.owner.borderPaint);
    canvas.drawRoundRect(new RectF(0.0F, 0.0F, this.width, this.height), 
      SystemUtil.dipToPixel(this.context, 5), 
      SystemUtil.dipToPixel(this.context, 5), 
      this.owner.colorPaint);
  }
}
