/*
 * Acts as the callback that prepares the view's MediaPlayer once a surface holder arrives. It
 * attaches the display only when a surface is wanted, then sets the data source and calls the
 * synchronous prepare. On any failure it logs the error and releases the view.
 */
package udk.android.widget.media;

import android.net.Uri;
import android.view.SurfaceHolder;

import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class MediaPreparer implements ResultCallback {

    final VideoPlayerView view;
    private boolean withSurface;
    private Uri uri;

    MediaPreparer(VideoPlayerView view, boolean withSurface, Uri uri) {
        this.view = view;
        this.withSurface = withSurface;
        this.uri = uri;
    }

    @Override
    public final void onResult(Object result) {
        SurfaceHolder holder = (SurfaceHolder) result;
        try {
            if (withSurface) {
                view.player.setScreenOnWhilePlaying(true);
                view.player.setDisplay(holder);
            }
            view.player.setDataSource(view.getContext(), uri);
            view.player.prepare();
        }
        catch (Exception e) {
            LogUtil.e(e);
            // Posted to the UI thread because this callback may run on a SurfaceWaitThread.
            ThreadUtil.checkAndRunOnUiThread(new ResetRunnable(this));
        }
    }
}
