/*
 * Seek bar listener that moves playback only on user drags. ProgressUpdater sets progress from
 * code, which arrives with fromUser false, so its polling never triggers a seek. The touch start
 * and stop hooks are empty.
 */
package udk.android.reader.view.pdf.control;

import android.widget.SeekBar;

import udk.android.widget.media.VideoPlayerView;

final class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {

   private MediaToolbar toolbar;
   private VideoPlayerView player;

   MediaSeekListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
         // Progress is a position in the same units as the player's duration, because the bar's
         // max was set from getDuration.
         this.player.seekTo(progress);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      // Not used.
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      // Not used.
   }

}
