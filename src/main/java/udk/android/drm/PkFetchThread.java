package udk.android.drm;

import com.draledex.commonlib.util.ResponseChecker;
import com.draledex.commonlib.util.StreamUtil;

import java.net.URL;

import app.android.util.ResultListener;

/**
 * Fetches the server's public key and hands on the encrypted parameters.
 */
final class PkFetchThread extends Thread {
	final DRMService service;
	private final String publicKeyUrl;
	private final String param;
	private final ResultListener listener;

	PkFetchThread(DRMService service, String publicKeyUrl, String param, ResultListener listener) {
		this.service = service;
		this.publicKeyUrl = publicKeyUrl;
		this.param = param;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			String publicKey = StreamUtil.readString(StreamUtil.openConnection(new URL(this.publicKeyUrl)).getInputStream(), null);
			if (!ResponseChecker.isValid(publicKey) || !publicKey.trim().matches("^[0-9a-zA-Z]+$")) {
				throw new Exception("No public key from " + this.publicKeyUrl);
			}
			this.listener.reject(this.service.createEncParam(publicKey.trim(), this.param));
		} catch (Exception e) {
			this.listener.accept(e);
		}
	}
}
