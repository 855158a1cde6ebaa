/*
 * Click handler for the confirm dialog's No button: it stores result 3 in the owner's result
 * holder and then marks the owner done.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ConfirmDialogNegativeListener implements DialogInterface.OnClickListener {
  private ConfirmDialogTask owner;

  ConfirmDialogNegativeListener(final ConfirmDialogTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final DialogInterface dlg, final int whichButton) {
    this.owner.result.value = 3;
    this.owner.done.value = true;
  }
}
