/*
 * Touch handler that draws one shape annotation. handleDown creates an annotation of the named
 * type on the current page and anchors its bounds at the touch. handleTap moves the opposite
 * corner. handleLongPress normalizes the bounds, adds the annotation to the service, reports it
 * and posts removal of this handler. The shape lives in the ValueHolder passed in, which the
 * caller also holds. Only FreeText, Line, Arrow, Circle and Square create anything; another type
 * leaves the holder's earlier value in place.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.ShapeAnnotation;
import app.android.util.ResultCallback;
import app.android.util.ValueHolder;

final class ShapeDrawTouchHandler implements GestureHandler {

	final PDFView view;
	
	private String type;
	private AnnotationService annotationService;
	private ValueHolder shape;
	private ResultCallback listener;
	/**
	 * Gates addAnnotation at release; the constructor sets it to true.
	 */
	private boolean resetAfterDraw;
	
	ShapeDrawTouchHandler(PDFView pdfView, String typeName, ValueHolder shapeRef, AnnotationService service, ResultCallback callback) {
		this.view = pdfView;
		this.type = typeName;
		this.shape = shapeRef;
		this.annotationService = service;
		this.resetAfterDraw = true;
		this.listener = callback;
	}

	@Override
	public final boolean handleDown(MotionEvent e) {
		if (this.type.equals("FreeText")) {
			this.shape.value = this.annotationService.createFreeTextAnnotation(this.view.getCurrentPage());
		} else if (this.type.equals("Line")) {
			this.shape.value = this.annotationService.createLineAnnotation(this.view.getCurrentPage());
		} else if (this.type.equals("Arrow")) {
			this.shape.value = this.annotationService.createArrowAnnotation(this.view.getCurrentPage());
		} else if (this.type.equals("Circle")) {
			this.shape.value = this.annotationService.createCircleAnnotation(this.view.getCurrentPage());
		} else if (this.type.equals("Square")) {
			this.shape.value = this.annotationService.createSquareAnnotation(this.view.getCurrentPage());
		}
		// The x is converted to page units before the side test; with page width 1000, pageX 700
		// is on the right and becomes 200.
		float pageX = this.view.pageLayout.toPageX(e.getX());
		if(LibConfiguration.DOUBLE_PAGE_VIEWING) {
		
			final boolean onLeft = pageX < this.view.pageLayout.getPageWidth() * 0.5f;
			if(onLeft != this.view.pdf.isLeftInDoublePageView()) {
				// The annotation was created before the switch, so it is moved to whichever page
				// is current after setDoublePageSide.
				this.view.setDoublePageSide(e.getX());
				this.annotationService.moveAnnotation((Annotation) this.shape.value, 
					this.view.getCurrentPage());
			}
			if(!onLeft) {
				pageX -= this.view.pageLayout.getPageWidth() * 0.5f;
			}
		}
		((ShapeAnnotation) this.shape.value)
			.initBounds(
				pageX,
				this.view.pageLayout.toPageY(e.getY()),
				this.view.pageLayout.getZoom());
		// Without a value in the holder, the cast call above throws NullPointerException before
		// this redraw.
		this.view.pageLayout.requestRedraw();
		
		return true;
	}

	@Override
	public final boolean handleTap(MotionEvent e) {
		((ShapeAnnotation) this.shape.value)
			.setBottomRight(
				(LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView(this.view.getCurrentPage())) ? 
						this.view.pageLayout.toPageX(e.getX()) - this.view.pageLayout.getPageWidth() * 0.5f
						: this.view.pageLayout.toPageX(e.getX()),
				this.view.pageLayout.toPageY(e.getY()),
				this.view.pageLayout.getZoom());
		// The right-half shift here follows the current page's side, not where this touch falls.
		this.view.pageLayout.requestRedraw();
		
		return true;
	}

	@Override
	public final boolean handleLongPress(MotionEvent e) {
		((ShapeAnnotation) this.shape.value)
			.normalizeBounds(
				(LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView(this.view.getCurrentPage())) ? 
						this.view.pageLayout.toPageX(e.getX()) - this.view.pageLayout.getPageWidth() * 0.5f
						: this.view.pageLayout.toPageX(e.getX()),
						this.view.pageLayout.toPageY(e.getY()),
				this.view.pageLayout.getZoom());
		if(this.resetAfterDraw) {
			// The annotation is added only at release, after its bounds are normalized.
			this.annotationService.addAnnotation((ShapeAnnotation) this.shape.value);
		}
		
		if(this.listener != null) {
			// The listener gets the same object held in the ValueHolder, after it has been added.
			this.listener.onResult(shape.value);
		}
		
		// Removing this handler is posted 100 ms later instead of being done during the event.
		this.view.postDelayed(new ResetTouchHandlerRunnable(this), 100);
		
		return true;
	}
}
