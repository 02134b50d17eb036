/*
 * Holds one screen of menu items as int records, loaded from a packed resource table by state id
 * or added at runtime, and lays them out in one vertical column that scrolls around a focus point.
 * setState and init build a screen, and selectItem, handleKeyPress and the pointer methods move
 * the selection and scroll it, while MenuImpl hooks add screen-specific behaviour and the drawing.
 * readMenuTable must run before any setState with an id other than -1, and items must be added
 * before init because itemObjects and itemPositions are sized there. The static currentItem fields
 * and the cached text box are shared by every Menu, and they only hold valid values while
 * drawComponents is drawing.
 */
package com.hg.tattootycoon.menu;

import com.hg.android.Configuration;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.util.Stack;

/**
 * The field groups and helpers below use the item slot indices, item types, icons, styles and
 * SCROLLING_STEP that MenuDef defines.
 */
public class Menu extends MenuDef
{		
	private static final int ICON_SPACER							=    4;
	
	/**
	 * Bit masks that are ORed into an item's ITEM_ATTRIBUTE_FLAGS slot by setMenuItemEnabled and
	 * setMenuItemVisible.
	 */
	private static final int MENU_ITEM_DISABLED						=    1;
	private static final int MENU_ITEM_INVISIBLE					=    2;
			
	/**
	 * Slot indices in the two-element Object array that setMenuItemText returns: the raw text,
	 * then its wrapped lines.
	 */
	private static final int MENU_OBJECT_ITEM_TEXT					=	 0;
	private static final int MENU_OBJECT_ITEM_BROKEN_TEXT			=	 1;
	
	/* Menu Attributes */
	public int state									= -1;
	/**
	 * Taken from row 0 of the menuTable entry in setState, or set to STYLE_POPUP by
	 * showMessageBox, and reset to STYLE_DEFAULT by clear.
	 */
	public int style									= -1;
	/**
	 * Passed in through setState and saved in each history entry, so back restores it. clear does
	 * not reset it.
	 */
	public int parameter								= -1;
	/**
	 * A free payload for MenuImpl. It is saved with history and restored by back, after setState
	 * has already run the enter hooks.
	 */
	public Object object 								= null;
	private String title								= null;
	/**
	 * Cached layout from Gfx.defineTextbox. setTitle nulls it so that drawTitle lays the title out
	 * again.
	 */
	private int[] titleBox								= null;
	
	/**
	 * When the centre command is not NOTHING, a short centre press runs it instead of clicking the
	 * selected item.
	 */
	public int navkeyCenterIcon							=  0;
	public int navkeyCenterCommand						=  0;
	public int navkeyCenterParameter					=  0;	
	
	/**
	 * Command.ACTION here means "click the selected item". selectItem switches between ACTION and
	 * NOTHING as the selection moves on or off selectable items.
	 */
	public int softkeyAcceptIcon						=  0;
	public int softkeyAcceptCommand						=  0;
	public int softkeyAcceptParameter					=  0;
	
	/**
	 * When this stays NOTHING, init makes it BACK whenever history is present.
	 */
	public int softkeyDeclineIcon						=  0;
	public int softkeyDeclineCommand					=  0;
	public int softkeyDeclineParameter					=  0;

	/**
	 * The sum of all item heights in menu coordinates, rebuilt by computeMenuHeight whenever
	 * heights can change.
	 */
	public int menuHeight								=  0;
	/**
	 * These area bounds are screen pixels derived in init from the borders, with a 2px inset, or
	 * 4px at the bottom.
	 */
	public int menuAreaTop								=  0;
	public int menuAreaLeft								=  0;
	public int menuAreaRight							=  0;
	public int menuAreaBottom							=  0;
	
	/**
	 * Margins set by the caller or by MenuImpl.onInitMenu before init turns them into the area
	 * bounds. resizeToFit also moves them.
	 */
	public int menuBorderTop							=  0;
	public int menuBorderLeft							=  0;
	public int menuBorderRight							=  0;
	public int menuBorderBottom							=  0;
	
	public int menuAreaWidth							=  0;
	public int menuAreaHeight							=  0;
	
	/**
	 * Recomputed each frame by computeScrollOffset.
	 */
	public boolean canScrollUp							= false;
	public boolean canScrollDown						= false;
	public boolean isScrolling							= false;	// Is the menu currently scrolling?
	public boolean opaque								= true;
	
	/* Menu items */
	private int itemCount;
	/**
	 * Per-item runtime objects, parallel to items, filled by MenuImpl.onInitMenuComponent. The
	 * array length is fixed when init runs.
	 */
	private Object[] itemObjects;
	/**
	 * Each record holds a type at ITEM_ATTRIBUTE_TYPE, flags and height slots, and type-specific
	 * values from index 3 up. Only the first itemCount entries are live.
	 */
	private int[][] items;
	/**
	 * Top y of each item in menu coordinates, plus one extra trailing entry equal to menuHeight,
	 * so index i+1 is always the bottom of item i.
	 */
	private int[] itemPositions;
	/**
	 * -1 until init picks the first selectable item.
	 */
	private int selectedItem;
	/**
	 * The menu y that scrollOffset eases toward. It is usually clamped to [menuAreaHeight/2,
	 * menuHeight - menuAreaHeight/2].
	 */
	private int selectionFocus;

	/* Menu Area Info */
	private int scrollOffset;
	
	/* Clip info for current item being drawn */
	public static int currentItemX;
	/**
	 * Set by drawComponents just before each MenuImpl.drawMenuComponent call, and read by
	 * setItemClip and the draw helpers during that call.
	 */
	public static int currentItemY;
	public static int currentItemTextY;
	public static int currentItemWidth;
	public static int currentItemHeight;
	
	/**
	 * Makes init run only once until reInit or clear resets it.
	 */
	private boolean initialized;
	/**
	 * A stack of Object[4] entries {state, parameter, selectedItem, object}, pushed by setState
	 * and popped by back.
	 */
	private Stack history = null;
	
	/**
	 * Builds an empty menu with clear's defaults. The caller adds items, then calls init.
	 */
	public Menu()
	{
		clear();
	}

	/**
	 * Loads table state id without pushing history. readMenuTable must have run first.
	 */
	public Menu(int id)
	{
		setState(id, false);
	}
		
	public int getMenuHeight()
	{
		return menuHeight;
	}
	
	/**
	 * Indexed by state id. Row 0 holds {style}, and rows 1..n are item records in the same layout
	 * as items.
	 */
	private static int[][][] menuTable;
	/**
	 * Loads the table once and leaves it cached until clearMenuTable. The stream holds a menu
	 * count byte, then for each menu a style byte and an item count byte, and for each item a
	 * length byte, an unsigned type byte and (length - 3) ints stored from index 3. For example,
	 * length 5 gives a 5-slot record with ints at indices 3 and 4. Other low indices stay zero.
	 */
	public static void readMenuTable()
	{
		if (menuTable == null)
		{
			DataInputStream is = null;
			try
			{
				is = new DataInputStream(Util.getResourceAsStream("/mt"));
				int numMenus = is.readByte();			
				// menuTable is assigned before the rows are read, so a read failure leaves a
				// non-null table with null rows, and later calls do not re-read it. setState
				// tolerates those null rows.
				menuTable = new int[numMenus][][];
				for (int i = 0; i < numMenus; i++)
				{
					int style = is.readByte();
					int numItems = is.readByte();			
					menuTable[i] = new int[numItems + 1][];
					menuTable[i][0] = new int[] {style};
					
					for (int j = 1; j <= numItems; j++)
					{			
						int numBytes = is.readByte();
						menuTable[i][j] = new int[numBytes];
						menuTable[i][j][ITEM_ATTRIBUTE_TYPE] = is.readByte() & 0xFF;
						for (int k = 3; k < numBytes; k++)
							menuTable[i][j][k] = is.readInt();
					}				
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				HG.handleError(e, "Menu.readMenuTable()");
			}
			finally
			{
				try
				{
					// Any failure here, including a stream that was never opened, goes to
					// HG.handleError.
					is.close();
				}
				catch (Throwable e)
				{
					HG.handleError(e, null);
				}
			}
		}
	}

	/**
	 * The next readMenuTable call reloads the table from the resource.
	 */
	public static void clearMenuTable()
	{
		menuTable = null;
	}
	
	/**
	 * Builds a popup with a single text item and no table state, then initialises it and pushes it
	 * onto HG's menu stack. A softkey gets a command and icon only when its argument is not
	 * NOTHING. The top and bottom borders are a sixth of the canvas height each, so a 320px canvas
	 * gives 53px.
	 */
	public static Menu showMessageBox(int message, int softkeyAcceptCommand, int softkeyDeclineCommand)
	{
		Menu m = new Menu();
		m.addMenuItem(ITEM_TYPE_TEXT, message, 1);
		if (softkeyAcceptCommand != Command.NOTHING)
		{
			m.softkeyAcceptCommand = softkeyAcceptCommand;
			m.softkeyAcceptIcon = ICON_OK;
		}
		if (softkeyDeclineCommand != Command.NOTHING)
		{
			m.softkeyDeclineCommand = softkeyDeclineCommand;
			m.softkeyDeclineIcon = ICON_CANCEL;
		}
		m.menuBorderBottom = m.menuBorderTop = Gfx.canvasHeight / 6;
		m.menuBorderLeft = m.menuBorderRight = 8;
		m.style = STYLE_POPUP;
		m.opaque = false;
		m.init(false);
		HG.pushMenu(m);
		return m;
	}
	
	/**
	 * Clears everything a screen builds: items, softkeys, selection and scrolling. It does not
	 * touch state, parameter, object, history or itemObjects. isBoxValid is static, so this
	 * invalidates the cached label box for every menu.
	 */
	public void clear()
	{
		setTitle(null);
		
		menuBorderTop = 0;
		menuBorderLeft = 0;
		menuBorderRight = 0;
		menuBorderBottom = 0;
		
		menuAreaWidth = 0;
		menuAreaHeight = 0;
		canScrollDown = false;
		canScrollUp = false;
		
		softkeyAcceptIcon = 0;
		softkeyAcceptCommand = Command.NOTHING;
		softkeyDeclineIcon = 0;
		softkeyDeclineCommand = Command.NOTHING;
		navkeyCenterIcon = 0;
		navkeyCenterCommand = Command.NOTHING;
		navkeyCenterParameter = -1;
		selectedItem = -1;
		selectionFocus = 0;
		scrollOffset = 0;
		style = STYLE_DEFAULT;
		opaque = true;

		initialized = false;
		itemCount = 0;
		items = new int[8][];
		isBoxValid = false;
	}
	
	/**
	 * Forces init to run again, for example after items change.
	 */
	public void reInit(boolean keepObjects)
	{
		initialized = false;
		init(keepObjects);
	}

	/**
	 * The order matters here. onInitMenu may change the borders before the area is computed, and
	 * the area is computed before the component hooks so that they can use menuAreaWidth. With a
	 * 240x320 canvas, zero borders and zero ad offset, the area is left 2, top 2, right 238,
	 * bottom 316, width 236, height 314.
	 */
	public void init(boolean keepObjectData)
	{	
		if (!initialized)
		{
			if (!keepObjectData)
				itemObjects = new Object[itemCount];
			else
			{
				// When the objects are kept, their array length decides the item count, not items
				// added since.
				itemCount = itemObjects.length;
			}
			// One extra slot holds the total height.
			itemPositions = new int[itemCount + 1];
			menuHeight = 0;
			
			MenuImpl.onInitMenu(this);
			 			
			menuAreaTop = menuBorderTop + 2;
			menuAreaLeft = menuBorderLeft + 2;
			menuAreaRight = Gfx.canvasWidth - menuBorderRight - 2;
			
			menuAreaBottom = Gfx.canvasHeight - HG.adMobOffset() - menuBorderBottom - 4;
			menuAreaWidth = menuAreaRight - menuAreaLeft;
			menuAreaHeight = menuAreaBottom - menuAreaTop;
			
			for (int i = 0; i < itemCount; i++)
			{
				int[] item = items[i]; 
				itemObjects[i] = MenuImpl.onInitMenuComponent(this, i, item[ITEM_ATTRIBUTE_TYPE], item);
			}

			// Gives any screen reached through history an automatic back softkey unless the screen
			// set its own.
			if (softkeyDeclineCommand == Command.NOTHING && hasHistory())
			{
				softkeyDeclineCommand = Command.BACK;
				softkeyDeclineIcon = ICON_BACK;
			}

			// This runs after the component hooks, which may set item heights.
			computeMenuHeight();
			
			if (menuHeight > menuAreaHeight)
			{
				canScrollDown = true;
				canScrollUp = false;
			}
			MenuImpl.onPostInitMenu(this);
			
			if (selectedItem == -1)
				selectedItem = getFirstSelectable();
			// selectItem clamps the index and sets selectionFocus. Copying that focus into
			// scrollOffset opens the menu already in place, without easing.
			selectItem(selectedItem);
			scrollOffset = selectionFocus;
			
			initialized = true;
		}
	}
	
	/**
	 * Rebuilds the screen in place and then restores the previous selection and scroll offset, so
	 * a refresh does not jump. A state of -1 means a hand-built menu, which can only be
	 * re-initialised.
	 */
	public void reload(boolean keepObjectData)
	{
		int oldSelectedItem = getSelectedItem();
		int oldScrollOffset = scrollOffset;
			
		if (state == -1)
			reInit(keepObjectData);
		else
			setState(state, false);
		
		selectItem(oldSelectedItem);
		scrollOffset = oldScrollOffset;
	}
	
	/**
	 * Pushes the current screen onto history and keeps the current parameter.
	 */
	public void setState(int id)
	{
		setState(id, true);
	}
		
	public void setState(int id, boolean saveHistory)
	{
		setState(id, parameter, saveHistory);
	}
	
	public void setState(int id, int data)
	{
		setState(id, data, true);
	}
	
	/**
	 * The sequence is: save history, notify the leave hook while the old items still exist, clear,
	 * load the table rows, let onEnterMenu add or change items, then init. Table rows are stored
	 * by reference, so flag and checkbox changes to these items stay in menuTable for later
	 * visits. Any exception is passed to HG.handleError.
	 */
	public void setState(int id, int data, boolean saveHistory)
	{
		try
		{
			int oldId = state;
			
			// A menu with no state yet (-1) is never pushed.
			if (saveHistory && oldId != -1)
				pushHistory();

			MenuImpl.onLeaveMenu(this, oldId);
											
			clear();
			
			state = id;
			parameter = data;
			
			if (id != -1)
			{
				int[][] data_array = menuTable[id];
				if (data_array != null)
				{				
					style = data_array[0][0];
					for (int i = 1; i < data_array.length; i++)
						addMenuItem(data_array[i]);
				}
			}
			
			MenuImpl.onEnterMenu(this, id);
			
			init(false);
		}
		catch (Exception e)
		{
			HG.handleError(e, "Menu.setState(" + id + ", " + data + ", " + saveHistory + ")");
		}
	}
	
	/**
	 * Boxes the current screen so that back can rebuild it.
	 */
	public void pushHistory()
	{
		if (history == null)
			history = new Stack();
		
		history.push(new Object[] { new Integer(state), new Integer(parameter), new Integer(selectedItem), object });
	}
	
	/**
	 * Rebuilds the previous screen without pushing it again, then restores its selection and
	 * object and snaps the scroll. With empty history, the whole menu is popped from HG.
	 */
	public void back()
	{		
		if (history != null && history.size() > 0)
		{
			Object[] data = (Object[])history.pop();
			setState(((Integer)data[0]).intValue(), ((Integer)data[1]).intValue(), false);
			selectItem(((Integer)data[2]).intValue());
			setObject(data[3]);
			scrollOffset = selectionFocus;
		}
		else
			HG.popMenu();
	}
	
	public boolean hasHistory()
	{
		return (history != null) && (history.size() > 0);
	}
	
	/**
	 * Scans from the top of the stack. It returns true if any saved entry has this state id.
	 */
	public boolean checkHistoryForState(int state)
	{
		if (history != null)
		{
			for (int i = history.size(); --i >= 0;)
			{
				// Each history entry stores the state at index 0
				if (((Integer)((Object[])history.elementAt(i))[0]).intValue() == state)
					return true;
			}
		}
		
		return false;
	}
	
	public void clearHistory()
	{
		if (history != null)
			history.removeAllElements();
	}
	
	public void setObject(Object object)
	{
		this.object = object;
	}
	
	public Object getObject()
	{
		return object;
	}
	
	/**
	 * Changing the title drops the cached layout.
	 */
	public void setTitle(String title)
	{
		this.title = title;
		titleBox = null;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * The two zeros fill the flags and height slots, so parameters start at index 3, as in records
	 * from readMenuTable.
	 */
	public void addMenuItem(int type)
	{
		addMenuItem(new int[] {type, 0, 0});
	}
	
	public void addMenuItem(int type, int p1)
	{
		addMenuItem(new int[] {type, 0, 0, p1});
	}
	
	public void addMenuItem(int type, int p1, int p2)
	{
		addMenuItem(new int[] {type, 0, 0, p1, p2});
	}
	
	public void addMenuItem(int type, int p1, int p2, int p3)
	{
		addMenuItem(new int[] {type, 0, 0, p1, p2, p3});
	}
	
	/**
	 * MenuImpl.onAddingMenuComponent can veto an item. When it does, the item is silently dropped.
	 * Storage grows by 4 slots at a time, so adding a 9th item to the initial 8 makes room for 12.
	 */
	public void addMenuItem(int[] menuData)
	{
		if (MenuImpl.onAddingMenuComponent(this, menuData[ITEM_ATTRIBUTE_TYPE], menuData))
		{
			if (itemCount >= items.length)
			{
				int[][] itemsTemp = new int[items.length + 4][];
				System.arraycopy(items, 0, itemsTemp, 0, items.length);
				items = itemsTemp;
			}
			items[itemCount] = menuData;
			itemCount++;
		}
	}

	/**
	 * Unlike addMenuItem, this skips the veto hook. index must be between 0 and itemCount.
	 * Inserting at 1 into [A,B,C] shifts the array to [A,X,B,C].
	 */
	public void insertMenuItem(int[] menuData, int index)
	{
		if (itemCount >= items.length)
		{
			int[][] itemsTemp = new int[items.length + 4][];
			System.arraycopy(items, 0, itemsTemp, 0, items.length);
			items = itemsTemp;
		}		
		int count = itemCount++;
		while (count > index)
		{
			items[count] = items[count - 1];
			count--;
		}
		items[index] = menuData;
	}
	
	/**
	 * Shifts later records down by one. itemObjects and itemPositions are left as they are until
	 * init runs again.
	 */
	public void removeMenuItem(int index)
	{
		itemCount--;
		while (index < itemCount)
		{
			items[index] = items[index + 1];
			index++;
		}
	}
	
	public final int[] getMenuItem(int index)
	{
		return items[index];
	}
	
	public final void setMenuItemObject(int index, Object object)
	{
		itemObjects[index] = object;
	}
	
	public final Object getMenuItemObject(int index)
	{
		return itemObjects[index];
	}

	/**
	 * Wraps to the full item width with no margins.
	 */
	public final Object setMenuItemText(int index, String text, int font)
	{
		return setMenuItemText(index, text, font, menuAreaWidth + 0, 0, 0);
	}
	
	public final Object setMenuItemText(int index, String text, int font, int width)
	{
		return setMenuItemText(index, text, font, width, 0, 0);
	}
	
	/**
	 * Returns the two-slot array without storing it, so the caller must keep it, usually through
	 * onInitMenuComponent or setMenuItemObject. If text is already stored, it is rewrapped and the
	 * text argument is ignored. If both are null, the result is an empty line array.
	 */
	public final Object setMenuItemText(int index, String text, int font, int width, int marginLeft, int marginRight)
	{
		Object[] o = (Object[])getMenuItemObject(index);
		if (o == null)
			o = new Object[2];
		
		if (text == null && o[MENU_OBJECT_ITEM_TEXT] == null)
		{
			o[MENU_OBJECT_ITEM_TEXT] = null;
			o[MENU_OBJECT_ITEM_BROKEN_TEXT] = new String[0];
		}
		else if (o[MENU_OBJECT_ITEM_TEXT] != null)
		{ // Just store a new array of broken lines, the text itself will be used
			o[MENU_OBJECT_ITEM_BROKEN_TEXT] = Language.breakLines((String)o[MENU_OBJECT_ITEM_TEXT], Gfx.getFont(font), width, marginLeft, marginRight);	
		}
		else
		{ // Store both text and broken lines
			o[MENU_OBJECT_ITEM_TEXT] = text;		
			o[MENU_OBJECT_ITEM_BROKEN_TEXT] = Language.breakLines(text, Gfx.getFont(font), width, marginLeft, marginRight);
		}
		
		return o;
	}

	/**
	 * Returns the wrapped lines, or null when the item has no object.
	 */
	public final String[] getMenuItemText(int index)
	{
		if (itemObjects[index] == null)
			return null;
		return (String[])((Object[])itemObjects[index])[MENU_OBJECT_ITEM_BROKEN_TEXT];
	}
	
	public static final String[] getMenuItemBrokenText(Object object)
	{
		if (object == null)
			return null;
		
		return (String[])((Object[])object)[MENU_OBJECT_ITEM_BROKEN_TEXT];
	}
	
	public final int getMenuItemCount()
	{
		return itemCount;
	}
	
	public final int getSelectedItem()
	{
		return selectedItem;
	}
	
	public void setMenuItemVisible(int index, boolean visible)
	{
		if (visible)
			items[index][ITEM_ATTRIBUTE_FLAGS] &= ~MENU_ITEM_INVISIBLE;
		else
			items[index][ITEM_ATTRIBUTE_FLAGS] |= MENU_ITEM_INVISIBLE;
	}
	
	public void setMenuItemEnabled(int index, boolean enabled)
	{
		if (enabled)
			items[index][ITEM_ATTRIBUTE_FLAGS] &= ~MENU_ITEM_DISABLED;
		else
			items[index][ITEM_ATTRIBUTE_FLAGS] |= MENU_ITEM_DISABLED;
	}
	
	/**
	 * An item takes focus when its type is selectable, or when it is taller than a third of the
	 * area, which lets it be scrolled through. With an area height of 300, a text item needs a
	 * height over 100.
	 */
	private boolean isFocusable(int i)
	{
		return (isItemSelectable(items[i][ITEM_ATTRIBUTE_TYPE]) || (items[i][ITEM_ATTRIBUTE_HEIGHT] > menuAreaHeight / 3));
	}
	
	/**
	 * Walks up from the end, adding heights, and stops at the first focusable item or once the
	 * trailing items pass a third of the area. With heights [40,40,40] and an area of 300, 80 is
	 * not past 100 but 120 is, so index 0 is returned.
	 */
	public int getLastSelectable()
	{
		int dt = 0;
		for (int i = itemCount - 1; i >= 0; i--)
		{
			dt += items[i][ITEM_ATTRIBUTE_HEIGHT]; 
			if (isFocusable(i) || dt > menuAreaHeight / 3)
				return i;
		}
		return itemCount - 1;
	}
	
	/**
	 * The mirror of getLastSelectable, walking from the top.
	 */
	public int getFirstSelectable()
	{
		int dt = 0;
		for (int i = 0; i < itemCount; i++)
		{
			dt += items[i][ITEM_ATTRIBUTE_HEIGHT];
			if (isFocusable(i) || dt > menuAreaHeight / 3)
				return i;
		}
		return 0;
	}
	
	/**
	 * Returns start itself when nothing from start onward is focusable.
	 */
	public int getNextSelectableItem(int start)
	{
		for (int i = start; i < itemCount; i++)
		{
			if (isFocusable(i))
				return i;
		}
		return start;
	}
	
	public int getPreviousSelectableItem(int start)
	{
		for (int i = start; i >= 0; i--)
		{
			if (isFocusable(i))
				return i;
		}
		return start;
	}
	
	public void selectItem(int item_id)
	{
		selectItem(item_id, -1);
	}
	
	/**
	 * The index is clamped to [firstSelectable, lastSelectable], and the lastSelectable variable
	 * ends up holding the index to select. An index at or past itemCount is ignored. selectedItem
	 * must already be a valid index, because the old item is read first. dir is the key code (2
	 * means up), or -1 for a direct selection.
	 */
	private void selectItem(int item_id, int dir)
	{
		int itemCount = this.itemCount;
		if (itemCount > 0 && item_id < itemCount)
		{
			// menu attributes
			int firstSelectable = getFirstSelectable();
			int lastSelectable = getLastSelectable();
			if (item_id < firstSelectable)
				item_id = firstSelectable;
			if (item_id < lastSelectable)
				lastSelectable = item_id;
			
			int[][] items = this.items;
			int oldSelectedItem = selectedItem;
			int[] oldItem = items[oldSelectedItem];
			int[] selectedItem = items[lastSelectable];
			
			int oldType = oldItem[ITEM_ATTRIBUTE_TYPE];
			int newType = selectedItem[ITEM_ATTRIBUTE_TYPE];
			
			this.selectedItem = lastSelectable;
			
			// Keeps the accept softkey in step with the selection: it is an action on selectable
			// items and nothing on text.
			if (softkeyAcceptCommand == Command.NOTHING && isItemSelectable(newType))
			{
				softkeyAcceptCommand = Command.ACTION;
				softkeyAcceptIcon = ICON_OK;
			}
			else if (softkeyAcceptCommand == Command.ACTION && !isItemSelectable(newType))
				softkeyAcceptCommand = Command.NOTHING;			
			
			// The old item loses focus before the new one gains it. The heights are then
			// recomputed because these hooks may resize the items.
			MenuImpl.onFocusMenuComponent(this, oldSelectedItem, oldType, oldItem, false);
			MenuImpl.onFocusMenuComponent(this, lastSelectable, newType, selectedItem, true);

			computeMenuHeight();
						
			// Move the menu
			if (isItemSelectable(newType))
				selectionFocus = itemPositions[lastSelectable] + (selectedItem[ITEM_ATTRIBUTE_HEIGHT] / 2);
			else if (isItemSelectable(oldType))
			{
				selectionFocus = itemPositions[lastSelectable];
				if (oldSelectedItem == lastSelectable + 1 && dir == 2)
					selectionFocus += selectedItem[ITEM_ATTRIBUTE_HEIGHT];
			}
			// This clamp keeps the view inside the content. With an area of 300 and content of
			// 1000, the focus stays within [150, 850].
			if (selectionFocus > menuHeight - menuAreaHeight / 2)
				selectionFocus = menuHeight - menuAreaHeight / 2;
			if (selectionFocus < menuAreaHeight / 2)
				selectionFocus = menuAreaHeight / 2;
			
	        isBoxValid = false;
		}
	}

	public boolean clickItem(int index)
	{
		return clickItem(index, false);
	}

	/**
	 * Buttons send their command through HG. Checkboxes in group 0 toggle. Checkboxes in another
	 * group act as radio buttons: clicking an unchecked one unchecks the rest of its group, with a
	 * hook call for each, and clicking a checked one does nothing. Other types return the hook's
	 * result, and the cases handled here return true.
	 */
	public boolean clickItem(int index, boolean longHold)
	{	
		int[] item = items[index];
		
		if ((item[ITEM_ATTRIBUTE_FLAGS] & MENU_ITEM_DISABLED) != 0)
			return MenuImpl.onClickDisabledMenuComponent(this, index, item[ITEM_ATTRIBUTE_TYPE], item);	
		
		switch (item[ITEM_ATTRIBUTE_TYPE])
		{
			case ITEM_TYPE_BUTTON:
			case ITEM_TYPE_BUTTON_MG:
			case ITEM_TYPE_BUTTON_XT:
				HG.handleCommand(item[ITEM_BUTTON_ATTRIBUTE_COMMAND], item[ITEM_BUTTON_ATTRIBUTE_PARAMETER]);
				break;	
			
			case ITEM_TYPE_CHECKBOX:
				int group = item[ITEM_CHECKBOX_ATTRIBUTE_GROUP];
				if (group == 0)
				{
					item[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] = 1 - item[ITEM_CHECKBOX_ATTRIBUTE_CHECKED];
					MenuImpl.onClickMenuComponent(this, index, item[ITEM_ATTRIBUTE_TYPE], item, longHold);
				}
				else if (item[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] == 0)
				{
					for (int i = 0; i < itemCount; i++)
					{
						int[] curr = items[i];
						if (i != index && curr[ITEM_ATTRIBUTE_TYPE] == ITEM_TYPE_CHECKBOX && curr[ITEM_CHECKBOX_ATTRIBUTE_GROUP] == group)
						{
							curr[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] = 0;
							MenuImpl.onClickMenuComponent(this, i, item[ITEM_ATTRIBUTE_TYPE], curr, longHold);
						}
					}					
					item[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] = 1;
					MenuImpl.onClickMenuComponent(this, index, item[ITEM_ATTRIBUTE_TYPE], item, longHold);
				}
				break;
							
			default:
				return MenuImpl.onClickMenuComponent(this, index, item[ITEM_ATTRIBUTE_TYPE], item, longHold);
		}
		
		return true;
	}
	
	/* Helpers */
	
	private void computeMenuHeight()
	{
		menuHeight = 0;
		for (int i = 0; i < itemCount; i++)
		{
			int[] item = items[i];
			
			if (item == null) // skip blank items
				continue;
			
			itemPositions[i] = menuHeight;
			menuHeight += item[ITEM_ATTRIBUTE_HEIGHT];
		}
		itemPositions[itemCount] = menuHeight;
	}
	
	/**
	 * Eases scrollOffset halfway to selectionFocus on each frame. From 100 toward 150 it goes 125,
	 * 137, 143, 146, 148, 149, and the 1-pixel snap then reaches 150, where integer halving would
	 * otherwise stall at 149.
	 */
	private void computeScrollOffset()
	{
		int selectionFocus = this.selectionFocus;
		
		// Snap it to the destination if it is close
		if (scrollOffset - selectionFocus == 1)
			scrollOffset--;
		if (scrollOffset - selectionFocus == -1)
			scrollOffset++;
		
		scrollOffset += (selectionFocus - scrollOffset) / 2;
		isScrolling = (scrollOffset != selectionFocus);
		if (isScrolling)
			isBoxValid = false;
		
		canScrollUp = true;
		canScrollDown = true;
		// There is nothing above when the top of the content is at the top of the area, and
		// nothing below when the end is reached or the content is shorter than the area.
		if (scrollOffset <= menuAreaHeight / 2)
			canScrollUp = false;
		if (scrollOffset >= menuHeight - menuAreaHeight / 2 || menuAreaHeight > menuHeight)
			canScrollDown = false;
	}
	
	/**
	 * Restores the full item rectangle, which drawComponents clipped at menuAreaTop.
	 */
	public void setItemClip(Graphics g)
	{
		g.setClip(currentItemX, currentItemY, currentItemWidth, currentItemHeight);
	}
	
	/**
	 * Called each frame. It advances the scroll, then draws every item that overlaps the area,
	 * placing scrollOffset at the vertical middle of the area. With top 2, ink 0, area height 300
	 * and offset 150, the first item starts at y 2. The clip is reset to the whole canvas at the
	 * end.
	 */
	public void drawComponents(Graphics g, int ink)
	{
		computeScrollOffset();

		int y = menuAreaTop + ink + (menuAreaHeight / 2) - scrollOffset;
		for (int i = 0; i < itemCount; i++)
		{
			int[] item = items[i];
			int item_height = item[ITEM_ATTRIBUTE_HEIGHT];
			int y2 = y + item_height;
			
			// Items whose bottom is at or above menuBorderTop are skipped. Drawing stops after the
			// first item that reaches below menuAreaBottom.
			if (y2 > menuBorderTop)
			{
				// Compute visible area
				currentItemX = menuAreaLeft;
				currentItemY = y;
				currentItemTextY = y + (item_height / 2);
				currentItemWidth = menuAreaWidth;
				currentItemHeight = item_height;
				
				g.setClip(currentItemX, currentItemY > menuAreaTop ? currentItemY : menuAreaTop, currentItemWidth, currentItemHeight);
				
				int type = item[ITEM_ATTRIBUTE_TYPE];
				boolean isEnabled = (item[ITEM_ATTRIBUTE_FLAGS] & MENU_ITEM_DISABLED) == 0;
				boolean selected = selectedItem == i;
				
				MenuImpl.drawMenuComponent(g, this, y, i, type, isEnabled, selected, item);				
			}

			if (y2 > menuAreaBottom)
				break;
			y = y2;
		}
		
		g.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
	}
	
	/**
	 * The focused component's hook sees the key first, then the menu's own handling runs, and
	 * MenuImpl.onKeyPress gets whatever is left.
	 */
	public boolean handleKeyPress(int code, boolean isHolding, boolean longHold)
	{
		boolean consumed = false;
		
		if (itemCount != 0)
			consumed = MenuImpl.onKeyPressMenuComponent(this, selectedItem, items[selectedItem][ITEM_ATTRIBUTE_TYPE], items[selectedItem], code, isHolding, longHold);
		
		if (!consumed)
		{
			switch (code)
			{
				case 6: // Centre key
					// A long hold on the centre key neither clicks nor runs the centre command.
					if (navkeyCenterCommand == Command.NOTHING || longHold)
					{
						if (itemCount != 0 && !longHold)
							consumed = clickItem(selectedItem, isHolding);
					}
					else
					{
						HG.handleCommand(navkeyCenterCommand, navkeyCenterParameter);
						consumed = true;
					}
					break;
				
				case 7: // Accept soft key
				{
					if (softkeyAcceptCommand == Command.ACTION)
					{
						if (!longHold)
							clickItem(selectedItem, isHolding);
					}
					else
					{
						if (softkeyAcceptCommand != Command.NOTHING)
							HG.handleCommand(softkeyAcceptCommand, softkeyAcceptParameter);
					}
					consumed = true;
					break;
				}
				
				case 9: // Decline soft key
				{
					// On state 0 the decline key always exits, whatever the softkey says.
					if (state == 0)
						HG.handleCommand(Command.EXIT, 0);
					else
						HG.handleCommand(softkeyDeclineCommand, softkeyDeclineParameter);
					consumed = true;
					break;
				}

				case 5: // Move down
				{
					isBoxValid = false;

					int r = itemCount; 
					if (r == 0)
						break;
			
					// On selectable items, the key jumps to the next focusable item and only ever
					// moves forward. On a tall text item, it scrolls by SCROLLING_STEP and hands
					// the selection to the next item once the focus passes this item's bottom or
					// the end of the content.
					if (isItemSelectable(items[selectedItem][ITEM_ATTRIBUTE_TYPE]))
					{
						if (!longHold)
						{
							int item = selectedItem + 1;
				
							if (item < r)
								item = getNextSelectableItem(item);
							if (item >= r)
								item = r - 1;
			
							if (item > selectedItem)
								selectItem(item, code);
						}
					}
					else 
					{
						int newSelectionFocus = selectionFocus + SCROLLING_STEP;
						selectionFocus = newSelectionFocus;
						if (newSelectionFocus >= itemPositions[selectedItem + 1] || newSelectionFocus > menuHeight - menuAreaHeight / 2)
						{
							if (selectedItem < r - 1)
								selectItem(selectedItem + 1, code);
							else
							{
								// On the last item the focus is held at the bottom limit, or at
								// half the area if the content is short.
								selectionFocus = menuHeight - (menuAreaHeight / 2);
								if (selectionFocus < menuAreaHeight / 2)
									selectionFocus = menuAreaHeight / 2;
							}
						}
					}
					break;
				}

				case 2: // Move up
				{
					isBoxValid = false;

					int r = itemCount; 
					if (r == 0)
						break;

					if (isItemSelectable(items[selectedItem][ITEM_ATTRIBUTE_TYPE]))
					{
						if (!longHold)
						{
							int item = selectedItem - 1;
							if (item >= 0)
								item = getPreviousSelectableItem(item);
							// When there is nothing selectable above, item becomes r-1, which
							// fails the check below, so the selection stays.
							if (item < 0 || item < getFirstSelectable())
								item = r - 1;
							if (item < selectedItem)
								selectItem(item, code);
						}
					}
					else
					{
						int newSelectionFocus = selectionFocus - SCROLLING_STEP;
						selectionFocus = newSelectionFocus;
						// Scrolling up inside a text item moves the selection to the previous item
						// once the focus rises above this item's top or the top limit. At the
						// first selectable item, the focus is pinned instead.
						if (newSelectionFocus < itemPositions[selectedItem] || newSelectionFocus < menuAreaHeight / 2)
						{
							if (selectedItem > 0 && selectedItem > getFirstSelectable())
								selectItem(selectedItem - 1, code);
							else
								selectionFocus = menuAreaHeight / 2;
						}
					}
					break;
				}
				
				default:
					break;
			}
		}
		
		if (!consumed)
			consumed = MenuImpl.onKeyPress(this, code, isHolding, longHold);
		
		return consumed;
	}
	
	/**
	 * On a press, the corner regions act as softkeys 7 and 9, but on state 0 the right corner is
	 * not checked and the bottom-right logo box is checked instead. A press on an unselected item
	 * selects it and asks the component hook. A press on the selected item clicks it. The hooks
	 * decide the result, and only unhandled events reach MenuImpl.onPointerPressed, which means
	 * releases or presses the hook declined.
	 */
	public boolean onPointerPressed(int x, int y, boolean isPressed)
	{
		boolean handled = false;
		
		if (isPressed)
		{
			// Left soft key
			if (x > 0 && x < Config.POINTER_SOFTKEY_WIDTH && y > Gfx.canvasHeight - Config.POINTER_SOFTKEY_HEIGHT && y < Gfx.canvasHeight)
				handleKeyPress(7, false, false);
			else if (state == 0)
			{
				// Here the Facebook logo is displayed
				if (Configuration.getFeature("facebook") != null)
				{
					final int fbLogoID = 371;
					
					int leftFacebook   = Gfx.canvasWidth - Gfx.getImageWidth(fbLogoID) - 1 - 4;
					int topFacebook    = Gfx.canvasHeight - Gfx.getImageHeight(fbLogoID) - 4;
					int rightFacebook  = leftFacebook + Gfx.getImageWidth(fbLogoID);
					int bottomFacebook = topFacebook + Gfx.getImageHeight(fbLogoID);
					
					if ((x > leftFacebook) && (x < rightFacebook) && (y > topFacebook) && (y < bottomFacebook))
					{
						HG.onFacebookClicked();
					}
				}
			}
			// Right soft key
			else if (x > Gfx.canvasWidth - Config.POINTER_SOFTKEY_WIDTH && x < Gfx.canvasWidth  && y > Gfx.canvasHeight - Config.POINTER_SOFTKEY_HEIGHT && y < Gfx.canvasHeight)
				handleKeyPress(9, false, false);
			
			handled = true;
		}
		if (x > menuBorderLeft && x < menuAreaRight && y > menuBorderTop && y < menuAreaBottom)
		{
			// Translate from screen coordinates to menu coordinates
			int menuY = y + (scrollOffset - (menuAreaHeight / 2)) - menuAreaTop;

			int itemIndex = -1;			
			for (int i = 0; i < itemCount; i++)
			{
				int[] item = items[i];
				int itemY = itemPositions[i];
				
				// Both bounds are inclusive, so a y on a shared edge picks the upper item, where
				// the loop breaks first.
				if (menuY >= itemY && menuY <= itemY + item[ITEM_ATTRIBUTE_HEIGHT])
				{
					itemIndex = i;
					break;
				}
			}

			if (itemIndex >= 0 && itemIndex < items.length)
			{
				if (itemIndex != selectedItem && isPressed)
				{
					selectItem(itemIndex);
					handled = MenuImpl.onPointerPressedMenuComponent(this, itemIndex, items[itemIndex][ITEM_ATTRIBUTE_TYPE], items[itemIndex], x, menuY, isPressed);
				}
				else if (isPressed)
				{
					clickItem(itemIndex);
					handled = true;
				}
			}
		}
	    
		// Check if a Facebook logo region has been touched
		MenuImpl.isFaceBookPressed = false;
		if (Configuration.getFeature("facebook") != null)
	    if (state == 0)
	    {
		    final int fbLogoID = 371;

		    int leftFacebook   = Gfx.canvasWidth - (Gfx.getImageWidth(fbLogoID) / 2) - 1 - 4;
		    int topFacebook    = Gfx.canvasHeight - (Gfx.getImageHeight(fbLogoID) / 2) - 4;
		    int rightFacebook  = leftFacebook + Gfx.getImageWidth(fbLogoID);
		    int bottomFacebook = topFacebook + Gfx.getImageHeight(fbLogoID);

		    if (x >= leftFacebook && x <= rightFacebook && y >= topFacebook && y <= bottomFacebook)
		    {
			    MenuImpl.isFaceBookPressed = true;
		    }
	    }
		
		if (!handled)
			MenuImpl.onPointerPressed(this, x, y, isPressed);
		
		return handled;
	}
	
	/**
	 * Movement from (x, y) to (newX, newY). The selected component's hook gets movement inside the
	 * area. A mostly vertical move drags the scroll by the vertical delta.
	 */
	public boolean onPointerMove(int x, int y, int newX, int newY)
	{
		boolean handled = false;

		int deltaX = Math.abs(newX - x);
		int deltaY = newY - y;
		int absDeltaY = Math.abs(deltaY);
						
		if (newX > menuBorderLeft && newX < menuAreaRight && newY > menuBorderTop && newY < menuAreaBottom)
		{
			int item = selectedItem;
			handled = MenuImpl.onPointerMovedMenuComponent(this, x, y, newX, newY, item, items[item]);
		}
	    
		{
	        final int fbLogoID = 371;
	        int leftFacebook   = Gfx.canvasWidth - Gfx.getImageWidth(fbLogoID) - 1 - 4;
	        int topFacebook    = Gfx.canvasHeight - Gfx.getImageHeight(fbLogoID) - 4;
	        int rightFacebook  = leftFacebook + Gfx.getImageWidth(fbLogoID);
	        int bottomFacebook = topFacebook + Gfx.getImageHeight(fbLogoID);

		    // Uses the starting point of the move. It is not gated by the feature or the state.
		    MenuImpl.isFaceBookPressed = (x > leftFacebook) && (x < rightFacebook) && (y > topFacebook) && (y < bottomFacebook);
		}
		
		if (absDeltaY > deltaX)
		{
			scrollOffset += deltaY;
			
			// Check the scrollOffset limits
			if (scrollOffset > menuHeight - (menuAreaHeight / 2))
				scrollOffset = menuHeight - (menuAreaHeight / 2);
			if (scrollOffset < menuAreaHeight / 2)
				scrollOffset = menuAreaHeight / 2;
			
			selectionFocus = scrollOffset;
			isBoxValid = false;
		}
		
		return handled;
	}
		
	/**
	 * One buffer shared by every Menu, so only one multiline label layout can be cached at a time.
	 */
	private static int[] box; // Buffer for the current text box
	private static boolean isBoxValid; // If textbox will need to recalculate its bounds
	
	public void invalidateTextBox()
	{
		isBoxValid = false;
	}
	
	/**
	 * Lays out the title once, using alignment 3 in the given rectangle, and reuses the layout
	 * until setTitle.
	 */
	public void drawTitle(Graphics g, int menu_x, int menu_y, int menu_w, int menu_h,
						  int font,
						  int cell_padding_x, int cell_padding_y, int line_spacing)
	{
		if (title != null)
		{
			if (titleBox == null)
				titleBox = Gfx.defineTextbox(titleBox, title, font, menu_x, menu_y, menu_w, menu_h, 3,
										  cell_padding_x, cell_padding_y, line_spacing);
			Gfx.drawTextbox(g, titleBox, title, font);
			Gfx.resetClip(g);
		}
	}

	/**
	 * A multiline label uses the cached box, but only when the menu is idle and active, since the
	 * box is shared and scrolling moves the item. Otherwise it draws one line at the item's
	 * vertical middle, clipped to the whole column of the area. The Graphics anchor bits are LEFT
	 * 4, HCENTER 1 and RIGHT 8.
	 */
	public void drawItemLabel(Graphics g, String text, int font, int align, 
			int cell_padding_x, int cell_padding_y, int line_spacing, boolean multiline)
	{
		if (multiline && !isScrolling && HG.getActiveMenu() == this)
		{
			if (!isBoxValid)
			{
				isBoxValid = true;
				box = Gfx.defineTextbox(box, text, font, currentItemX, currentItemY, currentItemWidth, currentItemHeight,
									    align, cell_padding_x, cell_padding_y, line_spacing);
			}
			Gfx.drawTextbox(g, box, text, font);
			Gfx.resetClip(g);
		}
		else
		{		
			g.setClip(currentItemX, menuAreaTop, currentItemWidth, menuAreaHeight);
			
			int x = currentItemX;
			int y = currentItemTextY;
			
			if ((align & 4) == 0)
			{
				if (Gfx.getStringWidth(text, Gfx.getFont(font)) < currentItemWidth)
				{
					if ((align & 8) != 0)
						x += currentItemWidth;
					else if ((align & 1) != 0)
						x += currentItemWidth / 2;
				}
				else
				{
					// Text too wide: fall back to the left-aligned anchor
					align &= ~9;
					align |= 4;
				}
			}
						
			Gfx.drawString(g, x, y, text, font, align, cell_padding_x, cell_padding_y, line_spacing);
		}
	}
	
	/**
	 * A one-line form of the array version below.
	 */
	public void drawFixedItemText(Graphics g,  String text, int font, int align, 
			int cell_padding_x, int cell_padding_y, int line_spacing, int y)
	{
		drawFixedItemText(g, new String[] {text}, font, align, cell_padding_x, cell_padding_y, line_spacing, y);
	}
	
	/**
	 * Unlike drawItemText, a centred or right anchor is taken across the whole menu area rather
	 * than the item. y comes from the caller, and each line is one font height lower.
	 */
	public void drawFixedItemText(Graphics g,  String[] text, int font, int align, 
			int cell_padding_x, int cell_padding_y, int line_spacing, int y)
	{		
		int lineHeight = Gfx.getFontHeight(font);
		
		int x = currentItemX;
		if ((align & 1) != 0)
			x = (menuAreaLeft + menuAreaRight) / 2;
		else if ((align & 8) != 0)
			x = menuAreaRight;		
				
		if (text == null)
			return;
		
		for (int i = 0; i < text.length; i++)
			Gfx.drawString(g, x, y + lineHeight * i, text[i], font, align, cell_padding_x, cell_padding_y, line_spacing);
	}
	
	public void drawItemText(Graphics g, String[] text, int font, int align,
			 int cell_padding_x, int cell_padding_y, int line_spacing)
	{		
		drawItemText(g, text, 0, text.length, font, align, cell_padding_x, cell_padding_y, line_spacing);
	}
	
	public void drawItemText(Graphics g, String[] text, int startLine, int numLines, int font, int align,
			 int cell_padding_x, int cell_padding_y, int line_spacing)
	{		
		int lineHeight = Gfx.getFontHeight(font);
		int endLine = startLine + numLines;
		
		int x = currentItemX;
		int y = currentItemY;
		if ((align & 1) != 0)
			x += currentItemWidth / 2;
		else if ((align & 8) != 0)
			x += currentItemWidth;
		
		if (endLine > text.length)
			endLine = text.length;
		
		g.setClip(g.getClipX(), menuAreaTop, g.getClipWidth(), menuAreaHeight);
		for (int i = startLine; i < endLine; i++)
		{
			int newY = y + lineHeight;
			if (newY > menuAreaTop)
				Gfx.drawString(g, x, y, text[i], font, align, cell_padding_x, cell_padding_y, line_spacing);			
			
			if (newY > menuAreaBottom)
				break;
			y = newY;
		}
	}
	
	/**
	 * Draws nothing and reports a width of 0.
	 */
	public static int drawIcon(Graphics g, int[] item)
	{
		return 0;
	}
	
	/**
	 * Shrinks the area to the content height plus 2px after init. With an area of 300 and content
	 * of 200, the slack is 98: TOP raises the bottom by 98, BOTTOM lowers the top by 98, and
	 * VCENTER moves each edge by 49. Other alignment values change only menuAreaHeight.
	 */
	public void resizeToFit(int alignment)
	{
		int menuHeight = this.menuHeight; 
		int menuAreaHeight = this.menuAreaHeight;
		if (menuHeight + 2 < menuAreaHeight) // Account for 2px menu border
		{
			int slack = menuAreaHeight - menuHeight - 2; // Calculate slack
			this.menuAreaHeight = menuAreaHeight - slack;
			switch (alignment)
			{
				case Graphics.TOP:
					menuAreaBottom -= slack;
					menuBorderBottom -= slack;
					break;
				case Graphics.BOTTOM:
					menuAreaTop += slack; 
					menuBorderTop += slack;
					break;
					
				case Graphics.VCENTER:
					slack /= 2;
					menuAreaTop += slack;
					menuBorderTop += slack;
					menuAreaBottom -= slack;
					menuBorderBottom -= slack;
					break;
			}
		}
	}

	/**
	 * Item type codes above 200 take the selection. For example, 201 is selectable and 200 is not.
	 */
	private static boolean isItemSelectable(int type)
	{
		return type > 200;
	}
}
