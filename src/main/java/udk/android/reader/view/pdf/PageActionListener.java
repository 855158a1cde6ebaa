/*
 * Callbacks for page changes, page taps and zoom changes, with hit details.
 */
package udk.android.reader.view.pdf;

public interface PageActionListener {

    void onPageChanged(PageHitInfo hitInfo);
    void onPageClicked(PageHitInfo hitInfo);
    void onZoomingChanged();

}
