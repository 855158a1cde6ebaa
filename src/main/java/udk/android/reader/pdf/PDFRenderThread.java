/*
 * Contract for a render thread that accepts posted, delayed and idle-time jobs, invalidates
 * regions, and reports whether it is busy and its elapsed time.
 */
package udk.android.reader.pdf;

import android.graphics.RectF;

public interface PDFRenderThread {

	void postDelayed(int delay, Runnable action);

	void invalidate(RectF proper);

	void post(Runnable action);

	boolean isBusy();

	long getElapsed();

	void runWhenIdle(Runnable job);

}
