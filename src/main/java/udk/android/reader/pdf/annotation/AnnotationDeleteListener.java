/*
 * Dialog click callback that deletes its stored annotation through the owning AnnotationService.
 * The button index is ignored, so any button that reaches this listener deletes.
 */
package udk.android.reader.pdf.annotation;

import android.content.DialogInterface;

/**
 * 주석 삭제 시 발생 이벤트에 대한 콜백 구현 클래스
 *
 */
final class AnnotationDeleteListener implements DialogInterface.OnClickListener {
    private AnnotationService owner;
    private Annotation annotation;

    AnnotationDeleteListener(final AnnotationService owner, final Annotation item) {
        this.owner = owner;
        this.annotation = item;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.deleteAnnotation(annotation);
    }

}
