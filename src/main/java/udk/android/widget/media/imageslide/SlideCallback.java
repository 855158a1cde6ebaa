/*
 * Declares a single no-argument callback method, onSlide, returning nothing.
 */
package udk.android.widget.media.imageslide;

public interface SlideCallback {

    public void onSlide();
}
