/*
 * Handles clicks by advancing the shared slide view one slide. In manual mode, a click first
 * discards any pending slides instead of advancing.
 */
package udk.android.widget.media.imageslide;

import android.view.View;
import app.android.util.ValueChecker;

final class NextSlideClickListener implements View.OnClickListener{

    private ImageSlideViewEx slideView;

    NextSlideClickListener(ImageSlideViewEx slideView){
        this.slideView = slideView;
    }

    @Override
    public final void onClick(View v) {

        // Clicks do nothing while the loader has a source set.
        if(slideView.loader.source == null){
            // A negative index means no slide is current, so nothing advances.
            if(slideView.currentIndex >= 0){
                // advance to the next slide, wrapping around to the first one
                int index = slideView.currentIndex + 1;
                // With 5 slides and currentIndex 4, index 5 exceeds 4 and becomes 0.
                if(index > slideView.slides.size() - 1){
                    index = 0;
                }

                if(slideView.autoPlay){
                    slideView.showSlide(index, (!slideView.autoPlay));
                } else if(slideView.manualMode){
                    synchronized (slideView.pendingSlides){
                        // If slides are pending, this click only clears them; otherwise it shows
                        // the next slide.
                        if(ValueChecker.hasItems(slideView.pendingSlides)){
                            slideView.pendingSlides.clear();
                        } else{
                            slideView.showSlide(index, true);
                        }
                    }
                }
            }
        }
    }

}
