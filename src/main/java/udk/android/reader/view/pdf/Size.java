/*
 * A plain holder for an integer width and height.
 */
package udk.android.reader.view.pdf;

public final class Size {
   public int width;
   public int height;
}
