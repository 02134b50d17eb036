package com.hg.tattootycoon.sound;

import android.util.Log;

import com.hg.android.CoreTypes.NSObject;
import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Options;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Encapsulation of the functionality built into the Android mobile phone trying to play audio
 * depending on its origins, formats and duration. This is the base class and not actually functional.
 *
 * @see MediaPlayer
 */
public abstract class AudioPlayer extends NSObject
{
	
	protected static final String soundTypes[] =
	{
		".ogg",
		".mp3",
		".wav"
	};
	
	protected SoundType soundType;
	protected PlayerType playerType;
	/**
	 * Only MediaPlayer players honour this; SoundPool players log a warning and ignore it.
	 */
	protected boolean isLooping;
	protected boolean isBackgroundMusic;
	
	protected float volumeLeft;
	protected float volumeRight;
	/**
	 * Output levels actually sent to the platform player, derived from the options by
	 * calculateVolume; volumeLeft and volumeRight keep the values callers asked for.
	 */
	protected float playingVolumeL;
	protected float playingVolumeR;
	protected int resourceId;
	
	/**
	 * Used audio playmodes
	 */
	public static enum PlayerType
	{
		MediaPlayer, SoundPool,
	};
	
	/**
	 * Used audio data types
	 */
	public static enum SoundType
	{

		/**
		 * Music
		 */
		Music,

		/**
		 * Sound effect(s)
		 */
		Sfx,
	};
	
	/**
	 * Create a audiofile with a certain playmode, audio datatype and a sound from
	 * resourcefile
	 *
	 * @param playerType PlayerType type its going to play
	 * @param soundType Have it look like music, or a sound effect
	 * @param resIdentifier ID of the audiofile
	 * @return AudioPlayer object
	 */
	public static final AudioPlayer createWithSound(PlayerType playerType,
											 SoundType soundType,
											 int resIdentifier) {

		// Both branches init the player; SoundPool players load in init, MediaPlayer players load
		// on first play.
		AudioPlayer player = null;

		switch (playerType) {
		case MediaPlayer:
			player = new AudioPlayerWithMediaPlayer();
			player.init(soundType, resIdentifier);
			break;
		case SoundPool:
			player = new AudioPlayerWithSoundPool();
			player.init(soundType, resIdentifier);
			break;
		}

		return player;
	}

	/**
	 * Load the audiofile with the resource ID
	 *
	 * @param resIdentifier ID of the audiofile
	 * @return true if file could be loaded (audiofile found and read)
	 */
	final boolean loadSoundResource(int resIdentifier) {
		return loadFromResourceId(resIdentifier);
	}
	
	/**
	 * Generic method to load an audiofile
	 * 
	 * @param resIdentifier  resource ID of the audiofile
	 * @return true if file could be loaded (audiofile found and read)
	 */
	abstract boolean loadFromResourceId(int resIdentifier);
	
	/**
	 * Generic method to load an audiofile
	 * 
	 * @param path  path to local filesystem of the audiofile
	 * @return true if file could be loaded (audiofile found and read)
	 */
	abstract boolean loadFromLocalFileSystem(String path);
	
	/**
	 * Generic method to load an audiofile
	 * 
	 * @param URL URL to file
	 * @return true if file could be loaded (audiofile found and read)
	 */
	abstract boolean loadFromUrl(String URL);
	
	
	/**
	 * Start the audiofile at the next possible moment
	 */
	abstract void play();
	
	/**
	 * Pause the audiofile at the next possible moment
	 */
	abstract void pause();
	
	/**
	 * Stop the audiofile at the next possible moment
	 */
	abstract void stop();
	
	/**
	 * Return the volume level of the audiofile
	 * 
	 * @return Volume of the audiofile
	 */
	public float getVolume() {
		// Only the left value is returned; unequal channels are logged as a warning.
		if (volumeLeft != volumeRight) {
			Log.w("AudioPlayer",
					"Requesting generic player volume, but channel volumes are not equal.");
		}
		return volumeLeft;
	}
	
	/** Get left channel volume. */
	public float getVolumeLeft() {
		return volumeLeft;
	}
	
	/** Get right channel volume. */
	public float getVolumeRight() {
		return volumeRight;
	}
	
	/**
	 * Set volume of the audiofile left- and right channel
	 *
	 * @param valueLeft Volume of the left channel
	 * @param valueRight Volume of the right channel
	 */
	public abstract void setVolume(float valueLeft, float valueRight);


	/** 
	 * Forced update of the volume of the audiofile
	 */
	public void updateVolume() {
		// Re-applies the stored channel values; subclasses recompute the output volume from the
		// options inside setVolume.
		setVolume(volumeLeft, volumeRight);
	}

	/**
	 * Sets the playing volume of both channels to full level
	 */
	void calculateVolume() {
		// The option value is read and discarded; this version always sets full volume, and
		// subclasses override it with option-based levels.
		HG.getOption(Options.SOUND_VOLUME_SFX);
		playingVolumeL = 1.0f;
		playingVolumeR = 1.0f;
	}
	
	/**
	 * Returns true if this AudioSource is looping.
	 *
	 * @return True if this AudioSource is looping, false if not looping.
	 */
	public boolean isLooping()
	{
		return isLooping;
	}
	
	public void setIsLooping(boolean isLooping) {
		this.isLooping = isLooping;
	}
	
	public boolean isBackgroundMusic() {
		return isBackgroundMusic;
	}
	
	public void setIsBackgroundMusic(boolean isBackgroundMusic) {
		this.isBackgroundMusic = isBackgroundMusic;
	}

	/**
	 * Returns SoundType
	 *
	 * @return SoundType of this audiofile
	 */
	public SoundType soundType() {
		return soundType;
	}
	
	/**
	 * Returns PlayerType
	 *
	 * @return PlayerType this audiofile is going to player
	 */
	public PlayerType playerType() {
		return playerType;
	}
	
	/**
	 * Release the resources taken by this audio source.
	 * This call implicitly also stops playback.
	 */
	public abstract void dispose();
		
	/**
	 * Check whether the underlying player is currently playing.
	 * 
	 * @return True if the underlying player is currently playing, false otherwise
	 */
	public abstract boolean isPlaying();
	
	/**
	 * Update the volume of the audiofile
	 */
	public abstract void updateRequestedVolume();
	
	/**
	 * Check if audiofile is available in the local filesystem
	 * 
	 * @param path Filepath did audiofile could be
	 * @return true of the audiofile is available in the local filesystem
	 */
	final boolean isPathAvailable(String path){
		File file = new File(path);
		// Both checks are needed, since a file can exist but be unreadable.
		return file.exists() && file.canRead();
	}
	
	/**
	 * Check if audiofile is available on a  URL 
	 * 
	 * @param URL URL did audiofile could be
	 * @return true of the audiofile is available at that URL
	 */
	final boolean isURLAvailable(String URL)
	{
		InputStream inputStream = null;
		try
		{
			// Opens a real connection, so this blocks on network access; the stream is only
			// opened, never read, and is closed in finally.
			URL url = new URL(URL);
			inputStream = url.openStream();
			
			return inputStream != null;
		}
		catch (IOException e)
		{
			// A malformed URL also lands here, since MalformedURLException is an IOException.
			return false;
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					// nothing.
				}
			}
		}
	}
	
	@Override
	public String toString() {
		// resourceId must name an existing resource, otherwise getResourceName throws.
		return J2MEActivity.getInstance().getResources().getResourceName(resourceId);
	}
	
	/**
	 * Must set soundType, playerType, resourceId and the stored volumes; createWithSound calls it
	 * right after construction.
	 */
	abstract void init(SoundType soundType, int resIdentifier);
	
	/**
	 * Requests audio volume
	 * 
	 * @param volume Volume to request
	 */
	public abstract void requestVolume(float volume);
	
}
