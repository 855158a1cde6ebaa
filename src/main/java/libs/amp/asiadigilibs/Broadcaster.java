/*
 * Full-screen portrait screen that checks whether the market app is installed, then asks it over a
 * broadcast whether the user may play. onCreate builds the layout from bundled images and reads
 * the package and dev extras. onResume starts a version lookup; after a short pause its result
 * goes to VersionResultTask, which either calls send or offers to download and install the market
 * app's APK. send registers a Receiver on a one-off action and arms a timeout, and the Receiver's
 * callbacks cancel that timeout and show the status.
 */
package libs.amp.asiadigilibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import libs.amp.android.AppsUpdater.AppsUpdateResponse;
import libs.amp.android.ImageLength;
import libs.amp.android.ImageLocalizer;
import libs.amp.android.ImageLocalizer.ImageLocalizerResponse;
import libs.amp.asiadigilibs.contract.BroadcastContract;
import libs.amp.asiadigilibs.server.VersionService;
import libs.amp.asiadigilibs.server.VersionService.VersionResponse;
import libs.amp.asiadigilibs.server.receiver.Version;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Broadcaster extends Activity implements AppsUpdateResponse, ImageLocalizerResponse, BroadcastContract, VersionResponse {
	/**
	 * Action the reply must carry. The random suffix makes it unique to this screen instance, so a
	 * reply sent to another instance is not matched.
	 */
	private String responseID;
	private String pack;
	private Receiver response;
	private Animation animation, animate;
	private ImageView logo, middle;
	TextView info;
	private LinearLayout container;
	/**
	 * Set when the launching intent has any "dev" extra, even one whose value is false.
	 */
	private boolean isDev;
	private Handler timeOut;
	private Runnable timeOutScene;
	
	private Bitmap bitmap_bg, bitmap_logo, bitmap_char;
	
	AlertDialog alertDialogDownload, alertDialogInstall;
	private AlertDialog.Builder alertDialogDownloadBuilder, alertDialogInstallBuilder;
	
	private File bg;
	
	/**
	 * True from preloadVersionUpdate until postVersionUpdate. While it is set, onResume skips the
	 * version lookup and VersionResultTask does not offer another download.
	 */
	boolean isDownloading = false;
	
	/**
	 * Fallback download address that DownloadClickListener uses when the version lookup returned
	 * null.
	 */
	final String DEFAULT_VERSION_LINK = Uri.parse("http://playport.example/Playport_v0.51.0.0.apk").toString();
	
	/**
	 * getApplicationInfo throws NameNotFoundException for an unknown package, so reaching the next
	 * line means the package is installed.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		boolean appInstalled;
		try {
			context.getPackageManager().getApplicationInfo(packagename, 0);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}
	
	/**
	 * Replaces the background with a seasonal image cached as bg.png in internal storage. The
	 * image is downloaded again when the file is absent or when its size differs from the remote
	 * length, and any exception leaves the bundled background in place.
	 */
	public void initSeason() {
		try {
			bg = new File(getFilesDir(), "bg.png");
			if(bg.exists()) {
				// get() waits on the calling thread for the remote length, so this comparison
				// finishes before onCreate returns.
				if(bg.length() != new ImageLength().execute("http://playport.example/service_season.png").get().intValue()) {
					// The download result arrives in postImageLocalizer(Boolean), which shows the
					// new file or falls back to the bundled background.
					new ImageLocalizer(this, this, "bg.png").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://playport.example/service_season.png");
				} else {
					container.setBackgroundDrawable(Drawable.createFromPath(bg.getAbsolutePath()));
					container.invalidate();
				}
			} else {
				new ImageLocalizer(this, this, "bg.png").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://playport.example/service_season.png");
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Arms a 20-second timer that shows a no-response message. postBroadcast, the version
	 * callbacks and onDestroy remove it.
	 */
	public void noResponse() {
		timeOut = new Handler();
		timeOutScene = new NoResponseTask(this);
		timeOut.postDelayed(timeOutScene, 20000);
	}
	
	/**
	 * Overridden without calling super, so Back does not close this screen.
	 */
	@Override
	public void onBackPressed() {
		/*
		 * DO NOTHING
		 */
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen); // Used for theme:Theme.NoTitleBar.Fullscreen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		alertDialogDownloadBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		alertDialogInstallBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		alertDialogDownload = alertDialogDownloadBuilder.create();
		alertDialogInstall = alertDialogInstallBuilder.create();
		
		// Images are read as class-loader resources packed with the library rather than as Android
		// resources, and a missing image leaves its bitmap null.
		InputStream bg_stream = this.getClass().getClassLoader().getResourceAsStream("libs/amp/asiadigilibs/images/background_game_channel.png");
		if (bg_stream != null) {
			bitmap_bg = BitmapFactory.decodeStream(bg_stream);
		}
		
		InputStream logo_stream = this.getClass().getClassLoader().getResourceAsStream("libs/amp/asiadigilibs/images/logo_game_channel.png");
		if (logo_stream != null) {
			bitmap_logo = BitmapFactory.decodeStream(logo_stream);
		}
		
		InputStream char_stream = this.getClass().getClassLoader().getResourceAsStream("libs/amp/asiadigilibs/images/character_game_channel.png");
		
		if (char_stream != null) {
			bitmap_char = BitmapFactory.decodeStream(char_stream);
		}
		
		// Must run after the three decodes above and before the bitmaps are placed in views.
		resizeImage();
		
		container = new LinearLayout(getApplicationContext());
		container.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		container.setWeightSum(10);
		container.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap_bg));
		
		logo = new ImageView(getApplicationContext());
		// Weights of 3, 6 and 1 out of the sum of 10 give the logo, the character and the status
		// text 30%, 60% and 10% of the height.
		logo.setLayoutParams(new LinearLayout.LayoutParams(-1,0,3));
		logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		logo.setImageBitmap(bitmap_logo);
		container.addView(logo);
		
		middle = new ImageView(getApplicationContext());
		middle.setLayoutParams(new LinearLayout.LayoutParams(-1,0,6));
		middle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		middle.setImageBitmap(bitmap_char);
		container.addView(middle);
		
		info = new TextView(getApplicationContext());
		info.setLayoutParams(new LinearLayout.LayoutParams(-1,0,1));
		info.setGravity(Gravity.CENTER);
		info.setTextColor(Color.BLACK);
		info.setLineSpacing(2f, 1f);
		info.setText("Checking Subscription Status...");
		container.addView(info);
		
		setContentView(container);
		
		pack = getIntent().getStringExtra("pack");
		// Only the presence of the extra is tested here; send reads its value later.
		if(getIntent().hasExtra("dev")) {
			isDev = true;
		} else {
			isDev = false;
		}
		
		// Package name plus a random 64-bit value in hex. It serves both as the reply action sent
		// to the market app and as the IntentFilter action in send.
		responseID = "asiadigi.libs.games.response." + pack + "." + Long.toHexString(new SecureRandom().nextLong());
		
		// Grows the logo from nothing to full size around its centre over one second; onResume
		// starts it.
		animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(false);
		animation.setDuration(1000);
		
		try {
			initSeason();
		} catch (Exception e) {
			container.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap_bg));
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered or was already removed by postBroadcast. That exception is swallowed
			// here, and it also skips the removeCallbacks below.
			unregisterReceiver(response);
			if (timeOut != null && timeOutScene != null) {
				timeOut.removeCallbacks(timeOutScene);
			}
		} catch (IllegalArgumentException ae) {
			
		}
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		logo.startAnimation(animation);
		// Runs on every resume, so returning from the installer or from a dialog repeats the
		// lookup unless a download is under way.
		if(!isDownloading) {
			info.setText("Connecting to Playport...");
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
			params.add(new BasicNameValuePair("name", "asiadigi"));
			
			// The result comes back through preVersioning and postVersioning(Version).
			new VersionService(this, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Uri.parse("http://playport.example/playport/backend/public/webservice/getVersion").toString());
		}
	}

	/**
	 * Called by Receiver once a reply arrives. It drops the one-off receiver and the no-response
	 * timer.
	 */
	@Override
	public void postBroadcast() {
		try {
			unregisterReceiver(response);
			if (timeOut != null && timeOutScene != null) {
				timeOut.removeCallbacks(timeOutScene);
			}
		} catch (IllegalArgumentException ae) {
			
		}
		
	}

	/**
	 * Maps the reply status to the status line; any other status leaves the text unchanged.
	 */
	@Override
	public void postBroadcast(String status) {
		if(status.equals("verified")) {
			info.setText("Enjoy your content...");
		} else if (status.equals("unverified")) {
			info.setText("Sorry, you can't play this game.\nPlease Subscribe to Play.");
		} else if (status.equals("login")) {
			info.setText("Please login to use our content.");
		} else if (status.equals("unknown")) {
			info.setText("Please force refresh Playport to synchronize to the latest content update.");
		}
	}

	@Override
	public void postImageLocalizer() {
		/*
		 * DO NOTHING
		 */
	}

	@SuppressWarnings("deprecation")
	@Override
	public void postImageLocalizer(Boolean param) {
		if (param) {
			bg = new File(getFilesDir(), "bg.png");
			if(bg.exists()) {
				container.setBackgroundDrawable(Drawable.createFromPath(bg.getAbsolutePath()));
				container.invalidate();
			} else {
				container.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap_bg));
				container.invalidate();
			}
		} else {
			container.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap_bg));
			container.invalidate();
		}
		
	}

	/**
	 * Ends a download started from DownloadClickListener. "ready" or "success" offers installation
	 * unless a dialog is already up, and any other status shows a failure line.
	 */
	@Override
	public void postVersionUpdate(HashMap<String, String> params) {
		if (timeOut != null && timeOutScene != null) {
			timeOut.removeCallbacks(timeOutScene);
		}
		if(params.get("status").equals("ready") || params.get("status").equals("success")) {
			if (!alertDialogInstall.isShowing() && !alertDialogDownload.isShowing()){
				alertDialogInstall.setMessage("PLAYPORT has been downloaded. Do you want to install now?");
				showDialogInstall();
			}
		} else {
			info.setText("Download failed.\nTry again later or contact us for further help");
		}
		// Cleared in both outcomes, so the next onResume runs the version lookup again.
		isDownloading = false;
	}

	@Override
	public void postVersioning() {
		/*
		 * DO NOTHING
		 */
	}

	/**
	 * A null version means the lookup failed. In both cases VersionResultTask runs 1.5 seconds
	 * later, which leaves this text readable in the meantime.
	 */
	@Override
	public void postVersioning(Version version) {
		if (timeOut != null && timeOutScene != null) {
			timeOut.removeCallbacks(timeOutScene);
		}
		if (version == null) {
			info.setText("Connection failed, please check your Internet Connection.");
		} else {
			info.setText("Latest Playport v"+version.Version);
		}
		
		new Handler().postDelayed(new VersionResultTask(this, version), 1500);
	}

	@Override
	public void preBroadcast() {
		/*
		 * DO NOTHING
		 */
	}

	@Override
	public void preVersioning() {
		/*
		 * DO NOTHING
		 */
	}

	@SuppressWarnings("deprecation")
	@Override
	public void preloadImageLocalizer() {
		container.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap_bg));
	}

	/**
	 * Set before the download starts, so a resume during the download does not start another
	 * lookup. The download dialog is also closed here.
	 */
	@Override
	public void preloadVersionUpdate() {
		isDownloading = true;
		alertDialogDownload.dismiss();
	}

	@Override
	public void progessImageLocalizer(Integer progress) {
		/*
		 * DO NOTHING
		 */
	}

	@Override
	public void progressVersionUpdate(Integer progress) {
		info.setText("Download is in progress...\n"+progress+"%");
	}

	/**
	 * Scales the character and logo bitmaps by screen density. Above 1.5 up to 2.0 gives 1.3x,
	 * above 2.0 up to 3.0 gives 2x, and every other density, including 1.5 and below, gives
	 * 2.667x. Example: a 120-pixel-wide logo becomes 156 pixels at density 2.0, and 320 at density
	 * 1.0 (120 * 2.667 = 320.04, truncated).
	 */
	public void resizeImage() {
		float densityMultiplier = this.getResources().getDisplayMetrics().density;		
        if (densityMultiplier > 1.5f && densityMultiplier <= 2.0f) {
        	bitmap_char = Bitmap.createScaledBitmap(bitmap_char, (int) (bitmap_char.getWidth()*1.3), (int) (bitmap_char.getHeight()*1.3), true);
        	bitmap_logo = Bitmap.createScaledBitmap(bitmap_logo, (int) (bitmap_logo.getWidth()*1.3), (int) (bitmap_logo.getHeight()*1.3), true);
        } else if (densityMultiplier > 2.0f && densityMultiplier <= 3.0f) {
        	bitmap_char = Bitmap.createScaledBitmap(bitmap_char, bitmap_char.getWidth()*2, bitmap_char.getHeight()*2, true);
        	bitmap_logo = Bitmap.createScaledBitmap(bitmap_logo, bitmap_logo.getWidth()*2, bitmap_logo.getHeight()*2, true);
        } else {
        	bitmap_char = Bitmap.createScaledBitmap(bitmap_char, (int) (bitmap_char.getWidth()*2.667), (int) (bitmap_char.getHeight()*2.667), true);
        	bitmap_logo = Bitmap.createScaledBitmap(bitmap_logo, (int) (bitmap_logo.getWidth()*2.667), (int) (bitmap_logo.getHeight()*2.667), true);
        }
	}
	
	/**
	 * Asks the market app, through a broadcast limited to its package, to check this package and
	 * reply on responseID. The Receiver is registered after sending, and the timeout is armed
	 * last.
	 */
	public void send() {
		info.setText("Checking subscription status...");
		Intent sendIntent = new Intent("asiadigi.libs.games");
		sendIntent.setPackage("produk.market.amp.asiadigi");
    	sendIntent.putExtra("pack", pack);
    	sendIntent.putExtra("response", responseID);
    	if (isDev) {
    		// If the dev extra is not a boolean, the default true is forwarded.
    		sendIntent.putExtra("dev", getIntent().getBooleanExtra("dev", true));
    	}
    	
    	sendBroadcast(sendIntent);
		
		response = new Receiver(this, pack);
		IntentFilter responseFilter = new IntentFilter(responseID);
		registerReceiver(response, responseFilter);
		noResponse();
	}
	
	/**
	 * Offers to open latest.apk from internal storage with the system package installer. "Yes"
	 * hands the intent to InstallDialogOpenListener, "No" goes to InstallDialogCancelListener, and
	 * touches outside the dialog do not dismiss it.
	 */
	public void showDialogInstall() {
		File apk = new File(getFilesDir(), "latest.apk");
		// Files in the app's private directory are readable only by the app by default, so the
		// file is made readable by all, which lets the installer open it.
		apk.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alertDialogInstall.setButton(AlertDialog.BUTTON_NEGATIVE, "No",new InstallDialogCancelListener(this));
		alertDialogInstall.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",new InstallDialogOpenListener(this, intent));
		alertDialogInstall.setCanceledOnTouchOutside(false);
		alertDialogInstall.show();
	}
}
