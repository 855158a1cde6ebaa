/*
 * Polls every 50 ms until the view's surface has been created, then hands its holder to the
 * callback. If the surface view is removed in the meantime, the callback is never invoked.
 */
package udk.android.widget.media;

import android.view.SurfaceView;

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
		SurfaceView surfaceView;
		while ((surfaceView = view.surfaceView) != null && !view.surfaceReady) {
			ThreadUtil.sleepQuietly(50L);
		}
		if (surfaceView != null) {
			callback.onResult(surfaceView.getHolder());
		}
	}
}
