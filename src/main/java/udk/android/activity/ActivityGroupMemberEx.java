/*
 * Activity meant to run inside an ActivityGroupEx: back is handed to the group so it pops its own
 * stack, and outside such a group the default back handling applies.
 */
package udk.android.activity;

import android.app.Activity;

public class ActivityGroupMemberEx extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		Activity parent = getParent();
		if(parent != null && parent instanceof ActivityGroupEx) {
			((ActivityGroupEx) parent).onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}
}
