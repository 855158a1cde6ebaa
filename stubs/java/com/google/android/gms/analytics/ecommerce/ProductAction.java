package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Analytics e-commerce action: its fields as hit parameters.
 */
public class ProductAction {
	public static final String ACTION_PURCHASE = "purchase";

	public final Map<String, String> params = new HashMap<>();

	public ProductAction(String action) {
		params.put("&pa", action);
	}

	public ProductAction setTransactionId(String id) {
		params.put("&ti", id);
		return this;
	}

	public ProductAction setTransactionAffiliation(String affiliation) {
		params.put("&ta", affiliation);
		return this;
	}
}
