/*
 * Builds a non-cancelable exit prompt whose buttons each play a sound, call one ExitDialogListener
 * method and dismiss, through the three click listener classes. The constructor flag and lite mode
 * decide which of the fill-blank and retry buttons shows. The constructor never changes the exit
 * button's visibility.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;

public final class ContentsExitDialog extends Dialog {

	ExitDialogListener listener;
	Context context;

	public ContentsExitDialog(Context context, ExitDialogListener listener, boolean fillblankRetry) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

		setContentView(R.layout.contents_exit_dialog);
		// Back presses and outside taps are ignored, so the prompt closes only through one of its
		// buttons.
		setCancelable(false);

		this.listener = listener;
		this.context = context;

		ImageView btnOK = (ImageView) findViewById(R.id.content_dialog_exit);
		ImageView btnFill = (ImageView) findViewById(R.id.content_dialog_fillblank);
		ImageView btnRetry = (ImageView) findViewById(R.id.content_dialog_retry_fillblank);

		btnOK.setOnClickListener(new ExitClickListener(this));
		btnFill.setOnClickListener(new FillBlankClickListener(this));

		btnRetry.setOnClickListener(new RetryFillBlankClickListener(this));

        // With retry set, only the retry button shows; otherwise lite mode hides both, and full
        // mode shows fill-blank only.
        if(fillblankRetry){
        btnFill.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        } else {


				if (AppConfig.liteMode) {
					btnFill.setVisibility(View.GONE);
					btnRetry.setVisibility(View.GONE);
				} else {
					btnFill.setVisibility(View.VISIBLE);
					btnRetry.setVisibility(View.GONE);
				}

		}
    }
}
