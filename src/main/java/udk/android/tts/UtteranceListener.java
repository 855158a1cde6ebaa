/*
 * Continues chunked speech when the engine reports an utterance finished. It acts only for the id
 * of its own chunk and only when a callback is set.
 */
package udk.android.tts;

import android.speech.tts.TextToSpeech;

import app.android.util.ValueChecker;

final class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
	private SpeakTask speakTask;
	private String utteranceId;

	UtteranceListener(final SpeakTask speakTask, final String utteranceId) {
		this.speakTask = speakTask;
		this.utteranceId = utteranceId;
	}

	@Override
	public final void onUtteranceCompleted(final String utteranceId) {
		if (this.utteranceId.equals(utteranceId) && this.speakTask.callback != null) {

			// When only whitespace is left, the pending state on the manager is cleared and the
			// final callback runs; otherwise the rest goes back through speakChunked, which splits
			// off and speaks the next chunk.
			if (ValueChecker.isBlank(this.speakTask.rest)) {
				this.speakTask.owner.pendingText = null;
				this.speakTask.owner.pendingCallback = null;

				this.speakTask.callback.run();

			} else {
				this.speakTask.owner.speakChunked(this.speakTask.context, this.speakTask.rest, this.speakTask.callback);
			}

		}
	}
}
