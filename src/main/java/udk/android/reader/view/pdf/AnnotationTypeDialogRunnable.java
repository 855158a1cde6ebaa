/*
 * Shows a list dialog of the shape annotation types that LibConfiguration enables. The user's
 * choice goes to AnnotationTypeClickListener.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;

final class AnnotationTypeDialogRunnable implements Runnable {
    final PDFView view;

    AnnotationTypeDialogRunnable(PDFView pDFView) {
        this.view = pDFView;
    }

    @Override
    public final void run() {
        Context context = this.view.getContext();
        List<String> arrayList = new ArrayList();
        // The order of these checks sets the item order. The line flag adds two entries, line and
        // arrow, and with all flags off the dialog has no items.
        if (LibConfiguration.USE_ANNOTATION_CREATE_RECTANGLE) {
            arrayList.add(ResourceStrings.rectangleLabel);
        }
        if (LibConfiguration.USE_ANNOTATION_CREATE_OVAL) {
            arrayList.add(ResourceStrings.ovalLabel);
        }
        if (LibConfiguration.USE_ANNOTATION_CREATE_LINE) {
            arrayList.add(ResourceStrings.lineLabel);
            arrayList.add(ResourceStrings.arrowLabel);
        }
        // The same list object goes to the listener so it can map a clicked index back to its
        // label.
        new AlertDialog.Builder(context).setItems((CharSequence[]) arrayList.toArray(new String[0]), new AnnotationTypeClickListener(this, arrayList)).show();
    }
}
