/*
 * The buy-all dialog: it sets its layout and texts, and passes clicks on the purchase text and on
 * the close image to BuyDialog's own click handling.
 */
package udk.android.setapp.dialog;

import android.content.Context;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;

public final class FullBuyDialog extends BuyDialog {

	public FullBuyDialog(Context context, BuyDialogListener listener, int partNumber) {
		super(context, listener, partNumber);

		setContentView(R.layout.buy_dialog_full);
		OpenSansSemiboldTextView purchaseText = (OpenSansSemiboldTextView) this.findViewById(R.id.txt_buy_txtPurchase);
		purchaseText.setText("Purchase");
		((OpenSansSemiboldTextView) this.findViewById(R.id.buy_dialog_title)).setText("PURCHASE ALL");

		/** 닫기 버튼 처리 **/
		ImageView buyDialogClose = (ImageView) this.findViewById(R.id.buy_dialog_close);
		// Both views share this dialog as listener, so BuyDialog's onClick must tell them apart by
		// view.
		purchaseText.setOnClickListener(this);
		buyDialogClose.setOnClickListener(this);
	}

}
