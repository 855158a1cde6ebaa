/*
 * Stand-in for the device's speech engine behind TextToSpeech, on top of Robolectric's: the
 * language that the engine speaks is the one last set on it (Robolectric's leaves it unknown).
 */
package udk.android.stub;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class ShadowSpeechEngine extends ShadowTextToSpeech {

	@Implementation
	protected Locale getLanguage() {
		return getCurrentLanguage();
	}

}
