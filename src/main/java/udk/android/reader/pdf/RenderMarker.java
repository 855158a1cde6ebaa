/*
 * Empty marker interface with no methods; types implement it only to be tagged.
 */
package udk.android.reader.pdf;

public interface RenderMarker {

}
