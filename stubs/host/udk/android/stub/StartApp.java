package udk.android.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the device: starts the launcher activity of the manifest (or the one named by
 * -Dactivity=), runs the main looper, follows each activity that the app starts, saves a
 * screenshot of each screen and of a dialog shown on it to target/screens/, and prints the chain.
 * The content server serves the KEY.pdf files of the folder -Dcontents= names (target/contents).
 * It runs only when named: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ActivationServer.start();
		VersionServer.start();
		StatisticsServer.start();
		ContentServer.start(new File(System.getProperty("contents", "target/contents")));
		PlayStore.install(RuntimeEnvironment.getApplication());
		String name = System.getProperty("activity");
		Intent intent;
		if (name == null || name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			name = intent.getComponent().getClassName();
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		List<String> chain = new ArrayList<String>();
		for (int step = 1; name != null && step <= 10; step++) {
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			chain.add(type.getSimpleName());
			run(5);
			String prefix = String.format("%02d_%s", step, type.getSimpleName());
			shot(activity.getWindow().getDecorView(), new File(dir, prefix + ".png"));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				shot(dialog.getWindow().getDecorView(), new File(dir, prefix + "_dialog.png"));
				chain.add("(dialog)");
			}
			intent = shadowOf(activity).getNextStartedActivity();
			name = intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
		}
		System.out.println("StartApp: " + String.join(" -> ", chain));
	}

	/** Runs the main looper through the given seconds of app time, letting background threads work. */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	private static void shot(View root, File file) throws Exception {
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
