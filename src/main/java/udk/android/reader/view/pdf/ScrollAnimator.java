/*
 * Animates a PdfPageLayout's offsets in one of two modes at a time. Scrolling eases the page
 * toward the target offsetX/offsetY and snaps to it once within 30. Flinging adds a velocity that
 * shrinks each step until both axes fall below 10. prepareScroll, setScrollTarget and scrollByDrag
 * set a target, commitScroll and applyDrag move the page at once, and each call to step advances
 * whichever animation is active.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import app.android.util.GeometryUtil;

/*
** Animator for both Scrolling and Flinging.
 */
public final class ScrollAnimator {

	// In both mode.
	private boolean scrolling;
	private boolean flinging;

	// Data used for scrolling mode.
	public float offsetX;
	public float offsetY;
	/**
	 * Scrolling uses 0.3 after prepareScroll or setScrollTarget and 0.2 after scrollByDrag.
	 * Flinging uses 0.9 as the share of velocity kept per step.
	 */
	public float friction;

	// Data used for flinging mode.
	public float velocityX;
	public float velocityY;

	// Reference objects.
	private ViewportSize viewBounds;
	private PdfPageLayout page;

	ScrollAnimator(ViewportSize viewBounds, PdfPageLayout page) {
		this.viewBounds = viewBounds;
		this.page = page;
		listeners = new ArrayList();
	}

	/**
	 * Derives a target from the page's current offsets. On each axis, a page no larger than the
	 * view is centered, and a larger page is pulled back so no gap shows at either edge. An axis
	 * keeps its current offset when the view overlaps the page during seamless continuous
	 * scrolling of that axis's type: 3 for horizontal, 2 for vertical.
	 */
	private void computeClampedOffset() {
		boolean clampViewportX = RectF.intersects(this.viewBounds.getBounds(), this.page.getPageRect())
				&& LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS && LibConfiguration.CONTINUOUS_SCROLL_TYPE == 3;
		boolean clampViewportY = RectF.intersects(this.viewBounds.getBounds(), this.page.getPageRect())
				&& LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS && LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2;

		offsetX = page.getOffsetX();
		offsetY = page.getOffsetY();

		// 가로 방향 스크롤
		if (clampViewportX) {
			// Do not consider original offset.
		} else {
			if (page.getPageWidth() <= viewBounds.width) {
				offsetX = viewBounds.width / 2 - page.getPageWidth() / 2;
			} else {
				// With a page 2000 wide in a 1080 view, an offset of 50 becomes 0 and an offset of
				// -1000 becomes -920. A page 800 wide would instead be centered at 140.
				if (page.getOffsetX() > 0) {
					offsetX = 0;
				} else if (page.getOffsetX() + page.getPageWidth() < viewBounds.width) {
					offsetX = viewBounds.width - page.getPageWidth();
				} else {
					offsetX = page.getOffsetX();
				}
			}
		}

		// 세로 방향 스크롤
		if (clampViewportY) {
			// Do not consider original offset.
		} else {
			if (page.getPageHeight() <= viewBounds.height) {
				offsetY = viewBounds.height / 2 - page.getPageHeight() / 2;
			} else {
				if (page.getOffsetY() > 0) {
					offsetY = 0;
				} else if (page.getOffsetY() + page.getPageHeight() < viewBounds.height) {
					offsetY = viewBounds.height - page.getPageHeight();
				} else {
					offsetY = page.getOffsetY();
				}
			}
		}
	}

	private float getDeltaX() {
		return offsetX - page.getOffsetX();
	}

	private float getDeltaY() {
		return offsetY - page.getOffsetY();
	}

	/**
	 * While a scroll is running this does nothing, so the first computed target is kept.
	 */
	public final void prepareScroll() {
		if (!scrolling) {
			resetFlags();
			computeClampedOffset();
			friction = 0.3f;
			scrolling = true;
		}
	}

	/**
	 * The target is used as given, without the clamping that prepareScroll applies.
	 */
	public final void setScrollTarget(float x, float y) {
		resetFlags();

		this.offsetX = x;
		this.offsetY = y;
		friction = 0.3f;
		scrolling = true;
	}

	/**
	 * Shifts the target by the gap between newBounds' top-left corner and the point
	 * GeometryUtil.alignRectInside gives for oldBounds in view coordinates. It then caps each
	 * offset at 0, or failing that lifts it so the page's far edge reaches the view edge; a small
	 * page is therefore not centered.
	 */
	public final void scrollByDrag(RectF oldBounds, RectF newBounds) {
		PointF p = GeometryUtil.alignRectInside(newBounds, new RectF(page.toViewX(oldBounds.left), page.toViewY(oldBounds.top), page.toViewX(oldBounds.right), page.toViewY(oldBounds.bottom)));
		offsetX += newBounds.left - p.x;
		offsetY += newBounds.top - p.y;

		// 가로 방향 Clamp.
		if (offsetX > 0) {
			offsetX = 0;
		} else if (offsetX + page.getPageWidth() < viewBounds.width) {
			offsetX = viewBounds.width - (float) page.getPageWidth();
		}

		// 세로 방향 Clamp.
		if (offsetY > 0) {
			offsetY = 0;
		} else if (offsetY + page.getPageHeight() < viewBounds.height) {
			offsetY = viewBounds.height - (float) page.getPageHeight();
		}

		friction = 0.2f;
		scrolling = true;
	}

	public final void dispatchEvent(AnimationEvent e) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			AnimationListener listener = (AnimationListener) iter.next();
			listener.onAnimation(e);
		}
	}

	/**
	 * A listener that is already present is not added twice, so it receives each event once.
	 */
	public final void addListener(AnimationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(AnimationListener listener) {
		listeners.remove(listener);
	}

	// Flinging.
	//---------------------------------------------------

	private List listeners;

	/**
	 * Raw velocities are scaled by 0.03, so 2000 becomes 60. The first step already applies
	 * friction, so it moves 54.
	 */
	public final void fling(float velocityX, float velocityY) {
		resetFlags();

		this.velocityX = velocityX * 0.03f;
		this.velocityY = velocityY * 0.03f;
		friction = 0.9f;
		flinging = true;
	}

	public final boolean isAnimating() {
		return scrolling || flinging;
	}

	public final void resetFlags() {
		scrolling = false;
		flinging = false;
	}

	// Do interpolation.
	//---------------------------------------------------

	public final void commitScroll() {
		// Ends any animation and moves the page straight to the clamped target, with no easing.
		resetFlags();
		computeClampedOffset();
		page.setOffsetX(offsetX);
		page.setOffsetY(offsetY);
		page.suspend();
	}

	/**
	 * Moves the page immediately by the same alignment shift as scrollByDrag, without clamping or
	 * animation.
	 */
	public final void applyDrag(RectF oldBounds, RectF newBounds) {
		PointF p = GeometryUtil.alignRectInside(newBounds, new RectF(page.toViewX(oldBounds.left), page.toViewY(oldBounds.top), page.toViewX(oldBounds.right), page.toViewY(oldBounds.bottom)));
		page.setOffsetX(page.getOffsetX() + (newBounds.left - p.x));
		page.setOffsetY(page.getOffsetY() + (newBounds.top - p.y));
		page.suspend();
	}

	public final void step() {
		// Unlike computeClampedOffset, these flags depend only on the scroll type, not on seamless
		// mode or overlap.
		boolean clampViewportX = LibConfiguration.CONTINUOUS_SCROLL_TYPE == 3;
		boolean clampViewportY = LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2;

		// Scrolling.
		if (scrolling) {
			// Each step moves friction times the remaining gap. With a gap of 100 and friction
			// 0.3, the gap goes 70, 49, 34.3 and then 24.01, which is under 30, so the fourth step
			// snaps to the target and starts a ScrollReachedEventThread.
			velocityX = getDeltaX() * friction;
			velocityY = getDeltaY() * friction;
			page.setOffsetX(page.getOffsetX() + velocityX);
			page.setOffsetY(page.getOffsetY() + velocityY);

			// Reopen Layer when scroll end.
			if ((float) Math.sqrt(getDeltaX() * getDeltaX() + getDeltaY() * getDeltaY()) < 30) {
				page.setOffsetX(offsetX);
				page.setOffsetY(offsetY);
				scrolling = false;
				new ScrollReachedEventThread(this).start();
			}
		}

		// Flinging.
		else if (flinging) {
			// With a velocity of 60 and friction 0.9, the speed is 10.007 after 17 steps and 9.006
			// after 18. The fling therefore ends on the 18th step, provided the other axis is also
			// below 10.
			velocityX *= friction;
			velocityY *= friction;

			float offsetX = page.getOffsetX() + velocityX;
			float offsetY = page.getOffsetY() + velocityY;

			// Over scroll
			if (LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS && LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2
					&& LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS_BLOCK_PAGE_OVERSCROL_WITH_CASE_VERTICAL) {
				// 강제 overscroll 캔슬을 하려는데 ebook mode 면 타지 않도록 한다.
				if (!page.isEbookMode()) {
					// On the first page, a downward move past the top holds the current offset,
					// raised to 0 if it is negative. On the last page, an upward move that would
					// expose space below the page pins the page bottom to the view bottom while
					// the page still extends below it; otherwise it holds the current offset.
					if (offsetY > 0 && page.isFirstPage() && velocityY > 0) {
						offsetY = page.getOffsetY() < 0 ? 0 : page.getOffsetY();
					} else if (page.getPageHeight() + offsetY < viewBounds.height && page.isLastPage() && velocityY < 0) {
						offsetY = page.getOffsetY() + page.getPageHeight() > viewBounds.height ?
								viewBounds.height - page.getPageHeight() : page.getOffsetY();
					}
				}
			}

			page.setOffsetX(offsetX);
			page.setOffsetY(offsetY);

			page.clampToView(clampViewportX, clampViewportY);

			if (Math.abs(velocityX) < 10 && Math.abs(velocityY) < 10) {
				flinging = false;
				new AnimationThread(this).start();
			}
		}
	}
}
