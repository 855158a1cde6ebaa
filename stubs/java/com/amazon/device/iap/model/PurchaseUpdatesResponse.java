package com.amazon.device.iap.model;

import java.util.List;

/**
 * Stand-in for the Amazon Appstore receipts answer: a() request id, b() user, c() status,
 * d() receipts.
 */
public final class PurchaseUpdatesResponse {
	public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

	private final String requestId;
	private final UserData user;
	private final RequestStatus status;
	private final List<Receipt> receipts;

	public PurchaseUpdatesResponse(String requestId, UserData user, RequestStatus status, List<Receipt> receipts) {
		this.requestId = requestId;
		this.user = user;
		this.status = status;
		this.receipts = receipts;
	}

	public String a() {
		return requestId;
	}

	public UserData b() {
		return user;
	}

	public RequestStatus c() {
		return status;
	}

	public List<Receipt> d() {
		return receipts;
	}
}
