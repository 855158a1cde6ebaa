package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the Amazon Appstore store under the name the app calls it by: it answers unpaid.
 * The user owns nothing and every purchase fails. Answers come on the main thread, through the
 * listener registered with a(Context, PurchasingListener).
 */
public final class b {
	static PurchasingListener listener;
	static UserData user;

	public static void a(Context context, PurchasingListener purchasingListener) {
		listener = purchasingListener;
		user = new UserData(context.getPackageName() + ".user", Locale.getDefault().getCountry());
	}

	/** Asks for the user's data. */
	public static String a() {
		String requestId = UUID.randomUUID().toString();
		post(() -> listener.onUserDataResponse(new UserDataResponse(requestId, UserDataResponse.RequestStatus.SUCCESSFUL, user)));
		return requestId;
	}

	/** Asks for the user's receipts. */
	public static String b() {
		String requestId = UUID.randomUUID().toString();
		post(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId, user, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<>())));
		return requestId;
	}

	/** Buys the item; the purchase ends unpaid. */
	public static String a(String sku) {
		String requestId = UUID.randomUUID().toString();
		post(() -> listener.onPurchaseResponse(new PurchaseResponse(requestId, user, null, PurchaseResponse.RequestStatus.FAILED)));
		return requestId;
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
