/*
 * Routes SampleBuyDialog's buttons. The two purchase buttons report One or All to the listener
 * when one is set, and every click, including close and any other view, dismisses the dialog.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class SampleBuyClickListener implements View.OnClickListener {
	final SampleBuyDialog dialog;

	SampleBuyClickListener(SampleBuyDialog sampleBuyDialog) {
		dialog = sampleBuyDialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_purchase: // 일부 파트 구매
			if (dialog.listener != null) dialog.listener.onSelect(SampleBuyDialog.SampleBuy.One);
			dialog.dismiss();
			break;

		case R.id.btn_purchase_all: // 전체 파트 구매
			if (dialog.listener != null) dialog.listener.onSelect(SampleBuyDialog.SampleBuy.All);
			dialog.dismiss();
			break;

		case R.id.btn_close: // 닫기
			dialog.dismiss();
			break;

		default:
			dialog.dismiss();
		}
	}
}
