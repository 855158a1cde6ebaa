/*
 * Stores the loaded answer regions on the fill-in-the-blank activity. The result must be an
 * ActionRegion array, or the cast throws.
 */
package udk.android.setapp.activity;

import udk.android.reader.pdf.action.ActionRegion;
import app.android.util.ResultCallback;

final class FillBlankAnswersCallback implements ResultCallback {

    private final FillBlankActivity activity;

    FillBlankAnswersCallback(FillBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        ActionRegion[] answers = (ActionRegion[]) object;
        activity.actions = answers;
    }
}
