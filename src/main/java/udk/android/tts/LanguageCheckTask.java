/*
 * Runs once the speech engine is ready and asks the user to confirm or change the voice language.
 * With no available languages it offers to close or to install speech data. Otherwise it picks a
 * language, sets it on the engine and shows a confirm dialog whose buttons lead to
 * LanguageOkListener or LanguageChoiceDialog. The package fields are read by those listeners,
 * which reach the manager and the callback through this object.
 */
package udk.android.tts;

import android.app.AlertDialog;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ValueChecker;

final class LanguageCheckTask implements Runnable {
	private String cancelLabel;
	private String message;
	private String title;
	final TtsManager owner;
	final Context context;
	final String confirmLabel;
	final Runnable onConfirm;
	private String yesLabel;
	private String noLabel;
	private String body;

	/**
	 * @param owner
	 * @param context
	 * @param messageTitle
	 * @param ttsNotAvailableMessage
	 * @param closeAppButtonCaption
	 * @param run
	 * @param downloadLangPackButtonCaption
	 * @param confirmMessage
	 * @param okButtonCaption
	 * @param changeVoiceButtonCaption
	 */
	LanguageCheckTask(final TtsManager owner, final Context context, final String messageTitle,
			final String ttsNotAvailableMessage, final String closeAppButtonCaption, final Runnable run,
			final String downloadLangPackButtonCaption, final String confirmMessage, final String okButtonCaption,
			final String changeVoiceButtonCaption) {
		this.owner = owner;
		this.context = context;
		this.title = messageTitle;
		this.message = ttsNotAvailableMessage;
		this.yesLabel = closeAppButtonCaption;
		this.onConfirm = run;
		this.noLabel = downloadLangPackButtonCaption;
		this.body = confirmMessage;
		this.confirmLabel = okButtonCaption;
		this.cancelLabel = changeVoiceButtonCaption;
	}

	@Override
	public final void run() {
		// Index 0 matches the fallback below, which picks the first list entry.
		int selectedIndexInList = 0;
		Locale selectedLocale = null;

		/*
		 * 언어 목록 얻기
		 */
		final List availableLanguages = this.owner.getAvailableLanguages();

		/*
		 * 사용 가능한 음성 언어가 없을 때 음성 엔진 데이터를 다운로드하도록 유도
		 */
		if (ValueChecker.isEmpty(availableLanguages)) { // 기본 음성 팩 설치 필요
			final AlertDialog.Builder bld = new AlertDialog.Builder(context).setTitle(this.title)
					.setMessage(this.message)
					.setPositiveButton(this.yesLabel, new CancelListener(this))
					.setNegativeButton(this.noLabel, new InstallDataListener(this));

			bld.show();
		} else { // TTS 사용 가능
			// 음성 목록
			final String[] languageNames = new String[availableLanguages.size()];

			for (int index = 0; index < availableLanguages.size(); index = index + 1) {
				final Object object = availableLanguages.get(index);
				languageNames[index] = ((Locale) object).getDisplayName();
			}

			// 설정된 언어 확인
			selectedLocale = this.owner.engine.getLanguage();

			// 언어설정
			final Locale guessedLocale = new Locale(LibConfiguration.TTS_LANGUAGE);
			// Only an exact LANG_AVAILABLE result lets the saved language override the engine's
			// current one; for example, a saved "ko" that the engine supports becomes the
			// selection.
			if (this.owner.engine.isLanguageAvailable(guessedLocale) == TextToSpeech.LANG_AVAILABLE) {
				selectedLocale = guessedLocale;
				this.owner.engine.setLanguage(guessedLocale);
			}

			// 해당 언어가 리스트의 몇번째 인지 확인
			int foundIndex = -1;
			// The null check covers an engine that reports no current language; the search then
			// finds nothing and the fallback applies.
			for (int index = 0; selectedLocale != null && index < availableLanguages.size(); index = index + 1) {
				Locale candidate = (Locale) availableLanguages.get(index);
				// Matching by display language lets an engine locale with a country, such as
				// en_US, match the language-only entry en built by getAvailableLanguages.
				if (candidate.getDisplayLanguage().equals(selectedLocale.getDisplayLanguage())) {
					foundIndex = index;
					break;
				}
			}

			// 언어설정에 실패했으면 언어 리스트 중 첫 번째 설정
			if (foundIndex < 0) {
				// The fallback is applied to the engine as well, so the language named in the
				// dialog is the one actually in use.
				selectedLocale = (Locale) availableLanguages.get(0);
				this.owner.engine.setLanguage(selectedLocale);
			} else {
				selectedIndexInList = foundIndex;
			}

			// 다이얼로그 종류. OK-Cancel
			new AlertDialog.Builder(this.context).setTitle(this.title)
					.setMessage(
							this.body + "\n" + selectedLocale.getDisplayName())
					.setPositiveButton(this.confirmLabel, new LanguageOkListener(this))
					.setNegativeButton(this.cancelLabel,
							new LanguageChoiceDialog(this, languageNames, selectedIndexInList, availableLanguages))
					.show();
		}
	}
}
