/*
 * Sets the owner's state flag to true when the error dialog is cancelled, the same effect as
 * pressing its Ok button.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ErrorAlertCancelListener implements DialogInterface.OnCancelListener {
  private ErrorAlertTask owner;

  ErrorAlertCancelListener(final ErrorAlertTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    this.owner.state.value = true;
  }
}
