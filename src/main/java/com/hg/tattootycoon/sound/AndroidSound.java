package com.hg.tattootycoon.sound;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Options;

/**
 * Rows of 11 ints per sound in Sound's shared table; the row for id n starts at n * 11.
 */
public class AndroidSound implements ISound
{
	public static AudioPlayer[] sounds;
	private static int[] soundTable;
	
	
	private static int bgm;
	
	public AndroidSound()
	{
		soundTable = Sound.soundTable;
		// each sound takes 11 entries in the sound table
		sounds = new AudioPlayer[soundTable.length / 11];
	}
	
	@Override
	public void prefetch(int id)
	{
		// Creates a player once per id; an option value of -1 or any failure leaves the slot null.
		int base = id * 11;
		try
		{
			// entry 1: option flags, entry 2: priority
			int opt = soundTable[base + 1];
			
			if ( (sounds[id]) == null )
			{
				if ( opt != -1 )
				{
					int pri = soundTable[base + 2];
					
					// flag 0x10 marks music
					if ( (soundTable[base + 1] & 0x10) != 0 )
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
			if ( sounds[id] == null )
				return;
			final int base = id * 11;
			// entry 7 holds the id of the volume option
			if ( soundTable[base + 7] != -1 )
			{
				// An option of 50 gives 0.5.
				final float v = HG.getOption(soundTable[base + 7]) / 100.0F;
				sounds[id].setVolume(v, v);
			}
			sounds[id].play();
			// entry 0: status, 0 = playing
			soundTable[base + 0] = 0;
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
			final int base = id * 11;
			AudioPlayer s = sounds[id];
			// status 1 = stopped
			soundTable[base + 0] = 1;
			if ( s.isPlaying() )
			{
				s.stop();
				// flag 2 keeps the player open after stopping
				if ( (soundTable[base + 1] & 2) == 0 )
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
		for ( int i = 0; i < Sound.soundCount; ++i )
		{
			// status 3 = paused and to be restarted
			if ( soundTable[i * 11 + 0] == 3 )
			{
				soundTable[i * 11 + 0] = 0;
				sounds[i].play();
			}
		}
	}

	@Override
	public void mute()
	{
		for ( int i = 0; i < Sound.soundCount; ++i )
		{
			if ( sounds[i] != null &&  sounds[i].isPlaying() )
			{
				sounds[i].pause();
				soundTable[i * 11 + 0] = 3;
			}
		}
	}

	@Override
	public void loadSounds()
	{
		for ( int i = 0; i < sounds.length; ++i )
		{
			// entry 9: 0 = unload, 1 = load
			if ( soundTable[i * 11 + 9] == 0 )
			{
				if (sounds[i] != null)
					sounds[i].release();
				sounds[i] = null;
			}
			else if ( soundTable[i * 11 + 9] == 1 && sounds[i] == null )
			{
				prefetch(i);
			}

			// Progress runs from 66 to just under 100, e.g. i = 5 of 10 gives 66 + 170 / 10 = 83.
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
		if ( option == Options.SOUND_VOLUME_BGM )
		{
			int music = -1;
			for (int i = 0; i < sounds.length; i++)
			{
				// Only the first playing row flagged 0x10 or 8 is updated.
				if ( soundTable[i * 11 + 0] == 0
					&& ( ( soundTable[i * 11 + 1] & 0x10 ) != 0
					|| (soundTable[i * 11 + 1] & 8) != 0 ) )
				{
					music = i;
					break;
				}
			}
			
			if (music != -1)
			{
				final int base = music * 11;
				if ( soundTable[base + 7] != -1 )
				{
					final float v = HG.getOption(soundTable[base + 7]) / 100.0F;
					sounds[music].setVolume(v, v);
				}
			}
		}
		else
		{
			Sound.play(sound);
		}
	}
}
