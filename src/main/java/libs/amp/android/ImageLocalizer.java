package libs.amp.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a local copy of the file at the given url in the app's files, under the given name. The
 * result tells whether the copy was made.
 */
public class ImageLocalizer extends AsyncTask<String, Integer, Boolean> {

	private Context context;

	private ImageLocalizerResponse response;

	private String fileName;

	public ImageLocalizer(Context context, ImageLocalizerResponse response, String fileName) {
		this.context = context;
		this.response = response;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File image = new File(context.getFilesDir(), fileName);
		File part = new File(context.getFilesDir(), fileName + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int total = 0, n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					if (length > 0) {
						publishProgress(Integer.valueOf((int) (total * 100L / length)));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return Boolean.valueOf(part.renameTo(image));
		} catch (Exception e) {
			part.delete();
			return Boolean.FALSE;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response.preloadImageLocalizer();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		response.progessImageLocalizer(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		response.postImageLocalizer();
		response.postImageLocalizer(result);
	}

	public interface ImageLocalizerResponse {

		public void preloadImageLocalizer();

		public void progessImageLocalizer(Integer progress);

		public void postImageLocalizer();

		public void postImageLocalizer(Boolean param);

	}
}
