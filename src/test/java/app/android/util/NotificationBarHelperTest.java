/*
 * Runs under Robolectric, which records started activities and toasts, so the tests can check the
 * intent openFile builds and what openUrl shows when nothing resolves.
 */
package app.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class NotificationBarHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void openFileViewsItByItsType() {
		NotificationBarHelper.openFile(app, new File("/sdcard/scrap.png"));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The expected MIME type matches the file's png extension.
		assertEquals("image/png", intent.getType());
		assertEquals("file:///sdcard/scrap.png", intent.getDataString());
	}

	@Test
	public void urlThatNothingOpensShowsTheMessage() {
		// With activity checking on, Robolectric throws when no activity resolves an intent, so
		// the expected toast comes from openUrl's failure path.
		shadowOf(app).checkActivities(true);
		NotificationBarHelper.openUrl(app, "http://market.example/details", "Incorrect URI format");
		assertEquals("Incorrect URI format", ShadowToast.getTextOfLatestToast());
	}
}
