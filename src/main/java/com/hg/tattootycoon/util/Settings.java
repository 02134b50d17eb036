package com.hg.tattootycoon.util;

import android.widget.SeekBar;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.sound.Sound;

/**
 * Sound settings used by the options dialog of Main.
 */
public class Settings {

	/** The music loop group that plays when music is on: 1 menu, 2 in game. */
	public static int activeLoopGroup = 1;

	/**
	 * Applies the volume bars of the options dialog: music_volume writes option 4, sfx_volume
	 * option 5. Only changes made by the user count; the dialog's own setProgress calls (e.g. 0
	 * on a disabled bar) leave the options alone.
	 */
	public static class VolumeChangedListenerListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			if (seekBar.getId() == R.id.music_volume) {
				HG.setOption(Options.SOUND_VOLUME_BGM, progress);
				Sound.updateOptionsVolume(Options.SOUND_VOLUME_BGM, activeLoopGroup);
			} else if (seekBar.getId() == R.id.sfx_volume) {
				HG.setOption(Options.SOUND_VOLUME_SFX, progress);
				// the select sound, as the in-game slider plays it
				Sound.updateOptionsVolume(Options.SOUND_VOLUME_SFX, 12);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * Applies option 1 (music on/off): on restarts the active loop group, off stops the music.
	 */
	public static void updateSoundSettings() {
		Sound.stopAll();
		if (HG.getOption(Options.SOUND_MUSIC) != 0) {
			Sound.setBackgroundLoopGroup(activeLoopGroup);
		}
	}
}
