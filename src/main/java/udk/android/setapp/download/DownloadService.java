/*
 * Service that downloads a queue of parts one at a time. onStartCommand reads the part id, key
 * list and content-name list from the intent. startDownload always works on the head of both lists
 * and writes into a temporary file. FileDownloadCallback then copies that file into the part
 * folder, drops the head and calls startDownload again, and stops the service once the lists are
 * empty. Clients bind through DownloadBinder to set errorListener, which receives failures.
 */
package udk.android.setapp.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import udk.android.drm.DRMService;
import udk.android.setapp.core.PageFiles;

public class DownloadService extends Service {
    private final IBinder binder = new DownloadBinder(this);
    /**
     * Parallel to keys: entry i names the file for key i, and both lists shrink together from the
     * front.
     */
    public ArrayList contentNames;
    /**
     * Number of keys at start; it stays the same as the queue drains.
     */
    public int count;
    public ArrayList keys;

    int partId;
    public static String sessionKey = "00000000000000001416814878492000";

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Assigned by a bound client; the download failure paths in startDownload and
     * FileDownloadCallback call it.
     */
    public DownloadErrorListener errorListener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.partId = intent.getIntExtra("PARTID", -1);
            this.keys = intent.getStringArrayListExtra("KEYLIST");
            this.contentNames = intent.getStringArrayListExtra("CONTENTNAME");
            // When the intent has no key list, the count becomes zero. A null intent leaves the
            // lists from the previous start in place.
            this.count = this.keys != null ? this.keys.size() : 0;
        }
        // A missing or empty key list skips downloading and reports an empty error message.
        if (this.keys != null && this.keys.size() > 0) {
            this.startDownload();
        } else {
            if (this.keys != null) {
                this.keys.clear();
            }

            if (this.errorListener != null) {
                this.errorListener.onError("");
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final void clearKeys() {
        if (this.keys != null) {
            this.keys.clear();
        }
    }

    /**
     * Copies src to desc in 1024-byte chunks and overwrites desc. The finally block closes both
     * streams again and ignores close errors there, so a read or write failure still reaches the
     * caller.
     */
    public static void copyFile(String src, String desc) throws IOException {
        java.io.FileInputStream fis = null;
        java.io.FileOutputStream fos = null;

        try {
            fis = new java.io.FileInputStream(src);
            fos = new java.io.FileOutputStream(desc);
            int len = -1;
            byte[] buf = new byte[1024];

            while ((len = fis.read(buf, 0, 1024)) != -1) {
                fos.write(buf, 0, len);
            }

            fis.close();
            fos.close();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

        }
    }

    final void startDownload() {
        if (this.keys != null && this.keys.size() != 0) {
            String path = (String) this.contentNames.get(0);
            // The temporary file is the first content name plus ".pdf" inside the temp folder that
            // PageFiles derives from that name; e.g. name "unit1" gives unit1.pdf in unit1's temp
            // folder.
            path = PageFiles.getTempPartDir(this, path) + java.io.File.separator + (String) this.contentNames.get(0) + ".pdf";
            File file = new File(path);

            try {
                // The file is created before any network work, so an IOException here ends the
                // service with an error before a download starts.
                if (!file.exists()) {
                    file.createNewFile();
                }

                // After "sn=", joins the head key, the session key and the device key from
                // DRMService with "|" separators.
                String paramStr = "sn=" + (String) this.keys.get(0) + "|" + this.sessionKey + "|" + DRMService.getInstance().getSystemKey(this);
                ContentDownloader downloader = new ContentDownloader("http://contents.example:81/getPk.ez");
                // The content itself is fetched on background threads, and the outcome reaches
                // FileDownloadCallback, which advances the queue.
                downloader.download("http://contents.example:81/contentsDownload.ez", paramStr, path, new FileDownloadCallback(this, path, file));
            } catch (java.io.IOException e) {
                file.delete();
                this.stopSelf();
                this.errorListener.onError(e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.keys != null && this.keys.size() > 0) {
            this.keys.clear();
        }
    }

}
