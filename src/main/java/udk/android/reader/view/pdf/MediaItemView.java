/*
 * Video player view that also carries a source path, a position and an autoplay flag fixed at
 * construction. It adds togglePlayback, which pauses while playing and otherwise starts playback.
 */
package udk.android.reader.view.pdf;

import android.content.Context;

import udk.android.widget.media.VideoPlayerView;

public final class MediaItemView extends VideoPlayerView {

	private String sourcePath;
	private int position;
	private boolean autoPlay;
	
	/**
	 * Constructor
	 */
	public MediaItemView(Context context, int position, boolean autoPlay, String sourcePath) {
		super(context);

		this.sourcePath = sourcePath;
		// The position and autoplay values are only stored and exposed by getters; this class does
		// not apply them itself.
		this.position = position;
		this.autoPlay = autoPlay;
	}
	
	public final String getSourcePath() {
		return this.sourcePath;
	}

	public final int getPosition() {
		return this.position;
	}
	
	public final boolean isAutoPlay() {
		return this.autoPlay;
	}

	/**
	 * Pauses the media playing, or plays it on.
	 */
	public final void togglePlayback() {
		if (isPlaying()) {
			pause();
		} else {
			startPlayback();
		}
	}
}
