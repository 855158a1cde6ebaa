/*
 * Links a PDF's annotations to a remote server addressed by syncUrl. loadMembers fetches the
 * current author and then the server's annotations, and imports them into the view. After that,
 * create, update and delete actions are exported as XFDF and queued as SyncRequests. A single
 * AnnotationSyncThread at a time sends them in order. queueLock guards the queue and the thread
 * reference it shares with that thread, and no action is queued until loadMembers has set an
 * author.
 */
package udk.android.reader.view.pdf;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import app.android.util.IOUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;
import udk.android.util.http.HttpConnection;
import udk.android.util.xml.XmlUtil;

/**
 * Annotation Update Server 연동
 */
public final class AnnotationSyncer {

    /**
     * Guards pendingRequests and syncThread, which both this class and the sync thread read and
     * change.
     */
    Object queueLock = new Object();

    private PDFView v;

    private PDF pdf;

    private Thread syncThread = null;

    /**
     * FIFO of SyncRequest objects: new requests are appended at the end, and the sync thread reads
     * and removes them from index 0.
     */
    List pendingRequests;

    SyncListener listener;

    /**
     * Document URL containing reqType=docData; every request URL is built by replacing that text.
     * Null means syncing is not configured.
     */
    String syncUrl;

    private boolean busy = false;

    /**
     * Set by the member lookup; while it is null, queueAnnotationAction drops every action.
     */
    private AuthorInfo author;

    AnnotationSyncer(PDFView view, PDF _pdf) {
        this.v = view;
        this.pdf = _pdf;
        this.pendingRequests = new ArrayList();
    }

    final void queueUpdate(AnnotationGroup group) {
        queueAnnotationAction(group, "Update");
    }

    final void queueDelete(AnnotationGroup group) {
        queueAnnotationAction(group, "Delete");
    }

    final void queueCreate(AnnotationGroup group) {
        queueAnnotationAction(group, "Create");
    }

    /**
     * Sends the prior state (group.before) together with the current items in one XFDF payload. If
     * any of them is marked not syncable, the whole action is dropped rather than partly sent.
     */
    private void queueAnnotationAction(AnnotationGroup group, String action) {
        if (author == null) {
            return;
        }

        List targets = new ArrayList();

        if (group.before != null) {
            // update to server에 의해 싱크할 수없는 그룹은 큐에 추가하지 않는다.
            if (!canSync(group.before)) {
                LogUtil.d("Do not update to server");
                return;
            }

            targets.add(group.before);
        }

        if (ValueChecker.hasItems(group.items)) {
            // update to server에 의해 싱크할 수없는 그룹은 큐에 추가하지 않는다.
            if (!canSyncAll(group.items)) {
                LogUtil.d("Do not update to server");
                return;
            }

            targets.addAll(group.items);
        }

        // Nothing is queued when the group has neither a before state nor items.
        if (!ValueChecker.hasItems(targets)) {
            return;
        }

        String data = pdf.getAnnotationService().exportXfdf(targets);

        // Append and thread check share the lock with peekRequest. So once the thread has found
        // the queue empty and cleared syncThread, the next action starts a new thread.
        synchronized (queueLock) {
            if (pendingRequests != null) {
                pendingRequests.add(new SyncRequest(this, action, data));
            }

            if (syncThread == null || !syncThread.isAlive()) {
                syncThread = new AnnotationSyncThread(this);
                syncThread.start();
            }
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty. In the empty case it
     * also clears syncThread, so the next queued action starts a fresh thread.
     */
    final SyncRequest peekRequest() {
        synchronized (queueLock) {
            if (pendingRequests != null && pendingRequests.size() > 0) {
                return (SyncRequest) pendingRequests.get(0);
            } else {
                syncThread = null;
                return null;
            }
        }
    }

    /**
     * Makes two blocking GET requests: first reqType=memberLookup for the author, then
     * reqType=annotRead for the existing annotations. Because it does network I/O it has to run
     * off the UI thread.
     */
    final void loadMembers() {
        try {
            String url = syncUrl.replaceAll("reqType=docData", "reqType=memberLookup");

            LogUtil.d(url);

            HttpURLConnection httpConn = HttpConnection.getConnectionForUrl(url, false);
            httpConn.connect();
            String response = IOUtil.readStringFromInputStream(httpConn.getInputStream(), "UTF-8");
            httpConn.disconnect();

            LogUtil.d(response);

            JSONObject data = new JSONObject(response);
            AuthorInfo info = null;
            if (data.has("data")) {
                JSONObject _userInfo = data.getJSONObject("data");

                info = new AuthorInfo();
                info.displayedName = _userInfo.getString("displayedName");
                info.id = _userInfo.getString("id");
                info.annotPermission = _userInfo.getString("annotPermission");
            }
            // A reply without a data object sets author to null. An exception before this line
            // leaves the earlier author in place.
            author = info;

        } catch (Exception e) {
            LogUtil.e(e);
        }

        // Without an author there is no annotation import, and later queue calls return early.
        if (author == null) {
            return;
        }

        // 주석 가져오기
        try {
            if (author != null) {
                // Publishes the looked-up display name through the global ANNOTATION_AUTHOR
                // setting.
                LibConfiguration.ANNOTATION_AUTHOR = author.displayedName;

                String url = syncUrl.replaceAll("reqType=docData", "reqType=annotRead");

                LogUtil.d(url);

                HttpURLConnection httpConn = HttpConnection.getConnectionForUrl(url, false);
                httpConn.connect();
                String response = IOUtil.readStringFromInputStream(httpConn.getInputStream(), "UTF-8");
                httpConn.disconnect();

                LogUtil.d(response);

                XmlUtil xml = new XmlUtil(response.getBytes("UTF-8"));
                // The reply is imported only when it parses as XML containing an annots element.
                if (xml.getFirstElement("annots") != null) {
                    v.importAnnotations(xml);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * True once syncUrl has been set; reset makes it false again.
     */
    final boolean isConfigured() {
        if (syncUrl != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears only the URL and listener; author, queued requests and any running thread stay as
     * they are.
     */
    final void reset() {
        syncUrl = null;
        listener = null;
    }

    /**
     * Returns true when the list has no items or only null entries, and false as soon as one
     * annotation is marked not syncable.
     */
    private static boolean canSyncAll(List values) {
        if (ValueChecker.hasItems(values)) {
            Annotation each = null;
            for (Iterator it=values.iterator(); it.hasNext();) {
                each = (Annotation) it.next();

                if (each != null) {
                    if (!canSync(each)) {
                        return false;
                    }
                }
            }

        } else {
            return true;
        }

        return true;
    }

    /**
     * update to server에 의해 동기화가 가능한 item인지 리턴한다.
     */
    private static boolean canSync(Annotation item) {
        // Annotations are syncable by default; only an explicit update_server attribute can turn
        // syncing off. For example, Boolean.FALSE gives false, and a non-Boolean value throws
        // ClassCastException.
        boolean canSync = true;

        // update to server에 의해 동기화가 가능한 item만 업데이트 큐에 삽입한다.
        if (item != null) {
            Object updateServer = item.getAttribute("update_server");
            if (updateServer != null) {
                canSync = (Boolean) updateServer;
            }
        }

        return canSync;
    }
}
