/*
 * Result listener that reports outcomes as toasts posted to the view. accept treats its argument
 * as an Exception, posts an error toast and logs it; reject posts the completed message.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;
import app.android.util.ResultListener;

final class ExceptionCallback implements ResultListener {
    final PDFView pdfView;

    ExceptionCallback(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public final void accept(Object obj) {
        Exception e = (Exception) obj;
        this.pdfView.post(new ShowErrorToast(this, e));
        LogUtil.e(e);
    }

    @Override
    public final void reject(Object obj) {
        this.pdfView.post(new ShowSuccessToast(this));
    }
}
