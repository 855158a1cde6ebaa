/*
 * Keeps a reference to the ColorBrush it was created for; color change notifications sent to it
 * leave that brush unchanged.
 */
package udk.android.reader.view.pdf.draw;

import udk.android.widget.OnColorChangedListener;

final class EraserSeekListener implements OnColorChangedListener {
	private ColorBrush owner;

	EraserSeekListener(ColorBrush owner) {
		this.owner = owner;
	}

	@Override
	public void onColorChanged(int color) {
	}
}
