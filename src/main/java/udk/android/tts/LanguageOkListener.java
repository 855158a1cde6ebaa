/*
 * Confirm button of the first language dialog, accepting the language already set on the engine.
 * It runs the caller's callback, then saves the engine's language code as the default TTS
 * language.
 */
package udk.android.tts;

import android.content.DialogInterface;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;

final class LanguageOkListener implements DialogInterface.OnClickListener {
	private LanguageCheckTask parent;

	LanguageOkListener(final LanguageCheckTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 실행
		this.parent.onConfirm.run();
		
		// 디폴트 언어 설정 및 저장
		LibConfiguration.TTS_LANGUAGE = this.parent.owner.engine.getLanguage().getLanguage();
		LibConfiguration.updateLocalSetting(this.parent.context, SettingKeys.TTS_LANGUAGE_STRING, LibConfiguration.TTS_LANGUAGE);
	}
}
