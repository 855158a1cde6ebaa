/*
 * AsiadigiService.init from a game activity starts the Broadcaster gate, which asks a local
 * VersionServer for the latest store version and, after a delay, either prompts to download and
 * install the store app or, when the store package is installed, broadcasts a request to it and
 * waits for its answer. The tests move the main looper's clock with idleFor to reach the timed
 * steps, and answer the gate's broadcast by calling its registered receiver directly. Each test
 * starts the server, and @After stops it.
 */
package libs.amp.asiadigilibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import udk.android.Waits;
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
		// init only records the gate's intent; the test builds the Broadcaster from that intent
		// itself.
		AsiadigiService.init(game);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Broadcaster.class.getName(), started.getComponent().getClassName());

		Broadcaster gate = Robolectric.buildActivity(Broadcaster.class, started).setup().get();
		// The version reply arrives off the main thread; the wait lasts until the info text shows
		// it.
		Waits.until(() -> gate.info.getText().toString().startsWith("Latest"));
		assertEquals("Latest Playport v0.52.0.0", gate.info.getText().toString());
		assertEquals(game.getPackageName(), started.getStringExtra("pack"));
		// The last request the server received carries the app id under "appid".
		assertEquals("YOUR_APP_ID", VersionServer.asked.get(VersionServer.asked.size() - 1).get("appid"));

		// Two seconds pass the gate's delay before it looks for the store.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("You need to install PLAYPORT to use this content. Do you want to download now?", shadowOf(prompt).getMessage().toString());
		assertEquals("Please install PLAYPORT to use content", gate.info.getText().toString());
		// With no store installed, the game is not authorised.
		assertEquals(false, AsiadigiService.isAuth(game));

		// Accepting downloads the package into the gate's files directory as latest.apk, then asks
		// to install it.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(() -> gate.alertDialogInstall.isShowing());
		assertEquals("PLAYPORT has been downloaded. Do you want to install now?", shadowOf(gate.alertDialogInstall).getMessage().toString());
		assertEquals("stand-in apk", new String(Files.readAllBytes(new File(gate.getFilesDir(), "latest.apk").toPath())));
	}

	@Test
	public void storeAppsVerifiedAnswerOpensTheGame() throws Exception {
		VersionServer.start();
		// Installing a package under the store's name makes the gate find the store.
		PackageInfo store = new PackageInfo();
		store.packageName = "produk.market.amp.asiadigi";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		AsiadigiService.init(game);
		Broadcaster gate = Robolectric.buildActivity(Broadcaster.class, shadowOf(game).getNextStartedActivity()).setup().get();

		// The version's answer, then the gate asks the store 1.5 s later.
		Waits.until(() -> gate.info.getText().toString().startsWith("Latest"));
		// Two seconds pass the gate's 1.5 s delay before it asks the store.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent asked = null;
		// Keeps the last broadcast with the action the gate sends to the store.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("asiadigi.libs.games".equals(sent.getAction())) {
				asked = sent;
			}
		}
		assertEquals(game.getPackageName(), asked.getStringExtra("pack"));
		// The platform hands a receiver the context that registered it, here the gate.
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// The gate names its reply action in the request's "response" extra; only a receiver
			// registered for that action gets the "verified" status.
			if (registered.getIntentFilter().hasAction(asked.getStringExtra("response"))) {
				registered.getBroadcastReceiver().onReceive(gate, new Intent(asked.getStringExtra("response")).putExtra("status", "verified"));
			}
		}
		// Three seconds let the gate's timed steps after the answer run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Enjoy your content...", gate.info.getText().toString());
		assertTrue(AsiadigiService.isAuth(game));
		// After authorising the game, the gate finishes itself.
		assertTrue(gate.isFinishing());
	}
}
