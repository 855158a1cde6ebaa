/*
 * Holds the view's current pixel width and height and answers geometry questions from them: the
 * centre point, the bounds rect, and whether a given width or height fits.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ViewportSize {
   public int width;
   public int height;
   private List listeners = new ArrayList();

   ViewportSize() {
   }

   /**
    * Integer halving happens before the float conversion, so a width of 1081 gives a centre x of
    * 540, not 540.5.
    */
   public final PointF getCenterPoint() {
      return new PointF((float)(this.width / 2), (float)(this.height / 2));
   }

   public final void setSize(int w, int h) {
      this.width = w;
      this.height = h;
      Size size = new Size();
      size.width = w;
      size.height = h;
      for (Object listener : this.listeners) {
      }

   }

   /**
    * Allows 2 pixels of slack: with width 1080, anything up to 1082 fits. fitsHeight uses the same
    * rule.
    */
   public final boolean fitsWidth(float width) {
      return width <= (float)this.width + 2.0F;
   }

   public final RectF getBounds() {
      return new RectF(0.0F, 0.0F, (float)this.width, (float)this.height);
   }

   public final boolean fitsHeight(float height) {
      return height <= (float)this.height + 2.0F;
   }
}
