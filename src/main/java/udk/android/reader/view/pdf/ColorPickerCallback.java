/*
 * Receives colors chosen in the picker. Each one is set on the owner's interior color paint, and
 * the preview is invalidated so it redraws with the new color.
 */
package udk.android.reader.view.pdf;

import udk.android.widget.OnColorChangedListener;

final class ColorPickerCallback implements OnColorChangedListener {
	private ColorPickerClickListener clickListener;

	ColorPickerCallback(ColorPickerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onColorChanged(int color) {
		clickListener.owner.interiorColorPaint.setColor(color);
		clickListener.owner.interiorColorPreview.invalidate();
	}
}
