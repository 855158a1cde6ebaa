/*
 * Callback that stores a picked color as the text box color setting and then persists that value
 * under key M through the held context.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import app.android.util.ResultCallback;

final class TextBoxColorListener implements ResultCallback {
    private Context context;

    TextBoxColorListener(Context context) {
        this.context = context;
    }

    public void onResult(Object result) {
        // The result must be an Integer; any other type throws ClassCastException before the
        // persist step runs.
        LibConfiguration.ANNOTATION_COLOR_TEXTBOX = (Integer) result;
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.M, LibConfiguration.ANNOTATION_COLOR_TEXTBOX);
    }
}
