/*
 * Polls every 100 ms while the player has a player. On each pass it compares the position with the
 * Integer in the host's durationHolder. Once the position is within 100 of it, for example 9900 of
 * 10000, it posts a MediaProgressTask through checkAndRunOnUiThread to release the player.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;
import udk.android.widget.media.VideoPlayerView;

final class MediaProgressWatcher extends Thread {
    private MediaPlaybackHost host;

    final VideoPlayerView player;

    MediaProgressWatcher(final MediaPlaybackHost host, final VideoPlayerView player) {
        this.host = host;
        this.player = player;
    }

    @Override
    public final void run() {
        while (this.player.hasPlayer()) {
            ThreadUtil.sleepQuietly(100);
            final int currentPosition = this.player.getCurrentPosition();
            final int totalDuration = ((Integer) this.host.durationHolder.value).intValue();

            if (currentPosition >= (totalDuration - 100)) {
                // 재생 완료
                ThreadUtil.checkAndRunOnUiThread(new MediaProgressTask(this));
            }
        }
    }
}
