/*
 * Keeps a reference to the StrokeBrush it was created for; color change notifications sent to it
 * leave that brush unchanged.
 */
package udk.android.reader.view.pdf.draw;

import udk.android.widget.OnColorChangedListener;

final class StrokeSeekListener implements OnColorChangedListener {
	private StrokeBrush owner;

	StrokeSeekListener(StrokeBrush owner) {
		this.owner = owner;
	}

	@Override
	public void onColorChanged(int color) {
	}
}
