/*
 * Plays one resource through an Android MediaPlayer that is created on first play and released on
 * stop or completion, so a play after either starts from the beginning. The playing volume always
 * comes from the music volume option; setVolume only stores the values it is given. Start, stop
 * and completion are reported to the Sound class callbacks. init must run before play, because
 * play loads by the stored resourceId.
 */
package com.hg.tattootycoon.sound;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Options;

/**
 * Specialized AudioPlayer using Android MediaPlayer to play audio.
 * Use this player to play long sounds, etc.
 *
 * @see MediaPlayer
 */
class AudioPlayerWithMediaPlayer extends AudioPlayer implements MediaPlayer.OnCompletionListener
{
	
	/**
	 * Null until the first play loads it, and reset to null by dispose.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Only ever raised by requestVolume, starting from 0.
	 */
	private float highestRequestedVolume;
	
	@Override
	void init(AudioPlayer.SoundType soundType, int resIdentifier) {
		this.soundType = soundType;
		this.playerType = PlayerType.MediaPlayer;
		this.resourceId = resIdentifier;
		this.volumeLeft = 1.0f;
		this.volumeRight = 1.0f;
		calculateVolume();
	}
	
	@Override
	boolean loadFromResourceId(int resIdentifier) {
		// MediaPlayer.create returns a prepared player, or null if creation fails.
		mediaPlayer = MediaPlayer.create(J2MEActivity.getInstance(), resIdentifier);
		return mediaPlayer != null;
	}
	
	@Override
	boolean loadFromLocalFileSystem(String path) {
		mediaPlayer = MediaPlayer.create(J2MEActivity.getInstance(), Uri.parse(path));
		return mediaPlayer != null;
	}
	
	@Override
	boolean loadFromUrl(String URL) {
		mediaPlayer = MediaPlayer.create(J2MEActivity.getInstance(), Uri.parse(URL));
		return mediaPlayer != null;
	}
	
	@Override
	void play()
	{
		boolean playing = false;
		try
		{
			if (mediaPlayer == null)
			{
				// A failed load is only logged; mediaPlayer stays null, nothing plays and Sound is
				// not told.
				if (!loadSoundResource(resourceId))
				{
					Log.e("AudioPlayer", "Could not load AudioPlayer for resource: " + resourceId);
				}
			}
			// A player that is already playing is left untouched and triggers no callback.
			if ( mediaPlayer != null && !mediaPlayer.isPlaying() )
			{
				mediaPlayer.setLooping(isLooping);
				mediaPlayer.setVolume(playingVolumeL, playingVolumeR);
				mediaPlayer.setOnCompletionListener(this);
				// While Sound.isPaused is set, the player is configured but not started, yet Sound
				// is still told it started.
				if (!Sound.isPaused)
				{
					mediaPlayer.start();
				}
				playing = true;
			}
		} catch (Exception e) {
			Log.e("AudioPlayer",
					"Cannot start sound " + Integer.toHexString(resourceId),
					e);
		}
		// inform Sound class about the new playing sound
		if (playing) {
			// Called outside the try, so exceptions from the callback reach the caller.
			Sound.onSoundStarted(this);
		}
	}

	@Override
	void pause() {
		try {
			// Pause keeps the player, so the next play skips loading and start resumes from the
			// paused position.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			Log.e("AudioPlayer",
					"Cannot pause sound " + Integer.toHexString(resourceId),
					e);
		}
	}

	@Override
	void stop()
	{
		// Sound is told first, even if the player is not playing; a playing, paused or prepared
		// player is disposed, so the next play starts from the beginning.
		Sound.onSoundStopped(this);
		try
		{
			dispose();
		} catch (Exception e) {
			Log.e("AudioPlayer",
					"Cannot stop sound " + Integer.toHexString(resourceId),
					e);
		}
	}

	@Override
	public void setVolume(float valueLeft, float valueRight)
	{
		volumeLeft = valueLeft;
		volumeRight = valueRight;
		// The passed values do not affect playback; a music option of 80 gives 0.8 on both
		// channels.
		calculateVolume();
		if (mediaPlayer != null)
		{
			try
			{
				// Player errors are ignored here, while the stored channel values are already
				// updated.
				mediaPlayer.setVolume(playingVolumeL, playingVolumeR);
			} catch (Exception e) {
				 //we can safely ignore this
			}
		}
		
	}
	
	@Override
	public void requestVolume(float volume) {
		if (volume > highestRequestedVolume)
			highestRequestedVolume = volume;
	}

	@Override
	public void updateRequestedVolume() {
	}
	
	@Override
	void calculateVolume() {
		playingVolumeL = HG.getOption(Options.SOUND_VOLUME_BGM) / 100.f;
		playingVolumeR = HG.getOption(Options.SOUND_VOLUME_BGM) / 100.f;
	}
	
	
	@Override
	public void dispose() {
		if (mediaPlayer != null) {
			try {
				// stop can throw in some player states; release and clearing still follow.
				mediaPlayer.stop();
			} catch (Exception e) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean isPlaying()
	{
		try
		{
			return mediaPlayer != null && mediaPlayer.isPlaying();
		}
		catch (Exception e)
		{
			Log.e("AudioPlayer",
					"Cannot query playing state of sound " + Integer.toHexString(resourceId),
					e);
			return false;
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		// Releasing before the callback means the next play loads the resource again from the
		// start.
		dispose();
		Sound.onSoundFinished(this);
	}
	
}
