package udk.android.stub;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.robolectric.Shadows;

/**
 * Stand-in for the Play store's in-app billing service. It answers unpaid: every item asked
 * for is on sale at a stand-in price, the user owns nothing, and a purchase ends unpaid (the
 * buyer cancels). install() lets the app's bindService reach it. Only a test may make the user
 * own an item, by adding its purchase data and signature to owned, or let a purchase be paid, by
 * setting paid: the buy intent then carries the buy screen's answer, a paid purchase whose token
 * is the product code STANDINPRODUCTNN (NN the content number, 00 the complete set), the code
 * that the app's file keys are made with.
 */
public final class PlayStore extends IInAppBillingService.Stub {
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;

	/** Purchase data (JSON) and its signature (Base64), a pair for each owned item. */
	public static final ArrayList<String[]> owned = new ArrayList<>();
	/** Set by a test only: a purchase is paid. */
	public static boolean paid;
	private static Application application;

	public static void install(Application application) {
		PlayStore.application = application;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", PlayStore.class.getName()), new PlayStore());
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
			details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$1.99\",\"title\":\"" + sku + "\",\"description\":\"\"}");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", paid ? RESULT_OK : RESULT_USER_CANCELED);
		if (paid) {
			String number = sku.endsWith(".complete") ? "0" : sku.substring(sku.lastIndexOf(".content") + 8);
			String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + String.format("STANDINPRODUCT%02d", Integer.parseInt(number)) + "\"}";
			Intent screen = new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(application, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		}
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		for (String[] purchase : owned) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}
}
