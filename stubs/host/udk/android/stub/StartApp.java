package udk.android.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import udk.android.reader.env.LibConfiguration;

/**
 * Stand-in for the device: starts the launcher activity of the manifest (or the one named by
 * -Dactivity=, with the file -Dfile= names as its data), runs the main looper, follows each activity that the app starts, saves a
 * screenshot of each screen and of a dialog shown on it to target/screens/, and prints the chain.
 * It runs the services of the manifest: each answers the app's bindService, and gets the intents
 * of its startService calls (bindServices, startServices; tests use them too); media files play.
 * The content server serves the KEY.pdf files of the folder -Dcontents= names (target/contents).
 * The person's taps: -Dclicks= names views by their ids (id:N for the Nth view of that id, from 0),
 * each clicked in turn on the screen, or the dialog over it, that shows it.
 * A page is painted on its view, not on a surface, so that the screenshots show it.
 * It runs only when named: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	@Test
	public void start() throws Exception {
		ActivationServer.start();
		VersionServer.start();
		StatisticsServer.start();
		ContentServer.start(new File(System.getProperty("contents", "target/contents")));
		PlayStore.install(RuntimeEnvironment.getApplication());
		bindServices(RuntimeEnvironment.getApplication());
		// The device plays each media file the app opens (background music) as a second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		String[] clicks = System.getProperty("clicks", "").isEmpty() ? new String[0] : System.getProperty("clicks").split(",");
		int click = 0;
		String name = System.getProperty("activity");
		Intent intent;
		if (name == null || name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			name = intent.getComponent().getClassName();
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		}
		// A file to open, as PDFViewActivity.openFile gives it: its URI.
		if (System.getProperty("file") != null) {
			intent.setDataAndType(Uri.fromFile(new File(System.getProperty("file"))), "application/pdf");
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		List<String> chain = new ArrayList<String>();
		for (int step = 1; name != null && step <= 10; step++) {
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			chain.add(type.getSimpleName());
			run(5);
			while (click < clicks.length && shadowOf(activity).peekNextStartedActivity() == null && click(activity, clicks[click])) {
				chain.add("(" + clicks[click++] + ")");
				run(5);
			}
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

	/** Creates each service that the manifest declares; it answers the app's bindService. */
	public static void bindServices(Application application) throws Exception {
		services.clear();
		for (ServiceInfo info : application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services) {
			ServiceController<? extends Service> service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create();
			ComponentName name = new ComponentName(application, info.name);
			Intent intent = new Intent().setComponent(name);
			shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.get().onBind(intent));
			services.put(info.name, service);
		}
	}

	/** The running service of the given class. */
	public static Service service(Class<? extends Service> type) {
		return services.get(type.getName()).get();
	}

	/**
	 * Hands each intent of the app's startService calls to its service. Robolectric records a
	 * bindService among the started services too: a bind followed by the start of the same intent
	 * is one start.
	 */
	public static void startServices() {
		List<Intent> started = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started.add(intent);
		}
		for (int i = 0; i < started.size(); i++) {
			Intent intent = started.get(i);
			ServiceController<? extends Service> service = intent.getComponent() == null ? null : services.get(intent.getComponent().getClassName());
			if (service != null && (i + 1 == started.size() || started.get(i + 1) != intent)) {
				service.withIntent(intent).startCommand(0, 0);
			}
		}
	}

	/** Runs the main looper through the given seconds of app time, letting background threads work. */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			startServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Clicks the view with the id (id:N: the Nth of them), in the dialog shown or on the screen. */
	private static boolean click(Activity activity, String click) {
		String[] parts = click.split(":");
		List<View> found = new ArrayList<View>();
		int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			find(dialog.getWindow().getDecorView(), id, found);
		}
		find(activity.getWindow().getDecorView(), id, found);
		int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
		if (id == 0 || n >= found.size()) {
			System.out.println("StartApp: no view " + click);
			return false;
		}
		found.get(n).performClick();
		return true;
	}

	private static void find(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, found);
			}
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
