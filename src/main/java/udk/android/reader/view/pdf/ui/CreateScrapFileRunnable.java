/*
 * Exports the current document to a new, uniquely numbered scrap PDF in the book directory and
 * then opens it. Pending view work is cancelled first.
 */
package udk.android.reader.view.pdf.ui;

import android.content.Context;

import java.io.File;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ValueHolder;

final class CreateScrapFileRunnable implements Runnable {

	private PdfViewController controller;

	final Context context;

	CreateScrapFileRunnable(PdfViewController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	public final void run() {
		this.controller.pdfView.cancelPendingWork();
		int index = 0;
		String prefix = LibConfiguration.getBookDir(this.context).getAbsolutePath() + File.separator + "scrap.";

		// The holder carries the chosen File to ScrapFileCallback, which opens it after export.
		ValueHolder holder = new ValueHolder();
		// pick the first scrap file name that is not taken yet
		do {
			++index;
			holder.value = new File(prefix + index + ".pdf");
		} while (((File) holder.value).exists());

		this.controller.pdfView.exportTo(((File) holder.value).getAbsolutePath(), new ScrapFileCallback(this, holder));
	}
}
