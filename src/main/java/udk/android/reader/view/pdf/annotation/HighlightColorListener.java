/*
 * Callback that stores a picked color as the highlight color setting and then persists that value
 * under key C through the held context.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import app.android.util.ResultCallback;

final class HighlightColorListener implements ResultCallback {
    private Context context;

    HighlightColorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Integer; any other type throws ClassCastException before the
        // persist step runs.
        LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT = (Integer)result;
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.C, LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT);
    }
}
