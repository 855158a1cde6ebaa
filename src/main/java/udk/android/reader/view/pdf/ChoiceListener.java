/*
 * Forwards the string at the tapped index to a ResultCallback; values must be in the same order as
 * the dialog's items.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import app.android.util.ResultCallback;

final class ChoiceListener
  implements DialogInterface.OnClickListener
{
  ChoiceListener(ResultCallback owner, String[] values)
  {
    this.owner = owner;
    this.values = values;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.onResult(this.values[which]);
  }

  private String[] values;
  private ResultCallback owner;
}
