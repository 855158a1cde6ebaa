/*
 * Backs the PDFView's overlay with a SurfaceView whose PageRenderer is created and started on
 * attach and stopped on detach; draw, drawContent, isRendering and refresh go to that renderer, so
 * they need the view attached first. The surface callbacks record whether the surface exists and
 * refresh the renderer when it is created or resized.
 */
package udk.android.reader.view.pdf;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.android.util.LogUtil;
import app.android.util.ResultCallback;

/**
 * The PDFView's overlay on a SurfaceView: each painter draws straight onto the surface from the
 * render thread, while the surface exists.
 */
final class SurfaceRenderView extends SurfaceView implements PdfOverlay, SurfaceHolder.Callback {

	private PDFView pdfView;
	private PageRenderer renderer;
	private ResultCallback painter;
	private boolean attached;
	private boolean surfaceReady;

	SurfaceRenderView(PDFView pdfView) {
		super(pdfView.getContext());
		this.pdfView = pdfView;
		getHolder().addCallback(this);
	}

	@Override
	public final PDFView getPdfView() {
		return this.pdfView;
	}

	@Override
	public final void draw(Canvas canvas, boolean uiOnly) {
		this.renderer.draw(canvas, uiOnly);
	}

	@Override
	public final void setPainter(ResultCallback painter) {
		this.painter = painter;
		paint();
	}

	/**
	 * Does nothing until the surface exists and a painter is set; surfaceCreated does not call
	 * this, so only setPainter paints.
	 */
	private void paint() {
		if (!this.surfaceReady || this.painter == null) {
			return;
		}
		SurfaceHolder holder = getHolder();
		Canvas canvas = null;
		try {
			// lockCanvas can return null when no surface can be drawn on; the painter is then
			// skipped and nothing is posted.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				this.painter.onResult(canvas);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			// In finally, so the frame is posted and the surface unlocked even when the painter
			// throws.
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public final boolean drawContent(Canvas canvas) {
		return this.renderer.drawContent(canvas);
	}

	@Override
	public final boolean isAttached() {
		return this.attached;
	}

	@Override
	public final View asView() {
		return this;
	}

	@Override
	public final boolean isRendering() {
		return this.renderer.isRendering();
	}

	@Override
	public final void refresh() {
		this.renderer.refresh();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new renderer on each attach; surfaceCreated and the delegating methods call it, so it
		// has to exist before they run.
		this.renderer = new PageRenderer(this);
		this.pdfView.setOverlayVisible(getVisibility() == View.VISIBLE);
		this.renderer.start();
		this.attached = true;
	}

	@Override
	protected final void onDetachedFromWindow() {
		this.attached = false;
		// Stopped before the overlay tells it is hidden, as PdfOverlayView does.
		this.renderer.stop();
		this.pdfView.setOverlayVisible(false);
		super.onDetachedFromWindow();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
		this.renderer.refresh();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.renderer.refresh();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so paint no longer locks a canvas once the surface is gone.
		this.surfaceReady = false;
	}
}
