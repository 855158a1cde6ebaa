/*
 * Base for polygon-like shapes that reports transform handles only when the document's annotation
 * service considers this annotation editable.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.PointF;

import udk.android.reader.pdf.PDF;

public abstract class PolyShapeAnnotation extends Annotation {

    public PolyShapeAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
    }

    @Override
    public TransformingType hitTestHandle(PointF hitPoint, float scale) {
        AnnotationService annotationService = getPdf().getAnnotationService();

        // When the service says not editable, this returns null instead of the inherited handle
        // result.
        return (annotationService.isEditable(this) ? super.hitTestHandle(hitPoint, scale): null);
    }
}
