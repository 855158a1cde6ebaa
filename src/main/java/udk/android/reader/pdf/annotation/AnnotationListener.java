/*
 * Callbacks for annotation touches, taps, selection and edits. Every method except onDeselected
 * and onClear receives an AnnotationGroup.
 */
package udk.android.reader.pdf.annotation;

import android.view.MotionEvent;

public interface AnnotationListener {
	void onTouch(AnnotationGroup group, MotionEvent event);
	void onDoubleTap(AnnotationGroup group);
	void onSelected(AnnotationGroup group);
	/**
	 * Neither this nor onClear takes a group.
	 */
	void onDeselected();
	void onAdded(AnnotationGroup group);
	void onClear();
	void onChanged(AnnotationGroup group);
	void onResized(AnnotationGroup group);
	void onRotated(AnnotationGroup group);
	void onDeleted(AnnotationGroup group);
	void onMoved(AnnotationGroup group);
}
