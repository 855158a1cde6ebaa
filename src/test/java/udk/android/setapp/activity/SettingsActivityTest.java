/*
 * Checks two things in the settings screen under Robolectric. The music checkbox, checked by
 * default, stays unchecked in a new activity after one click, and isMusicEnabled agrees. Restore,
 * with the stub store reporting one owned content and the stub server holding its file, opens a
 * download dialog whose service, once started, caches the served bytes.
 */
package udk.android.setapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import udk.android.Waits;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.stub.ContentServer;
import udk.android.stub.PlayStore;
import udk.android.stub.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void aCheckboxIsKeptAcrossRestarts() {
		SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox music = (CheckBox) first.findViewById(R.id.settings_music);
		assertTrue(music.isChecked());
		music.performClick();
		// The first activity is finished before a second one is built, so the second reads only
		// what was stored.
		first.finish();

		SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) second.findViewById(R.id.settings_music)).isChecked());
		assertFalse(SettingsActivity.isMusicEnabled(second));
	}

	@Test
	public void restoreDownloadsTheOwnedContent() throws Exception {
		File folder = Files.createTempDirectory("contents").toFile();
		byte[] content = "%PDF-1.4 content 3".getBytes("US-ASCII");
		Files.write(new File(folder, "content03.pdf").toPath(), content);
		ContentServer.start(folder);
		PlayStore.install(RuntimeEnvironment.getApplication());
		// An owned purchase is a pair: a purchase JSON naming the package's content3 product with
		// a purchase token, and an empty second string.
		PlayStore.owned.add(new String[] { "{\"productId\":\"" + RuntimeEnvironment.getApplication().getPackageName() + ".content3\",\"purchaseToken\":\"STANDINPRODUCT03\"}", "" });
		StartApp.bindServices(RuntimeEnvironment.getApplication());
		try {
			SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			// The shelf test's click helper waits for the restore confirmation; its right button
			// confirms.
			MainActivityTest.click(activity.findViewById(R.id.settings_restore)).findViewById(R.id.mdialog_button_right).performClick();
			Waits.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
			Dialog download = ShadowDialog.getLatestDialog();
			// Services run only from here, after the dialog is up.
			StartApp.startServices();
			Waits.until(() -> !download.isShowing());
			// content3 is found under content index 2.
			assertArrayEquals(content, Files.readAllBytes(new File(PageFiles.findCachedFilePath(activity, 2)).toPath()));
		} finally {
			// The owned list is static, so it is emptied for later tests.
			PlayStore.owned.clear();
			ContentServer.stop();
		}
	}
}
