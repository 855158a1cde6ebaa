/*
 * Renders single annotations into their own bitmaps through native calls, each render using its
 * own native render handle so several threads can render at once. Live handles are kept in a set
 * that also serves as the lock. dispose marks the renderer closed, then keeps asking the PDF to
 * abort every live handle until the running renderAnnotation calls have removed them all.
 */
package udk.android.reader.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.resource.IconFactory;
import app.android.util.ThreadUtil;

public class PDFBitmapMultiThreadRenderer {

	//
	// MULTITHREAD RENDER
	//

	private Set renderHandles;
	private PDF pdf;
	/**
	 * Once true, every later renderAnnotation throws an Error instead of preparing a handle.
	 */
	private boolean disposed;

	public PDFBitmapMultiThreadRenderer(PDF pdf) {
		this.pdf = pdf;
		this.renderHandles = new TreeSet();
	}

	private native int mtrenderPrepare(int procHandle);

	private native void mtrenderDispose(int procHandle, int renderHandle);

	private native int mtrenderRenderAnnotSlice(int procHandle, int renderHandle, int pageIdx, int annotIndex, double dpi, Bitmap bitmap, int dstX, int dstY, int width, int height);

	public final Bitmap renderAnnotation(Annotation annotation, float dpi) {
		Bitmap b = null;
		int renderHandle = 0;
		synchronized (this.renderHandles) {
			if (this.disposed) {
				throw new Error("Disposed Renderer!!");
			}
			renderHandle = mtrenderPrepare(this.pdf.getProcHandle());
			// Registered under the lock so dispose can see and abort the handle while rendering
			// runs outside the lock.
			this.renderHandles.add(renderHandle);
		}
		try {
			double zoom = this.pdf.intZoom(dpi);
			RectF r = annotation.getBounds(dpi);
			// The bitmap size is the annotation's bounds at this dpi truncated to whole pixels;
			// e.g. bounds of 100.7 by 50.2 give a 100 by 50 bitmap.
			int width = (int) r.width();
			int height = (int) r.height();
			b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawRect(0, 0, width, height, IconFactory.getInstance().getClearPaint());

			int res = mtrenderRenderAnnotSlice(this.pdf.getProcHandle(), renderHandle, annotation.getPage(),
					annotation.getAnnotIndex(), zoom, b, 0, 0, width, height);
			// Any native result other than 1 discards the bitmap, so the method returns null.
			if (res != 1) {
				b = null;
			}
		} finally {
			// Runs in finally so the handle is disposed and unregistered even when rendering
			// throws; dispose's wait loop ends only once every handle is removed.
			synchronized (this.renderHandles) {
				mtrenderDispose(this.pdf.getProcHandle(), renderHandle);
				this.renderHandles.remove(renderHandle);
			}
		}

		return b;
	}

	public final void dispose() {

		synchronized (this.renderHandles) {
			this.disposed = true;
		}
		while (this.renderHandles.size() > 0) {

			synchronized (this.renderHandles) {
				for (Iterator it = this.renderHandles.iterator(); it.hasNext();) {
					int renderHandle = (Integer) it.next();
					this.pdf.abortMultithreadRendering(renderHandle);
				}
			}

			// Polls every 100 ms until all in-flight renders have released their handles.
			ThreadUtil.sleepQuietly(100);
		}

	}
}
