/*
 * Shows the download progress dialog for a stream open, reusing the view's dialog if it already
 * has one. A new dialog takes its cancelability from LibConfiguration and gets a
 * CancelDownloadListener. Every run resets the style, the maximum and the progress to 0 before
 * showing.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;
import android.content.Context;

import udk.android.reader.env.LibConfiguration;

/**
 * 컨텐츠 다운로드 로딩바 표시 task
 */
final class ProgressDialogTask implements Runnable {

	final PDFView view;
    private Context context;
    private long max;

    ProgressDialogTask(PDFView view, Context context, long max) {
        this.view = view;
        this.context = context;
        this.max = max;
    }

    @Override
    public final void run() {
        if (this.view.progressDialog == null) {
            this.view.progressDialog = new ProgressDialog(this.context);
            this.view.progressDialog.setCancelable(LibConfiguration.URL_DOWNLOAD_OPEN_CANCELABLE);
            this.view.progressDialog.setOnCancelListener(new CancelDownloadListener(this));
        }

        this.view.progressDialog.setProgressStyle(1);
        this.view.progressDialog.setMax((int) this.max);
        this.view.progressDialog.setProgress(0);
        this.view.progressDialog.show();
    }
}
