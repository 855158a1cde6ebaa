/*
 * Hosts embedded activities with a stack of their Intents and, on back, pops the top one and shows
 * the one beneath it through the LocalActivityManager. Each embedded activity is keyed in the
 * manager by its Intent's URI form, so the same key both starts and destroys it.
 */
package udk.android.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.LinkedList;

public class ActivityGroupEx extends ActivityGroup {
	
	/**
	 * Intent back stack; the last entry is the one shown.
	 */
	private LinkedList history;

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// With [A, B] on the stack, B is removed and A is shown again; with one or zero entries
		// the group itself finishes.
		if(history.size() > 1) {
			Intent removedIntent = (Intent) history.removeLast();
			if(Build.VERSION.SDK_INT >= 11) {
				LocalActivityManager manager = getLocalActivityManager();
				manager.destroyActivity(removedIntent.toURI(), true);
			}
			Intent recentIntent = (Intent) history.getLast();
			Window w = getLocalActivityManager().startActivity(recentIntent.toURI(), recentIntent);
			View decorView = w.getDecorView();
			setContentView(decorView);
		}
		else {
			finish();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stack is created here, so it starts empty each time the group is created.
		history = new LinkedList();
	}

}
