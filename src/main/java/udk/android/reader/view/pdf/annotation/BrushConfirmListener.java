/*
 * Applies the brush picked in the brush dialog: when the confirm button is pressed, the selector's
 * brush becomes the draw view's current brush.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import udk.android.reader.view.pdf.draw.BrushSelectorView;
import udk.android.reader.view.pdf.draw.DrawView;

final class BrushConfirmListener implements DialogInterface.OnClickListener {
	private BrushPickerRunnable owner;
	private BrushSelectorView brushSelector;
	private DrawView drawView;

	BrushConfirmListener(BrushPickerRunnable owner, BrushSelectorView brushSelector, DrawView drawView) {
		this.owner = owner;
		this.brushSelector = brushSelector;
		this.drawView = drawView;
	}

	/**
	 * Refreshes the selector's brush view first, then reads its brush and hands it to the draw
	 * view.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.brushSelector.refreshBrushView();
		this.drawView.setCurrentBrush(this.brushSelector.getBrush());
	}
}
