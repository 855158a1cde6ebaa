/*
 * Stores a color picked for highlights. The Integer result becomes the global highlight color and
 * is also saved in local settings.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import app.android.util.ResultCallback;

final class HighlightColorCallback implements ResultCallback {
	
	private Context context;
	
	HighlightColorCallback(Context context) {
		this.context = context;
	}
	
	public final void onResult(Object result) {
		// The result must be an Integer; any other type throws ClassCastException.
		LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT = (Integer)result;
		LibConfiguration.updateLocalSetting(context, SettingKeys.ANNOTATION_COLOR_HIGHLIGHT_STRING, LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT);
	}
}
