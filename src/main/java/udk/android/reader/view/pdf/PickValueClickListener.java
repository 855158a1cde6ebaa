/*
 * Opens the editor's value choice dialog, passing a flag that is true for a FreeTextAnnotation.
 * The picked value comes back through TextValueCallback, which reaches valueText through the
 * package-visible owner field.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;

final class PickValueClickListener
  implements View.OnClickListener
{
  PickValueClickListener(AnnotationEditView owner, Context context, Annotation annotation)
  {
    this.owner = owner;
    this.context = context;
    this.annotation = annotation;
  }

  @Override
  public final void onClick(View v) {
    AnnotationEditView.showValueChoices(this.context, this.annotation instanceof FreeTextAnnotation, new TextValueCallback(this));
  }

  final AnnotationEditView owner;
  private Context context;
  private Annotation annotation;
}
