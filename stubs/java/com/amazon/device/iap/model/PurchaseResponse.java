package com.amazon.device.iap.model;

/**
 * Stand-in for the Amazon Appstore purchase answer: a() request id, b() user, c() receipt,
 * d() status.
 */
public final class PurchaseResponse {
	public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

	private final String requestId;
	private final UserData user;
	private final Receipt receipt;
	private final RequestStatus status;

	public PurchaseResponse(String requestId, UserData user, Receipt receipt, RequestStatus status) {
		this.requestId = requestId;
		this.user = user;
		this.receipt = receipt;
		this.status = status;
	}

	public String a() {
		return requestId;
	}

	public UserData b() {
		return user;
	}

	public Receipt c() {
		return receipt;
	}

	public RequestStatus d() {
		return status;
	}
}
