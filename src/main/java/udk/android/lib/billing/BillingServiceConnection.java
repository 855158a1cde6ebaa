/*
 * Binds the store's billing service to a request and reports whether billing works. On connect,
 * the binder is wrapped and handed to the request, the support check is run, and the answer is
 * stored in the manager's shared supported flag before the optional callback hears it. On
 * disconnect, the request loses its service until the next connect.
 */
package udk.android.lib.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.google.GoogleBillingRequest;

final class BillingServiceConnection implements ServiceConnection {
	final BillingManager manager;
	private final GoogleBillingRequest request;
	private final MarketCallback callback;

	BillingServiceConnection(BillingManager manager, GoogleBillingRequest request, MarketCallback callback) {
		this.manager = manager;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.request.setService(IInAppBillingService.Stub.asInterface(binder));
		try {
			// A RemoteException or any other failure of the check counts as unsupported, so the
			// flag is always set before the callback runs.
			this.manager.supported = this.request.isBillingSupported();
		} catch (Exception e) {
			this.manager.supported = false;
		}
		if (this.callback != null) {
			if (this.manager.supported) {
				this.callback.onSuccess(null);
			} else {
				this.callback.onFailure(new Exception("Google Play billing is not supported"));
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// hasService turns false here, so calls that need the service must wait for the next
		// connect.
		this.request.setService(null);
	}
}
