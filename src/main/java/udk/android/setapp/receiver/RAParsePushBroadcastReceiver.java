/*
 * Extends the Parse push receiver. Hook a is passed on to the base class only while push messages
 * are enabled in the app settings. Hook b reads a "uri" field from the push JSON and starts either
 * that URI or MainActivity. The remaining overrides only delegate to the superclass.
 */
package udk.android.setapp.receiver;

import android.app.Notification;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import udk.android.setapp.activity.MainActivity;
import udk.android.setapp.activity.SettingsActivity;

public class RAParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

	@Override
	protected final void a(Context context, Intent intent) {
		if (SettingsActivity.isPushMessageEnabled(context)) {
			super.a(context, intent);
		}
	}

	@Override
	protected final void b(Context context, Intent intent) {
		String uri = null;
		try {
			JSONObject jsonObj = new JSONObject(intent.getStringExtra("com.parse.Data"));
			// optString gives an empty string when the key is absent, and uri stays null when
			// parsing fails; both cases open MainActivity below.
			uri = jsonObj.optString("uri");
		} catch (JSONException e) {
		}

		Class fallbackActivity = c(context, intent);

		Intent callIntent;

		if (uri == null || uri.isEmpty()) {
			callIntent = new Intent(context, MainActivity.class);
		} else {
			callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}

		// The incoming extras, including the raw push data, are copied so the started activity can
		// read them.
		callIntent.putExtras(intent.getExtras());

		// From Jelly Bean on, the parent stack of the class from c is placed beneath the target;
		// older versions start it in a new task and clear anything above an existing instance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(fallbackActivity);
			stackBuilder.addNextIntent(callIntent);
			stackBuilder.startActivities();
		} else {
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(callIntent);
		}
	}

	@Override
	protected final Class c(Context context, Intent intent) {
		return super.c(context, intent);
	}

	@Override
	protected final int d(Context context, Intent intent) {
		return super.d(context, intent);
	}

	@Override
	protected final Bitmap e(Context context, Intent intent) {
		return super.e(context, intent);
	}

	@Override
	protected final Notification f(Context context, Intent intent) {
		return super.f(context, intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
