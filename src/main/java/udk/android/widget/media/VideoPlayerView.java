/*
 * Wraps a MediaPlayer in a layout that can show video on a SurfaceView. open builds a fresh
 * player, then either adds a surface view and waits for it on a SurfaceWaitThread, or prepares at
 * once without one. onPrepared seeks to the saved position, starts playback and notifies
 * listeners. Playback controls do nothing without a player, and release tears down the player, URI
 * and surface view and tells listeners playback stopped.
 */
package udk.android.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.android.util.LogUtil;

public class VideoPlayerView extends RelativeLayout
		implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	MediaPlayer player;
	private boolean looping;
	private Uri uri;
	/**
	 * Shared with SurfaceWaitThread; removeSurfaceView sets it to null, which ends that thread's
	 * wait.
	 */
	volatile SurfaceView surfaceView;
	/**
	 * Set by the surface callbacks, true between surfaceCreated and surfaceDestroyed.
	 */
	volatile boolean surfaceReady;
	private boolean touchBlocked;
	
	private int seekPosition;

	/**
	 * Raw list of PlaybackListener without duplicates; iterations lock on it.
	 */
	private List listeners;

	public VideoPlayerView(Context context) {
		super(context);
		this.listeners = new ArrayList();
	}

	public final void addListener(PlaybackListener list) {
		synchronized (list) {
			if (!listeners.contains(list)) {
				listeners.add(list);
			}
		}
	}

	public final void blockTouch() {
		touchBlocked = true;
	}

	/**
	 * The target is checked by seekTo, so a result outside 0 to the duration is ignored: position
	 * 3000 with period -5000 gives -2000, and nothing happens.
	 */
	public final void seekBy(int period) {
		seekTo(getCurrentPosition() + period);
	}

	public final void seekTo(int time) {
		if (hasPlayer() && time >= 0 && time <= player.getDuration()) {
			player.seekTo(time);
			startPlayback();
		}
	}

	public final void open(Uri uri, boolean visible, int seekPosition) {
		// Releasing the old player first also notifies listeners of a stop.
		if (hasPlayer()) {
			release();
		}
		player = new MediaPlayer();
		this.uri = uri;
		this.seekPosition = seekPosition;
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MediaPreparer preparer = new MediaPreparer(this, visible, uri);
		if(visible){
			synchronized(this){
				if (surfaceView == null) {
					surfaceView = new SurfaceView(getContext());
					surfaceView.getHolder().addCallback(this);
					surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					addView(surfaceView, layoutParams1);
				}
			}
			// Preparation waits off the calling thread until surfaceCreated sets surfaceReady.
			SurfaceWaitThread thread = new SurfaceWaitThread(this, preparer);
			thread.start();
		}
		else{
			removeSurfaceView();
			// Without video the surface view is dropped, and prepare runs synchronously on the
			// caller's thread.
			preparer.onResult(null);
		}
	}

	/**
	 * Fires onStateChanged on each listener; an exception from one is logged and the rest still
	 * run.
	 */
	private void onStopped() {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((PlaybackListener) listeners.get(i)).onStateChanged(this);
				}
				catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	private void removeSurfaceView() {
		synchronized (this) {
			if (surfaceView != null) {
				removeView(surfaceView);
				surfaceView = null;
			}
		}
	}

	public final void setLooping(boolean enableLooping) {
		this.looping = enableLooping;
		onStopped();
	}

	public final boolean isLooping() {
		return this.looping;
	}

	public final Uri getUri() {
		return this.uri;
	}

	public final int getCurrentPosition() {
		int currentPosition = 0;
		try {
			if (hasPlayer()) {
				currentPosition = player.getCurrentPosition();
			}
		}
		catch (Throwable th) {

		}
		return currentPosition;
	}

	public final int getDuration() {
		return hasPlayer() ? player.getDuration() : 0;
	}

	public final void startPlayback() {
		if (hasPlayer() && !player.isPlaying()) {
			player.start();
			onStopped();
		}
	}

	public final void pause() {
		if (hasPlayer() && player.isPlaying()) {
			player.pause();
			onStopped();
		}
	}

	public final boolean isPlaying() {
		return hasPlayer() && player.isPlaying();
	}

	public final boolean hasPlayer() {
		return player != null;
	}

	/**
	 * Stop and release are guarded separately, so a failing stop still frees the player; listeners
	 * get onStopped only when a player existed.
	 */
	public final void release() {
		if (hasPlayer()) {
			try {
				player.stop();
			}
			catch (Exception e) {
				LogUtil.e(e);
			}
			try {
				player.release();
			}
			catch (Exception e) {
				LogUtil.e(e);
			}
			player = null;
			uri = null;
			removeSurfaceView();
			synchronized (listeners) {
				for (int i = 0; i < listeners.size(); i++) {
					try {
						((PlaybackListener) listeners.get(i)).onStopped();
					}
					catch (Exception e2) {
						LogUtil.e(e2);
					}
				}
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Any playback error releases the view; returning true marks the error handled, so MediaPlayer
	 * does not also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.seekTo(seekPosition);
		mp.start();
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((PlaybackListener) listeners.get(i)).onMediaPrepared(this);
				}
				catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After blockTouch, every touch is consumed here without reaching the default handling.
		return touchBlocked ? true : super.onTouchEvent(event);
	}

	/**
	 * Looping is done by restarting here; otherwise the player is released at the end.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isLooping()) {
			mp.start();
		}
		else {
			release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
}
