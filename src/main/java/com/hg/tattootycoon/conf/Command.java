/*
 * Integer command codes shared as interface constants, which Java makes implicitly public, static
 * and final, so callers can refer to them by name.
 */
package com.hg.tattootycoon.conf;

/**
 * Defines the possible commands for our program
 * 
 * 
 */
public interface Command {

	/**
	 * Codes fall into two ranges, 1 to 19 and 4098 to 4104, each value used exactly once, so no
	 * two commands share a code.
	 */
	static final int ACTION = 4102;
	static final int ADD_CASH = 9;
	static final int ALL_LEVELS = 10;
	static final int BACK = 4101;
	static final int CLOSE_GAME = 4;
	static final int CONSOLE = 16;
	static final int CONTINUE_GAME = 3;
	static final int DELETE_HIGHSCORE = 13;
	static final int EXIT = 4100;
	static final int LOAD_GAME = 8;
	static final int MOREGAMES_DISPLAY = 6;
	/**
	 * At -1, NOTHING lies outside both ranges; NULL is a distinct ordinary code, 1.
	 */
	static final int NOTHING = -1;
	static final int NULL = 1;
	static final int PROFILER = 15;
	static final int PURCHASE_GAME = 14;
	static final int RESTART_AREA = 12;
	static final int RESTORE_OPTIONS = 4099;
	static final int SAVE_AND_CLOSE_GAME = 5;
	static final int SAVE_GAME = 7;
	static final int SAVE_OPTIONS = 4098;
	static final int SCRIPT_DBG_ACK = 4103;
	static final int SCRIPT_DBG_SKIP = 4104;
	static final int SHOW_OPTIONS = 19;
	static final int SOLVE_MISSION = 11;
	static final int SOUND_DISABLE = 18;
	static final int SOUND_ENABLE = 17;
	static final int START_GAME = 2;

}
