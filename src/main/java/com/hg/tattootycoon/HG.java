package com.hg.tattootycoon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.AdManager;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.j2me.midlet.MIDlet;
import com.hg.tattootycoon.canvas.AndroidCanvas;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.game.DrawFunctions;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.game.Pointer;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.menu.MenuDef;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.KeyHandler;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.ScriptEngine;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The main midlet class.
 */
public final class HG extends MIDlet implements Runnable {

	/*
	 * command targets
	 */
	public static final int CMD_TARGET_SYSTEM = 0x1000;
	public static final int CMD_TARGET_LOADING = 0x2000;
	public static final int CMD_TARGET_SET_MENU = 0x4000;
	/**
	 * Targets are whole nibble values, not bit flags: 0x3000 has the bits of SYSTEM and LOADING.
	 * Always compare the masked value with ==, never test single bits.
	 */
	public static final int CMD_TARGET_STATE = 0x3000;
	public static final int CMD_TARGET_PUSH_MENU = 0x5000;

	public static final int CMD_AFTER_APP_LOADING = 0x1801;

	// screen fade states
	public static final int SCREEN_FADE_DISABLED = 0;
	public static final int SCREEN_FADE_IN = -1;
	public static final int SCREEN_FADE_OUT = 1;

	public static HG instance;

	public static int NOW;

	/**
	 * The display canvas. All graphical output goes here.
	 */

	private static Canvas canvas;

	private static Throwable error;

	private static String[] errorMessage;

	private static int errorScrolling;

	private static Vector console;

	// system state.
	private static int systemState = -1;

	private static final int SYSTEM_STATE_ERROR = 0x04;

	private static final int SYSTEM_STATE_SPLASH = 0x08;

	private static final int SYSTEM_STATE_PAUSED = 0x02;

	private static final int SYSTEM_STATE_MENU = 0x01;

	private static final int SYSTEM_STATE_GAME = 0x00;

	private static final int SYSTEM_STATE_FADING = 0x03;

	private static final int SYSTEM_STATE_LOADING = 0x05;

	private static final int SYSTEM_STATE_DIA_SHOW = 0x07;

	private static final int SYSTEM_STATE_CONSOLE = 0x06;

	private static final int SYSTEM_STATE_UNKNOWN = -1;

	private static final int SYSTEM_STATE_USER_NOTIFY = 9;

	private static boolean profilerEnabled;

	private static int[] profilerTimes;

	private static int profilerPtr;

	private static int profilerMax;

	private static int profilerAvg;

	public static boolean baseResourcesAvailable = false;

	private static LoadingThread loadingThread;

	private static boolean paused;

	private static int state = -1;

	private static Image currentSplash;

	private static int timeout;

	private static int timeoutCommand;

	public static long lastPaintCall = -1;

	private static int defaultCanvasWidth;

	private static int defaultCanvasHeight;

	public long startTime = System.currentTimeMillis();

	long endTime = System.currentTimeMillis();

	public static int skipCounter;

	/*
	 * screen fading
	 */

	private static byte fadeState = 0;

	private static int fadeCommand = Command.NOTHING;

	private static int fadeType = 0;

	private static int fadeStep = 0;

	private static int fadeMax = 0;

	private static Menu[] menuStack = new Menu[2];

	private static byte menuBottom = -1;

	private static byte menuTop = -1;

	private static Image hg_backbuffer;

	private static Graphics hg_g;

	private static long cheatCode = 0;

	private static String[] userMsg;

	private static int userMsgID = -1;

	private static boolean userMsgIsClickable;

	private static boolean userMsgIsCritical;

	public void incCurrentAlternatePauseTimeout(int time) {
		// nothing to do here
	}
	
	/**
	 * Gets the byte value of the option at the given index.
	 * 
	 * @param index
	 *            The option.
	 * @return byte value of the option.
	 */
	public static byte getOption(int index) {
		// Options load lazily from record store 0: a length byte, then that many option bytes. The
		// array always has at least 9 entries, so indices 0..8 stay valid even if fewer were
		// stored. A read failure falls back to the defaults.
		if (options == null) {
			// read from record store
			if (Util.doesRecordStoreExist(0)) {
				try {
					DataInputStream dis = Util
							.readRecordStore(0);
					byte len = dis.readByte();
					// allocate room for at least 9 options
					options = new byte[len >= Options.COUNT ? len : Options.COUNT];
					dis.read(options, 0, len);
				} catch (Throwable t) {
					handleError(t, "getOption(" + index
							+ ")#read from RS");
					options = null;
				}
			}
			// use default values if not loaded
			if (options == null) {
				options = MenuImpl.loadDefaultOptions();
			}
		}
		// option 6 is vibration
		if (index == Options.VIBRATION
				&& !FrameworkWrapper.isVibraSupported()) {
			return 0;
		}
		return options[index];

	}

	/**
	 * Sets the option at the given index to the given value.
	 * 
	 * @param index
	 *            the index of the option.
	 * @param value
	 *            the new value.
	 */
	public static void setOption(int index, int value) {
		// Loads the options first so the writes below never hit a null array.
		if (options == null) {
			getOption(index);
		}
		if (index == Options.VIBRATION) {
			if (!FrameworkWrapper.isVibraSupported()) {
				options[index] = 0;
			} else {
				options[index] = (byte) value;
			}
		} else {
			options[index] = (byte) value;
		}
	}

	/**
	 * Writes the options stored in the options array to the default record
	 * store.
	 */
	public static void writeOptions() {
		// write to record store

		try {
			DataOutputStream dos = Util
					.writeRecordStore(0);
			// The layout must match getOption's reader: a length byte followed by the option
			// bytes.
			dos.write(Options.COUNT);
			dos.write(options, 0, Options.COUNT);
			Util.flushRecordStore();
		} catch (Throwable t) {
			handleError(t, "writeOptions()");
		}
	}

	/**
	 * Stores the current options for later restore.
	 */
	public static void backupOptions() {
		// Command 4099 copies this backup back and sets it to null, so a new backup is needed
		// before each edit session.
		if (optionsBackup == null) {
			optionsBackup = new byte[Options.COUNT];
		}
		System.arraycopy(options, 0, optionsBackup, 0, options.length);
	}

	/**
	 * Global storage for the game settings / options. Filled by call to
	 * getOption the first time an option is accessed.
	 */
	private static byte[] options;

	private static byte[] optionsBackup;

	public HG() {
		instance = this;

		// setup different settings/size for different display densities
		setupDensityValues();

		InAppBilling purchaseManager = InAppBilling.getInstance();
		
		// initialize device-specific purchase management service
		purchaseManager.init();

		// bring up ad view
		boolean supportsAds = J2MEActivity.getInstance().getPackageName().contains("free");
		// Ads are considered only for package names containing "free". Option 8 keeps the
		// remove_ads purchase across starts; onPurchaseStateChanged sets it. It is checked before
		// the billing service is asked.
		if(supportsAds) {
			// option 8 is set to 1 once "remove_ads" has been bought -> in that case don't show ads
			if(getOption(8) == 1) {
				supportsAds = false;
			}	
		}
		
		if (supportsAds) {			
			if(!purchaseManager.isItemPurchased("remove_ads")) {
				hasFloatingAdView = true;
				RelativeLayout floating;
				floating = new RelativeLayout(J2MEActivity.getInstance());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, AdManager.getAdHeight("MyAds"));
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				floating.setLayoutParams(params);
				// The container is later found only through R.id.ad (hide, show, remove), so this
				// id must stay.
				floating.setId(R.id.ad);
				floating.setVisibility(View.VISIBLE);
				floating.bringToFront();
				((RelativeLayout) J2MEActivity.getInstance().findViewById(
						R.id.game_layout)).addView(floating);
				Main.getApplicationInstance().setLayout(floating);
				// Note: we don't keep a reference to floating, but access it using J2MEActivity.getInstance().findViewById(R.id.ad)
			}
		}
	}

	/**
	 * Looked up by name on the decor view's parent at runtime. If the method is missing, the
	 * exception is logged and the touchpad is left as it is.
	 */
	private void setProcessTouchpadAsPointer(boolean value) {
		try {
			View view = J2MEActivity.getInstance().getWindow().getDecorView()
					.getRootView();
			if (view != null) {
				ViewParent vp = view.getParent();
				if (vp != null) {
					Method method = vp.getClass().getMethod(
							"setProcessPositionEvents", boolean.class);
					method.invoke(vp, value);
				}
			}
		} catch (Exception e) {
			Log.e("TattooTycoon", "Unable to set processTouchpadAsPointer!", e);
		}
	}

	private void initialize() {
		// setup
		baseResourcesAvailable = false;
		// //////////////////////

		NOW = 0;
		canvas = null;
		error = null;
		errorMessage = null;
		errorScrolling = 0;
		console = new Vector();
		profilerEnabled = false;
		profilerTimes = new int[64];
		profilerPtr = 0;
		profilerMax = 0;
		profilerAvg = 0;
		loadingThread = null;
		paused = false;
		systemState = SYSTEM_STATE_UNKNOWN;
		state = -1;
		currentSplash = null;
		timeout = 0;
		timeoutCommand = Command.NOTHING;
		lastPaintCall = -1;
		fadeState = SCREEN_FADE_DISABLED;
		fadeCommand = Command.NOTHING;
		fadeType = 0;
		fadeStep = 0;
		fadeMax = 0;
		menuStack = new Menu[2];
		menuBottom = -1;
		menuTop = -1;
		cheatCode = 0;

		try {
			// Let the touchpad act as pointer on devices with PSX controls:
			if (J2MEActivity.getInstance().hasPSXControls()) {
				setProcessTouchpadAsPointer(true);
			}

			// Create canvas. Then force size of components that use canvas as the
			// basis for their own size computations:
			canvas = new AndroidCanvas();

			Display.getDisplay(this).setCurrent(canvas);
			Gfx.canvasWidth = canvas.getWidth();
			Gfx.canvasHeight = canvas.getHeight();
			Gfx.canvasHeight = canvas.getHeight();
			Gfx.canvasWidth = canvas.getWidth();
		} catch (Exception e) {
			destroyApp(true);
		}

		// the HUD edge buffer is 2.5% of the screen width / height
		Config.HUD_EDGE_BUFFER_X = Math.round(0.025f * Gfx.canvasWidth);
		Config.HUD_EDGE_BUFFER_Y = Math.round(0.025f * Gfx.canvasHeight);

		// Loader 0 loads the base resources behind the s0 splash. With -1 nothing runs afterwards
		// unless Game.onLoad returns a command.
		load(0, 0, -1);

	}

	// the MIDlet class automatically calls this
	public void startApp() {
		// only initialize once
		if (!alive) {
			alive = true;
			// initialize data
			initialize();

			// option 7 keeps the screen on
			if (getOption(Options.BACKLIGHT) == 1) {
				J2MEActivity.getInstance().getView()
						.setKeepScreenOn(true);
			}
			// start main loop
			run();
		}
	}

	// the MIDlet class automatically calls this
	public void destroyApp(boolean isForced) {
		alive = false;
		notifyDestroyed();
		Main.getInstance().finish();
	}

	// the MIDlet class automatically calls this
	public void pauseApp() {
		setPause(true);
	}

	public void resumeApp() {
		setPause(false);
	}

	/**
	 * Set the game to paused or not paused, depending on pause .
	 * 
	 * @param pause
	 *            if true the game should be paused.
	 */
	public static void setPause(boolean pause) {
		// Ignored until the loading thread has read the graphics tables. A menu keeps its state
		// while paused; other states are re-evaluated so PAUSED is picked.
		if (!baseResourcesAvailable) {
			return;
		}
		if (paused != pause) {
			paused = pause;

			if (paused) {
				// keep the menu state while paused
				if (systemState != SYSTEM_STATE_MENU) {
					systemState = SYSTEM_STATE_UNKNOWN;
				}

				// mute sounds
				Sound.mute();

				// update smartbox text style
				if (state == 0) {
					GameData.setSmartboxTextStyle(2);
					if (Game.pauseBox != null) {
						GameData.fillBoxWithMissionStats(Game.pauseBox, true,
								true, false, false);
					}
				}
				cheatCode = 0;
			} else {
				Sound.resume();
			}
		}
	}

	/**
	 * Sets the game state to the given state.
	 * 
	 * @param nextState
	 *            the next game state.
	 */
	public static void setState(int nextState) {
		// onLeave runs while the old menus still exist. onEnter runs after the stack is cleared,
		// so it can push fresh menus.
		int oldState = state;
		state = nextState;
		Game.onLeave(oldState, nextState);
		int i = menuStack.length;
		while (--i >= 0) {
			menuStack[i] = null;
		}
		menuBottom = menuTop = -1;
		Game.onEnter(nextState, oldState);
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	/**
	 * Gets the current game state.
	 * 
	 * @return the current game state.
	 */
	public static int getState() {
		return state;
	}

	/**
	 * Sets the current menu state to the given state.
	 * 
	 * @param menuState
	 *            the new menu state.
	 */

	public static final void setMenuState(int menuState) {
		setMenuState(menuState, -1, true);
	}

	/**
	 * Sets the current menu state to the given state.
	 * 
	 * @param menuState
	 *            the new menu state.
	 * @param newState
	 *            action must be set to true if the current menu's state should
	 *            be changed, false otherwise.
	 */
	public static final void setMenuState(int menuState, boolean newState) {
		setMenuState(menuState, -1, newState);
	}

	/**
	 * Sets the current menu state to the given state.
	 * 
	 * @param menuState
	 *            the new menu state.
	 * @param parameter
	 *            parameter to pass to the menu command handler.
	 */
	public static final void setMenuState(int menuState, int parameter) {
		setMenuState(menuState, parameter, true);
	}

	/**
	 * Sets the current menu state to the given state.
	 * 
	 * @param menu
	 *            the new menu state.
	 * @param parameter
	 *            parameter to pass to the menu command handler.
	 * @param action
	 *            action must be set to true if the current menu's state should
	 *            be changed, false otherwise.
	 */
	public static final void setMenuState(int menu, int parameter,
			boolean action) {
		// With a menu open, the top menu changes state in place; otherwise a new menu is pushed.
		// Releasing keys keeps a held key from acting in the new state.
		if (menuTop != -1) {
			menuStack[menuTop].setState(menu, parameter, action);
			KeyHandler.releaseAllKeys();
		} else {
			pushMenu(new Menu(menu));
		}
	}

	/**
	 * Push a new menu onto the stack. The menu will be on top.
	 * 
	 * @param menu
	 *            The menu push onto the stack
	 */
	public static final void pushMenu(Menu menu) {

		// The stack grows by one slot when full and never shrinks.
		if (menuTop + 1 == menuStack.length) {
			// allocate 1 more element!
			Menu[] newMenuStack = new Menu[menuStack.length + 1];
			System.arraycopy(menuStack, 0, newMenuStack, 0, menuStack.length);
			menuStack = newMenuStack;
		}

		menuStack[++menuTop] = menu;

		// find the next menu down which has opaque
		menuBottom = menuTop;
		// menuBottom becomes the nearest opaque menu at or below the top, or 0. For example, with
		// [opaque A, B, C] and B and C not opaque, it is 0, and A, B and C are drawn.
		while (!menuStack[menuBottom].opaque && menuBottom > 0) {
			menuBottom--;
		}

		menu.init(false);
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	public static final boolean isMenuActive() {
		return menuTop > -1;
	}

	public static final Menu getActiveMenu() {
		return menuTop > -1 ? menuStack[menuTop] : null;
	}

	public static final void clearMenuStack() {
		menuTop = -1;
		for (int i = 0; i < menuStack.length; ++i) {
			menuStack[i] = null;
		}
	}

	public static final void popMenu() {
		if (menuTop > -1) {
			// onLeaveMenu sees the menu while it is still on the stack.
			MenuImpl.onLeaveMenu(menuStack[menuTop], menuStack[menuTop].state);

			menuStack[menuTop] = null;
			menuTop--;
		}

		// find the next menu down which has opaque
		menuBottom = menuTop;

		// menuBottom > 0 is tested first, so an empty stack (-1) never indexes the array.
		while (menuBottom > 0 && !menuStack[menuBottom].opaque) {
			menuBottom--;
		}

		// reload the menu we return to, its data may have changed
		if (menuTop > -1) {
			menuStack[menuTop].reload(true);
		}
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	/**
	 * Starts the loading of the given loader type. The loading will be done in
	 * it's own thread. The parameter is optional and depends on the loader
	 * type. (Use -1 for no parameter.)
	 * 
	 * @param loader
	 *            the loader type to load.
	 * @param parameter
	 *            optional parameter.
	 * @param commandOnFinish
	 *            optional command that will be executed when loading is
	 *            finished.
	 */
	public static void load(int loader, int parameter, int commandOnFinish) {
		// Each splash shows for 3000 ms, and state 0 is the first splash index. Without s0 there
		// is no splash and loading proceeds.
		if (loader == 0) {
			try {
				currentSplash = Image
						.createImage(R.drawable.s0);

				timeout = 3000;
				state = 0;
			} catch (Exception e) {
				// no splash available
			}
		}
		loadingThread = new LoadingThread(loader, parameter, commandOnFinish);
		loadingThread.start();
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	/**
	 * Updates the loading progress to the value given in percent.
	 * 
	 * @param progress
	 *            current loading progress in percent.
	 */
	public static void updateLoadingProgress(int progress) {
		// Called from the loading thread. The yield lets the main loop draw the progress. Does
		// nothing when no load is running.
		if (loadingThread != null) {
			loadingThread.progress = progress;
			Thread.yield();
		}
	}

	/**
	 * Handles the given command. This method is used for all kind of commands,
	 * like menu commands etc.
	 * 
	 * @param cmd
	 *            the command code.
	 * @param parameter
	 *            a parameter for the command-related function.
	 */
	public static void handleCommand(int cmd, int parameter) {
		if (cmd == Command.NOTHING) {
			return;
		}

		// A command keeps its target in bits 12-15 and its parameter in bits 0-11. For example,
		// 0x5003 pushes a menu with state 3, and CMD_AFTER_APP_LOADING (0x1801) falls under
		// CMD_TARGET_SYSTEM because 0x1801 & 0xF000 is 0x1000.
		int target = cmd & 0xF000;
		int cmdParam = cmd & 0x0FFF;

		try {
			switch (target) {
			case CMD_TARGET_SYSTEM:
				// System commands are matched on the full code, not on cmdParam. 4098 is 0x1002,
				// 4099 is 0x1003, 4100 is 0x1004, 4101 is 0x1005, 4103 is 0x1007 and 4104 is
				// 0x1008.
				switch (cmd) {
				case Command.EXIT: // exit game
					instance.destroyApp(false);
					break;
				case Command.SCRIPT_DBG_ACK: // script succeeded
					ScriptEngine.debugScriptAck(true);
					break;
				case Command.SCRIPT_DBG_SKIP: // script failed
					ScriptEngine.debugScriptAck(false);
					break;
				case Command.BACK: // menu back
					if (menuTop != -1) {
						menuStack[menuTop].back();
					}
					break;
				case Command.RESTORE_OPTIONS: // discard option changes
					// restore options
					System.arraycopy(optionsBackup, 0, options, 0,
							optionsBackup.length);
					optionsBackup = null;

					// make sure that the music is muted if necessary
					if (getOption(Options.SOUND_VOLUME_BGM) <= 0) {
						int muteSound = Sound.getPlayingSound();
						if (muteSound >= 0) {
							Sound.stop(muteSound);
						}
					}
					Sound.updateOptions();
					Device.updateOptions();
					getActiveMenu().back();
					break;
				case CMD_AFTER_APP_LOADING:
					currentSplash = null;
					Game.onStartApplication();
					break;
				case Command.SAVE_OPTIONS: // save options and go back
					for (int i = getActiveMenu().getMenuItemCount(); --i >= 0;) {
						int[] item = getActiveMenu().getMenuItem(i);
						// option items store the option index at 5 and the value at 7
						if (item[MenuDef.ITEM_ATTRIBUTE_TYPE] == MenuDef.ITEM_TYPE_CHECKBOX
								&& item[MenuDef.ITEM_CHECKBOX_ATTRIBUTE_OPTION] != -1) {
							setOption(item[MenuDef.ITEM_CHECKBOX_ATTRIBUTE_OPTION],
									item[MenuDef.ITEM_CHECKBOX_ATTRIBUTE_CHECKED]);
						}
					}

					Sound.updateOptions();
					Device.updateOptions();
					writeOptions();
					getActiveMenu().back();
					break;
				}
				break;
			case CMD_TARGET_LOADING:
				load(cmdParam, parameter, -1);
				break;
			case CMD_TARGET_STATE:
				setState(cmdParam);
				break;
			case CMD_TARGET_SET_MENU:
				setMenuState(cmdParam, parameter);
				break;
			case CMD_TARGET_PUSH_MENU:
				Menu newMenu = new Menu();
				newMenu.setState(cmdParam, parameter);
				pushMenu(newMenu);
				break;
			// Any other target, including 0, goes to the active menu if there is one and then
			// always to Game. A top menu of style 3 is popped before the command is passed on.
			default:
				// If a menu still exists and the pause menu is shown the menu
				// will be closed.
				if (isMenuActive()) {
					if (getActiveMenu().style == 3) {
						popMenu();
					}
					MenuImpl.onCommand(getActiveMenu(), cmd, parameter);
				}

				Game.onCommand(cmd, parameter);
				break;
			}
		} catch (Throwable t) {
			handleError(t, "HG.handleCommand(0x" + Integer.toHexString(cmd)
					+ ", " + parameter + ")");
		}
	}

	public static void handleJoystickMove(int id, float dir, float speed, float x, float y) {
		Game.onJoystickMoved(id, dir, speed, x, y);
	}
	
	public static void handleJoystickRelease(int id, float x, float y) {
		Game.onJoystickReleased(id, x, y);
	}

	public static void handleJoystickPress(int id, float x, float y) {
		Game.onJoystickPressed(id, x, y);
	}
	
	/**
	 * Handles a key press, not only with repeat option. Returns true if an
	 * operation was executed, false otherwise.
	 * 
	 * @param keyCode
	 *            the key code which was pressed.
	 * @param repeat
	 *            a flag which tells if this event should be executed as a
	 *            repeat event.
	 * @param holding
	 *            true if the key is being held.
	 * @return true if the key press has been handled, false otherwise.
	 */
	public static boolean handleKeyPress(int keyCode, boolean repeat,
			boolean holding) {
		boolean handled = false;
		try {
			switch (systemState) {
			case SYSTEM_STATE_PAUSED:
				if (keyCode == 1) {
					instance.resumeApp();
					handled = true;
				} else if (keyCode >= 10
						&& keyCode <= 19) {
					// number keys extend the cheat code
					cheatCode = (cheatCode << 4) | (keyCode - 10);
					Game.onCheatCode(cheatCode);
				}
				break;
			case SYSTEM_STATE_FADING:
				// Key 0 skips the fade. If skipped while fading out, the pending command still
				// runs, so the transition is not lost.
				if (keyCode == 0 && !holding) {
					if (fadeState == SCREEN_FADE_OUT) {
						handleCommand(fadeCommand, 0);
					}
					fadeState = SCREEN_FADE_DISABLED;
					Game.onScreenFadeFinished(fadeType);
					handled = true;
				}
				break;
			case SYSTEM_STATE_GAME:
				if (keyCode == 1) {
					instance.pauseApp();
					handled = true;
				} else {
					handled = Game.onKeyPressed(keyCode, repeat, holding);
				}
				break;
			case SYSTEM_STATE_MENU:
				handled = menuStack[menuTop].handleKeyPress(keyCode, repeat,
						holding);
				break;
			case SYSTEM_STATE_USER_NOTIFY:
				if (keyCode == 0) {
					if (userMsgIsCritical) {
						handleCommand(Command.EXIT, 0);
					} else {
						if (userMsgIsClickable) {
							resetUserMessage();
						}
					}
				}
				break;
			case SYSTEM_STATE_SPLASH:
				if (keyCode == 0) {
					timeout = 0;
				}
				break;
			}
		} catch (Throwable t) {
			handleError(t, "HG.handleKeyPress(" + keyCode + ", " + holding + ")");
		}
		return handled;
	}

	/**
	 * Handles a key release. Returns true if the key release was handled, false
	 * otherwise.
	 * 
	 * @param keyCode
	 *            the key code which has been released.
	 * @return true if the key release has been handled, false otherwise.
	 */
	public static boolean handleKeyRelease(int keyCode) {
		boolean handled = false;

		try {

			switch (systemState) {
			case SYSTEM_STATE_GAME:
				handled = Game.onKeyReleased(keyCode);
				break;
			}
		} catch (Throwable t) {
			handleError(t, "HG.handleKeyRelease(" + keyCode + ")");
		}
		return handled;
	}

	/**
	 * Handles a pointer press. The coordinates are screen / canvas coordinates.
	 * 
	 * 
	 * @param x
	 *            screen coordinate x.
	 * @param y
	 *            screen coordinate y.
	 */
	public static boolean handlePointerPressed(int x, int y, boolean isOverGUI, boolean isDel) {
		boolean handled = true;
		try {
			switch (systemState) {
			case SYSTEM_STATE_GAME:
				handled = Game.onPointerPressed(x,  y, isOverGUI, isDel);
				break;

			case SYSTEM_STATE_ERROR:
			case SYSTEM_STATE_CONSOLE:
				// Any press dismisses the error or console screen.
				systemState = SYSTEM_STATE_UNKNOWN;
				errorMessage = null;
				error = null;
				break;

			case SYSTEM_STATE_MENU:
				handled = menuStack[menuTop].onPointerPressed(x, y, isOverGUI);
				break;

			case SYSTEM_STATE_PAUSED:
				if (!Pointer.checkOnCheatMenu(x, y)) {
					if (isOverGUI) {
						instance.resumeApp();
					}
				}
				break;
			case SYSTEM_STATE_SPLASH:
				timeout = 0;
				break;
			case SYSTEM_STATE_USER_NOTIFY:
				if (userMsgIsCritical) {
					handleCommand(Command.EXIT, 0);
				} else if (userMsgIsClickable) {
					resetUserMessage();
				}
				break;
			}

			
		} catch (Throwable t) {
			handleError(t, "HG.handlePointerPressed(" + x + ", " + y + ", "
					+ isOverGUI + ")");
		}

		return handled;
	}

	/**
	 * Handles a pointer hold event.
	 * 
	 * @param x
	 *            screen coordinate x.
	 * @param y
	 *            screen coordinate y.
	 */
	public static boolean handlePointerHold(int x, int y) {
		if (systemState == SYSTEM_STATE_GAME) {
			return Game.onPointerHold(x, y);
		}

		return true;
	}

	/**
	 * Handles the pointer move. The coordinates are screen / canvas
	 * coordinates.
	 * 
	 * @param x
	 *            new x coordinate of pointer.
	 * @param y
	 *            new y coordinate of pointer.
	 * @param oldX
	 *            old x coordinate of pointer.
	 * @param oldY
	 *            old y coordinate of pointer.
	 */
	public static boolean handlePointerMove(int x, int y, int oldX, int oldY) {
		boolean handled = true;
		try {
			switch (systemState) {
			case SYSTEM_STATE_GAME:
				handled = Game.onPointerMove(x, y, oldX, oldY);
				break;
			case SYSTEM_STATE_MENU:
				handled = menuStack[menuTop].onPointerMove(x, y, oldX, oldY);
				break;
			}

		} catch (Throwable t) {
			handleError(t, "HG.handlePointerMove(" + x + ", " + y + ", " + oldX
					+ ", " + oldY + ")");
		}

		return handled;
	}

	/**
	 * Handles a pointer release. The coordinates are screen / canvas
	 * coordinates.
	 * 
	 * 
	 * @param x
	 *            screen coordinate x.
	 * @param y
	 *            screen coordinate y.
	 */
	public static void handlePointerReleased(int x, int y) {
		try {
			if (systemState == SYSTEM_STATE_GAME) {
				Game.onPointerReleased(x, y);
			}
		} catch (Throwable t) {
			handleError(t, "HG.handlePointerReleased(" + x + ", " + y + ")");
		}
		// The flag is cleared on every release, whatever the system state.
		if(MenuImpl.isFaceBookPressed) {
			MenuImpl.isFaceBookPressed = false;
		}
	}

	public static void handleSizeChanged(int canvasWidth, int canvasHeight) {
		Gfx.canvasWidth = canvasWidth;
		Gfx.canvasHeight = canvasHeight;
		
		Game.centerX = Gfx.canvasWidth/2 - DrawFunctions.tileSizeX/2;
		Game.centerY = Gfx.canvasHeight/2 - DrawFunctions.tileSizeX/2;
		Pointer.initPointerBox();
	}

	public static void switchProfiler() {
		logMessage("### switch profiler");
		profilerEnabled = !profilerEnabled;
	}

	public static void switchConsole() {
		logMessage("### switch console");
		systemState = SYSTEM_STATE_CONSOLE;
	}

	public static void handleError(Throwable t, String reason) {
	}

	public static void sleep(long millisec) {
		try {
			Thread.sleep(millisec);
		} catch (Exception e) {
			handleError(e, null);
		}
	}

	/**
	 * Returns true if the game is currently paused, false otherwise.
	 * 
	 * @return true if the game is paused, false otherwise.
	 */
	public static boolean isPaused() {
		return paused;
	}

	/**
	 * Registers a timeout for the given command. The timeout must be greater
	 * than 0. After the timeout has been passed, the command will be executed.
	 * 
	 * @param time
	 *            time in [ms].
	 * @param command
	 *            the command to execute after the timeout.
	 * @return true if a timeout has been added, false if there is already a
	 *         timeout registered.
	 */
	public static boolean registerTimeout(int time, int command) {
		// Only one timeout can be pending. The countdown runs only in SYSTEM_STATE_GAME and shares
		// the timeout field with the splash countdown.
		if (timeout == 0) {
			timeout = time;
			timeoutCommand = command;
			return true;
		}
		return false;
	}

	public static void fadeScreen(int type, int commandOnFinish) {
		fadeType = type;
		fadeCommand = commandOnFinish;
		fadeState = SCREEN_FADE_OUT;
		fadeMax = Game.initFade(type, 1);
		fadeStep = 0;
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	/**
	 * Tries to maintain the regular framerate specified in Config.
	 */
	private void padFrameTime() {
		endTime = System.currentTimeMillis();
		// Sleeps for the rest of Config.DELAY. For example, with DELAY 50 and a 30 ms frame it
		// sleeps 20 ms. Longer frames do not sleep.
		if (endTime - startTime < Config.DELAY) {
			sleep(Config.DELAY - (endTime - startTime));
		}
		startTime = System.currentTimeMillis();
	}

	/**
	 * Priority: a pending user message overrides everything. GAME, CONSOLE and DIA_SHOW are kept
	 * until some call resets systemState to -1. Otherwise the order is loading, splash, paused,
	 * fading, menu, game. Many setters write -1 just to force this re-evaluation on the next
	 * frame.
	 */
	private void maintainSystemState() {
		// check for user notification,
		// this is highest priority
		if (userMsgID != -1) {
			systemState = SYSTEM_STATE_USER_NOTIFY;
		} else {
			switch (systemState) {
			case SYSTEM_STATE_GAME:
				return;
			case SYSTEM_STATE_CONSOLE:
				return;
			case SYSTEM_STATE_DIA_SHOW:
				return;
			default:
				// check state splash
				if (loadingThread != null) {
					systemState = SYSTEM_STATE_LOADING;
				} else if (currentSplash != null) {
					// Timeouts count milliseconds, reduced by DELAY / FRAME_MULTIPLIER each frame.
					// Loading is checked first, so splash images only advance after the loading
					// thread has been collected.
					timeout -= Config.DELAY / Config.FRAME_MULTIPLIER;
					if (timeout <= 0) {
						timeout = 3000;
						try {
							// During the splash, state is used as the image index: s0 comes from
							// load(0), then "/s1.png", "/s2.png" and so on, about 3000 ms each.
							// The first missing image ends the sequence, clears the timeout, resets
							// state to -1 and fires CMD_AFTER_APP_LOADING.
							currentSplash = Image.createImage("/s" + (++state) + ".png");
						} catch (Exception e) {
							timeout = 0;
							currentSplash = null;
							state = -1;
							handleCommand(CMD_AFTER_APP_LOADING, 0);
							return;
						}
					}
					systemState = SYSTEM_STATE_SPLASH;
				} else if (paused) {
					systemState = SYSTEM_STATE_PAUSED;
				} else if (fadeState != SCREEN_FADE_DISABLED) {
					systemState = SYSTEM_STATE_FADING;
				} else {
					if (menuTop != -1) {
						systemState = SYSTEM_STATE_MENU;
					} else {
						systemState = SYSTEM_STATE_GAME;
					}
				}
			}
		}
	}

	/**
	 * The main game loop method. It will perform the standard steps of a
	 * thread: sleep, calculate, paint, calculate, ... sleep etc.
	 */
	public void run() {
		try {
			padFrameTime();
			maintainSystemState();
			if (!paused) {
				// NOW advances by a fixed DELAY per frame, not by the measured time, and is frozen
				// while paused.
				NOW += Config.DELAY;
			}

			// check key states
			KeyHandler.processKeys();
			// do calculations
			switch (systemState) {
			case SYSTEM_STATE_FADING:
				// fadeState doubles as the per-frame step: +1 while fading out, -1 while fading
				// in. With fadeMax 10, fade-out runs fadeStep 1..11 and the command fires on step
				// 11. Fade-in then restarts at the value Game.initFade returns and ends once
				// fadeStep drops below 0.
				fadeStep += fadeState;
				if (fadeState == SCREEN_FADE_OUT) {
					if (fadeStep > fadeMax) {
						handleCommand(fadeCommand, 0);
						// Cleared before switching to fade-in so the command runs only once.
						// handleCommand ignores -1.
						fadeCommand = Command.NOTHING;
						fadeState = SCREEN_FADE_IN;
						fadeStep = fadeMax = Game
								.initFade(fadeType, fadeState);
					}
				} else {
					if (fadeStep < 0) {
						fadeState = SCREEN_FADE_DISABLED;
						Game.onScreenFadeFinished(fadeType);
					}
				}
				break;

			case SYSTEM_STATE_GAME:
				if (timeout != 0) {
					timeout -= Config.DELAY / Config.FRAME_MULTIPLIER;
					if (timeout <= 0) {
						timeout = 0;
						handleCommand(timeoutCommand, 0);
					}
				}
				Game.onRun();
				break;

			case SYSTEM_STATE_LOADING:
				if (loadingThread != null && !loadingThread.isAlive()) {
					// The finish command runs on the main loop thread, not the loader thread. The
					// field is cleared afterwards so the next maintainSystemState moves past
					// LOADING.
					handleCommand(loadingThread.command, loadingThread.parameter);
					
					// Resume after the command has been executed
					instance.resumeApp();
					loadingThread = null;
				}
				break;

			case SYSTEM_STATE_MENU:
				if (isMenuActive()
						&& menuTop != -1 && menuTop < menuStack.length) {
					MenuImpl.onRun(menuStack[menuTop]);
				}
				break;
			}

			// update sound queue and sounds
			Sound.updateQueue();
			Sound.updateSounds();

			Thread.yield();
		} catch (Throwable t) {
			handleError(t, "HG.run()");
		}

		// Commands handled during this frame may set systemState back to -1. Running again at once
		// resolves the new state before anything is painted. Otherwise the loop reschedules itself
		// through callSerially and a repaint.
		if (alive) {
			// only repaint if the system state isn't "unknown".
			// otherwise run again right away to determine the state.
			if (systemState != SYSTEM_STATE_UNKNOWN) {
				Display.getDisplay(this).callSerially(this);
				canvas.repaint();
			} else {
				run();
			}
		}

	}

	/**
	 * The paint method. Will depend on demo and game states.
	 * 
	 * @param g
	 *            the graphics object to draw on.
	 */
	public static void paint(Graphics g) {
		try {

			switch (systemState) {

			case SYSTEM_STATE_FADING:
			case SYSTEM_STATE_MENU:
			case SYSTEM_STATE_DIA_SHOW:
			case SYSTEM_STATE_GAME:
				paintScreen(g);
				break;
			case SYSTEM_STATE_USER_NOTIFY:
				drawUserMessage(g);
				break;
			case SYSTEM_STATE_LOADING:
				if (loadingThread != null) {
					Game.drawLoadingScreen(g, loadingThread.loader,
							loadingThread.progress);
				}
				break;
			case SYSTEM_STATE_PAUSED:
				Game.drawPauseScreen(g);
				break;
			case SYSTEM_STATE_SPLASH:
				Gfx.clearScreen(g, Gfx.getColor(state));
				// anchor 3: centered horizontally and vertically
				g.drawImage(currentSplash, Gfx.canvasWidth / 2, Gfx.canvasHeight / 2, 3);
				break;
			}
		} catch (Throwable t) {
			handleError(t, "HG.paint()");
		}
	}

	public static void paintScreen(Graphics g) {
		if (menuTop != -1) {
			// An opaque bottom menu draws its own background instead of the game screen. The fade
			// overlay is always drawn last, on top.
			if (menuStack[menuBottom].opaque) {
				MenuImpl.drawMenuBackground(g, menuStack[menuBottom]);
			} else {
				Game.drawGameScreen(g);
			}
			for (int i = menuBottom; i <= menuTop; i++) {
				MenuImpl.drawMenu(g, menuStack[i]);
			}
			MenuImpl.drawMenuForeground(g, menuStack[menuTop]);
		} else {
			Game.drawGameScreen(g);
		}
		if (fadeState != SCREEN_FADE_DISABLED) {
			Game.drawScreenFade(g, fadeType, fadeStep, fadeMax, fadeState);
		}
	}

	public static Image getSplash() {
		return currentSplash;
	}

	public static void initUserMessage(int textID, boolean critical,
			boolean clickable) {
		// A pending critical message cannot be replaced by a non-critical one; the critical one is
		// kept.
		if (userMsgIsCritical && !critical) {
			textID = userMsgID;
			clickable = userMsgIsClickable;
			critical = userMsgIsCritical;
		}
		userMsgIsCritical = critical;
		userMsgID = textID;
		userMsgIsClickable = clickable;
		userMsg = Language.breakLines(Language.get(textID), Font
				.getDefaultFont(), Gfx.canvasWidth - 5);

		// Pauses the game and switches state at once, without waiting for the next frame.
		setPause(true);
		systemState = SYSTEM_STATE_USER_NOTIFY;
	}

	public static void resetUserMessage() {
		userMsg = null;
		// With userMsgID at -1, maintainSystemState leaves USER_NOTIFY on the next frame.
		userMsgID = -1;
		userMsgIsClickable = false;
	}

	/**
	 * Draws the current user message.
	 * 
	 * @param g
	 *            graphics object to draw the message on.
	 */
	public static void drawUserMessage(Graphics g) {
		Gfx.clearScreen(g, 0);
		if (userMsg != null) {
			Font defaultFont = Font.getDefaultFont();
			int h = defaultFont.getHeight();
			// Centers the block vertically. For example, a 480 px canvas, 20 px font and 3 lines
			// give y = (480 - 60) / 2 = 210. Anchor 17 is HCENTER | TOP.
			int y = (((Gfx.canvasHeight + (h * userMsg.length * -1)) / 2));

			for (int i = 0; i < userMsg.length; i++) {
				Gfx.drawString(g, Gfx.canvasWidth / 2, y, userMsg[i],
						-1, 17, 1,
						0xFFFFFF, 0);
				y += h;
			}
		}
	}

	/**
	 * A thread class to handle loading game data so as not to block the main
	 * loop.
	 */
	private static class LoadingThread extends Thread {

		protected int loader;
		protected int parameter;
		protected int progress = 0;
		protected int command;

		protected LoadingThread(int loader, int parameter, int command) {
			this.loader = loader;
			this.parameter = parameter;
			this.command = command;
		}

		/**
		 * Runs off the main loop. For loader 0, baseResourcesAvailable turns true after the
		 * graphics tables and before sound, and from then on setPause takes effect.
		 */
		public void run() {
			try {
				if (loader == 0) {
					// initialize keyhandler
					KeyHandler.init();

					// read language file
					Language.init();

					// read graphics
					Gfx.readGraphicsTable(HG.getDensityDirectory()
							+ "/gt");
					Gfx.readGraphicsTable("/c");
					Gfx.readGraphicsTable("/f");

					baseResourcesAvailable = true;

					// init sound engine
					Sound.readSoundTable();
					Sound.init();

					HG.logMessage("Loading: Language.updateGroups");
					Language.updateGroups();
					HG.logMessage("Loading: Menu.readMenuTable");
					Menu.readMenuTable();
				}
				HG.logMessage("Loading: Game.onLoad");
				// keep the current command unless onLoad returns a new one
				int onLoadCommand = Game.onLoad(loader, parameter);
				if (onLoadCommand != Command.NOTHING) {
					command = onLoadCommand;
				}

				HG.logMessage("Loading: Gfx.loadImages");
				Gfx.loadImages(true);

				// Loader 3 skips sound loading.
				if (loader != 3) {
					HG.logMessage("Loading: Sound.loadSounds");
					Sound.loadSounds();
				}

				progress = 100;

				// The main loop waits for this thread to end, so the 100% progress can still be
				// drawn during this pause.
				HG.sleep(200);

				// the game can now react on the finished loading
				Game.onLoadingFinished(loader, parameter);

				System.gc();
				lastPaintCall = -1;
				// Restarts frame timing so padFrameTime does not count the load time.
				instance.startTime = System.currentTimeMillis();
			} catch (Throwable t) {
				// A failed load runs no finish command.
				command = -1;
                HG.logError(t.getMessage());
				HG.handleError(t, "LoadingThread.run");
			}

		}
	}
	
	public static void hideAdmobView() {
		// Only on devices with PSX controls and a floating ad. The flag flips on the calling
		// thread; the views change on the UI thread. Each view may be absent, for example after
		// the purchase removed it.
		if (J2MEActivity.getInstance().hasPSXControls() && adViewsVisible && hasFloatingAdView) {
			adViewsVisible = false;
			J2MEActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View view = J2MEActivity.getInstance().findViewById(R.id.ad);
					if (view != null) {
						view.setVisibility(View.INVISIBLE);
					}
					view = J2MEActivity.getInstance().findViewById(R.id.ad_background);
					if (view != null) {
						view.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	public static int adMobOffset() {
		// The border applies only while the ads are visible.
		return adViewsVisible ? adMobBorder
				: 0;
	}

	public static boolean adViewsVisible = true;

	public static void showAdmobView() {
		if (J2MEActivity.getInstance().hasPSXControls() && !adViewsVisible && hasFloatingAdView) {
			adViewsVisible = true;
			J2MEActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View view = J2MEActivity.getInstance().findViewById(R.id.ad);
					if (view != null) {
						view.setVisibility(View.VISIBLE);
					}
					view = J2MEActivity.getInstance().findViewById(R.id.ad_background);
					if (view != null) {
						view.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	public static int adMobBorder = 0;

	public static boolean hasFloatingAdView = false;
	

	protected void setupDensityValues() {
		Font.setFontDimensions(16, 22, 28);
		
		int density = J2MEActivity.getInstance().getDensity();
		// 240 and 320 get the hdpi values and 120 the ldpi ones. 160 and every other density use
		// the defaults. For example, SCALE 9 gives a click tolerance of 54 and softkeys of 81x81.
		switch (density) {
			default: {	// ~= mdpi and others
				Config.SCALE = 6; 
				Menu.SELECTOR_OFFSET = 5;
			} break;
			case 320:
			case 240: {	// ~= hdpi
				Config.SCALE = 9; 
				Menu.SELECTOR_OFFSET = 12;
			} break;
			case 120: {	// ~= ldpi
				Config.SCALE = 4;
				Menu.SELECTOR_OFFSET = 3;
			} break;
		}
		Config.POINTER_CLICK_TOLERANCE = Config.SCALE * 6;
		Config.POINTER_SOFTKEY_WIDTH = Config.SCALE * 9;
		Config.POINTER_SOFTKEY_HEIGHT = Config.SCALE * 9;
		Config.WA_EXTENDED_PAUSEBUTTON = Config.SCALE * 6;
}

	@Override
	public void navigationShown() {
		Game.onKeyboardShown();
	}

	@Override
	public void navigationHidden() {
		Game.onKeyboardHidden();
	}	
	
	public static void purchaseRemoveAds() {
		InAppBilling.getInstance().requestPurchase(
				"remove_ads", null);
	}

	public static NSDictionary getMidletConfiguration() {
		NSDictionary config = new NSDictionary();
		config.setObject("adPosition", 1);
		return config;
	}

	public static void onPurchaseStateChanged(String productIdentifier) {
		if ("remove_ads".equals(productIdentifier)) {
			// remove floating ad view.
			AdManager.dispose("MyAds");
			// Saved at once so the next start skips ads even before billing is queried.
			setOption(8, 1);
			writeOptions();

			// View changes must run on the UI thread.
			J2MEActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View view = J2MEActivity.getInstance().findViewById(R.id.ad);
					if (view != null) {
						// hide the view, then remove it from its parent
						view.setVisibility(View.GONE);
						ViewGroup parent = (ViewGroup)view.getParent();
						parent.removeView(view);
					}
				}
			});
			
			// refresh the visible menus
			reloadMenu();
		}
	}

	public static void reloadMenu() {
		if (menuStack != null) {
			for (int i = menuBottom; i <= menuTop; i++) {
				// Skips the loop when menuBottom is -1.
				if(i >= 0 && i < menuStack.length)
					menuStack[i].reload(true);
			}
		}
	}
	
	public static void logError(String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logMessage(String message) {
    }

    /**
     * Shows the options dialog on the UI thread.
     */
    public static void showOptionsDialog() {
		Main.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Main.getInstance().showDialog(1);
			}
		});
    }
    
	@Override
	public boolean onPrepareOptionsMenu(Activity activity, android.view.Menu menu) {
		return false;	}

	@Override
	public boolean onCreateOptionsMenu(Activity activity, android.view.Menu menu) {
		return false;	
	}

	@Override
	public boolean onOptionsItemSelected(Activity activity, MenuItem item) {
		return false;	}	
	
	
	/**
	 * Global setting whether the game has been initialized with success or has
	 * died in an early stage.
	 */
	private static boolean alive;

	public static String getDensityDirectory() {
		int density = J2MEActivity.getInstance().getDensity();
	    // Ranges here, unlike setupDensityValues: 320 and 480 map to /hdpi, 160 and 213 to /mdpi,
	    // and 120 to /ldpi.
	    if(density >= 240) {
	    	return "/hdpi";
	    }
	    if(density >= 160) {
	    	return "/mdpi";
	    }
        return "/ldpi";
	}	
	
	public static void onFacebookClicked() {
		if(Configuration.getFeature("facebook") != null) {
			J2MEActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, 
				    Uri.parse("http://www.social.example/studio")));		
		}
	}	

}
