/*
 * Integer keys for sound, volume, vibration, backlight and ad settings; COUNT is one past the last
 * key.
 */
package com.hg.tattootycoon.conf;

public interface Options {
	
	int SOUND_OFF = 0;
	int SOUND_MUSIC = 1;
	int SOUND_SFX = 2;
	int SOUND_SFX_MUSIC = 3;
	
	int SOUND_VOLUME_BGM = 4;
	int SOUND_VOLUME_SFX = 5;
	
	int VIBRATION = 6;
	int BACKLIGHT = 7;
	
	int ADS_OFF = 8;
	
	
	int COUNT = ADS_OFF + 1;
}
