/*
 * Drives TtsManager against Robolectric's TextToSpeech shadow. Each case calls speak, fires the
 * init listener with SUCCESS, then plays the engine's part: it reads the last spoken text and
 * reports that utterance done, which lets the manager start the next piece. The cases fix how text
 * is split into utterances, that the callback runs only after the last one, and that mute ends the
 * chain.
 */
package udk.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import app.android.util.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the text last handed to the engine, then calls the manager's progress listener's
	 * onDone with the utterance id taken from the last speak params. Any next utterance follows
	 * from that call.
	 */
	private String finishLastUtterance(ShadowTextToSpeech tts) {
		String spoken = tts.getLastSpokenText();
		tts.getUtteranceProgressListener().onDone(ShadowTextToSpeech.getLastParams().getString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID));
		return spoken;
	}

	@Test
	public void speaksLineByLineThenRunsTheCallback() {
		TtsManager manager = new TtsManager();
		ValueHolder done = new ValueHolder(Boolean.FALSE);
		manager.speak(context, "Once upon a time.\nThe end.", () -> done.value = Boolean.TRUE);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The first utterance is expected only after this SUCCESS.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		assertEquals("Once upon a time.", finishLastUtterance(tts));
		// The callback must not have run after only the first of two lines.
		assertEquals(Boolean.FALSE, done.value);
		assertEquals("The end.", finishLastUtterance(tts));
		assertEquals(Boolean.TRUE, done.value);
	}

	@Test
	public void longLineIsCutAtItsFirstSentence() {
		TtsManager manager = new TtsManager();
		String first = "The little red hen found a grain of wheat in the yard.";
		// There is no newline here. The line is expected to be cut after the first full stop, and
		// the rest cut again after its first comma, spoken as "She asked her friends," without the
		// leading space.
		String second = " She asked her friends, the lazy cat, the sleepy dog and the noisy duck, for help.";
		manager.speak(context, first + second, () -> { });
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		assertEquals(first, finishLastUtterance(tts));
		// This is only read, not finished, so no further utterance is started.
		assertEquals("She asked her friends,", tts.getLastSpokenText());
	}

	@Test
	public void tailOfACutLineIsNotJoinedToTheNextLine() {
		TtsManager manager = new TtsManager();
		// The first line holds two sentences. "Who will plant it?" must be spoken alone, and "Not
		// I." as its own utterance rather than appended to it.
		manager.speak(context, "The little red hen found a grain of wheat in the yard. Who will plant it?\nNot I.", () -> { });
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		finishLastUtterance(tts);
		assertEquals("Who will plant it?", finishLastUtterance(tts));
		assertEquals("Not I.", tts.getLastSpokenText());
	}

	@Test
	public void muteStopsTheChain() {
		TtsManager manager = new TtsManager();
		ValueHolder done = new ValueHolder(Boolean.FALSE);
		manager.speak(context, "One.\nTwo.", () -> done.value = Boolean.TRUE);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		// mute comes while "One." is still in progress. After its onDone, "Two." must not be
		// spoken, the callback must not run, and pendingText must be null.
		manager.mute(context);
		assertEquals("One.", finishLastUtterance(tts));
		assertEquals("One.", tts.getLastSpokenText());
		assertEquals(Boolean.FALSE, done.value);
		assertNull(manager.pendingText);
	}
}
