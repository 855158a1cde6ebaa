/*
 * AsyncTask that sends the stored params to the URL given as the first execute argument, parses
 * the JSON reply into a Version and reports through VersionResponse. preVersioning runs before the
 * background work; after it, the no-argument postVersioning runs and then the overload with the
 * result.
 */
package libs.amp.asiadigilibs.server;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import libs.amp.android.helper.WebServiceHandler;
import libs.amp.asiadigilibs.server.receiver.Version;

import org.json.JSONObject;

public class VersionService extends AsyncTask<String, Void, Version> {

    private VersionResponse response;
    private WebServiceHandler ws = new WebServiceHandler();
    private Context context;
    private ArrayList params;

    public VersionService(Context context, ArrayList params) {
        this.context = context;
        this.params = params;
        // The context must itself implement VersionResponse, or this cast throws a
        // ClassCastException.
        this.response = (VersionResponse) context;
    }

    public VersionService(Context context, VersionResponse response, ArrayList params) {
        this.context = context;
        this.params = params;
        this.response = response;
    }

    @Override
    protected Version doInBackground(String... params) {
        // Only the first execute argument is read, and execute must be given at least one
        // argument.
        String url = params[0];
        String resp = this.ws.makeServiceCall(url, 1, this.params);
        Version t = null;

        try {
            t = new Version();

            // A null reply, bad JSON or any missing key throws here, and the catch turns it into a
            // null result rather than a partly filled Version.
            JSONObject apps = new JSONObject(resp);
            t.ID = apps.getInt("id");
            t.Name = apps.getString("name");
            t.Version = apps.getString("version_name");
            t.buildNumber = apps.getInt("version");
            t.Link = apps.getString("update_link");
            t.Note = apps.getString("deskripsi");

        } catch (Exception e) {
            t = null;
        }

        return t;
    }

    @Override
    protected void onPostExecute(Version t) {
        super.onPostExecute(t);
        response.postVersioning();
        // The result may be null, so implementations must check it before use.
        response.postVersioning(t);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        response.preVersioning();
    }

    public interface VersionResponse {
        void preVersioning();

        void postVersioning(Version t);

        void postVersioning();
    }
}
