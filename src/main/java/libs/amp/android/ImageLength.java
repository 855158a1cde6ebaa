package libs.amp.android;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the length of the image at the given url, without downloading it. The
 * result is -1 when the length can't be had.
 */
public class ImageLength extends AsyncTask<String, Void, Integer> {

	@Override
	protected Integer doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);
			int length = conn.getContentLength();
			conn.disconnect();
			return Integer.valueOf(length);
		} catch (Exception e) {
			return Integer.valueOf(-1);
		}
	}
}
