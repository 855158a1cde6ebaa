package udk.android.drm;

import android.content.Context;
import android.os.Build;

import com.draledex.commonlib.crypto.AesCipher;
import com.draledex.commonlib.crypto.RsaEncryptor;
import com.draledex.commonlib.crypto.Sha1Hasher;

import java.security.SecureRandom;

import app.android.util.ResultListener;
import app.android.util.SystemUtil;

/**
 * Protects the parameters of a content request. The server's public key (X.509, as hex) is fetched
 * first; the parameters then travel as dx, AES-encrypted with a fresh 16-character session key,
 * and the session key as tx, RSA-encrypted with the server's key. As in the redeem library,
 * reject(query) means success and accept(Exception) failure.
 */
public final class DRMService {
	private static DRMService instance;

	public static DRMService getInstance() {
		if (instance == null) {
			instance = new DRMService();
		}
		return instance;
	}

	/**
	 * Names this device to the content server: the SHA-1 hex of the device name and Android id.
	 */
	public final String getSystemKey(Context context) {
		try {
			return Sha1Hasher.sha1Hex(Build.DEVICE + "_" + SystemUtil.getAndroidId(context), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public final void getPkAndCreateEncParam(String publicKeyUrl, String param, ResultListener listener) {
		new PkFetchThread(this, publicKeyUrl, param, listener).start();
	}

	final String createEncParam(String publicKey, String param) throws Exception {
		StringBuilder sessionKey = new StringBuilder();
		SecureRandom random = new SecureRandom();
		String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		while (sessionKey.length() < 16) {
			sessionKey.append(chars.charAt(random.nextInt(chars.length())));
		}
		AesCipher cipher = new AesCipher();
		cipher.setKey(sessionKey.toString().getBytes());
		return "tx=" + RsaEncryptor.encryptRsa(sessionKey.toString(), publicKey) + "&dx=" + cipher.encrypt(param);
	}
}
