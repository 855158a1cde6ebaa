/*
 * Mutable global styling defaults read by RedeemCodeActivity; defaultIcon -1 selects the bundled
 * splash image.
 */
package udk.android.lib.redeem.theme;

import android.graphics.Color;

public final class Theme {
	public static int backgroundColor = Color.WHITE;
	public static int textColor = Color.BLACK;
	public static int defaultIcon = -1;
	public static boolean useDefaultTheme = false;
}
