/*
 * Click handler for the Cancel button: it stores result 2, the same code a back-key cancel
 * produces, and then marks the owner done.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ConfirmDialogNeutralListener implements DialogInterface.OnClickListener {
  private ConfirmDialogTask owner;

  ConfirmDialogNeutralListener(final ConfirmDialogTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final DialogInterface obj, final int whichButton) {
    this.owner.result.value = 2;
    this.owner.done.value = true;
  }
}
