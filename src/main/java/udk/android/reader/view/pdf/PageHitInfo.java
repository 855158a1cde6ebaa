/*
 * Plain holder for a page hit: touch point, page and visible rectangles, visibility, zoom and
 * angle.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;

public final class PageHitInfo {

    public PointF touchPoint;
    
    public RectF pageRect;
    
    public RectF visibleRect;
    
    public boolean visible;
    
    public float zoom;
    
    public float angle;    
}
