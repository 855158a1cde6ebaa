/*
 * Singleton that runs redeem-code verification and keeps the license result on the device.
 * verifyAsync starts PublicKeyRequestTask on a new thread, and requestAsync starts a daemon
 * CodeCheckThread for each server call. fetchAndDecrypt and buildRequestQuery turn the server's
 * public key into an encrypted tx/dx query and remember the session key. The result is stored
 * AES-encrypted in the default SharedPreferences under a key taken from a SHA-1 hash of device
 * identifiers, and readStoredValue, isNotExpired and checkLicense read it back.
 */
package udk.android.lib.redeem.request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.draledex.commonlib.crypto.AesCipher;
import com.draledex.commonlib.crypto.RsaEncryptor;
import com.draledex.commonlib.crypto.Sha1Hasher;
import com.draledex.commonlib.util.RegexUtil;
import com.draledex.commonlib.util.ResponseChecker;
import com.draledex.commonlib.util.StreamUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import udk.android.lib.redeem.resource.Message;
import app.android.util.ResultListener;
import app.android.util.SystemUtil;

public final class RedeemCodeService {
	public static String logTag = "RedeemCodeService";
	// private vars --------------------------------------------------------------------------------
	private static RedeemCodeService instance;
	/**
	 * Preference key for the encrypted license status text.
	 */
	private static String hashPrefKey = "ezPDFLibHash";
	/**
	 * Preference key for the redeem code, encrypted with the same device-derived key.
	 */
	private static String hashKeyPrefKey = "ezPDFLibHashKey";
	private final String publicKeyUrl = "http://activation.example:8989/license/getPublicKey.do";
	private final String sendMessageUrl = "http://activation.example:8989/license/setDeviceSendEncMsg.do";
	@SuppressWarnings("unused")
	private boolean localMode = false;
	private Class targetClass;
	/**
	 * Holds the 16-character key made by the latest buildRequestQuery call; each call overwrites
	 * it, so concurrent requests share this one slot.
	 */
	String sessionKey;
	private Bitmap splashImage;

	// instance ------------------------------------------------------------------------------------
	/**
	 * getInstance
	 * 
	 * @return RedeemCodeService
	 */
	public static RedeemCodeService getInstance() {
		if (instance == null) {
			instance = new RedeemCodeService();
		}
		return instance;
	}

	// methods -------------------------------------------------------------------------------------
	public final void setTargetClass(Class c) {
		this.targetClass = c;
	}

	public final Class getTargetClass() {
		return this.targetClass;
	}

	/**
	 * @param activity
	 *            Activity
	 * @param code
	 *            String
	 * @param appId
	 *            String
	 * @param resultListener
	 *            ResultListener
	 */
	public final void verifyAsync(Activity activity, String code, String appId, ResultListener resultListener) {
		// In local mode the code must equal the app id, and success is stored with a far-future
		// expiry before reporting reject(null).
		if (this.localMode == false) {
			new Thread(new PublicKeyRequestTask(this, code, activity, appId, resultListener)).start();
		} else {
			if (code.equals(appId)) {
				saveEncrypted(activity, "SUCCESS|" + "9999-12-31", code);
				resultListener.reject(null);
			} else {
				resultListener.accept(new Exception(Message.getWrongCodeMessage()));
			}
		}
	}

	final void requestAsync(String url, String paramterStr, String param1, String param2, ResultListener resultListener) {
		Thread t = new CodeCheckThread(this, paramterStr, param1, param2, url, resultListener);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Returns null when the connection or read fails, when ResponseChecker rejects the body, or
	 * when the trimmed key holds any character other than ASCII letters and digits.
	 */
	final String fetchAndDecrypt(String publicUrl, String code) {
		String result = null;
		try {
			URLConnection conn = StreamUtil.openConnection(new URL(publicUrl));

			String paramStr = StreamUtil.readString(conn.getInputStream(), null);

			if (ResponseChecker.isValid(paramStr)) {
				paramStr = paramStr.trim();
				if (RegexUtil.testEquals(paramStr, "^[0-9a-zA-Z]+$")) {
					result = this.buildRequestQuery(paramStr, code);
				}
			}

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * @param a
	 *            Activity
	 * @return int
	 */
	@Deprecated public static int checkLicense(Activity a) {
		// Result codes: 99 for a stored SUCCESS value whose expiry has not passed, 1 for SUCCESS
		// that has expired, and 2 for no stored value, no SUCCESS, or any exception such as a
		// value without '|'.
		int result = 1;

		try {
			String value = readStoredValue(a);
			if (value != null) {
				if (value.indexOf("SUCCESS") >= 0) {
					if (isNotExpired(value.split("\\|")[1])) {
						result = 99;
					}
				} else {
					result = 2;
				}
			} else {
				result = 2;
			}

		} catch (Exception e) {
			result = 2;
		}

		return result;
	}

	private String buildRequestQuery(String b64Key, String code) {
		String result = null;
		try {
			StringBuffer sb = new StringBuffer();
			SecureRandom random = new SecureRandom();
			// Values are drawn from 48 up to 122 and only letters and digits are kept, so
			// characters in between, such as ':', are discarded until 16 remain.
			while (sb.length() < 16) {
				char c = (char) (random.nextDouble() * (123 - 48) + 48);
				if (RegexUtil.testEquals(String.valueOf(c), "[0-9a-zA-Z]{1,1}")) {
					sb.append(c);
				}
			}
			this.sessionKey = sb.toString();
			AesCipher cipher = new AesCipher();
			cipher.setKey(this.sessionKey.getBytes());

			// The code is AES-encrypted with the fresh session key (dx), and the session key
			// itself is RSA-encrypted with the server key (tx), so the server needs its private
			// key to read the code.
			String dxValue = cipher.encrypt(code);
			RsaEncryptor en = new RsaEncryptor();
			String txValue = RsaEncryptor.encryptRsa(this.sessionKey, b64Key);

			// Any failure above leaves the result null, which fetchAndDecrypt passes on unchanged.
			result = "tx=" + txValue + "&dx=" + dxValue;
		} catch (Exception e) {
		}
		return result;
	}

	static void saveEncrypted(Context c, String value, String key) {
		try {
			String deviceInfo = getDeviceInfo(c);
			// The first 16 characters of the device hash serve as the AES key, so the stored data
			// only decrypts with the same device identifiers.
			String k = deviceInfo.substring(0, 16);

			AesCipher cipher = new AesCipher();
			cipher.setKey(k.getBytes());

			String enValue = cipher.encrypt(value);

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString(hashPrefKey, enValue);
			prefEditor.putString(hashKeyPrefKey, cipher.encrypt(key));
			// commit writes synchronously; any failure in this method is silently dropped, leaving
			// earlier values in place.
			prefEditor.commit();

		} catch (Exception e) {
		}
	}

	public final void checkInBackground(Activity a, String efPDFLibApiKey, String appKey, ResultListener r) {
		// The second argument becomes the task's code and the third its secret, passed along as
		// the request's second parameter.
		new Thread(new LicenseCheckTask(this, a, r, efPDFLibApiKey, appKey)).start();
	}

	static String readStoredValue(Context c) {
		String result = null;
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
			String value = pref.getString(hashPrefKey, null);

			if (value != null) {
				// Gives null when nothing is stored, or when decryption fails because the device
				// hash, and with it the key, has changed.
				result = decrypt(value, getDeviceInfo(c).substring(0, 16));
			}

		} catch (Exception e) {
		}

		return result;
	}

	static boolean isNotExpired(String expired) {
		boolean result = false;
		try {
			Date nowDate = new Date();
			// The date parses to midnight at the start of that day, so an expiry string naming
			// today already counts as expired once any time of today has passed; unparsable text
			// gives false.
			Date lastDate = new SimpleDateFormat("yyyy-MM-dd").parse(expired);
			if (lastDate != null && lastDate.getTime() >= nowDate.getTime()) {
				result = true;
			}

		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	static String getDeviceInfo(Context c) {
		// Joins device name, device id and Android id with underscores before hashing.
		String result = new StringBuilder(String.valueOf(Build.DEVICE)).append("_").append(SystemUtil.getDeviceId(c)).append("_").append(SystemUtil.getAndroidId(c)).toString();

		try {
			// A SHA-1 hex digest is 40 characters, so the substring(0, 16) in callers fits; if
			// hashing fails, the raw joined string is returned instead.
			result = Sha1Hasher.sha1Hex(result, "UTF-8");
		} catch (Exception e) {
			Log.e("RedeemCodeService", e.getMessage(), e);
		}

		return result;
	}

	static String decrypt(String value, String k) {
		String result = null;

		try {
			AesCipher cipher = new AesCipher();
			cipher.setKey(k.getBytes());

			result = cipher.decrypt(value);
		} catch (Exception e) {
		}
		return result;
	}

	public final Bitmap getSplashImage() {
		// Loaded lazily from the classpath and cached; if loading fails the field stays null, so
		// the next call tries again.
		if (this.splashImage == null) {
			InputStream is;
			try {
				is = this.getClass().getResourceAsStream("/udk/android/lib/redeem/splash.png");
				this.splashImage = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				Log.e("RedeemCodeService", e.getMessage(), e);
			}
		}
		return this.splashImage;
	}
}
