/*
 * Enters a redeem code into the redeem screen while the stub activation server runs and expects a
 * refusal: the string_key_488 toast, the static redeemed flag still false and the activity left
 * open. The server is stopped after every test.
 */
package udk.android.setapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import udk.android.Waits;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.stub.ActivationServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemCodeActivityTest {

	@After
	public void stopServer() {
		ActivationServer.stop();
	}

	@Test
	public void aRedeemCodeIsRefused() throws Exception {
		ActivationServer.start();
		RedeemCodeActivity activity = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();

		((EditText) activity.findViewById(R.id.redeemcode_input_dialog_inputs)).setText("CODE-1234");
		activity.findViewById(R.id.redeemcode_input_dialog_input).performClick();

		// The toast comes after the server answers, so it is waited for.
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.string_key_488), ShadowToast.getTextOfLatestToast());
		assertFalse(RedeemCodeActivity.redeemed);
		assertFalse(activity.isFinishing());
	}
}
