package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaRepeatOffListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   MediaRepeatOffListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void onClick(View v) {
      // Clicked from repeatOffButton, visible only while looping; this turns looping off.
      player.setLooping(false);
   }
   
}
