package com.parse;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

/**
 * Stand-in for the Parse push receiver, under the method names the app overrides: a() a push came
 * (it shows f()'s notification), b() the notification was opened (it starts c()'s activity),
 * c() the activity to open, d() the small icon, e() the large icon, f() the notification.
 */
public class ParsePushBroadcastReceiver extends BroadcastReceiver {
	static final String ACTION_RECEIVE = "com.parse.push.intent.RECEIVE";
	static final String ACTION_OPEN = "com.parse.push.intent.OPEN";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only receive and open intents are handled; Parse's receiver also handles its
		// com.parse.push.intent.DELETE action, which this stub ignores.
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			a(context, intent);
		} else if (ACTION_OPEN.equals(intent.getAction())) {
			b(context, intent);
		}
	}

	protected void a(Context context, Intent intent) {
		// Parse's receiver also sends a broadcast for an action key in the push data before
		// notifying; this stub only shows the notification.
		Notification notification = f(context, intent);
		if (notification != null) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification);
		}
	}

	protected void b(Context context, Intent intent) {
		// Parse's receiver opens a uri key from the push data and records the app open; this stub
		// always starts c()'s activity.
		Intent open = new Intent(context, c(context, intent));
		open.putExtras(intent.getExtras());
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(open);
	}

	protected Class c(Context context, Intent intent) {
		try {
			return Class.forName(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		} catch (Exception e) {
			return null;
		}
	}

	protected int d(Context context, Intent intent) {
		return context.getApplicationInfo().icon;
	}

	protected Bitmap e(Context context, Intent intent) {
		return BitmapFactory.decodeResource(context.getResources(), d(context, intent));
	}

	protected Notification f(Context context, Intent intent) {
		try {
			JSONObject data = new JSONObject(intent.getStringExtra("com.parse.Data"));
			Intent open = new Intent(ACTION_OPEN).setClass(context, getClass()).putExtras(intent.getExtras());
			return new Notification.Builder(context)
					.setContentTitle(data.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()))
					.setContentText(data.optString("alert"))
					.setSmallIcon(d(context, intent))
					.setLargeIcon(e(context, intent))
					.setContentIntent(PendingIntent.getBroadcast(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
					.setAutoCancel(true)
					.build();
		} catch (Exception e) {
			return null;
		}
	}
}
