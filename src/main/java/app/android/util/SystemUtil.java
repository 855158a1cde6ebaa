package app.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;
import java.io.Serializable;

import udk.android.code.KeepName;

/**
 * 시스템 정보들을 수집하여 제공한다.
 */
@KeepName
public class SystemUtil implements Serializable {

	/**
	 * Fixed serial version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 라이트 테마 사용 여부. */
	public static final boolean THEME_LIGHT = true;

	/** true 이면 isNookColor() 가 항상 true 를 반환한다. */
	public static boolean FORCE_TO_NOOK_COLOR = false;

	/**
	 * 에셋 내의 이미지 파일을 읽어 비트맵드로로 변환한다.
	 */
	public static BitmapDrawable bitmapDrawableFromAsset(Context context, String path) {
		// Returns null when the asset can't be opened or decoded; the exception is only logged.
		BitmapDrawable bmpDraw = null;
		InputStream stream = null;
		try {
			stream = context.getAssets().open(path);
			bmpDraw = bitmapDrawableFromStream(context, stream);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			CloseUtil.closeQuietly(stream);
		}
		return bmpDraw;
	}

	/**
	 * 입력 스트림을 읽어 비트맵드로로 변환한다.
	 */
	public static BitmapDrawable bitmapDrawableFromStream(Context context, InputStream stream) {
		// Passing the Resources sets the drawable's target density from the device display.
		return new BitmapDrawable(context.getResources(), stream);
	}

	/**
	 * 대상 텍스트를 시스템 Clipboard 에 복사하고 Toast 메세지를 출력한다.
	 */
	public static void copyToClipboardAndToast(View target, String clipboardMessage, String toastMessage) {
		// Uses the text-only clipboard interface from android.text, so only plain text is copied.
		ClipboardManager clip = (ClipboardManager) target.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(clipboardMessage);
		if (ValueChecker.hasText(toastMessage)) {
			// Posted to the view so the toast is shown on the UI thread even when called from
			// another thread; it is skipped when toastMessage has no text.
			target.post(new ToastRunnable(target, toastMessage));
		}
	}

	/**
	 * 모바일 단말의 dip 크기 값을 픽셀 단위로 변환한다.
	 */
	public static int dipToPixel(Context context, int dipLength) {
		// The cast truncates toward zero. For example, 10 dip at density 1.5 gives 15 px, and 1
		// dip at density 0.75 gives 0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipLength, context.getResources().getDisplayMetrics());
	}

	/**
	 * 대상 View 가 그려진 후 작업을 백그라운드에서 실행한다.
	 */
	public static void executeAfterInitVeiw(View target, Runnable task) {
		// Daemon, so a view that never gets a height doesn't keep the process alive. The task runs
		// on this thread, not on the UI thread.
		Thread thread = new ViewReadyThread(target, task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Android ID 를 반환한다.
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Application 버전코드를 반환한다.
	 */
	public static int getApplicationVersionCode(Context context) {
		// -1 means the own package name was not found.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return versionCode;
	}

	/**
	 * Application 버전 이름을 반환한다.
	 */
	public static String getApplicationVersionName(Context context) {
		// null means the own package name was not found.
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return versionName;
	}

	/**
	 * Device 구분을 위한 Device Id(또는 IMEI)를 반환한다.
	 */
	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * SDK 버전을 반환한다.
	 */
	public static int getDeviceSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 기본 Display 를 반환한다.
	 */
	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	/**
	 * 해상도 정보를 반환한다.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
	
	/**
	 * 해상도 밀도를 반환한다.
	 */
	public static float getDisplayMetricsDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * 프로세스에 할당된 최대 메모리 용량을 반환한다. (Mb 단위)
	 */
	public static int getMemoryClass(Activity activity) {
		return ((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).getMemoryClass();
	}

	/**
	 * 디바이스 모니터의 해상도 사각형 크기를 반환한다.
	 */
	public static Rect getResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The origin is 0,0, so right and bottom equal the width and height in pixels.
		return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * 대상 Application 의 Sign 정보를 반환한다.
	 */
	@KeepName
	public static String getSignitureCharsString(Context context, String packageName) {
		String signitureCharsString = null;
		try {
			// Only the first signature is used. Any failure, including an unknown package or an
			// empty signature array, yields null.
			signitureCharsString = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
		} catch (Exception e) {
			// do nothing
		}
		return signitureCharsString;
	}

	/**
	 * Each element is one labelled "## KEY : value" line describing the device and process.
	 */
	public static String[] getSystemEnvironmentDescription(Activity activity) {
		// get device resolution
		Display display = activity.getWindowManager().getDefaultDisplay();
		ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);

		// get avail memory
		ActivityManager.MemoryInfo ret = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(ret);

		// Memory figures are in bytes, except the memory class, which is in megabytes.
		String[] strings = new String[] { "## ANDROID ID : " + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), "## SYSTEM AVAIL MEMORY : " + ret.availMem, "## MEMORY : " + Runtime.getRuntime().freeMemory() + " / " + Runtime.getRuntime().maxMemory(), "## MEMORY CLASS : " + am.getMemoryClass(), "## RESOLUTION : " + display.getWidth() + " * " + display.getHeight(), "## DOWNLOAD FOLDER : " + Environment.getDownloadCacheDirectory(), "## DEVICE SDK VERSION : " + android.os.Build.VERSION.SDK, "## BOARD : " + android.os.Build.BOARD, "## BRAND : " + android.os.Build.BRAND, "## CPU_ABI : " + android.os.Build.CPU_ABI, "## CPU_ABI2 : " + android.os.Build.CPU_ABI2, "## DEVICE : " + android.os.Build.DEVICE, "## DISPLAY : " + android.os.Build.DISPLAY, "## FINGERPRINT : " + android.os.Build.FINGERPRINT, "## HOST : " + android.os.Build.HOST, "## ID : " + android.os.Build.ID, "## MANUFACTURER : " + android.os.Build.MANUFACTURER, "## MODEL : " + android.os.Build.MODEL, "## PRODUCT : " + android.os.Build.PRODUCT, "## TAGS : " + android.os.Build.TAGS, "## TIME : " + android.os.Build.TIME, "## TYPE : " + android.os.Build.TYPE, "## USER : " + android.os.Build.USER, };
		return strings;
	}

	/**
	 * 대상 View 의 Soft Input 을 숨긴다.
	 */
	public static void hideSoftInput(View target, ResultReceiver callback) {
		InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the view, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(target.getWindowToken(), 0, callback);
	}

	/**
	 * Mips 기반의 CPU 인지 확인한다.
	 */
	public static boolean isMips() {
		// Lower-casing makes the prefix check case-insensitive; a null CPU_ABI counts as not MIPS.
		return (Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().startsWith("mips"));
	}

	/**
	 * 디바이스가 NOOK COLOR 인지 확인한다. Device Manufacturer 를 확인한다.
	 */
	public static boolean isNookColor() {
		// The flag short-circuits the device and manufacturer check.
		return FORCE_TO_NOOK_COLOR || ("zoom2".equals(android.os.Build.DEVICE) && ("LogicPD".equals(android.os.Build.MANUFACTURER) || "BarnesAndNoble".equals(android.os.Build.MANUFACTURER)));
	}

	/**
	 * 메세지 표시 후 확인 시 Activity 를 종료한다.
	 */
	public static void messageAndFinishActivity(final Activity activity, final View target, int messageId) {
		messageAndFinishActivity(activity, target, activity.getString(messageId));
	}

	/**
	 * 메세지 표시 후 확인 시 Activity 를 종료한다.
	 */
	public static void messageAndFinishActivity(final Activity activity, final View target, final String message) {
		// Posted so the dialog is built on the UI thread; the activity finishes when OK is
		// pressed.
		target.post(new MessageDialogRunnable(activity, message));
	}

	/**
	 * 메세지를 표시하고 시스템을 종료시킨다.
	 */
	public static void messageAndQuitApplication(Context context, String message) {
		// The task does no background work and is used so the dialog is shown from onPostExecute
		// on the UI thread.
		new ErrorDialogTask(context, message).execute(new Object());
	}

	/**
	 * 메세지를 Toast 로 지정시간동안 표시하고 시스템을 종료시킨다.
	 */
	public static void messageToastAndQuitApplication(Context context, String message, final long delayMillis) {
		// The process exits after delayMillis whether or not the toast is still visible.
		new ToastExitTask(context, message, delayMillis).execute(new Object());
	}

	/**
	 * 테마에 흰 배경이 필요한지를 반환한다. 항상 false 이다.
	 */
	public static boolean needWhiteBackgroundForTheme(Context context) {
		return false;
	}

	/**
	 * Soft Keyboard 입력창을 화면에 표시한다.
	 */
	public static void showSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Soft Keyboard 입력창을 대상 View 에 표시한다.
	 */
	public static void showSoftInput(View target, ResultReceiver callback) {
		InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(target, InputMethodManager.SHOW_FORCED, callback);
	}

	/**
	 * Progress Dialog 를 표시하고 백그라운드 작업을 실행 후 다시 Progress Dialog 를 종료시킨다.
	 */
	@Deprecated
	public static void uiExecuteBackgroundWithProgressDialog(Context context, String progressDialogMessage, Runnable task, Runnable finishRunnable) {
		// Indeterminate and not cancelable; it creates a dialog, so it must be called on the UI
		// thread.
		final ProgressDialog pDialog = ProgressDialog.show(context, null, progressDialogMessage, true, false);
		// When the task ends, the thread dismisses the dialog and runs finishRunnable through a
		// post to the dialog's decor view.
		final Thread thread = new ProgressTaskThread(task, pDialog, finishRunnable);
		thread.start();
	}

} // SystemUtil
