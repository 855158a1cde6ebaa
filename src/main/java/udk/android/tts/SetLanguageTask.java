/*
 * Task run once the engine is ready. It sets the engine's language to the given locale, then runs
 * the callback unless it is null.
 */
package udk.android.tts;

import java.util.Locale;

final class SetLanguageTask implements Runnable {
	private Runnable callback;
	private Locale locale;
	private TtsManager manager;

	/**
	 * @param manager
	 * @param locale
	 * @param callback
	 */
	SetLanguageTask(final TtsManager manager, final Locale locale, final Runnable callback) {
		this.manager = manager;
		this.locale = locale;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.manager.engine.setLanguage(this.locale);
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
