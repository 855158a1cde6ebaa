package libs.amp.asiadigilibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import udk.android.stub.VersionServer;

@RunWith(RobolectricTestRunner.class)
public class StoreGateTest {

	@After
	public void stopServer() {
		VersionServer.stop();
	}

	@Test
	public void gateAsksTheVersionAndPromptsToInstallTheStore() throws Exception {
		VersionServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		AsiadigiService.init(game);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Broadcaster.class.getName(), started.getComponent().getClassName());

		Broadcaster gate = Robolectric.buildActivity(Broadcaster.class, started).setup().get();
		for (int i = 0; i < 500 && !gate.info.getText().toString().startsWith("Latest"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Latest Playport v0.52.0.0", gate.info.getText().toString());
		assertEquals(game.getPackageName(), started.getStringExtra("pack"));
		assertEquals("YOUR_APP_ID", VersionServer.asked.get(VersionServer.asked.size() - 1).get("appid"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("You need to install PLAYPORT to use this content. Do you want to download now?", shadowOf(prompt).getMessage().toString());
		assertEquals("Please install PLAYPORT to use content", gate.info.getText().toString());
		assertEquals(false, AsiadigiService.isAuth(game));

		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 500 && !gate.alertDialogInstall.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("PLAYPORT has been downloaded. Do you want to install now?", shadowOf(gate.alertDialogInstall).getMessage().toString());
		assertEquals("stand-in apk", new String(Files.readAllBytes(new File(gate.getFilesDir(), "latest.apk").toPath())));
	}
}
