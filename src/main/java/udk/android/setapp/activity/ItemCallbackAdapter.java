/*
 * Forwards each result's position and tag to the activity's showSampleDialog, adapting it to
 * ResultCallback.
 */
package udk.android.setapp.activity;

import udk.android.setapp.core.ResultCallback;

final class ItemCallbackAdapter implements ResultCallback {
    private final MainActivity activity;

    ItemCallbackAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int position, String tag) {
        activity.showSampleDialog(position, tag);
    }
}
