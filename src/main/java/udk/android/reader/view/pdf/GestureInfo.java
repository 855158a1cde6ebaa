/*
 * Carries a gesture's MotionEvent, the OutlineNode page, its page index and the zoom level as
 * public fields.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.pdf.OutlineNode;

public final class GestureInfo
{
    public MotionEvent event;
    public OutlineNode page;
    public int pageIndex;
    public float zoom;
}
