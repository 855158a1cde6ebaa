package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaVisibilityUpdater implements Runnable {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaVisibilityUpdater(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   /**
    * Each pair stays mutually exclusive: exactly one of pauseButton and playButton, and one of
    * repeatOnButton and repeatOffButton, is visible.
    */
   @Override
   public final void run() {
      this.toolbar.pauseButton.setVisibility(this.player.isPlaying() ? View.VISIBLE : View.GONE);
      this.toolbar.playButton.setVisibility(this.player.isPlaying() ? View.GONE : View.VISIBLE);

      this.toolbar.repeatOnButton.setVisibility(this.player.isLooping() ? View.GONE : View.VISIBLE);
      this.toolbar.repeatOffButton.setVisibility(this.player.isLooping() ? View.VISIBLE : View.GONE);
   }
   
}
