/*
 * A result listener that reports outcomes as toasts posted to the view. accept treats its value as
 * an Exception, shows its message and logs it. reject shows a fixed resource message.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;
import app.android.util.ResultListener;

final class ErrorCallback implements ResultListener {

	final PDFView view;

    ErrorCallback(PDFView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
    	Exception e = (Exception) value;
        this.view.post(new ShowErrorToastTask(this, e));
        LogUtil.e(e);
    }

    @Override
    public final void reject(Object value) {
        this.view.post(new ShowFailToastTask(this));
    }
}
