package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.pdf.TextBounds;
import app.android.util.ValueChecker;

/**
 * Runs once voice reading is confirmed: the current page's text is read aloud; a page without
 * text shows the message instead.
 */
final class VoiceReadingTask implements Runnable {
	private PDFView view;
	private String noTextMessage;

	VoiceReadingTask(PDFView view, String noTextMessage) {
		this.view = view;
		this.noTextMessage = noTextMessage;
	}

	@Override
	public final void run() {
		String text = this.view.pdf.getTextInRange(this.view.getCurrentPage(), new TextBounds(0, 0), new TextBounds(Integer.MAX_VALUE, Integer.MAX_VALUE));
		if (ValueChecker.isBlank(text)) {
			this.view.onVoiceReadingEnded();
			Toast.makeText(this.view.getContext(), this.noTextMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		this.view.getTts().speak(this.view.getContext(), text, null);
	}
}
