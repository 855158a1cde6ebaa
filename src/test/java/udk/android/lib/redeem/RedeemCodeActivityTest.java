/*
 * Types a code into RedeemCodeActivity and presses Submit; the request goes to a local
 * ActivationServer, whose refusal shows as a toast, and no activity is started. find walks the
 * view tree to reach the field and the button without knowing their ids.
 */
package udk.android.lib.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import udk.android.Waits;
import udk.android.lib.redeem.request.RedeemCodeService;
import udk.android.stub.ActivationServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemCodeActivityTest {

	@After
	public void stopServer() {
		ActivationServer.stop();
	}

	@Test
	public void enteredCodeGoesToTheServerAndItsRefusalShows() throws Exception {
		ActivationServer.start();
		// Sets the class the service may start; the test then checks that nothing was started.
		RedeemCodeService.getInstance().setTargetClass(Activity.class);
		// The project name becomes the last field of the request.
		Intent intent = new Intent().putExtra("param_projectName", "reader");
		RedeemCodeActivity activity = Robolectric.buildActivity(RedeemCodeActivity.class, intent).setup().get();

		View root = activity.findViewById(android.R.id.content);
		((EditText) find(root, EditText.class, null)).setText("CODE-1234");
		find(root, Button.class, "Submit").performClick();

		// The request runs off the main thread; the wait lasts until some toast appears.
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The licence code CODE-1234 is not registered.", ShadowToast.getTextOfLatestToast());
		// The request line is the code, 40 upper-case hex digits, "android" and the project name,
		// joined by "|".
		assertTrue(ActivationServer.received.get(ActivationServer.received.size() - 1).matches("CODE-1234\\|[0-9A-F]{40}\\|android\\|reader"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Depth-first search that returns the first view of the given type, and with a text, the first
	 * whose text also matches, or null when none does.
	 */
	static View find(View view, Class type, String text) {
		// A text may only be given with Button as the type, because the match casts to Button.
		if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
