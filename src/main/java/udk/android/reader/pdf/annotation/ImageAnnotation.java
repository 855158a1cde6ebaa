/*
 * Models an image stamp annotation that holds a bitmap, a bounds rectangle and an image path. When
 * the annotation is written out, writeAppearance turns the bitmap into a stamp appearance. It
 * measures the annotation in page units and splits the pixels into an RGB plane and an alpha
 * plane. It then has data deflate and hex-encode each plane, nests them as an image with a soft
 * mask inside a form, and stores the whole description base64-encoded in an appearance element.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

import org.w3c.dom.Element;

import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.LogUtil;

public class ImageAnnotation extends ShapeAnnotation {
   private Bitmap bitmap;
   private Rect bounds2;
   private String imagePath;

   public ImageAnnotation(PDF pdf, int i, double[] doubles) {
      super(pdf, i, doubles);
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

   /** In a PDF an image annotation is a stamp whose appearance shows the image. */
   @Override
   public String getSubtype() {
      return "Stamp";
   }

   /**
    * The bitmap, if any, as the stamp's appearance: XFDF's appearance element, the base64 of its
    * DICT/STREAM description, where the form draws the image (RGB, its alpha as soft mask) over the
    * rect.
    */
   @Override
   public void writeAppearance(AnnotationService annotationService, Element element) {
      super.writeAppearance(annotationService, element);
      // The rect at scale 1 is converted to page points, and the form's size is the absolute
      // difference of its corners, so the result does not depend on which corner pgPts returns
      // first. Nothing beyond the base appearance is written without both a bitmap and bounds.
      RectF b = computeBounds(1.0F);
      if (this.bitmap == null || b == null) {
         return;
      }
      double[] pts = getPdf().pgPts(getPage(), 1.0F, b);
      float w = (float) Math.abs(pts[2] - pts[0]);
      float h = (float) Math.abs(pts[3] - pts[1]);
      int bw = this.bitmap.getWidth();
      int bh = this.bitmap.getHeight();
      // getPixels fills the array row by row with a stride of bw, so pixel (x, y) sits at y * bw +
      // x. For example, a 2x3 bitmap gives 6 ints, an 18-byte RGB plane and a 6-byte alpha plane.
      int[] pixels = new int[bw * bh];
      this.bitmap.getPixels(pixels, 0, bw, 0, 0, bw, bh);
      byte[] rgb = new byte[pixels.length * 3];
      byte[] alpha = new byte[pixels.length];
      for (int i = 0; i < pixels.length; i++) {
         // Each channel is 0..255 and is stored through a signed byte cast. For example, 200
         // becomes -56, but the bit pattern is kept for deflating.
         rgb[i * 3] = (byte) Color.red(pixels[i]);
         rgb[i * 3 + 1] = (byte) Color.green(pixels[i]);
         rgb[i * 3 + 2] = (byte) Color.blue(pixels[i]);
         alpha[i] = (byte) Color.alpha(pixels[i]);
      }
      // The image dictionary is shared by the colour image and its soft mask, and each one then
      // appends its own ColorSpace and data. Both use the bitmap's width and height, so the mask
      // lines up pixel for pixel.
      String image = "<NAME KEY=\"Type\" VAL=\"XObject\"/><NAME KEY=\"Subtype\" VAL=\"Image\"/><INT KEY=\"Width\" VAL=\"" + bw
            + "\"/><INT KEY=\"Height\" VAL=\"" + bh + "\"/><INT KEY=\"BitsPerComponent\" VAL=\"8\"/><NAME KEY=\"Filter\" VAL=\"FlateDecode\"/>";
      // The form's BBox is 0,0,w,h. Its content stream "q w 0 0 h 0 0 cm /Im Do Q" scales the
      // image's unit square up to w by h page units. The SMask stream is nested inside the Im
      // stream, so the alpha plane masks the RGB image.
      String xml = "<DICT KEY=\"AP\"><STREAM KEY=\"N\"><NAME KEY=\"Type\" VAL=\"XObject\"/><NAME KEY=\"Subtype\" VAL=\"Form\"/>"
            + "<ARRAY KEY=\"BBox\"><FIXED VAL=\"0\"/><FIXED VAL=\"0\"/><FIXED VAL=\"" + w + "\"/><FIXED VAL=\"" + h + "\"/></ARRAY>"
            + "<DICT KEY=\"Resources\"><DICT KEY=\"XObject\"><STREAM KEY=\"Im\">" + image + "<NAME KEY=\"ColorSpace\" VAL=\"DeviceRGB\"/>"
            + "<STREAM KEY=\"SMask\">" + image + "<NAME KEY=\"ColorSpace\" VAL=\"DeviceGray\"/>" + data(alpha) + "</STREAM>"
            + data(rgb) + "</STREAM></DICT></DICT>"
            + "<DATA MODE=\"RAW\" ENCODING=\"ASCII\">q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q</DATA></STREAM></DICT>";
      Element appearance = element.getOwnerDocument().createElement("appearance");
      // NO_WRAP keeps the base64 text on one line, with no line breaks inside the element.
      appearance.setTextContent(Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
      element.appendChild(appearance);
   }

   /** The bytes deflated, as a raw stream's hex data. */
   private static String data(byte[] bytes) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Closing the deflater in try-with-resources finishes the compressed stream before
      // out.toByteArray is read. Without the close, the trailing deflate bytes would be missing.
      try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
         deflater.write(bytes);
      } catch (java.io.IOException e) {
         // On an IOException the error is only logged, and the hex is built from whatever bytes
         // reached the buffer.
         LogUtil.e(e);
      }
      StringBuilder hex = new StringBuilder("<DATA MODE=\"RAW\" ENCODING=\"HEX\">");
      for (byte value : out.toByteArray()) {
         // Each byte becomes two lowercase hex digits, high nibble first, and the & 0xF masks drop
         // sign extension. For example, byte -56 (0xC8) gives "c8".
         hex.append(Character.forDigit((value >> 4) & 0xF, 16)).append(Character.forDigit(value & 0xF, 16));
      }
      return hex.append("</DATA>").toString();
   }
}
