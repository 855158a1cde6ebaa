package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.MotionEvent;

import udk.android.reader.pdf.annotation.Annotation;

/**
 * Moves or resizes the selected annotation with the next drag: the touch handler hands this the
 * touches until the finger lifts, when the change is written and the handler goes back to
 * normal.
 */
final class AnnotationTransformService implements GestureHandler {

	PDFTouchHandler controller;
	private PDFView view;
	private Annotation annotation;
	private Annotation.TransformingType type;
	private RectF startBounds;
	private float downX;
	private float downY;

	AnnotationTransformService(PDFView view, PDFTouchHandler controller, Annotation annotation, Annotation.TransformingType type) {
		this.view = view;
		this.controller = controller;
		this.annotation = annotation;
		this.type = type;
	}

	final void a() {
		this.controller.setTouchListener(this);
	}

	@Override
	public final boolean handleDown(MotionEvent e) {
		this.downX = e.getX();
		this.downY = e.getY();
		this.startBounds = this.annotation.getDeviceBounds(this.view.getZoom());
		return true;
	}

	/** The box follows the finger: all of it for a move, the handle's edges for a resize. */
	@Override
	public final boolean handleTap(MotionEvent e) {
		float dx = e.getX() - this.downX;
		float dy = e.getY() - this.downY;
		RectF r = new RectF(this.startBounds);
		String name = this.type.name();
		if (this.type == Annotation.TransformingType.MOVE) {
			r.offset(dx, dy);
		} else {
			if (name.contains("LEFT")) {
				r.left = Math.min(r.left + dx, r.right - 1);
			} else if (name.contains("RIGHT")) {
				r.right = Math.max(r.right + dx, r.left + 1);
			}
			if (name.endsWith("TOP")) {
				r.top = Math.min(r.top + dy, r.bottom - 1);
			} else if (name.endsWith("BOTTOM")) {
				r.bottom = Math.max(r.bottom + dy, r.top + 1);
			}
		}
		float zoom = this.view.getZoom();
		RectF base = this.annotation.getBounds(zoom);
		this.annotation.scale(r.width() / base.width(), r.height() / base.height());
		this.annotation.translateX((r.left - base.left) / zoom - this.annotation.getOffsetX());
		this.annotation.translateY((r.top - base.top) / zoom - this.annotation.getOffsetY());
		this.view.refresh();
		return true;
	}

	@Override
	public final boolean handleLongPress(MotionEvent e) {
		this.view.getPDF().getAnnotationService().updateAnnotation(this.annotation);
		this.view.refresh();
		new DelayedCallbackThread(this).start();
		return true;
	}
}
