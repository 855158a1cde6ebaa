package com.amazon.device.iap.model;

/**
 * Stand-in for the Amazon Appstore user data answer: a() request id, b() status, c() user.
 */
public final class UserDataResponse {
	public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

	private final String requestId;
	private final RequestStatus status;
	private final UserData user;

	public UserDataResponse(String requestId, RequestStatus status, UserData user) {
		this.requestId = requestId;
		this.status = status;
		this.user = user;
	}

	public String a() {
		return requestId;
	}

	public RequestStatus b() {
		return status;
	}

	public UserData c() {
		return user;
	}
}
