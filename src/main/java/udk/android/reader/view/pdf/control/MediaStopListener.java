/*
 * Stop button handler. Each click calls the player's release method, the same call
 * VideoOpenListener makes after handing the video to another app.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class MediaStopListener implements View.OnClickListener {

   private MediaToolbar toolbar;

   private VideoPlayerView player;

   MediaStopListener(MediaToolbar toolbar, VideoPlayerView player) {
      this.toolbar = toolbar;
      this.player = player;
   }

   @Override
   public final void onClick(View v) {
      this.player.release();
   }

}
