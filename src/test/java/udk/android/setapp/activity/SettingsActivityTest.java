package udk.android.setapp.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import udk.android.set.younglearnersclassicreaders.lv3.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void aCheckboxIsKeptAcrossRestarts() {
		SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox music = (CheckBox) first.findViewById(R.id.settings_music);
		assertTrue(music.isChecked());
		music.performClick();
		first.finish();

		SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) second.findViewById(R.id.settings_music)).isChecked());
		assertFalse(SettingsActivity.isMusicEnabled(second));
	}
}
