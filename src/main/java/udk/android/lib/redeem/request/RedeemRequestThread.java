/*
 * Redeems a code on a worker thread. It reads the reply from url, strips CRLF pairs, decrypts it
 * with the owner's sessionKey and splits it on '|'. On success field 1 is the expiry value;
 * otherwise field 1 is the server's message.
 */
package udk.android.lib.redeem.request;

import android.content.Context;
import android.util.Log;

import com.draledex.commonlib.util.StreamUtil;

import java.net.URL;
import java.net.URLConnection;

import udk.android.lib.redeem.resource.Message;
import app.android.util.ResultListener;

final class RedeemRequestThread extends Thread {
	final RedeemCodeService owner;

	private final String url;
	private final Context context;
	private final String redeemCode;
	private final ResultListener callback;

	RedeemRequestThread(final RedeemCodeService owner, final String url, final Context context, final String redeemCode, final ResultListener callback) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.redeemCode = redeemCode;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			URLConnection conn = StreamUtil.openConnection(new URL(url));
			String temp = StreamUtil.readString(conn.getInputStream(), null);
			temp = temp.replaceAll("\r\n", "");

			temp = RedeemCodeService.decrypt(temp, owner.sessionKey);

			// A reply containing SUCCESS is saved encrypted only if field 1 passes isNotExpired;
			// the callback then gets reject(null), and an expired reply goes to accept with the
			// expired message.
			if (temp.indexOf("SUCCESS") >=0) {
				String[] val = temp.split("\\|");
				if (RedeemCodeService.isNotExpired(val[1])) {
					RedeemCodeService.saveEncrypted(context, temp, redeemCode);
					this.callback.reject(null);
				} else {
					this.callback.accept(new Exception(Message.getExpiredMessage()));
				}
			} else {
				// A reply with no '|' has no field 1, so indexing throws and the catch below
				// reports E2 instead of the server text.
				String[] val = temp.split("\\|");
				val[1] = val[1].replaceAll("\r\n", "");
				this.callback.accept(new Exception(val[1]));
			}
		} catch (Exception e) {
			Log.e(RedeemCodeService.logTag, e.getMessage(), e);
			// Every failure, from opening the connection to parsing, is logged and reported as the
			// check-fail message tagged E2.
			this.callback.accept(new Exception(Message.getCheckFailMessage() + "(E2)"));
		}
	}
}
