/*
 * Runnable that reports an opened document to the native engine by its open-time uid. It then runs
 * the document's own JavaScript entries one by one through nativeExecuteScriptWithCurrentDocument.
 */
package udk.android.reader;

import udk.android.reader.pdf.PDF;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

final class DocumentOpenedTask implements Runnable {
  private JavaScriptService service;
  private PDF                    document;

  DocumentOpenedTask(final JavaScriptService service, final PDF document) {
    this.service = service;
    this.document = document;
  }

  @Override
  public final void run() {
    LogUtil.d("## JS DISPATCH EVENT - DOCUMENT OPENED : #" + this.document.getUnsafeUidForOpenTime() + "#");
    this.service.nativeNotifyDocumentOpened(this.document.getUnsafeUidForOpenTime());

    final String[] lines = this.document.getDocumentJavaScriptList();
    // Scripts run only when ValueChecker.allNotBlank accepts the whole array; otherwise none of
    // them run, not just the blank entries.
    if (ValueChecker.allNotBlank(lines)) {
      for (final String line : lines) {
        this.service.nativeExecuteScriptWithCurrentDocument(line);
      }
    }
  }
}
