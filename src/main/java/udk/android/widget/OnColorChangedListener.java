/*
 * Callback through which HueRingView reports the ARGB color confirmed by a tap on its center.
 */
package udk.android.widget;

public abstract interface OnColorChangedListener
{
    public abstract void onColorChanged(int color);
}
