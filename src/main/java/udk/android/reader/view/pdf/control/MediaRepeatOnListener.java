package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaRepeatOnListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaRepeatOnListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      // Clicked from repeatOnButton, visible only while not looping; this turns looping on.
      player.setLooping(true);
   }
   
}
