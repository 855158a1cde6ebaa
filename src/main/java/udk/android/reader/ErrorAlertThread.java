/*
 * Background thread that waits half a second, then joins the shared error-message list into one
 * HTML toast and resets the error state so that the next error starts over. Messages are separated
 * by blank lines. When errMsgCount exceeds the number of stored messages, a yellow count of the
 * rest is added. All reading and resetting happens while holding the list's lock.
 */
package udk.android.reader;

import android.content.Context;
import android.text.Html;

import app.android.util.ThreadUtil;
import app.android.util.ValueChecker;
import udk.android.widget.ToastUtil;

final class ErrorAlertThread extends Thread {
  private ReaderAppContext appContext;
  private Context      context;

  ErrorAlertThread(final ReaderAppContext appContext, final Context context) {
    this.appContext = appContext;
    this.context = context;
  }

  @Override
  public final void run() {
    // The 500 ms pause lets errors reported in the meantime land in the same toast.
    ThreadUtil.sleepQuietly(500);

    synchronized (this.appContext.errMsgBuffer) {
      String message = null;
      if (this.appContext.errMsgBuffer.size() > 0) {
        message = (String) this.appContext.errMsgBuffer.get(0);
      }

      if (this.appContext.errMsgBuffer.size() > 1) {
        for (int i = 1; i < this.appContext.errMsgBuffer.size(); i++) {
          message = message + "<br><br>" + (String) this.appContext.errMsgBuffer.get(i);
        }
      }

      // Example: with 3 stored messages and a count of 5, "and 2 more exceptions" follows the
      // third message.
      if (this.appContext.errMsgBuffer.size() < this.appContext.errMsgCount) {
        message += "<br><br>and <font color='yellow'>" + (this.appContext.errMsgCount - this.appContext.errMsgBuffer.size())
                + "</font> more exceptions";
      }

      // Toast
      if (ValueChecker.hasText(message)) {
        ToastUtil.showToast(this.context, Html.fromHtml(message));
      }

      // reset
      this.appContext.errMsgCount = 0;
      this.appContext.errMsgBuffer.clear();
      this.appContext.errAlertThread = null;
    }
  }
}
