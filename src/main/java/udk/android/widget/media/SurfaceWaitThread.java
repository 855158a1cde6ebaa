package udk.android.widget.media;

import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class SurfaceWaitThread extends Thread{
	
	private VideoPlayerView view;
	private ResultCallback callback;
	
	SurfaceWaitThread(VideoPlayerView view, ResultCallback callback){
		this.view = view;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		while (!view.surfaceReady) {
			ThreadUtil.sleepQuietly(50L);
		}
		callback.onResult(view.surfaceView.getHolder());
	}
}
