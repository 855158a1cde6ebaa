/*
 * Dialog button handler that applies the brush chosen in a BrushSelectorView to the draw view.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import udk.android.reader.view.pdf.draw.BrushSelectorView;
import udk.android.reader.view.pdf.draw.DrawView;

final class BrushDialogClickListener implements DialogInterface.OnClickListener {

    BrushDialogClickListener(EraserCommand eraserCommand, BrushSelectorView brushView, DrawView drawView) {
        this.eraserAction = eraserCommand;
        this.brush = brushView;
        this.drawView = drawView;
    }

    private EraserCommand eraserAction;

    private BrushSelectorView brush;

    private DrawView drawView;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        brush.refreshBrushView();
        drawView.setCurrentBrush(brush.getBrush());
    }
}
