/*
 * Applies each colour chosen in the picker to the annotation editor: the main paint takes the
 * colour and its preview redraws.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationBitmapCache;
import udk.android.reader.pdf.annotation.IconAnnotation;
import app.android.util.GeometryUtil;
import udk.android.widget.OnColorChangedListener;

final class ColorChangeListener
  implements OnColorChangedListener
{
  ColorChangeListener(ColorPickClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onColorChanged(int newColor) {
    this.owner.owner.colorPaint.setColor(newColor);
    this.owner.owner.colorPreview.invalidate();
    // The interior keeps its own colour and takes only the new colour's alpha through withAlpha,
    // so stroke and fill opacity move together.
    if ((this.owner.annotation.hasInteriorColor()) && (this.owner.owner.interiorColorPreview != null)) {
      this.owner.owner.interiorColorPaint.setColor(GeometryUtil.withAlpha(this.owner.owner.interiorColorPaint.getColor(), GeometryUtil.alpha(newColor)));
      this.owner.owner.interiorColorPreview.invalidate();
    }
    // Icon annotations also get their icon re-tinted, looked up by the name currently in
    // iconNameText.
    if ((this.owner.annotation instanceof IconAnnotation)) {
      if (this.owner.owner.iconImage != null)
        this.owner.owner.iconImage.setImageBitmap(AnnotationBitmapCache.getInstance().getTintedBitmap(this.owner.owner.iconNameText.getText().toString(), newColor));
    }
  }

  private ColorPickClickListener owner;
}
