/*
 * Reports whether a Wi-Fi or mobile network is connected, using ConnectivityManager's per-type
 * network info. Any exception thrown along the way gives false.
 */
package udk.android.setapp.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker {
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			if (!activeNetInfo.isConnected() && !mobNetInfo.isConnected()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Checks the mobile network alone and ignores Wi-Fi.
	 */
	public static boolean isMobileConnected(Context ctx) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return mobNetInfo.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
