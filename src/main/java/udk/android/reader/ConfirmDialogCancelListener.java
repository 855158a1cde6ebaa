/*
 * Handles the confirm dialog being cancelled, such as with the back key: it records result 2, the
 * same code as the Cancel button, and then raises done.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {
  private ConfirmDialogTask owner;

  ConfirmDialogCancelListener(final ConfirmDialogTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    this.owner.result.value = 2;
    this.owner.done.value = true;
  }
}
