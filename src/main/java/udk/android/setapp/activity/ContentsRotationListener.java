/*
 * Handles a page chosen from the page selector. Index 0 is mapped to 1. When the viewer accepts
 * input, any playback is stopped before jumping to a different spread.
 */
package udk.android.setapp.activity;

import udk.android.setapp.activity.ContentsViewerActivity.PLAYMODE;
import udk.android.setapp.core.ThumbnailCache;
import udk.android.setapp.view.PageSelectListener;

final class ContentsRotationListener implements PageSelectListener {

    final ContentsViewerActivity activity;

    ContentsRotationListener(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (pageIndex == 0) {
            pageIndex = 1;
        }

        if (activity.canInteractNow()) {
            // The current page is aligned to its spread before comparing, so choosing the spread
            // already shown skips the stop and only calls goToPage.
            int currentBookIndex = ThumbnailCache.alignToSpread(activity.pdfView.getCurrentPage());
            if (currentBookIndex != pageIndex) {

                // 재생 중이 아니면 정지 상태로 페이지를 이동한다.
                if (activity.playMode != PLAYMODE.PLAY && activity.playMode != PLAYMODE.PLAY_MOVE) {
                    // PLAY and PLAY_MOVE stay as they are, and every other mode becomes STOP_MOVE.
                    activity.playMode = PLAYMODE.STOP_MOVE;
                }

                activity.stopPlaybackTask();
                if (activity.pdfView.isPlaying()) {
                    activity.pdfView.stopPlaying();
                }
            }

            activity.pdfView.goToPage(pageIndex);
        }
    }
}
