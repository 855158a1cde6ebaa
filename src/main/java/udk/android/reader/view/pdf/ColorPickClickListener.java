/*
 * Opens the alpha-enabled colour picker, seeded with the editor's current colour and that colour's
 * alpha and titled with the given title. Changes come back through ColorChangeListener. That
 * listener reaches the editor and the annotation through this object's package-visible owner and
 * annotation fields.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;
import udk.android.widget.ColorPickerDialog;

final class ColorPickClickListener
  implements View.OnClickListener
{
  ColorPickClickListener(AnnotationEditView owner, Context context, Annotation annotation, String title)
  {
    this.owner = owner;
    this.context = context;
    this.annotation = annotation;
    this.title = title;
  }

  @Override
  public final void onClick(View v) {
    ColorPickerDialog.showColorPickerWithAlpha(this.context, this.owner.colorPaint.getColor(), new ColorChangeListener(this), this.title, ResourceStrings.okLabel, LibConfiguration.getColorPickerConfigurationFile(this.context), false, GeometryUtil.alpha(this.owner.colorPaint.getColor()));
  }

  final AnnotationEditView owner;
  final Annotation annotation;
  private Context context;
  private String title;
}
