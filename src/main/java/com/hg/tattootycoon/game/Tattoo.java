/*
 * Runs the tattoo minigame and tracks which tattoo designs and technologies have been researched.
 * Until one is marked RESEARCHED, each entry in tattooAvailable and tattooTechAvailable holds a
 * price scaled by 100. initTattooMinigame reads the customer and the chosen design, builds random
 * strips of paintable cells and applies bonuses from researched technology. After that,
 * manageTattooMinigame moves the needle each frame, judges each strip and ends the session through
 * AIControl, while markArea turns the needle's movement into queued fills and pain. All state
 * lives in shared static fields, so initTattooMinigame must run before the other two.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

public class Tattoo
{
	// constants
	public static final int TATTOO_STATE_INTRO               = 0;
	public static final int TATTOO_STATE_RUN                 = TATTOO_STATE_INTRO + 1;
	public static final int TATTOO_STATE_FINISHED            = TATTOO_STATE_RUN + 1;
	
	/**
	 * Negative codes for tattooTextOutput mark faults; POSITIVE and FLAWLESS mark praise.
	 */
	public static final int TATTOO_MESSAGE_MISSING           = -1;
	public static final int TATTOO_MESSAGE_AUTSCH            = TATTOO_MESSAGE_MISSING - 1;
	public static final int TATTOO_MESSAGE_POSITIVE          = 0;
	public static final int TATTOO_MESSAGE_FLAWLESS          = TATTOO_MESSAGE_POSITIVE + 10;
	
	public static final int RESEARCHED						 = -9999;

	private static final int minigameFrameMultiplier = 2;
	
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	public static final int EMPLOYEE_MAXTIME = 50 * frameMultiplier;
	
	// datatypes
	public static int[]       tattooAvailable;						// price * 100, or RESEARCHED
	public static int         tattooCustomer;
	public static int         tattooSelected;
	public static int         tattooDifficulty;
	/**
	 * Cells per strip: 0 is bare skin, 1 is a border or an already filled cell, and any value
	 * above 1 is paint that still needs filling.
	 */
	public static byte[][]    tattooAreas;
	/**
	 * Counts the cells filled so far in each strip; reset to 0 when the pain limit is hit.
	 */
	public static byte[]      tattooAreaStatus;
	public static byte[]      totalFillArea;
	public static byte[]      fillNeeded;
	/**
	 * Row 0 holds a countdown and row 1 the cell index of a pending fill. A slot is free while its
	 * countdown is 0.
	 */
	public static short[][]   reduceTriggered;
	/**
	 * Kept in hundredths like basePrice, and divided by 100 when paid out.
	 */
	public static int         cashToEarn;
	public static int         basePrice;
	public static int         areaWidth;
	public static int         currentTattooArea;
	public static int         numberOfTattooAreas;
	public static int         fillWishCustomer;
	public static int         currentTattooX;                      // must be divided by 100 to have pixel
	public static int         currentTattooY;
	public static int         lastX;
	public static int         currentTattooDirection = 1;
	public static int         currentSpeed;
	public static int         tattooSpeedModifier;
	public static int         numberOfGoodOnesInARow;
	public static int         numberOfPerfectOnesInARow;
	public static int         numberOfCorrect;
	public static int         numberOfFails;
	public static int         delayCounter;
	public static int         startDelay;
	public static int         interDelay;
	public static int         endDelay;
	public static boolean     finishGame;
	public static boolean     blockWriting;
	public static int         currentMaxTattooY = 5;
	public static int         currentPainLevel;
	public static int         currentPainLevelBase;
	public static int         painGainModifier;
	public static int         holdPainCounter;
	public static int         lastCashToEarn;
	public static int         tattooTextOutput;
	public static int         tattooTextOutputCounter;
	public static int[]       tattooTechAvailable;                    // price * 100, or RESEARCHED
	
	public static int         maxTattooAvailableInLevel;
	public static int         maxTattooTechCurrentlyAvailable;
	public static int         maxTattooTechAvailableInLevel;
	public static int         tattooState;
	public static int         tattooMessage;
	public static boolean     screamSoundPossible;
	public static boolean     painGain;
	public static boolean     painRelease;
	public static int[]       bonusByTech;
	public static int         numberOfFlawless;
	public static int         screamSound;
	
	// indices into bonusByTech
	public static int BONUS_BY_TECH_COIL = 1;
	
	public static int BONUS_BY_TECH_PAIN = 2;
	
	public static int BONUS_BY_TECH_REGION;
		
	public static int BONUS_BY_TECH_MAX_PROPS = 4;

	/**
	 * Stores each price times 100, so a list price of 25 becomes 2500 until it is replaced by
	 * RESEARCHED.
	 */
	public static void initTattoos()
	{
		tattooAvailable = new int[DesignGameData.tattooList.length];
		for (int i = 0; i < DesignGameData.tattooList.length; i++)
		{
			tattooAvailable[i] = DesignGameData.tattooList[i][0] * 100;
		}

		tattooTechAvailable = new int[DesignGameData.tattooTechList.length];
		for (int i = 0; i < DesignGameData.tattooTechList.length; i++)
		{
			tattooTechAvailable[i] = DesignGameData.tattooTechList[i][0] * 100;
		}
	}
	
	public static void enableTattoo(int index) 
	{
		tattooAvailable[index] = RESEARCHED;
	}
	
	public static boolean isTattooAvailable(int index) 
	{
		return tattooAvailable[index] == RESEARCHED;
	}
    
    /**
     * Only records the index in Game; availability changes through setTattooAsResearched.
     */
    public static void tattooResearched(int index)
    {
        Game.lastTattooResearched = index;
    }
    
    public static void setTattooAsResearched(int index)
    {
    	tattooAvailable[index] = RESEARCHED;
        ++Game.tattoosResearched;
    }
	
	public static void enableTattooTech(int index) 
	{
		tattooTechAvailable[index] = RESEARCHED;
	}
	
	public static boolean isTattooTechAvailable(int index) 
	{
		return tattooTechAvailable[index] == RESEARCHED;
	}
    
    public static void tattooTechResearched(int index)
    {
        Game.lastTattooTechResearched = index;
    }
    
    public static void setTattooTechAsResearched(int index)
    {
    	tattooTechAvailable[index] = RESEARCHED;
        ++Game.tattooTechsResearched;
    }

	
	/**
	 * A tech is usable only if its index is below maxIndex and its prerequisite in column 9 is
	 * researched. A negative prerequisite means it has none.
	 */
	public static boolean isTattooTechEnabled(int index, int maxIndex) 
	{
		boolean result = true;
		
		if (index < maxIndex)
		{
			final int reliesOn = DesignGameData.tattooTechList[index][9];
			
			if (reliesOn >= 0 && !isTattooTechAvailable(reliesOn)) 
			{
				result = false;
			}
		}
		else 
		{
			result = false;
		}
		return result;
	}
	
	public static int getCurrentNumberOfAvailableTattooTech() 
	{
		int result = 0;
		for (int i = 0; i < DesignGameData.tattooTechList.length; i++) 
		{			
			if (isTattooTechEnabled(i, maxTattooTechAvailableInLevel)) 
			{
				result++;
			}
		}
		return result;
	}
	
	public static void modifyTattooCart(int objIndex, boolean enable) 
	{
		// The cart goes on the cell diagonally next to the object, on the side chosen by the
		// inverted flag. It is only placed or removed when that cell lies in the same room as the
		// object.
		int x = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][objIndex];
		int y = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][objIndex];

		// set orientation
		final byte room = GameData.coordIsInRoom(x, y);
		if ((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][objIndex] & StaticObjects.FLAG_INVERTED) == 0)
		{
			x--;
			y++;
			Game.placingObjectOrientation = 0;
		}
		else
		{
			x++;
			y--;
			Game.placingObjectOrientation = 1;
		}

		if (GameData.coordIsInRoom(x, y) == room)
		{
			if (enable) 
			{
				// The cart is always the last entry of objectTypeList.
				GameData.createObjectsOnMap(x, y, DesignGameData.objectTypeList.length-1, true);
			}
			else 
			{
				GameData.removeObjectFromMap(x, y, DesignGameData.objectTypeList.length-1, true);
			}
		}
	}
	
	public static void placeTattooCart(int objIndex) 
	{
		modifyTattooCart(objIndex, true);
	}
	
	public static void removeTattooCart(int objIndex) 
	{
		modifyTattooCart(objIndex, false);
	}
	
	public static void initTattooMinigame(int cust_index)
	{
		tattooCustomer = cust_index;
		final int customer = MovingObjects.people[tattooCustomer][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
		// The customer's status attribute holds the design number plus one in its low 10 bits. For
		// example, 1027 becomes 1026, and masking that gives design 2.
		tattooSelected = AIControl.customers[customer][AIControl.CUSTOMER_STATUS_ATTRIBUTE] - 1;
		tattooSelected &= 0x3ff; // keep the low 10 bits
		tattooDifficulty = DesignGameData.tattooList[tattooSelected][9];
		basePrice = DesignGameData.tattooList[tattooSelected][4] * 100;
		cashToEarn = basePrice;
		lastCashToEarn = basePrice;

		final boolean isFemale = MovingObjects.isFemale(tattooCustomer);
		if (isFemale)
		{
			screamSound = Util.random(2) + 17;
		}
		else 
		{
			screamSound = Util.random(2) + 19;
		}
		screamSoundPossible = true;

		// A design's strip count is the sum of columns 5 to 8 of its row.
		numberOfTattooAreas = DesignGameData.tattooList[tattooSelected][5];
		numberOfTattooAreas += DesignGameData.tattooList[tattooSelected][6];
		numberOfTattooAreas += DesignGameData.tattooList[tattooSelected][8];
		numberOfTattooAreas += DesignGameData.tattooList[tattooSelected][7];

		// Strips are 90 cells wide; the arrays get one spare cell.
		areaWidth = 80 + 10;

		fillWishCustomer = AIControl.customers[customer][AIControl.CUSTOMER_PERFECTION_NEED];
		// Pain never settles below this base. A higher CUSTOMER_PAIN_RESISTANCE gives a lower base.
		currentPainLevelBase = 100 - AIControl.customers[customer][AIControl.CUSTOMER_PAIN_RESISTANCE];

		tattooAreas = new byte[numberOfTattooAreas][areaWidth+1];
		tattooAreaStatus = new byte[numberOfTattooAreas];
		// There is one reduction slot per cell, so each cell can be queued once at a time.
		reduceTriggered = new short[2][areaWidth+1];
		totalFillArea = new byte[numberOfTattooAreas];
		fillNeeded = new byte[numberOfTattooAreas];
		bonusByTech = new int[BONUS_BY_TECH_MAX_PROPS];

		currentTattooArea = 0;
		currentTattooX = 0;
		lastX = -1;
		currentTattooY = currentMaxTattooY;
		currentTattooDirection = 1;
		// The speed is in hundredths of a cell per frame, so difficulty 40 moves 1.4 cells a
		// frame.
		currentSpeed = tattooDifficulty + 100;
		tattooSpeedModifier = 1;
		painGainModifier = 0;
		holdPainCounter = 0;
		numberOfFails = 0;
		numberOfFlawless = 0;
		numberOfCorrect = 0;
		numberOfGoodOnesInARow = 0;
		numberOfPerfectOnesInARow = 0;
		currentPainLevel = currentPainLevelBase;
		blockWriting = false;
		finishGame = false;
		startDelay = 2;
		interDelay = 10;
		endDelay = 10;
		delayCounter = startDelay;

		// apply bonuses of technologies
		for (int i = 0; i < maxTattooTechAvailableInLevel; i++)
		{
			if (isTattooTechAvailable(i))
			{
				for (int j = 0; j < 4; j++)
				{
					bonusByTech[j] += DesignGameData.tattooTechList[i][5 + j];
				}
			}
		}

		for (int j = 0; j < numberOfTattooAreas; j++)
		{
			// Harder designs get more and narrower paint runs. At difficulty 40, there are 5
			// spaces, 3 plus random(2) runs, and a border of 4 cells plus the region bonus.
			int numberOfSpaces = ((tattooDifficulty / 10) + 1);

			totalFillArea[j] = 0;
			final int fillSpaces = ((numberOfSpaces + 1) / 2) + Util.random(numberOfSpaces / 2);
			final int spaceSize = ((100 - tattooDifficulty) / 20 + 1) + bonusByTech[BONUS_BY_TECH_REGION];
			int currentX = 10;

			for (int i = 0; i < fillSpaces; i++)
			{
				if (currentX < areaWidth)
				{
					// Each run starts after a random gap, sized so the remaining runs still fit
					// before the right edge.
					final int newSpace = Util.random((areaWidth - currentX - 2) / (fillSpaces - i));
					if (newSpace > 0)
					{
						currentX += newSpace;
					}
				}

				if (currentX < areaWidth)
				{
					int grayWidth = Util.random((areaWidth - currentX) / (fillSpaces - i));

					if (grayWidth < 1)
					{
						grayWidth = 1;
					}

					int start = currentX - spaceSize;

					if (start < 0)
					{
						start = 0;
					}

					int end = currentX + grayWidth + spaceSize;

					if (end > areaWidth)
					{
						end = areaWidth;
					}

					// The border is drawn first and only over bare skin, so it never overwrites
					// earlier paint.
					for (int k = start; k < end; k++)
					{
						if (tattooAreas[j][k] == 0)
						{
							tattooAreas[j][k] = 1; // border of a colorable area currently
						}
					}

					end = currentX + grayWidth;

					// A run turns skin or border into paint (10) and counts it, but skips cells
					// that are already paint, so overlapping runs are not counted twice.
					for (int k = currentX; k < end; k++)
					{
						if (tattooAreas[j][k] < 2)
						{
							tattooAreas[j][k] = 10;
							totalFillArea[j]++;
						}
					}
				}
			}

			// The customer's wish is a percentage of the paint. For example, 12 cells at 75 need 9
			// filled, and at least 1 is always required.
			fillNeeded[j] = (byte)((totalFillArea[j] * fillWishCustomer) / 100);
			if (fillNeeded[j] < 1)
			{
				fillNeeded[j] = 1;
			}
		}
		
		tattooState = TATTOO_STATE_INTRO;
		tattooTextOutput = 0;
		tattooTextOutputCounter = 0;
		
		TattooDrawFunctions.triggerHelpArrow = false;
	}

	public static void manageTattooMinigame()
	{
		if (tattooState != TATTOO_STATE_INTRO)
		{
			if (tattooState > 0)
			{				
				TattooDrawFunctions.triggerHelpArrow = false;
				
				// The help arrow appears when the cell 3 past the needle's reach, in the direction
				// of travel, is still unfilled paint.
				if (currentTattooDirection == 1 && !blockWriting)
				{
					if (((currentTattooX / 100) + currentTattooY) + 3 < areaWidth)
					{
						if (tattooAreas[currentTattooArea][((currentTattooX / 100) + currentTattooY) + 3] > 1)
						{
							TattooDrawFunctions.triggerHelpArrow = true;
						}	
					}
				}

				if (currentTattooDirection == -1 && !blockWriting)
				{
					if (((currentTattooX / 100) - currentTattooY) - 3 > 0)
					{
						if (tattooAreas[currentTattooArea][((currentTattooX / 100) - currentTattooY) - 3] > 1)
						{
							TattooDrawFunctions.triggerHelpArrow = true;
						}	
					}
				}
				
				// count down delay counter
				if (delayCounter > 0)
				{
					delayCounter--;

					// The session ends once the delay runs out, or right away when no message is
					// showing. With two or more fails, the score is -100 + 20 per flawless and 10
					// per correct strip. Otherwise it is 100 - 25 per fail + 25 per flawless; for
					// example, 1 fail and 2 flawless gives 125.
					if (delayCounter == 0 || tattooTextOutputCounter == 0)
					{
						if (finishGame)
						{
							Game.tattooMode = false;
							if (!J2MEActivity.getInstance().hasPSXControls()) 
							{
								Game.hideCursor = true;
							}
							HG.showAdmobView();
							
							if (numberOfFails > 1)
							{
								AIControl.finishFailedTattoo(tattooCustomer, Game.playerActionUseObject, -100 + ((numberOfFlawless * 20) + (numberOfCorrect * 10)));
							}
							else
							{
								AIControl.finishSuccessfulTattoo(tattooCustomer, Game.playerActionUseObject, 100 - (numberOfFails * 25) + (numberOfFlawless * 25), (cashToEarn / 100));
							}
						}
					}
				}

				// Records the position before this frame's move, so the later pain relief uses the
				// distance moved this frame.
				lastX = currentTattooX / 100;

				// At full pain, the current strip's progress is wiped, the needle is forced back
				// and pain is held for 8 frames before it starts to fall.
				if (currentPainLevel >= 100 && !blockWriting)
				{
					blockWriting = true;
					painGainModifier = 0;
					holdPainCounter = 8;
					tattooAreaStatus[currentTattooArea] = 0; // erase all that is done for this small area
					TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65783));
					tattooTextOutput = TATTOO_MESSAGE_AUTSCH;
					tattooTextOutputCounter = 30;
					numberOfGoodOnesInARow = 0;
					numberOfPerfectOnesInARow = 0;
					Sound.queueSound(screamSound);
				}

				// check if this tattoo area was already done
				if (tattooAreaStatus[currentTattooArea] >= totalFillArea[currentTattooArea])
				{
					// Praise for a full strip is only given if no cash was lost since the strip
					// began. The perfect streak picks among three texts, which is why it is capped
					// at 2.
					if (cashToEarn >= lastCashToEarn && !blockWriting && !finishGame)
					{
						TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65784 + numberOfPerfectOnesInARow));
						tattooTextOutput = TATTOO_MESSAGE_FLAWLESS;
						tattooTextOutputCounter = 30;
						numberOfPerfectOnesInARow++;
						if (numberOfPerfectOnesInARow > 2)
						{
							numberOfPerfectOnesInARow = 2;
						}
						Sound.queueSound(22);
					}

					blockWriting = true;
				}
				
				boolean resetNoise = false;

				// While blocked, the needle moves back at four times the speed. After the hold,
				// pain drops by a fifth each frame (100, 80, 64 …), or by 1 below 5. Writing
				// resumes only once the needle is at 0 and pain is back at its base.
				if (blockWriting)
				{
					tattooSpeedModifier = 4;
					currentTattooDirection = -1;

					if (holdPainCounter == 0)
					{
						if ((currentPainLevel / 5) >= 1)
						{
							currentPainLevel -= currentPainLevel / 5;
						}
						else
						{
							currentPainLevel -= 1;
						}
					}
					else
					{
						holdPainCounter--;
					}

					if (delayCounter == 0)
					{
						// The step in hundredths of a cell is direction × speed × modifier, and
						// the frame multiplier of 2 cancels the division by 2.
						currentTattooX = currentTattooX + ((currentTattooDirection * currentSpeed * tattooSpeedModifier) * minigameFrameMultiplier / 2);
					}

					if (currentTattooX <= 0)
					{
						currentTattooX = 0;
					}

					if (currentPainLevel < currentPainLevelBase)
					{
						currentPainLevel = currentPainLevelBase;
					}

					if (currentTattooX == 0 && currentPainLevel == currentPainLevelBase)
					{
						blockWriting = false;
						tattooSpeedModifier = 1;
						lastCashToEarn = cashToEarn;
						resetNoise = true;
					}
				}
				else
				{
					if (delayCounter == 0)
					{
						currentTattooX = currentTattooX + ((currentTattooDirection * currentSpeed * tattooSpeedModifier) * minigameFrameMultiplier / 2);
					}
					tattooSpeedModifier = 1;
				}

				// While Game.justKeypressed is 0, the reach grows by the coil bonus + 1 per frame,
				// up to currentMaxTattooY.
				if (Game.justKeypressed == 0)
				{
					currentTattooY += (bonusByTech[BONUS_BY_TECH_COIL] + 1) * (minigameFrameMultiplier / 2);

					if (currentTattooY > currentMaxTattooY)
					{
						currentTattooY = currentMaxTattooY;
					}
				}

				if (currentTattooX >= (areaWidth * 100))
				{
					if (currentTattooDirection == 1)
					{
						currentTattooDirection = -1;
						// The needle turns at the right edge, at position 8999 for a width of 90.
						currentTattooX = areaWidth * 100 - 1;
					}
				}

				// A strip is judged once, when the needle returns to 0 on its own. Returns forced
				// by blocking are excluded.
				if (currentTattooX <= 0)
				{
					if (currentTattooDirection == -1 && !blockWriting && !finishGame)
					{
						if (tattooAreaStatus[currentTattooArea] < fillNeeded[currentTattooArea])
						{
							numberOfFails++;
							// A miss takes 10% of the base price, but cash never drops below the
							// base price.
							cashToEarn -= (basePrice * 10) / 100;

							if (cashToEarn < basePrice)
							{
								cashToEarn = basePrice;
							}

							if (numberOfFails > 1)
							{
								delayCounter = endDelay;
								cashToEarn = 0;
								finishGame = true;
								// This cancels the increment below, so the area index stays valid
								// when the game ends on the second fail.
								currentTattooArea--;
							}

							if (!resetNoise && !finishGame)
							{
								TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65792));
								tattooTextOutput = TATTOO_MESSAGE_MISSING;
								tattooTextOutputCounter = 20;
							}
							numberOfGoodOnesInARow = 0;
							numberOfPerfectOnesInARow = 0;
							Sound.queueSound(7);
						}
						else if (tattooAreaStatus[currentTattooArea] >= fillNeeded[currentTattooArea])
						{
							if (tattooAreaStatus[currentTattooArea] >= totalFillArea[currentTattooArea])
							{
								numberOfFlawless++;
								cashToEarn += (basePrice * 10) / 100;
								Sound.queueSound(21);
							}
							else
							{
								numberOfCorrect++;
								Sound.queueSound(21);
							}

							// The good streak only grows if this strip raised the cash. It is
							// capped at 4 because it picks among five praise texts.
							if (cashToEarn > lastCashToEarn)
							{
								numberOfGoodOnesInARow++;
								if (numberOfGoodOnesInARow > 4)
								{
									numberOfGoodOnesInARow = 4;
								}
							}
							else
							{
								numberOfGoodOnesInARow = 0;
								numberOfPerfectOnesInARow = 0;
							}

							if (tattooTextOutputCounter == 0 && !resetNoise && !finishGame)
							{
								TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65787 + numberOfGoodOnesInARow));
								tattooTextOutput = TATTOO_MESSAGE_POSITIVE;
								tattooTextOutputCounter = 20;
							}
						}

						currentTattooArea++;
						if (currentTattooArea >= numberOfTattooAreas)
						{
							delayCounter = endDelay;
							// This keeps the index on the last strip, since drawing and fill
							// processing still index with it.
							currentTattooArea--;
							finishGame = true;
						}
						else
						{
							delayCounter = interDelay;
							currentTattooDirection = 1;
							currentTattooX = 0;
							clearArea();
						}
						lastCashToEarn = cashToEarn;
					}
				}
			
				// Each queued cell loses random(3) + 2 per frame while its countdown lasts. When
				// it reaches 1 or below, it counts as filled, and it earns basePrice/250 if pain
				// is within 2 of its base; a base of 5000 gives 20.
				for (int i = 0; i < areaWidth; i++)
				{
					if (reduceTriggered[0][i] > 0)
					{
						reduceTriggered[0][i]--;

						if (tattooAreas[currentTattooArea][reduceTriggered[1][i]] > 1)
						{
							tattooAreas[currentTattooArea][reduceTriggered[1][i]] -= Util.random(3) + 2;

							if (tattooAreas[currentTattooArea][reduceTriggered[1][i]] <= 1)
							{
								tattooAreas[currentTattooArea][reduceTriggered[1][i]] = 1;
								tattooAreaStatus[currentTattooArea]++;
		
								if (currentPainLevel < currentPainLevelBase + 2)
								{
									cashToEarn += basePrice / 250;
								}
							}
						}
					}
				}

				// Moving relieves pain and the gain modifier by one per cell travelled, unless
				// pain is being held.
				if (holdPainCounter == 0)
				{
					currentPainLevel -= Math.abs(lastX - (currentTattooX / 100));
					painGainModifier -= Math.abs(lastX - (currentTattooX / 100));
				}

				if (painGainModifier < 0)
				{
					painGainModifier = 0;
				}

				if (currentPainLevel < currentPainLevelBase)
				{
					currentPainLevel = currentPainLevelBase;
				}

				// The scream is re-armed once pain falls below two thirds of the way from the base
				// to 100; a base of 70 gives 80.
				if (currentPainLevel < (currentPainLevelBase * 2 + 100) / 3)
				{
					screamSoundPossible = true;
				}
			}
		}

		// The message timer counts down every frame, including during the intro.
		if (tattooTextOutputCounter > 0)
		{
			tattooTextOutputCounter--;
		}
	}
	
	/**
	 * Only the countdowns are reset; stale indices in row 1 are ignored while their countdown is
	 * 0.
	 */
	public static void clearArea()
	{
		for (int i = 0; i < areaWidth; i++)
		{
			reduceTriggered[0][i] = 0;
		}
	}

	/**
	 * Each cell after lastX up to and including the current cell is visited in turn, so fast moves
	 * cannot skip cells.
	 */
	public static void markArea()
	{
		final int nextX = currentTattooX / 100;

		if (nextX != lastX)
		{
			int testX = lastX;

			while (testX != nextX)
			{
				if (testX < nextX)
				{
					testX++;
				}
				else
				{
					testX--;
				}

				if (testX < areaWidth && testX >= 0)
				{
					if (tattooAreas[currentTattooArea][testX] > 1)
					{
						// Each paint cell crossed takes the first free reduction slot, with a
						// countdown of 10 frames.
						int pos = 0;

						while (reduceTriggered[0][pos] > 0)
						{
							pos++;
						}

						reduceTriggered[0][pos] = 10;
						reduceTriggered[1][pos] = (short)testX;
					}

					if (tattooAreas[currentTattooArea][testX] == 1)
					{
						// Crossing a border adds 4 + modifier/8 minus half the pain bonus, but
						// only while the pain bonus is below 4 + modifier/8. The modifier grows
						// only on the cell where the needle stops.
						if (bonusByTech[BONUS_BY_TECH_PAIN] < 4 + (painGainModifier / 8))
						{
							currentPainLevel += (4 + (painGainModifier / 8)) - (bonusByTech[BONUS_BY_TECH_PAIN] / 2);
						}
						if (testX == nextX)
						{
							painGainModifier += 2;
						}
					}

					if (tattooAreas[currentTattooArea][testX] == 0)
					{
						// Bare skin hurts more: with no modifier and no bonus, each cell adds 8
						// pain. The modifier grows by 4 on the stopping cell.
						currentPainLevel += 8 + (painGainModifier / 4) - bonusByTech[BONUS_BY_TECH_PAIN];
						if (testX == nextX)
						{
							painGainModifier += 4;
						}
					}
				}

				// For a base of 70, the limit is 77. For each cell above it, cash drops by the
				// excess (at most 5) times basePrice/1000, but never below the base price.
				if (currentPainLevel > (currentPainLevelBase * 3 + 100) / 4) // if too much pain is done, it comes back on the cash price!
				{
					if (cashToEarn > basePrice)
					{
						int dcash = currentPainLevel - ((currentPainLevelBase * 3 + 100) / 4);

						if (dcash > 5)
						{
							dcash = 5;
						}
						cashToEarn -= dcash * (basePrice / 1000);

						if (cashToEarn < basePrice)
						{
							cashToEarn = basePrice;
						}
					}
					
					// Only one scream plays until pain falls low enough in manageTattooMinigame to
					// re-arm it.
					if (screamSoundPossible)
					{
						Sound.queueSound(screamSound);
						screamSoundPossible = false;
					}
				}
			}
			lastX = nextX;
		}
	}
	
	/**
	 * Returns the fixed factor of 2 that scales needle and reach steps in this minigame.
	 */
	public static int getMinigameFrameMultiplier() 
	{
		return minigameFrameMultiplier;
	}
}
