/*
 * Speaks one chunk of text, head, once the engine is ready. The remaining text, rest, is kept for
 * UtteranceListener to continue with after this chunk completes.
 */
package udk.android.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.UUID;

final class SpeakTask implements Runnable {
	/** 작업이 완료되어 바로 실행시킬 메소드 */
	final Runnable callback;
	final String rest;
	final Context context;
	private String head;
	final TtsManager owner;

	/**
	 * @param owner
	 * @param callback
	 * @param rest
	 * @param context
	 * @param head
	 */
	SpeakTask(final TtsManager owner, final Runnable callback, final String rest, final Context context,
			final String head) {
		this.owner = owner;
		this.callback = callback;
		this.rest = rest;
		this.context = context;
		this.head = head;
	}

	@Override
	public final void run() {
		// 실행되면
		if (this.owner.engine.isSpeaking()) {
			this.owner.engine.stop();
		}
		// A fresh random id for each chunk lets the completion listener ignore completions from
		// other utterances.
		String utteranceId = UUID.randomUUID().toString();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);

		// This replaces any earlier listener, so only the latest chunk's completion continues the
		// chain.
		this.owner.engine.setOnUtteranceCompletedListener(new UtteranceListener(this, utteranceId));

		// QUEUE_FLUSH drops anything still queued, so this chunk is spoken right away.
		this.owner.engine.speak(this.head, TextToSpeech.QUEUE_FLUSH, params);
	}
}
