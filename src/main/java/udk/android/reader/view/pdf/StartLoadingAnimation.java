/*
 * Makes the loading indicator visible and starts its frame animation, but only if the view's
 * loading flag is set when run begins.
 */
package udk.android.reader.view.pdf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.android.util.ThreadUtil;

final class StartLoadingAnimation implements Runnable {
    private PDFView view;

    StartLoadingAnimation(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        boolean loadingActive = this.view.loadingActive;

        try {
            // The flag is read again on each pass, so clearing it stops the retries. Visibility is
            // checked before and after setting it, with a 10 ms wait between tries.
            if (loadingActive) {
                // Retry until the indicator actually becomes visible or loading ends
                while (this.view.loadingActive) {
                    if (this.view.loadingIndicator.getVisibility() == View.VISIBLE) {
                        break;
                    }

                    this.view.loadingIndicator.setVisibility(View.VISIBLE);

                    if (this.view.loadingIndicator.getVisibility() == View.VISIBLE) {
                        break;
                    }

                    ThreadUtil.sleepQuietly(10);
                }

                // The drawable must be an AnimationDrawable; any exception here, including a
                // failed cast, is caught and dropped.
                AnimationDrawable drawable = (AnimationDrawable) this.view.loadingIndicator.getDrawable();

                if (drawable != null) {
                    drawable.start();
                }
            }
        } catch (Exception e) {

        }
    }
}
