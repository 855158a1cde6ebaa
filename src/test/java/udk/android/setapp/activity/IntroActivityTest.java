/*
 * Starts the intro activity under Robolectric and follows its licence refusal: the dialog that
 * appears, its message, the cleared licence flag, that nothing else is launched, and that
 * confirming the dialog finishes the activity.
 */
package udk.android.setapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import udk.android.Waits;
import udk.android.setapp.core.LicenseGate;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void theIntroShowsTheLicenceRefusal() throws Exception {
		IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// The licence check's thread refuses; then the intro's delayed step (1.7 s) finds no licence.
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Advancing the main looper's clock five seconds runs every task posted within that time,
		// so the delayed step has acted before the dialog is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("You don't have license for this application.", shadowOf(dialog).getMessage().toString());
		assertFalse(LicenseGate.licensed);
		// Nothing was started, so the refusal never moves on past the intro.
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
