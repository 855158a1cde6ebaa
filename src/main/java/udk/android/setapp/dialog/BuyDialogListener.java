/*
 * Callbacks from BuyDialog for a preview press and for a purchase of a given part.
 */
package udk.android.setapp.dialog;

public interface BuyDialogListener {

    public void onPreview();

    public void onPartPurchase(int partIndex);

}
