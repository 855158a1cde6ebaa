/*
 * Static entry points that gate an app on a per-package authorization flag kept by Authenticator.
 * When the flag for the calling activity's package is not set, each init method opens the
 * Broadcaster activity with the package name under "pack" and starts the AuthenticatorDestroyer
 * service with the same extra. The init and initDev variants clear the flag first through destroy,
 * while the initLoop variants check the flag as it stands. The Dev variants also add a "dev"
 * extra, whose presence alone turns on dev mode in Broadcaster.
 */
package libs.amp.asiadigilibs;

import android.app.Activity;
import android.content.Intent;

import libs.amp.asiadigilibs.helper.Authenticator;
import libs.amp.asiadigilibs.service.AuthenticatorDestroyer;

public class AsiadigiService {
	
	/**
	 * Keyed by the calling app's package name, so each app using these methods has its own flag.
	 */
	public static boolean isAuth(Activity activity) {
		return Authenticator.with(activity).getAuth(activity.getPackageName());
	}
	
	public static void destroy(Activity activity) {
		Authenticator.with(activity).setAuth(activity.getPackageName(), false);
	}
	
	public static void init(final Activity activity) {
		destroy(activity);
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));
		}
	}
	
	public static void initLoop(final Activity activity) {
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));
		}
	}
	
	public static void initDev(Activity activity) {
		destroy(activity);
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			initIntent.putExtra("dev", true);
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));			
		}
	}
	
	/**
	 * The boolean parameter only sets the value of the "dev" extra, which Broadcaster forwards in
	 * its request. destroy is called in either case.
	 */
	public static void initDev(Activity activity, boolean destroy) {
		destroy(activity);
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			initIntent.putExtra("dev", destroy);
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));			
		}
	}
	
	public static void initLoopDev(Activity activity) {
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			initIntent.putExtra("dev", true);
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));			
		}
	}
	
	public static void initLoopDev(Activity activity, boolean destroy) {
		if(!isAuth(activity)) {
			Intent initIntent = new Intent(activity, Broadcaster.class);
			initIntent.putExtra("pack", activity.getPackageName());
			initIntent.putExtra("dev", destroy);
			activity.startActivity(initIntent);
			activity.startService(new Intent(activity, AuthenticatorDestroyer.class).putExtra("pack", activity.getPackageName()));			
		}
	}
}
