package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import udk.android.widget.media.VideoPlayerView;

final class VideoOpenListener implements View.OnClickListener {
   
   private MediaToolbar toolbar;
   private VideoPlayerView player;
   private Context context;

   VideoOpenListener(MediaToolbar toolbar, VideoPlayerView player, Context context) {
      this.toolbar = toolbar;
      this.player = player;
      this.context = context;
   }
   
   @Override
   public final void onClick(View v) {
      // Hands the player's URI to another app with a generic video MIME type, then releases the
      // in-page player.
      final Intent videoOpenIntent = new Intent(Intent.ACTION_VIEW);
      videoOpenIntent.setDataAndType(player.getUri(), "video/*");
      context.startActivity(videoOpenIntent);
      player.release();
   }
   
}
