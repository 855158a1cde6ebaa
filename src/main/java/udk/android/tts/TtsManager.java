package udk.android.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks text through one lazily created TextToSpeech engine, reading long text one chunk at a
 * time.
 */
public final class TtsManager {

    /** 읽는 중인 텍스트 */
    /* package */String pendingText;

    /** 작업이 완료되어 바로 실행시킬 메소드 */
    /* package */Runnable pendingCallback;

    /* package */TextToSpeech engine;
    private boolean muted;

    /** not init, failure */
    /* package */int initStatus = TextToSpeech.ERROR;

    /**
     * TTS 엔진이 준비되면 작업을 실행
     * 
     * @param context
     * @param task
     */
    private void whenReady(final Context context, final Runnable task) {
        // Only the task passed when the engine is created runs after init. Tasks that arrive while
        // init is pending see ERROR and are dropped.
        if (this.engine == null) {
            this.engine = new TextToSpeech(context, new InitListener(this, task));
        } else {
            if (this.initStatus == TextToSpeech.SUCCESS) {
                task.run();
            } else if (this.initStatus == TextToSpeech.ERROR) {
                // do nothing
            }

            // 아직 로딩되지 않았으면 무시
        }
    }

    /**
     * @param context
     * @param text
     * @param run
     */
    final void speakChunked(final Context context, final String text, final Runnable run) {
        // While muted, requests are ignored; speak() clears the flag first.
        if (!this.muted) {
            this.pendingText = text;
            this.pendingCallback = run;

            String subText;
            String remainedText;
            // 문장부호가 있는 한줄씩 읽음
            String trimmedText = text.trim();
            // The first line is split off, and the rest, led by its line break, is spoken after
            // this chunk completes. Example: "A\nB" speaks "A", then "B".
            int enterPos = trimmedText.indexOf("\n");
            if (enterPos < 0) {
                subText = trimmedText;
                remainedText = "";
            } else {
                subText = trimmedText.substring(0, enterPos + 1).trim();
                remainedText = "\n" + trimmedText.substring(enterPos + 1).trim();
            }

            // 한줄이 너무 길면 문장부호 있는 만큼까지
            int dotIndex = subText.indexOf(". ");
            // A line over 70 chars is cut after its first ". " and the tail goes in front of the
            // rest. Example: 80 chars with ". " at index 30 speaks the first 31 chars.
            if (subText.length() > 70 && dotIndex >= 0 && dotIndex < subText.length() - 1) {
                remainedText = subText.substring(dotIndex + 1) + remainedText;
                subText = subText.substring(0, dotIndex + 1);
            }

            // 그래도 길면 콤마만큼
            dotIndex = subText.indexOf(", ");
            // Runs on the possibly shortened chunk, so a comma cut happens only if it is still
            // over 70 chars.
            if (subText.length() > 70 && dotIndex >= 0 && dotIndex < subText.length() - 1) {
                remainedText = subText.substring(dotIndex + 1) + remainedText;
                subText = subText.substring(0, dotIndex + 1);
            }

            // On completion the chunk's listener speaks remainedText, or runs the callback when
            // nothing is left.
            this.whenReady(context, new SpeakTask(this, run, remainedText, context, subText));
        }
    }

    /**
     * TTS 생성한 자원을 해제합니다.<br>
     * Activity 종료시 호출하여 주시기 바랍니다.
     */
    public final void shutdown() {
        if (this.engine != null) {
            this.engine.stop();
            this.engine.shutdown();
            // Resetting the status means the next request builds and initializes a new engine.
            this.initStatus = TextToSpeech.ERROR;
            this.engine = null;
        }
    }

    /** Stops what is being spoken; the engine stays for the next request. */
    public final void stop() {
        if (this.engine != null) {
            this.engine.stop();
        }
    }

    /**
     * 음성 출력을 중단합니다.
     * 
     * @param context
     *            TTS 엔진이 없으면 생성하는 데 사용합니다.
     */
    public final void mute(final Context context) {
        // Once muted, the listener's next speakChunked call is ignored, so a chained read stops
        // and its callback never runs.
        this.muted = true;
        this.whenReady(context, new StopSpeechTask(this));

        this.pendingText = null;
        this.pendingCallback = null;
    }

    /**
     * 사용자 확인을 받는 다이얼로그를 출력하며 필요하다면 TTS 엔진의 언어를 설정합니다.
     * 
     * @param context
     *            알림창을 표시하려면 반드시 Context를 지정하여야 합니다.
     * @param run
     *            선택이 끝났을 때 결과값을 반영한 후 실행하고 싶은 Task를 정의합니다.
     * @param messageTitle
     */
    public final void showConfirmDialog(final Context context, final Runnable run,
            final String messageTitle, final String confirmMessage, final String changeVoiceButtonCaption,
            final String okButtonCaption, final String ttsNotAvailableMessage, final String closeAppButtonCaption,
            final String downloadLangPackButtonCaption) {
        // 완료되었을때 Task 처리
        this.whenReady(context, new LanguageCheckTask(this, context, messageTitle, ttsNotAvailableMessage,
                closeAppButtonCaption, run, downloadLangPackButtonCaption, confirmMessage, okButtonCaption,
                changeVoiceButtonCaption));
    }

    /**
     * 텍스트를 음성으로 출력합니다.<br>
     * 긴 텍스트를 잘라서 출력합니다.
     * 
     * @param context
     *            TTS 엔진이 없으면 생성하는 데 사용합니다.
     * @param text
     * @param run
     */
    public final void speak(final Context context, final String text, final Runnable run) {
        // Unmute first, or an earlier mute would swallow this request.
        this.muted = false;
        this.speakChunked(context, text, run);
    }

    /**
     * 지정된 언어 음성으로 출력되도록 TTS 엔진의 언어를 설정합니다.
     * 
     * @param context
     * @param locale
     * @param run
     */
    public final void setLanguage(final Context context, final Locale locale, final Runnable run) {
        this.whenReady(context, new SetLanguageTask(this, locale, run));
    }

    /**
     * TTS를 통해 변환 가능한 음성 언어 목록을 반환합니다.
     * 
     * @return
     */
    public final List getAvailableLanguages() {
        // Returns null, not an empty list, until the engine has initialized successfully.
        if (this.engine != null && this.initStatus == TextToSpeech.SUCCESS) {

            final List refinedLocales = new ArrayList();
            final Locale[] localeArray = Locale.getAvailableLocales();
            for (final Locale locale : localeArray) {
                // Locales are reduced to the language only, so en_US and en_GB both become en and
                // are listed once. Availability is checked on the full locale, and only exact
                // LANG_AVAILABLE counts.
                final Locale refinedLocale = new Locale(locale.getLanguage());
                if (!refinedLocales.contains(refinedLocale)) {
                    if (this.engine.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                        refinedLocales.add(refinedLocale);
                    }
                }
            }

            return refinedLocales;
        }
        return null;
    }

}
