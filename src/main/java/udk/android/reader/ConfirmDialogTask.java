/*
 * Builds and shows a confirm dialog, picking its buttons from buttonMode, and lets the four
 * listener classes report the user's choice. Each listener writes a code into result and then sets
 * done to true, so code that waits for done finds result already filled. Both holders come from
 * the caller. The codes are 1 for OK in mode 1, 4 for OK or Yes in any other mode, 3 for No, and 2
 * for Cancel or a back-key cancel.
 */
package udk.android.reader;

import android.app.AlertDialog;
import android.content.DialogInterface;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

final class ConfirmDialogTask implements Runnable {
  final ValueHolder        result;
  final ValueHolder        done;
  final int                buttonMode;
  private JavaScriptService service;
  private String           title;
  private String           message;

  ConfirmDialogTask(final JavaScriptService service, final String message, final int buttonType,
                                final ValueHolder result, final ValueHolder done, final String title) {
    this.service = service;
    this.message = message;
    this.buttonMode = buttonType;
    this.result = result;
    this.done = done;
    this.title = title;
  }

  @Override
  public final void run() {
    final AlertDialog ad =
        new AlertDialog.Builder(this.service.rac.getUIContext()).setMessage(this.message)
            .setPositiveButton(
                this.buttonMode == 0 || this.buttonMode == 1 ? ResourceStrings.okLabel : ResourceStrings.yesLabel, new ConfirmDialogOkListener(this))
            .create();
    ad.setOnCancelListener(new ConfirmDialogCancelListener(this));

    if (ValueChecker.hasText(this.title)) {
      ad.setTitle(this.title);
    }

    // Modes 2 and 3 get a No button, so together with the Yes label chosen above, mode 2 shows
    // Yes/No and mode 3 shows Yes/No/Cancel.
    if (this.buttonMode == 2 || this.buttonMode == 3) {
      ad.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.noLabel, new ConfirmDialogNegativeListener(this));
    }

    // In modes 1 and 3 a Cancel button and back-key cancelling come together, and both report 2;
    // in the other modes back does not close the dialog, so the user has to pick a button.
    if (this.buttonMode == 1 || this.buttonMode == 3) {
      ad.setCancelable(true);
      ad.setButton(DialogInterface.BUTTON_NEUTRAL, ResourceStrings.cancelLabel, new ConfirmDialogNeutralListener(this));
    } else {
      ad.setCancelable(false);
    }

    // show() needs a thread with a Looper, so run() has to execute on the UI thread.
    ad.show();
  }
}
