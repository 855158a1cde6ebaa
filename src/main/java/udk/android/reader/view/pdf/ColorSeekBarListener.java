/*
 * Turns opacity slider moves into alpha changes on the editor's stroke and interior paints,
 * redrawing each preview it changes.
 */
package udk.android.reader.view.pdf;

import android.widget.SeekBar;

import udk.android.reader.pdf.annotation.Annotation;
import app.android.util.GeometryUtil;

final class ColorSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  ColorSeekBarListener(AnnotationEditView owner, Annotation annotation)
  {
    this.owner = owner;
    this.annotation = annotation;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Only user drags act; programmatic progress changes report fromUser false and leave the
    // paints alone.
    if (fromUser) {
      if ((this.annotation.hasColor()) && (this.owner.colorPreview != null)) {
        // The alpha comes from opacitySeekBar's progress, and each colour is touched only if the
        // annotation has it and its preview exists.
        this.owner.colorPaint.setColor(GeometryUtil.withAlpha(this.owner.colorPaint.getColor(), this.owner.opacitySeekBar.getProgress()));
        this.owner.colorPreview.invalidate();
      }
      if ((this.annotation.hasInteriorColor()) && (this.owner.interiorColorPreview != null)) {
        this.owner.interiorColorPaint.setColor(GeometryUtil.withAlpha(this.owner.interiorColorPaint.getColor(), this.owner.opacitySeekBar.getProgress()));
        this.owner.interiorColorPreview.invalidate();
      }
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }

  private AnnotationEditView owner;
  private Annotation annotation;
}
