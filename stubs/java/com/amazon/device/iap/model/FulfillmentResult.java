package com.amazon.device.iap.model;

/**
 * Stand-in for the Amazon Appstore fulfilment result.
 */
public enum FulfillmentResult {
	FULFILLED, UNAVAILABLE
}
