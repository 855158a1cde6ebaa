package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaPlayListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaPlayListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      // Attached to playButton, which MediaVisibilityUpdater shows only while the player is not
      // playing.
      this.player.startPlayback();
   }
   
}
