/*
 * Shows a redeem-code dialog with no title bar and a transparent window background. A close icon
 * is wired to CloseRedeemClickListener, and a submit text is wired to RedeemCodeSubmitListener,
 * both given this activity. The static redeemed flag is read by SettingsActivity to grey out its
 * redeem and restore rows.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;

public class RedeemCodeActivity extends Activity {
    static String cachedValue = null;
    final static String appKey = AppConfig.appName;
    /**
     * This flag is static and shared across the process, not tied to one instance.
     */
    public static Boolean redeemed = false;
    EditText codeInput = null;

    // Runs the redeem request on a background daemon thread
    static void startRedeemThread(RedeemCodeActivity activity, Activity targetActivity) {
        Thread thread = new RedeemCodeThread(activity, targetActivity);
        // Because the thread is a daemon, the process can exit without waiting for it.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Colour 0 has zero alpha, so only the dialog layout is visible.
        getWindow().setBackgroundDrawable(new PaintDrawable(0));

        setContentView(R.layout.redeemcode_input_dialog);

        ImageView closeImage = (ImageView) findViewById(R.id.redeemcode_input_dialog_close);
        closeImage.setOnClickListener(new CloseRedeemClickListener(this));

        codeInput = (EditText) findViewById(R.id.redeemcode_input_dialog_inputs);
        TextView inputImage = (TextView) findViewById(R.id.redeemcode_input_dialog_input);

        inputImage.setOnClickListener(new RedeemCodeSubmitListener(this));
    }

}
