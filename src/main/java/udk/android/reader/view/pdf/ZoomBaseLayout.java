/*
 * Abstract RelativeLayout whose subclasses report, set and reset a zoom factor, accept a minimum
 * zoom, take a size and refresh themselves.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

abstract class ZoomBaseLayout extends RelativeLayout {

    public ZoomBaseLayout(Context context) {
        super(context);
    }

    public ZoomBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract float getZoom();

    abstract void setZoom(float zoom);

    abstract void resetZoom();

    abstract void setMinZoom(float minZoom);

    public abstract void refresh();

    abstract void setSize(int w, int h);
}
