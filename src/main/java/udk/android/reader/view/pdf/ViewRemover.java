/*
 * Removes a view from the owner's viewHolder. If, under the mediaHolder lock, that view is the
 * current media, it stops a playing item and clears the holder. The controller's media-active flag
 * is set false on every run, including when the view is null or is not the current media.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class ViewRemover implements Runnable {
    private View view;
    private ImageSlideHost owner;

    ViewRemover(final ImageSlideHost owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
	public final void run() {
        owner.viewHolder.removeItem(view);
        synchronized (owner.mediaHolder) {
            if (view != null) {
                if (owner.mediaHolder.value == view) { // 제거된 뷰가 현재 미디어이면 재생을 멈추고 참조를 비움.
                    if (((MediaItemView) owner.mediaHolder.value).isPlaying()) {
                        ((MediaItemView) owner.mediaHolder.value).togglePlayback();
                    }
                    owner.mediaHolder.value = null;
                }
            }
        }
        owner.controller.setMediaActive(false);
    }
}
