/*
 * Plain holder of settings for one page render: page, rotation, dpi, antialias and invert flags.
 */
package udk.android.reader.pdf;

public final class RenderOptions {

	public int pageIndex;

	public int rotation;

	public int dpi;

	public boolean antialias;

	public boolean invert;

}
