/*
 * Offers buying one part or all parts from a sample, showing a cover picked by index.
 * SampleBuyClickListener reports the choice through SampleBuyListener and closes the dialog.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

public final class SampleBuyDialog extends Dialog {

	/**
	 * One and All are the values the click listener sends to onSelect; it never sends None.
	 */
	public enum SampleBuy {
		None, One, All
	}

	private SampleBuy selection = SampleBuy.None;

	SampleBuyListener listener = null;

	private Context context;

	public SampleBuyDialog(Context context, String thumbIndex, SampleBuyListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

		setContentView(R.layout.sample_buy_dialog);

		// The index is zero-based and the cover one-based, so "4" loads coverimage05. A
		// non-numeric string throws NumberFormatException.
		int imgIndex = Integer.parseInt(thumbIndex);
		String txtPart = String.format("%02d", imgIndex + 1);

		ImageView thumbImg = (ImageView) findViewById(R.id.img_thumbnail);
		thumbImg.setBackgroundResource(context.getResources().getIdentifier("coverimage" + txtPart, "drawable", context.getPackageName()));

		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(clickListener);
		ImageView btnPurchase = (ImageView) findViewById(R.id.btn_purchase);
		btnPurchase.setOnClickListener(clickListener);
		ImageView btnPurchaseAll = (ImageView) findViewById(R.id.btn_purchase_all);
		btnPurchaseAll.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener is already set when the
	 * buttons are registered above.
	 */
	private View.OnClickListener clickListener = new SampleBuyClickListener(this);
}
