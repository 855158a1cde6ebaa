package com.amazon.device.iap.model;

import java.util.Set;

/**
 * Stand-in for the Amazon Appstore product data answer: a() the unavailable skus, b() status.
 */
public final class ProductDataResponse {
	public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

	private final Set<String> unavailableSkus;
	private final RequestStatus status;

	public ProductDataResponse(Set<String> unavailableSkus, RequestStatus status) {
		this.unavailableSkus = unavailableSkus;
		this.status = status;
	}

	public Set<String> a() {
		return unavailableSkus;
	}

	public RequestStatus b() {
		return status;
	}
}
