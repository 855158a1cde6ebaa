/*
 * Plain holder of a page, a zoom and a force-render flag as public fields, with no behavior.
 */
package udk.android.reader.view.pdf;

public final class RenderParams {
	
	public int page;
	public float zoom;
	public boolean forceRender;

}
