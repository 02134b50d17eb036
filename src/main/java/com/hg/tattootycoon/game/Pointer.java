/*
 * Maps touch coordinates to rectangular hit boxes and turns pointer move, hold and press events
 * into game actions. initPointerBox must run before any hit test, because it allocates the shared
 * pointerBox table that setPointerBox and hitsPointerBox index by box id. The three event handlers
 * branch on a pointer mode passed in as key. They either change ListControl, Game and Tattoo state
 * directly or forward numeric key codes to HG.handleKeyPress. Drag progress and the corner-tap
 * sequence live in static fields, so they persist across calls.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;

public class Pointer
{
	/**
	 * Rows are box ids and columns are the four POINTER_BOX_* index constants; null until
	 * initPointerBox allocates it.
	 */
	public static int[][] pointerBox;
	
	public static boolean pointerMovingModeDrag;
	public static boolean pointerMovingModePlace;
	
	public static int lastPlacingPositionX = -1;
	public static int lastPlacingPositionY = -1;
	
	public static boolean lowerNeedle = false;
	
	/**
	 * Modes are passed as the key argument of the hold and press handlers, and each mode selects
	 * which boxes those handlers test.
	 */
	public static final int POINTER_MODE_NULL           = 0;
	public static final int POINTER_MODE_PURCHASE       = 1;
	public static final int POINTER_MODE_RESEARCH       = 2;
	public static final int POINTER_MODE_OPTIONS        = 3;
	public static final int POINTER_MODE_CHAR_CREATE    = 4;
	public static final int POINTER_MODE_EMPLOYEE_SELECT  = 5;
	public static final int POINTER_MODE_MINIGAME       = 6;
	public static final int POINTER_MODE_GLOBAL_INFO     = 99;
	public static final int POINTER_MODE_PLACING        = 7;
	
	/**
	 * Box ids index rows of pointerBox, so each must stay below POINTER_BOX_MAX or the lookup
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int POINTER_RSK_BOX =                        	1;
	public static int POINTER_FULL_SCREEN_BOX =					2;
	public static int POINTER_PAUSE =							3;
	public static int POINTER_INFO_TEXT_BOX =				 	4;	
	
	public static int POINTER_GLOBAL_TEXT_BOX =					5;
	public static int POINTER_PURCHASE_SCROLLBAR =				6;
	
	public static int POINTER_PLACE_OBJECT_OK =					46;
	
	public static int POINTER_LSK_BOX =                        	0;
	/**
	 * Base ids for repeated elements: element i of a list or tab row uses base + i, for example
	 * POINTER_MULTI_SELECTION_BOX_1 + 2 = 12.
	 */
	public static int POINTER_MULTI_SELECTION_BOX_1 =           10;
	
	public static int POINTER_HORIZONTAL_TAB_BOX_1 =  			20;	
	public static int POINTER_PURCHASE_HORIZONTAL_BOX_1 =       40;
	public static int POINTER_PURCHASE_VERTICAL_BOX_1 = 		30;
	
	public static int POINTER_TOP_LEFT_BOX =                   	60;
	public static int POINTER_TOP_RIGHT_BOX =                  	61;
	public static int POINTER_BOTTOM_RIGHT_BOX =                62;
	public static int POINTER_BOTTOM_LEFT_BOX =                 63;
	
	public static int POINTER_PURCHASE_VERTICAL_BOX_UP =		70;
	public static int POINTER_PURCHASE_VERTICAL_BOX_DOWN =		71;
	
	public static int POINTER_HORIZONTAL_SCROLL_BAR = 			50;
	public static int POINTER_HORIZONTAL_SCROLL_BAR_SELECTOR = 	52;
	
	public static int POINTER_VERTICAL_SCROLL_BAR = 			51;
	public static int POINTER_VERTICAL_SCROLL_BAR_SELECTOR =    53;
	
	public static int POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW = 	54;
	public static int POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW =   55;
	public static int POINTER_VERTICAL_SCROLL_BAR_UP_ARROW =      	56;
	public static int POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW =		57;
	
	/**
	 * Dimensions of pointerBox: 75 rows, each holding start x, start y, end x and end y.
	 */
	public static int POINTER_BOX_MAX =                        75;
	public static int POINTER_BOX_MAX_PROPS = 4;
	public static int POINTER_BOX_START_X = 0;
	public static int POINTER_BOX_START_Y = 1;
	public static int POINTER_BOX_END_X = 2;
	public static int POINTER_BOX_END_Y = 3;
	
	/**
	 * Corner boxes are 16 pixels at scale 2 and grow linearly with Config.SCALE.
	 */
	private final static int standard_scale = 2;
	private final static int scale = Config.SCALE;
	private final static int frameMultiplier = Config.FRAME_MULTIPLIER;
	
	/**
	 * Shared with the move handler: the first* fields act as a drag anchor that moves in whole
	 * item steps, and the last* fields hold the previous pointer position.
	 */
	public static boolean draggedOnInfoBox = false;
	public static int firstPositionDragInfoBoxX;
	public static int firstPositionDragInfoBoxY;
	public static int lastPositionDragInfoBoxX;
	public static int lastPositionDragInfoBoxY;	
	public static int durationDragInfoBox;
	
	/**
	 * The move handler checks these flags in a fixed order (info box, global box, purchase
	 * selection, purchase scrollbar, research selection), and only the first true one is acted on.
	 */
	public static boolean draggedOnGlobalBox = false;
	public static boolean draggedOnPurchaseSelection = false;
	public static boolean draggedOnSelectionSlider = false;
	public static boolean draggedOnPurchaseScrollbar = false;
	public static boolean draggedOnResearchSelection = false;
	
	/**
	 * -1 means no reference x yet, so the next scrollbar move only records its position;
	 * scrollBarTotalDrag accumulates movement until a step fires.
	 */
	public static int scrollBarLastDragX = -1;
	public static int scrollBarTotalDrag;
	
	/**
	 * Progress of the corner-tap sequence: -1 none, 0 after top-left, then 1, 2, 3 after each
	 * further corner in order.
	 */
	public static int lastCheatCorner = -1;
	
	/**
	 * Allocates the table, clears every row, then registers the softkeys, the full screen and the
	 * four corners from the current canvas size. It must run again if Gfx.canvasWidth or
	 * canvasHeight change, because the boxes are computed once.
	 */
	public static void initPointerBox()
	{										
		pointerBox = new int[POINTER_BOX_MAX][POINTER_BOX_MAX_PROPS];

		// Every row starts at -1, so until setPointerBox is called for it a box matches only the
		// point (-1, -1).
		for (int i = 0; i < POINTER_BOX_MAX; i++)
		{			
			Pointer.setPointerBox(i,-1,-1,-1,-1);									
		}	
						
		// Boxen fuer Softkeys setzen	
		Pointer.setPointerBox(Pointer.POINTER_LSK_BOX,
				0, 
				Gfx.canvasHeight - Config.POINTER_SOFTKEY_HEIGHT - Config.HUD_EDGE_BUFFER_Y, 
				Config.POINTER_SOFTKEY_WIDTH + Config.HUD_EDGE_BUFFER_X, 
				Config.POINTER_SOFTKEY_HEIGHT + Config.HUD_EDGE_BUFFER_Y);
		
		// Mirror of the left softkey box: its right edge is start plus width, which equals
		// Gfx.canvasWidth exactly.
		Pointer.setPointerBox(Pointer.POINTER_RSK_BOX,
				Gfx.canvasWidth - Config.POINTER_SOFTKEY_WIDTH - Config.HUD_EDGE_BUFFER_X, 
				Gfx.canvasHeight- Config.POINTER_SOFTKEY_HEIGHT - Config.HUD_EDGE_BUFFER_Y, 
				Config.POINTER_SOFTKEY_WIDTH + Config.HUD_EDGE_BUFFER_X, 
				Config.POINTER_SOFTKEY_HEIGHT+ Config.HUD_EDGE_BUFFER_Y);
		
		Pointer.setPointerBox(Pointer.POINTER_FULL_SCREEN_BOX,
				0, 
				0, 
				Gfx.canvasWidth, 
				Gfx.canvasHeight);
		
		// Multiply before dividing to keep precision in integer arithmetic: at scale 3 the side is
		// 16 * 3 / 2 = 24, not 16 * (3 / 2) = 16.
		Pointer.setPointerBox(Pointer.POINTER_TOP_LEFT_BOX,
				0, 
				0, 
				16 * scale / standard_scale, 
				16 * scale / standard_scale);
		
		Pointer.setPointerBox(Pointer.POINTER_TOP_RIGHT_BOX,
				Gfx.canvasWidth - (16 * scale / standard_scale), 
				0, 
				16 * scale / standard_scale, 
				16 * scale / standard_scale);
		
		Pointer.setPointerBox(Pointer.POINTER_BOTTOM_RIGHT_BOX,
				Gfx.canvasWidth - (16 * scale / standard_scale), 
				Gfx.canvasHeight - (16 * scale / standard_scale), 
				16 * scale / standard_scale, 
				16 * scale / standard_scale);
		
		Pointer.setPointerBox(Pointer.POINTER_BOTTOM_LEFT_BOX,
				0,
				Gfx.canvasHeight - (16 * scale / standard_scale), 
				16 * scale / standard_scale, 
				16 * scale / standard_scale);
		
	}
	
	/**
	 * Stores end coordinates rather than size. Because hitsPointerBox tests the edges inclusively,
	 * a box with start 0 and width 16 matches x from 0 to 16, which is 17 pixels.
	 */
	public static void setPointerBox(int boxID, int start_x, int start_y, int width, int height)
	{
		pointerBox[boxID][POINTER_BOX_START_X] = start_x;
		pointerBox[boxID][POINTER_BOX_START_Y] = start_y;
		pointerBox[boxID][POINTER_BOX_END_X] = start_x + width;
		pointerBox[boxID][POINTER_BOX_END_Y] = start_y + height;
	}
	
	/**
	 * Point-in-rectangle test against the stored corners, with both edges included. It throws if
	 * pointerBox is still null or boxID is outside 0..74.
	 */
	public static boolean hitsPointerBox(int boxID, int pointIn_x, int pointIn_y)
	{		
		if  ( (      (pointIn_x >= pointerBox[boxID][POINTER_BOX_START_X]) && (pointIn_x <= pointerBox[boxID][POINTER_BOX_END_X])
				&& ( (pointIn_y >= pointerBox[boxID][POINTER_BOX_START_Y]) && (pointIn_y <= pointerBox[boxID][POINTER_BOX_END_Y])) ))
		
			return true;		 
		else
			return false;
	}
	

	
	/**
	 * Handles pointer movement. Active drags take priority, then the tattoo minigame, and finally
	 * movement with key 0 is treated like a press. It always returns false.
	 */
	public static boolean gamePointerMoveEvent(int key, int x, int y)
	{  			
		if (draggedOnInfoBox)
		{
			// Passes the pixel delta since the last event, so moving up from y 100 to 80 calls
			// scrollBoxToY(20). It expects lastPositionDragInfoBoxY to hold the position where the
			// drag began or was last seen.
			Game.infoBox.scrollBoxToY((Pointer.lastPositionDragInfoBoxY - y));
			
			Pointer.lastPositionDragInfoBoxX = x;
			Pointer.lastPositionDragInfoBoxY = y;
			
			// Counts move events for the current drag.
			Pointer.durationDragInfoBox++;
		}
		else if (Pointer.draggedOnGlobalBox)
		{			
			Game.globalInfoBox.scrollBoxToY((Pointer.lastPositionDragInfoBoxY - y));			
			Pointer.lastPositionDragInfoBoxX = x;
			Pointer.lastPositionDragInfoBoxY = y;
			
			Pointer.durationDragInfoBox++;
		}
		else if (draggedOnPurchaseSelection)
		{			
			// Dragging right by more than one icon width past the anchor scrolls the list back by
			// one item. The anchor advances by only one width per event, so a fast swipe catches
			// up over several events.
			if (x > Pointer.firstPositionDragInfoBoxX + ListDrawFunctions.iconWidth) 
			{
				Pointer.firstPositionDragInfoBoxX += ListDrawFunctions.iconWidth;
				
				if (ListControl.purchaseSlotCounterOffset > 0)
				{
					// Offset goes down while the highlighted slot goes up, so their sum (the
					// selected item) stays the same. For example, offset 3 with slot 1 becomes
					// offset 2 with slot 2, still item 4. This holds unless the slot is already
					// the last visible one.
					ListControl.purchaseSlotCounterOffset--;
					if (ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1)	ListControl.purchaseSlotCounter++;
					ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);					
				}				
			}
										
			// Cannot fire in the same event as the right-drag branch, because that branch moved
			// the anchor up to just below x.
			if (x < Pointer.firstPositionDragInfoBoxX - ListDrawFunctions.iconWidth) 
			{
				Pointer.firstPositionDragInfoBoxX -= ListDrawFunctions.iconWidth;
				
				// The upper limit on the offset keeps the last page full: with 10 items and 4
				// icons shown, the offset stops at 6.
				if (ListControl.purchaseSlotCounterOffset < ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - ListDrawFunctions.currentNumberOfDisplayedIcons)
				{
					ListControl.purchaseSlotCounterOffset++;
					if (ListControl.purchaseSlotCounter > 0)	ListControl.purchaseSlotCounter--;
					ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);					
				}
			}
		}
		else if (Pointer.draggedOnPurchaseScrollbar)
		{						
			// The first event after a reset only records x; later events add the leftward movement
			// (previous x minus new x) to the running total.
			if (scrollBarLastDragX < 0)
			{
				scrollBarLastDragX = x;
			}
			else
			{
				scrollBarTotalDrag += scrollBarLastDragX - x;
				scrollBarLastDragX = x;
			}
			
			// Half an icon width of drag is enough for one step; with an icon width of 40, moves
			// of 12 and then 10 pixels total 22, which passes 20 and triggers the step.
			final int threshold =  ListDrawFunctions.iconWidth / 2;
			
			if (Math.abs(scrollBarTotalDrag) > threshold)
			{
				// A positive total means the pointer moved left, which scrolls the list back. This
				// is the opposite direction to dragging the icons themselves.
				if (scrollBarTotalDrag > 0)
				{
					Pointer.firstPositionDragInfoBoxX += ListDrawFunctions.iconWidth;
					
					if (ListControl.purchaseSlotCounterOffset > 0)
					{
						ListControl.purchaseSlotCounterOffset--;
						if (ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1)	ListControl.purchaseSlotCounter++;
						ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);					
					}
					
				}
				
				if (scrollBarTotalDrag < 0)
				{
					Pointer.firstPositionDragInfoBoxX -= ListDrawFunctions.iconWidth;
											
					if (ListControl.purchaseSlotCounterOffset < ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - ListDrawFunctions.currentNumberOfDisplayedIcons)
					{
						ListControl.purchaseSlotCounterOffset++;
						if (ListControl.purchaseSlotCounter > 0)	ListControl.purchaseSlotCounter--;				
						ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
					}
				}
				
				// After a step the reference point is cleared too, so the movement of the next
				// event is not counted, only its position is recorded.
				scrollBarLastDragX = -1;
				scrollBarTotalDrag = 0;
			}
		}
		else if (Pointer.draggedOnResearchSelection) 
		{		
			// Vertical version of the purchase drag: rows of tattooListItemHeight replace icon
			// widths, and the item list is redrawn through Game.needsItemRefresh instead of a
			// textbox.
			if (y > Pointer.firstPositionDragInfoBoxY + ListDrawFunctions.tattooListItemHeight) 
			{
				Pointer.firstPositionDragInfoBoxY += ListDrawFunctions.tattooListItemHeight;
				
				if (ListControl.researchSlotOffset > 0)
				{
					ListControl.researchSlotOffset--;
					if (ListControl.researchSlot < ListDrawFunctions.numberOfTattoosOnScreen - 1)	ListControl.researchSlot++;
					Game.needsItemRefresh = true;
				}				
			}				
			
			if (y < Pointer.firstPositionDragInfoBoxY - ListDrawFunctions.tattooListItemHeight) 
			{
				Pointer.firstPositionDragInfoBoxY -= ListDrawFunctions.tattooListItemHeight;
			
				// Offset is capped at researchListLength - numberOfTattoosOnScreen so the visible
				// rows never go past the end of the list.
				if (ListControl.researchSlotOffset < ListControl.researchListLength - ListDrawFunctions.numberOfTattoosOnScreen)
				{
					ListControl.researchSlotOffset++;
					if (ListControl.researchSlot > 0)	ListControl.researchSlot--;
					Game.needsItemRefresh = true;
				}
			}
		}
		else if (Game.tattooMode && Tattoo.tattooState > 0)
		{
			if (!Tattoo.blockWriting)
			{
				int previousTattooY = Tattoo.currentTattooY;
				// Integer division: a frame multiplier of 1 gives 2, 2 gives 1, and any larger
				// value gives 0, so the needle stops moving. With coil bonus 1 and multiplier 1
				// the step is (1 + 1) * 2 = 4.
				Tattoo.currentTattooY -= (Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1) * (2 / Tattoo.getMinigameFrameMultiplier());
				
				if (Tattoo.currentTattooY <= 0)
				{
					Tattoo.currentTattooY = 0;	// immer zeilenweise tippen							
					// markArea runs on every event while the needle stays at 0, but the sound
					// below plays only on the event that brings it down from above 0.
					Tattoo.markArea();
					
					if (previousTattooY > 0)
					{
						Sound.queueSound(16);
					}
				}
			}
			
			Game.justKeypressed = 2;		// Reduziert die Tastatur-Input-Rate
		}
			
		else if (key == 0)
		{
			// Movement with key 0 and no drag or minigame in progress is passed on as a press
			// without the menu flag.
			gamePointerPressEvent(key, x, y, false);
		}
		
		return false;
	}
	
	/**
	 * Called repeatedly while the pointer is held, so every action here repeats once per call. The
	 * mode checks are separate ifs, so one hold can trigger more than one of them. It always
	 * returns false.
	 */
	public static boolean gamePointerHoldEvent(int key, int x, int y)
	{
		if (key == POINTER_MODE_MINIGAME)
		{
			if (hitsPointerBox(POINTER_LSK_BOX, x, y))
			{
				// In the minigame a held left softkey sends key code 8 on every call.
				HG.handleKeyPress(8, false, false);																		
			}			
			else if (hitsPointerBox(POINTER_RSK_BOX, x, y))
			{
				// Keine Aktion!
			}
			else if (hitsPointerBox(POINTER_PAUSE, x, y))
			{
				// Keine Aktion!
			}
			else if (Game.tattooMode && Tattoo.tattooState > 0)
			{
				// The right softkey and pause boxes are tested first with empty branches so that
				// holding them does not move the needle. This copies the needle step of the move
				// handler: same rate, clamp, markArea and sound rule.
				if (!Tattoo.blockWriting)
				{
					int previousTattooY = Tattoo.currentTattooY;
					Tattoo.currentTattooY -= (Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1) * (2 / Tattoo.getMinigameFrameMultiplier());
					
					if (Tattoo.currentTattooY <= 0)
					{
						Tattoo.currentTattooY = 0;	// immer zeilenweise tippen							
						Tattoo.markArea();
						
						if (previousTattooY > 0)
						{
							Sound.queueSound(16);
						}
					}
				}
				
				Game.justKeypressed = 2;		// Reduziert die Tastatur-Input-Rate
			}
		}

		if (key == POINTER_MODE_PURCHASE || key == POINTER_MODE_MINIGAME || key == POINTER_MODE_OPTIONS)
		{
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				// Each call scrolls by half the standard headline height, down for the down arrow
				// and up for the up arrow.
				Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
			}		
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				Game.infoBox.scrollBoxToY(-Game.headlineBoxStandardHeight / 2);
			}		
		}
		
		if (key == POINTER_MODE_OPTIONS || key == POINTER_MODE_PURCHASE)
		{						
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y))
			{
				HG.handleKeyPress(3, false, false);		
			}
			
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y))
			{
				HG.handleKeyPress(4, false, false);
			}
		}
		
		// Research scrolls through key codes 5 and 2 instead of scrolling the info box directly.
		if (key == POINTER_MODE_RESEARCH)
		{						
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				HG.handleKeyPress(5, false, false);					
			}
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				HG.handleKeyPress(2, false, false);				
			}
		}
		
		if (key == POINTER_MODE_GLOBAL_INFO)
		{
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				Game.globalInfoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
			}		
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				Game.globalInfoBox.scrollBoxToY(-Game.headlineBoxStandardHeight / 2);
			}
		}
		
		return false;
	}
	
	/**
	 * Handles a tap and returns whether a registered element took it. menuPressed makes a tap on
	 * an unselected list entry act like a second tap on a selected one.
	 */
	public static boolean gamePointerPressEvent(int key, int x, int y, boolean menuPressed)
	{
		boolean eventConsumed = false;		
		// The else-if chain lets at most one of these three boxes act for a single tap.
		if (key == POINTER_MODE_GLOBAL_INFO)
		{
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				Game.globalInfoBox.scrollBoxToY((Game.headlineBoxStandardHeight / 2));
				eventConsumed = true;
			}	
			else if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				Game.globalInfoBox.scrollBoxToY((-Game.headlineBoxStandardHeight / 2));
				eventConsumed = true;
			}
			else if (hitsPointerBox(POINTER_INFO_TEXT_BOX, x, y))
			{
				HG.handleKeyPress(6, false, false);
				eventConsumed =  true;
			}
		}
		
		if (key == POINTER_MODE_PLACING)												
		{		
			// In placing mode a tap anywhere sends key code 6 and does not mark the event
			// consumed.
			HG.handleKeyPress(6, false, false);
		}
			
		if (key == POINTER_MODE_PURCHASE)
		{
			// The textbox is updated before the select-or-activate decision, so even the first tap
			// on a slot shows its description.
			for (int i = 0; i < ListDrawFunctions.currentNumberOfDisplayedIcons; i++)
			{
				if (hitsPointerBox(POINTER_PURCHASE_HORIZONTAL_BOX_1 + i, x, y))
				{
					ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounterOffset + i]);
					
					// erneutes Antippen desselben Slots loest die Aktion aus
					if (ListControl.purchaseSlotCounter == i || menuPressed)
					{
						ListControl.purchaseSlotCounter = i;					
						HG.handleKeyPress(7, false, false);								
					}
					else
					{
						ListControl.purchaseSlotCounter = i;									
					}
					
					eventConsumed = true;
				}
			}
			
			for (int i = 0; i < ListDrawFunctions.currentNumberOfDisplayedTabs; i++)
			{
		
				if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_1 + i, x, y))
				{
					// The tab index is stored without adding purchaseTabCounterOffset, and the
					// slot and its offset reset to 0 so the new tab starts at its first item.
					ListControl.purchaseTabCounter = i;
					ListControl.purchaseSlotCounter = 0;
					ListControl.purchaseSlotCounterOffset = 0;
					ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
					eventConsumed = true;
				}
			}				
	
	
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
				eventConsumed = true;
			}	
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				Game.infoBox.scrollBoxToY(-Game.headlineBoxStandardHeight / 2);
				eventConsumed = true;
			}
			
			
			// These two boxes call Game.onKeyPressed directly rather than HG.handleKeyPress, and
			// neither sets eventConsumed.
			if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_UP, x, y))
			{
				Game.onKeyPressed(2, false, false);
			}
			
			if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_DOWN, x, y))
			{
				Game.onKeyPressed(5, false, false);
			}					
		}
		
		if (key == POINTER_MODE_MINIGAME)
		{
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
				eventConsumed = true;
			}	
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				Game.infoBox.scrollBoxToY(-Game.headlineBoxStandardHeight / 2);
				eventConsumed = true;
			}
		}
				
		if (key == POINTER_MODE_RESEARCH)
		{						
			for (int i = 0; i < ListDrawFunctions.numberOfTattoosOnScreen; i++)
			{
				if (hitsPointerBox(POINTER_MULTI_SELECTION_BOX_1 + i, x, y))
				{
					// First tap selects a research row; tapping the selected row again, or a tap
					// with menuPressed, sends key code 6.
					if (ListControl.researchSlot == i || menuPressed)
					{
						HG.handleKeyPress(6, false, false);								
					}
					else
					{
						ListControl.researchSlot = i;									
					}
					
					eventConsumed = true;
				}
			}
		}
		
		if (key == POINTER_MODE_CHAR_CREATE)													
		{		
			// Character creation always tests five selection boxes, regardless of any list length.
			for (int i = 0; i < 5; i++)
			{
				if (hitsPointerBox(POINTER_MULTI_SELECTION_BOX_1 + i, x, y))
				{
					// Adding the maximum before subtracting 1 keeps the value non-negative. With a
					// maximum of 4, choice 0 becomes 3 and choice 2 becomes 1. A maximum of 0
					// would throw ArithmeticException.
					if (Game.charaselectionSelector == i)
					{
						// aktuelle Auswahl rueckwaerts durchschalten
						Game.charselectionChoice[Game.charaselectionSelector] = (Game.charselectionChoice[Game.charaselectionSelector] + Game.charselectionMaxChoice[Game.charaselectionSelector] - 1) % Game.charselectionMaxChoice[Game.charaselectionSelector];											
						MovingObjects.reAssertPlayerBody();
					}
					else
					{
						Game.charaselectionSelector = i;
					}
					eventConsumed = true;
				}
			}	
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y))
			{
				HG.handleKeyPress(5, false, false);
				eventConsumed = true;
			}
			
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y))
			{
				HG.handleKeyPress(2, false, false);
				eventConsumed = true;
			}
		}
		
		
		if (key == POINTER_MODE_EMPLOYEE_SELECT)													
		{
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y))
			{
				HG.handleKeyPress(3, false, false);
				eventConsumed = true;
			}
			
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y))
			{
				HG.handleKeyPress(4, false, false);
				eventConsumed = true;
			}	
		}
		
		if (key == POINTER_MODE_OPTIONS)
		{
			// Selecting a new option resets the slot mode and the info box animation values, then
			// rebuilds the text. Unless the option uses a horizontal slider, its action runs at
			// once. The break stops the scan at the first matching tab box.
			for (int i = 0; i < ListControl.optionListLength; i++)
			{
				if (hitsPointerBox(POINTER_HORIZONTAL_TAB_BOX_1 + i, x, y))
				{
					if (ListControl.optionSlot == i || menuPressed)
					{			
						HG.handleKeyPress(6, false, false);								
					}
					else
					{
						ListControl.optionSlot = i;
						ListControl.optionSlotMode = 0;
						ListDrawFunctions.currentOptionInfoBoxHeight = 0;
						ListDrawFunctions.optionInfoBoxDirection = 0;
						ListControl.prepareOptionTextbox(Game.interactionObjectKind, ListControl.optionSlot);
						
						if(!ListControl.optionInfoBoxHorizontalSlider)
						{
							ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
						}
					}
					
					eventConsumed = true;
					
					break;				
				}
			}		
			
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y))
			{
				HG.handleKeyPress(3, false, false);
				eventConsumed = true;
			}
			
			if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y))
			{
				HG.handleKeyPress(4, false, false);										
				eventConsumed = true;
			}
		}
		
		return eventConsumed;
	}
	

	/**
	 * Tracks taps on the four corner boxes across calls: top-left, top-right, bottom-right,
	 * bottom-left, then top-left again switches to menu state 8 and unpauses. It returns true only
	 * while the sequence is advancing.
	 */
	public static boolean checkOnCheatMenu(int x, int y)
	{
		// SuperCheatMenu
		boolean startedSuperCheat = false;
		
		if (hitsPointerBox(POINTER_TOP_LEFT_BOX, x, y))
		{					
			// A top-left tap at any stage except after the fourth corner restarts the sequence at
			// 0 rather than breaking it.
			if (lastCheatCorner != 3)
			{
				lastCheatCorner = 0;			
				startedSuperCheat = true;
			}
			else
			{												
				lastCheatCorner = -1;
				HG.setMenuState(8);
				HG.setPause(false);
				startedSuperCheat = false;
			}
		}
		
		// Box ids 61 to 63 are consecutive, so box POINTER_TOP_RIGHT_BOX + i is the expected next
		// corner when lastCheatCorner equals i. A tap on any of these three boxes in the wrong
		// order resets to -1.
		for (int i = 0; i < 3; i++)
		{								
			if (hitsPointerBox(POINTER_TOP_RIGHT_BOX + i, x, y))
			{
				if (lastCheatCorner == i)
				{
					lastCheatCorner = i + 1;			
					startedSuperCheat = true;
				}
				else
				{
					lastCheatCorner = -1;
					startedSuperCheat = false;
				}
			}
		}

    	return startedSuperCheat;
	}
	
	/**
	 * Replaces exactly three key codes with three others; every other value is returned unchanged.
	 */
	public static int pointerTextReplace(int key)
	{
		{
			switch (key)
			{
			case 131076:			key = 196618;		
			break;
			case 131084:			key = 196619;		
			break;			
			case 131102:			key = 196620;		
			break;
			}			
		}
		return key;
	}
	
}
