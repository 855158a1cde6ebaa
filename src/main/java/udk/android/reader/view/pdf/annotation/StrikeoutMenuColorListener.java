/*
 * Stores a color picked for strikeout. It overwrites the static LibConfiguration value and
 * persists it under the strikeout color setting key. The result must be an Integer.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import app.android.util.ResultCallback;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;

final class StrikeoutMenuColorListener implements ResultCallback {
    private Context context;

    StrikeoutMenuColorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Object obj) {
        LibConfiguration.ANNOTATION_COLOR_STRIKEOUT = (Integer) obj;
        LibConfiguration.updateLocalSetting(context, SettingKeys.ANNOTATION_COLOR_STRIKEOUT_STRING, LibConfiguration.ANNOTATION_COLOR_STRIKEOUT);
    }
}
