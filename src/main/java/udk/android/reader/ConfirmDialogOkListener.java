/*
 * Click handler for the positive button: it records 1 in OK/Cancel mode 1 and 4 otherwise, so
 * modes 0, 2 and 3 all report 4, then sets done.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
  private ConfirmDialogTask owner;

  ConfirmDialogOkListener(final ConfirmDialogTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final DialogInterface obj, final int whichButton) {
    this.owner.result.value = this.owner.buttonMode == 1 ? 1 : 4;
    this.owner.done.value = true;
  }
}
