/*
 * Shows a short toast with the drawing guide and the line guide on two lines. It is posted when
 * freehand drawing starts in non-continuing mode.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowSaveToastRunnable implements Runnable {

	private FreehandDrawingStartRunnable parent;

	ShowSaveToastRunnable(FreehandDrawingStartRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// 드로잉 화면 가이드 메시지 노출
		Toast.makeText(
				parent.view.getContext(),
				ResourceStrings.drawGuide
						+ "\n" + ResourceStrings.drawLineGuide,
				Toast.LENGTH_SHORT).show();
	}
}
