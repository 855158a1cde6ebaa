/*
 * On a click, builds four line-end style labels and shows them in a list dialog; the same array
 * goes to StartArrowStyleChoiceListener, which writes the tapped label into the owning edit view's
 * startStyleText.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.resource.ResourceStrings;

/**
 * Picks the line start style, titled with startLabel.
 */
final class StartArrowStyleClickListener
  implements View.OnClickListener
{
  StartArrowStyleClickListener(AnnotationEditView owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    // Same keys and order as ArrowStyleClickListener, but the chosen label lands in
    // startStyleText.
    String[] styles = new String[4];
    // The labels are rebuilt on each click, and their order here is the order of the dialog's
    // items.
    styles[0] = LineAnnotation.toStyleResource("OpenArrow");
    styles[1] = LineAnnotation.toStyleResource("Circle");
    styles[2] = LineAnnotation.toStyleResource("Square");
    styles[3] = LineAnnotation.toStyleResource("None");
    new AlertDialog.Builder(this.context)
      .setTitle(ResourceStrings.startLabel)
      .setItems(styles, new StartArrowStyleChoiceListener(this, styles)).show();
  }

  /**
   * Package-visible so StartArrowStyleChoiceListener can reach startStyleText through owner.owner.
   */
  final AnnotationEditView owner;
  private Context context;
}
