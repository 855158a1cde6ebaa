/*
 * Callback that PageTransformController calls after a punch has changed a page.
 */
package udk.android.reader.pdf;

public interface PageChangeListener {

	void onPageChanged(PageChangeEvent event);

}
