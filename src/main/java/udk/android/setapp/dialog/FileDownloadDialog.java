/*
 * A progress dialog that starts a DRM-protected PDF download as soon as it is built. The
 * constructor sets up the views, then startDownload takes a key and a target folder from string
 * resources named after the product code, creates the target file, and asks DRMService for a key
 * and an encrypted parameter. PkCallback and DownloadCallback take the download on from there.
 * FileDownloadHandler, held in handler, reads this dialog's package-private fields to move the
 * bar, finish the file and show error messages.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.io.File;

import udk.android.drm.DRMService;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.RedeemCodeActivity;
import udk.android.setapp.core.AesDecrypter;
import udk.android.setapp.core.ConnectivityChecker;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.download.DownloadService;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;
import app.android.util.ResultListener;

public final class FileDownloadDialog extends Dialog {

	ProgressBar progressBar;
	OpenSansSemiboldTextView percentText;
	Context context;
	String productCode;
	String fileKey;
	public boolean purchased;
	long contentLength;
	/**
	 * Handler() binds to the looper of the thread that builds the dialog, so messages are handled
	 * on that thread.
	 */
	Handler handler = new FileDownloadHandler(this);
	MessageDialog messageDialog;
	private String fileName;
	private String key;

	/**
	 * With a fileKey, startDownload decrypts it with the product's file_key resource instead of
	 * reading a stored key.
	 */
	public FileDownloadDialog(Context context, String productCode, String fileKey, boolean purchased) {
		super(context);

		this.context = context;
		this.productCode = productCode;
		this.fileKey = fileKey;
		this.purchased = purchased;

		setupViews();
		startDownload();
	}

	/**
	 * Leaves fileKey null, so the key comes from the sample or redeem-code resources.
	 */
	public FileDownloadDialog(Context context, String productCode, boolean purchased) {
		super(context);

		this.context = context;
		this.productCode = productCode;
		this.purchased = purchased;

		setupViews();
		startDownload();
	}

	private void setupViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The dialog can't be cancelled while downloading; only a failure in startDownload turns
		// cancelling back on.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new PaintDrawable(0x00000000));
		setContentView(R.layout.file_dialog);

		this.progressBar = (ProgressBar) this.findViewById(R.id.progress_download);
		this.percentText = (OpenSansSemiboldTextView) this.findViewById(R.id.txt_download_percentage);
		//wifi 접속 체크
        if (ConnectivityChecker.isMobileConnected(context)) {
            ((OpenSansSemiboldTextView) this.findViewById(R.id.wifi_notice)).setVisibility(android.view.View.VISIBLE);
        } else {
            ((OpenSansSemiboldTextView) this.findViewById(R.id.wifi_notice)).setVisibility(android.view.View.GONE);
        }
	}

	private void startDownload() {
		String dirPath;
		String savePath;
		String fileName = new String();
		String key = null;

		// Resource names are a prefix plus the product code: product code 12 looks up file_name12.
		// An unknown name gives id 0, and getString then throws.
		fileName = this.context.getString(this.context.getResources().getIdentifier("file_name" + this.productCode, "string", this.context.getPackageName()));

		if (this.fileKey == null) {
			// Purchased, or a demo build with no redeemed code, takes the sample key and sample
			// folder; every other case takes the redeem-code key and the full part folder.
			if (this.purchased || (AppConfig.isDemo && !RedeemCodeActivity.redeemed)) {
				key = this.context.getString(this.context.getResources().getIdentifier("sample_key" + this.productCode, "string", this.context.getPackageName()));
				dirPath = PageFiles.getSamplePartDirFromName(this.context, fileName);
			} else {
				key = this.context.getString(this.context.getResources().getIdentifier("redeemcode_key" + this.productCode, "string", this.context.getPackageName()));
				dirPath = PageFiles.getPartDirFromName(this.context, fileName);
			}
		} else {
			String secretKey;
			try {
				secretKey = this.context.getString(this.context.getResources().getIdentifier("file_key" + this.productCode, "string", this.context.getPackageName()));
				key = AesDecrypter.decryptAes(secretKey, this.fileKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dirPath = PageFiles.getPartDirFromName(this.context, fileName);
		}
		this.fileName = fileName;
		this.key = key;
		// A folder D and name N give the path D/N.pdf.
		savePath = dirPath + File.separator + fileName + ".pdf";

		File file = new File(savePath);
		try {
			// An empty file is created only if none exists; an existing file is kept.
			if (!file.exists()) file.createNewFile();

			// The parameter joins the key, the download session key and the device's system key,
			// separated by '|'.
			String param = "sn=" + key + "|" + DownloadService.sessionKey + "|" + DRMService.getInstance().getSystemKey(this.context);
			ResultListener callback = new DownloadCallback(this);
			// PkCallback receives the DRM answer together with the download address, the
			// DownloadCallback and the save path it needs for the next request.
			DRMService.getInstance().getPkAndCreateEncParam("http://download.example:81/getPk.ez", param, new PkCallback(this, "http://download.example:81/contentsDownload.ez", callback, savePath));

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure above makes the dialog cancelable, so the back key can close it.
			setCancelable(true);
		}
	}
}
