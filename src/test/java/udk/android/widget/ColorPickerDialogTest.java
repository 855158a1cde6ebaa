/*
 * Shows the colour picker on a Robolectric activity and presses its positive button. It then
 * checks that the preset colour reaches the listener, that the dialog closes, and that the colour
 * comes first in the "recent" entry of the config file passed in.
 */
package udk.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import app.android.util.ConfigFile;
import app.android.util.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void confirmedColourReachesTheListenerAndLeadsTheRecentColours() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A file in the TemporaryFolder keeps this recent-colours list apart from other runs.
		File recent = new File(folder.getRoot(), "colors.conf");
		ValueHolder picked = new ValueHolder(null);

		ColorPickerDialog dialog = ColorPickerDialog.showColorPicker(activity, 0xFF3366CC,
				color -> picked.value = color, "Choose Color", "OK", recent, false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work the click posted there run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0xFF3366CC, picked.value);
		assertFalse(dialog.isShowing());
		// The stored list must begin with the colour's decimal int and a comma. 0xFF3366CC is
		// negative as an int, so the expected prefix is "-13408564,".
		assertTrue(new ConfigFile(recent.getPath()).get("recent").startsWith(0xFF3366CC + ","));
	}
}
