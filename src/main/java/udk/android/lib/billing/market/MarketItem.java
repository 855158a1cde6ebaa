/*
 * Holds a product's id and price and its purchase data, which alone decides ownership.
 */
package udk.android.lib.billing.market;

/**
 * An item the market sells; the purchase data is set once the user owns it.
 */
public final class MarketItem {
	private final String productId;
	private final String price;
	/**
	 * Not final, so setPurchaseData(null) makes the item unowned again; loadItems fills it with
	 * the purchase token.
	 */
	private String purchaseData;

	public MarketItem(String productId, String price, String purchaseData) {
		this.productId = productId;
		this.price = price;
		this.purchaseData = purchaseData;
	}

	public final String getProductId() {
		return this.productId;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getPurchaseData() {
		return this.purchaseData;
	}

	public final void setPurchaseData(String purchaseData) {
		this.purchaseData = purchaseData;
	}

	public final boolean isOwned() {
		return this.purchaseData != null;
	}

	/**
	 * The same test as isOwned.
	 */
	public final boolean isPurchased() {
		return this.isOwned();
	}
}
