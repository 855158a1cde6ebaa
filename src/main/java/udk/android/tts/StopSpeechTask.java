/*
 * Task run once the engine is ready; it stops any speech in progress and otherwise does nothing.
 */
package udk.android.tts;

final class StopSpeechTask implements Runnable {
	private TtsManager manager;

	StopSpeechTask(final TtsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (this.manager.engine.isSpeaking()) {
			this.manager.engine.stop();
		}
	}
}
