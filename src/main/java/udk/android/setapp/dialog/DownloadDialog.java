/*
 * Dialog that drives a part download service and shows its progress. Each constructor picks the
 * part list (pending parts from the store, selected items, or numbered pages of one content),
 * registers new lists in the store, builds the views and starts the service. The store notifies
 * DownloadContentObserver, whose percentage goes through DownloadProgressHandler to the bar; at
 * 100 that handler tears everything down and dismisses. Service errors arrive through onError and
 * DownloadHandler as a message dialog, while the button listeners pause, resume or cancel through
 * the shared fields here.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.RedeemCodeActivity;
import udk.android.setapp.core.AesDecrypter;
import udk.android.setapp.core.ConnectivityChecker;
import udk.android.setapp.download.DownloadErrorListener;
import udk.android.setapp.download.DownloadService;
import udk.android.setapp.params.ListPair;
import udk.android.setapp.partdownload.PartDownloadStore;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;

public final class DownloadDialog extends Dialog implements DownloadErrorListener {

    /**
     * True while the service is meant to be running. The close and pause buttons read it, and
     * pause, cancel and completion set it false.
     */
    boolean downloading = false;
    /**
     * Field initializers run before any constructor body, so this handler already exists when the
     * observer is built with it.
     */
    public Handler progressHandler = new DownloadProgressHandler(this);
    private OpenSansSemiboldTextView titleView;
    View progressView;
    /**
     * The primary list holds download keys and the secondary list holds display file names, in
     * matching order.
     */
    private ListPair params;
    Context context;
    private DownloadContentObserver observer;
    DownloadService service;
    private Handler handler = new DownloadHandler(this);
    private LinearLayout progressLayout;
    MessageDialog cancelDialog;
    ImageButton pauseButton;
    ServiceConnection connection = new DownloadServiceConnection(this);
    Intent serviceIntent;
    /**
     * Set by DownloadServiceConnection on connect and cleared on disconnect. It guards
     * unbindService, which throws when the connection is not bound.
     */
    boolean serviceBound;
    private boolean useDefaultParts;

    /**
     * Resumes whatever the store still lists as pending, so nothing is registered again.
     */
    public DownloadDialog(Context context) {

        super(context);
        this.context = context;
        downloading = false;
        useDefaultParts = true;
        observer = new DownloadContentObserver(this, progressHandler);
        loadParams();
        setupViews();
        startDownloadService();
    }

    public DownloadDialog(Context context, ArrayList<String> selectedItems) {

        super(context);
        this.context = context;
        downloading = false;
        useDefaultParts = false;
        observer = new DownloadContentObserver(this, progressHandler);
        initParams(selectedItems);
        registerParams();
        setupViews();
        startDownloadService();
    }

    public DownloadDialog(Context context, String contentName) {
        super(context);
        this.context = context;
        downloading = false;
        useDefaultParts = false;
        observer = new DownloadContentObserver(this, progressHandler);
        // Drops the last two characters and appends page numbers from 01 to pageCount; for
        // "Book0107" with three pages this gives Book0101, Book0102 and Book0103.
        String toBeDownloaded = contentName.substring(0, contentName.length() - 2);
        ArrayList<String> toBeDownloadedList = new ArrayList<String>();

        for (int i = 0; i < AppConfig.pageCount; i++) {
            toBeDownloadedList.add(toBeDownloaded + String.format("%02d", i + 1));
        }

        initParams(toBeDownloadedList);
        registerParams();
        setupViews();
        startDownloadService();
    }

    private void initParams(ArrayList<String> selectedItems) {
        params = new ListPair();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> name = new ArrayList<String>();
        for (int i = 0; i < selectedItems.size(); i++) {
            // In these modes the selected items are used as keys unchanged, and names come from
            // file_name00, file_name01 and so on by list position.
            if (AppConfig.liteMode || AppConfig.skipKeyDecryption || RedeemCodeActivity.redeemed) {
                name.add(context.getString(context.getResources().getIdentifier("file_name" + String.format("%02d", i), "string", context.getPackageName())));

                // Points key at the caller's list itself, so that same list object is handed on as
                // the primary list.
                key = selectedItems;

            } else {
                // the part number follows the first 14 characters of the item
                int writerIndex = Integer.parseInt(selectedItems.get(i).substring(14));

                try {
                    // The part number selects a key resource one below it: part 3 reads file_key02
                    // here and file_name02 below. The decrypted value becomes this item's key.
                    String keyValue = AesDecrypter.decryptAes(context.getString(context.getResources().getIdentifier("file_key" + String.format("%02d", writerIndex - 1), "string",
                            context.getPackageName())), selectedItems.get(i));
                    key.add(keyValue);

                } catch (Exception e) {
                    // A failed decryption adds no key but still adds the name, so the key list
                    // then has fewer entries than the name list.
                    e.printStackTrace();
                }

                name.add(context.getString(context.getResources().getIdentifier("file_name" + String.format("%02d", writerIndex - 1), "string", context.getPackageName())));

            }
        }

        params.setPrimaryList(key);
        params.setSecondaryList(name);

    }

    /**
     * Replaces both lists with the store's pending parts. Used by the resume-from-store
     * constructor and by resume after pause.
     */
    final void loadParams() {
        params = new ListPair();

        params = PartDownloadStore.getInstance(context).getPendingParts();

    }

    private void registerParams() {
        // Records the new parts in the store, since the pending list and the progress counts are
        // read back from there.
        PartDownloadStore.getInstance(context).insertParts(params.getPrimaryList(), params.getSecondaryList());
    }

    private void setupViews() {

        // Keeps the display from sleeping while the dialog is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setCancelable(false);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        setContentView(R.layout.set_download);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        titleView = (OpenSansSemiboldTextView) findViewById(R.id.img_download_title);
        ImageButton closeBtn = (ImageButton) findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(buttonListener);

        progressView = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        progressLayout.addView(progressView);

        pauseButton = (ImageButton) progressLayout.findViewById(R.id.btn_pause);
        pauseButton.setOnClickListener(buttonListener);

        // The Wi-Fi notice shows only when the device is on a mobile connection.
        if (ConnectivityChecker.isMobileConnected(context)) {
            OpenSansSemiboldTextView labelView = (OpenSansSemiboldTextView) findViewById(R.id.wifi_notice);
            labelView.setVisibility(View.VISIBLE);

        } else {
            OpenSansSemiboldTextView labelView = (OpenSansSemiboldTextView) findViewById(R.id.wifi_notice);
            labelView.setVisibility(View.GONE);
        }

    }

    final void startDownloadService() {
        // Binding delivers the service object, which pause and error reporting need. startService
        // then passes the part lists as extras.
        downloading = true;
        serviceIntent = new Intent(context, DownloadService.class);
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        PartDownloadStore.getInstance(context).setObserver(observer);

        // Part id 1 matches the _PartId='1' filter that getProgressPercent counts.
        serviceIntent.putExtra("PARTID", 1);
        serviceIntent.putStringArrayListExtra("KEYLIST", params.getPrimaryList());
        serviceIntent.putStringArrayListExtra("CONTENTNAME", params.getSecondaryList());

        context.startService(serviceIntent);

    }

    /**
     * Built before the constructor runs setupViews, since field initializers run first.
     */
    private View.OnClickListener buttonListener = new DownloadClickListener(this);

    /**
     * Counts part 1 rows with _Status true against all part 1 rows and returns a truncated whole
     * percentage: 3 of 8 gives 37. When there are no rows, 0/0 is NaN, which casts to 0.
     */
    public final int getProgressPercent() {
        int selectedCount = 0;
        int totalCount = 0;
        String mQuery = "_PartId='1'" + " AND _Status='true'";

        selectedCount = PartDownloadStore.getInstance(context).countParts(context, mQuery);

        totalCount = PartDownloadStore.getInstance(context).countParts(context, "_PartId='1'");
        float ratio = (float) selectedCount / (float) totalCount;
        int percentage = (int) (ratio * 100);

        return percentage;
    }

    @Override
    public final void onError(String errorMsg) {
        // Posts to the handler so the error dialog is built on the thread that created this
        // dialog, whichever thread the service reports from.
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.obj = errorMsg;

        handler.sendMessage(msg);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Unbinds only when a service object has arrived and the binding is live. The completion
        // path nulls service first, so this step is skipped there.
        if (service != null && serviceBound) context.unbindService(connection);

        // Stops the service unless completion already did so and cleared the intent.
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }

}
