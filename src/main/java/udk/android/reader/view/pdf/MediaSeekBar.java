/*
 * A SeekBar whose touch handling is replaced: every touch event releases the player and is
 * consumed. Because the base onTouchEvent is never called, the thumb cannot be dragged.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.SeekBar;

import udk.android.widget.media.VideoPlayerView;

final class MediaSeekBar extends SeekBar {
    private MediaPlaybackHost host;
    private VideoPlayerView player;

    MediaSeekBar(MediaPlaybackHost host, final Context context,
                 final VideoPlayerView player) {
        super(context);

        this.host = host;


        this.player = player;
    }


    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // 터치 시 재생을 멈추고 이벤트를 소비함.
        this.player.release();
        return true;
    }

}
