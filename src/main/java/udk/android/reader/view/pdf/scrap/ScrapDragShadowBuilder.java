/*
 * Draws the drag shadow for a freeform scrap: a blurred silhouette of its outline, plus the view
 * content clipped to its shape, shifted by a fixed offset. onProvideShadowMetrics sizes the shadow
 * to the scrap's view rectangle plus the offset on each side, and places the touch point relative
 * to that rectangle. onDrawShadow reads the same zoom and rectangles, so the drawing lines up with
 * those metrics.
 */
package udk.android.reader.view.pdf.scrap;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * Scrap의 Drag operation Shadow입니다.
 */
public final class ScrapDragShadowBuilder extends View.DragShadowBuilder {
	private static final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		shadowPaint.setColor(0xaa000000);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
	}

	private FreeformScrap scrap;
	private PDFView pdfView;
	private float touchX;
	private float touchY;
	/**
	 * The drawing is shifted right and down by this many pixels, and the shadow size grows by
	 * twice this value on each axis.
	 */
	private int shadowOffset;

	public ScrapDragShadowBuilder(FreeformScrap scrap, PDFView pdfView, float touchX, float touchY) {
		this.scrap = scrap;
		this.pdfView = pdfView;
		this.touchX = touchX;
		this.touchY = touchY;
		shadowOffset = 10;
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		canvas.save();

		canvas.translate(shadowOffset, shadowOffset);

		float zoom = pdfView.getZoom();
		RectF scrapRectF = scrap.getBounds(zoom);
		RectF pageRectF = pdfView.toViewRect(scrapRectF);

		// scrap 그림자
		canvas.save();
		// Shifts the origin so the top-left of the scrap's zoomed bounds lands at the shadow's
		// offset corner.
		canvas.translate(-scrapRectF.left, -scrapRectF.top);
		canvas.drawPath(scrap.getPath(zoom), shadowPaint);
		// A second pass, 3 pixels further right and down, thickens the blurred silhouette.
		canvas.translate(3, 3);
		canvas.drawPath(scrap.getPath(zoom), shadowPaint);
		canvas.restore();

		// scrap 페이지 표시 영역 정렬
		canvas.save();
		canvas.translate(-scrapRectF.left, -scrapRectF.top);
		canvas.clipPath(scrap.getPath(zoom));
		// Undoes the bounds shift, then shifts by the view rectangle so the content drawn by
		// drawContent lines up under the scrap-shaped clip.
		canvas.translate(scrapRectF.left, scrapRectF.top);
		canvas.translate(-pageRectF.left, -pageRectF.top);
		pdfView.drawContent(canvas);
		canvas.restore();

		canvas.restore();
	}

	@Override
	public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
		float zoom = pdfView.getZoom();
		RectF scrapRectF = scrap.getBounds(zoom);
		RectF pageRectF = pdfView.toViewRect(scrapRectF);

		shadowSize.x = (int) pageRectF.width() + shadowOffset * 2;
		shadowSize.y = (int) pageRectF.height() + shadowOffset * 2;
		// For example, a touch at x 250 with a rectangle left of 200 and an offset of 10 gives a
		// shadow touch x of 60.
		shadowTouchPoint.x = (int) (touchX - pageRectF.left + shadowOffset);
		shadowTouchPoint.y = (int) (touchY - pageRectF.top + shadowOffset);
	}
}
