/*
 * Parses one billing JSON string into a value object. The two-argument constructor reads product
 * details, and the three-argument one reads a purchase record plus its signature. Keys missing
 * from the JSON become empty strings or zero, and fields the chosen constructor does not read stay
 * null or zero. The consumed flag lives only in this object until markConsumed sets it.
 */
package udk.android.lib.billing.market.google;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
	private String purchaseType;
	private String originalJson;
	private String productId;
	private String productType;
	private String price;
	private String title;
	private String description;
	private String orderId;
	private String packageName;
	private long purchaseTime;
	private int purchaseState;
	private String developerPayload;
	private String purchaseToken;
	private String signature;
	private boolean consumed;

	// 상품 정보
	public PurchaseInfo(String type, String data) throws JSONException {
		this.purchaseType = type;
		this.originalJson = data;
		// Throws JSONException when data is not a JSON object text, so no half-filled PurchaseInfo
		// is returned.
		JSONObject json = new JSONObject(originalJson);
		// optString yields an empty string for a missing key, so getProductId is "" rather than
		// null when the field is absent.
		this.productId = json.optString("productId");
		this.productType = json.optString("type");
		this.price = json.optString("price");
		this.title = json.optString("title");
		this.description = json.optString("description");
		this.consumed = false;
	}
	
	/**
	 * 구매 내역 정보
	 */
	public PurchaseInfo(String type, String data, String sig) throws JSONException {
		this.purchaseType = type;
		this.signature = sig;
		this.originalJson = data;
		JSONObject json = new JSONObject(originalJson);
		this.orderId = json.optString("orderId");
		this.packageName = json.optString("packageName");
		this.productId = json.optString("productId");
		// A missing purchaseTime or purchaseState reads as 0.
		this.purchaseTime = json.optLong("purchaseTime");
		this.purchaseState = json.optInt("purchaseState");
		this.developerPayload = json.optString("developerPayload");
		// Prefers the "token" key, falls back to "purchaseToken", and ends as an empty string when
		// neither key is present.
		this.purchaseToken = json.optString("token", json.optString("purchaseToken"));
		this.consumed = false;
	}
	
	public final String getPurchaseType() {
		return this.purchaseType;
	}
	
	/** SKU, 상품 아이디 */
	public final String getProductId() {
		return this.productId;
	}
	
	/** 가격 */
	public final String getPrice() {
		return this.price;
	}

	/** 상품명 */
	public final String getTitle() {
		return this.title;
	}

	/** 상품 정보 */
	public final String getDescription() {
		return this.description;
	}
	
	/** 구매 시간 */
	public final long getPurchaseTime() {
		return this.purchaseTime;
	}
	
	/** 구매 상태 */
	public final int getPurchaseState() {
		return this.purchaseState;	
	}
	
	public final String getPurchaseToken() {
		return this.purchaseToken;
	}
	
	/** 소비 된 상태인지? */
	public final boolean isConsumed() {
		return this.consumed;
	}
	
	/** 소비 된 상태로 표기 */
	public final void markConsumed() {
		// Only flips the in-memory flag; nothing here reports the consumption anywhere else.
		this.consumed = true;
	}
	
	@Override
	public final String toString() {
		// Includes the raw JSON, so the printed text carries every field of the purchase record.
		return "PurchaseInfo(type:" + this.purchaseType + "):" + this.originalJson;
	}
}
