package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Analytics e-commerce product: its fields as hit parameters.
 */
public class Product {
	public final Map<String, String> params = new HashMap<>();

	public Product setId(String id) {
		params.put("id", id);
		return this;
	}

	public Product setName(String name) {
		params.put("nm", name);
		return this;
	}

	public Product setCategory(String category) {
		params.put("ca", category);
		return this;
	}

	public Product setBrand(String brand) {
		params.put("br", brand);
		return this;
	}
}
