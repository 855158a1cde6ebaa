/*
 * Shows the buffered error text twice, first as a toast and then as a non-cancelable dialog, and
 * sets state to true once the dialog is dismissed through either listener.
 */
package udk.android.reader;

import android.app.AlertDialog;

import app.android.util.ValueHolder;
import udk.android.widget.ToastUtil;

final class ErrorAlertTask implements Runnable {
  private ReaderAppContext rac;
  final ValueHolder            state;
  private StringBuffer         messageBuffer;

  ErrorAlertTask(final ReaderAppContext rac, final StringBuffer messageBuffer, final ValueHolder state) {
    this.rac = rac;
    this.messageBuffer = messageBuffer;
    this.state = state;
  }

  @Override
  public final void run() {
    // The buffer is read separately for the toast and for the dialog, so text appended between the
    // two calls appears only in the dialog.
    ToastUtil.showToast(this.rac.uiContext, this.messageBuffer.toString());

    new AlertDialog.Builder(this.rac.uiContext).setMessage(this.messageBuffer.toString())
        .setPositiveButton("Ok", new ErrorAlertOkListener(this)).setCancelable(false)
        .setOnCancelListener(new ErrorAlertCancelListener(this)).show();
  }
}
