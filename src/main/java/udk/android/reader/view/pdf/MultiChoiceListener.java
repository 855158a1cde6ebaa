/*
 * Keeps the shared selected list in step with the dialog's checkboxes: checking adds the item at
 * that index, and unchecking removes its first occurrence. Nothing reaches the adapter until
 * ConfirmListener runs.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import java.util.List;

final class MultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  MultiChoiceListener(ShowMultiChoiceDialogListener owner, List selected, List items)
  {
    this.owner = owner;
    this.selected = selected;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    if (isChecked)
      this.selected.add(this.items.get(which));
    else
      this.selected.remove(this.items.get(which));
  }

  private List selected;
  private List items;
  private ShowMultiChoiceDialogListener owner;
}
