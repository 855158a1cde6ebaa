/*
 * Performs blocking HTTP GET or POST calls with Apache HttpClient and returns the response body as
 * a string, or null on any failure. POST sends the parameters form-encoded in the body, and GET
 * appends them as a UTF-8 query string. The base URLs are fixed from the host setting when the
 * class loads.
 */
package libs.amp.android.helper;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class WebServiceHandler {

	/**
	 * Method selectors for makeServiceCall; any other value sends nothing and returns null.
	 */
	public static final int GET = 0, POST = 1;

	/**
	 * The backend's address; the system property amp.backend.host points it elsewhere, e.g. at
	 * this machine's stand-in in tests.
	 */
	static final String BACKEND_HOST = System.getProperty("amp.backend.host", "203.0.113.10");

	public static final String
		WEBSERVICE_URL = "http://" + BACKEND_HOST + "/sampleapp-backend/public/webservice/",
		STATISTICS_URL = "http://" + BACKEND_HOST + "/sampleapp-backend/public/statistic/";

	/**
	 * Shared by all instances: holds the body of the most recent successful call and stays
	 * unchanged when a call fails.
	 */
	static String lastResponse;

	public String makeServiceCall(String url, int method) {
        return this.makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List params) {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = null;
            // Connecting may take up to 3000 ms and each read may wait up to 5000 ms; a timeout
            // throws, and the call returns null.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 3000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 5000);
             
            if (method == POST) {
                HttpPost client_post = new HttpPost(url);
                if (params != null) {
                    // The list must contain NameValuePair entries.
                    client_post.setEntity(
                    	new UrlEncodedFormEntity(params));
                }
                response = client.execute(client_post);
            } else if (method == GET) {
                if (params != null) {
                    String param_string = URLEncodedUtils.format(params, "UTF-8");
                    // Expects url to have no query yet, since the encoded pairs follow a single
                    // '?'.
                    url += "?" + param_string;
                }
                HttpGet client_get = new HttpGet(url);
                response = client.execute(client_get);
            }
            // With an unknown method, response is still null here; the NullPointerException this
            // causes is caught below, and the call returns null.
            lastResponse = EntityUtils.toString(
                response.getEntity()
            );
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return lastResponse;
    }
}
