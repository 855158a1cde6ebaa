package com.amazon.device.iap.model;

/**
 * Stand-in for the Amazon Appstore user data: a() the user id, b() the marketplace.
 */
public final class UserData {
	private final String userId;
	private final String marketplace;

	public UserData(String userId, String marketplace) {
		this.userId = userId;
		this.marketplace = marketplace;
	}

	public String a() {
		return userId;
	}

	public String b() {
		return marketplace;
	}
}
