package libs.amp.android;

import android.content.Context;

import java.util.HashMap;

/**
 * Downloads the apk at the given url to files/latest.apk and reports the progress and the end
 * through AppsUpdateResponse. The status is "success" or "failed".
 */
public class AppsUpdater extends ImageLocalizer {

	private AppsUpdateResponse response;

	public AppsUpdater(Context context) {
		super(context, null, "latest.apk");
		this.response = (AppsUpdateResponse) context;
	}

	@Override
	protected void onPreExecute() {
		response.preloadVersionUpdate();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		response.progressVersionUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", result.booleanValue() ? "success" : "failed");
		response.postVersionUpdate(params);
	}

	public interface AppsUpdateResponse {

		public void preloadVersionUpdate();

		public void progressVersionUpdate(Integer progress);

		public void postVersionUpdate(HashMap<String, String> params);

	}
}
