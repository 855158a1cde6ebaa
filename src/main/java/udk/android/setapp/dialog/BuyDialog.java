/*
 * Base purchase prompt: a subclass sets the layout and registers this dialog as the click listener
 * for its buttons, and onClick routes each press. A purchase press opens one parental gate dialog
 * when the gate is enabled and no code has been redeemed; otherwise it reports the part straight
 * to the listener. A preview press calls onPreview. The dialog closes itself after every handled
 * button, including right after opening the gate.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.Window;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.RedeemCodeActivity;
import udk.android.setapp.core.SoundPlayer;

public class BuyDialog extends Dialog implements View.OnClickListener {

    protected Context context;

    /**
     * Part number passed unchanged to the gate dialog and to onPartPurchase.
     */
    protected int partIndex = 0;

    protected BuyDialogListener listener;

    public BuyDialog(Context context, BuyDialogListener listener, int partIndex) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        this.context = context;
        this.listener = listener;
        this.partIndex = partIndex;
    }

    /**
     * Holds the open gate dialog so repeated taps open only one; BuyDialogDismissListener sets it
     * back to null when the gate closes.
     */
    ParentalGateDialog purchaseDialog;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_buy_txtPurchase:
            case R.id.txt_buy_txtPurchase2:
                if (AppConfig.purchaseGateEnabled && !RedeemCodeActivity.redeemed) {
                    if (purchaseDialog == null) {
                        purchaseDialog = new ParentalGateDialog(context, partIndex);
                        purchaseDialog.setListener(listener);

                        purchaseDialog.setOnDismissListener(new BuyDialogDismissListener(this));
                        purchaseDialog.show();
                    }

                    // Leaves the switch and reaches the dismiss below, so this dialog closes while
                    // the gate stays open.
                    break;
                } else {
                    SoundPlayer.getInstance().playSound(getContext(), R.raw.e146717_fins_button);
                    if (listener != null) listener.onPartPurchase(partIndex);
                }
                break;

            case R.id.txt_buy_txtPreview:
                if (listener != null) {
                    listener.onPreview();
                }
                dismiss();
                return;
            case R.id.buy_dialog_close:
                SoundPlayer.getInstance().playSound(getContext(), R.raw.e191753_fins_button_6);

                break;
            default:
                // Clicks from views other than the four buttons leave the dialog open.
                return;
        }

        dismiss();
    }


}
