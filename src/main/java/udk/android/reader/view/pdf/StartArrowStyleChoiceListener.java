/*
 * Puts the start-style label tapped in the arrow style dialog into the editor's startStyleText;
 * styles must match the dialog's item order so indexes line up.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class StartArrowStyleChoiceListener
  implements DialogInterface.OnClickListener
{
  StartArrowStyleChoiceListener(StartArrowStyleClickListener owner, String[] styles)
  {
    this.owner = owner;
    this.styles = styles;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.owner.startStyleText.setText(this.styles[which]);
  }

  private StartArrowStyleClickListener owner;
  private String[] styles;
}
