/*
 * Draws a speech-bubble background for a BubbleView: a rounded rectangle with a triangular arrow
 * on the left or right edge. Its width comes from the host and its height from the wrapped view.
 * Padding, corner size and both paints are read from the host on each draw, so changing them there
 * reshapes the next draw.
 */
package udk.android.reader.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

final class BubbleDrawable extends Drawable
{
  private BubbleView host;
  private View view;
  private boolean arrowOnRight;

  BubbleDrawable(BubbleView host, View view, boolean arrowOnRight)
  {
    this.host = host;
    this.view = view;
    this.arrowOnRight = arrowOnRight;
  }

  @Override
  public final void draw(Canvas canvas)
  {
    int width = this.host.getWidth();
    // Two corner sizes of margin go above and below the view: a 60px view with cornerSize 10 gives
    // height 100 and halfHeight 50.
    int height = this.view.getHeight() + this.host.cornerSize * 4;

    int halfHeight = height / 2;

    Path path = new Path();
    // Starts just right of the top-left corner and goes down the left side, along the bottom, up
    // the right side and back along the top; each quadTo uses the square corner as its control
    // point to round it.
    path.moveTo(this.host.leftPadding + this.host.cornerSize * 2, this.host.cornerSize);
    path.quadTo(this.host.leftPadding + this.host.cornerSize, this.host.cornerSize, this.host.leftPadding + this.host.cornerSize, 
      this.host.cornerSize * 2);
    if (!this.arrowOnRight) {
      // The left arrow spans one cornerSize above and below the middle and points cornerSize*2
      // outward: with cornerSize 10 and halfHeight 50 it covers y 40 to 60, with its tip at
      // leftPadding minus 10.
      path.lineTo(this.host.leftPadding + this.host.cornerSize, halfHeight - this.host.cornerSize * 2 * 0.5F);
      path.lineTo(this.host.leftPadding + this.host.cornerSize - this.host.cornerSize * 2, halfHeight);
      path.lineTo(this.host.leftPadding + this.host.cornerSize, halfHeight + this.host.cornerSize * 2 * 0.5F);
    }
    path.lineTo(this.host.leftPadding + this.host.cornerSize, height - this.host.cornerSize * 2);
    path.quadTo(this.host.leftPadding + this.host.cornerSize, height - this.host.cornerSize, this.host.leftPadding + this.host.cornerSize * 2, 
      height - this.host.cornerSize);
    path.lineTo(width - this.host.rightPadding - this.host.cornerSize * 2, height - this.host.cornerSize);
    path.quadTo(width - this.host.rightPadding - this.host.cornerSize, height - this.host.cornerSize, width - 
      this.host.rightPadding - this.host.cornerSize, height - this.host.cornerSize * 2);
    if (this.arrowOnRight) {
      // Mirrors the left arrow, emitted bottom-first because this side is traversed upward.
      path.lineTo(width - this.host.rightPadding - this.host.cornerSize, halfHeight + this.host.cornerSize * 2 * 0.5F);
      path.lineTo(width - this.host.rightPadding - this.host.cornerSize + this.host.cornerSize * 2, halfHeight);
      path.lineTo(width - this.host.rightPadding - this.host.cornerSize, halfHeight - this.host.cornerSize * 2 * 0.5F);
    }
    path.lineTo(width - this.host.rightPadding - this.host.cornerSize, this.host.cornerSize * 2);
    path.quadTo(width - this.host.rightPadding - this.host.cornerSize, this.host.cornerSize, width - this.host.rightPadding - this.host.cornerSize * 2, 
      this.host.cornerSize);
    path.lineTo(this.host.leftPadding + this.host.cornerSize * 2, this.host.cornerSize);

    // shadow drawn slightly lower first, then the bubble on top
    canvas.save();
    // The offset is half a cornerSize, for example 5 when cornerSize is 10; save/restore keeps the
    // shift off the fill.
    canvas.translate(0.0F, this.host.cornerSize * 2 / 4);
    canvas.drawPath(path, this.host.shadowPaint);
    canvas.restore();
    canvas.drawPath(path, this.host.fillPaint);
  }

  @Override
  public final void setAlpha(int alpha)
  {
  }

  @Override
  public final void setColorFilter(ColorFilter filter)
  {
  }

  @Override
  public final int getOpacity()
  {
    return 0;
  }
}
