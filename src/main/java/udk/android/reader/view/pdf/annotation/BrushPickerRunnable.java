/*
 * Runs the brush command of the drawing toolbar. If the eraser is active, it switches straight
 * back to the draw brush. Otherwise it opens a dialog listing the draw view's available brushes,
 * and BrushConfirmListener applies the choice on OK.
 */
package udk.android.reader.view.pdf.annotation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ScrollView;

import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.BrushSelectorView;
import udk.android.reader.view.pdf.draw.DrawView;
import app.android.util.SystemUtil;
import udk.android.util.vo.menu.ViewMenuItem;

final class BrushPickerRunnable implements Runnable {
	private PDFView pdfView;
	private ViewMenuItem drawCommand;
	private ViewMenuItem eraserCommand;
	private Context context;

	BrushPickerRunnable(PDFView pdfView, ViewMenuItem drawCommand, ViewMenuItem eraserCommand, Context context) {
		this.pdfView = pdfView;
		this.drawCommand = drawCommand;
		this.eraserCommand = eraserCommand;
		this.context = context;
	}

	public final void run() {
		DrawView DrawView = (DrawView) this.pdfView.getDrawController().getDrawView();
		// With the eraser active no dialog appears; the tap only returns to drawing and refreshes
		// which of the two toolbar commands is highlighted.
		if (DrawView.isCurrentEraserBrush()) {
			DrawView.changeToDrawBrush();
			this.drawCommand.setHighlighted(DrawView.isCurrentDrawBrush());
			this.eraserCommand.setHighlighted(DrawView.isCurrentEraserBrush());
			return;
		}
		// The selector receives the draw view's available draw brushes together with the brush
		// currently in use.
		BrushSelectorView brushSelector = new BrushSelectorView(this.context, DrawView.getAvailableDrawBrushes(), DrawView.getCurrentBrush());
		ScrollView scr = new ScrollView(this.context);
		scr.addView(brushSelector);
		// Some themes need an explicit white background behind the selector.
		if(SystemUtil.needWhiteBackgroundForTheme(context)) {
			scr.setBackgroundColor(Color.WHITE);
		}
		// Cancel has no listener, so it leaves the current brush unchanged.
		new AlertDialog.Builder(this.context).
			setTitle(ResourceStrings.brushLabel).
			setView(scr).
			setPositiveButton(ResourceStrings.okLabel, new BrushConfirmListener(this, brushSelector, DrawView)).
			setNegativeButton(ResourceStrings.cancelLabel, null).show();
		return;
	}
}
