/*
 * Provides a lazily created shared instance. A static helper resets LibConfiguration's default
 * background red, green and blue to the components GeometryUtil extracts from 0xffffff.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;
import app.android.util.GeometryUtil;

public class AppConfigHolder {
	protected AppConfigHolder() {}

	private static AppConfigHolder instance;

	public static AppConfigHolder getInstance() {
		// The null check is repeated inside the class lock, so two threads that both pass the
		// first check still create only one instance.
		if (instance == null) {
			synchronized (AppConfigHolder.class) {
				if (instance == null) {
					instance = new AppConfigHolder();
				}
			}
		}
		return instance;
	}

	public static void resetBackgroundColors() {
		LibConfiguration.DEFAULT_BACKGROUND_COLOR_R = GeometryUtil.red(0xffffff);
		LibConfiguration.DEFAULT_BACKGROUND_COLOR_G = GeometryUtil.green(0xffffff);
		LibConfiguration.DEFAULT_BACKGROUND_COLOR_B = GeometryUtil.blue(0xffffff);
	}

}
