/*
 * Keeps purchases keyed by product id in two maps, where a later entry with the same id replaces
 * the earlier one. Lookups by sku and by type read only the typed map that addTypedPurchase fills,
 * while addPurchase writes the other map.
 */
package udk.android.lib.billing.market.google;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PurchaseStore {
	private Map purchaseMap = new HashMap();
	private Map typedPurchaseMap = new HashMap();
	
	public final PurchaseInfo getPurchase(String sku) {
		return (PurchaseInfo)this.typedPurchaseMap.get(sku);
	}
	
	public final void addPurchase(PurchaseInfo data) {
		this.purchaseMap.put(data.getProductId(), data);
	}
	
	/**
	 * Walks every typed entry and keeps ids whose purchase type equals the argument exactly; no
	 * match gives an empty list.
	 */
	public final List getProductIdsByType(String type) {
		List output = new ArrayList();
		for (PurchaseInfo data : (Collection<PurchaseInfo>)this.typedPurchaseMap.values()) {
			if (data.getPurchaseType().equals(type)) {
				output.add(data.getProductId());
			}
		}
		return output;
	}
	
	public final void addTypedPurchase(PurchaseInfo data) {
		this.typedPurchaseMap.put(data.getProductId(), data);
	}
}
