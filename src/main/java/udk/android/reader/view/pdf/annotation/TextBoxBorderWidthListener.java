/*
 * Callback that takes a border width chosen as text, stores it as the text box border width
 * setting, and then persists that same value under key P.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import app.android.util.ResultCallback;

final class TextBoxBorderWidthListener implements ResultCallback {
    private Context context;

    TextBoxBorderWidthListener(Context context) {
        this.context = context;
    }

    public void onResult(Object result) {
        // The result must be a numeric String, so "1.5" becomes 1.5f. A non-String result throws
        // ClassCastException and non-numeric text throws NumberFormatException, so nothing is
        // stored.
        LibConfiguration.ANNOTATION_BORDERWIDTH_TEXTBOX = Float.parseFloat((String) result);
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.P, LibConfiguration.ANNOTATION_BORDERWIDTH_TEXTBOX);
    }
}
