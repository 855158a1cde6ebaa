/*
 * Export result listener for CreateScrapFileRunnable that opens the exported scrap file.
 */
package udk.android.reader.view.pdf.ui;

import java.io.File;

import app.android.util.NotificationBarHelper;
import app.android.util.ResultListener;
import app.android.util.ValueHolder;

final class ScrapFileCallback implements ResultListener {

	private CreateScrapFileRunnable parent;

	private ValueHolder holder;

	ScrapFileCallback(CreateScrapFileRunnable parent, ValueHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	/**
	 * Only an export that succeeded opens the exported file. reject does nothing.
	 */
	public final void accept(Object result) {
		// The holder's value is the File the runnable chose before exporting. It is opened with
		// the runnable's context.
		NotificationBarHelper.openFile(this.parent.context, (File) this.holder.value);
	}

	public final void reject(Object result) {
	}
}
