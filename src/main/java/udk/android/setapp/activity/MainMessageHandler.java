/*
 * Forwards each non-null Message's obj, cast to a String contents id, to the owning MainActivity's
 * openPdf.
 */
package udk.android.setapp.activity;

import android.os.Handler;
import android.os.Message;

final class MainMessageHandler extends Handler {
	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			// The cast throws ClassCastException if obj holds a non-String.
			final String contentsId = (String)msg.obj;		
			this.activity.openPdf(contentsId);
		}
	}
}
