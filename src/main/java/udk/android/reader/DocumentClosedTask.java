/*
 * Runnable that logs and reports to the native engine that a document has closed, identifying it
 * by getUnsafeUidForOpenTime, the same key DocumentOpenedTask sends on open.
 */
package udk.android.reader;

import udk.android.reader.pdf.PDF;
import app.android.util.LogUtil;

final class DocumentClosedTask implements Runnable {
  private JavaScriptService service;
  private PDF                    document;

  DocumentClosedTask(final JavaScriptService service, final PDF document) {
    this.service = service;
    this.document = document;
  }

  @Override
  public final void run() {
    LogUtil.d("## JS DISPATCH EVENT - DOCUMENT CLOSED : #" + this.document.getUnsafeUidForOpenTime() + "#");
    this.service.nativeNotifyDocumentClosed(this.document.getUnsafeUidForOpenTime());
  }
}
