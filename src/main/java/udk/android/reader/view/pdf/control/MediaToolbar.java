/*
 * Playback control panel for a video tied to a PDF page. setup registers the toolbar as a
 * PlaybackListener and builds three rows: a page label that jumps to its page, a seek bar, and a
 * row with rewind, play/pause, stop, fast-forward, the repeat toggles and an optional
 * open-externally button. Prepared media sets the seek bar's range to the duration and starts a
 * ProgressUpdater thread that polls the position. State changes are posted to the UI thread, where
 * MediaVisibilityUpdater swaps button pairs. The helper classes read the fields that are not
 * private.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.resource.IconFactory;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.LogUtil;
import udk.android.widget.media.PlaybackListener;
import udk.android.widget.media.VideoPlayerView;

public final class MediaToolbar extends RoundedBackgroundLayout implements PlaybackListener {

   private TextView pageLabel;
   /**
    * Created in setup. Its max becomes the media duration in onMediaPrepared, and the rewind and
    * fast-forward steps are a tenth of it; before that it keeps SeekBar's default max of 100.
    */
   SeekBar seekBar;
   /**
    * Package-visible so MediaVisibilityUpdater can toggle it.
    */
   View pauseButton;
   View playButton;
   private View stopButton;
   private View prevButton;
   private View nextButton;
   private View videoButton;
   View repeatOffButton;
   View repeatOnButton;

   public MediaToolbar(Context context) {
      super(context);
   }

   @Override
   public final void onMediaPrepared(VideoPlayerView player) {
      // Filling secondary progress to the max draws the whole track in the secondary color, which
      // setup tints white.
      this.seekBar.setMax(player.getDuration());
      this.seekBar.setSecondaryProgress(this.seekBar.getMax());

      // Each prepare starts another ProgressUpdater, and each one stops on its own once hasPlayer
      // returns false.
      new ProgressUpdater(this, player).start();
   }

   @Override
   public final void onStopped() {
   }

   @Override
   public final void onStateChanged(VideoPlayerView player) {
      // Posting runs the visibility update on the UI thread, whichever thread reported the change.
      post(new MediaVisibilityUpdater(this, player));
   }

   /**
    * pageNumber and pageLabel form the label text, so 12 and "Intro" show "12page - Intro".
    * fullVideoURI adds the open-externally button. All earlier children are removed first.
    */
   public final void setup(PDFView view, VideoPlayerView player, String pageLabel, int pageNumber, boolean fullVideoURI) {
      Context context = this.getContext();

      player.addListener(this);

      this.removeAllViews();

      final IconFactory iconFactory = IconFactory.getInstance();
      final int dp = IconFactory.getDipPadding(context);
      final int iconSize = IconFactory.getIconSize(context);

      // Layout configuration.
      this.setPadding(dp, dp, dp, dp);
      this.setOrientation(LinearLayout.VERTICAL);

      this.pageLabel = new TextView(context);
      this.pageLabel.setText(pageNumber + "page - " + pageLabel);
      this.pageLabel.setPadding(dp * 2, 0, dp * 2, 0);
      // Long labels are cut with an ellipsis at the end instead of wrapping.
      this.pageLabel.setEllipsize(TextUtils.TruncateAt.END);
      this.pageLabel.setOnClickListener(new PageJumpListener(this, view, pageNumber));
      this.addView(this.pageLabel, new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) );

      this.seekBar = new SeekBar(context);
      this.seekBar.setOnSeekBarChangeListener(new MediaSeekListener(this, player) );
      this.seekBar.setThumb(iconFactory.createThumbDrawable(context));

      // This expects the progress drawable to be a LayerDrawable with progress and
      // secondary-progress layers. If the cast fails or a layer is missing, the default colors
      // stay and the error is only logged.
      try {
         ((LayerDrawable) this.seekBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).setColorFilter(0xFFEA3E02, PorterDuff.Mode.SRC_IN);
         ((LayerDrawable) this.seekBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.secondaryProgress).setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
      } catch (Throwable e) {
         LogUtil.e(e);
      }

      this.addView(this.seekBar, new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) );

      // WRAP_CONTENT keeps the control row at its buttons' width instead of stretching it across
      // the panel.
      LinearLayout innerLayout = new LinearLayout(context);
      innerLayout.setPadding(dp * 2, 0, dp * 2, 0);
      innerLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.addView(innerLayout, new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );

      this.prevButton = iconFactory.getMediaFastBackwardView(context);
      this.prevButton.setOnClickListener(new MediaRewindListener(this, player) );
      innerLayout.addView(this.prevButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      // Starts hidden. MediaVisibilityUpdater shows it while the player is not playing and shows
      // pauseButton while it is.
      this.playButton = iconFactory.getMediaPlayView(context);
      this.playButton.setOnClickListener(new MediaPlayListener(this, player) );
      this.playButton.setVisibility(View.GONE);
      innerLayout.addView(this.playButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      this.pauseButton = iconFactory.getMediaPauseView(context);
      this.pauseButton.setOnClickListener(new MediaPauseListener(this, player) );
      // Visible at the start, so until the first state change the row shows pause rather than
      // play.
      innerLayout.addView(this.pauseButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      this.stopButton = iconFactory.getMediaStopView(context);
      this.stopButton.setOnClickListener(new MediaStopListener(this, player) );
      innerLayout.addView(this.stopButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      this.nextButton = iconFactory.getMediaFastForwardView(context);
      this.nextButton.setOnClickListener(new MediaForwardListener(this, player) );
      innerLayout.addView(this.nextButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      // repeatOnButton and repeatOffButton are never visible together. repeatOnButton shows when not
      // looping and sets looping on; repeatOffButton shows when looping and sets it off.
      this.repeatOnButton = iconFactory.getMediaRepeatOnView(context);
      this.repeatOnButton.setVisibility(player.isLooping() ? View.GONE : View.VISIBLE);
      this.repeatOnButton.setOnClickListener(new MediaRepeatOnListener(this, player) );
      innerLayout.addView(this.repeatOnButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      this.repeatOffButton = iconFactory.getMediaRepeatOffView(context);
      this.repeatOffButton.setVisibility(player.isLooping() ? View.VISIBLE : View.GONE);
      this.repeatOffButton.setOnClickListener(new MediaRepeatOffListener(this, player) );
      innerLayout.addView(this.repeatOffButton, new LinearLayout.LayoutParams(iconSize, iconSize) );

      // Only added when fullVideoURI is true; otherwise videoButton stays null.
      if (fullVideoURI) {
         this.videoButton = iconFactory.getMediaFullscreenView(context);
         this.videoButton.setOnClickListener(new VideoOpenListener(this, player, context) );
         innerLayout.addView(this.videoButton, new LinearLayout.LayoutParams(iconSize, iconSize) );
      }
   }

}
