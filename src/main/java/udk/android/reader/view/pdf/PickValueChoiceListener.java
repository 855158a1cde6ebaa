package udk.android.reader.view.pdf;

import android.content.DialogInterface;

/**
 * Writes the tapped value into valueText, so values must follow the dialog's item order.
 */
final class PickValueChoiceListener
  implements DialogInterface.OnClickListener
{
  PickValueChoiceListener(PickValueClickListener owner, String[] values)
  {
    this.owner = owner;
    this.values = values;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.owner.valueText.setText(this.values[which]);
  }

  private String[] values;
  private PickValueClickListener owner;
}
