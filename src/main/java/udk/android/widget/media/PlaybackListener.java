package udk.android.widget.media;

public interface PlaybackListener {

	void onPrepared2(VideoPlayerView view);

	void onStateChanged(VideoPlayerView view);

	void onStopped();
}
