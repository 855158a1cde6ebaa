/*
 * Toggles playback on the media item view given at construction; the view passed to onClick is
 * ignored.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class MediaToggleClickListener implements View.OnClickListener {
    private ImageSlideHost owner;
    private MediaItemView view;

    MediaToggleClickListener(ImageSlideHost owner, final MediaItemView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
	public final void onClick(final View view) {
        this.view.togglePlayback();
    }
}
