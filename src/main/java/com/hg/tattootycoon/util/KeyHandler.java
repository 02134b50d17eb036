package com.hg.tattootycoon.util;

import android.view.MotionEvent;

import com.hg.j2me.lcdui.Canvas;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;

/*
 * Handles all input events (key & pointer)
 * Provides custom key/pointer event processing
 * Input event data is relayd to HG if required
 * 
 */
public final class KeyHandler
{
//#######################################################################################
// VARIABLES
//#######################################################################################
	
	/** Queue for incoming joystick events coming from Canvas event dispatcher threads */
	private static final Canvas.PointerData[][] mJoystickEvents = new Canvas.PointerData[KeyHandler.JOYSTICK_PADS_NUMBER][KeyHandler.JOYSTICK_EVENT_QUEUE_SIZE];
	/** Processable queue for joystick events*/
	private static Canvas.PointerData[][] mJoystickEventsQueue = null;
	/** Size of the mJoystickEvents queue per joypad */
	private static int[] mJoystickEventsSize = new int[KeyHandler.JOYSTICK_PADS_NUMBER];
	/** Lock for the joystick event storage queue */
	private static final Object mJoystickEventsLock = new Object();
	/** Last processed event by joystick (on joy pad given)*/
	private static Canvas.PointerData mJoystickLastEvent[] = new Canvas.PointerData[KeyHandler.JOYSTICK_PADS_NUMBER];
	/** Gametime when last event was processed for joypad N*/
	private static long[] mJoystickLastEventTime = new long[KeyHandler.JOYSTICK_PADS_NUMBER];
	
	/** Queue for incoming pointer events coming from Canvas event dispatcher threads */
	private static final int[][] m_aiPointerEvents = new int[KeyHandler.POINTER_EVENT_QUEUE_SIZE][KeyHandler.POINTER_EVENT_PROPS_COUNT];
	/** Processable queue for the pointer events */
	private static int[][] m_aiPointerEventsQueue = new int[KeyHandler.POINTER_EVENT_QUEUE_SIZE][KeyHandler.POINTER_EVENT_PROPS_COUNT];
	/** Size of the m_aiPointerEvents queue */
	private static int m_iEventQueueSize = 0;
	/** Lock for the event storage queue */
	private static final Object m_oEventQueueLock = new Object();
	
	/** Pointer state */
	private static int m_iPointerState;
	/** Last pointer state (for comparison) */
	private static int m_iPointerStatePrevious;
	/** Last position where pointer was pressed (just point - no dragging! - for tolerance) */
	private static int m_iPointerPressX, m_iPointerPressY;
	/** Pointer position and mover (for drag operations) */
	private static int m_iPointerX, m_iPointerY, m_iPointerXOld, m_iPointerYOld;
	/** gametick of the last pointerpressed event */
	private static int m_gticksPointerPressed;
	/** Recent pointer press flag (currently unused) */
	private static boolean m_bRecentPtrPress;
	
	/** Last time the pointer has been clicked */
	private static int m_gticksPointerLastClick;
		
	/** Last pointer click position */
	private static int m_iPointerLastClickX, m_iPointerLastClickY;
	
	/** All curently pressed events are written here */
	private static int m_gKeyStates;
	/** All keyreleases to process */
	private static int m_gKeyReleaseEvents;
	/** All keypresses to process */
	private static int m_gKeyPressEvents;
	
	/** For update loop processing - calculates single and repeat presses/releases */
	private static int m_gVirtualKeyStates;
	/** For update loop processing - last update's key states */
	private static int m_gVirtualKeyStatesOld;
	
	/** Last selected controlmode */
	private static int m_iControlModeOld;
	
	/** Current control mode */
	private static int m_iControlMode;
	
//#######################################################################################
// DEFINITIONS
//#######################################################################################
	
	/* Used for control mode selection */
	public final static int CTRL_MODE_KEYPAD = 1;
	public final static int CTRL_MODE_POINTER = 2;
	
	/* Pointer states */
	public final static int POINTER_STATE_NONE = 0;
	public final static int POINTER_STATE_RELEASED = 1;
	public final static int POINTER_STATE_PRESSED = 2;
	public final static int POINTER_STATE_DRAG = 3;
	public final static int POINTER_STATE_HOLD = 4;
	
	/** Virtual key pressed test flags */
	public final static int VKEY_SINGLE = 1;
	/**
	 * These are bit flags and may be combined in a map entry's flags.
	 */
	public final static int VKEY_REPEAT = 2;
	public final static int VKEY_DOUBLE = 4;
	public final static int VKEY_ALL = 255;
	
	//Virtualkeymap indexes
	private final static int VKEY_MAP_VKEY_CODE = 0;
	/**
	 * An entry holds the code, the flags, the last activation tick, and from index 3 on the key
	 * codes, which init turns into one bitmask.
	 */
	private final static int VKEY_MAP_FLAGS = 1;
	private final static int VKEY_MAP_LAST_ACTIVATION = 2;
	private final static int VKEY_MAP_KEY_LIST = 3;
	private final static int VKEY_MAP_SIZE = 4;
	
	//Pointerevent Queue buffer indexs
	private final static int POINTER_EVENT_TYPE = 0;
	private final static int POINTER_EVENT_X = 1;
	private final static int POINTER_EVENT_Y = 2;
	private final static int POINTER_EVENT_PROPS_COUNT = 3;
	/**
	 * The pointer queue holds at most 3 events between updates.
	 */
	private final static int POINTER_EVENT_QUEUE_SIZE = 3;
	
	/** Joystick event queue size per pad, number of pads and release timeout */
	private final static int JOYSTICK_EVENT_QUEUE_SIZE = 3;
	private final static int JOYSTICK_PADS_NUMBER = 2;
	/**
	 * Measured in HG.NOW ticks.
	 */
	private final static int JOYSTICK_PRESS_TIMEOUT = 50;
	
//#######################################################################################
// STATIC FUNCTIONS
//#######################################################################################
	
	/**
	 * 	Rebuilds the virtual key map of the Config class and sets the initial control mode.
	 */
	public static void init()
	{
		//We create a new structure for the virtualkeymap. This new stucture will
		//replace the default virtualkeymap that is defined in config. Creating a new
		//map is required to create an integer mapping of all existing key indexes
		//in one used and accessable field for processing only.
		int[][] aiNewVKeyMap;
		int[] aiRawVKeyMapEntry;
		
		//Recreate virtualkeymap to include all available live-keys as integer map into one accessable field
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length;i-->0;)
		{
			//Shortcut for the mapping entry
			aiRawVKeyMapEntry = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i];
		
			//Create new entry and store pointer to it
			int[] aiNewVKeyMapEntry = new int [VKEY_MAP_SIZE];
			// The Config entry is replaced in place, and index VKEY_MAP_KEY_LIST then holds a
			// bitmask instead of a key code. That is why init must run only once: a second run
			// would look up the mask as a key code.
			Config.KEYHANDLER_VIRTUAL_KEY_MAP[i] = aiNewVKeyMapEntry;
			
			//Copy vkeycode and n first param entries to new map
			System.arraycopy(aiRawVKeyMapEntry, 0, aiNewVKeyMapEntry, 0, VKEY_MAP_KEY_LIST);
			
			//Now start building the keymap for this specific entry using bitfield shift bits
			for (int k=aiRawVKeyMapEntry.length;k-->VKEY_MAP_KEY_LIST;)
				aiNewVKeyMapEntry[VKEY_MAP_KEY_LIST] |= 1 << getKeytableIndex(aiRawVKeyMapEntry[k]);
		}
		
		//Start in pointer control mode
		m_iControlMode = m_iControlModeOld = CTRL_MODE_POINTER;
	
	}//método init()
	
//#######################################################################################
	
	/**
	 * 	Method invoked everytime at the beginning of an update cycle.
	 */
	public static void processKeys()
	{
		/*
		 * Set previous control mode
		 */
		if (m_iControlModeOld != m_iControlMode)
			m_iControlModeOld = m_iControlMode;
		
		//JOYSTICK
		processJoystickEvents();
		
		/// Handle non-keyboard events (pointer) ////////////////////////////////
		
		//Pull event queue
		int iProcessEventQueueSize = 0;
		// The pending events are copied under the lock, so the callbacks below run without holding
		// it and the dispatcher threads can keep queueing.
		synchronized (m_oEventQueueLock)
		{
			iProcessEventQueueSize = m_iEventQueueSize;
			
			//Copy the items from pointer event queue to processing queue
			for(int i=0;i < m_iEventQueueSize;i++)
				System.arraycopy(m_aiPointerEvents[i], 0, m_aiPointerEventsQueue[i], 0, POINTER_EVENT_PROPS_COUNT);
			
			//set queue as processed
			m_iEventQueueSize = 0;
		}
		
		//If pointer is pressed repeat last pointer state without any processing. Just tell the GameEngine
		//that there is a pointer in the pressed state.
		if (0 == iProcessEventQueueSize)
		{
			//Repeat state if there was a prevoius pointer pressed event
			if (m_iPointerState != POINTER_STATE_NONE)
			{
				//Signalize holding pointer information to callback
				if (HG.handlePointerHold(m_iPointerX, m_iPointerY))
				{
					// When the hold is handled, the pointer counts as idle until new events
					// arrive.
					m_iPointerStatePrevious = m_iPointerState;
					//Filter a processing of this poiner event
					m_iPointerState = POINTER_STATE_NONE;
				}
				//Tell GameEngine, that there still is a pointer press pending by repeating the pressed state
				else
				{
					// The old position is kept so that the next drag delta is measured from this
					// point.
					m_iPointerStatePrevious = m_iPointerState;
					m_iPointerXOld = m_iPointerX;
					m_iPointerYOld = m_iPointerY;
				}
			}
		}
		//There was at least one pointer event since last update cycle
		else
		{
			//process pointer event queue
			for(int i=0;i<iProcessEventQueueSize;i++)
			{
				//Set pointer data
				m_iPointerState = m_aiPointerEventsQueue[i][POINTER_EVENT_TYPE];
				m_iPointerX = m_aiPointerEventsQueue[i][POINTER_EVENT_X];
				m_iPointerY = m_aiPointerEventsQueue[i][POINTER_EVENT_Y];
				
				boolean bProcessed = false;
				
				//Do processing stuff with latest data
				switch (m_iPointerState)
				{
				// NONE entries are treated as handled.
				case POINTER_STATE_NONE:
					bProcessed = true;
					break;
				// A press repeated after an unhandled press becomes HOLD once 300 ticks have
				// passed since the first press.
				case POINTER_STATE_PRESSED:
					//Only the first press event is passed to HG
					if (m_iPointerStatePrevious == POINTER_STATE_NONE)
					{
						//Inform HG about direct pointer press
						bProcessed = HG.handlePointerPressed(m_iPointerX, m_iPointerY, false, false);
						// The press time is taken only on the first press; the HOLD test below
						// measures from it.
						m_gticksPointerPressed = HG.NOW;
					}
					else if (m_iPointerStatePrevious == POINTER_STATE_PRESSED)
					{
						//Pointer pressed long enough counts as hold
						if (HG.NOW - m_gticksPointerPressed >= 300)
							m_iPointerState = POINTER_STATE_HOLD;
					}
					break;
				case POINTER_STATE_RELEASED:
					//A click is only reported if the pointer was in pressed state before
					if (m_iPointerStatePrevious == POINTER_STATE_PRESSED)
					{
						//Set pointer release data
						boolean bDoubleclick =
							HG.NOW - m_gticksPointerLastClick < 500 &&
							Math.abs(m_iPointerX - m_iPointerLastClickX) <= Config.POINTER_CLICK_TOLERANCE &&
							Math.abs(m_iPointerY - m_iPointerLastClickY) <= Config.POINTER_CLICK_TOLERANCE;
						// The click is reported through handlePointerPressed with the release flag
						// set. It is a double click within 500 ticks and within tolerance on each
						// axis: for example, (100,50) at tick 1000 and then (103,52) at tick 1300
						// with tolerance 5.
						bProcessed = HG.handlePointerPressed(m_iPointerX, m_iPointerY, true, bDoubleclick);
						m_gticksPointerLastClick = HG.NOW;
						m_iPointerLastClickX = m_iPointerX;
						m_iPointerLastClickY = m_iPointerY;
					}
					
					// The release is reported and the state reset whether or not the click was
					// handled, so the trailing block below leaves the previous state at NONE.
					HG.handlePointerReleased(m_iPointerX, m_iPointerY);
					m_iPointerState = POINTER_STATE_NONE;
					m_iPointerStatePrevious = POINTER_STATE_NONE;
					m_iPointerPressX = 0;
					m_iPointerPressY = 0;
					break;
				case POINTER_STATE_DRAG:
					bProcessed = HG.handlePointerMove(
						m_iPointerX, m_iPointerY, m_iPointerXOld, m_iPointerYOld);
					break;
				}//switch pointer event type

				//If pointer state processed set to none but remember
				//the previous state
				if (bProcessed)
				{
					//Remember last pointer state for state change detection
					m_iPointerStatePrevious = m_iPointerState;
					//Filter a processing of this poiner event
					m_iPointerState = POINTER_STATE_NONE;
				}
				else
				{
					m_iPointerStatePrevious = m_iPointerState;
					m_iPointerXOld = m_iPointerX;
					m_iPointerYOld = m_iPointerY;
				}
			}//fi number events
		}//fi pointer events available for processing
		
		/// Handle keyboard events //////////////////////////////////////////////
		
		// We previously collected all pressed keys in a map (gKeyPressEvents).
		// Now we filter out released keys in gKeyReleaseEvents and write all pressed keys to gKeyStates
			
		//first set the current virtual key combination to virtual combination old
		m_gVirtualKeyStatesOld = m_gVirtualKeyStates;
		
		//Reset new virtual key combination
		m_gVirtualKeyStates = 0;
		
		// The event threads set the press and release bits under the queue lock, so none is lost
		// between reading and resetting them here.
		synchronized (m_oEventQueueLock)
		{
			//Add all new key presses to the key states
			m_gKeyStates |= m_gKeyPressEvents;
			
			//Normalize release events and remove the released keys from keystates
			if (m_gKeyReleaseEvents != 0)
			{
				// This normalization leaves a key tapped within one cycle held for this update. For
				// example, with press 0b01, release 0b11 and held 0b11, key 1 is cleared now. Key 0
				// stays held, and its release remains pending until the next update clears it.
				m_gKeyReleaseEvents &= m_gKeyStates;
				int iReleaseMask = ~(~m_gKeyPressEvents & m_gKeyReleaseEvents);
				m_gKeyReleaseEvents &= iReleaseMask;
				m_gKeyStates &= iReleaseMask;
			}
			m_gKeyPressEvents = 0;
		}
		
		//Filter this key combinations and process the data in further processing stages
		int gKeyStates = m_gKeyStates;
		
		//Test for single/repeat/doubleclick virtual key events
		int iVKeyState;
		int iVKeyFlags;
		int iVKeyKeylist;
		int iVKeyCode;
		boolean bWasPressed;
		boolean bKeyPressed;
		
		//Check if this key is pressed in this frame (old-state-knowledge)
		for (int i=Config.KEYHANDLER_VIRTUAL_KEY_MAP.length;i -->0;)
		{
			//lets assume the key is not pressed
			bKeyPressed = false;
			
			//Previously pressed and not yet released??
			iVKeyState = 1 << i;
			// The loop uses bit i for virtual key map index i, so the map can hold at most 32
			// entries.
			bWasPressed = 0 != (m_gVirtualKeyStatesOld & iVKeyState) && 0 == (m_gKeyReleaseEvents & iVKeyState);
			
			//Set vk shortcuts
			iVKeyFlags = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_FLAGS];
			iVKeyKeylist = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_KEY_LIST];
			iVKeyCode = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_VKEY_CODE];
			
			//Test if (a key has been pressed so far and query key meets current key combination
			if (0 != (iVKeyKeylist & gKeyStates))
			{
				//There is at least one key we're interested in press state of
				m_gVirtualKeyStates |= iVKeyState;
				
				//Test if virtual key was pressed last state or now for the first time
				if (bWasPressed)
				{
					//If it is indeed a repeat press and it is allowed to repeat the key signalize press
					if (0 != (iVKeyFlags & VKEY_REPEAT))
						bKeyPressed |= HG.handleKeyPress(iVKeyCode, false, true);
				}
				//Keypress test doubleclick feature
				else
				{
					// A first press counts as double when the same virtual key was first-pressed
					// at most 500 ticks before, for example last at 1200 and now at 1650. A double
					// press is reported even if VKEY_SINGLE is not set.
					int iNow = HG.NOW;
					
					//We take over the value from last initialisation as we need to keep this information
					//for processing DoubleKeyPress later
					int iLastPress = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_LAST_ACTIVATION];
					
					//Check if key was pressed a single time shortly before
					boolean bDoublePress = 0 != (iVKeyFlags & VKEY_DOUBLE) && iNow - iLastPress <= 500;
					
					//If there is a possible double press we have to check if there are any
					//other keycombinations that were activated after the last press of this one
					if (bDoublePress)
					{
						// A double press is cancelled if another virtual key that shares no
						// physical key with this one was activated after this one's last press.
						// The sequence A, B, A within 500 ticks is therefore not a double press of
						// A.
						for (int n=Config.KEYHANDLER_VIRTUAL_KEY_MAP.length;n-->0;)
						{
							if (Config.KEYHANDLER_VIRTUAL_KEY_MAP[n][VKEY_MAP_LAST_ACTIVATION] > iLastPress &&
								(Config.KEYHANDLER_VIRTUAL_KEY_MAP[n][VKEY_MAP_KEY_LIST] & iVKeyKeylist) == 0)
							{
								bDoublePress = false;
								break;
							}
						}//for all virtual keys
					}
					//mark the time for key-repeats and doubleclick detection
					Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_LAST_ACTIVATION] = iNow;
					
					//Signalize a single press if allowed, or a double press
					if (0 != (iVKeyFlags & VKEY_SINGLE) || bDoublePress)
						bKeyPressed |= HG.handleKeyPress(iVKeyCode, bDoublePress, false);
					
				}//if first press / repeat
			}
			//Keystate is not pressed - but was pressed before - so test if it has been released this update
			else if (bWasPressed)
			{
				bKeyPressed |= HG.handleKeyRelease(iVKeyCode);
			}//if any key was/is pressed / released
			
			//If key was handled just release all others
			if (bKeyPressed)
			{
				//Do not process more keys if one was already processed
				releaseAllKeys();
				// Virtual keys are scanned from the highest index down, so a higher index that
				// gets handled takes priority. The rest are skipped this update, and all keys are
				// marked released for the next one.
				break;
			}//processing of virtual key successful???
			
		}//foreach virtualkey in the virtualkeymap
		
	}//método processKeys
	
//#######################################################################################
	
	/**
	 * 	Stores a key press or release event until processKeys() is called.
	 * 	@param keyCode given by the system event dispatcher
	 * 	@param down specifies if key has been pressed (true) or released (false)
	 */
	public static void handleKey(final int keyCode, boolean down)
	{
		/*
		 * Get bit index of the key in the key table. There is no explicit
		 * check for unsupported keys (index -1).
		 */
		int keyIndex = getKeytableIndex(keyCode);
		
		synchronized (m_oEventQueueLock)
		{
			if (down)
			{
				// An unknown key gives index -1, and Java uses only the low five bits of a shift
				// count, so it sets bit 31. All key bits share one int, which allows at most 32
				// table keys.
				m_gKeyPressEvents |= 1 << keyIndex;
			}
			else
			{
				m_gKeyReleaseEvents |= 1 << keyIndex;
			}
		}
	}
	
//#######################################################################################
	
	/**
	 * 	Callback for a new pointer state. Queues the event for processing in processKeys().
	 *
	 * 	@param iX position of the pointer event
	 * 	@param iY position of the pointer event
	 * 	@param iPointerEvent pointer state
	 */
	public static void updatePointerState(final int iX, final int iY, final int iPointerEvent)
	{
		//Switch to pointer control mode
		m_iControlMode = CTRL_MODE_POINTER;
		
		//Save event after filtering
		synchronized (m_oEventQueueLock)
		{
			int iEventType;
			int[] aiEvent;
			
			//Set last queued pointer event
			aiEvent = null;
			if (m_iEventQueueSize > 0)
				aiEvent = m_aiPointerEvents[m_iEventQueueSize -1];
			
			//If pointer event was not registered - drop it
			switch (iPointerEvent)
			{
			case POINTER_STATE_PRESSED:
				//Remember this as last pressed position to check for released pointer position (no full drag n drop yet)
				m_iPointerPressX = iX;
				m_iPointerPressY = iY;
				
				//If there was the very last instance of a releaded pointer to be
				//processed, clear the current queue and sent only the new value
				if (aiEvent != null && aiEvent[POINTER_EVENT_TYPE] == POINTER_STATE_RELEASED)
				{
					// A press that follows a queued release restarts the whole queue, so only the
					// new press is processed this update.
					m_iEventQueueSize = 0;
				}
				
				//Now we can set the values to the queue buffer again
				iEventType = POINTER_STATE_PRESSED;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_TYPE] = iEventType;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_X] = iX;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_Y] = iY;
				m_iEventQueueSize++;
				
				break;
			case POINTER_STATE_RELEASED:
				//Overwrite newest queue value if it is full
				if (m_iEventQueueSize >= m_aiPointerEvents.length)
					m_iEventQueueSize--;
				
				//Always adopt release state - no tolerance filtering
				iEventType = POINTER_STATE_RELEASED;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_TYPE] = iEventType;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_X] = iX;
				m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_Y] = iY;
				m_iEventQueueSize++;
				break;
			case POINTER_STATE_DRAG:
				//Check if the previous state is a drag drop event so we can manipulate the entry easier
				if (aiEvent != null && aiEvent[POINTER_EVENT_TYPE] == POINTER_STATE_DRAG)
				{
					//Quickly merges two similar drag events together to one, holding only the latest
					aiEvent[POINTER_EVENT_X] = iX;
					aiEvent[POINTER_EVENT_Y] = iY;
				}
				//Write the current event to state stack ONLY if already dragging or
				//if it happens out of the tolerance range around the press position
				else if (m_iPointerState == POINTER_STATE_DRAG || Math.abs(m_iPointerPressX - iX) + Math.abs(m_iPointerPressY - iY) > Config.POINTER_CLICK_TOLERANCE)
				{
					iEventType = POINTER_STATE_DRAG;
					m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_TYPE] = iEventType;
					m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_X] = iX;
					m_aiPointerEvents[m_iEventQueueSize][POINTER_EVENT_Y] = iY;
					m_iEventQueueSize++;
				}
				break;
			}//switch pointer state
		}//synchronized
	    
	}//método updatePointerState
	
//#######################################################################################
	
	public static void releaseAllKeys()
	{
		//Release key press information
		m_gKeyReleaseEvents |= m_gKeyPressEvents | m_gKeyStates;
		
		m_iPointerPressX = 0;
		m_iPointerPressY = 0;
		
		//clear the old queue
		m_iEventQueueSize = 0;
		
		//Set releaded state if pressed before
		if (m_iPointerState != POINTER_STATE_NONE)
		{
			// Any queued pointer events are discarded. An active pointer is left as RELEASED with
			// no previous state, so isPointerPressed stays true until the next processKeys.
			m_iPointerStatePrevious = POINTER_STATE_NONE;
			m_iPointerState = POINTER_STATE_RELEASED;
		}
		else
		{
			m_iPointerStatePrevious = POINTER_STATE_NONE;
			m_iPointerState = POINTER_STATE_NONE;
		}
	}
	
//#######################################################################################
	
	/**
	 * Resets the last activation time of all virtual keys,
	 * so no following press is detected as double press.
	 */
	public static void releaseAllDoubleClicks()
	{
		for (int i=Config.KEYHANDLER_VIRTUAL_KEY_MAP.length;i-->0;)
		{
			// With the activation time at zero, a later press counts as double only while HG.NOW
			// is at most 500.
			Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_LAST_ACTIVATION] = 0;
		}
	}
	
//#######################################################################################
	
	/**
	 * Returns the bit index of the given key code in the key table.
	 * The key table holds pairs of entries, the key code being the first of each pair.
	 * 
	 * @param keyCode The keycode to be found in the substitution table.
	 * @return s value to be put into a 1 << s bitfield, or -1 if the key is unknown
	 */
	public static int getKeytableIndex(final int keyCode)
	{
		for (int keyTableIndex =Config.KEYHANDLER_KEY_MAP.length; keyTableIndex > 1;)
		{
			keyTableIndex -= 2;
			if (Config.KEYHANDLER_KEY_MAP[keyTableIndex] == keyCode)
			{
				// Key codes sit at even positions, so table position 6 returns bit index 3. The
				// search runs from the end, so for a duplicated key code the later pair wins.
				return keyTableIndex >> 1;
			}
		}
		return -1;
	}
	
//#######################################################################################
	
	/**
	 * Indirect access using constants of the KeyHandler. The constants
	 * MUST correspond to the indexes they point to. Return 
	 * true if the specified virtual key is pressed in the current update.
	 * @param vkey Index in virtual key array.
	 */
	public static boolean isVKeyPressed(final int vkey)
	{
		// vkey is a map index. The bit is set when any of its physical keys was held during the
		// last processKeys.
		return 0 != ((1 << vkey) & m_gVirtualKeyStates);
	}
	
//#######################################################################################
	
	/**
	 * 	Return the time period since the key was pressed last.
	 */
	public static int getKeyPressTime(final int key)
	{
		// key is a virtual key map index, not a virtual key code. An entry last activated at 1200
		// returns 300 at tick 1500.
		return HG.NOW - Config.KEYHANDLER_VIRTUAL_KEY_MAP[key][VKEY_MAP_LAST_ACTIVATION];
	}
	
//#######################################################################################
	
	/**
	 * 	Returns true if a pointer event is available
	 */
	public static boolean isPointerPressed()
	{
		return m_iPointerState != POINTER_STATE_NONE;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for last pointer position X occoured during the last update
	 */
	public static int getPointerX()
	{
		return m_iPointerX;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for last pointer position Y occoured during the last update
	 */
	public static int getPointerY()
	{
		return m_iPointerY;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for last pointer press time
	 */
	public static int getPointerPressTime()
	{
		return m_gticksPointerPressed;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for last pointer press position X
	 */
	public static int getPointerPressX()
	{
		return m_iPointerPressX;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for last pointer press position Y
	 */
	public static int getPointerPressY()
	{
		return m_iPointerPressY;
	}
	
//#######################################################################################
	
	/**
	 * 	Getter for current control mode
	 */
	public final static int getControlMode()
	{
		return m_iControlMode;
	}
	
//#######################################################################################
	
	/**
	 * 	Returns the combined string of key humanization for the given
	 * 	key array order as well as the additional information to prompt.
	 */
	public static String getKeyDescription(int keyArray, int infoText)
	{
		StringBuffer oBuffer = new StringBuffer();
		
		//Add permanent keyarray description describing the keys
		int [] aiIds = Config.KEYHANDLER_KEY_DESC[keyArray];
		// Key names are joined with ", ". Info text -1 means no info, and the result always ends
		// with two newlines. For example, two names and an info text give "Left,
		// Right:\nMove\n\n".
		for (int i=0, iMax = aiIds.length;i<iMax;)
		{
			oBuffer.append(Language.get(aiIds[i]));
			if (++i < iMax)
			{
				oBuffer.append(',').append(' ');
			}
		}//foreach key identifier
		
		//Append specific information if given
		if (infoText != -1)
		{
			oBuffer.append(':').append('\n').append(Language.get(infoText));
		}
		
		//Nx new info string
		oBuffer.append('\n').append('\n');
		
		return oBuffer.toString();
	}
	
//#######################################################################################
	
	public static void updateJoystickState(int joystickUid, Canvas.PointerData pointerData)
	{
		//Save event after filtering
		synchronized (mJoystickEventsLock)
		{
			// An event may come before the first update cycle has set up the queues.
			if (mJoystickEventsQueue == null)
			{
				setupJoystickQueue();
			}
			
			//Set last queued joystick event
			Canvas.PointerData joyEvent = null;
			
			if (mJoystickEventsSize[joystickUid] > 0)
				joyEvent = mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid] -1];
			
			//If joystick event was not registered - drop it
			switch (pointerData.action)
			{
			// A down after a queued up restarts this pad's queue with the new down.
			case MotionEvent.ACTION_DOWN: //down
				//If there was the very last instance of a releaded pointer to be
				//processed, clear the current queue and sent only the new value
				if (joyEvent != null && joyEvent.action == MotionEvent.ACTION_UP)
				{
					mJoystickEventsSize[joystickUid] = 0;
				}
				
				//Now we can set the values to the queue buffer again
				mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].action = pointerData.action;
				mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchX = pointerData.touchX;
				mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchY = pointerData.touchY;
				mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].prevTouchX = pointerData.prevTouchX;
				mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].prevTouchY = pointerData.prevTouchY;
				mJoystickEventsSize[joystickUid]++;
				break;
			// Up, cancel and action 4 are all stored as one up, and consecutive ups are not queued
			// twice.
			case MotionEvent.ACTION_UP: //up
			case MotionEvent.ACTION_CANCEL: //cancel
			case MotionEvent.ACTION_OUTSIDE:
				//All of these are queued as a single up event
				if (joyEvent == null || joyEvent.action != MotionEvent.ACTION_UP)
				{
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].action = MotionEvent.ACTION_UP;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchX = pointerData.touchX;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchY = pointerData.touchY;
					mJoystickEventsSize[joystickUid]++;
				}
				break;
			case MotionEvent.ACTION_MOVE: //move
				//Check if the previous state is a move event so we can manipulate the entry easier
				if (joyEvent != null && joyEvent.action == MotionEvent.ACTION_MOVE)
				{
					//Quickly merges two similar move events together to one, holding only the latest
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]-1].touchX = pointerData.touchX;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]-1].touchY = pointerData.touchY;
				}
				else
				{
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].action = pointerData.action;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchX = pointerData.touchX;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].touchY = pointerData.touchY;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].prevTouchX = pointerData.prevTouchX;
					mJoystickEvents[joystickUid][mJoystickEventsSize[joystickUid]].prevTouchY = pointerData.prevTouchY;
					mJoystickEventsSize[joystickUid]++;
				}
				break;
			}//switch pointer state
		}//synchronized
	}
	
//#######################################################################################
	
	private static void processJoystickEvents()
	{
		//Hold joystick event size
		int[] mJoystickEventsQueueSize = new int[JOYSTICK_PADS_NUMBER];
		
		//Pull event queue
		synchronized (mJoystickEventsLock)
		{
			// Set up under the lock, as updateJoystickState does, so only one of them makes the
			// slots.
			if (mJoystickEventsQueue == null)
			{
				//When the queue is not available create now
				setupJoystickQueue();
			}
			
			for(int i=0; i<JOYSTICK_PADS_NUMBER;i++)
			{
				// The sizes are snapshot under the lock; the callbacks below run on the copies
				// after the lock is released.
				mJoystickEventsQueueSize[i]  = mJoystickEventsSize[i];
				//Copy the items from joystick event queue to processing queue
				for(int a=0;a < mJoystickEventsSize[i];a++)
				{
					mJoystickEventsQueue[i][a].action = mJoystickEvents[i][a].action;
					mJoystickEventsQueue[i][a].prevTouchX = mJoystickEvents[i][a].prevTouchX;
					mJoystickEventsQueue[i][a].prevTouchY = mJoystickEvents[i][a].prevTouchY;
					mJoystickEventsQueue[i][a].touchX = mJoystickEvents[i][a].touchX;
					mJoystickEventsQueue[i][a].touchY = mJoystickEvents[i][a].touchY;
				}
				//set queue as processed
				mJoystickEventsSize[i] = 0;
			}
		}
		
		for(int i=0; i<JOYSTICK_PADS_NUMBER;i++)
		{
			//Look if there are events to be processed
			if(mJoystickEventsQueueSize[i] == 0)
			{
				//Last event of this pad was not a release
				if (mJoystickLastEvent[i] != null && mJoystickLastEvent[i].action != MotionEvent.ACTION_UP)
				{
					//No joy event fired for too long = button released on idle
					if ((HG.NOW - mJoystickLastEventTime[i]) > JOYSTICK_PRESS_TIMEOUT)
					{
						HG.handleJoystickRelease(i, mJoystickLastEvent[i].touchX, mJoystickLastEvent[i].touchY);
						mJoystickLastEvent[i] = null;
					}
					//There was no action but the pad is still pressed
					else
					{
						//Move event on same position
						HG.handleJoystickMove(i, mJoystickLastEvent[i].touchX, mJoystickLastEvent[i].touchY,
							mJoystickLastEvent[i].touchX, mJoystickLastEvent[i].touchY);
					}
				}
			}
			//Events available - process!
			else
			{
				//Tell listener of all joystick events that occoured since last update
				for (int j=0;j<mJoystickEventsQueueSize[i];j++)
				{
					Canvas.PointerData joyEvent = mJoystickEventsQueue[i][j];
					
					//Previous action of this pad (not evaluated)
					if (mJoystickLastEvent[i] != null)
					{
						int iLastAction = mJoystickLastEvent[i].action;
					}
					
					// The last event refers to the processing-queue slot itself.
					mJoystickLastEvent[i] = joyEvent;
					mJoystickLastEventTime[i] = HG.NOW;
					
					switch (joyEvent.action)
					{
					case MotionEvent.ACTION_DOWN: //down
						HG.handleJoystickPress(i, joyEvent.touchX, joyEvent.touchY);
						break;
					case MotionEvent.ACTION_UP: //up
						HG.handleJoystickRelease(i, joyEvent.touchX, joyEvent.touchY);
						break;
					case MotionEvent.ACTION_MOVE: //move
						HG.handleJoystickMove(i, joyEvent.touchX, joyEvent.touchY, joyEvent.prevTouchX, joyEvent.prevTouchY);
						break;
					}
				}
			}//fi queue not empty???
		}//foreach joypad
	}
	
//#######################################################################################
	
	private static void setupJoystickQueue()
	{
		// This runs lazily, under the joystick lock, on the first processKeys or pad event, and
		// fills the slots of both the incoming and the processing arrays.
		mJoystickEventsQueue = new Canvas.PointerData[JOYSTICK_PADS_NUMBER][JOYSTICK_EVENT_QUEUE_SIZE];
		
		for (int i=0;i<JOYSTICK_PADS_NUMBER;i++)
			for(int a=0;a<JOYSTICK_EVENT_QUEUE_SIZE;a++)
			{
				mJoystickEvents[i][a] = new Canvas.PointerData();
				mJoystickEventsQueue[i][a] = new Canvas.PointerData();
			}
	}
	
//#######################################################################################
	
}//class KeyHandler
