/*
 * Plays short effects through two static SoundPools shared by all instances: a generic pool with
 * up to 10 streams, and a one-stream pool for resources whose entry name starts with "scream".
 * Sample ids are cached per resource id in loadedSounds, so players of the same resource share one
 * load. init loads at once, and each play starts a new stream at the effects volume option with a
 * priority one below the previous play's. Streams are not tracked beyond the last streamId, and
 * dispose leaves the samples in the pools.
 */
package com.hg.tattootycoon.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Options;

import java.util.HashMap;

class AudioPlayerWithSoundPool extends AudioPlayer {

	private enum SoundPoolId {
		None, Generic, Scream
	}
	
	/**
	 * Shared by all instances and lowered by one on every play, starting from Integer.MAX_VALUE.
	 */
	private static int soundPoolPriority = Integer.MAX_VALUE;
	private static HashMap<SoundPoolId, SoundPool> loadedSoundPools = new HashMap<SoundPoolId, SoundPool>();
	/**
	 * Maps a resource id to its SoundPool sample id; the key is only the resource id, not the
	 * pool.
	 */
	private static HashMap<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();
	
	private SoundPool soundPool;
	private int soundId;
	private int streamId;
	
	static {
		// register sound pools
		loadedSoundPools.put(SoundPoolId.Generic, new SoundPool(10, AudioManager.STREAM_MUSIC, 0));
		// This pool holds at most one active stream at a time.
		loadedSoundPools.put(SoundPoolId.Scream, new SoundPool(1, AudioManager.STREAM_MUSIC, 0));
	}
	
	@Override
	void init(SoundType soundType, int resIdentifier) {
		this.soundType = soundType;
		this.playerType = PlayerType.SoundPool;
		this.resourceId = resIdentifier;
		this.volumeLeft = 1.0f;
		this.volumeRight = 1.0f;
		// A streamId of 0 means no active stream, so setVolume skips the pool call.
		streamId = 0;
		
		// A failed load is only logged, and the object is still returned to the caller.
		if (!loadSoundResource(resIdentifier) || soundPool == null) {
			Log.e("AudioPlayer",
					"Could not load AudioPlayer for resource: " + resIdentifier);
		}
		calculateVolume();
	}
	
	@Override
	boolean loadFromResourceId(int resIdentifier) {
		// A cached sample id skips loading; SoundPool.load queues the load and returns the new
		// sample id, with 0 meaning it failed.
		Integer cachedSoundId = loadedSounds.get(resIdentifier);
		SoundPool soundPool = searchSoundPool(resIdentifier);
		if (soundPool == null) {
			Log.e("AudioPlayer",
					"Cannot find soundpool for " + Integer.toHexString(resIdentifier));
			return false;
		}
		soundId = 0;
		if (cachedSoundId == null) {
			soundId = soundPool.load(J2MEActivity.getInstance(), resIdentifier, 1);
			loadedSounds.put(resIdentifier, soundId);
		} else {
			soundId = cachedSoundId;
		}
		this.soundPool  = soundPool;
		return soundId != 0;
	}
	
	@Override
	boolean loadFromLocalFileSystem(String path) {
		// Looks up and stores by this.resourceId, which init sets, so the path is ignored when
		// that resource is already cached.
		Integer cachedSoundId = loadedSounds.get(resourceId);
		SoundPool soundPool = searchSoundPool(resourceId);
		if (soundPool == null) {
			Log.e("AudioPlayer",
					"Cannot find soundpool for " + Integer.toHexString(resourceId));
			return false;
		}
		soundId = 0;
		if (cachedSoundId == null) {
			soundId = soundPool.load(path, 1);
			loadedSounds.put(resourceId, soundId);
		} else {
			soundId = cachedSoundId;
		}
		this.soundPool  = soundPool;
		return soundId != 0;
	}
	
	@Override
	boolean loadFromUrl(String URL) {
		Integer cachedSoundId = loadedSounds.get(resourceId);
		SoundPool soundPool = searchSoundPool(resourceId);
		if (soundPool == null) {
			Log.e("AudioPlayer",
					"Cannot find soundpool for " + Integer.toHexString(resourceId));
			return false;
		}
		soundId = 0;
		if (cachedSoundId == null) {
			soundId = soundPool.load(URL, 1);
			loadedSounds.put(resourceId, soundId);
		} else {
			soundId = cachedSoundId;
		}
		this.soundPool  = soundPool;
		return soundId != 0;
	}
	
	@SuppressWarnings("unused")
	@Override
	void play() {
		if (isLooping) {
			Log.w("AudioPlayer", "SoundPool does not support looping at the moment. Looping flag will be ignored");
		}
		calculateVolume();
		// Rate 1.0 and loop count 0 play the sample once; each call starts a separate stream and
		// keeps only the newest streamId.
		streamId = soundPool.play(soundId,this.playingVolumeL,playingVolumeR, soundPoolPriority--, 0, 1.0f);
	}
	
	@Override
	void pause() {
		// The stream is stopped rather than paused, so a later play starts the sample anew.
		soundPool.stop(streamId);
		streamId = 0;
	}
	
	@Override
	void stop() {
		soundPool.stop(streamId);
		streamId = 0;
	}
	
	@Override
	public void setVolume(float valueLeft, float valueRight) {
		volumeLeft = valueLeft;
		volumeRight = valueRight;
		calculateVolume();
		// Only the most recently started stream gets the new volume.
		if (streamId != 0) {
			soundPool.setVolume(streamId,this.playingVolumeL,playingVolumeR);
		}
	}
	
	@Override
	public void requestVolume(float volume) {
		//we don't need to manage the maximum volume for SoundPool, but we implement this method so that we have a
		// common interface for all AudioPlayers.
	}
	
	@Override
	public void updateRequestedVolume() {
		// we don't need to manage the maximum volume for SoundPool, but we implement this method so that we have a
		// common interface for all AudioPlayers.
	}
	
	/**
	 * Reads the effects volume level from the options.
	 */
	@Override
	void calculateVolume() {
		// The option is a percentage; 100 gives full volume 1.0.
		playingVolumeL = HG.getOption(Options.SOUND_VOLUME_SFX) / 100.f;
		playingVolumeR = HG.getOption(Options.SOUND_VOLUME_SFX) / 100.f;
	}

	/**
	 * Does nothing; loaded sounds stay in the shared sound pools.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * SoundPool streams are not tracked, so this always reports false.
	 */
	@Override
	public boolean isPlaying()
	{
		return false;
	}
	
	private SoundPool searchSoundPool(int resIdentifier) {
		SoundPoolId id = searchSoundPoolId(resIdentifier);
		SoundPool soundPool = loadedSoundPools.get(id);
		return soundPool;
	}
	
	/**
	 * getResourceEntryName throws for an unknown resource id; a name like "scream_1" selects the
	 * Scream pool, and every other name selects Generic.
	 */
	private SoundPoolId searchSoundPoolId(int resIdentifier) {
		// sounds whose resource name starts with "scream" use their own single-stream pool
		String resEntryName = J2MEActivity.getInstance().getResources().getResourceEntryName(resIdentifier);
		SoundPoolId id = SoundPoolId.Generic;
		if (resEntryName.startsWith("scream")) {
			id = SoundPoolId.Scream;
		}
		return id;
	}
}
