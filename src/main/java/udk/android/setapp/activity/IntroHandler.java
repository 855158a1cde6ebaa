/*
 * Handler for the intro activity: message 101 starts the main screen, and every other code is
 * ignored.
 */
package udk.android.setapp.activity;

import android.os.Handler;
import android.os.Message;

final class IntroHandler extends Handler {

	final IntroActivity activity;

	IntroHandler(IntroActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {

		switch (message.what) {
			default:
				break;
			case 101:
				this.activity.startMain();
				break;
		}
	}
}
