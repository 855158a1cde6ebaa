/*
 * Fast-forward handler. It seeks the player ahead by a tenth of the seek bar's max, which
 * onMediaPrepared sets to the duration, so a duration of 60000 jumps 6000.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaForwardListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaForwardListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      player.seekBy(this.toolbar.seekBar.getMax() / 10);
   }
   
}
