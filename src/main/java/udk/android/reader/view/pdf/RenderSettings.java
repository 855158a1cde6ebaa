/*
 * Plain holder of per-page render values in public fields; it has no methods, so callers set each
 * field directly.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;

public final class RenderSettings {
	
	public int pageIndex;
	public int rotation;
	public RectF bounds;
	public float scale;
	public float offset;
	public boolean hasAnnotation;
	public int margin;
	public boolean visible;
	
}
