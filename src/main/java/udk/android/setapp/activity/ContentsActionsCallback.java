/*
 * Receives the action regions loaded for the viewer and stores them on the activity. It then
 * clears the continue flag in the activity's params and schedules message 102 on the activity's
 * handler 1.5 seconds later.
 */
package udk.android.setapp.activity;

import udk.android.reader.pdf.action.ActionRegion;
import app.android.util.ResultCallback;

final class ContentsActionsCallback implements ResultCallback {

    final ContentsViewerActivity activity;

    ContentsActionsCallback(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // The result must be an ActionRegion array, or this cast throws ClassCastException.
        ActionRegion[] actions = (ActionRegion[]) o;
        this.activity.actions = actions;

        activity.params.clearContinue();
        this.activity.handler.sendEmptyMessageDelayed(102, 1500L);
    }
}
