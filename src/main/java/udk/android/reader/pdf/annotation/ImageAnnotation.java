package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;

/**
 * Image annotation that holds a bitmap, a bounds rectangle and an image path. It can be resized
 * but not rotated, recoloured or treated as text.
 */
public class ImageAnnotation extends ShapeAnnotation {
   private Bitmap bitmap;
   private Rect bounds2;
   private String imagePath;

   public ImageAnnotation(PDF pdf, int i, double[] doubles) {
      super(pdf, i, doubles);
      // The colour is set once here. isColorable returns false, so it is not offered for change
      // later.
      super.setColor(255);
   }

   public final String getImagePath() {
      return this.imagePath;
   }

   public final void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   @Override
   public final void draw(Canvas canvas, float scale) {
   }

   public final void setBounds(Rect bounds) {
      this.bounds2 = bounds;
   }

   /**
    * Only the path is cleared. The bitmap and bounds stay as they are.
    */
   public final void clearImagePath() {
      this.imagePath = null;
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   public final Rect getBounds() {
      return this.bounds2;
   }

   @Override
   public final String getTypeName() {
      return "Image";
   }

   @Override
   public final String getIconKey() {
      return ResourceStrings.imageLabel;
   }

   @Override
   public final boolean isResizable() {
      return true;
   }

   @Override
   public final boolean isRotatable() {
      return false;
   }

   @Override
   public final boolean isColorable() {
      return false;
   }

   @Override
   public final boolean isTextual() {
      return false;
   }
}
