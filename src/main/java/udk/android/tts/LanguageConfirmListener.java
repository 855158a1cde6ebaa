/*
 * Confirm button of the language list. It runs the caller's callback, then stores the engine's
 * current language code, for example "ko", as the default and saves it under the setting key, so
 * the next language check tries that language first.
 */
package udk.android.tts;

import android.content.DialogInterface;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;

final class LanguageConfirmListener implements DialogInterface.OnClickListener {
	private LanguageChoiceDialog parent;

	LanguageConfirmListener(final LanguageChoiceDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 실행
		this.parent.owner.onConfirm.run();

		// 디폴트 언어 설정 및 저장
		LibConfiguration.TTS_LANGUAGE = this.parent.owner.owner.engine.getLanguage().getLanguage();
		LibConfiguration.updateLocalSetting(this.parent.owner.context, SettingKeys.TTS_LANGUAGE_STRING,
				LibConfiguration.TTS_LANGUAGE);
	}
}
