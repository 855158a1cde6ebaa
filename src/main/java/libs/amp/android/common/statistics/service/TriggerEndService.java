/*
 * Runs the same background POST as the statistic sender but takes no ids from the parameters.
 * preloadTriggerEnd runs before the request; postTriggerEnd() and then postTriggerEnd(statistic)
 * run when it completes. A failed call, an empty body or malformed JSON all yield a null
 * statistic.
 */
package libs.amp.android.common.statistics.service;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import libs.amp.android.common.statistics.receiver.Statistic;
import libs.amp.android.helper.WebServiceHandler;

public class TriggerEndService extends AsyncTask<String, Void, Statistic> {

	private Context context;

	private List params;

	private TriggerEndResponse response;

	public TriggerEndService(TriggerEndResponse response, Context context, List params) {
		super();
		this.context = context;
		this.params = params;
		this.response = response;
	}

	@Override
	protected Statistic doInBackground(String... params) {
		String path = params[0];
		WebServiceHandler handler = new WebServiceHandler();
		Statistic statistic = null;
		try {
			// Only JsonSyntaxException is caught here, because makeServiceCall already catches its
			// own errors and returns null.
			String data = handler.makeServiceCall(path, WebServiceHandler.POST, this.params);
			statistic = new Gson().fromJson(data, Statistic.class);
		} catch (JsonSyntaxException e) {
			// an unparsable response leaves the result null
		}
		return statistic;
	}

	@Override
	protected void onPostExecute(Statistic statistic) {
		super.onPostExecute(statistic);
		response.postTriggerEnd();
		response.postTriggerEnd(statistic);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response.preloadTriggerEnd();
	}

	public interface TriggerEndResponse {

		public void postTriggerEnd();

		public void postTriggerEnd(Statistic statistic);

		public void preloadTriggerEnd();
		
	}

}
