/*
 * Simulates every walking person in the game (player, customers and employees) as rows of one
 * shared static short table, with columns indexed by the PEOPLE_* constants and each person's look
 * stored as a packed appearance code. initPeople allocates the table and the AIControl arrays.
 * createPeople, createPlayer and deletePeople claim and free rows, and keep DrawOrder and
 * AIControl in step through the kind code. prepareMovement and goForUse set a row's targets,
 * routing through GameData room connectors. movePeople, called per person per frame, runs arrival
 * actions and AI refreshes, steers toward the waypoint, switches to wall tracking around blocked
 * tiles and advances the sub-tile position. Steering decisions are taken only while a person is
 * centered on a tile, with both sub positions at 0.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;

public class MovingObjects {

	private final static int standard_scale = 2;
	/**
	 * Used only in movePeople's step size and walk-counter threshold, so changing either config
	 * value changes walking speed and counter timing.
	 */
	private final static int scale = Config.SCALE;
	private final static int frameMultiplier = Config.FRAME_MULTIPLIER;
	
	/**
	 * Row count of the people table; getServerAtObject, updateWallTrackers and the occupancy scan
	 * in movePeople loop over all rows, free or not.
	 */
	public static final int MAX_PEOPLE = 35;
	public static final int MAX_EMPLOYEES = 10;
	public static final int MAX_CUSTOMERS = 25;
	
	public static final int COLLISION_GROUND = 1;
	public static final int COLLISION_ALL = 3;
	
	// **********
	// Start min/max area limits
	// **********
	public static final int APPEARENCE_MAX_HAIR_VARIATION = 30; // = 15*2
	/**
	 * Each limit is a bit mask covering one field of the packed appearance: the field's largest
	 * value times its multiplier. Hair 15*2 = 30 covers bits 1 to 4, so hair ranges 0 to 15, head
	 * 0 to 3, body 0 to 7 and legs 0 to 7, and the whole code fits in a short.
	 */
	public static final int APPEARENCE_MAX_HEAD_VARIATION = 96; // = 3*32
	public static final int APPEARENCE_MAX_BODY_VARIATION = 896; // = 7*128
	public static final int APPEARENCE_MAX_LEG_VARIATION = 7168; // = 7*1024
	// **********
	// End min/max area limits
	// **********
	
	public static final int PEOPLE_MAX_PROPS = 26;
	
	// People class
	public static final int PEOPLE_KIND = 0;
	/**
	 * X_POS and Y_POS are the tile position. SUB_POS is the offset from the tile's center in the
	 * units of DrawFunctions.tileSizeX. FINE_POS accumulates speed in hundredths of a sub unit
	 * until whole units can be carried into SUB_POS.
	 */
	public static final int PEOPLE_X_POS = 1;
	public static final int PEOPLE_Y_POS = 2;
	public static final int PEOPLE_X_SUB_POS = 3;
	public static final int PEOPLE_Y_SUB_POS = 4;
	public static final int PEOPLE_FINE_X_POS = 5;
	public static final int PEOPLE_FINE_Y_POS = 6;
	/**
	 * Counted down by one per movePeople call while positive; for customers and employees,
	 * reaching 0 forces a new AI decision.
	 */
	public static final int PEOPLE_STRATEGY_COUNTER = 7;
	/**
	 * The next waypoint, which may be a connector point; PEOPLE_FINAL_TARGET_X/Y hold the
	 * destination the waypoints lead to.
	 */
	public static final int PEOPLE_TARGET_X = 8;
	public static final int PEOPLE_TARGET_Y = 9;
	/**
	 * RUNMODE holds RUNMODE_FREE_WALK or RUNMODE_WALL_TRACKING. RUNDIRECTION is the DIRECTION_*
	 * walked while wall tracking, or -1 when no side could be chosen.
	 */
	public static final int PEOPLE_RUNMODE = 10;
	public static final int PEOPLE_RUNDIRECTION = 11;
	/**
	 * Signed step added to FINE_POS on each moving frame; movePeople treats values from -1 to 1 as
	 * standing still.
	 */
	public static final int PEOPLE_SPEED_X = 12;
	public static final int PEOPLE_SPEED_Y = 13;
	public static final int PEOPLE_STATUS = 14;
	/**
	 * While wall tracking, the DIRECTION_* side on which the blocking tiles are kept.
	 */
	public static final int PEOPLE_COLLISION_WALL = 15;
	public static final int PEOPLE_MOVE_COUNTER = 16;
	public static final int PEOPLE_PROOFCHECK = 17;
	public static final int PEOPLE_FINAL_TARGET_X = 18;
	public static final int PEOPLE_FINAL_TARGET_Y = 19;
	/**
	 * Packed connector route, -1 for none. Bits 0 to 6 (value & 127) index the connector, bit 7
	 * (value & 128) is 1 when its points are walked backward, and value / 256 is the current
	 * point. For example connector 3, backward, point 1 is 1*256 + 128 + 3 = 387.
	 */
	public static final int PEOPLE_CONVEC = 20;
	public static final int PEOPLE_LAST_PAINT_DIRECTION = 21;
	public static final int PEOPLE_OPTICAL_APPEARANCE = 22;
	/**
	 * Corner tile just outside a blocked object area, used as the goal of wall tracking, or -1, -1
	 * when none applies; reaching it ends wall tracking.
	 */
	public static final int PEOPLE_TARGET_EDGE_X = 23;
	public static final int PEOPLE_TARGET_EDGE_Y = 24;
	/**
	 * Object index compared by getServerAtObject to find employees serving there; createPeople
	 * starts it at -1.
	 */
	public static final int PEOPLE_TARGET_USE_OBJECT = 25;

	/**
	 * A row's kind is 0 when free and 1 for the player. Customers use 100 plus their AIControl
	 * customer index, and employees use 200 plus their employee index, so range checks on the kind
	 * pick the AIControl record a row belongs to.
	 */
	public final static int POEPLE_KIND_NOTHING = 0;
	public final static int PEOPLE_KIND_PLAYER = 1;
	public final static int PEOPLE_KIND_CUSTOMER = 100;
	public final static int PEOPLE_KIND_EMPLOYEE = 200;
	
	public final static int PEOPLE_STATUS_GO_FOR_USE = 10;
	
	public static final int PEOPLE_STATUS_NOTHING = 0;
	public static final int PEOPLE_STATUS_WAIT = 1;
	public static final int PEOPLE_STATUS_MOVING = 2;
	public static final int PEOPLE_STATUS_USE = 11;
	public static final int PEOPLE_STATUS_WAIT_FOR_SERVICE = 20;
	public static final int PEOPLE_STATUS_WAIT_TO_DO_SERVICE = 30;
	public static final int PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER = 101;
	public static final int PEOPLE_STATUS_ENTER_BUILDING = 102;
	public static final int PEOPLE_STATUS_LEAVE_BUILDING = 111;
	public static final int PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE = 112;
	
	public final static int RUNMODE_FREE_WALK = 1;
	public final static int RUNMODE_WALL_TRACKING = 2;

	/**
	 * Directions are numbered clockwise, so (d + 2) % 4 is the opposite side and (d + 1) % 4 and
	 * (d + 3) % 4 are its two neighbours; wall tracking relies on this numbering.
	 */
	public static final int DIRECTION_NORTH = 0;
	public static final int DIRECTION_EAST = 1;
	public static final int DIRECTION_SOUTH = 2;
	public static final int DIRECTION_WEST = 3;
	
	/**
	 * Start value of PEOPLE_MOVE_COUNTER; movePeople counts it down on walking frames and restores
	 * this value when it drops below 1.
	 */
	public static final int MOVE_COUNTER_INIT = 10000;
	
	/**
	 * Field multipliers of the packed appearance code: gender is bit 0, then hair times 2, head
	 * times 32, body times 128 and legs times 1024. So body 3 contributes 384.
	 */
	public static final int APPEARENCE_MALE = 0;
	public static final int APPEARENCE_FEMALE = 1;
	public static final int APPEARENCE_HAIR_VARIATION = 2;
	public static final int APPEARENCE_HEAD_VARIATION = 32;
	public static final int APPEARENCE_BODY_VARIATION = 128;
	public static final int APPEARENCE_LEG_VARIATION = 1024;
	
	/**
	 * One row per person slot, with columns indexed by the PEOPLE_* constants; a row is free when
	 * its PEOPLE_KIND is 0. Rows are never compacted, so a person's index stays stable while
	 * others come and go.
	 */
	public static short[][] people;
	/**
	 * Number of occupied rows; createPeople and deletePeople keep it, and initPeople resets it.
	 */
	public static int ammountOfPeople;
	
	public static final int EMOTICON_WANT_TATTOO = 0;
	public static final int EMOTICON_WANT_WORK = 1;
	public static final int EMOTICON_FEELS_HOT = 2;
	public static final int EMOTICON_FEELS_TIRED = 3;
	public static final int EMOTICON_WANT_SHOPPING = 4;
	public static final int EMOTICON_WANT_COFFEE = 32;
	public static final int EMOTICON_WANT_ARCADE = 33;
	public static final int EMOTICON_WANT_SIT = 34;
	public static final int EMOTICON_WANT_DRINK = 35;
	public static final int EMOTICON_IDLE = 36;
	public static final int EMOTICON_FEELS_HAPPY = 16;
	public static final int EMOTICON_FEELS_UNHAPPY = 17;
	public static final int EMOTICON_WANT_TALK = 18;
	public static final int EMOTICON_WANT_TSHIRT = 19;
	public static final int EMOTICON_WANT_POSTER = 20;
	
	/**
	 * Must run before any person is created. The new arrays are zero-filled, which marks every
	 * slot free. The AIControl customer and employee arrays are replaced at the same time, so
	 * their records start out empty together with the people table.
	 */
	public static void initPeople(){
		people = new short[MAX_PEOPLE][PEOPLE_MAX_PROPS];
		ammountOfPeople = 0;
		AIControl.employees = new short[MAX_EMPLOYEES][AIControl.EMPLOYEE_MAX_PROPS];
		AIControl.customers = new short[MAX_CUSTOMERS][AIControl.CUSTOMER_MAX_PROPS];
	}
	
	public static int createPeople(int pos_x, int pos_y, int priviligedKind, int optic){
		// Claims the first free slot. Callers must make sure one exists: with all MAX_PEOPLE rows
		// taken, the scan walks past the end of the array and throws
		// ArrayIndexOutOfBoundsException.
		int foundPeople = 0;
		while (people[foundPeople][PEOPLE_KIND] != POEPLE_KIND_NOTHING){foundPeople++;}
		// Starts the person at rest: target equals position, centered on the tile, free walk,
		// status nothing, no connector and no object. Columns not written here, such as the final
		// target, speeds and run direction, keep the values the slot held before.
		people[foundPeople][PEOPLE_KIND] = (short) priviligedKind;
		people[foundPeople][PEOPLE_X_POS] = (short) pos_x;
		people[foundPeople][PEOPLE_Y_POS] = (short) pos_y;
		people[foundPeople][PEOPLE_TARGET_X] = (short) pos_x;
		people[foundPeople][PEOPLE_TARGET_Y] = (short) pos_y;
		people[foundPeople][PEOPLE_X_SUB_POS] = 0;
		people[foundPeople][PEOPLE_Y_SUB_POS] = 0;
		people[foundPeople][PEOPLE_FINE_X_POS] = 0;
		people[foundPeople][PEOPLE_FINE_Y_POS] = 0;
		people[foundPeople][PEOPLE_MOVE_COUNTER] = MOVE_COUNTER_INIT;
		people[foundPeople][PEOPLE_STRATEGY_COUNTER] = 0;
		people[foundPeople][PEOPLE_COLLISION_WALL] = 0;
		people[foundPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
		people[foundPeople][PEOPLE_STATUS] = PEOPLE_STATUS_NOTHING;
		people[foundPeople][PEOPLE_CONVEC] = -1;
		people[foundPeople][PEOPLE_OPTICAL_APPEARANCE] = (short) optic;
		people[foundPeople][PEOPLE_TARGET_USE_OBJECT] = -1;
		
		ammountOfPeople++;
		
		return foundPeople;
	}
	
	/**
	 * The player's row is the first free slot, which is slot 0 when the table is empty.
	 * reAssertPlayerBody and movePeople read the player from row 0.
	 */
	public static void createPlayer(int pos_x, int pos_y, int optic){
		createPeople(pos_x, pos_y, PEOPLE_KIND_PLAYER, optic);		
		
		// DrawOrder entries are keyed by kind rather than slot index, which is why deletePeople
		// also passes the kind.
		DrawOrder.insertDrawOrder(PEOPLE_KIND_PLAYER);
	}
	
	public static void deletePeople(int indexPeople){
		// Removes the person from DrawOrder and then, by kind range, from its AIControl customer
		// or employee record before freeing the slot. The player, kind 1, has no AIControl record.
		short tempKind = people[indexPeople][PEOPLE_KIND];
		DrawOrder.deleteDrawOrder(tempKind);
		
		if ((tempKind >= PEOPLE_KIND_CUSTOMER) && (tempKind < PEOPLE_KIND_EMPLOYEE)) AIControl.deleteCustomer(tempKind - PEOPLE_KIND_CUSTOMER);
		if (tempKind >= PEOPLE_KIND_EMPLOYEE) AIControl.deleteEmployee(tempKind - PEOPLE_KIND_EMPLOYEE);
		
		// Only the kind is cleared; the remaining columns stay as they are until createPeople
		// reuses the slot.
		people[indexPeople][PEOPLE_KIND] = POEPLE_KIND_NOTHING;
		ammountOfPeople--;
	}
	
	/**
	 * Packs the five appearance fields into one int that fits a short. Example: female 1, hair 3,
	 * head 2, body 1, legs 4 gives 1 + 6 + 64 + 128 + 4096 = 4295. Values beyond a field's range
	 * spill into the next field: hair 16 adds 32 and reads back as head 1, hair 0.
	 */
	public static int createOptic(int type, int hair, int head, int body, int leg){
		int tempAppearence = 0;
		
		tempAppearence += type*APPEARENCE_FEMALE;
		tempAppearence += hair*APPEARENCE_HAIR_VARIATION;
		tempAppearence += head*APPEARENCE_HEAD_VARIATION;
		tempAppearence += body*APPEARENCE_BODY_VARIATION;
		tempAppearence += leg*APPEARENCE_LEG_VARIATION;
		
		return tempAppearence;
	}

	/**
	 * Toggles the body field between 0 and 1 by removing the old body value and adding back
	 * |body*128 - 128|. Body 0 becomes 1 and body 1 becomes 0. Any higher body k becomes k - 1;
	 * for example body 3 subtracts 384 and adds 256, giving 2.
	 */
	public static int changeShirt(int optic){
		int tempOptic = optic;
		int shirt = getOpticBody(optic);
		
		tempOptic = tempOptic - shirt*APPEARENCE_BODY_VARIATION;
		tempOptic += Math.abs(shirt*APPEARENCE_BODY_VARIATION - APPEARENCE_BODY_VARIATION);
		
		return tempOptic;
	}
	
	/**
	 * Each getter masks its field and divides by the field's multiplier. For 4295, gender is 4295
	 * & 1 = 1, and head is (4295 & 96) / 32 = 64 / 32 = 2.
	 */
	public static int getOpticGender(int optic){
		return optic & APPEARENCE_FEMALE;
	}
	
	public static int getOpticHair(int optic){
		return (optic & APPEARENCE_MAX_HAIR_VARIATION) / APPEARENCE_HAIR_VARIATION;
	}
	
	public static int getOpticFace(int optic){
		return (optic & APPEARENCE_MAX_HEAD_VARIATION) / APPEARENCE_HEAD_VARIATION;
	}
	
	public static int getOpticBody(int optic){
		return (optic & APPEARENCE_MAX_BODY_VARIATION) / APPEARENCE_BODY_VARIATION;
	}
	
	public static int getOpticLegs(int optic){
		return (optic & APPEARENCE_MAX_LEG_VARIATION) / APPEARENCE_LEG_VARIATION;
	}
	
	/**
	 * Wraps every field into the range the character selection allows, taking each one modulo its
	 * Game.charselectionMaxChoice entry (index 0 gender through 4 legs), then re-packs the code.
	 * Hair 12 with 10 choices becomes 2. A zero entry in charselectionMaxChoice throws
	 * ArithmeticException.
	 */
	public static int adjustOptic(int optic){
		// Gender
		int tempGetOpticGender = getOpticGender(optic) % Game.charselectionMaxChoice[0];		
		// Hair
		int tempGetOpticHair = getOpticHair(optic) % Game.charselectionMaxChoice[1];
		// Face
		int tempGetOpticFace = getOpticFace(optic) % Game.charselectionMaxChoice[2];
		// Body
		int tempGetOpticBody = getOpticBody(optic) % Game.charselectionMaxChoice[3];
		// Legs
		int tempGetOpticLegs = getOpticLegs(optic) % Game.charselectionMaxChoice[4];
		
		return createOptic(tempGetOpticGender, tempGetOpticHair, tempGetOpticFace, tempGetOpticBody, tempGetOpticLegs);
	}
	
	/**
	 * Reads bit 0 of the stored appearance of the given slot.
	 */
	public static boolean isFemale(int index){
		return (people[index][PEOPLE_OPTICAL_APPEARANCE] & APPEARENCE_FEMALE) > 0;
	}
	
	/**
	 * Re-packs row 0 from Game.charselectionChoice in the createOptic layout. The first statement
	 * assigns and the rest add, so that statement must stay first; each compound += narrows back
	 * to short implicitly.
	 */
	public static void reAssertPlayerBody(){
		people[0][PEOPLE_OPTICAL_APPEARANCE] = (short) (Game.charselectionChoice[0] * APPEARENCE_FEMALE);
		people[0][PEOPLE_OPTICAL_APPEARANCE] += (short) (Game.charselectionChoice[1] * APPEARENCE_HAIR_VARIATION);
		people[0][PEOPLE_OPTICAL_APPEARANCE] += (short) (Game.charselectionChoice[2] * APPEARENCE_HEAD_VARIATION);
		people[0][PEOPLE_OPTICAL_APPEARANCE] += (short) (Game.charselectionChoice[3] * APPEARENCE_BODY_VARIATION);
		people[0][PEOPLE_OPTICAL_APPEARANCE] += (short) (Game.charselectionChoice[4] * APPEARENCE_LEG_VARIATION);
	}
	
	/**
	 * Sets a one-axis velocity toward the target. The axis with the larger absolute distance gets
	 * +speed or -speed and the other axis gets 0. Ties go to the Y axis. From (3,3) to (7,5) only
	 * X moves, from (3,3) to (5,5) only Y moves, and an equal start and target gives 0, 0.
	 */
	public static void setEnemyMovementVektor(int indexPeople, int startTarget_x, int startTarget_y, int enemyTarget_x, int enemyTarget_y, int speed, boolean accuracy){
		int x = 0;
		int y = 0;
		
		int vektorX = enemyTarget_x - startTarget_x;
		if (vektorX > 0) x = speed;
		if (vektorX < 0) x = -speed;
		
		int vektorY = enemyTarget_y - startTarget_y;
		if (vektorY > 0) y = speed;
		if (vektorY < 0) y = -speed;
		
		if (Math.abs(vektorX) > Math.abs(vektorY)){
			people[indexPeople][PEOPLE_SPEED_X] = (short) x;
			people[indexPeople][PEOPLE_SPEED_Y] = 0;
		} else {
			people[indexPeople][PEOPLE_SPEED_X] = 0;
			people[indexPeople][PEOPLE_SPEED_Y] = (short) y;
		}
	}
	
	/**
	 * A tile blocks when it holds an object that is not walkable, or when GameData marks it as not
	 * available. Objects whose looked-up type is the last entry of DesignGameData.objectTypeList
	 * are exempt from the object rule. movePeople stops people at the map edge separately.
	 */
	public static boolean preciseMapCheck(int mapX, int mapY){
		boolean collisionDetected = false;
		
		// Outside the map no checks are needed
		if ((mapX < 0) || (mapY < 0) || (mapX >= GameData.mapWidth) || (mapY >= GameData.mapHeight)){
			collisionDetected = false;
		} else {
			// Create collision walls for objects
			if ((GameData.getMapObject(mapX, mapY, false) > 0 ) && (GameData.objectTypeLookUp[GameData.getMapObject(mapX, mapY, false)] < (DesignGameData.objectTypeList.length - 1)) && (GameData.isMapWalkable(mapX, mapY) == false)){				
				collisionDetected = true;
			}
			
			if (GameData.isMapAvailable(mapX, mapY) == false){
				collisionDetected = true;
			}
		}
		
		return collisionDetected;
	}
	
	// Walls whose type % 10 is below 6 count as closed
	public static boolean preciseDoorCheck(int mapX, int mapY, int sensorX, int sensorY){
		// Checks the wall on the side the sensor points to. A +1 sensor reads the west wall of the
		// next tile east or the north wall of the next tile south; a -1 sensor reads the own
		// tile's west or north wall. Example: sensorX 1 at mapX 4 reads getMapWallWest(5, mapY),
		// where a value of 13 blocks (13 % 10 = 3) and 17 does not. Sensors of 0 test nothing and
		// return false.
		boolean collisionDetected = false;
		
		if ((sensorX == 1) && (mapX < (GameData.mapWidth - 1))){
			if ((GameData.getMapWallWest(mapX + sensorX, mapY) > 0) && (GameData.getMapWallWest(mapX + sensorX, mapY) % 10 < 6)){
				collisionDetected = true;
			}
		}
		
		if ((sensorY == 1) && (mapY < (GameData.mapHeight - 1))){
			if ((GameData.getMapWallNorth(mapX, mapY + sensorY) > 0) && (GameData.getMapWallNorth(mapX, mapY + sensorY) % 10 < 6)){
				collisionDetected = true;
			}
		}
		
		if ((sensorX == -1) && (mapX >= 0)){
			if ((GameData.getMapWallWest(mapX, mapY) > 0) && (GameData.getMapWallWest(mapX, mapY) % 10 < 6)){
				collisionDetected = true;
			}
		}
		
		if ((sensorY == -1) && (mapY >= 0)){
			if ((GameData.getMapWallNorth(mapX, mapY) > 0) && (GameData.getMapWallNorth(mapX, mapY) % 10 < 6)){
				collisionDetected = true;
			}
		}
		
		return collisionDetected;
	}
	
	/**
	 * Called with sensors 0, 0, the door check takes none of its branches, so the result equals
	 * preciseMapCheck for that tile.
	 */
	public static boolean checkOnMapCollision(short x, short y){		
		boolean collisionDetected = false;
		
		collisionDetected |= preciseMapCheck(x, y);
		collisionDetected |= preciseDoorCheck(x, y, 0, 0);
		
		return collisionDetected;
	}
	
	/**
	 * Sets paint direction WEST for objects without FLAG_INVERTED and NORTH for rotated ones.
	 */
	public static void correctOrientationForSitting(int indexPeople, int indexObject){
		if ((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][indexObject] & StaticObjects.FLAG_INVERTED) == 0){
			people[indexPeople][PEOPLE_LAST_PAINT_DIRECTION] = DIRECTION_WEST;
		} else {
			people[indexPeople][PEOPLE_LAST_PAINT_DIRECTION] = DIRECTION_NORTH;
		}
	}
	
	/**
	 * Picks a paint direction from where the person stands relative to the object's footprint,
	 * whose size comes from objectTypeList columns 0 and 1. Rows above the footprint give NORTH
	 * and rows below give SOUTH. Within its rows, left of it gives WEST, inside its columns NORTH,
	 * and right of it EAST. Example: object at (10,10), 2 wide and 3 high; a person at (12,11)
	 * gets EAST, one at (9,11) WEST.
	 */
	public static void correctOrientationAtObject(int indexPeople, int indexObject){
		byte objectKind = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][indexObject];
		int peopleX = people[indexPeople][PEOPLE_X_POS];
		int peopleY = people[indexPeople][PEOPLE_Y_POS];
		int objectX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][indexObject];
		int objectY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][indexObject];
		int objectWidth;
		int objectHeight;
		
		// Rotated objects swap width and height
		if ((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][indexObject] & StaticObjects.FLAG_INVERTED) > 0){
			objectWidth = DesignGameData.objectTypeList[objectKind][1];
			objectHeight = DesignGameData.objectTypeList[objectKind][0];
		} else {
			objectHeight = DesignGameData.objectTypeList[objectKind][1];
			objectWidth = DesignGameData.objectTypeList[objectKind][0];
		}
		
		int direction;
		if (peopleY < objectY){
			direction = DIRECTION_NORTH;
		} else if (peopleY >= objectY + objectHeight){
			direction = DIRECTION_SOUTH;
		} else if (peopleX < objectX){
			direction = DIRECTION_WEST;
		} else if (peopleX < objectX + objectWidth){
			direction = DIRECTION_NORTH;
		} else {
			direction = DIRECTION_EAST;
		}
		
		people[indexPeople][PEOPLE_LAST_PAINT_DIRECTION] = (short) direction;
	}
	
	/**
	 * Sets the waypoint and final target for a walk and returns true. It returns false, leaving
	 * the row's targets unchanged, when the target is off the map, fails the room rules or has no
	 * route. Otherwise the target room must be player-owned or intoBuildings must be set, the
	 * target tile must hold no object, and the room must be player-accessible or outside must be
	 * set.
	 */
	public static boolean prepareMovement(int indexPeople, int enemyTarget_x, int enemyTarget_y, boolean intoBuildings, boolean outside){
		boolean possibleTargetFound = false;
		
		if ((enemyTarget_x >= 0) && (enemyTarget_y >= 0) && (enemyTarget_x < GameData.mapWidth) && (enemyTarget_y < GameData.mapHeight)){
			
			byte actualRoom = GameData.coordIsInRoom(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS]);
			byte targetRoom = GameData.coordIsInRoom(enemyTarget_x, enemyTarget_y);
			
			// For the running-outside statuses, PEOPLE_CONVEC must already name an outdoor
			// connector of the current Game.area. Its current point becomes the waypoint, and the
			// room rules are skipped.
			if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE)){
				people[indexPeople][PEOPLE_TARGET_X] = (short) DesignGameData.outdoorConnections[Game.area][people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2];
				people[indexPeople][PEOPLE_TARGET_Y] = (short) DesignGameData.outdoorConnections[Game.area][people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 1];
				
				people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
				people[indexPeople][PEOPLE_FINAL_TARGET_X] = (short) enemyTarget_x;
				people[indexPeople][PEOPLE_FINAL_TARGET_Y] = (short) enemyTarget_y;
				
				possibleTargetFound = true;
				
			} else if (((GameData.hasRoomStyle(targetRoom, GameData.ROOM_STYLE_PLAYER_POSESS)) || (intoBuildings)) && (GameData.getMapObject(enemyTarget_x, enemyTarget_y, false) <= 0) && ((GameData.hasRoomStyle(targetRoom, GameData.ROOM_STYLE_PLAYER_ACCESS)) || (outside))) {
				
				// Target and actual position is in the same room
				if (actualRoom == targetRoom) {
					people[indexPeople][PEOPLE_CONVEC] = -1;
					people[indexPeople][PEOPLE_TARGET_X] = (short) enemyTarget_x;
					people[indexPeople][PEOPLE_TARGET_Y] = (short) enemyTarget_y;
					people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
					people[indexPeople][PEOPLE_FINAL_TARGET_X] = (short) enemyTarget_x;
					people[indexPeople][PEOPLE_FINAL_TARGET_Y] = (short) enemyTarget_y;
				// Actual target has to be calculated
				} else {
					
					// Leaves its result in GameData.bestStartingRoomForPath, which is read right
					// after; -1 means no route exists.
					GameData.findNextRoom(actualRoom, targetRoom, intoBuildings, outside);
					
					if (GameData.bestStartingRoomForPath == -1) return false;
					
					// The connector from the current room toward that room becomes the route, and
					// its current point (value / 256) becomes the first waypoint.
					people[indexPeople][PEOPLE_CONVEC] = GameData.getConnector(actualRoom, GameData.bestStartingRoomForPath);
					people[indexPeople][PEOPLE_TARGET_X] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 0];
					people[indexPeople][PEOPLE_TARGET_Y] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 1];
					people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;					
					people[indexPeople][PEOPLE_FINAL_TARGET_X] = (short) enemyTarget_x;
					people[indexPeople][PEOPLE_FINAL_TARGET_Y] = (short) enemyTarget_y;
				}
				
				possibleTargetFound = true;
			}
		}
		
		return possibleTargetFound;
	}
	
	public static void goForUse(int indexPeople){
		// Walks the person to the use spot of the object in Game.interactionObject. When
		// prepareMovement returns false, the row keeps its previous targets.
		int indexObject = Game.interactionObject;
		int objectKind = Game.interactionObjectKind;
		
		// Object position and rotation flag decide where the object is used from
		int moveTargetX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][indexObject];
		int moveTargetY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][indexObject];
		
		if ((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][indexObject] & StaticObjects.FLAG_INVERTED) == 0) {
			moveTargetX += DesignGameData.objectTypeList[objectKind][20];
			moveTargetY += DesignGameData.objectTypeList[objectKind][21];
		} else {
			moveTargetX += DesignGameData.objectTypeList[objectKind][21];
			moveTargetY += DesignGameData.objectTypeList[objectKind][20];
		}
		
		// Neither buildings nor outside are allowed here, so the spot's room must be both
		// player-owned and player-accessible.
		prepareMovement(indexPeople, moveTargetX, moveTargetY, false, false);
		
		// The player is always the first entry
		if (indexPeople == 0){
			// Player action 10 = going to an object, 11 = using it
			if ((Game.playerAction == 11) || (Game.playerAction == 10)) StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
			Game.playerAction = 10;
			Game.playerActionUseObject = indexObject;
			Game.playerActionUseObjectKind = objectKind;
			// Column 17 of the object type is the function code on which movePeople's arrival
			// switch dispatches.
			Game.playerActionUseObjectFunc = DesignGameData.objectTypeList[Game.playerActionUseObjectKind][17];
		}
	}
	
	// Target Server check
	public static int getServerAtObject(int objectPosition){
		// Returns the employee index (kind - 200) of an employee whose PEOPLE_TARGET_USE_OBJECT
		// equals objectPosition and who is using the object or waiting to serve there, or -1. The
		// loop does not stop at a match, so with several matches the one in the highest slot wins.
		int returnValue = -1;
		
		for (int i = 0; i < MAX_PEOPLE; i++){
			if ((MovingObjects.people[i][PEOPLE_TARGET_USE_OBJECT] == objectPosition) && (MovingObjects.people[i][PEOPLE_KIND] >= PEOPLE_KIND_EMPLOYEE) && ((MovingObjects.people[i][PEOPLE_STATUS] == PEOPLE_STATUS_USE) || (MovingObjects.people[i][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_TO_DO_SERVICE))) returnValue = MovingObjects.people[i][PEOPLE_KIND] - PEOPLE_KIND_EMPLOYEE;
		}
		
		return returnValue;
	}
	
	/**
	 * Advances one person by one frame, in this order: door triggers, strategy counter, player
	 * arrival actions, AI refresh for customers and employees, a new velocity and waypoint when
	 * centered, collision and wall-tracking handling, and finally the step itself unless the
	 * person must wait. Free slots (kind 0) are skipped entirely.
	 */
	public static void movePeople(int indexPeople){
		
		// Step per frame in hundredths of a sub unit; for example SCALE 2 and FRAME_MULTIPLIER 1
		// give 400, which is 4 sub units per frame.
		final int speed = 400 * scale / (frameMultiplier*2);
		
		// Tile position before this frame's step; the collision sensors are taken relative to it.
		int currentCoord_x = people[indexPeople][PEOPLE_X_POS];
		int currentCoord_y = people[indexPeople][PEOPLE_Y_POS];
		
		// Set to 1 when the person must not step this frame: either another person occupies the
		// final target just ahead, or a hired employee stands on the selector field.
		int players = 0;
		boolean collisionSides[] = new boolean[4];
			
		int kind = people[indexPeople][PEOPLE_KIND]; 
			
		if (kind > POEPLE_KIND_NOTHING){
				
			// Any person standing on one of the GameData.doorTrigger coordinates opens the door;
			// nothing in this method closes it.
			if (GameData.doorOpen == false){
				for (int i = 0; i < GameData.doorTriggerCounter; i++){
					if ((currentCoord_x == GameData.doorTriggerX[i]) && (currentCoord_y == GameData.doorTriggerY[i])){
						GameData.doorOpen = true;
					}
				}
			}
				
			if (people[indexPeople][PEOPLE_STRATEGY_COUNTER] > 0) people[indexPeople][PEOPLE_STRATEGY_COUNTER]--;
				
			if (kind == PEOPLE_KIND_PLAYER){
				// Player arrival counts only once the player is centered on the final target tile.
				// Action 10 runs the object's function on arrival; action 11 repeats research work
				// on every frame until it completes.
				if ((people[indexPeople][PEOPLE_X_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_X]) && (people[indexPeople][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_Y]) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0)){
					// Player action 0 = idle, 10 = going to an object, 11 = using it
					if (Game.playerAction == 10){
						// Cases that set playerAction to 0 end the interaction. Cases 2 and 10
						// stay at action 10 when serveCustomer returns false, so the serve is
						// tried again on every frame while the player stays there.
						switch (Game.playerActionUseObjectFunc){
						case 2:
							if (AIControl.serveCustomer(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][Game.playerActionUseObject], StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][Game.playerActionUseObject], -1)){
								if (Game.area == 0) GameData.setTutorialTrigger(Game.TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_STOOL);
								Game.playerAction = 0;		
							}
							break;
						case 8:
							Game.playerAction = 0;
							GameData.enableAdvertising();
							break;
						case 18:
							// Reset the variation of the object, only its rotation bit is kept
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][Game.playerActionUseObject] &= StaticObjects.FLAG_INVERTED;
							StaticObjects.updateVariationOnMap(Game.playerActionUseObject, 0);
							Game.playerAction = 0;
							break;
						case 17:
							Game.playerAction = 0;
							// Cycles the track through 0, 1 and 2, then stops all sounds and
							// restarts the background loop group.
							Game.backgroundMusicTrack++;
							if (Game.backgroundMusicTrack == 3) Game.backgroundMusicTrack = 0;

							Sound.stopAll();
							Sound.setBackgroundLoopGroup(2, true);
							break;
						// Research objects switch to action 11 and mark the object in use; the
						// work itself happens in the action 11 branch below.
						case 3:
							Game.playerAction = 11;
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
							break;
						case 4:
							Game.playerAction = 11;
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
							break;
						case 9:

							// Used as the limit compared with AIControl.numberOfEmployees(4):
							// column 4 of the spawn table for this area and level.
							short employeeTypeToSpawn = DesignGameData.employeeSpawnFrequencyInLevel[Game.area][Game.level][4];
							
							// In free mode the limit is the largest column 4 value among levels 0
							// to freeGameMaxLevel whose column 5 threshold the current reputation
							// reaches. Example: thresholds 0, 50, 120 with limits 1, 2, 4 and
							// reputation 60 give 2.
							if (Game.gameModeFree){
								employeeTypeToSpawn = 0;
		
								for (int i = 0; i <= Game.freeGameMaxLevel; i++){
									if ((Game.reputation >= DesignGameData.employeeSpawnFrequencyInLevel[Game.area][i][5]) && (employeeTypeToSpawn < DesignGameData.employeeSpawnFrequencyInLevel[Game.area][i][4]))
										employeeTypeToSpawn = DesignGameData.employeeSpawnFrequencyInLevel[Game.area][i][4];
								}
							}
							
							if (AIControl.numberOfEmployees(4) >= employeeTypeToSpawn){
								GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_TOO_MUCH_EMPLOYEES);
							} else {
							
								// Looks for an employee record that is looking for a job, callable
								// and of the kind in Game.playerAttribute. A new employee is
								// created only when no such record exists.
								short clientServingIndex = -1;
								for (int i = 0; i < MovingObjects.MAX_EMPLOYEES; i++){
									if ((AIControl.employees[i][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) && (AIControl.employees[i][AIControl.EMPLOYEE_KIND_REF] == Game.playerAttribute)) clientServingIndex = AIControl.employees[i][AIControl.EMPLOYEE_BASE_REF];
								}
								
								if (clientServingIndex < 0){
									int serverId = AIControl.createEmployee(-1, -1, Game.playerAttribute);
									
									clientServingIndex = AIControl.employees[serverId][AIControl.EMPLOYEE_BASE_REF];
									
									GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_EMPLOYEE_HIRED);
								} else {
									GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_EMPLOYEE_NOT_CALLABLE);
								}
							}
							
							Game.playerAction = 0;
							break;
						case 10:
							if (AIControl.serveCustomer(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][Game.playerActionUseObject], StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][Game.playerActionUseObject], -1)){
								if (Game.area == 0) GameData.setTutorialTrigger(Game.TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_DESK);
								Game.playerAction = 0;
							}
							break;
						default: break;
						}
						
						// Runs on each arrival frame that began with action 10, so the player also
						// faces the object while a serve is being retried.
						correctOrientationAtObject(0, Game.playerActionUseObject);
					} else if (Game.playerAction == 11) {
						
						switch (Game.playerActionUseObjectFunc){
						case 3:
							// Progress per frame is playerTattooResearchSkill * 2 /
							// frameMultiplier in integer arithmetic. Skill 5 at multiplier 1
							// removes 10 per frame, so 300 remaining takes 30 frames; skill 1 at
							// multiplier 3 removes 0.
							Tattoo.tattooAvailable[Game.playerAttribute] -= Game.playerTattooResearchSkill * 2 / frameMultiplier;
							// At 0 or below, tattooResearched is called. The info box, the
							// researched flag and sound 22 follow only if the tattoo is then no
							// longer available. Either way the player is released and the object
							// freed.
							if (Tattoo.tattooAvailable[Game.playerAttribute] <= 0){
								Tattoo.tattooResearched(Game.playerAttribute);
								if (Tattoo.isTattooAvailable(Game.playerAttribute) == false){
									GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_TATTOO_RESEARCHED);
									Tattoo.setTattooAsResearched(Game.playerAttribute);
									
									Sound.queueSound(22);
								}
								
								Game.playerAction = 0;
								StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
							}
							break;
						case 4:
							// Same flow as the tattoo case, for tattoo tech and driven by
							// playerTechResearchSkill.
							Tattoo.tattooTechAvailable[Game.playerAttribute] -= Game.playerTechResearchSkill * 2 / frameMultiplier;
							if (Tattoo.tattooTechAvailable[Game.playerAttribute] <= 0){
								Tattoo.tattooTechResearched(Game.playerAttribute);
								if (Tattoo.isTattooTechAvailable(Game.playerAttribute) == false){
									GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED);
									Tattoo.setTattooTechAsResearched(Game.playerAttribute);
									
									Sound.queueSound(22);
								}
								
								Game.playerAction = 0;
								StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
							}
							break;
						default: break;
						}
						
					}
				}
			}
		
			// Customers and employees get a new decision when the strategy counter has run out or
			// when they stand centered on their final target.
			if (kind >= PEOPLE_KIND_CUSTOMER){
				if ((people[indexPeople][PEOPLE_STRATEGY_COUNTER] <= 0) || ((people[indexPeople][PEOPLE_X_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_X]) && (people[indexPeople][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_Y]) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0))){
						
					// Player can decide for service of customers who are waiting
					if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE) && (people[indexPeople][PEOPLE_X_POS] == Game.selectorFieldX) && (people[indexPeople][PEOPLE_Y_POS] == Game.selectorFieldY) && (GameData.getMapObject(Game.selectorFieldX, Game.selectorFieldY, false) <= 0) && (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][people[indexPeople][PEOPLE_TARGET_USE_OBJECT]] == 10)) {
						// Offered only when the customer's target object has function 10, the same
						// code as the player's serve-at-desk action.
						Game.movingObjectSelected = true;
						Game.movingObjectNeedsService = true;
						Game.selectedMovingObject = indexPeople;
					}
						
					if ((kind >= PEOPLE_KIND_CUSTOMER) && (kind < PEOPLE_KIND_EMPLOYEE)){
						// Waiting or using customers re-plan only once the counter has run out,
						// releasing their needed object first. A customer in any other status
						// re-plans as soon as it reaches its final target.
						if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_USE)){
							if (people[indexPeople][PEOPLE_STRATEGY_COUNTER] <= 0){
								AIControl.releaseNeededCustomerObject(indexPeople);
								AIControl.getNewAI(indexPeople);
							}
						} else {
							AIControl.getNewAI(indexPeople);
						}
					}
					
					if (kind >= PEOPLE_KIND_EMPLOYEE){
						// Employees follow the same rule with more waiting statuses. Before
						// re-planning they release the object held for service or for use,
						// depending on their status.
						if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_NOTHING) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_TO_DO_SERVICE) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_USE)){
							if (people[indexPeople][PEOPLE_STRATEGY_COUNTER] <= 0){
								if (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE){
									AIControl.releaseNeededCustomerObject(indexPeople);
								}
								if (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_USE){
									AIControl.releaseNeededEmployeeObject(indexPeople);
								}
								AIControl.getNewAI(indexPeople);
							}
						} else {
							AIControl.getNewAI(indexPeople);
						}
					}
				}
			}
				
			int targetCoord_x = people[indexPeople][PEOPLE_TARGET_X];
			int targetCoord_y = people[indexPeople][PEOPLE_TARGET_Y];
				
			// Velocity and waypoint changes happen only while centered on a tile; between tiles
			// the current velocity is kept.
			if ((people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0)) {
				
				if (people[indexPeople][PEOPLE_RUNMODE] == RUNMODE_FREE_WALK) {
					setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, targetCoord_x, targetCoord_y, speed, false);
				} else {
					
					// In wall tracking the goal is the neighbouring tile in RUNDIRECTION; the
					// default case, such as a run direction of -1, yields a zero velocity.
					switch (people[indexPeople][PEOPLE_RUNDIRECTION]){
					case DIRECTION_NORTH:
						setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, currentCoord_x, (currentCoord_y - 1), speed, false);
						break;
					case DIRECTION_EAST:
						setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, (currentCoord_x + 1), currentCoord_y, speed, false);
						break;
					case DIRECTION_SOUTH:
						setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, currentCoord_x, (currentCoord_y + 1), speed, false);
						break;
					case DIRECTION_WEST:
						setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, (currentCoord_x - 1), currentCoord_y, speed, false);
						break;
					default:
						setEnemyMovementVektor(indexPeople, currentCoord_x, currentCoord_y, currentCoord_x, currentCoord_y, speed, false);
						break;
					}
					
				}
					
				
				// Reaching the waypoint tile: in free walk the velocity just computed is 0, 0, so
				// the velocity toward any new waypoint set below is first computed on the next
				// call.
				if ((people[indexPeople][PEOPLE_X_POS] == people[indexPeople][PEOPLE_TARGET_X]) && (people[indexPeople][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_TARGET_Y])) {
						
					people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;

					if ((people[indexPeople][PEOPLE_FINAL_TARGET_X] == people[indexPeople][PEOPLE_TARGET_X]) && (people[indexPeople][PEOPLE_FINAL_TARGET_Y] == people[indexPeople][PEOPLE_TARGET_Y])){
						people[indexPeople][PEOPLE_CONVEC] = -1;
						
						// In some cases there is no vektor
						people[indexPeople][PEOPLE_SPEED_X] = 0;
						people[indexPeople][PEOPLE_SPEED_Y] = 0;
					} else if ((people[indexPeople][PEOPLE_CONVEC] >= 0)){
							
						// Point on walked connector will be incremented
						int convecPoint = (people[indexPeople][PEOPLE_CONVEC]/256);
						int convecIndex = people[indexPeople][PEOPLE_CONVEC]&127;
						int convecDirection = (people[indexPeople][PEOPLE_CONVEC] & 128)/128;
							
						// The last point index is half the number of stored coordinates minus one;
						// for example 8 values give points 0 to 3.
						int convecMaxStep;
							
						if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE)){
							// Outdoor routes index DesignGameData.outdoorConnections for the
							// current area, and room routes index GameData.roomConnectorPoints;
							// both store x, y pairs per point.
							convecMaxStep = DesignGameData.outdoorConnections[Game.area][convecIndex].length / 2 - 1;
						} else {
							convecMaxStep = GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127].length / 2 - 1;
						}
							
						// Forward routes step up to the last point and backward routes step down
						// to 0; at either end the route is recomputed below. Example: connector 5
						// walked forward at point 1, with 4 points, moves to point 2, stored as
						// 2*256 + 5 = 517.
						if ((convecDirection == 0) && (convecPoint < convecMaxStep) || (convecDirection == 1) && (convecPoint > 0)){
								
							// connector has to be walked now
							if (convecDirection == 0){
								convecPoint++;
							} else {
								convecPoint--;
							}
								
							people[indexPeople][PEOPLE_CONVEC] = (short) (convecPoint * 256 + convecDirection*128 + convecIndex);
								
							if ((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE)){
								people[indexPeople][PEOPLE_TARGET_X] = (short) DesignGameData.outdoorConnections[Game.area][convecIndex][(convecPoint * 2)];
								people[indexPeople][PEOPLE_TARGET_Y] = (short) DesignGameData.outdoorConnections[Game.area][convecIndex][(convecPoint * 2) + 1];
							} else {
								people[indexPeople][PEOPLE_TARGET_X] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 0];
								people[indexPeople][PEOPLE_TARGET_Y] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 1];
							}
						
						// Calculate new road with next connector
						} else {
							// At the end of a connector the next one is chosen from the current
							// room, routing the player with outside disallowed and everyone else
							// with outside allowed. Inside the target room the waypoint becomes
							// the final target and the route is cleared.
							byte actualRoom = GameData.coordIsInRoom(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS]);
							byte targetRoom = GameData.coordIsInRoom(people[indexPeople][PEOPLE_FINAL_TARGET_X], people[indexPeople][PEOPLE_FINAL_TARGET_Y]);
								
							if (actualRoom != targetRoom) {
								if (kind == PEOPLE_KIND_PLAYER){
									GameData.findNextRoom(actualRoom, targetRoom, false, false);
								} else {
									GameData.findNextRoom(actualRoom, targetRoom, false, true);
								}
								people[indexPeople][PEOPLE_CONVEC] = GameData.getConnector(actualRoom, GameData.bestStartingRoomForPath);
								people[indexPeople][PEOPLE_TARGET_X] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 0];
								people[indexPeople][PEOPLE_TARGET_Y] = (short) GameData.roomConnectorPoints[people[indexPeople][PEOPLE_CONVEC] & 127][(people[indexPeople][PEOPLE_CONVEC] / 256) * 2 + 1];
							} else {
								people[indexPeople][PEOPLE_TARGET_X] = people[indexPeople][PEOPLE_FINAL_TARGET_X];
								people[indexPeople][PEOPLE_TARGET_Y] = people[indexPeople][PEOPLE_FINAL_TARGET_Y];
								people[indexPeople][PEOPLE_CONVEC] = -1;
							}
						}
					}
				}
			}
			
			// Wall collision to have full man size coord system with 0.0
			int sensor_x;
			// Each sensor is the sign of its speed, or 0 for speeds from -1 to 1, and names the
			// neighbouring tile the person is heading into.
			if ((people[indexPeople][PEOPLE_SPEED_X] > 1) || (people[indexPeople][PEOPLE_SPEED_X] < -1)) sensor_x = people[indexPeople][PEOPLE_SPEED_X] / Math.abs(people[indexPeople][PEOPLE_SPEED_X]);
			else sensor_x = 0;
			int sensor_y;
			if ((people[indexPeople][PEOPLE_SPEED_Y] > 1) || (people[indexPeople][PEOPLE_SPEED_Y] < -1)) sensor_y = people[indexPeople][PEOPLE_SPEED_Y] / Math.abs(people[indexPeople][PEOPLE_SPEED_Y]);
			else sensor_y = 0;

			// At the map edge, while centered, a speed pointing off the map is dropped on that
			// axis, because preciseMapCheck treats off-map tiles as free.
			if ((((currentCoord_x + sensor_x) > (GameData.mapWidth-1)) && (people[indexPeople][PEOPLE_SPEED_X] > 1) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0)) || (((currentCoord_x + sensor_x) < 0) && (people[indexPeople][PEOPLE_SPEED_X] < -1) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0))){

				people[indexPeople][PEOPLE_SPEED_X] = 0;
				sensor_x = 0;
			}
			
			if ((((currentCoord_y + sensor_y) > (GameData.mapHeight-1)) && (people[indexPeople][PEOPLE_SPEED_Y] > 1) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0)) || (((currentCoord_y + sensor_y) < 0) && (people[indexPeople][PEOPLE_SPEED_Y] < -1) && (people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0))){
				
				people[indexPeople][PEOPLE_SPEED_Y] = 0;
				sensor_y = 0;
			}
			
			// A blocked tile ahead is handled only while centered; between tiles the step already
			// in progress is completed.
			if ((checkOnMapCollision((short) (currentCoord_x + sensor_x), (short) (currentCoord_y + sensor_y))) && ((people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0))){

				if (people[indexPeople][PEOPLE_RUNMODE] == RUNMODE_FREE_WALK){
					
					// Find sides of collision for wall tracking
					people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_WALL_TRACKING;
					
					// All four sides start as candidates, and the checks below drop sides
					// depending on which axis is blocked. Example: moving east into a blocked tile
					// with the own tile free drops EAST and WEST, leaving NORTH and SOUTH for
					// walking along the obstacle.
					for (int i = 0; i <= 3; i++){
						collisionSides[i] = true;
					}
					
					if (!checkOnMapCollision((short) (currentCoord_x + sensor_x), (short) (currentCoord_y)) && !checkOnMapCollision((short) (currentCoord_x), (short) (currentCoord_y + sensor_y))){
						if ((people[indexPeople][PEOPLE_SPEED_X] > 0) && (people[indexPeople][PEOPLE_SPEED_Y] > 0)){
							collisionSides[DIRECTION_WEST] = false;
							collisionSides[DIRECTION_NORTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] < 0) && (people[indexPeople][PEOPLE_SPEED_Y] > 0)){
							collisionSides[DIRECTION_EAST] = false;
							collisionSides[DIRECTION_NORTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] < 0) && (people[indexPeople][PEOPLE_SPEED_Y] < 0)){
							collisionSides[DIRECTION_EAST] = false;
							collisionSides[DIRECTION_SOUTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] > 0) && (people[indexPeople][PEOPLE_SPEED_Y] < 0)){
							collisionSides[DIRECTION_WEST] = false;
							collisionSides[DIRECTION_SOUTH] = false;
						}
					}	
					
					if (checkOnMapCollision((short) (currentCoord_x + sensor_x), (short) (currentCoord_y)) && !checkOnMapCollision((short) (currentCoord_x), (short) (currentCoord_y + sensor_y))){
						collisionSides[DIRECTION_EAST] = false;
						collisionSides[DIRECTION_WEST] = false;
					}
					if (!checkOnMapCollision((short) (currentCoord_x + sensor_x), (short) (currentCoord_y)) && checkOnMapCollision((short) (currentCoord_x), (short) (currentCoord_y + sensor_y))){
						collisionSides[DIRECTION_SOUTH] = false;
						collisionSides[DIRECTION_NORTH] = false;
					}
					if (checkOnMapCollision((short) (currentCoord_x + sensor_x), (short) (currentCoord_y)) && checkOnMapCollision((short) (currentCoord_x), (short) (currentCoord_y + sensor_y))){
						if ((people[indexPeople][PEOPLE_SPEED_X] > 0) && (people[indexPeople][PEOPLE_SPEED_Y] > 0)){
							collisionSides[DIRECTION_EAST] = false;
							collisionSides[DIRECTION_SOUTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] < 0) && (people[indexPeople][PEOPLE_SPEED_Y] > 0)){
							collisionSides[DIRECTION_WEST] = false;
							collisionSides[DIRECTION_SOUTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] < 0) && (people[indexPeople][PEOPLE_SPEED_Y] < 0)){
							collisionSides[DIRECTION_WEST] = false;
							collisionSides[DIRECTION_NORTH] = false;
						}
						if ((people[indexPeople][PEOPLE_SPEED_X] > 0) && (people[indexPeople][PEOPLE_SPEED_Y] < 0)){
							collisionSides[DIRECTION_EAST] = false;
							collisionSides[DIRECTION_NORTH] = false;
						}
					}
					
					// For an object obstacle the size of the object area is measured: left along
					// the blocked tile's row, then up along the reached column, right along the
					// row, then down along that column. Each step continues only through object
					// tiles with no wall between them.
					if (preciseMapCheck((short) (currentCoord_x + sensor_x), (short) (currentCoord_y + sensor_y))){
						int upperLeft_x = currentCoord_x + sensor_x;
						int upperLeft_y = currentCoord_y + sensor_y;
						int upperRight_x = currentCoord_x + sensor_x;
						int upperRight_y = currentCoord_y + sensor_y;
						
						int scanHeight = GameData.mapHeight;
						int scanWidht = GameData.mapWidth;
						
						byte scanRoomIndex = GameData.coordIsInRoom(upperLeft_x, upperLeft_y);
						
						boolean maxLeftReached = false;
						boolean maxTopReached = false;
						boolean maxRightReached = false;
						boolean maxBottomReached = false;
						// Find min/Max x coords where people can stand at this collision
						while ((upperLeft_x > 0) && (upperLeft_y >= 0) && (upperLeft_y < scanHeight) && (maxLeftReached == false)){
							// If west wall is open object must be checked
							if ((GameData.getMapObject(upperLeft_x - 1, upperLeft_y, false) > 0) && (GameData.getMapWallWest(upperLeft_x, upperLeft_y) == 0)){
								upperLeft_x--;
							} else {
								maxLeftReached = true;
							}
						}
						
						// Find min/Max y coords where people can stand at this collision
						while ((upperLeft_x >= 0) && (upperLeft_x < scanWidht) && (upperLeft_y > 0) && (maxTopReached == false)){
							// If north wall is open object must be checked
							if ((GameData.getMapObject(upperLeft_x, upperLeft_y - 1, false) > 0) && (GameData.getMapWallNorth(upperLeft_x, upperLeft_y) == 0)){
								upperLeft_y--;
							} else {
								maxTopReached = true;
							}
						}
						
						while ((upperRight_x < (scanWidht - 1)) && (upperRight_y >= 0) && (upperRight_y < scanHeight) && (maxRightReached == false)){
							// Object on the right side without a wall in between
							if ((GameData.getMapObject(upperRight_x + 1, upperRight_y, false) > 0) && (GameData.getMapWallWest(upperRight_x + 1, upperRight_y) == 0)){
								upperRight_x++;
							} else {
								maxRightReached = true;
							}
						}
						
						while ((upperRight_y < (scanHeight - 1)) && (upperRight_y >= 0) && (upperRight_x < scanWidht) && (maxBottomReached == false)){
							if ((GameData.getMapObject(upperRight_x, upperRight_y + 1, false) > 0) && (GameData.getMapWallNorth(upperRight_x, upperRight_y + 1) == 0)){
								upperRight_y++;
							} else {
								maxBottomReached = true;
							}
						}
						
						// Moving each bound one tile outward turns the measured area into four
						// corner tiles just outside it.
						upperLeft_x--;
						upperRight_x++;
						upperLeft_y--;
						upperRight_y++;
						
						int maxDist = 99999;
						
						// Pick the corner of the blocked area closest to the target
						if ((GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperLeft_x, upperLeft_y) < maxDist) && (GameData.coordIsInRoom(upperLeft_x, upperLeft_y) == scanRoomIndex)) {
							maxDist = GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperLeft_x, upperLeft_y);
							people[indexPeople][PEOPLE_TARGET_EDGE_X] = (short) upperLeft_x;
							people[indexPeople][PEOPLE_TARGET_EDGE_Y] = (short) upperLeft_y;
						}
						if ((GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperLeft_x, upperRight_y) < maxDist) && (GameData.coordIsInRoom(upperLeft_x, upperRight_y) == scanRoomIndex)) {
							maxDist = GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperLeft_x, upperRight_y);
							people[indexPeople][PEOPLE_TARGET_EDGE_X] = (short) upperLeft_x;
							people[indexPeople][PEOPLE_TARGET_EDGE_Y] = (short) upperRight_y;
						}
						if ((GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperRight_x, upperRight_y) < maxDist) && (GameData.coordIsInRoom(upperRight_x, upperRight_y) == scanRoomIndex)) {
							maxDist = GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperRight_x, upperRight_y);
							people[indexPeople][PEOPLE_TARGET_EDGE_X] = (short) upperRight_x;
							people[indexPeople][PEOPLE_TARGET_EDGE_Y] = (short) upperRight_y;
						}
						if ((GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperRight_x, upperLeft_y) < maxDist) && (GameData.coordIsInRoom(upperRight_x, upperLeft_y) == scanRoomIndex)) {
							maxDist = GameData.getAbsPathLength(people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y], upperRight_x, upperLeft_y);
							people[indexPeople][PEOPLE_TARGET_EDGE_X] = (short) upperRight_x;
							people[indexPeople][PEOPLE_TARGET_EDGE_Y] = (short) upperLeft_y;
						}
					} else {
						// Without an edge, the side is chosen by distance to the waypoint itself.
						people[indexPeople][PEOPLE_TARGET_EDGE_X] = -1;
						people[indexPeople][PEOPLE_TARGET_EDGE_Y] = -1;
					}
					
					// Among the remaining sides, the one whose neighbouring tile is closest to the
					// edge corner (or to the waypoint when there is no edge) becomes the run
					// direction. Ties keep the lower direction number, and with no candidate left
					// the run direction becomes -1.
					int optimalDistance = 999999;
					int optimalPanel = -1;
					int panelHit = 0;
					
					for (int i = 0; i < 4; i++){
						if (collisionSides[i] == true){
							if ((people[indexPeople][PEOPLE_TARGET_EDGE_X] == -1) && (people[indexPeople][PEOPLE_TARGET_EDGE_Y] == -1)){
								switch (i){
								case DIRECTION_NORTH: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS] - 1, people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y]);
									break;
								case DIRECTION_EAST: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS] + 1, people[indexPeople][PEOPLE_Y_POS], people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y]);
									break;
								case DIRECTION_SOUTH: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS] + 1, people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y]);
									break;
								case DIRECTION_WEST: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS] - 1, people[indexPeople][PEOPLE_Y_POS], people[indexPeople][PEOPLE_TARGET_X], people[indexPeople][PEOPLE_TARGET_Y]);
									break;
								default:break;
								}
							} else {
								switch (i){
								case DIRECTION_NORTH: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS] - 1, people[indexPeople][PEOPLE_TARGET_EDGE_X], people[indexPeople][PEOPLE_TARGET_EDGE_Y]);
									break;
								case DIRECTION_EAST: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS] + 1, people[indexPeople][PEOPLE_Y_POS], people[indexPeople][PEOPLE_TARGET_EDGE_X], people[indexPeople][PEOPLE_TARGET_EDGE_Y]);
									break;
								case DIRECTION_SOUTH: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS], people[indexPeople][PEOPLE_Y_POS] + 1, people[indexPeople][PEOPLE_TARGET_EDGE_X], people[indexPeople][PEOPLE_TARGET_EDGE_Y]);
									break;
								case DIRECTION_WEST: panelHit = GameData.getAbsPathLength(people[indexPeople][PEOPLE_X_POS] - 1, people[indexPeople][PEOPLE_Y_POS], people[indexPeople][PEOPLE_TARGET_EDGE_X], people[indexPeople][PEOPLE_TARGET_EDGE_Y]);
									break;
								default:break;
								}
							}
							if (panelHit < optimalDistance){
								optimalPanel = i;
								optimalDistance = panelHit;
							}
						}
					}
					
					people[indexPeople][PEOPLE_RUNDIRECTION] = (short) optimalPanel;

					// The wall side is set across the run direction from the speed held before the
					// collision. Running north or south, the wall is EAST when the person was
					// moving east, else WEST. Running east or west, it is SOUTH when the person
					// was moving south, else NORTH. Moving east into a wall and choosing NORTH
					// keeps the wall on the EAST.
					if ((people[indexPeople][PEOPLE_RUNDIRECTION] == DIRECTION_NORTH) || (people[indexPeople][PEOPLE_RUNDIRECTION] == DIRECTION_SOUTH)){
						if (people[indexPeople][PEOPLE_SPEED_X] > 0){
							people[indexPeople][PEOPLE_COLLISION_WALL] = DIRECTION_EAST;
						} else {
							people[indexPeople][PEOPLE_COLLISION_WALL] = DIRECTION_WEST;
						}
					}
					if ((people[indexPeople][PEOPLE_RUNDIRECTION] == DIRECTION_EAST) || (people[indexPeople][PEOPLE_RUNDIRECTION] == DIRECTION_WEST)){
						if (people[indexPeople][PEOPLE_SPEED_Y] > 0){
							people[indexPeople][PEOPLE_COLLISION_WALL] = DIRECTION_SOUTH;
						} else {
							people[indexPeople][PEOPLE_COLLISION_WALL] = DIRECTION_NORTH;
						}
					}
				} else if (people[indexPeople][PEOPLE_RUNMODE] == RUNMODE_WALL_TRACKING){
					// Blocked while tracking a wall: turn away from it
					int temp = people[indexPeople][PEOPLE_RUNDIRECTION];
					// Example: running NORTH with the wall on the EAST and blocked again, the new
					// run direction is (1 + 2) % 4 = WEST, and the wall becomes NORTH, the side
					// just blocked.
					people[indexPeople][PEOPLE_RUNDIRECTION] = (short) ((people[indexPeople][PEOPLE_COLLISION_WALL] + 2) % 4);
					people[indexPeople][PEOPLE_COLLISION_WALL] = (short) temp;
				}
				
			} else {
					
				// One tile before the final target and moving toward it along a row or column, the
				// person checks whether anyone stands on the target. If so, it stops and resets to
				// the tile center instead of stepping onto it; slot 0 counts even when free.
				if ((people[indexPeople][PEOPLE_SPEED_X] > 1) && (people[indexPeople][PEOPLE_X_POS] == (people[indexPeople][PEOPLE_FINAL_TARGET_X]-1)) && (people[indexPeople][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_Y])) players = 1;
				if ((people[indexPeople][PEOPLE_SPEED_X] < -1) && (people[indexPeople][PEOPLE_X_POS] == (people[indexPeople][PEOPLE_FINAL_TARGET_X]+1)) && (people[indexPeople][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_Y])) players = 1;

				if ((people[indexPeople][PEOPLE_SPEED_Y] > 1) && (people[indexPeople][PEOPLE_Y_POS] == (people[indexPeople][PEOPLE_FINAL_TARGET_Y]-1)) && (people[indexPeople][PEOPLE_X_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_X])) players = 1;
				if ((people[indexPeople][PEOPLE_SPEED_Y] < -1) && (people[indexPeople][PEOPLE_Y_POS] == (people[indexPeople][PEOPLE_FINAL_TARGET_Y]+1)) && (people[indexPeople][PEOPLE_X_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_X])) players = 1;
				
				if (players > 0){
					players = 0;
					for (int p = 0; p < MovingObjects.MAX_PEOPLE; p++){
						if (((people[p][PEOPLE_KIND] != MovingObjects.POEPLE_KIND_NOTHING) || (p == 0)) && (p != indexPeople) && (people[p][PEOPLE_X_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_X]) && (people[p][PEOPLE_Y_POS] == people[indexPeople][PEOPLE_FINAL_TARGET_Y])){
							people[indexPeople][PEOPLE_SPEED_X] = 0;
							people[indexPeople][PEOPLE_SPEED_Y] = 0;
							// reset ani
							people[indexPeople][PEOPLE_X_SUB_POS] = 0;
							people[indexPeople][PEOPLE_Y_SUB_POS] = 0;
							people[indexPeople][PEOPLE_FINE_X_POS] = 0;
							people[indexPeople][PEOPLE_FINE_Y_POS] = 0;
							
							// Setting p to MAX_PEOPLE ends the loop at the first occupant found.
							p = MovingObjects.MAX_PEOPLE;
							players = 1;
						}
					}
				}
			
				// Employees with assignment 4 stop under the selector and can be selected there
				if ((people[indexPeople][PEOPLE_KIND] >= PEOPLE_KIND_EMPLOYEE) && (AIControl.employees[people[indexPeople][PEOPLE_KIND] - PEOPLE_KIND_EMPLOYEE][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_HIRED)){
					// With the ±0 range only the selector tile itself matches. A hired employee
					// there in a moving or waiting status is held in place and, when exactly on
					// the tile, selected.
					if (((people[indexPeople][PEOPLE_X_POS] >= (Game.selectorFieldX - 0)) && (people[indexPeople][PEOPLE_X_POS] <= (Game.selectorFieldX + 0)) && (people[indexPeople][PEOPLE_Y_POS] >= (Game.selectorFieldY - 0)) && (people[indexPeople][PEOPLE_Y_POS] <= (Game.selectorFieldY + 0))) && (((people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_MOVING) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_NOTHING) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE) || (people[indexPeople][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_TO_DO_SERVICE)))){
						if ((people[indexPeople][PEOPLE_X_POS] == Game.selectorFieldX) && (people[indexPeople][PEOPLE_Y_POS] == Game.selectorFieldY)){
							Game.movingObjectSelected = true;
							// Unlike the waiting-customer selection above, this one marks no
							// service need.
							Game.movingObjectNeedsService = false;
							Game.selectedMovingObject = indexPeople;
						}
						players = 1;
					}
				}
				
				// No movement if the person has to wait
				if (players == 0){
					
					// Speeds from -1 to 1 are not added, matching the sensor rule above.
					if ((people[indexPeople][PEOPLE_SPEED_X] > 1) || (people[indexPeople][PEOPLE_SPEED_X] < -1)) people[indexPeople][PEOPLE_FINE_X_POS] += people[indexPeople][PEOPLE_SPEED_X];
					if ((people[indexPeople][PEOPLE_SPEED_Y] > 1) || (people[indexPeople][PEOPLE_SPEED_Y] < -1)) people[indexPeople][PEOPLE_FINE_Y_POS] += people[indexPeople][PEOPLE_SPEED_Y];
					
					// Folds both speeds into one signed number weighted toward Y, so any vertical
					// speed decides the sign and X decides only when Y is 0. Positive moves
					// forward in the draw order and negative backward; for example x -400, y 400
					// gives 3,999,600, which is forward.
					int movedFine = people[indexPeople][PEOPLE_SPEED_X] + 10000*people[indexPeople][PEOPLE_SPEED_Y];

					boolean movedBackward = false;
					boolean movedForward = false;
					if (movedFine > 0) movedForward = true;
					if (movedFine < 0) movedBackward = true;
			
					int walked = 0;
					
					// Check for switch of human pixel step to next logic data step
					if (people[indexPeople][PEOPLE_FINE_X_POS] >= 100){
						people[indexPeople][PEOPLE_X_SUB_POS] += (people[indexPeople][PEOPLE_FINE_X_POS]/100);
						walked += (people[indexPeople][PEOPLE_FINE_X_POS]/100);
						people[indexPeople][PEOPLE_FINE_X_POS] = (short) (people[indexPeople][PEOPLE_FINE_X_POS]%100);
						
						if (people[indexPeople][PEOPLE_X_SUB_POS] > (DrawFunctions.tileSizeX/2)){ 
							people[indexPeople][PEOPLE_X_SUB_POS] -= (DrawFunctions.tileSizeX/1);
							people[indexPeople][PEOPLE_X_POS]++;
						}
					}
					// Java division and remainder keep the sign, so a fine value of -250 carries
					// -2 into the sub position, leaves -50 and adds 2 to walked.
					if (people[indexPeople][PEOPLE_FINE_X_POS] <= -100){
						people[indexPeople][PEOPLE_X_SUB_POS] += (people[indexPeople][PEOPLE_FINE_X_POS]/100);
						walked -= (people[indexPeople][PEOPLE_FINE_X_POS]/100);
						people[indexPeople][PEOPLE_FINE_X_POS] = (short) (people[indexPeople][PEOPLE_FINE_X_POS]%100);
						
						if (people[indexPeople][PEOPLE_X_SUB_POS] < -(DrawFunctions.tileSizeX/2)){ 
							people[indexPeople][PEOPLE_X_SUB_POS] += (DrawFunctions.tileSizeX/1);
							people[indexPeople][PEOPLE_X_POS]--;
						}
					}
					if (people[indexPeople][PEOPLE_FINE_Y_POS] >= 100){
						people[indexPeople][PEOPLE_Y_SUB_POS] += (people[indexPeople][PEOPLE_FINE_Y_POS]/100);
						walked += (people[indexPeople][PEOPLE_FINE_Y_POS]/100);
						people[indexPeople][PEOPLE_FINE_Y_POS] = (short) (people[indexPeople][PEOPLE_FINE_Y_POS]%100);
						
						if (people[indexPeople][PEOPLE_Y_SUB_POS] > (DrawFunctions.tileSizeX/2)){ 
							people[indexPeople][PEOPLE_Y_SUB_POS] -= (DrawFunctions.tileSizeX/1);
							people[indexPeople][PEOPLE_Y_POS]++;
						}
					}
					if (people[indexPeople][PEOPLE_FINE_Y_POS] <= -100){
						people[indexPeople][PEOPLE_Y_SUB_POS] += (people[indexPeople][PEOPLE_FINE_Y_POS]/100);
						walked -= (people[indexPeople][PEOPLE_FINE_Y_POS]/100);
						people[indexPeople][PEOPLE_FINE_Y_POS] = (short) (people[indexPeople][PEOPLE_FINE_Y_POS]%100);
						
						if (people[indexPeople][PEOPLE_Y_SUB_POS] < -(DrawFunctions.tileSizeX/2)){ 
							people[indexPeople][PEOPLE_Y_SUB_POS] += (DrawFunctions.tileSizeX/1);
							people[indexPeople][PEOPLE_Y_POS]--;
						}
					}
				
					int human_pos_x = people[indexPeople][PEOPLE_X_POS];
					int human_pos_y = people[indexPeople][PEOPLE_Y_POS];
					
					//Update Draw order
					if (movedBackward == true) DrawOrder.correctDrawOrder(people[indexPeople][PEOPLE_KIND], true);
					if (movedForward == true) DrawOrder.correctDrawOrder(people[indexPeople][PEOPLE_KIND], false);
					
					// The move counter drops only on frames that moved more than
					// scale*2/(frameMultiplier*2) sub units, for example more than 2 at SCALE 2
					// and FRAME_MULTIPLIER 1.
					if (walked > (scale*2/(frameMultiplier*2))) people[indexPeople][PEOPLE_MOVE_COUNTER]--;
					if (people[indexPeople][PEOPLE_MOVE_COUNTER] < 1) people[indexPeople][PEOPLE_MOVE_COUNTER] = MOVE_COUNTER_INIT;
					
					// After a centered step in wall tracking, the tile on the wall side is tested;
					// if it has become free, the person turns into it and the side it came from
					// becomes the wall. Example: running NORTH with the wall EAST, the sensors
					// select the tile east of the person, and if that tile is free the run
					// direction becomes EAST and the wall SOUTH.
					if (people[indexPeople][PEOPLE_RUNMODE] == RUNMODE_WALL_TRACKING){
						if ((people[indexPeople][PEOPLE_X_SUB_POS] == 0) && (people[indexPeople][PEOPLE_Y_SUB_POS] == 0)){
							// normaltriplet is one step counter-clockwise of the wall and
							// invertedtriplet one step clockwise. Each matches the run directions
							// along the wall and selects the side test that points from the run
							// direction toward the wall.
							int choiceBit = (people[indexPeople][PEOPLE_RUNDIRECTION]+4) % 4;
							int normaltriplet = (people[indexPeople][PEOPLE_COLLISION_WALL]+3) % 4;
							int invertedtriplet = (people[indexPeople][PEOPLE_COLLISION_WALL]+5) % 4;
						
							if (((choiceBit == normaltriplet) && (!checkOnMapCollision((short) (human_pos_x - sensor_y), (short) (human_pos_y + sensor_x)))) || ((choiceBit == invertedtriplet) && (!checkOnMapCollision((short) (human_pos_x + sensor_y), (short) (human_pos_y - sensor_x))))){
							
								int temp = people[indexPeople][PEOPLE_RUNDIRECTION];
								people[indexPeople][PEOPLE_RUNDIRECTION] = people[indexPeople][PEOPLE_COLLISION_WALL];
								people[indexPeople][PEOPLE_COLLISION_WALL] = (short) ((temp + 2) % 4);
								
							}
							// Reaching the stored edge corner ends wall tracking. With an edge of
							// -1, -1, tracking ends only at a waypoint or through
							// updateWallTrackers.
							if ((people[indexPeople][PEOPLE_TARGET_EDGE_X] == people[indexPeople][PEOPLE_X_POS]) && (people[indexPeople][PEOPLE_TARGET_EDGE_Y] == people[indexPeople][PEOPLE_Y_POS])){
								people[indexPeople][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Switches every occupied slot that is wall tracking back to free walk, so on its next
	 * centered frame each such person heads straight for its waypoint again.
	 */
	public static void updateWallTrackers(){
		for (int i = 0; i < MovingObjects.MAX_PEOPLE; i++){
			if ((people[i][MovingObjects.PEOPLE_RUNMODE] == MovingObjects.RUNMODE_WALL_TRACKING) && (people[i][MovingObjects.PEOPLE_KIND] > POEPLE_KIND_NOTHING)){
				people[i][MovingObjects.PEOPLE_RUNMODE] = MovingObjects.RUNMODE_FREE_WALK;
			}
		}
	}
	
}
