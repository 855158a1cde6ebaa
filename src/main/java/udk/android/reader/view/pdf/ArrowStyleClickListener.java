package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.resource.ResourceStrings;

/**
 * Picks the line end style, titled with endLabel.
 */
final class ArrowStyleClickListener
  implements View.OnClickListener
{
  ArrowStyleClickListener(AnnotationEditView owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    // Style keys map through toStyleResource to labels, and the label, not the key, lands in
    // endStyleText. Keep this list in step with StartArrowStyleClickListener.
    String[] styles = new String[4];
    styles[0] = LineAnnotation.toStyleResource("OpenArrow");
    styles[1] = LineAnnotation.toStyleResource("Circle");
    styles[2] = LineAnnotation.toStyleResource("Square");
    styles[3] = LineAnnotation.toStyleResource("None");
    new AlertDialog.Builder(this.context)
      .setTitle(ResourceStrings.endLabel)
      .setItems(styles, new ArrowStyleChoiceListener(this, styles)).show();
  }

  final AnnotationEditView owner;
  private Context context;
}
