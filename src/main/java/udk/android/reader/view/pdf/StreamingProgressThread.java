/*
 * Polls every 500 ms while a document streams for opening, posting ProgressUpdateRunnable to
 * refresh the progress dialog. It stops once streaming ends or the dialog is missing or hidden.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

final class StreamingProgressThread extends Thread {

	final PDFView view;

	StreamingProgressThread(PDFView pdfView) {
		this.view = pdfView;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				// An interrupted sleep is only logged, and the loop goes on to its check.
				LogUtil.e(e);
			}

			if (!this.view.pdf.isStreamingForOpen() || this.view.progressDialog == null ||
					!this.view.progressDialog.isShowing()) {// 열기 완료함
				LogUtil.d("## OBSERVING END");
				break;
			} else {
				this.view.post(new ProgressUpdateRunnable(this));
			}
		}
	}
}
