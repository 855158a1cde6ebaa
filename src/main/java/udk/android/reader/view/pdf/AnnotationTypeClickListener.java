/*
 * Reacts to a pick in the shape list that AnnotationTypeDialogRunnable shows. It ends any text
 * selection and current image block and resets interaction state. Then it starts the drawing tool
 * that matches the chosen label.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;

final class AnnotationTypeClickListener implements DialogInterface.OnClickListener {
    private AnnotationTypeDialogRunnable owner;
    private List labels;

    AnnotationTypeClickListener(AnnotationTypeDialogRunnable annotationTypeDialogRunnable, List list) {
        this.owner = annotationTypeDialogRunnable;
        this.labels = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SelectionHandler selectionHandler = this.owner.view.getSelectionHandler();
        if (selectionHandler.isActive()) {
            selectionHandler.deactivate();
        }
        ImageBlockSelector blockSelector = this.owner.view.getImageBlockSelector();
        if (blockSelector.hasCurrent()) {
            blockSelector.clearCurrent();
        }
        this.owner.view.resetInteractionState();
        // The index points into the same list the dialog items were built from, so item i is
        // always label i.
        String str = (String) this.labels.get(i);
        // Labels are compared by value with ResourceStrings. A label that matches none of the four
        // starts no tool, and each tool starter is given null.
        if (ResourceStrings.rectangleLabel.equals(str)) {
            this.owner.view.setRectangleTool(null);
        } else if (ResourceStrings.ovalLabel.equals(str)) {
            this.owner.view.setOvalTool(null);
        } else if (ResourceStrings.lineLabel.equals(str)) {
            this.owner.view.setShapeTool(null);
        } else if (ResourceStrings.arrowLabel.equals(str)) {
            this.owner.view.startArrowDrawing(null);
        }
    }
}
