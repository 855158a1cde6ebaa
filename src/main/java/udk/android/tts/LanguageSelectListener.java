/*
 * Handles a tap on an entry of the language list by setting the engine to the locale at the same
 * index, before any confirm button is pressed.
 */
package udk.android.tts;

import android.content.DialogInterface;

import java.util.Locale;

final class LanguageSelectListener implements DialogInterface.OnClickListener {
	private LanguageChoiceDialog parent;

	LanguageSelectListener(final LanguageChoiceDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 다이얼로그상의 선택을 반영
		final Locale locale = (Locale) this.parent.locales.get(which);
		this.parent.owner.owner.engine.setLanguage(locale);
	}
}
