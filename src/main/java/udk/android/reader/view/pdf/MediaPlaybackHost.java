package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import udk.android.reader.bitmap.BitmapCache;
import udk.android.widget.media.PlaybackListener;
import udk.android.widget.media.VideoPlayerView;
import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;

/**
 * Plays a screen annotation's video in a player over the annotation on its page, with a play
 * button and a seek bar under it; a tap on the player pauses or plays it on. A touch on the seek
 * bar, or the end (of the duration given, else of the media), stops the player, which leaves the
 * page. It is the controller of the media shown: active while it plays.
 */
final class MediaPlaybackHost implements PlaybackListener {

	final ImageSlideHost owner;
	/** How long the media shown plays (ms): an Integer once it is prepared. */
	final ValueHolder durationHolder;
	private SeekBar seekBar;
	private int duration;

	MediaPlaybackHost(ImageSlideHost owner) {
		this.owner = owner;
		this.durationHolder = new ValueHolder(null);
	}

	final boolean isMediaActive() {
		MediaItemView media = this.owner.currentMediaView();
		return media != null && media.isPlaying();
	}

	final void setMediaActive(boolean active) {
		MediaItemView media = this.owner.currentMediaView();
		if (media != null && media.isPlaying() != active) {
			media.togglePlayback();
		}
	}

	/** Plays the media over the rect (at zoom 1) of the page, in place of the media shown. */
	final void play(Context context, int page, RectF rect, Uri uri, int duration) {
		this.owner.resetMedia();
		MediaItemView media = new MediaItemView(context, page, true, uri.getPath());
		media.setOnClickListener(new MediaToggleClickListener(this.owner, media));
		ImageView play = new ImageView(context);
		play.setImageBitmap(BitmapCache.getInstance().loadBitmap("media_play"));
		play.setOnClickListener(new MediaPlayClickListener(this.owner, media));
		this.seekBar = new MediaSeekBar(this, context, media);
		LinearLayout bar = new LinearLayout(context);
		bar.addView(play, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(this.seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		media.addView(bar, params);
		this.duration = duration;
		media.addListener(this);
		synchronized (this.owner.mediaHolder) {
			this.owner.mediaHolder.value = media;
		}
		this.owner.viewHolder.addItem(media, new OverlayItem(page, rect, new ViewRemover(this.owner, media)));
		media.open(uri, true, 0);
	}

	/** The seek bar follows the player, which stops at the end. */
	@Override
	public final void onMediaPrepared(VideoPlayerView player) {
		this.durationHolder.value = Integer.valueOf(this.duration > 0 ? this.duration : player.getDuration());
		this.seekBar.setMax(player.getDuration());
		new SeekBarUpdater(this, player, this.seekBar).start();
		new MediaProgressWatcher(this, player).start();
	}

	@Override
	public final void onStateChanged(VideoPlayerView player) {
	}

	/** The player stopped: it leaves the page. */
	@Override
	public final void onStopped() {
		MediaItemView media = this.owner.currentMediaView();
		if (media != null && !media.hasPlayer()) {
			ThreadUtil.checkAndRunOnUiThread(new ViewRemover(this.owner, media));
		}
	}
}
