package app.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public final class NotificationBarHelper {

	/**
	 * Hides the notification bar over the activity when fullScreen is set, shows it otherwise.
	 */
	public static void setFullScreen(Activity activity, boolean fullScreen) {
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Opens the file in the app that views its MIME type.
	 */
	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), MimeTypeUtil.getMimeType(file.getAbsolutePath()));
		startActivity(context, intent, null);
	}

	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(context, Intent.createChooser(intent, null), null);
	}

	/**
	 * Opens the URL in a browser, or shows errorMessage when nothing can open it.
	 */
	public static void openUrl(Context context, String url, String errorMessage) {
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), errorMessage);
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
	}

	private static void startActivity(Context context, Intent intent, String errorMessage) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			if (errorMessage != null) {
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

} // NotificationBarHelper
