package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ListControl {

	public static final int OPTION_SLOT_MODE_UNSELECTED = 0;
	public static final int OPTION_SLOT_MODE_SELECTED = 1;

	public static final int EMPLOYEE_LIST_FILTER_ONE = 1;

	public static final int EMPLOYEE_LIST_FILTER_ALL_HIRED = 2;

	public static final int EMPLOYEE_LIST_FILTER_ALL_KNOWN = 3;

	public static final int EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED = 4;

	public static final int EMPLOYEE_LIST_FILTER_ALL = 5;

	public static final int ACTION_USE = 0;
	public static final int ACTION_EMPLOYEE_USE = 1;

	public static final int ACTION_MOVE = 2;

	public static final int ACTION_SELL = 3;

	public static final int ACTION_INFO = 4;

	public static final int ACTION_STATS = 5;

	public static final int ACTION_SERVE = 6;
	/**
	 * Added to ACTION_USE and ACTION_EMPLOYEE_USE, this gives ACTION_SERVE and
	 * ACTION_EMPLOYEE_SERVE, which the option switches treat like their direct counterparts.
	 */
	public static final int ACTION_OFFSET_INDIRECT = 6;
	public static final int ACTION_EMPLOYEE_SERVE = 7;

	/**
	 * Side where the information will be draw. Text information is either on the
	 * left side or on the right side, tabs are always on the side opposite of
	 * the text info (i.e. if text is on the left, tabs will be on the right)
	 */
	public static final int PURCHASE_SIDE_TEXT = 0;

	/**
	 * Side where the tabs for the item categories will be drawn. Text
	 * information is either on the left side or on the right side, tabs are
	 * always on the side opposite of the text info (i.e. if text is on the
	 * right side, tabs will be on the left hand side)
	 */
	public static final int PURCHASE_SIDE_TABS = 1;

	/** which object types are available in the current level */
	public static boolean itemCheck[];
	/** which categories of Objects are available in the shop */
	public static boolean categoryCheck[];
	/** list of the category IDs which have available objects */
	public static byte purchaseCategoryList[];
	public static int purchaseCategoryListLength;
	/**
	 * List with list of IDs (objectTypeList) per entry in
	 * purchaseCategoryList
	 */
	public static byte purchaseList[][];
	public static byte purchaseListLength[];

	/** price of the item for the purchase part of the game */
	public static int purchaseItemPrice;
	/**
	 * preview of reputation available for an item that can be bought and a
	 * given amount of owned items of that type
	 */
	public static int purchaseItemReputation;
	/**
	 * preview of happyness available for an item that can be bought and a given
	 * amount of owned items of that type
	 */
	public static int purchaseItemHappyness;

	public static int purchaseSlotCounter;
	public static int purchaseSlotCounterOffset;

	public static int purchaseBlinkTimer;

	public static int purchaseTabCounter;
	public static int purchaseTabCounterOffset;

	public static int purchaseSide;

	/**
	 * Slot as it is used in option boxes as pseudo list list which contains the
	 * options for a selected item
	 */
	public static int optionSlot;
	public static byte optionList[];
	public static int optionListLength;
	public static boolean optionInfoBoxHorizontalSlider = false;
	public static int optionInfoBoxHorizontalSliderX;
	public static int optionSlotMode;

	/**
	 * list of persons to show in the employee list
	 */
	public static byte employeeSelectListPersons[];
	/** the number of persons currently in the list */
	public static int employeeSelectListPersonsLength;
	/** list of options to show in the employee list */
	public static byte employeeSelectListOptions[];
	public static int employeeSelectListOptionsLength;
	/** an index into the list pointing to the currently selected element */
	public static int employeePersonSlot;
	public static int employeeOptionSlot;

	public static int sliderWareSelect;

	public static boolean needHorizontalScrollbar = false;

	public static boolean needVerticalScrollbar = false;

	public static int researchListLength;
	public static byte researchList[];
	public static int researchSlot;
	public static int researchSlotOffset;

	/**
	 * Used in case of an list which contains either tattoo or tattoo technique
	 * info: true = list of tattoos, false = list of tattoo techniques
	 */
	public static boolean useTattooList;

	public static int startIndexList[];

	private static final int scale = Config.SCALE;

	private static final int standard_scale = 2;
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

	/*
	 * begin methods
	 */

	public static void initStartIndexList() {
		// Each type with a non-empty entry gets a start index equal to the running sum of field 0
		// times field 1 of the earlier types, counted from 1. Example: if type 1 is 2x3 and type 2
		// is 1x1, their starts are 1 and 7. Index 0 and empty entries stay 0.
		startIndexList = new int[DesignGameData.objectTypeList.length];

		int count = 1;

		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			if (DesignGameData.objectTypeList[i].length > 0) {
				int subTypeCount = DesignGameData.objectTypeList[i][0]
						* DesignGameData.objectTypeList[i][1];

				startIndexList[i] = count;

				count = count + subTypeCount;
			}
		}

		return;
	}

	public static void initAvailability() {
		int checkLevel = Game.level;
		long levelCheck = 1;

		itemCheck = new boolean[DesignGameData.objectTypeList.length];
		categoryCheck = new boolean[6];

		purchaseCategoryList = new byte[6];

		/** first set everything to false */
		for (int i = 0; i < 6; i++) {
			categoryCheck[i] = false;
		}

		for (int i = 0; i < DesignGameData.objectTypeList.length; i++) {
			itemCheck[i] = false;
		}

		if (Game.gameModeFree) {
			/*
			 * if the game mode is FREE, use the maximum level defined
			 */
			checkLevel = Game.freeGameMaxLevel;
		}

		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			// objectsAvailable[area][level] is a bit mask where bit i-1 enables object type i.
			// levelCheck doubles once per type, so a mask of 5 (binary 101) enables types 1 and 3.
			// Type 0 is never checked.
			if ((DesignGameData.objectsAvailable[Game.area][checkLevel] & levelCheck) == levelCheck) {
				itemCheck[i] = true;

				/** boost items should only be available until bought */
				if ((DesignGameData.objectTypeList[i][9] < 100 || StaticObjects.objectCountList[i] == 0)) {
					categoryCheck[DesignGameData.objectTypeList[i][5]] = true;
				}
			}

			levelCheck = levelCheck * 2;
		}
	}

	public static void initPurchaseList() {
		int checkLevel = Game.level;
		long levelCheck = 1;
		int categoryPointer = 0;

		initAvailability();

		for (int index = 0; index < 6; index++) {
			if (categoryCheck[index] == true) {
				purchaseCategoryList[categoryPointer++] = (byte) index;
				purchaseCategoryListLength = categoryPointer;
			}
		}

		purchaseListLength = new byte[purchaseCategoryListLength];

		// hack - main purchase list two dimensional and of fixed size
		purchaseList = new byte[purchaseCategoryListLength][DesignGameData.objectTypeList.length];

		if (Game.gameModeFree) {
			/*
			 * if the game mode is FREE, use the maximum level defined
			 */
			checkLevel = Game.freeGameMaxLevel;
		}

		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			if ((DesignGameData.objectsAvailable[Game.area][checkLevel] & levelCheck) == levelCheck) {
				if ((DesignGameData.objectTypeList[i][9] < 100 || StaticObjects.objectCountList[i] == 0)) {
					categoryPointer = DesignGameData.objectTypeList[i][5];

					for (int n = 0; n < purchaseCategoryListLength; n++) {
						if (purchaseCategoryList[n] == categoryPointer) {
							purchaseList[n][purchaseListLength[n]] = (byte) i;
							purchaseListLength[n]++;
						}
					}

					categoryCheck[DesignGameData.objectTypeList[i][5]] = true;
				}
			}

			levelCheck = levelCheck * 2;
		}

		purchaseSlotCounter = 0;
		purchaseSlotCounterOffset = 0;
		purchaseBlinkTimer = 0;

		// If the categories shrank and the selected tab (counter plus offset) now lies past the
		// end, step back one tab. The scroll offset is lowered before the cursor. A cursor that
		// would go below 0 stays at 0 and the offset is lowered instead.
		if ((purchaseTabCounter + purchaseTabCounterOffset) >= purchaseCategoryListLength) {
			if (purchaseTabCounterOffset > 0) {
				purchaseTabCounterOffset--;
			} else {
				purchaseTabCounter--;
			}

			if (purchaseTabCounter < 0) {
				purchaseTabCounter = 0;
				purchaseTabCounterOffset--;
			}
		}

		return;
	}

	/**
	 * Builds the research list with tattoos or tattoo techniques.
	 * <p>
	 * Kind 0 lists all tattoos and scrolls to the available tattoo with the
	 * best comparative score ({@link Conversation#getComparativeScore(int, boolean)}).
	 * Kinds 1 and 2 list tattoos which are not available yet, kinds 3 and 4
	 * list enabled tattoo techniques which are not available yet.
	 *
	 * @param typeOfList
	 *            kind of list to build
	 */
	public static void initResearchList(int typeOfList) {
		int maxTatsToAdd = 0;
		/** whether already available entries are listed too */
		boolean includeAvailable;

		researchList = new byte[25];
		researchListLength = 0;

		switch (typeOfList) {

		case Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION:
			useTattooList = true;
			includeAvailable = true;
			break;

		case Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER:
		case Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE:
			useTattooList = true;
			includeAvailable = false;
			break;

		case Game.RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER:
		case Game.RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE:
			useTattooList = false;
			includeAvailable = false;
			break;

		// Other kinds keep the previous useTattooList and list available and unavailable entries
		// alike.
		default:
			includeAvailable = true;

		}

		if (useTattooList) {
			maxTatsToAdd = Tattoo.maxTattooAvailableInLevel;
		} else {
			maxTatsToAdd = Tattoo.maxTattooTechAvailableInLevel;
		}

		for (int tattooID = 0; tattooID < (maxTatsToAdd); tattooID++) {

			if (useTattooList) {
				if (includeAvailable
						&& Tattoo.isTattooAvailable(tattooID)) {
					researchList[researchListLength++] = (byte) tattooID;
				} else if (!Tattoo.isTattooAvailable(tattooID)) {
					researchList[researchListLength++] = (byte) tattooID;
				}
			} else {
				if (includeAvailable
						&& (Tattoo.isTattooTechEnabled(tattooID, maxTatsToAdd) && Tattoo.isTattooTechAvailable(tattooID))) {
					researchList[researchListLength++] = (byte) tattooID;
				} else if ((Tattoo.isTattooTechEnabled(tattooID, maxTatsToAdd) && !Tattoo.isTattooTechAvailable(tattooID))) {
					researchList[researchListLength++] = (byte) tattooID;
				}
			}

		}

		if (typeOfList == Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
			// scroll to best selectable item
			int indexToUseForBestFittingTat = 0;
			int compScoreOfBestSelectableTatoo = 0;
			int compScoreToCheck = 0;

			for (int listIndex = 0; listIndex < researchListLength; listIndex++) {
				compScoreToCheck = (Conversation.getComparativeScore(researchList[listIndex], false)
						+ 100000) % 1000;

				// The score is reduced to its last three digits, kept non-negative for scores
				// above -100000: 2345 becomes 102345 % 1000 = 345, and -5 becomes 99995 % 1000 =
				// 995. With >= a tie moves the choice to the later entry. Kind 0 lists every
				// tattoo id in order, so list index and tattoo id are the same here.
				if (compScoreToCheck >= compScoreOfBestSelectableTatoo
						&& Tattoo.isTattooAvailable(listIndex)) {
					indexToUseForBestFittingTat = listIndex;
					compScoreOfBestSelectableTatoo = compScoreToCheck;
				}
			}

			researchSlot = 0;
			// The view scrolls so that the best-scoring available tattoo is at the top and
			// selected in slot 0.
			researchSlotOffset = indexToUseForBestFittingTat;
		} else {
			researchSlot = 0;
			researchSlotOffset = 0;
		}

		Game.needsItemRefresh = true;
	}

	public static void initOptionList(int currentItemPointer, boolean descriptionOptionOkay) {

		optionList = new byte[6];
		optionListLength = 0;
		optionSlot = 0;
		optionSlotMode = OPTION_SLOT_MODE_UNSELECTED;
		optionInfoBoxHorizontalSlider = false;

		// Bits 0 to 5 of type field 6 enable options 0 to 5. Without descriptionOptionOkay only
		// options 0, 1 and 4 are considered. Options 0 and 1 are stored shifted to 6 and 7, and 4
		// stays as info. Example: field 6 = 19 (bits 0, 1, 4) with the flag off gives {6, 7, 4}.
		for (byte i = 0, bit = 1; i < 6; ++i, bit *= 2) {
			/** move, sell and stats are only added if descriptionOptionOkay is set */
			if (descriptionOptionOkay || (i != ACTION_MOVE && i != ACTION_SELL && i != ACTION_STATS)) {
				if ((DesignGameData.objectTypeList[currentItemPointer][6] & bit) == bit) {
					if (descriptionOptionOkay || i == ACTION_INFO) {
						optionList[optionListLength] = i;
					} else {
						optionList[optionListLength] = (byte) (i + ACTION_OFFSET_INDIRECT);
					}
					optionListLength++;
				}
			}
		}

		return;
	}

	public static void initEmployeeSelectList(int employeeSelectListModeKind, int personPointer) {
		/** first and last employee kind to check */
		int slot = 0;
		int aiPointer;
		int employeeNumber;
		int offset = DesignGameData.employeeKinds.length - 1;

		employeeSelectListPersons = new byte[DesignGameData.employeeKinds.length];
		employeeSelectListOptions = new byte[5];

		employeeSelectListPersonsLength = 0;
		employeeSelectListOptionsLength = 0;

		employeePersonSlot = 0;
		employeeOptionSlot = 0;

		if (employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ONE) {
			/** only the kind of the given person */
			aiPointer = MovingObjects.people[personPointer][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;

			slot = AIControl.employees[aiPointer][AIControl.EMPLOYEE_KIND_REF];
			offset = slot;
		}

		for (int index = slot; index <= offset; index++) {
			if (employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ONE || employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ALL) {
				/**
				 * all people in the range
				 */
				employeeSelectListPersons[employeeSelectListPersonsLength++] = (byte) index;
			}

			if (employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ALL_HIRED) {
				/** only people who can serve clients */
				if (Game.employeeList[index] == AIControl.EMPLOYEE_STATUS_HIRED) {
					employeeSelectListPersons[employeeSelectListPersonsLength++] = (byte) index;
				}
			}

			if (employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED) {
				/** only people with employee list state 2 */
				if (Game.employeeList[index] == AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
					employeeSelectListPersons[employeeSelectListPersonsLength++] = (byte) index;
				}
			}
		}

		if (employeeSelectListModeKind == EMPLOYEE_LIST_FILTER_ALL_HIRED) {
			/** point to the first person in mode 0, otherwise to the first in mode 30 */
			int targetIndex = 0;

			// Pass 1 looks for a person whose state field 14 is 0, and pass 2 for one whose state
			// is 30.
			for (int pass = 1; pass <= 2; pass++) {
				for (int listIndex = 0; listIndex < employeeSelectListPersonsLength; listIndex++) {
					employeeNumber = getEmployeeIDfromListelement(listIndex);
					aiPointer = AIControl.employees[employeeNumber][AIControl.EMPLOYEE_BASE_REF];

					if (aiPointer >= 0) {
						if (pass == 1 && MovingObjects.people[aiPointer][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_NOTHING) {
							targetIndex = listIndex;
							listIndex = employeeSelectListPersonsLength;
							// Setting pass to 3 and listIndex to the length ends both loops at the
							// first match. If neither pass matches, the first entry stays
							// selected.
							pass = 3;
						} else if (pass == 2
								&& MovingObjects.people[aiPointer][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE) {
							targetIndex = listIndex;
							listIndex = employeeSelectListPersonsLength;
							pass = 3;
						}
					}
				}
			}

			employeePersonSlot = targetIndex;
		}

		// Camera and selector positions are saved before the list opens, so they can be restored
		// afterwards.
		Game.oldGotoCameraX = Game.cameraX;
		Game.oldGotoCameraY = Game.cameraY;
		Game.oldSelectorX = Game.selectorX;
		Game.oldSelectorY = Game.selectorY;
	}

	/**
	 * takes an index into the employee selection list and returns the employee
	 * ID
	 * 
	 * @param index
	 *            index into the employee selection list
	 * @return the employee ID or -1 if none was found
	 */
	public static int getEmployeeIDfromListelement(int index) {
		int empID = -1;
		int data = employeeSelectListPersons[index];

		// All 10 employee rows are scanned without stopping. If several used rows (field 1 not 0)
		// hold the same slot, the highest ID wins.
		for (int iD = 0; iD < MovingObjects.MAX_EMPLOYEES; iD++) {
			if (AIControl.employees[iD][AIControl.EMPLOYEE_STATUS] != AIControl.EMPLOYEE_STATUS_NOTHING && AIControl.employees[iD][AIControl.EMPLOYEE_KIND_REF] == data) {
				empID = iD;
			}
		}

		return empID;
	}

	public static void prepareListTextbox(int objectTypeIndex) {
		int[] currentLineAttributes = new int[7];
		int[] currentLineAttributesReputation = new int[7];
		int[] currentLineAttributesHeadline = new int[7];
		String infoBoxText = "";
		String descriptionKey = "";

		infoBoxText = "";

		/*
		 * prepare multiline text attributes
		 */

		currentLineAttributes[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.LEFT;
		currentLineAttributes[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xFFFFFF;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0x4043AE;

		currentLineAttributesReputation[0] = 20;
		currentLineAttributesReputation[2] = Gfx.getFontHeight(1);
		currentLineAttributesReputation[3] = 1;
		currentLineAttributesReputation[4] = 0;
		currentLineAttributesReputation[5] = 0xffffff;
		currentLineAttributesReputation[6] = 0xFFA0A0;

		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.LEFT;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_STYLE] = 1;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xFFFFFF;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0x101042;

		int height = 0;
		/* reserve space for the scrollbar if needed */
		if (purchaseListLength[purchaseTabCounter + purchaseTabCounterOffset] > ListDrawFunctions.maxNumberOfDisplayedIcons) {
			height = ListDrawFunctions.scrollBarHeight;
			needHorizontalScrollbar = true;
		} else {
			needHorizontalScrollbar = false;
		}

		infoBoxText = Language.get(DesignGameData.objectTypeList[objectTypeIndex][15]);
		// Slot 1 of an attribute array holds the width of the text added with it, so it is set
		// again right before each addText call.
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_WIDTH] = Gfx.getStringWidth(infoBoxText, Gfx.getFont(1));

		/* initialize listbox for headline */
		Game.headlineBox.initialize(Game.headlineBox.getWidth(),
				Gfx.getFontHeight(1), Game.headlineBox.getFlags());
		Game.headlineBox.setScrollPosition(0, 0);
		// Per-frame scroll speed shrinks and the delay in frames grows with frameMultiplier. At 2
		// the speed is 4 and the delay 20 frames. The integer division gives speed 0 for
		// multipliers above 8.
		Game.headlineBox.setScrollSpeed(8 / frameMultiplier, 0);
		Game.headlineBox.setScrollDelay(frameMultiplier * 10, 0);
		// must be set last
		Game.headlineBox.setHeight(Gfx.getFontHeight(1));
		Game.headlineBox.addText(infoBoxText, currentLineAttributesHeadline);

		/* initialize big info box */
		Game.infoBox.initialize(Game.infoBox.getWidth(), Game.infoBoxStandardHeight - height,
				Game.infoBox.getFlags());
		Game.infoBox.setScrollPosition(0, 0);
		Game.infoBox.setScrollSpeed(0, 0);
		Game.infoBox.setScrollDelay(0, 0);

		purchaseItemReputation = GameData.getReputationForItem(objectTypeIndex, true);
		purchaseItemHappyness = DesignGameData.objectTypeList[objectTypeIndex][10];

		if (purchaseItemReputation > 0 || purchaseItemHappyness > 0) {
			Game.infoBox.addDoubleImageNumberSet((short) 75, (short) 0, (short) purchaseItemReputation,
					(short) 26, (short) 16, (short) purchaseItemHappyness,
					currentLineAttributesReputation);
		}

		purchaseItemPrice = DesignGameData.objectTypeList[objectTypeIndex][7];
		descriptionKey = Language.get(DesignGameData.objectTypeList[objectTypeIndex][16]);

		// Items tagged 18 get text 107 appended to their description, as in the info option.
		if (DesignGameData.objectTypeList[objectTypeIndex][17] == 18) {
			descriptionKey = descriptionKey + " " + Language.get(107);
		}

		currentLineAttributes[Smartbox.CONTENT_DATA_WIDTH] = Gfx.getStringWidth(descriptionKey, Gfx.getFont(1));
		Game.infoBox.addText(descriptionKey, currentLineAttributes);
	}

	public static void prepareOptionTextbox(int objectNumber, int optionNumber) {
		/** convert Option Slot to list pointer and read out actual option */
		int optionPointer = optionList[optionNumber];
		int headlinePointer;
		int itemPointer;
		int[] currentLineAttributes = new int[7];
		int[] currentLineAttributesHeadline = new int[7];
		String infoBoxText = "";
		String infoBoxHeadline = "";

		currentLineAttributes[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.LEFT;
		currentLineAttributes[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xffffff;
		currentLineAttributes[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0xFFA0A0;

		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.LEFT;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xffffff;
		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0xFFA0A0;

		// The headline text id is a fixed base plus the option value, so options 0 to 7 use
		// consecutive entries. Slider options replace it with a second base further on.
		headlinePointer = 65691 + optionPointer;

		infoBoxHeadline = Language.get(headlinePointer);

		Game.infoBox.initialize(Game.infoBox.getWidth(), Game.infoBoxStandardHeight,
				Game.infoBox.getFlags());

		Game.infoBox.setScrollPosition(0, 0);
		Game.infoBox.setScrollSpeed(0, 0);
		Game.infoBox.setScrollDelay(0, 0);

		// This refreshes itemCheck, which the sell case below reads for objectNumber.
		initAvailability();
		optionInfoBoxHorizontalSlider = false;
		/** initialize info text for most options */
		itemPointer = DesignGameData.objectTypeList[objectNumber][17];

		switch (optionPointer) {

		case ACTION_USE:
		case ACTION_SERVE:
			if (itemPointer != 12 && itemPointer != 11 && itemPointer != 7 && itemPointer != 14
					&& itemPointer != 13) {
				if (itemPointer == 9) {
					infoBoxText = Language.get(66);
				} else if (itemPointer == 3) {
					infoBoxText = Language.get(65728);
				} else if (itemPointer == 4) {
					infoBoxText = Language.get(65);
				} else {
					infoBoxText = Language.get(65729);
				}
			} else {
				infoBoxText = Language.get(65731);

				/** initialize selection slider for diffrent types of ware */
				optionInfoBoxHorizontalSlider = true;

				// Ware tags 7, 11, 12, 13 and 14 select slots 2, 0, 1, 4 and 3 of Game.warez. The
				// slider starts at the current amount of that ware.
				switch (itemPointer) {
				case 7:
					sliderWareSelect = 2;
					break;

				case 11:
					sliderWareSelect = 0;
					break;

				case 12:
					sliderWareSelect = 1;
					break;

				case 13:
					sliderWareSelect = 4;
					break;

				case 14:
					sliderWareSelect = 3;
					break;
				}

				optionInfoBoxHorizontalSliderX = Game.warez[sliderWareSelect];

				infoBoxHeadline = Language.get(optionPointer + 65699);
			}

			break;
		case ACTION_EMPLOYEE_USE:
		case ACTION_EMPLOYEE_SERVE:
			if (AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED) == 0) {
				infoBoxText = Language.get(67);
			} else if (itemPointer == 3) {
				infoBoxText = Language.get(65728);
			} else if (itemPointer == 4) {
				infoBoxText = Language.get(65);
			} else {
				infoBoxText = Language.get(68);
			}

			break;
		case ACTION_MOVE:
			infoBoxText = Language.get(65730);

			break;
		case ACTION_SELL:
			if (itemCheck[objectNumber] == true) {
				infoBoxText = Language.get(65730);
			} else {
				infoBoxText = Language.get(65732);
			}

			break;
		case ACTION_INFO:
			/** print item description */
			infoBoxText = Language.get(DesignGameData.objectTypeList[objectNumber][16]);

			if (DesignGameData.objectTypeList[objectNumber][17] == 18) {
				infoBoxText = infoBoxText + " " + Language.get(107);
			}

			break;
		default:
			infoBoxText = "";
			break;
		}

		Game.infoBox.addText(infoBoxText, currentLineAttributes);

		// The height is reset to 0 so that getContentHeight reports the full text height. That
		// height is then capped so text and optional slider fit together: with a total of 100, a
		// slider of 20 and content of 130, the box gets 80.
		Game.infoBox.setHeight(0);
		int currentMaxInfoHeight = Game.infoBox.getContentHeight();
		int slideroffset = 0;

		if (optionInfoBoxHorizontalSlider == true) {
			slideroffset = ListDrawFunctions.optionSliderHeight;
		}

		/** adapt InfoBoxHeight */
		ListDrawFunctions.currentMaxOptionInfoBoxHeight = currentMaxInfoHeight;

		if (currentMaxInfoHeight > (ListDrawFunctions.totalMaxOptionInfoBoxHeight - slideroffset)) {
			ListDrawFunctions.currentMaxOptionInfoBoxHeight = ListDrawFunctions.totalMaxOptionInfoBoxHeight
					- slideroffset;
		}

		currentLineAttributesHeadline[Smartbox.CONTENT_DATA_WIDTH] = Gfx.getStringWidth(infoBoxHeadline, Gfx.getFont(1));
		Game.headlineBox.initialize(Game.headlineBox.getWidth(),
				Gfx.getFontHeight(1), Game.headlineBox.getFlags());

		Game.headlineBox.setScrollPosition(0, 0);
		Game.headlineBox.setScrollSpeed(8 / frameMultiplier, 0);
		Game.headlineBox.setScrollDelay(frameMultiplier * 10, 0);
		// must be set last
		Game.headlineBox.setHeight(Gfx.getFontHeight(1));
		Game.headlineBox.addText(infoBoxHeadline, currentLineAttributesHeadline);

		Game.infoBox.setScrollPosition(0, 0);
	}

	/**
	 * Performs an option action on the currently selected object.
	 * 
	 * @param action
	 *            the option, one of the ACTION_ constants
	 * @param executeAction
	 *            whether the action is actually carried out
	 * @param actionAllowed
	 *            whether employees working on the object are released first
	 * @return always true
	 */
	public static boolean optionActionPerformed(int action, boolean executeAction,
			boolean actionAllowed) {

		int itemPointer = Game.interactionObjectKind;
		int itemTag = DesignGameData.objectTypeList[itemPointer][17];
		int worldPositionPointer = Game.interactionObject;

		if (action != ACTION_INFO && action != ACTION_STATS && actionAllowed) {
			// Before any option except info and stats, at most one employee working on this object
			// is released. Only an employee whose field 1 is 4 is released, and setting index to
			// 35 ends the scan after the first.
			for (int index = 0; index < MovingObjects.MAX_PEOPLE; index++) {
				if (MovingObjects.people[index][MovingObjects.PEOPLE_TARGET_USE_OBJECT] == worldPositionPointer
						&& MovingObjects.people[index][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
					int aiConrollerPointer = MovingObjects.people[index][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;

					/** cancel all steps so that objects can be freed */
					if (AIControl.employees[aiConrollerPointer][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_HIRED) {
						AIControl.releaseNeededEmployeeObject(index);
						AIControl.employees[aiConrollerPointer][AIControl.EMPLOYEE_ATTRIBUTE] = 0;
						MovingObjects.people[index][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
						MovingObjects.people[index][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
						MovingObjects.people[index][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = -1;
						index = MovingObjects.MAX_PEOPLE;
					}
				}
			}
		}

		switch (action) {

		case ACTION_USE:
		case ACTION_SERVE:
			/** objects which can not be used */
			if (itemTag == 5
					|| itemTag == 15
					|| itemTag == 1
					|| itemTag == 16
					|| itemTag == 6
					|| itemTag == 11
					|| itemTag == 12
					|| itemTag == 19
					|| itemTag == 20
					|| itemTag == 7
					|| itemTag == 14
					|| itemTag == 13) {

				// Every refusal path sets optionInfoBoxDirection to 1 and leaves optionMode set.
				// Only carried-out actions clear optionMode.
				ListDrawFunctions.optionInfoBoxDirection = 1;
			} else if (itemTag == 3) {

				if (executeAction) {

					Game.researchListModeKind = Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER;
					initResearchList(Game.researchListModeKind);

					if (researchListLength > 0) {
						Game.researchListMode = true;
						// The list height is the canvas minus the ad offset, half of 12 times the
						// scale (12 at scale 2), and the height of image 354. With PSX controls
						// that image height is dropped.
						int bankHeight = Gfx.getImageHeight(354);

						if (J2MEActivity.getInstance().hasPSXControls()) {
							bankHeight = 0;
						}

						HG.hideAdmobView();
						int advertisingHeight = HG.adMobOffset();
						ListDrawFunctions.prepareResearchList(
								Gfx.canvasHeight - advertisingHeight - scale * 12 / 2 - bankHeight);
						// set this to deselect object again (so
						// finger can be unchosen).
						Game.optionMode = false;

					} else {
						/** nothing to select */
						ListDrawFunctions.optionInfoBoxDirection = 1;

					}
				}
				/** same as above with another list kind */
			} else if (itemTag == 4) {

				if (executeAction) {

					Game.researchListModeKind = Game.RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER;
					initResearchList(Game.researchListModeKind);

					if (researchListLength > 0) {
						Game.researchListMode = true;
						ListDrawFunctions
								.prepareResearchList(Gfx.canvasHeight
										- scale * 12 / 2
										- Gfx.getImageHeight(354));
						Game.optionMode = false;
					} else {
						/** nothing to select */
						ListDrawFunctions.optionInfoBoxDirection = 1;
					}
				}
			} else if (itemTag == 8) {
				if (executeAction) {
					GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING);
					Game.optionMode = false;
				}
			} else if (itemTag == 9) {
				/** check if guys are in parlor */
				if (AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) > 0) {
					if (executeAction) {
						Game.employeeDrawMode = true;
						Game.employeeSelectMode = true;
						Game.employeeSelectModeKind = Game.EMPLOYEE_SELECT_MODE_CALL_TO_HIRE;
						initEmployeeSelectList(EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED, -1);
						ListDrawFunctions.prepareEmployeeListLayout();
						ListDrawFunctions.offsetY = 0;
						Game.optionMode = false;

					}
				} else {
					ListDrawFunctions.optionInfoBoxDirection = 1;
				}
			} else {
				if (executeAction) {
					MovingObjects.goForUse(0);
					Game.optionMode = false;
				}
			}

			break;

		/**
		 * choose an employee, nothing real happens just a new list will be
		 * prepared
		 */
		case ACTION_EMPLOYEE_USE:
		case ACTION_EMPLOYEE_SERVE:
			/** check if guys are in parlor */
			if (AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED) > 0) {
				if (itemTag == 3 || itemTag == 4 || itemTag == 10 || itemTag == 2) {
					if (executeAction) {
						boolean researchListEmpty = false;

						if (itemTag == 3) {
							initResearchList(Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE);
							if (researchListLength == 0) {
								researchListEmpty = true;
							}
						}

						if (itemTag == 4) {
							initResearchList(Game.RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE);
							if (researchListLength == 0) {
								researchListEmpty = true;
							}
						}

						/**
						 * handle case when no fitting tatoo servant can be selected
						 */
						if (researchListEmpty) {
							ListDrawFunctions.optionInfoBoxDirection = 1;
							// The break leaves the switch, so no employee list opens and the
							// method still returns true.
							break;
						}

						Game.employeeDrawMode = true;
						Game.employeeSelectMode = true;
						Game.employeeSelectModeKind = Game.EMPLOYEE_SELECT_MODE_SEND_TO_WORK;
						initEmployeeSelectList(EMPLOYEE_LIST_FILTER_ALL_HIRED, -1);
						ListDrawFunctions.prepareEmployeeListLayout();
						ListDrawFunctions.offsetY = 0;
						Game.optionMode = false;
					}
				} else {
					ListDrawFunctions.optionInfoBoxDirection = 1;
				}
			} else {

				ListDrawFunctions.optionInfoBoxDirection = 1;
			}

			break;
		case ACTION_MOVE:
			// Objects whose state field 3 is 2 can be neither moved nor sold.
			if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][Game.interactionObject] == StaticObjects.STATIC_OBJECT_STATUS_IN_USE) {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			} else if (executeAction) {

				GameData.enterMovingMode(Game.interactionObjectKind);
				Game.optionMode = false;
			}

			break;
		case ACTION_INFO:
			/** inform on the click and exit OptionsGui */
			ListDrawFunctions.optionInfoBoxDirection = 1;
			break;

		case ACTION_SELL:

			/** check if sell is possible otherwise tell not to sell */
			if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][Game.interactionObject] == StaticObjects.STATIC_OBJECT_STATUS_IN_USE) {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			} else if (itemCheck[itemPointer] == false) {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			} else if (executeAction) {
				// The sell price is the list price scaled by the area percentage: 500 with an area
				// value of 60 gives 500 * 60 / 100 = 300. Integer division drops the remainder.
				Game.priceForSelection = DesignGameData.objectTypeList[Game.interactionObjectKind][7]
						* DesignGameData.areaData[Game.area][6] / 100;
				Game.optionMode = false;
				GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_SELL_ITEM);
			}

			break;

		case ACTION_STATS:
			if (executeAction) {

				Game.optionMode = false;
				// show statistics
				GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_GENERAL_STATS);
			}

			break;

		}

		return true;
	}

	/**
	 * @return if jump was performed
	 */
	public static boolean charCreateNextSlot() {
		boolean changeDone = false;

		// Moves to the next slot that has more than one choice, skipping fixed slots. The selector
		// stays in 0 to 4, and n = 5 ends the loop. Example: at 1, with maxChoice[2] = 1 and
		// maxChoice[3] = 3, it jumps to 3. At the last choosable slot nothing changes and false is
		// returned.
		for (int n = 0; Game.charaselectionSelector + n < 4; n++) {
			if (Game.charselectionMaxChoice[Game.charaselectionSelector + n
					+ 1] > 1) {
				Game.charaselectionSelector = Game.charaselectionSelector + n + 1;

				changeDone = true;
				n = 5;
			}
		}
		
		return changeDone;
	}

	public static boolean charCreatePrevSlot() {
		boolean changeDone = false;

		// Mirror of charCreateNextSlot: moves back to the nearest earlier slot with more than one
		// choice, and returns false at slot 0 or when none is found.
		for (int n = 0; Game.charaselectionSelector - n > 0; n++) {
			if (Game.charselectionMaxChoice[Game.charaselectionSelector - n
					- 1] > 1) {
				Game.charaselectionSelector = Game.charaselectionSelector - n - 1;
				changeDone = true;
				n = 5;
			}
		}

		return changeDone;
	}

}
