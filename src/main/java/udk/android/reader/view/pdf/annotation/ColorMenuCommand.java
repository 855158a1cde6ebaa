/*
 * A menu item whose icon is a swatch of the given color. Tapping it opens a color picker, and the
 * picked color replaces this icon and is passed to the callback.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.resource.IconFactory;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;
import udk.android.util.vo.menu.ViewMenuItem;

public final class ColorMenuCommand extends ViewMenuItem {
	
	public ColorMenuCommand(Context context, int color, boolean highlight, ResultCallback callback) {
		super(IconFactory.getInstance().createResourceIconView(context, color, highlight), ResourceStrings.chooseColorLabel, null);
		
		this.setAction(new ColorPickerRunnable(this, context, color, callback));
	}
}
