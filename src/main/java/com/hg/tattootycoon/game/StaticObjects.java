/*
 * Keeps every placed static object in one byte table, objectList[property][slot], with 100 slots;
 * a kind of 0 marks a free slot. createObjectInList fills the first free slot and updates the
 * kind, group and function counters. For kinds whose design column 22 is above 1, it also adds
 * linked virtual entries that point back at the real slot. removeSelectedObjectFromList clears
 * slots inside the pointed rectangle and releases the people using them. updateStaticObject visits
 * slots on a staggered schedule, steps animation counters kept in the flag byte and paints the
 * chosen variation through updateVariationOnMap. initStaticObjects must run first, because every
 * table starts null.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Util;

public class StaticObjects {
	/**
	 * Row indices into objectList; each row holds one property for all slots, so
	 * objectList[STATIC_OBJECT_X][i] is the x of slot i.
	 */
	public static final int STATIC_OBJECT_KIND = 0;
	public static final int STATIC_OBJECT_X = 1;
	public static final int STATIC_OBJECT_Y = 2;
	public static final int STATIC_OBJECT_FLAG = 5;
	public static final int STATIC_OBJECT_FUNCTION = 6;
	public static final int STATIC_OBJECT_LINKED_VIRTUAL = 7;
	public static final int STATIC_OBJECT_MAX_PROPS = 8;
	/**
	 * Rows 3 and 4 hold separate customer and server use states, each one of the three STATUS
	 * values below.
	 */
	public static final int STATIC_OBJECT_USE_STATUS_CUSTOMER = 3;
	public static final int STATIC_OBJECT_USE_STATUS_SERVER = 4;
	public static final int STATIC_OBJECT_STATUS_FREE = 0;
	public static final int STATIC_OBJECT_STATUS_NEEDED = 1;
	public static final int STATIC_OBJECT_STATUS_IN_USE = 2;
	
	/**
	 * FLAG_INVERTED is bit 0 and selects the rotated footprint; FLAG_STATUS covers bits 1 to 4
	 * (value 30), a 0–15 counter read as (flag & FLAG_STATUS) / 2, so adding 2 to the flag byte
	 * raises it by one.
	 */
	public static final int FLAG_INVERTED = 1<<0;
	public static final int FLAG_STATUS = 1<<1 | 1<<2 | 1<<3 | 1<<4;
	public final static int MAX_OBJECTS = 100;
	
	public static byte[][] objectList;
	
	/**
	 * Byte counters wrap past 127; the function and group counters are indexed by column 17 of the
	 * kind's design row, which must stay below 23.
	 */
	public static byte[] objectCountList;
	public static byte[] objectFunctionCountList;
	public static byte[] objectGroupCountList;
	public static int objectListCounter;

	private final static int frameMultiplier = Config.FRAME_MULTIPLIER;
		
	public static void initStaticObjects() {
		objectCountList = new byte[DesignGameData.objectTypeList.length];
		objectFunctionCountList = new byte[23];
		objectGroupCountList = new byte[23];
		objectList = new byte[STATIC_OBJECT_MAX_PROPS][MAX_OBJECTS];
		objectListCounter = 0;
	}
	
	/**
	 * Returns false only when no slot has kind 0; x and y are cast to byte, so coordinates above
	 * 127 read back negative. A negative linkedVirtual marks a real object; 0 or more is the slot
	 * of the real entry this one belongs to.
	 */
	public static boolean createObjectInList(int kind, int theX, int theY, int flagsPlacing, int linkedVirtual) {
		boolean placed = false;
		//contruct object if possible
		for (int i = 0; i < MAX_OBJECTS; i++) {
			//check for a free slot
			if (objectList[STATIC_OBJECT_KIND][i] == 0) {
				objectList[STATIC_OBJECT_KIND][i] = (byte) kind;
				//store function
				objectList[STATIC_OBJECT_FUNCTION][i] = (byte) DesignGameData.objectTypeList[kind][17];									
				objectList[STATIC_OBJECT_X][i] = (byte)theX;
				objectList[STATIC_OBJECT_Y][i] = (byte)theY;
				objectList[STATIC_OBJECT_FLAG][i] = (byte)(flagsPlacing);
				objectList[STATIC_OBJECT_USE_STATUS_CUSTOMER][i] = STATIC_OBJECT_STATUS_FREE;
				objectList[STATIC_OBJECT_USE_STATUS_SERVER][i] = STATIC_OBJECT_STATUS_FREE;
				
				objectList[STATIC_OBJECT_LINKED_VIRTUAL][i] = (byte)linkedVirtual;
				
				if (linkedVirtual < 0) {
					// count only real objects, not linked virtual ones
					objectCountList[kind]++;
					objectGroupCountList[DesignGameData.objectTypeList[kind][17]]++;
				}
				
				// Unlike the two counters above, this one also rises for virtual entries, so a
				// kind taking three entries adds 3 here.
				objectFunctionCountList[DesignGameData.objectTypeList[kind][17]]++;
				
				if (Game.area == 0) {
					//tutorial triggers
					if (DesignGameData.objectTypeList[kind][17] == 10) {
						GameData.setTutorialTrigger(Game.TUTORIAL_TRIGGER_NO_DESK);
					}
					if (DesignGameData.objectTypeList[kind][17] == 2) {
						GameData.setTutorialTrigger(Game.TUTORIAL_TRIGGER_NO_TATTOO_STOOL);
					}
				}
				
				// Column 22 is the number of entries the kind takes; a value of 3 adds entries for
				// xy 1 and 2. Each recursive call lands in the first free slot after i, and its
				// non-negative linkedVirtual stops it from spawning more.
				if (DesignGameData.objectTypeList[kind][22] > 1 && linkedVirtual < 0) {
					for (int xy = 1; xy < (DesignGameData.objectTypeList[kind][22]); xy++) {
						int locationCode = getPlacingRuleForVirtualLinked(kind, theX, theY, flagsPlacing, xy);
						
						// create linked virtual object
						createObjectInList(kind, locationCode % 256, locationCode / 256, flagsPlacing, i);
					}					
				
				}
				
				placed = true;
				// Pushing i past MAX_OBJECTS ends the scan after the first placement.
				i = MAX_OBJECTS * 2;
			}
		}
		return placed;
	}
	
	/**
	 * Clears every used slot whose position lies inside the pointed rectangle, bounds inclusive, so
	 * the real entry and its linked entries go together. The kind and group counts drop once, for
	 * Game.interactionObjectKind only.
	 */
	public static void removeSelectedObjectFromList() {
		int x1 = GameData.pointingToStartX;
		int y1 = GameData.pointingToStartY;
		int x2 = GameData.pointingToEndX;
		int y2 = GameData.pointingToEndY;
		
        // reduce counter
        objectCountList[Game.interactionObjectKind]--;
        // Here the function counter drops once per matching slot, using the function of
        // Game.interactionObjectKind, matching how creation raised it once per entry.
        objectGroupCountList[DesignGameData.objectTypeList[Game.interactionObjectKind][17]]--;
		
		for (int i = 0; i < MAX_OBJECTS; i++) {
			if (objectList[StaticObjects.STATIC_OBJECT_KIND][i] > 0 && x1<=objectList[StaticObjects.STATIC_OBJECT_X][i] && objectList[StaticObjects.STATIC_OBJECT_X][i] <=x2 && y1<=objectList[StaticObjects.STATIC_OBJECT_Y][i] && objectList[StaticObjects.STATIC_OBJECT_Y][i] <=y2) {
				objectFunctionCountList[DesignGameData.objectTypeList[Game.interactionObjectKind][17]]--;
				//reset people busy with this object
				int peopleIndex = 0;
				// People in the first 35 rows who use this slot (PEOPLE_TARGET_USE_OBJECT) while in one of the
				// listed states are set back to PEOPLE_STATUS_NOTHING.
				while (peopleIndex < MovingObjects.MAX_PEOPLE) {
					if (MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] == i) {
						if (	MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE
								|| MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_GO_FOR_USE
								|| MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE
								|| MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE
								)
						{
							MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
							MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;						
						}
					}
					peopleIndex++;
				}

				//reset player data if the removed object was working for player
				if (Game.playerActionUseObject == i) {
					MovingObjects.people[0][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
					MovingObjects.people[0][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
					Game.playerAction = 0;
					Game.playerActionUseObject = -1;
					Game.playerActionUseObjectFunc = -1;
					Game.playerActionUseObjectKind = -1;
					Game.playerAttribute = -1;
				}
					
				//remove object.
				objectList[StaticObjects.STATIC_OBJECT_KIND][i] = 0;
				objectList[StaticObjects.STATIC_OBJECT_FUNCTION][i] = 0;
			}
		}
	}
	
	/**
	 * A slot has one function code, so at most one branch runs per visit: 18, 19 and 15 step a
	 * counter in the flag bits, 13 stores a random variation there, and 20 only paints the map.
	 */
	public static void updateStaticObject() {
		//update every object in list
		
		for (int objdCounter= 0; objdCounter < MAX_OBJECTS; objdCounter++) {
			
			// each object only every frameMultiplier * 3 loops
			if (Game.globalCounter % ( 1 * (frameMultiplier * 3)) == (objdCounter % ( 1 * (frameMultiplier * 3)))) {
				// if object is active
				if (objectList[STATIC_OBJECT_KIND][objdCounter] > 0) {
					/*
					 * individual object animations
					 */
					if (objectList[STATIC_OBJECT_FUNCTION][objdCounter] == 18) {
						// random chance
						if (Util.random(100) == 0) {
							// get flag
							int animationID = (objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_STATUS) / 2;
							if (animationID < 15) {
								// increase status
								objectList[STATIC_OBJECT_FLAG][objdCounter] += 2;
								animationID++;
								updateVariationOnMap(objdCounter, animationID / 6);
							}
						}
					}
					
					
					
					if (objectList[STATIC_OBJECT_FUNCTION][objdCounter] == 19) {
						{
							// get flag
							int animationID = (objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_STATUS) / 2;
							// Counts 0–5 step up and show the old count / 2 (0, 0, 1, 1, 2, 2); at
							// 6 the flag becomes orientation plus count 1 with variation 0.
							if (animationID < 6) {
								// increase status
								objectList[STATIC_OBJECT_FLAG][objdCounter] += 2;
								updateVariationOnMap(objdCounter, animationID / 2);
							} else {
								// start over
								objectList[STATIC_OBJECT_FLAG][objdCounter] = (byte) ((objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_INVERTED) + 2);
								updateVariationOnMap(objdCounter, 0);					
							}						
						}					
					}

					if (objectList[STATIC_OBJECT_FUNCTION][objdCounter] == 20) {
						if (Util.random(10) == 0) {
							updateVariationOnMap(objdCounter, 0);
						} else {
							updateVariationOnMap(objdCounter, 1);
						}
					}
					
					if (objectList[STATIC_OBJECT_FUNCTION][objdCounter] == 13) {
						// define variation
						int toasterVariation;
						// depends on whether a customer uses the object
						if (objectList[STATIC_OBJECT_USE_STATUS_CUSTOMER][objdCounter] != STATIC_OBJECT_STATUS_IN_USE) {
							toasterVariation = Util.random(2) + 1;
						} else {
							toasterVariation =Util.random(2);
						}
						// get orientation
						int flag = (objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_INVERTED);
						// update flag 
						objectList[STATIC_OBJECT_FLAG][objdCounter] = (byte) (flag + toasterVariation * 2);
						updateVariationOnMap(objdCounter, toasterVariation);	
					}

					if (objectList[STATIC_OBJECT_FUNCTION][objdCounter] == 15) {
						{
							// get flag
							int animationID = (objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_STATUS) / 2;
							// From count 0 this shows 1, 2, 3; at 3 it resets to count 1 and shows
							// 1, so the cycle then repeats 2, 3, 1.
							if (animationID < 3) {
								// increase status
								objectList[STATIC_OBJECT_FLAG][objdCounter] += 2;
								animationID++;
								updateVariationOnMap(objdCounter, animationID);
							} else {
								// start over
								objectList[STATIC_OBJECT_FLAG][objdCounter] = (byte) ((objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_INVERTED) + 2);
								updateVariationOnMap(objdCounter, 1);					
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Width and height come from design columns 0 and 1 and swap when FLAG_INVERTED is set: an
	 * inverted 2×1 kind at (4,3) paints (4,3) and (4,4).
	 */
	public static void updateVariationOnMap(int objdCounter, int role) {
		
		
		int objectKind = objectList[STATIC_OBJECT_KIND][objdCounter];
		
		// get orientation
		int orientation = objectList[STATIC_OBJECT_FLAG][objdCounter] & FLAG_INVERTED;

		// get width /  heigth depending on facing
		int theWidth = DesignGameData.objectTypeList[objectKind][0];
		int theHeight = DesignGameData.objectTypeList[objectKind][1];
		
		if (orientation == 1) {
			theWidth = DesignGameData.objectTypeList[objectKind][1];
			theHeight = DesignGameData.objectTypeList[objectKind][0];
		}
		
		for (int placingXCounter = objectList[StaticObjects.STATIC_OBJECT_X][objdCounter]; placingXCounter < objectList[StaticObjects.STATIC_OBJECT_X][objdCounter] + theWidth; placingXCounter++) {
			for (int placingYCounter = objectList[StaticObjects.STATIC_OBJECT_Y][objdCounter]; placingYCounter < objectList[StaticObjects.STATIC_OBJECT_Y][objdCounter] + theHeight; placingYCounter++) {
				GameData.setMapVariation(placingXCounter, placingYCounter, role);
			}
		}

		
	}

	/**
	 * Packs the xy-th linked position as x + y * 256, which createObjectInList splits with % 256
	 * and / 256. Wider kinds step along x for placing 0 and down y for 1; others along y for 0 and
	 * x for 1; any other flagsPlacing leaves the spot unchanged. Width 3, placing 0, (5,7), xy 1
	 * gives 6 + 7 * 256 = 1798.
	 */
	public static int getPlacingRuleForVirtualLinked(int objectKind, int theX, int theY, int flagsPlacing, int xy) {
		// get placing for linked virtual object
		if (DesignGameData.objectTypeList[objectKind][0] > DesignGameData.objectTypeList[objectKind][1]) {
			if (flagsPlacing == 0) theX = theX + xy;
			if (flagsPlacing == 1) theY = theY - xy;
		} else {
			if (flagsPlacing == 0) theY = theY + xy;
			if (flagsPlacing == 1) theX = theX + xy;
		}
		
		return  theX + theY * 256;
	}

}
