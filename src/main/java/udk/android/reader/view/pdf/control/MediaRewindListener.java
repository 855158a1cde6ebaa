package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

/**
 * Rewind handler. It seeks back by a tenth of the seek bar's max, truncated, so a max of 60000
 * gives a step of -6000.
 */
final class MediaRewindListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaRewindListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      this.player.seekBy(0 - (this.toolbar.seekBar.getMax() / 10));
   }
   
}
