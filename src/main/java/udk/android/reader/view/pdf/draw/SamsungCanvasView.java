/*
 * Wraps the Samsung SDK canvas view and keeps a reference to the SCanvasDrawView passed in.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;

import com.samsung.spensdk.SCanvasView;

final class SamsungCanvasView extends SCanvasView {
	private SCanvasDrawView owner;

	SamsungCanvasView(SCanvasDrawView owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
