/*
 * Hides the loading indicator and stops its frame animation.
 */
package udk.android.reader.view.pdf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.android.util.ThreadUtil;

final class StopLoadingAnimation implements Runnable {
    private PDFView view;

    StopLoadingAnimation(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Retries every 10 ms while loading stays off. If loading is already on at start, the loop
        // is skipped, but the animation is still stopped below.
        try {
            // Retry until the indicator is actually hidden or loading restarts
            while (!this.view.loadingActive) {
                if (this.view.loadingIndicator.getVisibility() == View.GONE) {
                    break;
                }

                this.view.loadingIndicator.setVisibility(View.GONE);

                if (this.view.loadingIndicator.getVisibility() == View.GONE) {
                    break;
                }

                ThreadUtil.sleepQuietly(10);
            }

            // A drawable that is not an AnimationDrawable throws on the cast, and the catch drops
            // the exception.
            AnimationDrawable drawable = (AnimationDrawable) this.view.loadingIndicator.getDrawable();

            if (drawable != null) {
                drawable.stop();
            }
        } catch (Exception e) {

        }
    }
}
