/*
 * Turns touch gestures into ink strokes on the annotation kept in the shared holder. A down event
 * converts screen coordinates to page coordinates, may move drawing to the other half of a double
 * page, and starts a stroke. Tap events add points, or with several fingers either cancel the
 * stroke or pan the page. A long press closes the stroke. The started flag ties these calls
 * together and is also read by the delayed commit tasks, which commit only when no new stroke has
 * begun.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.draw.PalmRejection;
import app.android.util.ValueHolder;

final class AnnotationTouchHandler implements GestureHandler {

	final FreehandDrawingStartRunnable parent;
	final AnnotationService service;
	private ValueHolder holder;
	private Runnable onPageSwitch;
	/**
	 * True from a stroke's start in handleDown until it ends in handleLongPress or is cancelled by
	 * multi-touch in handleTap.
	 */
	boolean started;

	private GestureState touchState;

	AnnotationTouchHandler(FreehandDrawingStartRunnable parent,
			ValueHolder holder, Runnable onPageSwitch,
			GestureState gestureState, AnnotationService annotationService) {
		this.parent = parent;
		this.holder = holder;
		this.onPageSwitch = onPageSwitch;
		this.touchState = gestureState;
		this.service = annotationService;

		started = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * udk.android.reader.view.pdf.GestureHandler#handleDown(android.view.MotionEvent
	 * )
	 */
	@Override
	public final boolean handleDown(MotionEvent event) {
		// Palm rejection : 거부될 경우 페이지 이동
		if (PalmRejection.shouldRejectTouch(event)) {
			// A rejected palm touch returns false when page moves with palm rejection are enabled,
			// so the event is not consumed here. Otherwise it is consumed.
			return !LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION;
		}

		// 좌표 변환
		float x = this.parent.view.pageLayout.toPageX(event
				.getX());
		float y = this.parent.view.pageLayout.toPageY(event
				.getY());

		// 더블페이지 보기 페이지 전환 시 처리
		boolean detach = false;
		if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
			// 터치 위치와 Ink 가 서로 다른 쪽 페이지에 있으면 분리
			if (((InkAnnotation) holder.value).hasStrokes()) {
				// halfX is half the page width at the current zoom. For example, a spread 1200
				// wide gives 600, so a touch at x 400 with ink centered at 800 counts as a page
				// switch.
				int halfX = parent.view.getPageWidth(((InkAnnotation) holder.value).getPage(), parent.view
						.getZoom()) / 2;
				float inkX = ((InkAnnotation) holder.value).computeBounds(
						parent.view.getZoom()).centerX();

				// 좌측 페이지(detech) -> 우측 페이지(attach)
				if(x < halfX && inkX > halfX) {
					detach = true;
					
				// 우측 페이지(detech) -> 좌측 페이지(attach)
				} else if(x > halfX && inkX < halfX) {
					detach = true;
				}
			}
		}
		
		// Detech
		if(detach) {
			// The old ink is detached before onPageSwitch reloads the holder with the other page's
			// annotation.
			parent.view.detachInk((InkAnnotation) holder.value, false);
			
			this.onPageSwitch.run();
		}

		// 좌표 전송
		((InkAnnotation) holder.value).startStroke(x, y, parent.view.getZoom());
		started = true;

		if (parent.view.drawCallbackHandler != null
				&& LibConfiguration.DOUBLE_PAGE_VIEWING) {
			boolean enableCallback = LibConfiguration.BETA_FREEHAND_DRAWING_CALLBACK_IN_DOUBLEPAGE_VIEWING;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * udk.android.reader.view.pdf.GestureHandler#handleTap(android.view.MotionEvent
	 * )
	 */
	@Override
	public final boolean handleTap(MotionEvent event) {
		// Palm rejection : 거부될 경우 페이지 이동
		if (PalmRejection.shouldRejectTouch(event)) {
			return !LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION;
		}

		// Sroke 작성 중 multi touch 발생 시 현재 스트로크 취소
		InkAnnotation inkAnnotation = (InkAnnotation) holder.value;
		if (started) {
			// Draw Cancel
			if (touchState.pointerCount > 1) {
				inkAnnotation.removeCurrentStroke();
				parent.view.pageLayout
						.suspend();
				started = false;

				// When not continuing, a delayed restore commits the ink if no new stroke starts
				// within 500 ms.
				if (!this.parent.continuing) {
					parent.view.postDelayed(
							new AnnotationRestoreRunnable(this, inkAnnotation),
							500);
				}

				return true;
			}
		} else {
			// Gesture : 필기도구 작성 상태가 아닐 경우에만 수행
			if (touchState.pointerCount > 1 && event.getPointerCount() > 1
					&& !parent.view.pageLayout.isEbookMode()) {
				// Distance between gesture points
				if (!parent.view.pageLayout.fitsHorizontally()) {
					// The offset moves by the first pointer's distance from the last recorded
					// position, and only along axes where the page does not fit the view.
					parent.view.pageLayout
							.setOffsetX(parent.view.pageLayout
									.getOffsetX()
									+ (event.getX(0) - touchState.lastX));
				}
				if (!parent.view.pageLayout.fitsVertically()) {
					parent.view.pageLayout
							.setOffsetY(parent.view.pageLayout
									.getOffsetY()
									+ (event.getY(0) - touchState.lastY));
				}
				parent.view.pageLayout.clampToView(false,
						false);
				parent.view.pageLayout.suspend();
			}

			return true;
		}

		// Ignore strokes if current point is same
		float x = parent.view.pageLayout.toPageX(event.getX());
		float y = parent.view.pageLayout.toPageY(event.getY());

		// A point equal to the last one at this zoom is dropped, so a finger held still adds no
		// duplicate points.
		if (!inkAnnotation.isAtLastPoint(x, y, parent.view.getZoom())) {
			inkAnnotation.addPoint(x, y, parent.view.getZoom());
			parent.view.pageLayout.suspend();
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * udk.android.reader.view.pdf.GestureHandler#handleLongPress(android.
	 * view.MotionEvent)
	 */
	@Override
	public final boolean handleLongPress(MotionEvent event) {
		// Palm rejection : 거부될 경우 페이지 이동
		if (PalmRejection.shouldRejectTouch(event)) {
			return !LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION;
		}

		InkAnnotation ink = (InkAnnotation) holder.value;

		// Draw or not
		if (started) {
			// Ensure one point
			if (ink.getPointCount() < 2) {
				// A stroke with fewer than two points gets an extra point offset 0.1 px from the
				// press, so a press without movement still has two points.
				ink.addPoint(
						parent.view.pageLayout
								.toPageX(event.getX() + 0.1f),
						parent.view.pageLayout
								.toPageY(event.getY() + 0.1f),
						parent.view.getZoom());
			}

			ink.repeatLastPoint();
			parent.view.pageLayout.suspend();

			// Complete
			started = false;

			// 데이터 전송
			if (parent.view.drawCallbackHandler != null
					&& (!LibConfiguration.DOUBLE_PAGE_VIEWING || LibConfiguration.BETA_FREEHAND_DRAWING_CALLBACK_IN_DOUBLEPAGE_VIEWING)) {
				// Stroke data is sent only when a draw callback handler exists and either
				// single-page view or the beta double-page callback option is on.
				ink.sendStrokeData();
			}

			// Store
			if (!this.parent.continuing) {
				// When not continuing, the ink is committed 500 ms later unless a new stroke has
				// started by then.
				parent.view.postDelayed(new AnnotationHideRunnable(this, ink), 500);
			}
		}

		return true;
	}
}
