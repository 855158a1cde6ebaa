package udk.android.reader.view.pdf;

import android.content.DialogInterface;

/**
 * which indexes the same array that was given to setItems, so index and label always match.
 */
final class ArrowStyleChoiceListener2
  implements DialogInterface.OnClickListener
{
  ArrowStyleChoiceListener2(ArrowStyleClickListener2 owner, String[] styles)
  {
    this.owner = owner;
    this.styles = styles;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.owner.startStyleText.setText(this.styles[which]);
  }

  private ArrowStyleClickListener2 owner;
  private String[] styles;
}
