package com.hg.tattootycoon.sound;

/**
 * A sound engine as Sound drives it; ids are rows of Sound's sound table.
 */
public interface ISound
{
	/** Creates the player for a sound if it does not exist yet. */
	public void prefetch(int id);

	/** Starts a sound. */
	public void play(int id);

	/** Stops a sound. */
	public void stop(int id);

	/** Restarts the sounds that mute() paused. */
	public void resume();

	/** Pauses every playing sound. */
	public void mute();

	/** Loads the requested sounds and releases the others. */
	public void loadSounds();

	/** Applies changed sound options. */
	public void updateOptions();

	/** Applies a changed volume option; for effects it plays the given sound as a sample. */
	public void updateOptionsVolume(int option, int sound);
}
