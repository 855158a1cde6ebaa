/*
 * Background thread that, while the player hasPlayer, sleeps 300 ms and then copies the current
 * position into the toolbar's seek bar, giving about three updates a second.
 */
package udk.android.reader.view.pdf.control;

import app.android.util.ThreadUtil;
import udk.android.widget.media.VideoPlayerView;

final class ProgressUpdater extends Thread {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   
   ProgressUpdater(MediaToolbar toolbar, VideoPlayerView player) {
      super();
      
      this.toolbar = toolbar;
      this.player = player;
   }
   
   @Override
   public final void run() {
      while (this.player.hasPlayer()) {
         // The sleep comes first, so the first update lands 300 ms after the thread starts.
         ThreadUtil.sleepQuietly(300L);
         
         this.toolbar.seekBar.setProgress(this.player.getCurrentPosition());
      }
   }
}
