/*
 * Keeps the current media view in step with the page being shown. When the owner view is detached,
 * all media is cleared. When the target is the partner page in double-page view, nothing is done.
 * Otherwise the media view is attached and shown only on its own page, and for auto-play items the
 * controller's active flag is set to match. Under MEDIA_V2 the check runs under the mediaHolder
 * lock, with setMediaActive called after the lock is released. The older path works without the
 * lock.
 */
package udk.android.reader.view.pdf;

import android.view.View;

import udk.android.reader.env.LibConfiguration;

/**
 * 미디어 뷰의 가시 상태를 갱신합니다.
 * */
final class PageVisibilityUpdater implements Runnable {

    /**
     * Media is shown only when the page number returned by getPosition() equals targetPage;
     * pageIndex is used only for the double-page check.
     */
    private ImageSlideHost owner;
    private int pageIndex;
    private int targetPage;

    PageVisibilityUpdater(final ImageSlideHost owner, final int pageIndex, final int targetPage) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.targetPage = targetPage;
    }

    @Override
	public final void run() {

        // A detached owner gets every item removed and its media reset, so no media view stays
        // behind.
        if (!owner.isViewAttached()) {
            owner.viewHolder.removeAllItems();
            owner.resetMedia();
            return;
        }

        // 더블 페이지 뷰에서 상대 페이지가 대상 페이지이면 처리하지 않음.
        if (LibConfiguration.DOUBLE_PAGE_VIEWING
                && owner.pdfView.getOtherPageInDoublePageView(this.pageIndex) == this.targetPage) {
            return;
        }

        if (LibConfiguration.MEDIA_V2) {
            boolean update = false;
            boolean visible = false;
            synchronized (owner.mediaHolder) {
                MediaItemView mediaView = owner.currentMediaView();
                if (mediaView == null) {
                    // With no current media view there is nothing to attach or show, and the
                    // controller is left unchanged.
                    return;
                }
                owner.viewHolder.attachView(mediaView);
                visible = mediaView.getPosition() == this.targetPage;
                mediaView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (mediaView.isAutoPlay()) {
                    // Only auto-play items drive the controller, and only when its state differs.
                    // For example, a visible view with an inactive controller leads to
                    // setMediaActive(true) after the lock is released.
                    if (owner.controller.isMediaActive() != visible) {
                        update = true;
                    }
                }
            }
            if (update) {
                owner.controller.setMediaActive(visible);
            }
        } else {
            // The older path attaches mediaHolder's view only for non-edupdf documents with
            // ADVANCED_MULTIMEDIA_HANDLE on; in every other case it clears all items and resets
            // media.
            if (!owner.pdfView.isEdupdf() && LibConfiguration.ADVANCED_MULTIMEDIA_HANDLE) {
                owner.viewHolder.attachView((View) owner.mediaHolder.value);
                final boolean visible = ((MediaItemView) owner.mediaHolder.value).getPosition() == this.targetPage;
                ((MediaItemView) owner.mediaHolder.value).setVisibility(visible ? View.VISIBLE : View.GONE);
                if (((MediaItemView) owner.mediaHolder.value).isAutoPlay()) {
                    if (owner.controller.isMediaActive() != visible) {
                        owner.controller.setMediaActive(visible);
                    }
                }
            } else {
                owner.viewHolder.removeAllItems();
                owner.resetMedia();
            }
        }
    }
}
