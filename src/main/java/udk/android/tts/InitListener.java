/*
 * Receives the TextToSpeech engine's init result and stores it on the TtsManager. On success it
 * runs the task that was waiting for the engine.
 */
package udk.android.tts;

import android.speech.tts.TextToSpeech;

final class InitListener implements TextToSpeech.OnInitListener {
	private Runnable callback;
	private TtsManager manager;
	private Runnable failCallback;

	/**
	 * @param manager
	 * @param run
	 */
	InitListener(final TtsManager manager, final Runnable run) {
		this.manager = manager;
		this.callback = run;
		this.failCallback = null;
	}

	@Override
	public final void onInit(final int status) {
		// The status is stored first so that later requests to the manager see SUCCESS and run
		// directly instead of waiting.
		this.manager.initStatus = status;

		if (status == TextToSpeech.SUCCESS) {
			if (this.callback != null) {
				this.callback.run();
			}
		} else if (status == TextToSpeech.ERROR) {
			if (this.failCallback != null) {
				this.failCallback.run();
			}
		}
	}
}
