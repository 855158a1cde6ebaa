package udk.android.reader.view.pdf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.android.util.LogUtil;
import app.android.util.ResultListener;

/**
 * Copies the open document's file (as last saved) to another file off the UI thread, then posts
 * itself to the UI thread, where the listener hears the path, or the failure.
 */
final class ExportTask implements Runnable {
	private PDFView view;
	private String path;
	private ResultListener listener;
	/** Null until written; then whether the file was written. */
	private Boolean saved;

	ExportTask(PDFView view, String path, ResultListener listener) {
		this.view = view;
		this.path = path;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (this.saved == null) {
			boolean written = false;
			try {
				Files.copy(new File(this.view.pdf.getFilePath()).toPath(), new File(this.path).toPath(), StandardCopyOption.REPLACE_EXISTING);
				written = true;
			} catch (Exception e) {
				LogUtil.e(e);
			}
			this.saved = Boolean.valueOf(written);
			this.view.post(this);
		} else if (this.saved.booleanValue()) {
			this.listener.accept(this.path);
		} else {
			this.listener.reject(this.path);
		}
	}
}
