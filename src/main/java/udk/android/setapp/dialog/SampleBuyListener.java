/*
 * Receives the one-part or all-parts choice made in SampleBuyDialog.
 */
package udk.android.setapp.dialog;

public interface SampleBuyListener {

	void onSelect(SampleBuyDialog.SampleBuy selection);

}
