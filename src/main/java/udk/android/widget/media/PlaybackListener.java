/*
 * Callbacks a VideoPlayerView sends on preparation, state changes and release.
 */
package udk.android.widget.media;

public interface PlaybackListener {

	void onMediaPrepared(VideoPlayerView view);

	void onStateChanged(VideoPlayerView view);

	void onStopped();
}
