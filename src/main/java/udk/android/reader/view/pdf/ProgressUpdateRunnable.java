/*
 * Posted by StreamingProgressThread; sets the view's progress dialog to the bytes streamed so far
 * while opening.
 */
package udk.android.reader.view.pdf;

final class ProgressUpdateRunnable implements Runnable {
	private StreamingProgressThread owner;

	ProgressUpdateRunnable(StreamingProgressThread streamingProgressThread) {
		this.owner = streamingProgressThread;
	}

	@Override
	public final void run() {
		this.owner.view.progressDialog.setProgress(
				this.owner.view.pdf.getStreamedBytesForOpen());
	}
}
