/*
 * Fills BuyDialog with one part's purchase screen. The title, description, price and cover come
 * from resources named by the part index, and two static flags on MainActivity choose the sample
 * layout over the normal one. Every button is registered with this dialog, and onClick hands off
 * to BuyDialog's routing for gate, purchase, preview and close.
 */
package udk.android.setapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.MainActivity;
import udk.android.setapp.activity.RedeemCodeActivity;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;

public final class PartBuyDialog extends BuyDialog {

	private RelativeLayout descriptionBody;
	private LinearLayout purchaseNormal;
	private LinearLayout purchaseSample;
	public PartBuyDialog(Context context, BuyDialogListener listener, int partIndex) {
		super(context, listener, partIndex);
		setContentView(R.layout.buy_dialog_part);

		OpenSansSemiboldTextView txtPartTitle = (OpenSansSemiboldTextView) findViewById(R.id.txt_contents_title);

		purchaseNormal = (LinearLayout)findViewById(R.id.Purchase_normal);
		purchaseSample = (LinearLayout)findViewById(R.id.Purchase_sample);
		descriptionBody = (RelativeLayout)findViewById(R.id.txt_contents_description_body);

		// Either pending flag shows the sample layout and is then reset, so it affects only the
		// next dialog built. purchasePending is checked first, so when both flags are set only it
		// is cleared.
		if (MainActivity.purchasePending) {
            purchaseNormal.setVisibility(View.GONE);
            purchaseSample.setVisibility(View.VISIBLE);
            MainActivity.purchasePending = false;
        }else if (MainActivity.contentPending){
            purchaseNormal.setVisibility(View.GONE);
            purchaseSample.setVisibility(View.VISIBLE);
            MainActivity.contentPending = false;
        }else{
            purchaseNormal.setVisibility(View.VISIBLE);
            purchaseSample.setVisibility(View.GONE);
        }

		if(!AppConfig.showDescription) {
            descriptionBody.setVisibility(View.GONE);
        }

		// Text resources use the part number minus one and the cover uses the part number itself:
		// part 3 reads contents_title02, contents_desc02 and contents_price02 but coverimage03.
		String txtPart = String.format("%02d", partIndex - 1);
		String txtImgPart = String.format("%02d", partIndex);

        // getIdentifier returns 0 for a missing name, and getString then throws
        // Resources.NotFoundException, so every part index used needs these resources.
        txtPartTitle.setText(context.getString(context.getResources().getIdentifier("contents_title" + txtPart, "string", context.getPackageName())));

			ImageView thumbImg = (ImageView) findViewById(R.id.img_thumbnail);

			thumbImg.setBackgroundResource(context.getResources().getIdentifier("coverimage" + txtImgPart, "drawable", context.getPackageName()));

		OpenSansSemiboldTextView txtPartDesc =(OpenSansSemiboldTextView)findViewById(R.id.txt_contents_description);

		// Passes the resource id, so setText loads the string itself.
		txtPartDesc.setText(context.getResources().getIdentifier("contents_desc" + txtPart, "string", context.getPackageName()));

		OpenSansSemiboldTextView txtBtn = (OpenSansSemiboldTextView) findViewById(R.id.txt_buy_txtPurchase);
        // Redeemed users see Download instead of Purchase on both buttons, and BuyDialog's routing
        // also skips the gate for them.
        if(RedeemCodeActivity.redeemed) txtBtn.setText("Download");
        else txtBtn.setText("Purchase");
		OpenSansSemiboldTextView txtPreview;

			OpenSansSemiboldTextView txtBtn2 = (OpenSansSemiboldTextView) findViewById(R.id.txt_buy_txtPurchase2);
            if(RedeemCodeActivity.redeemed) txtBtn2.setText("Download");
            else txtBtn2.setText("Purchase");
			txtPreview = (OpenSansSemiboldTextView) findViewById(R.id.txt_buy_txtPreview);
			txtPreview.setText("Preview");

		OpenSansSemiboldTextView txtPrice = (OpenSansSemiboldTextView) findViewById(R.id.txt_price);

        String priceLabel =  "$" + context.getString(context.getResources().getIdentifier("contents_price" + txtPart, "string", context.getPackageName()));

        txtPrice.setText(priceLabel);
		ImageView ivBack = (ImageView) findViewById(R.id.buy_dialog_close);
		// Both purchase buttons, preview and close all route through BuyDialog.onClick, whose ids
		// match these views.
		txtBtn.setOnClickListener(this);
		txtBtn2.setOnClickListener(this);
		txtPreview.setOnClickListener(this);

		ivBack.setOnClickListener(this);

	}

	@Override
	public final void onClick(View v) {
		// Defers entirely to BuyDialog, and being final, no further subclass can change the
		// routing.
		super.onClick(v);
	}
}
