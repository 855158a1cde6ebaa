/*
 * Carries a click's MotionEvent together with a type code, a path and a text, all as public fields
 * that callers fill and read directly.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

public final class ClickInfo
{
    public MotionEvent event;
    public int type;
    public String path;
    public String text;
}
