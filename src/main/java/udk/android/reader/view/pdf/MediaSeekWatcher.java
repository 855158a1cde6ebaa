/*
 * A background thread that ends playback through MediaSeekTask. It loops while the player has a
 * player and reads the total from the host's durationHolder. That holder must hold an Integer
 * before the thread starts; for example, a total of 5000 triggers the release task from position
 * 4900 on.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;
import udk.android.widget.media.VideoPlayerView;

final class MediaSeekWatcher extends Thread {
    private MediaPlaybackHost host;

    final VideoPlayerView player;

    MediaSeekWatcher(final MediaPlaybackHost host, final VideoPlayerView player) {
        this.host = host;
        this.player = player;
    }

    @Override
    public final void run() {
        while (this.player.hasPlayer()) {
            // 0.1초마다 재생 위치 확인
            ThreadUtil.sleepQuietly(100);
            final int currentPosition = this.player.getCurrentPosition();
            final int totalDuration = ((Integer) this.host.durationHolder.value).intValue();

            // 종료 100밀리초 전에 도달하면
            if (currentPosition >= (totalDuration - 100)) {
                // 재생 완료
                ThreadUtil.checkAndRunOnUiThread(new MediaSeekTask(this));
            }
        }
    }
}
