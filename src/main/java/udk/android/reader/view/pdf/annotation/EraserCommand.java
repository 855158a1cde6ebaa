/*
 * Handles a tap on the draw submenu's eraser item, with two outcomes. If the eraser is not active,
 * the draw view switches to its eraser and both items are re-highlighted. If the eraser is already
 * active, a dialog opens for picking among the eraser brushes.
 */
package udk.android.reader.view.pdf.annotation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ScrollView;

import app.android.util.SystemUtil;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.BrushSelectorView;
import udk.android.reader.view.pdf.draw.DrawView;
import udk.android.util.vo.menu.ViewMenuItem;

/**
 * The eraser item of the draw submenu, the mirror of BrushPickerRunnable: while drawing it switches
 * to the eraser; while erasing it opens the eraser's width.
 */
final class EraserCommand implements Runnable {
	private PDFView pdfView;
	/**
	 * The draw and eraser items are re-highlighted from the draw view's own state after a switch,
	 * so the highlight follows the brush that is actually active.
	 */
	private ViewMenuItem drawCommand;
	private ViewMenuItem eraserCommand;
	private Context context;

	EraserCommand(PDFView pdfView, ViewMenuItem drawCommand, ViewMenuItem eraserCommand, Context context) {
		this.pdfView = pdfView;
		this.drawCommand = drawCommand;
		this.eraserCommand = eraserCommand;
		this.context = context;
	}

	public final void run() {
		// The cast assumes the draw controller holds a DrawView; any other view type throws
		// ClassCastException here.
		DrawView drawView = (DrawView) this.pdfView.getDrawController().getDrawView();
		if (!drawView.isCurrentEraserBrush()) {
			drawView.changeToEraserBrush();
			this.drawCommand.setHighlighted(drawView.isCurrentDrawBrush());
			this.eraserCommand.setHighlighted(drawView.isCurrentEraserBrush());
			return;
		}
		// The selector gets the eraser brushes and the current brush. It is wrapped in a
		// ScrollView so a long list can scroll inside the dialog.
		BrushSelectorView brushSelector = new BrushSelectorView(this.context, drawView.getAvailableEraserBrushes(), drawView.getCurrentBrush());
		ScrollView scr = new ScrollView(this.context);
		scr.addView(brushSelector);
		if (SystemUtil.needWhiteBackgroundForTheme(this.context)) {
			scr.setBackgroundColor(Color.WHITE);
		}
		// OK hands the selector and draw view to BrushDialogClickListener; cancel has no listener,
		// so it only closes the dialog.
		new AlertDialog.Builder(this.context).
			setTitle(ResourceStrings.eraserLabel).
			setView(scr).
			setPositiveButton(ResourceStrings.okLabel, new BrushDialogClickListener(this, brushSelector, drawView)).
			setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}
}
