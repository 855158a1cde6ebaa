package udk.android.reader.view.pdf.ui;

import android.content.Intent;

import app.android.util.LogUtil;

/**
 * Looks the selected word up in the dictionary app; without it, offers to install it.
 */
final class PostedSelectionRunnable implements Runnable {
	/** The dictionary app's search action and the extra that holds the word. */
	static final String DICTIONARY_ACTION = "colordict.intent.action.SEARCH";
	static final String DICTIONARY_QUERY = "EXTRA_QUERY";

	private PostRunnable parent;

	PostedSelectionRunnable(PostRunnable parent) {
		this.parent = parent;
	}

	public final void run() {
		PdfViewController controller = this.parent.controller;
		String text = PdfViewController.prepareText(controller.pdfView.getSelectedText());
		controller.pdfView.clearSelection();
		Intent intent = new Intent(DICTIONARY_ACTION);
		intent.putExtra(DICTIONARY_QUERY, text);
		try {
			controller.context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			new DictionaryInstallPrompt(controller).show();
		}
	}
}
