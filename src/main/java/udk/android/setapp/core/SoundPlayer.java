/*
 * Plays short effects through a SoundPool and looping background music through a MediaPlayer, each
 * gated by a user setting. A lazily created singleton holds the pool, a map from resource id to
 * pool sound id, and the current music resource. An effect is loaded on its first request and
 * played from onLoadComplete once loading succeeds; later requests play the stored id at once.
 * release() frees the pool and the player and drops the instance, so the next getInstance builds a
 * fresh one.
 */
package udk.android.setapp.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;

import java.util.HashMap;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.activity.SettingsActivity;

public final class SoundPlayer implements OnLoadCompleteListener{
	private static SoundPlayer instance;
	
	private SoundPool soundPool;
	private HashMap soundIds;
	private MediaPlayer mediaPlayer;
	private int currentBgmResId = 0;
	
	public SoundPlayer() {
	    soundIds = new HashMap();
	    soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
		
    }
	
	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		
		return instance;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
		if (status == 0) {
    		playLoaded(soundId);
    	}
	}

	private void playLoaded(int soundId) {
		if (soundPool != null) {
		    soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
		}
	}
	
	public final static void release() {
		if (instance != null) {
		    if (instance.soundIds != null) {
		        instance.soundIds.clear();
		        instance.soundIds = null;
		    }
			if (instance.soundPool != null) {
				instance.soundPool.release();
				instance.soundPool = null;
			}
			instance.releaseMediaPlayer();
		}
		
		instance = null;
	}
	
	private void releaseMediaPlayer() {
	    
	    if(mediaPlayer != null){
	        if (mediaPlayer != null) {
	            mediaPlayer.stop();
	        }
	        mediaPlayer.reset();
	        mediaPlayer.release();
	        currentBgmResId = 0;
	        mediaPlayer = null;
        }
    }
	
	/**
	 * Start background music.
	 */
	public final void playBgm(Context context) {
	    if (!SettingsActivity.isMusicEnabled(context)) {
	        return;
	    }
	    
		// If this track's player already exists, it is resumed rather than recreated. pauseBgm
		// keeps the player, so playback continues from the paused position.
		if (R.raw.bgm_load == currentBgmResId) {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
			
		} else {
		    releaseMediaPlayer();
			try {
				mediaPlayer = MediaPlayer.create(context, R.raw.bgm_load);
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
				currentBgmResId = R.raw.bgm_load;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Play sound.
	 */
	public final void playSound(Context context, int resId) {
	    
	    if (!SettingsActivity.isEffectEnabled(context)) {
	        return;
	    }
	    
	    if (soundIds.containsKey(resId)) {
			playLoaded(((Integer)soundIds.get(resId)).intValue());
		} else {
		    
		    // Once 100 distinct effects are mapped, the map is cleared and the pool is released
		    // and rebuilt. Every effect then reloads on its next request.
		    if (soundIds.size() >= 100 ) {
		        if(soundIds != null){
		            soundIds.clear();
		        }
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(this);
                }
            } 
		    
		    if (soundPool != null) {
			    int soundId = soundPool.load(context, resId, 1);
				soundIds.put(resId, soundId);
			}
		}
	}
	
	public final void pauseBgm() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}
}
