/*
 * Only the hit type, event fields, one product action and numbered products are kept, unlike the
 * real builders, which also offer custom dimensions, custom metrics, promotions and campaign
 * parameters.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders: each builds the parameter map of one hit.
 */
public final class HitBuilders {

	static class HitBuilder {
		final Map<String, String> params = new HashMap<>();
		private int products;

		HitBuilder(String type) {
			params.put("&t", type);
		}

		void addProductParams(Product product) {
			products++;
			for (Map.Entry<String, String> e : product.params.entrySet()) {
				params.put("&pr" + products + e.getKey(), e.getValue());
			}
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class ScreenViewBuilder extends HitBuilder {
		public ScreenViewBuilder() {
			super("screenview");
		}

		public ScreenViewBuilder setProductAction(ProductAction action) {
			params.putAll(action.params);
			return this;
		}

		public ScreenViewBuilder addProduct(Product product) {
			addProductParams(product);
			return this;
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}
	}
}
