/*
 * updateLocalSetting stores values under SettingKeys, and applyLocalSetting reads them back into
 * LibConfiguration's static fields. The fields below capture the statics when each test instance
 * is made, and @After writes them back both to the stored settings and to the statics.
 */
package udk.android.reader.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class LibConfigurationTest {

	/**
	 * Read when the test instance is built, before the test changes anything.
	 */
	private final int figure = LibConfiguration.ANNOTATION_COLOR_FIGURE;
	private final boolean inner = LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS;
	private final String language = LibConfiguration.TTS_LANGUAGE;

	/**
	 * The settings read back are static, and read again as each reader starts: the tests after this
	 * one find them as they were.
	 */
	@After
	public void restore() {
		Context context = RuntimeEnvironment.getApplication();
		// Stored settings first, so a later applyLocalSetting reads back the old values too.
		LibConfiguration.updateLocalSetting(context, SettingKeys.I, figure);
		LibConfiguration.updateLocalSetting(context, SettingKeys.J, inner);
		LibConfiguration.updateLocalSetting(context, SettingKeys.TTS_LANGUAGE_STRING, language);
		LibConfiguration.ANNOTATION_COLOR_FIGURE = figure;
		LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS = inner;
		LibConfiguration.TTS_LANGUAGE = language;
	}

	@Test
	public void styleSavedUnderItsLetterIsReadBackAtStart() {
		Context context = RuntimeEnvironment.getApplication();
		LibConfiguration.updateLocalSetting(context, SettingKeys.I, 0xFF123456);
		LibConfiguration.updateLocalSetting(context, SettingKeys.J, true);
		LibConfiguration.updateLocalSetting(context, SettingKeys.TTS_LANGUAGE_STRING, "fr");
		// Two of the statics are cleared, so the asserts pass only if applyLocalSetting reads
		// those values back.
		LibConfiguration.ANNOTATION_COLOR_FIGURE = 0;
		LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS = false;

		LibConfiguration.applyLocalSetting(context);

		assertEquals(0xFF123456, LibConfiguration.ANNOTATION_COLOR_FIGURE);
		assertTrue(LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS);
		assertEquals("fr", LibConfiguration.TTS_LANGUAGE);
	}
}
