/*
 * Finishes the PDF view activity whenever any result arrives; the result value itself is ignored.
 */
package udk.android.setapp.activity;

import app.android.util.ResultCallback;

final class FinishPdfViewListener implements ResultCallback {

    private final PDFViewActivity activity;

    FinishPdfViewListener(PDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        activity.finish();
    }
}
