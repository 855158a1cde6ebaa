/*
 * Sets the owner's state flag to true when the error dialog's Ok button is clicked, which marks
 * the alert as acknowledged.
 */
package udk.android.reader;

import android.content.DialogInterface;

final class ErrorAlertOkListener implements DialogInterface.OnClickListener {
  private ErrorAlertTask owner;

  ErrorAlertOkListener(final ErrorAlertTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    this.owner.state.value = true;
  }
}
