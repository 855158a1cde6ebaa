/*
 * Puts the end-style label tapped in the arrow style dialog into the editor's endStyleText; styles
 * must be the same array the dialog lists, so indexes match.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class ArrowStyleChoiceListener
  implements DialogInterface.OnClickListener
{
  ArrowStyleChoiceListener(ArrowStyleClickListener owner, String[] styles)
  {
    this.owner = owner;
    this.styles = styles;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.owner.endStyleText.setText(this.styles[which]);
  }

  private ArrowStyleClickListener owner;
  private String[] styles;
}
