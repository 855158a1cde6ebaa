/*
 * Background worker that drains an AnnotationSyncer's shared queue, posting each request's XFDF to
 * the server one at a time. It peeks at the head instead of taking it, and removes the head under
 * queueLock only after the reply parses as JSON. Any exception ends the loop and leaves the failed
 * request at the head. A later queued action starts a new worker once this one has died.
 */
package udk.android.reader.view.pdf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.android.util.IOUtil;
import app.android.util.LogUtil;
import udk.android.util.http.HttpConnection;

final class AnnotationSyncThread extends Thread {

    private AnnotationSyncer AnnotationSyncer;

    AnnotationSyncThread(AnnotationSyncer v) {
        super();

        this.AnnotationSyncer = v;
    }

    @Override
    public final void run() {
        try {
            SyncRequest request = this.AnnotationSyncer.peekRequest();

            while (request != null) {
                String type = request.getType();
                String data = request.getData();

                // The endpoint comes from the document URL with the request type swapped in. For
                // example, an Update request turns reqType=docData into reqType=annotUpdate. If
                // the URL lacks that text, it is used unchanged.
                String url = AnnotationSyncer.syncUrl.replaceAll("reqType=docData", "reqType=annot" + type);

                LogUtil.d(url);
                LogUtil.d("commAnnotationNotify type : " + type + ", data : " + data);

                HttpURLConnection httpConn = HttpConnection.getConnectionForUrl(url, true);

                // The XFDF is URL-encoded as UTF-8 and sent as a form field named xfdf.
                String query = "xfdf=" + URLEncoder.encode(data, "UTF-8");

                String response;
                try {
                    OutputStream os = httpConn.getOutputStream();
                    try {
                        IOUtil.writeStringToOutputStream(query, "UTF-8", os);
                        os.flush();
                    } finally {
                        os.close();
                    }

                    response = IOUtil.readStringFromInputStream(httpConn.getInputStream(), "UTF-8");
                } finally {
                    // Disconnect runs even when writing or reading fails; the exception then still
                    // propagates out of the loop.
                    httpConn.disconnect();
                }

                LogUtil.d(response);

                JSONObject resultData = new JSONObject(response);
                if (resultData.has("data") && AnnotationSyncer.listener != null) {
                    // the message is read but not used
                    resultData.getJSONObject("data").getString("detailMessage");
                }

                // Removing index 0 drops the request just sent, because queueAnnotationAction only
                // appends at the end.
                synchronized (AnnotationSyncer.queueLock) {
                    if (AnnotationSyncer.pendingRequests != null && AnnotationSyncer.pendingRequests.size() > 0) {
                        AnnotationSyncer.pendingRequests.remove(0);
                    }
                }

                // When the queue is empty, peekRequest also clears the syncer's thread reference,
                // and the null return ends this loop.
                request = this.AnnotationSyncer.peekRequest();
            }

        } catch (Exception e) {
            if (AnnotationSyncer.listener != null) {
                AnnotationSyncer.pendingRequests.size();
            }
            LogUtil.e(e);
        }

        if (this.AnnotationSyncer.listener != null) {
            this.AnnotationSyncer.pendingRequests.size();
        }
    }
}
