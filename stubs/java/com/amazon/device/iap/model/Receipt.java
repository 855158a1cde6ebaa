package com.amazon.device.iap.model;

/**
 * Stand-in for an Amazon Appstore receipt: a() the receipt id, b() the sku, d() the JSON form.
 */
public final class Receipt {
	private final String receiptId;
	private final String sku;

	public Receipt(String receiptId, String sku) {
		this.receiptId = receiptId;
		this.sku = sku;
	}

	public String a() {
		return receiptId;
	}

	public String b() {
		return sku;
	}

	public String d() {
		return "{\"receiptId\":\"" + receiptId + "\",\"sku\":\"" + sku + "\"}";
	}
}
