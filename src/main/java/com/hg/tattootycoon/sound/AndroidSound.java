/*
 * Keeps one lazily created AudioPlayer per sound id, driven by the shared Sound.soundTable, where
 * each id owns PROPERTY_COUNT consecutive ints holding its state, flags, type, volume option and
 * load request. The constructor must run first because it sets the static table and player arrays
 * that every other method indexes. prefetch creates a MediaPlayer-backed player for rows with the
 * music flag and a SoundPool-backed one otherwise. play and stop update the state entry, mute
 * marks playing sounds as resumable, and resume restarts them. loadSounds brings the players in
 * line with the load requests.
 */
package com.hg.tattootycoon.sound;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Options;

public class AndroidSound implements ISound
{
	/**
	 * One slot per sound id, null until prefetch fills it; static, so each constructor call
	 * replaces the array for all instances.
	 */
	public static AudioPlayer[] sounds;
	private static int[] soundTable;
	
	
	private static int bgm;
	
	public AndroidSound()
	{
		soundTable = Sound.soundTable;
		// each sound takes 11 entries in the sound table
		sounds = new AudioPlayer[soundTable.length / Sound.PROPERTY_COUNT];
	}
	
	@Override
	public void prefetch(int id)
	{
		// Start of this id's row; with a row width of 11, id 3 starts at index 33.
		int base = id * Sound.PROPERTY_COUNT;
		// Any failure, such as an id outside the table or a failed resource lookup, is swallowed,
		// and the slot stays null.
		try
		{
			// entry 1: option flags, entry 2: type
			int opt = soundTable[base + Sound.PROPERTY_FLAGS];
			
			// An existing player is reused, so repeated prefetch calls create nothing new.
			if ( (sounds[id]) == null )
			{
				// A flags value of -1 means the id never gets a player, so play returns early for
				// it.
				if ( opt != -1 )
				{
					int type = soundTable[base + Sound.PROPERTY_TYPE];
					
					// flag 0x10 marks music
					if ( (soundTable[base + Sound.PROPERTY_FLAGS] & Sound.FLAG_MUSIC) != 0 )
					{
						sounds[id] = AudioPlayer.createWithSound( AudioPlayer.PlayerType.MediaPlayer, AudioPlayer.SoundType.Music, Sound.getSoundResource(id));
					}
					else
						sounds[id] = AudioPlayer.createWithSound( AudioPlayer.PlayerType.SoundPool, AudioPlayer.SoundType.Sfx, Sound.getSoundResource(id));
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public void play(int id)
	{
		try
		{
			// Ids that were never prefetched or were released are silently skipped.
			if ( sounds[id] == null )
				return;
			final int base = id * Sound.PROPERTY_COUNT;
			// entry 7 holds the id of the volume option
			if ( soundTable[base + Sound.PROPERTY_VCONTROL] != -1 )
			{
				// An option of 50 gives 0.5.
				final float v = HG.getOption(soundTable[base + Sound.PROPERTY_VCONTROL]) / 100.0F;
				// Both player subclasses only store these values and take the actual playing
				// volume from their own volume option in calculateVolume.
				sounds[id].setVolume(v, v);
			}
			// The state entry changes only after play returns; if it throws, the old state stays
			// and the error is reported.
			sounds[id].play();
			// entry 0: status, 0 = playing
			soundTable[base + Sound.PROPERTY_STATE] = Sound.STATE_PLAYING;
		}
		catch (Throwable e)
		{
			HG.handleError(e, "JSR135Sound.PLAY" + id + "(#"+e+")");
		}
	}

	@Override
	public void stop(int id)
	{
		try
		{
			final int base = id * Sound.PROPERTY_COUNT;
			AudioPlayer s = sounds[id];
			// status 1 = stopped
			soundTable[base + Sound.PROPERTY_STATE] = Sound.STATE_STOPPED;
			if ( s.isPlaying() )
			{
				// Without the keep flag the player is released and the slot cleared, so the next
				// play for this id needs a new prefetch.
				s.stop();
				// flag 2 keeps the player open after stopping
				if ( (soundTable[base + Sound.PROPERTY_FLAGS] & Sound.FLAG_KEEP) == 0 )
				{
					try
					{
						s.release();
						sounds[id] = null;
					}
					catch (Throwable e)
					{
						HG.handleError(e, "JSR135Sound.stop("+id+")#close");
					}
				}
			}

		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public void resume()
	{
		// Loops over Sound.soundCount rather than sounds.length.
		for ( int i = 0; i < Sound.soundCount; ++i )
		{
			// status 3 = paused and to be restarted
			if ( soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] == Sound.STATE_RESUMABLE )
			{
				soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] = Sound.STATE_PLAYING;
				sounds[i].play();
			}
		}
	}

	@Override
	public void mute()
	{
		for ( int i = 0; i < Sound.soundCount; ++i )
		{
			// Only players that report themselves as playing are paused and marked resumable, so
			// resume restarts exactly those.
			if ( sounds[i] != null &&  sounds[i].isPlaying() )
			{
				sounds[i].pause();
				soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] = Sound.STATE_RESUMABLE;
			}
		}
	}

	@Override
	public void loadSounds()
	{
		// A request of 0 releases the player, 1 prefetches it if the slot is empty, and any other
		// value leaves the slot as it is.
		for ( int i = 0; i < sounds.length; ++i )
		{
			// entry 9: 0 = unload, 1 = load
			if ( soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_REQUESTED] == 0 )
			{
				if (sounds[i] != null)
					sounds[i].release();
				sounds[i] = null;
			}
			else if ( soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_REQUESTED] == 1 && sounds[i] == null )
			{
				prefetch(i);
			}

			// Progress runs from 66 up to just under 100, multiplying before the integer division;
			// with 10 sounds, i = 5 gives 66 + 170 / 10 = 83.
			HG.updateLoadingProgress( 66 + ( 34 * i )
				/ sounds.length );
		}

	}

	@Override
	public void updateOptions()
	{
	}
	
	@Override
	public void updateOptionsVolume(int option, int sound)
	{
		// For the music volume option, the first row that is playing and flagged as music or loop
		// gets its volume reapplied; only that one is changed.
		if ( option == Options.SOUND_VOLUME_BGM )
		{
			int music = -1;
			for (int i = 0; i < sounds.length; i++)
			{
				if ( soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] == Sound.STATE_PLAYING
					&& ( ( soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_FLAGS] & Sound.FLAG_MUSIC ) != 0
					|| (soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_FLAGS] & Sound.FLAG_LOOP) != 0 ) )
				{
					music = i;
					break;
				}
			}
			
			if (music != -1)
			{
				final int base = music * Sound.PROPERTY_COUNT;
				if ( soundTable[base + Sound.PROPERTY_VCONTROL] != -1 )
				{
					final float v = HG.getOption(soundTable[base + Sound.PROPERTY_VCONTROL]) / 100.0F;
					sounds[music].setVolume(v, v);
				}
			}
		}
		else
		{
			// Any other option plays the given sound id through Sound.
			Sound.play(sound);
		}
	}
}
