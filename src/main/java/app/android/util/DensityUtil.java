/*
 * Converts a density-independent length to pixels using the display's dpi; for example, 10 dp at
 * 320 dpi gives 10 × 320 / 160 = 20 px.
 */
package app.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {

	public static float dpToPx(Context context, float dp) {
		  Resources r = context.getResources();
		  DisplayMetrics metrics = r.getDisplayMetrics();
		  float pixels = dp * ( ((float) metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT);
		  return pixels;
	}
}
