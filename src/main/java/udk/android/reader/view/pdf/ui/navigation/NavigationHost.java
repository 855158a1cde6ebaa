package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The root view of the navigation panels; it holds the service that shows them.
 */
final class NavigationHost extends LinearLayout {
	final NavigationService service;

	NavigationHost(Context context, NavigationService service) {
		super(context);
		this.service = service;
	}
}
