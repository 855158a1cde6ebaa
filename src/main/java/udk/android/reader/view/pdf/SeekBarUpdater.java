/*
 * A background thread that copies the player's current position into the seek bar every 300 ms.
 * setProgress is called from this thread, and the loop ends once hasPlayer returns false.
 */
package udk.android.reader.view.pdf;

import android.widget.SeekBar;

import app.android.util.ThreadUtil;
import udk.android.widget.media.VideoPlayerView;

final class SeekBarUpdater extends Thread {
    private MediaPlaybackHost host;

    private VideoPlayerView player;

    private SeekBar seekBar;

    SeekBarUpdater(MediaPlaybackHost host, final VideoPlayerView player, final SeekBar seekBar) {
        this.host = host;

        this.player = player;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        while (this.player.hasPlayer()) {
            ThreadUtil.sleepQuietly(300);

            this.seekBar.setProgress(this.player.getCurrentPosition());
        }
    }
}
