package com.amazon.device.iap;

import com.amazon.device.iap.model.FulfillmentResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Amazon Appstore purchasing service: keeps the fulfilment the app reports for
 * each receipt.
 */
public final class PurchasingService {
	static final Map<String, FulfillmentResult> fulfilled = new HashMap<>();

	public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
		fulfilled.put(receiptId, result);
	}
}
