/*
 * Callback that takes a border width chosen as text, stores it as the figure border width setting,
 * and then persists that same value under key L.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import app.android.util.ResultCallback;

final class FigureBorderWidthListener implements ResultCallback {
    private Context context;

    FigureBorderWidthListener(Context context) {
        this.context = context;
    }

    public void onResult(Object result) {
        // The result must be a numeric String, so "2.5" becomes 2.5f. A non-String result throws
        // ClassCastException and non-numeric text throws NumberFormatException, so nothing is
        // stored.
        LibConfiguration.ANNOTATION_BORDERWIDTH_FIGURE = Float.parseFloat((String) result);
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.L, LibConfiguration.ANNOTATION_BORDERWIDTH_FIGURE);
    }
}
