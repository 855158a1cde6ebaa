/*
 * Callback for the freehand stroke width. It parses and persists the new width under key H, then
 * applies it to the annotation currently being drawn, if there is one. An annotation that already
 * has strokes goes through the view's change path with a RefreshViewTask; one without strokes only
 * gets its stroke scale set.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ResultCallback;

final class FreehandBorderWidthListener implements ResultCallback {
    private Context context;
    /**
     * Package-private so that RefreshViewTask can reach the view through this listener.
     */
    final PDFView pdfView;
    private AnnotationService annotationManager;

    FreehandBorderWidthListener(Context context, AnnotationService annotationManager, PDFView pdfView) {
        this.context = context;
        this.annotationManager = annotationManager;
        this.pdfView = pdfView;
    }

    public void onResult(Object result) {
        LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND = Float.parseFloat((String) result);
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.H, LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND);
        InkAnnotation annot = this.annotationManager.getCurrentAnnotation();
        // With no current annotation, only the setting changes.
        if (annot != null) {
            if (annot.hasStrokes()) {
                this.pdfView.applyAnnotationChange(annot, new RefreshViewTask(this));
            } else {
                // With no strokes yet, nothing needs redrawing, so the width is set directly on
                // the annotation.
                annot.setStrokeScale(LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND);
            }
        }

    }
}
