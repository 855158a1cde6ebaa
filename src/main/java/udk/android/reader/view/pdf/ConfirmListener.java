/*
 * On the OK button, hands the shared selected list, already edited in place by
 * MultiChoiceListener, to the adapter as its annotation class filter.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import java.util.List;

final class ConfirmListener
  implements DialogInterface.OnClickListener
{
  ConfirmListener(ShowMultiChoiceDialogListener owner, List selected)
  {
    this.owner = owner;
    this.selected = selected;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.owner.owner.adapter.setAnnotationClasses(this.selected);
  }

  private List selected;
  private ShowMultiChoiceDialogListener owner;
}
