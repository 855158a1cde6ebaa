/*
 * Receives the color chosen in the picker, shows it on the owning menu item's icon, then forwards
 * it to the owner's callback boxed as an Integer.
 */
package udk.android.reader.view.pdf.annotation;

import android.widget.ImageView;

import udk.android.reader.bitmap.BitmapCache;
import udk.android.widget.OnColorChangedListener;

final class ColorPickerListener implements OnColorChangedListener {
	private ColorPickerRunnable owner;

	ColorPickerListener(ColorPickerRunnable owner) {
		this.owner = owner;
	}

	public final void onColorChanged(int color) {
		((ImageView) this.owner.menuCommand.getView()).setImageBitmap(BitmapCache.getInstance().createColor(color));
		this.owner.callback.onResult(Integer.valueOf(color));
	}
}
