/*
 * Posts statistic form parameters to a URL on a background thread and hands the parsed reply to a
 * StatisticResponse. The constructor pulls produk_id and statistic_id out of the parameter list so
 * they can be passed back with the reply. preloadStatistic runs before the request, then the three
 * postStatistic overloads run after it, in AsyncTask order.
 */
package libs.amp.android.common.statistics.service;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.List;

import libs.amp.android.common.statistics.receiver.Statistic;
import libs.amp.android.helper.WebServiceHandler;

import org.apache.http.NameValuePair;

public class StatisticSender extends AsyncTask<String, Void, Statistic> {

	private Context context;

	private List params;

	private StatisticResponse response;

	private Integer target_id, statistic_id;

	public StatisticSender(StatisticResponse response, Context context, List params) {
		super();
		this.context = context;
		this.params = params;
		this.response = response;

		// Elements must be NameValuePair or the cast fails. A missing name leaves its id null, a
		// repeated name keeps the last value, and a non-numeric value throws
		// NumberFormatException.
		for (NameValuePair param : (List<NameValuePair>)params) {
			if (param.getName().equals("produk_id")) {
				this.target_id = Integer.valueOf(param.getValue());
			} else if (param.getName().equals("statistic_id")) {
				this.statistic_id = Integer.valueOf(param.getValue());
			}
		}
	}

	@Override
	protected Statistic doInBackground(String... params) {
		// The URL is the first execute() argument; the form data is the list given to the
		// constructor.
		String path = params[0];
		WebServiceHandler handler = new WebServiceHandler();
		String data = handler.makeServiceCall(path, WebServiceHandler.POST, this.params);
		Statistic statistic = null;
		try {
			// makeServiceCall returns null on any network failure, and Gson turns a null or empty
			// body into null, so implementers must handle a null result.
			statistic = new Gson().fromJson(data, Statistic.class);
		} catch (Exception e) {
			// an unparsable response leaves the result null
		}
		return statistic;
	}

	@Override
	protected void onPostExecute(Statistic statistic) {
		super.onPostExecute(statistic);
		// All three overloads are called, in this order, each with the same possibly null result;
		// an implementer uses the one it needs.
		response.postStatistic();
		response.postStatistic(statistic);
		response.postStatistic(statistic, target_id, statistic_id);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response.preloadStatistic();
	}

	public interface StatisticIdGetter {

		public void triggerId(Long statistic_id);

	}

	public interface StatisticResponse {

		public void postStatistic();

		public void postStatistic(Statistic statistic);

		public void postStatistic(Statistic statistic, Integer target_id, Integer statistic_id);

		public void preloadStatistic();
		
	}

}
