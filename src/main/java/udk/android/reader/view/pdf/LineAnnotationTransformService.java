/*
 * Moves a selected line annotation, or one of its ends, by touch once a() installs it on the touch
 * handler. handleDown records where the finger started and the line's offsets then; each handleTap
 * either puts the chosen end at the finger, in page coordinates at zoom 1, or shifts the whole
 * line; handleLongPress stores the result and gives up the touches.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.view.MotionEvent;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.LineAnnotation;

/**
 * Moves the selected line, or one of its ends, with the next drag, as AnnotationTransformService
 * does for boxes.
 */
final class LineAnnotationTransformService implements GestureHandler {

	PDFTouchHandler touchHandler;
	private PDFView view;
	private LineAnnotation annotation;
	private Annotation.TransformingType type;
	private float downX;
	private float downY;
	private float startOffsetX;
	private float startOffsetY;

	LineAnnotationTransformService(PDFView view, PDFTouchHandler touchHandler, LineAnnotation annotation, Annotation.TransformingType type) {
		this.view = view;
		this.touchHandler = touchHandler;
		this.annotation = annotation;
		this.type = type;
	}

	final void a() {
		this.touchHandler.setTouchListener(this);
	}

	@Override
	public final boolean handleDown(MotionEvent e) {
		this.downX = e.getX();
		this.downY = e.getY();
		this.startOffsetX = this.annotation.getOffsetX();
		this.startOffsetY = this.annotation.getOffsetY();
		return true;
	}

	/** An end goes to the finger; a move shifts the whole line. */
	@Override
	public final boolean handleTap(MotionEvent e) {
		float zoom = this.view.getZoom();
		PDFTouchHandler h = this.touchHandler;
		// Dividing by the zoom gives zoom-1 page coordinates: at zoom 2, page x 200 becomes 100.
		PointF end = new PointF(h.pageLayout.toPageX(e.getX()) / zoom, h.pageLayout.toPageY(e.getY()) / zoom);
		if (this.type == Annotation.TransformingType.START_HEAD) {
			this.annotation.setStartPoint(end);
		} else if (this.type == Annotation.TransformingType.END_HEAD) {
			this.annotation.setEndPoint(end);
		} else {
			// Translates by the gap between the target offset and the current one, so repeated
			// calls never add up: start 10, finger moved 40 px at zoom 2, current 25 gives a shift
			// of 5, reaching 30.
			this.annotation.translateX(this.startOffsetX + (e.getX() - this.downX) / zoom - this.annotation.getOffsetX());
			this.annotation.translateY(this.startOffsetY + (e.getY() - this.downY) / zoom - this.annotation.getOffsetY());
		}
		this.view.refresh();
		return true;
	}

	@Override
	public final boolean handleLongPress(MotionEvent e) {
		// Saves the changed line before ClearTouchHandlerThread releases the touch handler.
		this.view.getPDF().getAnnotationService().updateAnnotation(this.annotation);
		this.view.refresh();
		new ClearTouchHandlerThread(this).start();
		return true;
	}
}
