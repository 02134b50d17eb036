package com.hg.tattootycoon.sound;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.util.Settings;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class Sound {

	public static final int FLAG_PREFETCH = 0x01;

	public static final int FLAG_KEEP = 0x02;

	public static final int FLAG_THREADED = 0x04;

	public static final int FLAG_LOOP = 0x08;

	public static final int FLAG_MUSIC = 0x10;

	public static final int FLAG_SOUND = 0x20;

	public static final int FLAG_SOUND_AND_MUSIC = FLAG_MUSIC | FLAG_SOUND;
	protected static int soundCount;
	/** sound table with PROPERTY_* entries */
	protected static int[] soundTable;
	/** sound timeouts, one entry per sound */
	protected static long[] soundTimeout;
	private static long frameTimeout = -1;
	/** the engine of the sound system */
	private static AndroidSound soundEngine;

	private static DataInputStream psIn;

	public static final int STATE_UNDEFINED = -1;

	public static final int STATE_PLAYING = 0;

	public static final int STATE_STOPPED = 1;

	public static final int STATE_FINISHED = 2;

	public static final int STATE_RESUMABLE = 3;

	public static final int STATE_START = 4;

	public static final int PROPERTY_STATE = 0;

	public static final int PROPERTY_FLAGS = 1;

	public static final int PROPERTY_TYPE = 2;

	public static final int PROPERTY_PRIORITY = 3;

	public static final int PROPERTY_GROUP = 4;

	public static final int PROPERTY_NEXT = 5;

	public static final int PROPERTY_LENGTH = 6;

	public static final int PROPERTY_VCONTROL = 7;

	public static final int PROPERTY_RESUME = 8;

	public static final int PROPERTY_REQUESTED = 9;

	public static final int PROPERTY_ALTERNATE = 10;

	public static final int PROPERTY_COUNT = 11;

	public static final int FILE_TYPE_MIDI = 1;

	public static final int FILE_TYPE_AMR = 2;

	public static final int FILE_TYPE_OTT = 3;

	public static final int FILE_TYPE_MMF = 4;

	public static final int FILE_TYPE_SPF = 5;

	public static final int FILE_TYPE_WAV = 6;

	public static final int FILE_TYPE_MP3 = 7;
	/**
	 * the background/loop group that is currently playing<br/>
	 * -1 = no group is playing
	 */
	private static int backgroundGroup = -1;
	/** the last sound playing. reset to -1 when that sound is finished */
	private static int playingSound = -1;
	/** the group of the last sound playing. reset to -1 when its sound is finished */
	private static int playingGroup = -1;
	
	private static int currentPackedSound = -1;
	
	private static int[][] soundQueue;

	public static final void readSoundTable() {
		try {
			DataInputStream in = new DataInputStream(Util.getResourceAsStream("/st"));
			// The stream starts with a short count, then one record per sound: a flags byte of -1
			// marks an empty slot with nothing after it; any other value is followed by type,
			// priority, group, next, a 4-byte length, vcontrol and alternate, 11 bytes in all.
			// This must run before any other method, because all of them index soundTable.
			soundCount = in.readShort();
			soundTable = new int[soundCount * PROPERTY_COUNT];
			soundTimeout = new long[soundCount];
			for (int i = 0; i < soundCount; i++) {
				// Each sound owns PROPERTY_COUNT consecutive ints, e.g. sound 3 starts at 33 and
				// its priority is at 36.
				int offset = i * PROPERTY_COUNT;
				// Bytes are signed, so stored values range from -128 to 127, and -1 in group, next
				// or alternate means none.
				if ((soundTable[offset + PROPERTY_FLAGS] = in.readByte()) != -1) {
					soundTable[offset + PROPERTY_TYPE] = in.readByte();
					soundTable[offset + PROPERTY_PRIORITY] = in.readByte();
					soundTable[offset + PROPERTY_GROUP] = in.readByte();
					soundTable[offset + PROPERTY_NEXT] = in.readByte();
					soundTable[offset + PROPERTY_LENGTH] = in.readInt();
					soundTable[offset + PROPERTY_VCONTROL] = in.readByte();
					soundTable[offset + PROPERTY_REQUESTED] = 0;
					soundTable[offset + PROPERTY_STATE] = Sound.STATE_UNDEFINED;
					soundTable[offset + PROPERTY_ALTERNATE] = in.readByte();
					continue;
				}
				// Empty slots get type -1, which play() and isSoundAvailable() treat as not
				// available.
				soundTable[offset + PROPERTY_FLAGS]		= 0;
				soundTable[offset + PROPERTY_TYPE]		= -1;
				soundTable[offset + PROPERTY_PRIORITY]	= 0;
				soundTable[offset + PROPERTY_GROUP]		= -1;
				soundTable[offset + PROPERTY_NEXT]		= -1;
				soundTable[offset + PROPERTY_LENGTH]	= -1;
				soundTable[offset + PROPERTY_VCONTROL]	= -1;
				soundTable[offset + PROPERTY_REQUESTED]	= 0;
				soundTable[offset + PROPERTY_STATE]		= Sound.STATE_UNDEFINED;
				soundTable[offset + PROPERTY_ALTERNATE]	= -1;
			}
			in.close();
		} catch (Throwable e) {
			HG.handleError(e, "JSR135Sound.<init>()");
		}
	}

	/**
	 * Initialize the sound manager.
	 */
	public static void init() {
		try {
			soundEngine = new AndroidSound();
			
			if (psIn != null) {
				psIn.close();
				psIn = null;
			}
			
			soundQueue = new int[QUEUELENGTH][QUEUE_MAX_PROPS];
			clearQueue();
		} catch (Throwable e) {
			HG.handleError(e, "Sound.init()");
		}
	}
	
	/**
	 * Get the file associated with the specified sound.
	 * 
	 * @param sound The requested sound. Pass default values from {@link Sound} or a custom ID.
	 * @return The file containing the requested sound's data
	 * @throws IOException
	 */
	protected static InputStream getSoundFile(int sound) throws IOException {
		int offset = sound * Sound.PROPERTY_COUNT;
		InputStream in = null;
		try {
			int type = soundTable[offset + Sound.PROPERTY_TYPE];
			String ext = null;
			
			switch (type) {
				case FILE_TYPE_MIDI:
					ext = ".mid";
					break;
				case FILE_TYPE_AMR:
					ext = ".amr";
					break;
				case FILE_TYPE_MMF:
					ext = ".mmf";
					break;
				case FILE_TYPE_OTT:
					break;
				case FILE_TYPE_SPF:
					break;
				case FILE_TYPE_WAV:
					ext = ".wav";
					break;
				case FILE_TYPE_MP3:
					ext = ".mp3";
					break;
			}
			
			in = Util.getResourceAsStream((sound < 10 ? "/0" : "/")
					+ sound + ext);
		} catch (Throwable e) {
			HG.handleError(e, "Sound.getSoundFile(" + sound + ")");
		}
		return in;
	}
	
	protected static byte[] getSoundData(int sound) throws IOException {
		return null;
	}

	/**
	 * Get the resource id of the given sound.
	 * 
	 * @param sound The sound to return the id for.
	 * @return resource id
	 * @throws IOException
	 */
	protected static int getSoundResource(int sound) throws IOException {
		switch (sound) {
			case 0:
				return R.raw.intro;
			case 1:
				return R.raw.menu_loop;
			case 2:
				return R.raw.ingame_loop_1;
			case 3:
				return R.raw.ingame_loop_2;
			case 4:
				return R.raw.ingame_loop_3;
			case 5:
				return R.raw.ingame_loop_4;
			case 6:
				return R.raw.briefing_loop;
			case 7:
				return R.raw.locked;
			case 8:
				return R.raw.place_object;
			case 9:
				return R.raw.rotate_object;
			case 10:
				return R.raw.minigame_failed;
			case 11:
				return R.raw.cash;
			case 12:
				return R.raw.select;
			case 13:
				return R.raw.door_bell;
			case 14:
				return R.raw.vending_machine;
			case 15:
				return R.raw.arcade_machine;
			case 16:
				return R.raw.tattooing;
			case 17:
				return R.raw.scream_female_1;
			case 18:
				return R.raw.scream_female_2;
			case 19:
				return R.raw.scream_male_1;
			case 20:
				return R.raw.scream_male_2;
			case 21:
				return R.raw.success;
			case 22:
				return R.raw.perfect;
			case 23:
				return R.raw.tattoo_intro;
			case 24:
				return R.raw.conversation_intro;
		}
		return -1;
	}

	/**
	 * Checks if a Sound or Music is available via Sound manager. Only the sound
	 * table is checked, not the existence of the music file.
	 */
	public static boolean isSoundAvailable(int sound) {
		return soundTable[sound * Sound.PROPERTY_COUNT + Sound.PROPERTY_TYPE] == -1 ? false
				: true;
	}

	/**
	 * Set the background/loop music for the current level. Only plays the music if it really changed.
	 */
	public static void setBackgroundLoopGroup(int loopGroup) {
		setBackgroundLoopGroup(loopGroup, true);
	}

	/**
	 * Set the background/loop music for the current level. Only plays the music if it really changed.
	 */
	public static void setBackgroundLoopGroup(int loopGroup, boolean startMusic) {
		// -1 only clears the current group; Settings keeps the last real group.
		if (loopGroup != -1) {
			Settings.activeLoopGroup = loopGroup;
		}
		if (backgroundGroup != loopGroup) {
			// stopAll() resets backgroundGroup to -1, so the new group must be assigned after this
			// call.
			stopAll();
			backgroundGroup = loopGroup;
			if(backgroundGroup == -1) {
				return;
			}
			
			if (HG.getOption(Options.SOUND_VOLUME_BGM) > 0) {
				if (startMusic) {
					playRandom(backgroundGroup);
				}
			} else {
				if (HG.getOption(Options.SOUND_MUSIC) != 0 || HG.getOption(Options.SOUND_SFX_MUSIC) != 0) {
					if (startMusic) {
						playRandom(backgroundGroup);
					}
				}
			}
		}
	}

	/** @return the group of loop or music scheduled for playback */
	public static int getBackgroundLoopGroup() {
		return backgroundGroup;
	}

	/** @return the id of the last sound being played */
	public static int getPlayingSound() {
		return playingSound;
	}

	/** @return the group of the last sound being played */
	public static int getPlayingGroup() {
		return playingGroup;
	}
	
	public static void clearQueue() {
		for (int soundIndex = 0; soundIndex < QUEUELENGTH; soundIndex++) {
			soundQueue[soundIndex][QUEUE_SOUND_ID] = -1;
		}
	}
	
	public static void queueSound(int sound) {
		if(soundEngine == null) {
			return;
		}
		
		//find next free slot
		for (int soundIndex = 0; soundIndex < QUEUELENGTH; soundIndex++) {
			if (soundQueue[soundIndex][QUEUE_SOUND_ID] == -1) {
				soundQueue[soundIndex][QUEUE_SOUND_ID] = sound;
				soundQueue[soundIndex][QUEUE_SOUND_TIMER] = Sound.QUEUE_MAX_TICKS_LIFE;
				
				// Ends the loop so only the first free slot is filled.
				soundIndex = QUEUELENGTH;//end
			}
		}
	}
	
	public static void updateQueue() {
		if(soundEngine == null) {
			return;
		}
		
		int maxSoundPriority = -1;
		int maxSoundIndex = -1;
		
		for (int soundIndex = 0; soundIndex < QUEUELENGTH; soundIndex++) {
			if (soundQueue[soundIndex][QUEUE_SOUND_ID] >= 0) {
				//check timer
				soundQueue[soundIndex][QUEUE_SOUND_TIMER]--;
				// With a lifetime of 2, a queued sound can be picked on the next two updates and
				// is discarded on the third.
				if (soundQueue[soundIndex][QUEUE_SOUND_TIMER] == -1) {
					soundQueue[soundIndex][QUEUE_SOUND_ID] = -1;
					
					//remove sound, timed out
				} else {
					int priority = soundTable[soundQueue[soundIndex][QUEUE_SOUND_ID] * Sound.PROPERTY_COUNT + Sound.PROPERTY_PRIORITY];
					// Strict comparison: on equal priority the lowest slot wins, and a negative
					// priority never plays from the queue.
					if (priority > maxSoundPriority) {
						maxSoundPriority = priority;
						maxSoundIndex = soundIndex;
					}
				}
			}
		}
		
		
		// At most one queued sound is played per update; the rest wait until they time out.
		if (maxSoundPriority >= 0) {
			play(soundQueue[maxSoundIndex][QUEUE_SOUND_ID]);
			soundQueue[maxSoundIndex][QUEUE_SOUND_ID] = -1;
		}
	}

	/**
	 * Tries to play the sound (or its alternate) if the options allow it. Music
	 * is not started while a sound of the same group is playing.
	 * 
	 * @param sound The sound to play
	 */
	public static final void play(int sound) {
		try {
			if(soundEngine == null) {
				return;
			}
			
			int offset = sound * Sound.PROPERTY_COUNT;
			int soundAlternate = soundTable[offset + PROPERTY_ALTERNATE];
			// The alternate is resolved only once; its own alternate entry is not followed.
			if (soundAlternate != -1) {
				sound = soundAlternate;
				offset = sound * PROPERTY_COUNT;
			}
			offset = sound * PROPERTY_COUNT;
			if (soundTable[offset + PROPERTY_TYPE] == -1) {
				return;// sound not available
			}
			// A sound flagged as both music and sound needs option 4 or 5 above zero and option 1
			// or 2 non-zero.
			if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_SOUND_AND_MUSIC) == FLAG_SOUND_AND_MUSIC) {
				if (!(Math.max(HG.getOption(Options.SOUND_VOLUME_BGM), HG.getOption(Options.SOUND_VOLUME_SFX)) > 0 && (HG.getOption(Options.SOUND_MUSIC) != 0 || HG.getOption(Options.SOUND_SFX) != 0))) {
					return;
				}
			} else {
				// Other sounds are gated by their vcontrol value: 4 needs options 4 and 1, 5 needs
				// options 5 and 2.
				if (soundTable[offset + PROPERTY_VCONTROL] == Options.SOUND_VOLUME_BGM && (!(HG.getOption(Options.SOUND_VOLUME_BGM) > 0 && HG.getOption(Options.SOUND_MUSIC) != 0))) {
					return;
				} else if (soundTable[offset + PROPERTY_VCONTROL] == Options.SOUND_VOLUME_SFX && !(HG.getOption(Options.SOUND_VOLUME_SFX) > 0 && HG.getOption(Options.SOUND_SFX) != 0)) {
					return;
				}
			}
			if (soundTable[offset + PROPERTY_STATE] == STATE_PLAYING && (soundTable[offset + PROPERTY_FLAGS] & FLAG_MUSIC) != 0) {
				return;// music is already playing
			}
			if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_MUSIC) == FLAG_MUSIC) {
				// don't start music while a neighbouring sound of the same group is playing
				int groupValue = soundTable[offset + PROPERTY_GROUP];
				// Members of a group are assumed to be adjacent in the table; each scan stops at
				// the first entry of another group.
				for (int i = offset - PROPERTY_COUNT; i >= 0; i -= PROPERTY_COUNT) {
					if (soundTable[i + PROPERTY_GROUP] != groupValue) {
						break;
					}
					if (soundTable[i + PROPERTY_STATE] == STATE_PLAYING) {
						return;
					}
				}
				int soundTableLength = soundTable.length;
				for (int i = offset + PROPERTY_COUNT; i < soundTableLength; i += PROPERTY_COUNT) {
					if (soundTable[i + PROPERTY_GROUP] != groupValue) {
						break;
					}
					if (soundTable[i + PROPERTY_STATE] == STATE_PLAYING) {
						return;
					}
				}
			} else {
				// playing non-music sound with the lowest priority
				int soundOrder = -1;
				for (int i = 0; i < soundCount; i++) {
					int j = i * Sound.PROPERTY_COUNT;
					if (soundTable[j + Sound.PROPERTY_STATE] == STATE_PLAYING
							&& (soundTable[j + Sound.PROPERTY_FLAGS] & FLAG_MUSIC) != FLAG_MUSIC) {
						if (soundOrder == -1
								|| (soundTable[j + Sound.PROPERTY_PRIORITY] < soundTable[soundOrder * Sound.PROPERTY_COUNT + Sound.PROPERTY_PRIORITY])) {
							soundOrder = i;
						}
					}
				}
			}
			
			// The engine prefetches before playing on every call.
			soundEngine.prefetch(sound);
			soundEngine.play(sound);
			
			if (psIn != null) {
				psIn.close();
				psIn = null;
			}
			
			// Records the id after alternate substitution, so it may differ from the id passed in.
			playingSound = sound;
			playingGroup = soundTable[offset + PROPERTY_GROUP];

		} catch (Throwable e) {
			HG.handleError(e, "Sound.play(" + sound + ")");
		}
	}

	/**
	 * Play one sound out of the group.
	 * 
	 * @param group The sound group used to decide the set a sound is played from.
	 * @return The index of the chosen sound within the group, or -1 if the group is empty.
	 */
	public static final int playRandom(int group) {
		// Two passes: count the group's members, then play the one at the randomly chosen position
		// in table order. For example, with members 2, 3 and 5 a position of 2 plays sound 5. A
		// position outside 0 to count minus 1 plays nothing.
		int sounds = 0;
		int soundID = 0;
		int activeSound = -1;
		for (int j = 0; j < soundCount; j++) {
			if (soundTable[j * Sound.PROPERTY_COUNT + PROPERTY_GROUP] == group) {
				sounds++;
			}
		}
		if (sounds > 0) {
			activeSound = Util.random(sounds);
			for (int j = 0; j < soundCount; j++) {
				if (soundTable[j * Sound.PROPERTY_COUNT + PROPERTY_GROUP] == group) {
					if (soundID == activeSound) {
						Sound.play(j);
						break;
					}
					soundID++;
				}
			}
		}
		// Returns the position within the group, not a sound id.
		return activeSound;
	}

	/**
	 * Stops the sound (or its alternate) and resets the playing indices.
	 * 
	 * @param sound The requested sound. Pass default values from {@link Sound} or a custom ID.
	 */
	public static final void stop(int sound) {
		if(soundEngine == null) {
			return;
		}
		// Resolves the alternate the same way play() does, so the stopped sound matches the one
		// started.
		soundEngine.stop(soundTable[sound * PROPERTY_COUNT + PROPERTY_ALTERNATE] != -1 ? soundTable[sound * PROPERTY_COUNT + PROPERTY_ALTERNATE]
						: sound);
		// Resets the playing indices even when another sound was the last one played.
		playingGroup = -1;
		playingSound = -1;
	}

	/**
	 * Stop every playing sound
	 **/
	public static final void stopAll() {
		if(soundEngine == null) {
			return;
		}
		
		for (int i = 0; i < soundCount; i++) {
			if (soundTable[i * PROPERTY_COUNT + PROPERTY_STATE] == STATE_PLAYING) {
				soundEngine.stop(i);
			}
		}
		
		playingGroup = -1;
		playingSound = -1;
		// Also forgets the background group, so the next setBackgroundLoopGroup() call restarts
		// music even for the same group.
		backgroundGroup = -1;
	}

	/** Mute the sound engine without prohibiting future operations. */
	public static final void mute() {
		// The flag is set before the engine call, so it changes even when there is no engine or
		// the call throws.
		isPaused = true;
		try {
			if (soundEngine != null) {
				soundEngine.mute();
			}
		} catch (Throwable e) {
			HG.handleError(e, "Sound.mute()");
		}
	}

	/** Disable muting of the sound engine. */
	public static final void resume() {
		isPaused = false;
		try {
			if (soundEngine != null) {
				soundEngine.resume();
			}
		} catch (Throwable e) {
			HG.handleError(e, "Sound.resume()");
		}
	}

	public static void resetSoundRequests() {
		for (int i = 0; i < soundCount; i++) {
			soundTable[i * PROPERTY_COUNT + PROPERTY_REQUESTED] = 0;
		}
	}

	public static void requestSoundGroup(int group) {
		if (group < 0) {
			return;
		}
		for (int i = 0; i < soundCount; i++) {
			if (soundTable[i * PROPERTY_COUNT + PROPERTY_GROUP] == group)
				requestSound(i);
		}
	}

	public static void requestSound(int sound) {
		requestSound(sound, true);
	}

	/** Sets the requested state of a prefetchable sound; sounds with an alternate are skipped. */
	public static void requestSound(int sound, boolean doStart) {
		// Ids outside the table are ignored.
		if (sound < 0 || sound >= soundCount)
			return;
		int offset = sound * Sound.PROPERTY_COUNT;
		// A sound that is replaced by an alternate is never marked as requested.
		if (soundTable[offset + Sound.PROPERTY_ALTERNATE] != -1) {
			return;
		}
		// Only sounds with FLAG_PREFETCH keep a requested state; 1 means requested.
		if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_PREFETCH) != 0) {
			soundTable[offset + PROPERTY_REQUESTED] = doStart ? 1 : 0;
		}
	}

	/** Loads the sounds through the sound engine. */
	public static void loadSounds() {
		try {
			if(soundEngine != null) {
				soundEngine.loadSounds();
			}
			
			if (psIn != null) {
				psIn.close();
				psIn = null;
			}
		} catch (Throwable e) {
			HG.handleError(e, "loadSounds()");
		}
	}
	
	public static void updateSounds() {
	}

	public static boolean isPaused;
	
	public static void updateOptions() {
		if(soundEngine != null) {
			soundEngine.updateOptions();
		}
	}
	
	public static void updateOptionsVolume(int index, int val) {
		if(soundEngine != null) {
			soundEngine.updateOptionsVolume(index, val);
		}
	}

	
	
	//SOUND ENGINE STUFF
	
	private static final int QUEUELENGTH = 20;
	private static final int QUEUE_MAX_TICKS_LIFE = 2;
	private static final int QUEUE_MAX_PROPS = 2;
	private static final int QUEUE_SOUND_ID = 0;
	private static final int QUEUE_SOUND_TIMER = 1;
	
	public static ArrayList<AudioPlayer> activeSounds = new ArrayList<AudioPlayer>();
	

	public static void onSoundStarted(final AudioPlayer player) {
		activeSounds.add(player);
	}

	public static void onSoundStopped(final AudioPlayer player) {
		activeSounds.remove(player);
	}
	
	public static void onSoundFinished(final AudioPlayer player) {
		try {
			activeSounds.remove(player);
		} catch(Exception e) {
		}
		
		if(soundEngine == null) {
			return;
		}
		
		// Players are matched by identity, and the array index is used as the sound id.
		for (int i = 0; i < AndroidSound.sounds.length; i++) {
			if(AndroidSound.sounds[i] == player) {
				onSoundFinished(i);
				return;	
			}
		}
	}

	protected static void onSoundFinished(int sound) {
		int offset = sound * Sound.PROPERTY_COUNT;
		// stop() clears the playing indices before any follow-up starts, so the follow-up's play()
		// sets them again.
		stop(sound);
		// A looping sound restarts either itself or a random member of its group. This does not
		// exclude the follow-up below, so both may start.
		if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_LOOP) != 0) { // loop
			int group = soundTable[offset + Sound.PROPERTY_GROUP];
			if (group != -1) {
				Sound.playRandom(group);
			} else {
				Sound.play(sound);
			}
		}
		if (soundTable[offset + Sound.PROPERTY_NEXT] != -1) { // follow-up
			int next = soundTable[offset + Sound.PROPERTY_NEXT];
			offset = next * Sound.PROPERTY_COUNT;
			int groupValue = soundTable[offset + Sound.PROPERTY_GROUP];
			// When the follow-up loops, its group becomes the background group without calling
			// stopAll().
			if ((soundTable[offset + Sound.PROPERTY_FLAGS] & Sound.FLAG_LOOP) != 0) {
				backgroundGroup = groupValue;
			}
			Sound.play(next);
		}
	}

}
