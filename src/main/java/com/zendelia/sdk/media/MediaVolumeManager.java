/*
 * Keeps one shared instance that reads and sets the device's music-stream volume and pushes the
 * current level to a YocAdView. startListeningVolumeChanges must run before setDeviceVolume or any
 * observer callback, because both end in sendCurrentVolumeToJS, which uses the stored view. The
 * observer it registers on the volume_music system setting calls back into the outer instance on
 * each change.
 */
package com.zendelia.sdk.media;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.zendelia.sdk.adview.YocAdView;

public final class MediaVolumeManager {
	private final Context _context;
	private YocAdView _webView;
	private SettingsContentObserver _settingsObserver;
	private static MediaVolumeManager mediaVolumeManager;
	
	/**
	 * Private constructor.
	 * @param context The context to use.
	 */
	private MediaVolumeManager(Context context){
		_context = context;
	}
	
	/**
	 * Only the first call's context is kept for the life of the instance; later calls ignore their
	 * argument.
	 */
	public static MediaVolumeManager getInstance(Context context){
		if(mediaVolumeManager == null){
			mediaVolumeManager = new MediaVolumeManager(context);
		}
		
		return mediaVolumeManager;
	}
	
	public void setDeviceVolume(float amount){
		AudioManager audio = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		// amount is a fraction of the maximum, truncated toward zero: a maximum of 15 with 0.5
		// gives 7. Flags of 0 request no volume panel or sound.
		int volumeToSet = (int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * amount);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0);
		sendCurrentVolumeToJS();
	}
	
	public float getDeviceVolume(){
		AudioManager audio = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		// Returns the raw stream index, not the fraction that setDeviceVolume takes.
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void sendCurrentVolumeToJS(){
		AudioManager audio = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// The raw index is sent as is, with no scaling against the maximum.
		_webView.setVolumeAndFireEvent(currentVolume);
	}
	
	public void startListeningVolumeChanges(YocAdView webView){
		_webView = webView;
		// Handler() binds to the calling thread's Looper, so onChange runs on that thread, and
		// that thread must have one.
		_settingsObserver = new SettingsContentObserver( new Handler() );
		// Each call builds and registers another observer, with descendant URIs included.
		_context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, _settingsObserver);
	}
	
	public class SettingsContentObserver extends ContentObserver {
        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            sendCurrentVolumeToJS();
        }
    }
}
