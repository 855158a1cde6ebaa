package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaPauseListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaPauseListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      // Attached to pauseButton, which is visible only while playing, so this click pauses.
      player.pause();
   }
   
}
