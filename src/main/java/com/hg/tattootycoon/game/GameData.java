/*
 * Owns the single tile map and room graph as static state, and provides the routines that build,
 * read and edit them. It also keeps the info-box, reputation, money and mission records that act
 * on Game's static fields. createMap allocates the arrays, fills objectTypeLookUp and the camera
 * limits, hands level layout to DesignLevelMaps.create and then gives outdoor floors their borders
 * with shapenMap. Tiles pack several values into byte layers that are read and written through the
 * small get, set and is helpers. Object placement runs in order: an enter*Mode call marks valid
 * origins and snapshots layers 3, 4 and 7, updateOrientation rebuilds the marks, and
 * performObjectPlacement restores the snapshot, marks again and commits through
 * createObjectsOnMap. initGlobalInfoBox and fillBoxWithMissionStats fill the info boxes and pass
 * all their text through fillInfoBox.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

/**
 * All members are static, so only one map, one room graph and one placement session exist at a
 * time; most arrays stay null until createMap allocates them, roomStatus until initRoomsStatus
 * runs and Game.warez until initWarez runs.
 */
public class GameData {

    /**
     * Pixel sizes below are written as scale * n / standard_scale, so n is the size at scale 2;
     * for example scale * 40 / standard_scale is 40 at scale 2 and 60 at scale 3.
     */
    private static final int scale = Config.SCALE;
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
    private static final int standard_scale = 2;

    /**
     * Tile grid indexed [x][y][layer] with the layer meanings listed further down. createMap
     * allocates one extra column and row, so reads at x + sizeX or y + sizeY stay inside the array
     * even for an object touching the far edge, as in the wall test of markPlaceablesForObject.
     */
    public static byte[][][] map;
    /**
     * One row per created room in creation order: [0] room id, [1] x1, [2] y1, [3] x1 + sizeX and
     * [4] y1 + sizeY as exclusive ends, [5] area, [6] 1 for a regular floor or 0 for a special
     * room, [7] floor set. coordIsInRoom treats [3] and [4] as exclusive, while
     * createRoomConnection includes them, so neighbouring rooms overlap on their shared edge.
     */
    public static byte[][] rooms;
    /**
     * ROOM_STYLE_* bit flags that createRoom writes at the room's row number in rooms. createMap
     * never reallocates this array, so the bits survive a map rebuild until initRoomsStatus
     * replaces it.
     */
    public static byte[] roomStatus;
    /**
     * Scratch flags for findNextRoom: 1 marks a room that is excluded by its style or already lies
     * on the current search path, 0 an open room.
     */
    public static byte[] roomMarker;
    /**
     * Connection records appended by createRoomConnection: [0] room A id, [1] room B id, [2]
     * always 0 here. The room-graph search follows each record in both directions.
     */
    public static byte[][] roomConnections;
    /**
     * Doorway tiles for each connection as two (x, y) pairs: bytes 0-1 hold the tile on room A's
     * side of the door and bytes 2-3 the tile on room B's side, which is what propX and propY
     * arrange. A row stays null when createRoomConnection finds fewer than two shared boundary
     * tiles.
     */
    public static byte[][] roomConnectorPoints;
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    /**
     * Number of filled rows in rooms; createRoom appends at this index, and coordIsInRoom,
     * createRoomConnection and findNextRoom scan only below it.
     */
    public static int numberOfRooms = 0;
    /**
     * Count of records in roomConnections and roomConnectorPoints. createRoomConnection increments
     * it even when it finds no doorway, so the two arrays keep the same indices.
     */
    public static int numberOfRoomConnections = 0;
    public static int numberOfOutdoorConnectorPoints = 0;
    public static int numberOfOutdoorConnections = 0;
    /**
     * Number of used slots in doorTriggerX and doorTriggerY; createMap resets it and
     * createDoorTrigger appends.
     */
    public static int doorTriggerCounter;
    public static int[] doorTriggerX;
    public static int[] doorTriggerY;
    public static boolean doorOpen;
    public static int doorOpenFrame;
    /**
     * Result of findNextRoom: hop count from the first neighbour to the goal along the shortest
     * path found, or 9999 when there is none.
     */
    public static int bestRoomPath;
    /**
     * Result of findNextRoom: id of the start room's neighbour on that shortest path, or -1 when
     * the goal cannot be reached.
     */
    public static int bestStartingRoomForPath;
    /**
     * Door-line tile at the middle of the four-wide emergency door, set by createRoomConnection;
     * its four door triggers form the 2x2 block that ends at this tile.
     */
    public static int mapExitX;
    public static int mapExitY;

    public static final int NON_PLACEABLE           = 60;        // floors from 60 up are not placeable
    public static final int SPECIAL_ROOM            = 64;        // regular rooms below 64, special rooms from 64 up

    /**
     * Length of the offset list in blockedFieldsX/Y after markPlaceablesForObject: direct
     * blockers, then the footprint, then the surrounding ring. The arrays hold 32 entries, so
     * direct blockers plus sizeX*sizeY plus 2*(sizeX+sizeY)+4 must fit in 32; a 3x2 object uses 6
     * + 14 = 20 before its direct blockers.
     */
    public static int numberOfBlockers;
    public static int[] blockedFieldsX;
    public static int[] blockedFieldsY;
    /**
     * First per-tile id of the last object type in DesignGameData.objectTypeList.
     * determineObjectShape only grows a shape across ids below it, so the tiles of that last type
     * never extend a shape.
     */
    public static int lastPointableObject;
    /**
     * Maps a per-tile object id (layer 3) back to its object type index. Each type with a
     * non-empty row gets sizeX * sizeY consecutive ids, one per footprint tile, counted from 1;
     * createObjectsOnMap writes consecutive ids starting at ListControl.startIndexList of the
     * type.
     */
    public static byte[] objectTypeLookUp;

    /**
     * The STARTING_BIT values are place values, not bit numbers: happiness uses multiplier 1 and
     * mask 31 (bits 0-4), cooldown uses multiplier 32 and mask 96 (bits 5-6).
     */
    public static final int HAPPYNESS_STARTING_BIT  = 1;    // number from 0-31
    public static final int HAPPYNESS_MAX_VALUE     = 31;
    public static final int COOLDOWN_STARTING_BIT   = 32;   // number from 0-3
    public static final int COOLDOWN_MAX_VALUE      = 3;
    public static final int OBJECT_FULL_ACCESS      = 99;
    public static final int OBJECT_NO_ACCESS        = -99;

    //                   map[x][y][0]:  floor
    //                   map[x][y][1]:  wall north
    //                   map[x][y][2]:  wall west
    //                   map[x][y][3]:  objectId (see objectTypeLookUp)
    //                   map[x][y][4]:  bits 0-1 variation of object
    //                                  bit 2    walkable
    //                                  bit 3    not available
    //                                  bits 4-5 objectOrientation
    //                                  bit 6    placeable
    //                   map[x][y][6]:  effection: bits 0-4 happyness, bits 5-6 cooldown
    //                   map[x][y][7]:  signed path blocking value
    //
    public static final int WALL_VARIATIONS = 4; // number of different walls
    public static final int WALL_CORNERS = 1;    // number of wall corners
    // internal constants:
    public static final int DOOR_STANDARD_WIDTH = 3;
    public static final int DOOR_EXIT_WIDTH = 4;
    /**
     * Base id for outside and special tiles. The code adds small offsets for emergency-door pieces
     * (+6 to +9), wall-line pieces (+0 to +5) and special-room floors, and shapenMap rewrites
     * floor 101 tiles according to neighbouring 100 tiles.
     */
    public static final int FLOOR_TILE_OUTSIDE = 100;
    public static final int EXIT_STYLE = 64;
    public static final int EXIT_WALL = 100;
    public static final int OUTSIDE_WALL = 100;
    public static final int MAX_OUTDOOR_CONNECTIONS = 99;
    public static final int MAX_CONNECTOR_POINTS = 99;
    public static final int MAX_MAP_LAYERS = 8;
    public static final int MAX_ROOMS = 12;
    public static final int ROOM_NOT_AVAILABLE = 64;
    public static final int ROOM_STYLE_PLAYER_ACCESS = 1;
    public static final int ROOM_STYLE_PLAYER_POSESS = 2;

    public static final int SMARTBOX_MAX_TEXTSTYLES = 8;
    public static final int SMARTBOX_TEXTSTYLE_CAPTION_LEFT = 6;
    public static final int SMARTBOX_TEXTSTYLE_CAPTION_CENTER = 7;
    public static final int SMARTBOX_TEXTSTYLE_GRAY_CENTER = 5;
    public static final int SMARTBOX_TEXTSTYLE_GRAY_LEFT = 4;
    public static final int SMARTBOX_TEXTSTYLE_RED_LEFT = 1;
    public static final int SMARTBOX_TEXTSTYLE_RED_CENTER = 3;
    public static final int SMARTBOX_TEXTSTYLE_WHITE_LEFT = 0;
    public static final int SMARTBOX_TEXTSTYLE_WHITE_CENTER = 2;

    public static final int MAX_MONEY = 99999;

    /**
     * setOutstandingMoney resets Game.outstandingMoneyDelay to this value and books the pending
     * money once less than half of it remains.
     */
    public static final int OUTSTANDING_MONEY_DELAY = 7 * frameMultiplier;

    /**
     * Six-int buffers handed to Smartbox.addSpacer; initGlobalInfoBox allocates fresh ones on
     * every call.
     */
    public static int[] standardSpacer;
    public static int[] largeSpacer;

    public static short[] testval = {0, 0};

    /**
     * Kept apart from createMap, which never reallocates roomStatus, so room style bits survive a
     * map rebuild until this runs again.
     */
    public static void initRoomsStatus()
    {
        roomStatus = new byte[MAX_ROOMS];
    }

    /**
     * Allocates every map structure for a sizeX by sizeY level, rebuilds objectTypeLookUp, derives
     * the camera limits, then calls DesignLevelMaps.create and finishes with shapenMap. The lookup
     * and arrays must exist before the level content is created, and shapenMap has to come last
     * because it reads the finished floor layer. roomStatus is not reset here.
     */
    public static void createMap(int sizeX, int sizeY, int levelindex, boolean emergencyLevel)
    {
        mapWidth = sizeX;
        mapHeight = sizeY;

        // One spare column and row beyond the map; see the map field.
        map = new byte[sizeX+1][sizeY+1][MAX_MAP_LAYERS];

        rooms = new byte[MAX_ROOMS][8];
        roomMarker = new byte[MAX_ROOMS];
        // Space for 36 connections. createRoomConnection writes at numberOfRoomConnections without
        // a bound check, so a 37th connection throws ArrayIndexOutOfBoundsException.
        roomConnections = new byte[3*MAX_ROOMS][5];
        // Rows are created only when createRoomConnection builds a doorway.
        roomConnectorPoints = new byte[3 * MAX_ROOMS][];
        // Holds layers 3, 4 and 7 only and covers exactly mapWidth by mapHeight, without the spare
        // row and column.
        duplicateSaveMap = new byte[mapWidth][mapHeight][3];
        // Object ids are bytes, so lookups use indices 0..126; index 0 means an empty tile and is
        // never filled.
        objectTypeLookUp = new byte[127];
        blockedFieldsX = new int[32];
        blockedFieldsY = new int[32];

        // create doortriggers
        GameData.doorTriggerX = new int[10];
        // Ten slots. Each emergency door adds four through createDoorTrigger, which writes without
        // a capacity check, so more than ten triggers throw ArrayIndexOutOfBoundsException.
        GameData.doorTriggerY = new int[10];
        GameData.doorTriggerCounter = 0;

        numberOfRoomConnections = 0;
        numberOfRooms = 0;

        // create objectTypeLookup
        int index = 1; // beware of objectId=0, hasn't got a objectTypeLookUp
        // Ids are assigned in type order, and each type's block length is its width times height
        // from columns 0 and 1; for example a 2x3 type that follows 5 used ids takes ids 6 to 11.
        // Empty type rows get no ids.
        for (int k=0; k<DesignGameData.objectTypeList.length; k++)
        {
            if (DesignGameData.objectTypeList[k].length > 0 )
            {
                int numberOfObjects = DesignGameData.objectTypeList[k][0] * DesignGameData.objectTypeList[k][1];
                // Only the last type sets this, and only if its row is non-empty; otherwise the
                // earlier value is kept.
                if (k == DesignGameData.objectTypeList.length-1) lastPointableObject = index;
                for (int si=0; si < numberOfObjects; si++)
                {
                    objectTypeLookUp[index] = (byte) k;
                    index++;

                }
            }
        }

        // Extra headroom above the map: 40 pixels at scale 2.
        int extraHeight = scale * 40/standard_scale;
        // In the isometric layout tiles move right as x grows and left as y grows (compare
        // getCameraPosition), so the left limit depends on mapHeight and the right limit on
        // mapWidth. With tileSizeX 64, centerX 160 and a 10x10 map, camMinX = 160 + 32 - 320 =
        // -128 and camMaxX = -192 + 320 = 128.
        Game.camMinX = Game.centerX + DrawFunctions.tileSizeX/2 - mapHeight*((DrawFunctions.tileSizeX)/2);
        Game.camMaxX = -(Game.centerX + DrawFunctions.tileSizeX/2) + mapWidth*((DrawFunctions.tileSizeX)/2);
        Game.camMinY = Game.centerY + (DrawFunctions.tileSizeY)/2 - extraHeight;
        // Both x and y move tiles down the screen, so the lower limit grows with mapWidth plus
        // mapHeight.
        Game.camMaxY = -(Game.centerY + (DrawFunctions.tileSizeY)) + mapWidth*((DrawFunctions.tileSizeY)/2) + mapHeight*((DrawFunctions.tileSizeY)/2);
        // A map narrower or shorter than the view gives an empty range; forceXCameraCenter or
        // forceYCameraCenter is set for that axis instead.
        if (Game.camMinX > Game.camMaxX)
        {
            Game.forceXCameraCenter = true;
        }
        else
        {
            Game.forceXCameraCenter = false;
        }
        if (Game.camMinY > Game.camMaxY)
            Game.forceYCameraCenter = true;
        else
            Game.forceYCameraCenter = false;

        DesignLevelMaps.create(levelindex, emergencyLevel);

        // Runs once the floor layer is final; see shapenMap.
        shapenMap();

    }

    public static byte[][][] duplicateSaveMap = null;

    /**
     * Snapshots the three layers that placement changes: object id (3), flag bits (4) and path
     * blocking (7). Floor and walls are not saved, so nothing done during placement may change
     * them.
     */
    public static void copyMapToDuplicateSaveMap()
    {
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                duplicateSaveMap[x][y][0] = map[x][y][3];
                duplicateSaveMap[x][y][1] = map[x][y][4];
                duplicateSaveMap[x][y][2] = map[x][y][7];
            }
        }
    }

    /**
     * Restores the layers saved by copyMapToDuplicateSaveMap; anything written to layers 3, 4 or 7
     * after that snapshot is lost.
     */
    public static void copyDuplicateSaveMapToMap()
    {
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                map[x][y][3] = duplicateSaveMap[x][y][0];
                map[x][y][4] = duplicateSaveMap[x][y][1];
                map[x][y][7] = duplicateSaveMap[x][y][2];
            }
        }
    }

    /**
     * The snapshot was taken after the placeable marks were set, so restoring brings the marks
     * back and removeAllMapPlaceable must follow to clear them.
     */
    public static void leavePlacingMode(){
        copyDuplicateSaveMapToMap();
        removeAllMapPlaceable(); // leave movingObject-mode
        Game.placingMode = false;
        Game.totalWallHideMode = false;
    }

    /**
     * Same restore-then-clear order as leavePlacingMode. The moved object was lifted off the map
     * before the snapshot, so it does not come back here; performObjectPlacement puts it down
     * again.
     */
    public static void leaveMovingMode(){
        copyDuplicateSaveMapToMap();
        removeAllMapPlaceable(); // leave movingObject-mode
        Game.movingMode = false;
        Game.totalWallHideMode = false;
    }

    public static void leavePurchaseMode()
    {
        Game.purchaseMode = false;
    }

    public static void leaveOptionMode()
    {
        Game.optionMode = false;
    }

    public static void leaveTattooListMode()
    {
        Game.researchListMode = false;
        HG.showAdmobView();
    }

    /**
     * Takes the player's look from people row 0. In campaign mode the level target text opens
     * next, and accepting it leads to the target stats box (see globalInfoBoxAccepted).
     */
    public static void leaveCharCreateMode()
    {
        Game.charCreateMode = false;
        Game.needsCharacterCreation = false;
        Game.appearance = MovingObjects.people[0][MovingObjects.PEOPLE_OPTICAL_APPEARANCE];
        if (Game.gameModeCampaign)
        {
            initGlobalInfoBox(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT);
        }
    }

    /**
     * Puts back the camera target and selector saved in the old* fields.
     */
    public static void leaveEmployeeSelectMode()
    {
        Game.employeeDrawMode = false;
        Game.employeeSelectMode = false;
        Game.movingObjectSelected = false;

        Game.gotoCameraX = Game.oldGotoCameraX;
        Game.gotoCameraY = Game.oldGotoCameraY;
        Game.selectorX = Game.oldSelectorX;
        Game.selectorY = Game.oldSelectorY;
    }

    /**
     * Starts placing a new object of type placingObject at orientation 0. The marks must be set
     * before the snapshot so that updateOrientation and performObjectPlacement can restore them.
     */
    public static void enterPlacingMode(int placingObject)
    {
        Game.placingObjectOrientation = 0;
        Game.placingObjectMaxOrientation = DesignGameData.objectTypeList[placingObject][3];
        Game.placingOnlyAtWall = false;
        // Types whose column 17 is 16 or 19 may only stand against a wall; markPlaceablesForObject
        // then requires a wall along the back edge.
        if (DesignGameData.objectTypeList[placingObject][17] == 16 || DesignGameData.objectTypeList[placingObject][17] == 19)
        {
            Game.placingOnlyAtWall = true;

        }
        markPlaceablesForObject(placingObject, Game.placingOnlyAtWall);
        copyMapToDuplicateSaveMap();
        Game.placingMode = true;
        Game.totalWallHideMode = true;
        Game.placingObject = placingObject;
    }

    /**
     * Lifts an existing object so it can be placed again. pointingToStartX/Y must hold the
     * object's origin, as getObjectToBePointed leaves it, and Game.interactionObjectKind must hold
     * the type index, because removeObjectFromMap sizes the footprint from it.
     */
    public static void enterMovingMode(int movingObject)
    {
        // Read before removeObjectFromMap, which resets the orientation bits to 0.
        Game.placingObjectOrientation = GameData.getMapObjectOrientation(pointingToStartX, pointingToStartY);
        Game.placingOnlyAtWall = false;
        if (DesignGameData.objectTypeList[movingObject][17] == 16 || DesignGameData.objectTypeList[movingObject][17] == 19)
        {
            Game.placingOnlyAtWall = true;

        }

        Game.moveObjectFormerX = pointingToStartX;
        Game.moveObjectFormerY = pointingToStartY;
        Game.moveObjectFormerOrientation = Game.placingObjectOrientation;

        // Also sets Game.placingObjectOrientation from the origin tile and raises the
        // path-blocking values of the ring around the object.
        GameData.removeObjectFromMap(pointingToStartX, pointingToStartY, Game.interactionObjectKind, false);
        StaticObjects.removeSelectedObjectFromList();

        Game.placingObjectMaxOrientation = DesignGameData.objectTypeList[movingObject][3];

        markPlaceablesForObject(movingObject, Game.placingOnlyAtWall);
        copyMapToDuplicateSaveMap();
        Game.movingMode = true;
        Game.totalWallHideMode = true;
        Game.placingObject = movingObject;
    }

    /**
     * Called after Game.placingObjectOrientation changes: restores the clean snapshot, clears its
     * marks, marks again for the new orientation and snapshots again, so the snapshot always
     * matches the current orientation.
     */
    public static void updateOrientation()
    {
        copyDuplicateSaveMapToMap();
        removeAllMapPlaceable();
        markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
        copyMapToDuplicateSaveMap();
    }

    // access methods:
    public static byte getMapFloor(int x, int y)
    {
        // Floor tile id from layer 0: regular room floors are 10 * floor set + Util.random(3),
        // special rooms and borders use ids from 100 up, and markPlaceablesForObject refuses any
        // floor at or above NON_PLACEABLE.
        return map[x][y][0];
    }


    /**
     * Wall along the tile's north edge, between (x, y-1) and (x, y). 0 means no wall; createRoom
     * writes 10 * wall set + piece.
     */
    public static byte getMapWallNorth(int x, int y)
    {
        return map[x][y][1];
    }

    /**
     * Wall along the tile's west edge, between (x-1, y) and (x, y), encoded like the north wall.
     */
    public static byte getMapWallWest(int x, int y)
    {
        return map[x][y][2];
    }

    /**
     * Resolves what the cursor points at into pointingToStart/End. getMapObject may first move
     * Game.selectorFieldX/Y to a tall object's tile, and only types with column 17 below 21 get a
     * shape; any other type, or an empty tile, leaves all four bounds at -1.
     */
    public static void getObjectToBePointed()
    {
        byte mapObject = getMapObject(Game.selectorFieldX, Game.selectorFieldY, true);
        if (mapObject > 0 && DesignGameData.objectTypeList[objectTypeLookUp[mapObject]][17] < 21)
        {
            determineObjectShape(Game.selectorFieldX, Game.selectorFieldY);
        } else
        {
            pointingToStartX = -1;
            pointingToStartY = -1;
            pointingToEndX = -1;
            pointingToEndY = -1;
        }
    }

    /**
     * Returns the object id at (x, y). With usePointOffset the given x and y are first ignored: up
     * to 25 screen points at growing screen y from the cursor are turned into tiles, and the first
     * tile whose object reaches up to the cursor replaces x, y and Game.selectorFieldX/Y. Without
     * a hit the passed coordinates are used, and off-map ones give 0.
     */
    public static byte getMapObject(int x, int y, boolean usePointOffset)
    {
        byte objectId = 0;
        if (usePointOffset)
        {
            for (int np=0; np<25; np++)
            {
                // Sample np lies np pixels (at scale 2) further down the screen than the cursor.
                int selExactY = Game.selectorY + np*1*GameData.scale/standard_scale;
                int cursorPosition = GameData.getCursorPosition(Game.selectorX, selExactY);
                // getCursorPosition packs tile x + tile y * 128; this split is exact when tile x
                // lies in 0..127 and tile y is not negative.
                int selectorFieldX = cursorPosition % 128;
                int selectorFieldY = cursorPosition / 128;
                if (selectorFieldY < mapHeight && selectorFieldY >= 0 && selectorFieldX < mapWidth && selectorFieldX >= 0)
                {
                    if (GameData.map[selectorFieldX][selectorFieldY][3] > 0)
                    {
                        byte objKind = GameData.objectTypeLookUp[GameData.map[selectorFieldX][selectorFieldY][3]];
                        if (objKind > 0)
                        {
                            // Column 23 sets how far below the cursor the object may sit and still
                            // be hit.
                            int interaction = DesignGameData.objectTypeList[objKind][23];
                            if (DesignGameData.objectTypeList[objKind][17] == 2)
                            {
                                // objects of type 2 in state STATIC_OBJECT_STATUS_IN_USE get a larger pointing height
                                int outstandingID = -1;
                                // Finds the list entry whose stored origin is this tile; only an
                                // origin tile can match, and the last match wins.
                                for (int i=0; i<StaticObjects.MAX_OBJECTS; i++)
                                {
                                    if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i]>0)
                                    {
                                        if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][i] == selectorFieldX && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][i] == selectorFieldY)
                                        {
                                            outstandingID = i;
                                        }
                                    }
                                }
                                // An in-use type 2 object reaches 32 units further.
                                if (outstandingID >= 0 && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][outstandingID] == StaticObjects.STATIC_OBJECT_STATUS_IN_USE)
                                {
                                    interaction += 32;
                                }
                            }
                            // The reach must be at least twice the sample's pixel offset: at scale
                            // 2, sample 10 lies 10 pixels down and needs a value of 20 or more.
                            // Sample 0 only needs a non-negative value.
                            if (interaction >= np*2*GameData.scale/standard_scale)
                            {
                                Game.selectorFieldX = selectorFieldX;
                                Game.selectorFieldY = selectorFieldY;
                                Game.coordIsInRoom = GameData.coordIsInRoom(Game.selectorFieldX, Game.selectorFieldY);
                                // np = 99 ends the loop, so the first hit wins.
                                np = 99;
                                x = selectorFieldX;
                                y = selectorFieldY;
                            }
                        }
                    }
                }
            }
        }
        // Also reached on a miss; off-map coordinates return 0, the empty id.
        if (x>=0 && x<mapWidth && y>=0 && y<mapHeight)
        {
            objectId = GameData.map[x][y][3];
        }
        return objectId;
    }

    /**
     * Bits 0-4 of layer 6, giving 0..31.
     */
    public static byte getMapEffectionHappyness(int x, int y)
    {
        return (byte) ((map[x][y][6] & 31) / HAPPYNESS_STARTING_BIT);
    }

    /**
     * Bits 5-6 of layer 6: (v & 96) / 32, giving 0..3.
     */
    public static byte getMapEffectionCooldown(int x, int y)
    {
        return (byte) ((map[x][y][6] & 96) / COOLDOWN_STARTING_BIT);
    }

    /**
     * Bits 4-5 of layer 4; for example 100 (binary 1100100) gives (100 & 48) / 16 = 2.
     */
    public static byte getMapObjectOrientation(int x, int y)
    {
        return (byte) ((map[x][y][4] & (3 << 4)) / (1<<4));
    }

    /**
     * Bits 0-1 of layer 4, giving 0..3.
     */
    public static byte getMapVariation(int x, int y)
    {
        return (byte) (map[x][y][4] & (3));
    }

    // widget methods:
    public static void setMapObjectOrientation(int x, int y, int orientation)
    {
        // 79 is binary 1001111: it keeps bits 0-3 and 6 and clears the orientation bits 4-5 and
        // bit 7. orientation must be 0..3, because 4 or more would spill into the placeable bit.
        GameData.map[x][y][4] = (byte) ((GameData.map[x][y][4] & 79) + (orientation *(1<<4))); // delete orientation bits and add new ones
    }

    public static boolean isMapWalkable(int x, int y)
    {
        return (map[x][y][4] & (1 << 2)) == (1 << 2);
    }

    public static boolean isMapPlaceable(int x, int y)
    {
        return (map[x][y][4] & (1 << 6)) == (1 << 6);
    }

    public static boolean isMapAvailable(int x, int y)
    {
        // Availability is stored inverted: a set bit 3 means not available.
        return (map[x][y][4] & (1 << 3)) == 0;
    }

    public static void setMapEffectionHappyness(int x, int y, int happyness)
    {
        // 96 keeps the cooldown bits; happyness must be 0..31, as updateEffectionMap enforces, or
        // it spills into the cooldown bits.
        map[x][y][6] = (byte) (GameData.map[x][y][6] & (96)); //96=1100000  delete last 5 bit
        map[x][y][6] |= (happyness * HAPPYNESS_STARTING_BIT); // add new bits
    }

    public static void setMapEffectionCooldown(int x, int y, int cooldown)
    {
        // 31 keeps the happiness bits; cooldown must be 0..3.
        map[x][y][6] = (byte) (GameData.map[x][y][6] & (31)); //31=0011111  delete first 2 bit
        map[x][y][6] |= (cooldown * COOLDOWN_STARTING_BIT); // add new bits
    }

    public static void setMapPlaceable(int x, int y)
    {
        map[x][y][4] |= (1 << 6);
    }

    public static void setMapVariation(int x, int y, int variation)
    {
        // 124 (binary 1111100) clears bits 0-1 and bit 7 before variation, which must be 0..3, is
        // ORed in.
        map[x][y][4] = (byte) ( (map[x][y][4] & 124 ) | variation );
    }

    public static void setMapAvailable(int x, int y)
    {
        // 119 (binary 1110111) clears bit 3 and so marks the tile available; bit 7 is cleared as
        // well.
        map[x][y][4] = (byte) (map[x][y][4] & 119);
    }

    public static void setMapWalkable(int x, int y)
    {
        map[x][y][4] |=  (1 << 2);    // sets if map is Walkable or Unwalkable
    }

    public static void setMapUnwalkable(int x, int y)
    {
        // 123 (binary 1111011) clears the walkable bit 2; bit 7 is cleared as well.
        map[x][y][4] = (byte) (map[x][y][4] & 123);    // sets if map is Walkable or Unwalkable
    }

    public static void setRoomStyle(int roomID, int style)
    {
        roomStatus[roomID] |= style;
    }

    public static void removeRoomStyle(int roomID, int style)
    {
        // 127 - style equals the 7-bit complement of any style from 0 to 127, for example 127 - 2
        // = 125 (binary 1111101), so only the style's own bits are cleared.
        roomStatus[roomID] &= 127 - style;
    }

    /**
     * True only when every bit of style is set. Negative ids, which coordIsInRoom returns outside
     * rooms, give false instead of an index error.
     */
    public static boolean hasRoomStyle(int roomID, int style)
    {
        if (roomID < 0) return false;
        return (roomStatus[roomID] & style) == style;
    }

    /**
     * Frees every tile of the room for placement and marks the room as owned. roomID is used
     * directly as the row index into rooms and roomStatus, and the loops use the exclusive ends,
     * so the end row and column that a neighbour shares are not touched.
     */
    public static void convertRoomToAvailable(int roomID)
    {
        for (int x=rooms[roomID][1]; x<rooms[roomID][3]; x++)
        {
            for (int y=rooms[roomID][2]; y<rooms[roomID][4]; y++)
            {
                setMapAvailable(x,y);
            }
        }

        setRoomStyle(roomID, ROOM_STYLE_PLAYER_POSESS);
    }

    /**
     * Counts the rooms that carry both ROOM_STYLE_PLAYER_POSESS and ROOM_STYLE_PLAYER_ACCESS
     * across all MAX_ROOMS slots; a slot whose status is 0 adds nothing.
     */
    public static int getNumberOfPlayerRooms()
    {
        int countrooms = 0;
        for (int room=0; room<MAX_ROOMS; room++)
        {
            if (hasRoomStyle(room,ROOM_STYLE_PLAYER_POSESS))
            {
                if (hasRoomStyle(room,ROOM_STYLE_PLAYER_ACCESS))
                countrooms++;
            }
        }
        return countrooms;
    }

    /**
     * Bounds-checked because markPlaceablesForObject calls it with coordinates shifted left and up
     * from a person's tile, which can fall off the map.
     */
    public static void removeMapPlaceable(int x, int y)
    {
        if (x >= 0 && y >= 0 && x < mapWidth && y < mapHeight)
        {
            // 63 (binary 0111111) clears the placeable bit 6 and bit 7.
            map[x][y][4] = (byte) (map[x][y][4] & 63);
        }
    }

    public static void removeMapAvailable(int x, int y)
    {
        map[x][y][4] |= (1 << 3);
    }

    // method repeating use of other methods:
    public static void removeAllMapPlaceable()
    {
        // Run after each placement step so that no marks stay on the map for the next object.
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                GameData.removeMapPlaceable(x,y);
            }
        }
    }

    /**
     * Inclusive tile bounds of the object shape under the cursor, filled by determineObjectShape
     * and set to -1 when nothing is pointed at. The start corner is the origin that is later
     * passed to removeObjectFromMap when an object is moved or sold.
     */
    public static int pointingToStartX = -1;
    public static int pointingToStartY = -1;
    public static int pointingToEndX = -1;
    public static int pointingToEndY = -1;

    /**
     * Manhattan distance; for example (1, 2) to (4, 0) is 3 + 2 = 5.
     */
    public static int getAbsPathLength(int startX, int startY, int endX, int endY)
    {
        return Math.abs(startX - endX) + Math.abs(startY - endY);
    }

    /**
     * Grows a rectangle from (x, y) over neighbouring tiles that hold a pointable id (1 to
     * lastPointableObject - 1) and are not cut off by a wall. The start is found by walking left
     * and then up from the leftmost column reached; the end by walking right and then down from
     * the rightmost column reached. Ids are not compared with each other, so only the id range and
     * walls stop the walk.
     */
    public static void determineObjectShape(int x, int y)
    {
        pointingToStartX = x;
        pointingToStartY = y;

        boolean check = false;
        // Stepping from x to x-1 crosses the west wall of the current tile.
        while (pointingToStartX > 0 && pointingToStartY >= 0 && pointingToStartY < mapHeight && !check) {
            if (getMapObject(pointingToStartX-1,pointingToStartY,false) > 0)
            {
                if (getMapObject(pointingToStartX-1,pointingToStartY,false) < lastPointableObject)
                {
                    if (getMapWallWest(pointingToStartX,pointingToStartY) == 0) pointingToStartX--;
                    else check = true; // is stopped by block wall
                } else check = true; // is stopped by different object
            } else check = true; // found shape boundary
        }
        check = false;
        // Stepping from y to y-1 crosses the north wall of the current tile.
        while (pointingToStartY > 0 && pointingToStartX >= 0 && pointingToStartX < mapWidth && !check) {
            if (getMapObject(pointingToStartX,pointingToStartY-1,false) > 0)
            {
                if (getMapObject(pointingToStartX,pointingToStartY-1,false) < lastPointableObject)
                {
                    if (getMapWallNorth(pointingToStartX,pointingToStartY) == 0) pointingToStartY--;
                    else check = true; // is stopped by block wall
                } else check = true; // is stopped by different object
            } else check = true; // found shape boundary
        }

        pointingToEndX = x;
        pointingToEndY = y;
        check = false;
        // Stepping from x to x+1 crosses the west wall of the next tile, hence the +1 in the wall
        // test.
        while (pointingToEndX < mapWidth-1 && pointingToEndY >= 0 && pointingToEndY < mapHeight && !check) {
            if (getMapObject(pointingToEndX+1,pointingToEndY,false) > 0)
            {
                if (getMapObject(pointingToEndX+1,pointingToEndY,false) < lastPointableObject)
                {
                    if (getMapWallWest(pointingToEndX+1,pointingToEndY) == 0) pointingToEndX++;
                    else check = true; // is stopped by block wall
                } else check = true; // is stopped by different object
            } else check = true; // found shape boundary
        }
        check = false;
        // Stepping from y to y+1 crosses the north wall of the next tile.
        while (pointingToEndY < mapHeight-1 && pointingToEndY >= 0 && pointingToEndX < mapWidth && !check) {
            if (getMapObject(pointingToEndX,pointingToEndY+1,false) > 0)
            {
                if (getMapObject(pointingToEndX,pointingToEndY+1,false) < lastPointableObject)
                {
                    if (getMapWallNorth(pointingToEndX,pointingToEndY+1) == 0)
                        pointingToEndY++;
                    else
                        check = true; // is stopped by block wall
                }
                else
                    check = true; // is stopped by different object
            }
            else
                check = true; // found shape boundary
        }
    }


    /**
     * Records a connection between the rooms with ids roomA and roomB and, if they share at least
     * two boundary tiles, cuts a doorway in the middle of that edge. If exactly one of the two
     * rooms has ROOM_STYLE_PLAYER_ACCESS the doorway becomes the four-tile emergency exit with
     * door triggers, otherwise a three-tile door. Example: A spans x 0 to 5 and B x 5 to 10, both
     * y 0 to 6; they overlap on column 5 over y 0..6, so doorY = (6 + 0 - 1) / 2 = 2 and door
     * pieces go on y 1..3.
     */
    public static void createRoomConnection(int roomA, int roomB)
    {
        // Scratch grid of room A's tiles, end row and column included, used to find where B
        // overlaps it.
        byte[][] roomTileConnectorInfo = new byte[mapWidth+1][mapHeight+1];

        roomConnections[numberOfRoomConnections][0] = (byte) roomA;
        roomConnections[numberOfRoomConnections][1] = (byte) roomB;
        roomConnections[numberOfRoomConnections][2] = (byte) 0;


        // Row of room A; stays 0 if no row has that id.
        int indexRoomA = 0;
        for (int i=0; i<numberOfRooms; i++)
        {
            if (rooms[i][0] == roomA)
                indexRoomA = i;
        }
        // mark tiles of roomA
        for (int x=rooms[indexRoomA][1]; x<=rooms[indexRoomA][3]; x++)
        {
            // Ends are inclusive here, unlike coordIsInRoom, so two touching rooms share the
            // column or row on their boundary.
            for (int y=rooms[indexRoomA][2]; y<=rooms[indexRoomA][4]; y++)
            {
                if (x <= mapWidth && y <= mapHeight)
                    roomTileConnectorInfo[x][y] = 1;
            }
        }

        int indexRoomB = 0;
        // check if exactly one of the rooms has player access
        boolean playerjockated = false;
        // Styles are looked up by row index, the way createRoom stored them.
        for (int i=0; i<numberOfRooms; i++)
        {
            if (rooms[i][0] == roomB)
            {
                // playerjockated is true when exactly one of the two rooms has player access; it
                // selects the emergency door below.
                if (hasRoomStyle(indexRoomA, ROOM_STYLE_PLAYER_ACCESS) && !hasRoomStyle(i, ROOM_STYLE_PLAYER_ACCESS))
                {
                    indexRoomB = i;
                    playerjockated = true;
                } else if (hasRoomStyle(i, ROOM_STYLE_PLAYER_ACCESS) && !hasRoomStyle(indexRoomA, ROOM_STYLE_PLAYER_ACCESS))
                {
                    indexRoomB = i;
                    playerjockated = true;
                } else
                {
                    indexRoomB = i;
                }

            }
        }

        // first* is the first shared tile in B's scan order and last* the last one. prop* choose
        // which slot pair of roomConnectorPoints gets the door-line tile, so room A's side always
        // lands in slots 0-1 and room B's side in slots 2-3.
        int firstX = -1;
        int firstY = -1;
        int lastX = -1;
        int lastY = -1;
        int propX = -1;
        int propY = -1;
        int doorX = 0;
        int doorY = 0;
        for (int x=rooms[indexRoomB][1]; x<=rooms[indexRoomB][3]; x++)
        {
            for (int y=rooms[indexRoomB][2]; y<=rooms[indexRoomB][4]; y++)
            {
                if (x <= mapWidth && y <= mapHeight)
                {
                    if (roomTileConnectorInfo[x][y] == 1)
                    {
                        if (firstX == -1 && firstY == -1) // just starting and find first overlap
                        {
                            firstX = x;
                            firstY = y;
                        } else
                        {
                            if (firstX == x)
                            {
                                // The shared column is A's left edge, so the door-line tile lies
                                // in A and goes to slots 0-1 while the tile west of it goes to
                                // slots 2-3; otherwise the roles swap.
                                if (x == rooms[indexRoomA][1]) // connection at left of roomA
                                {
                                    propX = 0;
                                    propY = 2;
                                } else
                                {
                                    propX = 2;
                                    propY = 0;
                                }
                            }
                            // The same choice for a shared row: if it is A's top edge, the
                            // door-line tile goes to slots 0-1.
                            if (firstY == y)
                            {
                                if (y == rooms[indexRoomA][2])
                                {
                                    lastX = x;
                                    lastY = y;

                                    propX = 0;
                                    propY = 2;
                                } else
                                {
                                    lastX = x;
                                    lastY = y;

                                    propX = 2;
                                    propY = 0;
                                }
                            } else
                            {
                                lastX = x;
                                lastY = y;
                            }
                        }

                    }
                }
            }
        }


        // create a doorway:
        if (firstX != -1 && lastX != -1)
        {
            // commit connector points:
            if (firstX == lastX) // vertical door
            {
                // Vertical door: all shared tiles lie in one column.
                roomConnectorPoints[numberOfRoomConnections] = new byte[4];
                doorX = firstX;
                // Middle of the shared run; for shared rows 0..6 this gives doorY = 2, and the
                // door covers rows 1..3 (DOOR_STANDARD_WIDTH).
                doorY = (lastY + firstY -1) / 2;
                // Wall ids are 10 * set + piece, so this keeps the set of the wall being cut and
                // picks piece 6, with door pieces 6, 7 and 8; for example wall 32 gives 36. With
                // no wall there the value is 6, below 10, and no door is drawn.
                int wallStyleID = (GameData.getMapWallWest(doorX, doorY - 1) / 10) * 10 + 6;

                // -1 on the door tiles on both sides marks them as path-blocked, so
                // markPlaceablesForObject refuses them as footprint tiles and the doorway stays
                // clear.
                GameData.map[doorX][doorY - 1][7] = -1;
                GameData.map[doorX][doorY][7] = -1;
                GameData.map[doorX][doorY+1][7] = -1;

                // The door-line tile and its western neighbour become the connector points, in the
                // order set by propX and propY.
                roomConnectorPoints[numberOfRoomConnections][0 + propX] = (byte) doorX;
                roomConnectorPoints[numberOfRoomConnections][1 + propX] = (byte) doorY;
                roomConnectorPoints[numberOfRoomConnections][0 + propY] = (byte) (doorX-1);
                roomConnectorPoints[numberOfRoomConnections][1 + propY] = (byte) doorY;

                if (doorX > 0)
                {
                    GameData.map[doorX-1][doorY - 1][7] = -1;
                    GameData.map[doorX-1][doorY][7] = -1;
                    GameData.map[doorX-1][doorY + 1][7] = -1;
                }

                // draw wall:
                // start filling standard doorway:
                if (wallStyleID >= 10)
                {
                    // create part of wall:
                    if (playerjockated == false)
                    {
                        // Three door pieces on the west-wall layer from doorY + 1 to doorY - 1:
                        // style, style + 1, style + 2.
                        GameData.map[doorX][doorY + 1][2] = (byte) wallStyleID;
                        GameData.map[doorX][doorY][2] = (byte) (wallStyleID+1);
                        GameData.map[doorX][doorY - 1][2] = (byte) (wallStyleID+2);
                    } else // create emergency door
                    {

                        // draw emergency door
                        GameData.map[doorX][doorY + 2][2] = (byte) (FLOOR_TILE_OUTSIDE+6);
                        // Exit pieces run from doorY + 2 to doorY - 1 (DOOR_EXIT_WIDTH), one tile
                        // more than a normal door.
                        GameData.map[doorX][doorY + 1][2] = (byte) (FLOOR_TILE_OUTSIDE+7);
                        GameData.map[doorX][doorY][2] = (byte) (FLOOR_TILE_OUTSIDE+8);
                        GameData.map[doorX][doorY - 1][2] = (byte) (FLOOR_TILE_OUTSIDE+9);

                        // introduce door triggers:
                        mapExitX = doorX;
                        // The exit tile is doorY + 1, the middle of the four-tile door.
                        mapExitY = doorY + 1;
                        // The door triggers form the 2x2 block on both sides of the wall that ends
                        // at the exit tile.
                        createDoorTrigger(mapExitX, mapExitY-1);
                        createDoorTrigger(mapExitX, mapExitY);
                        createDoorTrigger(mapExitX-1, mapExitY-1);
                        createDoorTrigger(mapExitX-1, mapExitY);

                        // setup for pathfinding
                        GameData.roomConnectorPoints[numberOfRoomConnections][1 + propX] = (byte) mapExitY;
                        // Both connector points move to the exit row, so paths cross at the centre
                        // of the wider door.
                        GameData.roomConnectorPoints[numberOfRoomConnections][1 + propY] = (byte) mapExitY;

                        // create space for connector lines
                        for (int y=firstY; y<doorY-1; y++)
                        {
                            // The rest of the wall on this line is redrawn with outside pieces: +5
                            // at the start of a stretch, +0 at its end and +1 + Util.random(4)
                            // between. The second loop does the same from doorY + 3 to just before
                            // lastY.
                            int variation = 0;
                            if (y==firstY) variation = FLOOR_TILE_OUTSIDE+5;
                            else if (y==doorY-2) variation = FLOOR_TILE_OUTSIDE+0;
                            else variation = FLOOR_TILE_OUTSIDE+1+Util.random(4);
                            GameData.map[doorX][y][2] = (byte) (variation);
                        }
                        for (int y=doorY+3; y<lastY; y++)
                        {
                            int variation = 0;
                            if (y==doorY+3) variation = FLOOR_TILE_OUTSIDE+5;
                            else if (y==lastY-1) variation = FLOOR_TILE_OUTSIDE+0;
                            else variation = FLOOR_TILE_OUTSIDE+1+Util.random(4);
                            GameData.map[doorX][y][2] = (byte) (variation);
                        }

                    }
                }

            } else // horizontal door
            {
                // Horizontal door: the shared tiles form one row, and the same steps run on the
                // north-wall layer.
                roomConnectorPoints[numberOfRoomConnections] = new byte[4];
                // Middle of the shared run along x, matching doorY in the vertical case.
                doorX = (lastX + firstX-1) / 2;
                doorY = firstY;
                // The wall set is taken from the tile west of the door centre.
                int wallStyleID = (GameData.getMapWallNorth(doorX-1, doorY) / 10) * 10 + 6;

                // Door tiles on both sides of the row are path-blocked, as in the vertical case.
                GameData.map[doorX-1][doorY][7] = -1;
                GameData.map[doorX][doorY][7] = -1;
                GameData.map[doorX+1][doorY][7] = -1;

                // The door-line tile and the tile north of it become the connector points, in the
                // order set by propX and propY.
                GameData.roomConnectorPoints[numberOfRoomConnections][0 + propX] = (byte) doorX;
                GameData.roomConnectorPoints[numberOfRoomConnections][1 + propX] = (byte) doorY;
                GameData.roomConnectorPoints[numberOfRoomConnections][0 + propY] = (byte) doorX;
                GameData.roomConnectorPoints[numberOfRoomConnections][1 + propY] = (byte) (doorY-1);

                if (doorY > 0)
                {
                    GameData.map[doorX-1][doorY-1][7] = -1;
                    GameData.map[doorX][doorY-1][7] = -1;
                    GameData.map[doorX+1][doorY-1][7] = -1;
                }

                // draw wall:
                // start filling standard doorway:
                if (wallStyleID >= 10)
                {
                    // create part of wall:
                    if (playerjockated == false)
                    {
                        GameData.map[doorX+1][doorY][1] = (byte) wallStyleID;
                        GameData.map[doorX][doorY][1] = (byte) (wallStyleID+1);
                        GameData.map[doorX-1][doorY][1] = (byte) (wallStyleID+2);
                    } else // create emergency door
                    {

                        // draw emergency door
                        GameData.map[doorX-1][doorY][1] = (byte) (FLOOR_TILE_OUTSIDE+9);
                        // Exit pieces run from doorX - 1 to doorX + 2, the mirror of the vertical
                        // case.
                        GameData.map[doorX][doorY][1] = (byte) (FLOOR_TILE_OUTSIDE+8);
                        GameData.map[doorX+1][doorY][1] = (byte) (FLOOR_TILE_OUTSIDE+7);
                        GameData.map[doorX+2][doorY][1] = (byte) (FLOOR_TILE_OUTSIDE+6);

                        // introduce door triggers:
                        mapExitX = doorX+1;
                        // The exit tile is doorX + 1; triggers and connector points mirror the
                        // vertical door.
                        mapExitY = doorY;
                        createDoorTrigger(mapExitX-1, mapExitY);
                        createDoorTrigger(mapExitX, mapExitY);
                        createDoorTrigger(mapExitX-1, mapExitY-1);
                        createDoorTrigger(mapExitX, mapExitY-1);

                        // setup for pathfinding
                        GameData.roomConnectorPoints[numberOfRoomConnections][0 + propX] = (byte) mapExitX;
                        // Both connector points move to the exit column.
                        GameData.roomConnectorPoints[numberOfRoomConnections][0 + propY] = (byte) mapExitX;

                        // create space for connector lines
                        for (int x=firstX; x<doorX-1; x++)
                        {
                            int variation = 0;
                            if (x==firstX) variation = FLOOR_TILE_OUTSIDE+5;
                            else if (x == doorX-2) variation = FLOOR_TILE_OUTSIDE+0;
                            else variation = FLOOR_TILE_OUTSIDE+1+Util.random(4);
                            GameData.map[x][doorY][1] = (byte) (variation);
                        }
                        for (int x=doorX+3; x<lastX; x++)
                        {
                            int variation = 0;
                            if (x==doorX+3) variation = FLOOR_TILE_OUTSIDE+5;
                            else if (x == lastX -1) variation = FLOOR_TILE_OUTSIDE+0;
                            else variation = FLOOR_TILE_OUTSIDE+1+Util.random(4);
                            GameData.map[x][doorY][1] = (byte) (variation);
                        }

                    }
                }
            }
        }

        // Counts the record even without a doorway, so roomConnections and roomConnectorPoints
        // keep the same indices.
        numberOfRoomConnections++;
    }

    /**
     * Returns the index of the connection between the two rooms in travel direction: c when it is
     * stored as start to end, otherwise 128 + c plus (points / 2 - 1) * 256, which is 256 for a
     * four-byte row. For example connection 3 read backwards gives 128 + 3 + 256 = 387. Returns -1
     * if none; the last matching record wins. The backward case reads roomConnectorPoints[c], so
     * that row must exist.
     */
    public static short getConnector(int startRoom, int endRoom)
    {
        short index=-1;
        for (int c=0; c<numberOfRoomConnections; c++)
        {
            if (roomConnections[c][0] == startRoom && roomConnections[c][1] == endRoom)
            {
                index=(short) (0+c); // start -> end => +0
            }
            if (roomConnections[c][1] == startRoom && roomConnections[c][0] == endRoom)
            {
                index=(short) (128+c+(roomConnectorPoints[c].length/2-1) * 256); // end -> start => +128
            }
        }

        return index;
    }

    /**
     * Appends one trigger tile; there is no check against the ten slots.
     */
    public static void createDoorTrigger(int x, int y)
    {
        doorTriggerX[doorTriggerCounter] = x;
        doorTriggerY[doorTriggerCounter] = y;

        doorTriggerCounter++;
    }

    /**
     * Finds the first step from startRoom towards goalRoom over the connection graph. With
     * onlyPlayer false, rooms lacking ROOM_STYLE_PLAYER_ACCESS are excluded; with possible false,
     * rooms lacking ROOM_STYLE_PLAYER_POSESS are excluded. Results go to bestStartingRoomForPath
     * and bestRoomPath. The start room is marked before its neighbours are searched, so startRoom
     * == goalRoom finds nothing.
     */
    public static void findNextRoom(int startRoom, int goalRoom, boolean possible, boolean onlyPlayer)
    {
        //set flags
        bestRoomPath = 9999;
        bestStartingRoomForPath = -1;

        for (int i=0; i<numberOfRooms; i++)
        {
            // && binds tighter than ||, so a room is blocked if it fails either active style test.
            if (!hasRoomStyle(i, ROOM_STYLE_PLAYER_ACCESS) && !onlyPlayer || !hasRoomStyle(i, ROOM_STYLE_PLAYER_POSESS) && !possible)
            {
                roomMarker[i] = (byte) 1; // blocked
            } else roomMarker[i] = 0; // open
        }
        // Each neighbour of startRoom, in either stored direction, is tried as the first hop and
        // searched with length 0.
        for (int i=0; i<numberOfRoomConnections; i++)
        {
            if (roomConnections[i][0] == startRoom || roomConnections[i][1] == startRoom)
            {
                if (roomConnections[i][0] == startRoom && roomMarker[roomConnections[i][1]] == 0)
                {
                    findNextRoomRec(0, roomConnections[i][1], roomConnections[i][0], roomConnections[i][1], goalRoom, roomMarker);
                }
                if (roomConnections[i][1] == startRoom && roomMarker[roomConnections[i][0]] == 0)
                {
                    findNextRoomRec(0, roomConnections[i][0], roomConnections[i][1], roomConnections[i][0], goalRoom, roomMarker);
                }
            }
        }
    }

    /**
     * Depth-first search over every simple path: from is marked on entry and cleared on exit, so a
     * room is excluded only while it lies on the current path. length counts hops after the first;
     * for the chain 0-1-2 with start 0 and goal 2, room 1 is entered with length 0 and room 2 with
     * 1, so bestRoomPath = 1 and bestStartingRoomForPath = 1.
     */
    public static void findNextRoomRec(int length, int startRoom, int from, int currentRoom, int goalRoom,
                                              byte[] zustand)
    {
        zustand[from] = (byte)1;
        if (currentRoom == goalRoom)
        {
            // Only a strictly shorter path replaces the best one, so among equal lengths the first
            // found is kept.
            if (length < bestRoomPath)
            {
                bestRoomPath = length;
                bestStartingRoomForPath = startRoom;
            }
        } else
        {
            for (int i=0; i<numberOfRoomConnections; i++)
            {
                if (roomConnections[i][0] == currentRoom || roomConnections[i][1] == currentRoom)
                {
                    if (roomConnections[i][0] == currentRoom && zustand[roomConnections[i][1]] == 0)
                    {
                        findNextRoomRec(length + 1, startRoom, currentRoom, roomConnections[i][1], goalRoom, zustand);
                    }
                    if (roomConnections[i][1] == currentRoom && zustand[roomConnections[i][0]] == 0)
                    {
                        findNextRoomRec(length + 1, startRoom, currentRoom, roomConnections[i][0], goalRoom, zustand);
                    }
                }
            }
        }

        zustand[from] = (byte)0;
    }

    /**
     * Id of the room whose interior holds the tile, using exclusive ends, or -1 outside every
     * room. If several rooms matched, the last created would win; for touching rooms the shared
     * line belongs to the room that starts there.
     */
    public static byte coordIsInRoom(int x, int y)
    {
        byte roomID = -1;
        for (int i=0; i<numberOfRooms; i++)
        {
            if (x >= rooms[i][1] && y >= rooms[i][2] && x < rooms[i][3] && y < rooms[i][4])
            {
                roomID = rooms[i][0];
            }
        }
        return roomID;
    }
    /**
     * Appends room roomID at (x1, y1) with size sizeX by sizeY, sets its style bits, writes floor
     * tiles and availability for every tile, and writes walls on the first row (northWall) and
     * first column (westWall). Coordinates are stored as bytes, so ends must stay below 128.
     * roomSet below SPECIAL_ROOM picks a regular floor from the area's graphic set; from
     * SPECIAL_ROOM up, createCustomRoom draws the tiles.
     */
    public static void createRoom(int roomID, int x1, int y1, int sizeX, int sizeY, int roomSet, int wallSet, boolean northWall, boolean westWall, boolean available, boolean playerRoom, int area)
    {
        rooms[numberOfRooms][0] = (byte) roomID;
        rooms[numberOfRooms][1] = (byte) x1;
        rooms[numberOfRooms][2] = (byte) y1;
        rooms[numberOfRooms][3] = (byte) (x1+sizeX);
        rooms[numberOfRooms][4] = (byte) (y1+sizeY);
        rooms[numberOfRooms][5] = (byte) area;

        // define roomstyle:
        if (playerRoom) setRoomStyle(numberOfRooms, ROOM_STYLE_PLAYER_ACCESS);

        if (available) setRoomStyle(numberOfRooms, ROOM_STYLE_PLAYER_POSESS);
        numberOfRooms++;

        // set walls
        int wallVariation;
        if (wallSet != EXIT_WALL)
        {
            // Maps the graphic set entry into 1..8 as (value - 1) % 8 + 1, so 11 gives 3; wallSet
            // counts from 1.
            wallVariation = ((DesignGameData.graphicSets[Game.area][1][wallSet-1])-1)%8 + 1;
        } else
        {
            // EXIT_WALL uses the last entry of the area's wall list as it stands.
            wallVariation = DesignGameData.graphicSets[Game.area][1][DesignGameData.graphicSets[Game.area][1].length-1]; // use std
        }

        int floorSet;
        int random = 1;
        // create floor
        if (roomSet<SPECIAL_ROOM)
        {
            // Floor set in 1..4 as (value - 1) % 4 + 1; for example 6 gives 2 and floor tiles 20 +
            // Util.random(3).
            floorSet = (DesignGameData.graphicSets[Game.area][0][roomSet-1]-1)%4+1;
            rooms[numberOfRooms-1][7] = (byte) floorSet;
            random = 0;
        } else
        {
            floorSet = 0;
            rooms[numberOfRooms-1][7] = (byte) floorSet;
            random = 1;
        }

        for (int y=0; y<sizeY; y++)
        {
            for (int x=0; x<sizeX; x++)
            {
                byte variation = 0;
                if (random == 0)
                {
                    variation = (byte) (10 * rooms[numberOfRooms-1][7] + Util.random(3)); // select floor
                    rooms[numberOfRooms-1][6] = 1;
                } else
                {
                    // Special rooms use pattern number roomSet - SPECIAL_ROOM; their tiles are 100
                    // or more, so markPlaceablesForObject never accepts them.
                    variation = createCustomRoom(roomSet-SPECIAL_ROOM, x,y, sizeX, sizeY);
                    rooms[numberOfRooms-1][6] = 0;
                }

                GameData.map[x1 + x][y1 + y][0] = variation;
                if (available)
                {
                    setMapAvailable(x1 + x, y1 + y);
                } else
                {
                    removeMapAvailable(x1 + x, y1 + y);
                }

                // determine walls:
                if (y == 0 && northWall)
                {
                    variation = (byte) (10 * wallVariation);
                    // Wall pieces are +5 on the first tile, +0 on the last and +1 +
                    // Util.random(WALL_VARIATIONS) between. On the last tile x = sizeX - 1, so 5 -
                    // (1 - 1 + 1 + 4) = 0. A one-tile wall takes only the +5 piece.
                    if (x < 1) // set first corner
                    {
                        variation += 5-x;
                    }
                    else if (x >= sizeX-1) // set last corner
                    {
                        variation += 5-(1-(sizeX-x)+1+WALL_VARIATIONS);
                    } else
                    {
                        variation += 1+Util.random(WALL_VARIATIONS);
                    }

                    GameData.map[x1 + x][y1 + y][1] = variation;
                }

                if (x==0 && westWall)
                {
                    variation = (byte) (10 * wallVariation);
                    if (y < 1)
                    {
                        variation += 5-y;
                    }
                    else if (y >= sizeY-1) // set last corner
                    {
                        variation += 5-(1-(sizeY-y)+1+WALL_VARIATIONS);
                    } else
                    {
                        variation += 1+Util.random(WALL_VARIATIONS);
                    }

                    GameData.map[x1 + x][y1 + y][2] = variation;
                }

            }
        }
    }

    /**
     * Picks the floor id of one tile of a special room by pattern number, with x and y relative to
     * the room. The default is FLOOR_TILE_OUTSIDE + 2 + Util.random(3). Patterns 1, 2, 4, 18 and
     * 33 overwrite some rows or columns with FLOOR_TILE_OUTSIDE + 1 + Util.random(1), and patterns
     * 1, 17 and 33 draw a band of tile 100 with a dashed line of 118 or 117. Unknown pattern
     * numbers keep the default.
     */
    public static byte createCustomRoom(int specialRoom, int x, int y, int sizeX, int sizeY)
    {
        int random = Util.random(3);
        byte floorID = (byte) (FLOOR_TILE_OUTSIDE+2+random);
        byte wallID = 118;
        byte tileID = FLOOR_TILE_OUTSIDE;

        if (specialRoom == 1)
        {
            if (x == sizeX-3 || x == sizeX-2 || x == sizeX-1 || x==1)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
            // Pattern 1: columns from sizeX/4 up to 3*sizeX/4 become tile 100, with tile 118 on
            // even rows of column sizeX/2 - 1. With sizeX 8 that band is columns 2..5 and the
            // dashed column is 3.
            if (x >= sizeX/4 && x < (sizeX*3)/4)
            {
                if (x == sizeX/2-1 && y%2 == 0)
                {
                    floorID = 118;
                } else
                {
                    floorID = FLOOR_TILE_OUTSIDE;
                }
            }
        }
        if (specialRoom == 2)
        {
            if (y == 1 || y == 2 || y==3)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
        }
        if (specialRoom == 3)
        {
            floorID = (byte) (FLOOR_TILE_OUTSIDE+2+Util.random(3));
        }
        if (specialRoom == 4)
        {
            if ((y==3 || y==4) && (x > 3) || x == 1 || x == 2 || x == 3)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
        }
        if (specialRoom == 17)
        {
            if (y == sizeY-3 || y == sizeY-2 || y == sizeY-1 || y==1)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
            // Pattern 17 is pattern 1 with rows and columns swapped, using tile 117.
            if (y >= sizeY/4 && y < (sizeY*3)/4)
            {
                if (y == sizeY/2-1 && x%2 == 0)
                {
                    floorID = 117;
                } else
                {
                    floorID = FLOOR_TILE_OUTSIDE;
                }
            }
        }
        if (specialRoom == 18)
        {
            if (x == sizeX-2 || x == sizeX-3 || x == sizeX-4)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
        }
        if (specialRoom == 33)
        {
            if (x == sizeX-3 || x == sizeX-2 || x == sizeX-1 || x==1)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
            if (y == sizeY-3 || y == sizeY-2 || y == sizeY-1 || y==1)
            {
                floorID = (byte) (FLOOR_TILE_OUTSIDE+1+Util.random(1));
            }
            // Pattern 33 combines both bands: wallID holds the column pattern and tileID the row
            // pattern, so inside the row band the result is 100 or 117 whatever the column, and
            // outside it the column result applies.
            if (x >= sizeX/4 && x < (sizeX*3)/4)
            {
                if (x != sizeX/2-1 || y%2 != 0)
                {
                    wallID = FLOOR_TILE_OUTSIDE;
                }
            } else
            {
                wallID = floorID;
            }
            if (y >= sizeY/4 && y < (sizeY*3)/4)
            {
                if (y == sizeY/2-1 && x%2 == 0)
                {
                    tileID = 117;
                }
            } else
            {
                tileID = wallID;
            }
        } else
        {
            // Every pattern except 33 returns floorID directly.
            tileID = floorID;
        }

        return tileID;
    }

    /**
     * Turns each floor 101 tile that borders floor 100 into a border piece. A tile with 100 on one
     * x side and one y side becomes a corner (109, 112, 111 or 110); otherwise a tile with a
     * single 100 neighbour becomes an edge (108, 106, 107 or 105). Only 101 tiles are rewritten
     * and only 100 tiles are tested, so the scan order does not change the result. When several
     * tests match, the later one wins.
     */
    public static void shapenMap()
    {
        // make black-outside borders
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                if (map[x][y][0] == 101)
                {
                    boolean worked = false;

                    // check inner edges (inner corners):

                    if (x>0)
                    {
                        if (y<mapHeight-1)
                        {
                            if (map[x-1][y][0] == 100)
                            {
                                if ( map[x][y+1][0] == 100)
                                {
                                    map[x][y][0] = 109;
                                    worked = true;
                                }
                            }
                        }
                    }
                    if (x<mapWidth-1)
                    {
                        if (y<mapHeight-1)
                        {
                            if ( map[x+1][y][0] == 100)
                            {
                                if ( map[x][y+1][0] == 100)
                                {
                                    map[x][y][0] = 112;
                                    worked = true;
                                }
                            }
                        }

                    }
                    if (x<mapWidth-1)
                    {
                        if (y>0)
                        {
                            if ( map[x+1][y][0] == 100)
                            {
                                if ( map[x][y-1][0] == 100)
                                {
                                    map[x][y][0] = 111;
                                    worked = true;
                                }
                            }
                        }
                    }
                    if (x>0)
                    {
                        if (y>0)
                        {
                            if ( map[x-1][y][0] == 100)
                            {
                                if ( map[x][y-1][0] == 100)
                                {
                                    map[x][y][0] = 110;
                                    worked = true;
                                }
                            }
                        }
                    }

                    // Edges are tested only when no corner matched.
                    if (!worked)
                    {
                        if (y<mapHeight-1)
                        {
                            if ( map[x][y+1][0] == 100)
                            {
                                map[x][y][0] = 108;
                            }
                        }
                        if (y>0)
                        {
                            // border
                            if ( map[x][y-1][0] == 100)
                            {
                                map[x][y][0] = 106;
                            }
                        }
                        if (x<mapWidth-1)
                        {
                            if ( map[x+1][y][0] == 100)
                            {
                                map[x][y][0] = 107;
                            }
                        }
                        if (x>0)
                        {
                            if ( map[x-1][y][0] == 100)
                            {
                                map[x][y][0] = 105;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Fills blockedFieldsX/Y from index 0 with the object's direct-blocker offsets and returns
     * their count. Columns 18/19 give the first offset of a line of column-22 cells along the
     * longer axis (x when column 0 exceeds column 1), and columns 20/21 add one more cell; an
     * offset of (0, 0) means none. For odd Game.placingObjectOrientation x and y are swapped: a
     * 3x1 type with (0, 1) and length 3 gives (0,1), (1,1), (2,1), or (1,0), (1,1), (1,2) when
     * turned.
     */
    public static int determineBlockerList(int objectID)
    {
        // determine blockerlist:
        int count = 0;
        if (DesignGameData.objectTypeList[objectID][18] != 0 || DesignGameData.objectTypeList[objectID][19] != 0)
        {
            int offsetX = DesignGameData.objectTypeList[objectID][18];
            int offsetY = DesignGameData.objectTypeList[objectID][19];

            for (int i=0; i<DesignGameData.objectTypeList[objectID][22]; i++)
            {
                blockedFieldsX[count] = offsetX;
                blockedFieldsY[count] = offsetY;
                if (DesignGameData.objectTypeList[objectID][0] > DesignGameData.objectTypeList[objectID][1])
                    offsetX++;
                else
                    offsetY++;
                count++;
            }
        }
        if (DesignGameData.objectTypeList[objectID][20] != 0 || DesignGameData.objectTypeList[objectID][21] != 0)
        {
            blockedFieldsX[count] = DesignGameData.objectTypeList[objectID][20];
            blockedFieldsY[count] = DesignGameData.objectTypeList[objectID][21];
            count++;
        }

        if (Game.placingObjectOrientation % 2 == 1)
        {
            for (int i=0; i<count; i++)
            {
                int temp = blockedFieldsX[i];
                blockedFieldsX[i] = blockedFieldsY[i];
                blockedFieldsY[i] = temp;
            }
        }
        return count;
    }

    /**
     * Sets the placeable bit on every origin where objectID fits at Game.placingObjectOrientation.
     * The blocker list holds direct blockers first, then the footprint up to secondaryCount, then
     * the one-tile ring. Footprint and direct-blocker tiles must be on the map, available, empty,
     * not path-blocked, free of inner walls and below NON_PLACEABLE; direct blockers must also be
     * in the origin's room. A ring tile refuses only where another object's direct blocker (layer
     * 7 at -10 or below) lies in the same room. Origins covering a person's tile are cleared at
     * the end.
     */
    public static void markPlaceablesForObject(int objectID, boolean onlyOnWalls)
    {
        numberOfBlockers = 0;

        // Must run before the footprint is appended, because it writes from index 0.
        int directBlockerCount = determineBlockerList(objectID);

        int sizeX;
        int sizeY;
        if (Game.placingObjectOrientation % 2 == 0)
        {
            sizeX = DesignGameData.objectTypeList[objectID][0];
            sizeY = DesignGameData.objectTypeList[objectID][1];
        } else
        {
            sizeX = DesignGameData.objectTypeList[objectID][1];
            sizeY = DesignGameData.objectTypeList[objectID][0];
        }
        numberOfBlockers = directBlockerCount;

        // determine main area of object as main blockers :
        for (int y=0; y<sizeY; y++)
        {
            for (int x=0; x<sizeX; x++)
            {
                blockedFieldsX[numberOfBlockers] = x;
                blockedFieldsY[numberOfBlockers] = y;
                numberOfBlockers++;
            }
        }

        // determine soft blocks around area:
        int secondaryCount = numberOfBlockers;
        // Ring tiles: the rectangle from (-1, -1) to (sizeX, sizeY) minus the footprint.
        for (int y=-1; y<sizeY+1; y++)
        {
            for (int x=-1; x<sizeX+1; x++)
            {
                if (y==-1||y==sizeY||x==-1||x==sizeX)
                {
                    blockedFieldsX[numberOfBlockers] = x;
                    blockedFieldsY[numberOfBlockers] = y;
                    numberOfBlockers++;
                }
            }
        }

        // mark placeable:
        for (int x=0; x<=mapWidth-sizeX; x++)
        {
            // Origins are limited so the footprint stays on the map; ring and direct-blocker tiles
            // may still fall outside.
            for (int y=0; y<=mapHeight-sizeY; y++)
            {
                // test placeable field
                byte roomID = coordIsInRoom(x,y);
                boolean placeable = true;
                for (int b=0; b<numberOfBlockers; b++)
                {
                    boolean set = false;
                    int xB = blockedFieldsX[b] + x; // new block
                    int yB = blockedFieldsY[b] + y;
                    if (xB>=0 && yB>=0 && xB<mapWidth && yB<mapHeight)
                    {
                        if (b<secondaryCount)
                        {
                            // Walls are allowed only along the origin's own row (north) and column
                            // (west), the object's back edges, and a wall anywhere else refuses
                            // the spot. Layer 7 below 0 marks doorway tiles and tiles next to
                            // other objects.
                            if (!isMapAvailable(xB, yB) || GameData.map[xB][yB][3] > 0 || GameData.map[xB][yB][7] < 0 || GameData.map[xB][yB][1]>0&&yB>y || GameData.map[xB][yB][2]>0&&xB>x)
                            {
                                placeable = false;
                            }
                            // Only direct blockers are compared with the origin's room.
                            if (b<directBlockerCount && roomID != coordIsInRoom(xB, yB))
                            {
                                placeable = false;
                            }
                            if (GameData.map[xB][yB][0] >= NON_PLACEABLE)
                            {
                                set = true;
                            }
                        } else
                        {
                            // createObjectsOnMap subtracts 10 where a neighbour's direct blocker
                            // lies, so -10 or below means another object needs this tile; this
                            // counts only inside the origin's room.
                            if (GameData.map[xB][yB][7] <= -10)
                            {
                                set = true;
                                if (roomID != coordIsInRoom(xB,yB))
                                    set = false;
                            }

                        }
                    } else
                    {
                        // An off-map footprint or direct-blocker tile refuses the origin; an
                        // off-map ring tile is ignored.
                        if (b<secondaryCount) // invalid field
                        {
                            set = true;
                        }
                    }
                    if (set)
                    {
                        placeable = false;
                    }
                }
                // Wall-only types need a wall along the whole back edge: west walls down the
                // origin column for orientation 0, north walls along the origin row for
                // orientation 1.
                if (onlyOnWalls && placeable)
                {
                    if (Game.placingObjectOrientation == 0)
                    {
                        for (int i=0; i<sizeY; i++)
                        {
                            if (getMapWallWest(x, y+i)==0)
                                placeable = false;
                        }
                    }
                    if (Game.placingObjectOrientation == 1)
                    {
                        for (int i=0; i<sizeX; i++)
                        {
                            if (getMapWallNorth(x+i, y) == 0)
                                placeable = false;
                        }
                    }
                }


                // Refuses a spot with walls on both x sides (west wall at the origin and at x +
                // sizeX) but none on either y side, and the reverse. x + sizeX and y + sizeY may
                // equal mapWidth or mapHeight, which the spare row and column of map allow.
                if (placeable)
                {
                    boolean eastWall;
                    boolean southWall;

                    if (getMapWallWest(x,y) > 0)
                    {
                        eastWall = true;
                    } else {
                        eastWall = false;
                    }
                    if (getMapWallWest(x+sizeX,y) > 0)
                    {
                        southWall = true;
                    } else {
                        southWall = false;
                    }
                    boolean northWall = false;
                    boolean westWall;
                    if (getMapWallNorth(x,y) > 0)
                    {
                        northWall = true;
                    } else {
                        northWall = false;
                    }
                    if (getMapWallNorth(x,y+sizeY) > 0)
                    {
                        westWall = true;
                    } else {
                        westWall = false;
                    }
                    if (eastWall && southWall && !northWall && !westWall) placeable = false;
                    if (northWall && westWall && !eastWall && !southWall) placeable = false;
                }

                if (placeable)
                {
                    setMapPlaceable(x, y);
                }
            }
        }

        // reset block info of persons:
        for (int id=0; id<MovingObjects.MAX_PEOPLE; id++)
        {
            // Clears every origin whose footprint would cover the position stored in PEOPLE_X_POS and
            // PEOPLE_Y_POS of the first 35 people entries.
            for (int x=0; x<sizeX; x++)
            {
                for (int y=0; y<sizeY; y++)
                {
                    GameData.removeMapPlaceable(MovingObjects.people[id][MovingObjects.PEOPLE_X_POS] - x, MovingObjects.people[id][MovingObjects.PEOPLE_Y_POS] - y);
                }
            }
        }

    }

    /**
     * Writes objectID's tiles with origin (x, y) at Game.placingObjectOrientation. It returns
     * false without changes if the footprint leaves the map or, unless ignoreBlocks, the origin
     * lacks the mark from markPlaceablesForObject. Footprint tiles get consecutive ids from
     * ListControl.startIndexList[objectID] row by row: a 2x2 starting at 10 gets 10 and 11 on the
     * first row and 12 and 13 on the second. Ring tiles not separated by a wall lose 1 in layer 7,
     * or 10 where a direct blocker lies; removeObjectFromMap undoes this.
     */
    public static boolean createObjectsOnMap(int x, int y, int objectID, boolean ignoreBlocks)
    {
        // determine main blockers
        int directBlockerCount = determineBlockerList(objectID);

        // determine rectangle blocks:
        int sizeX = 0;
        int sizeY = 0;
        if (Game.placingObjectOrientation % 2 == 0)
        {
            sizeX = DesignGameData.objectTypeList[objectID][0];
            sizeY = DesignGameData.objectTypeList[objectID][1];
        } else
        {
            sizeX = DesignGameData.objectTypeList[objectID][1];
            sizeY = DesignGameData.objectTypeList[objectID][0];
        }

        int objectListNumber = ListControl.startIndexList[objectID];
        boolean walkable = false;
        // Column 2 set to 1 makes the footprint walkable.
        if (DesignGameData.objectTypeList[objectID][2] == 1)
            walkable = true;

        byte id = (byte) (objectListNumber);

        // test if placeable:
        if (x < 0 || y < 0 || y > mapHeight-sizeY || x > mapWidth-sizeX)
            return false;

        // Only the origin's mark is checked; markPlaceablesForObject has already tested the whole
        // footprint for that origin.
        if (!isMapPlaceable(x,y) && !ignoreBlocks)
            return false;

        // commit map data:
        for (int ny=y-1; ny < y+sizeY+1; ny++)
        {
            for (int nx=x-1; nx < x+sizeX+1; nx++)
            {
                // Footprint tiles; every other tile of the loop belongs to the one-tile ring.
                if (nx >= x && nx < x+sizeX && ny >= y && ny < y+sizeY)
                {
                    GameData.map[nx][ny][3] = id;
                    id++;
                    if (walkable)
                    {
                        setMapWalkable(nx, ny);
                    } else
                    {
                        setMapUnwalkable(nx, ny);
                    }
                    setMapObjectOrientation(nx,ny,Game.placingObjectOrientation);
                } else
                {
                    if (!ignoreBlocks && nx >= 0 && ny >= 0 && nx < mapWidth && ny < mapHeight)
                    {
                        int blockcosts = 1;
                        for (int b=0; b<directBlockerCount; b++)
                        {
                            if (nx == blockedFieldsX[b] + x && ny == blockedFieldsY[b] + y)
                                blockcosts = 10;
                        }

                        // Each of the eight ring regions is lowered only if no wall separates it
                        // from the object. Left of the object the wall is the west wall of the
                        // tile to its right, above it the north wall of the tile below, and below
                        // or right of it the tile's own north or west wall; corners need both.
                        // Positive values are left alone, and values add up where rings of several
                        // objects meet, for example -1 and -1 give -2.
                        if (nx < x && ny >= y && ny < y+sizeY)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (nx < x && ny < y)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (nx < x && ny >= y+sizeY)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (ny < y && nx >= x && nx < x+sizeX)
                            if (GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (ny >= y+sizeY && nx >= x && nx < x+sizeX)
                            if (GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (nx >= x+sizeX && ny >= y && ny < y+sizeY)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (nx >= x+sizeX && ny < y)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                        if (nx >= x+sizeX && ny >= y+sizeY)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] <= 0) GameData.map[nx][ny][7] -= blockcosts;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Inverse of createObjectsOnMap for an object of type objectID with origin (x, y): clears ids,
     * variation and orientation, makes the footprint walkable and raises negative ring values by
     * 1, or by 10 where a direct blocker lies. It first sets Game.placingObjectOrientation from
     * the origin tile, so determineBlockerList sees the orientation the object was placed with.
     */
    public static void removeObjectFromMap(int x, int y, int objectID, boolean ignoreBlocks)
    {
        int objectOrientation = getMapObjectOrientation(x, y);
        int sizeX = 0;
        int sizeY = 0;
        Game.placingObjectOrientation = objectOrientation;
        if (Game.placingObjectOrientation % 2 == 0)
        {
            sizeX = DesignGameData.objectTypeList[objectID][0];
            sizeY = DesignGameData.objectTypeList[objectID][1];
        } else
        {
            sizeX = DesignGameData.objectTypeList[objectID][1];
            sizeY = DesignGameData.objectTypeList[objectID][0];
        }

        int directBlockerCount = determineBlockerList(objectID);

        for (int ny=y-1; ny < y+sizeY+1; ny++)
        {
            for (int nx=x-1; nx < x+sizeX+1; nx++)
            {
                // take care of other by who blocked fields:
                if (nx >= x && nx < x+sizeX && ny >= y && ny < y+sizeY)
                {
                    GameData.map[nx][ny][3] = 0;
                    setMapVariation(nx, ny,0); // set to basic variation
                    setMapWalkable(nx,ny);
                    setMapObjectOrientation(nx,ny,0);
                } else
                {
                    if (!ignoreBlocks && nx >= 0 && ny >= 0 && nx < mapWidth && ny < mapHeight)
                    {
                        int blockcosts = 1;
                        for (int b=0; b<directBlockerCount; b++)
                        {
                            if (nx == blockedFieldsX[b] + x && ny == blockedFieldsY[b] + y)
                                blockcosts = 10;
                        }

                        if (nx < x && ny >= y && ny < y+sizeY)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (nx < x && ny < y)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (nx < x && ny >= y+sizeY)
                            if (GameData.map[nx+1][ny][2] == 0 && GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (ny < y && nx >= x && nx < x+sizeX)
                            if (GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (ny >= y+sizeY && nx >= x && nx < x+sizeX)
                            if (GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (nx >= x+sizeX && ny >= y && ny < y+sizeY)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (nx >= x+sizeX && ny < y)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny+1][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                        if (nx >= x+sizeX && ny >= y+sizeY)
                            if (GameData.map[nx][ny][2] == 0 && GameData.map[nx][ny][1] == 0 && GameData.map[nx][ny][7] < 0) GameData.map[nx][ny][7] += blockcosts;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds layer 6 from scratch: every tile's happiness and cooldown go to 0, then each object
     * origin spreads effects in square frames that grow by one tile per step. An origin is
     * recognised because its id equals ListControl.startIndexList of its type.
     */
    public static void updateEffectionMap()
    {
        // reset effections:
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                setMapEffectionHappyness(x, y, 0);
                setMapEffectionCooldown(x, y, 0);
            }
        }

        // draw effections on effectionmap:
        for (int x=0; x<mapWidth; x++)
        {
            for (int y=0; y<mapHeight; y++)
            {
                byte originObjectID = getMapObject(x,y,false);
                if (originObjectID > 0)
                {
                    for (int objectID=1; objectID<ListControl.startIndexList.length; objectID++)
                    {
                        if (originObjectID == ListControl.startIndexList[objectID]) // if object is in general object id range
                        {
                            byte variation = getMapVariation(x, y);
                            int maxCooldown = 0;
                            int maxCooldownRadius = 0;
                            int maxCooldownStep = 0;
                            int maxHappyness = 0;
                            int maxHappynessRadius = 0;
                            int maxHappynessStep = 0;
                            // Column 17 = 15 adds cooldown: 30 / 10 = 3 per frame, capped at
                            // COOLDOWN_MAX_VALUE, for five frames. maxCooldownRadius is taken off
                            // per frame from the third frame on, so the frames add 3, 3, 2, 2 and
                            // 1.
                            if (DesignGameData.objectTypeList[objectID][17] == 15) // == 15 items with cooldown
                            {
                                maxCooldown = 30;
                                maxCooldownRadius = 5;
                                maxCooldownStep = 5;
                            }
                            // Happiness strength is col10 * 1000 / (100 + 5 * variation). For
                            // example col10 = 2 and variation 0 give 20, so each frame adds 20 /
                            // 10 = 2; with col11 = 25 the step is 5, and col12 = 3 draws four
                            // frames that add 2, 2, 1 and 1.
                            maxHappyness = (DesignGameData.objectTypeList[objectID][10]*10*100)/(100+variation*5);
                            maxHappynessStep = (DesignGameData.objectTypeList[objectID][11]*maxHappyness)/100;
                            maxHappynessRadius = DesignGameData.objectTypeList[objectID][12]+1;

                            int startX = x;
                            int startY = y;
                            // The first frame runs from the origin to x + width and y + height
                            // inclusive, using columns 0 and 1.
                            int endX = x + DesignGameData.objectTypeList[objectID][0];
                            int endY = y + DesignGameData.objectTypeList[objectID][1];
                            boolean firstRun = true;
                            // Loops while either effect still has frames; each effect stops adding
                            // once its counter or strength is used up.
                            while (maxCooldownStep > 0 || maxHappynessRadius > 0)
                            {
                                for (int ix=startX; ix<=endX; ix++)
                                {
                                    for (int iy=startY; iy<=endY; iy++)
                                    {
                                        if (ix >= 0 && iy >= 0 && ix < mapWidth && iy < mapHeight)
                                        {
                                            // Only the outline of each frame is touched, so each
                                            // tile gets the value of the frame that passes through
                                            // it.
                                            if (ix == startX || ix == endX || iy == startY || iy == endY) // if its in the x-frame ==>
                                            {
                                                if (maxHappynessRadius > 0 && maxHappyness > 0)
                                                {
                                                    int newEffection = GameData.getMapEffectionHappyness(ix, iy) + (maxHappyness)/10;
                                                    if (newEffection > HAPPYNESS_MAX_VALUE) newEffection = HAPPYNESS_MAX_VALUE;
                                                    GameData.setMapEffectionHappyness(ix, iy, newEffection);
                                                }
                                                if (maxCooldownStep > 0 && maxCooldown > 0)
                                                {
                                                    int newEffection = GameData.getMapEffectionCooldown(ix, iy) + (maxCooldown)/10;
                                                    if (newEffection > COOLDOWN_MAX_VALUE) newEffection = COOLDOWN_MAX_VALUE;
                                                    GameData.setMapEffectionCooldown(ix, iy, newEffection);
                                                }
                                            }
                                        }
                                    }
                                }
                                maxCooldownStep--;
                                maxHappynessRadius--;
                                startX--;
                                startY--;
                                endX++;
                                endY++;

                                // The first frame is skipped when reducing, so the first two
                                // frames get full strength.
                                if (firstRun)
                                {
                                    firstRun = false;

                                } else
                                {
                                    maxHappyness-=maxHappynessStep;
                                    maxCooldown-=maxCooldownRadius;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Projects tile (x, y) to isometric screen offsets sx = tileSizeX * (x - y) / 2 and sy =
     * tileSizeY * (x + y) / 2 (each term rounded on its own) and packs them as (sx + 4096) + (sy +
     * 4096) * 8192. The 4096 bias keeps each part non-negative for offsets within ±4096, so % 8192
     * and / 8192 can take them apart. Tiles 64 by 32 and tile (3, 1) give sx = 64 and sy = 64.
     */
    public static int getCameraPosition(int x, int y)
    {
        return  DrawFunctions.tileSizeX*x/2 - DrawFunctions.tileSizeX*y/2 + 4096 + (( DrawFunctions.tileSizeY*y/2 + DrawFunctions.tileSizeY*x/2 ) + 4096)*8192;
    }

    /**
     * Reverses the isometric projection: turns a screen point into a tile relative to
     * Game.cameraX/Y and packs it as tileX + tileY * 128 for getMapObject to split. Integer
     * division truncates toward zero, so points just beyond tile 0 on either axis also land in 0.
     */
    public static int getCursorPosition(int x, int y)
    {
        int mappingX =   Gfx.canvasWidth/2-DrawFunctions.tileSizeX/2;
        int mappingY =   Gfx.canvasHeight/2-DrawFunctions.tileSizeX/2;

            // transform screen coordinates into world coordinates:
            x = x+(Game.cameraX - DrawFunctions.tileSizeX/2);
            y = y+(Game.cameraY - (DrawFunctions.tileSizeY)/2) - mappingY;

            // valueX and valueY undo the half-width skew; dividing by half a tile width gives the
            // tile indices, with tile y taken as the negated quotient of valueX.
            int valueX = ( (x - mappingX)/2 - y );
            int valueY = ( (x - mappingX)/2 + y );
            return (valueY / (DrawFunctions.tileSizeX/2)) + (valueX / ((DrawFunctions.tileSizeX)/2))*(-1)*128;
    }

    /**
     * Adds value to one reputation component, clamps it to 0..reputationComponentMax, then
     * rebuilds Game.reputation as the sum of all components, so the total always matches them. For
     * example a component at 95 of 100 given +10 ends at 100.
     */
    public static void modifyReputation(int value, int component)
    {
        Game.reputationComponent[component] += value;
        if (Game.reputationComponent[component] > Game.reputationComponentMax[component])
            Game.reputationComponent[component] = Game.reputationComponentMax[component];
        if (Game.reputationComponent[component] < 0)
            Game.reputationComponent[component] = 0;

        Game.reputation = 0;
        for (int i=0; i<Game.REPUTATION_MAX_PROPS; i++)
        {
            Game.reputation += Game.reputationComponent[i];
        }
    }

    /**
     * Reputation an item of type objectID adds: column 8 reduced by column 9 percent for each copy
     * counted in StaticObjects.objectCountList, never below 0. With removeFirst false one copy is
     * taken off the count, so a call made while the item is still counted matches a call with true
     * made before it was counted. Base 20, 10 % and count 3 give 14 with true and 16 with false.
     */
    public static int getReputationForItem(int objectID, boolean removeFirst)
    {
        int reputation = 0;

        // determine reputation of object
        int objReputationPrediction = DesignGameData.objectTypeList[objectID][8];
        if (objReputationPrediction > 0)
        {
            int objectCount = StaticObjects.objectCountList[objectID];
            if (removeFirst == false)
            {
                objectCount--;
            }

            objReputationPrediction = (objReputationPrediction * (100-objectCount*DesignGameData.objectTypeList[objectID][9]))/100;
            if (objReputationPrediction >= 0)
            {
                reputation = objReputationPrediction;
            }
        }

        return reputation;
    }

    /**
     * Adds value to the money held in Game.outstandingMoney. If less than half the delay remains,
     * the earlier pending sum is booked into Game.money and value starts a new one with a sound;
     * otherwise value joins the pending sum. The delay restarts at full either way, and only
     * Game.money is capped at MAX_MONEY.
     */
    public static void setOutstandingMoney(int value)
    {
        if (Game.outstandingMoneyDelay < (OUTSTANDING_MONEY_DELAY)/2)
        {
            Game.money += Game.outstandingMoney;
            Game.outstandingMoney = value;
            Sound.queueSound(11);
        } else
        {
            Game.outstandingMoney += value;
        }
        if (Game.money > MAX_MONEY) Game.money = MAX_MONEY;
        Game.outstandingMoneyDelay = OUTSTANDING_MONEY_DELAY;
    }

    public static void initWarez()
    {
        Game.warez = new int[5];
    }

    /**
     * Index into fillInfoBox's style tables. It keeps its value between calls, so a style set for
     * one line applies to the following lines until it is changed.
     */
    public static int smartboxTextStyle = 0;

    public static void setSmartboxTextStyle(int i)
    {
        smartboxTextStyle = i;
    }


    /**
     * Opens the global info box for one kind and fills it. The first fillInfoBox call of each kind
     * passes clearFirst so the box starts empty, and later calls append. Every kind from
     * GLOBAL_INFO_MODE_SHOW_TUTORIAL_01 up maps to text id 131165 plus its offset.
     */
    public static void initGlobalInfoBox(int kind)
    {
        Game.globalInfoMode = true;
        Game.globalInfoModeKind = kind;
        // Height cap for the fitting in fillInfoBox: three quarters of the canvas height left
        // after HG.adMobOffset().
        Game.globalInfoBoxMaxHeight = (Gfx.canvasHeight - HG.adMobOffset())*3/4;
        setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);

        standardSpacer = new int[6];
        largeSpacer = new int[6];

        if (Game.globalInfoBoxDirection != 0)
        {
            Game.globalInfoBoxDirection = -1;
            Game.globalInfoBoxAnim = 100;
        }

        if (kind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(Pointer.pointerTextReplace(DesignGameData.levelData[Game.area][Game.level][12])), -1, 0, true, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_DONE)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.areaData[Game.area][12]), -1, 0, true, false);
            Sound.stopAll();
            Sound.setBackgroundLoopGroup(3);
        }
        if (kind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS)
        {
            Game.missionStatsSet = true;
            fillBoxWithMissionStats(Game.globalInfoBox, true, false, true, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_BUY_ROOM)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(2), -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(65758)+": "+Game.priceForSelection, -1, 0, false, false);
            // Money plus pending money decides which line follows, and the shortfall line uses the
            // red style.
            if (Game.money + Game.outstandingMoney >= Game.priceForSelection)
            {
                fillInfoBox(Game.globalInfoBox, "\n"+Language.get(3), -1, 0, false, false);
            } else
            {
                setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox, "\n"+Language.get(113), -1, 0, false, false);
            }
        }
        if (kind == Game.GLOBAL_INFO_MODE_SELL_ITEM)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(65765), -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(65758)+": "+Game.priceForSelection, -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(65766), -1, 0, false, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE)
        {
            // This box is shorter by scale * 20 plus one font line.
            Game.globalInfoBoxMaxHeight -= scale * (40/2) + Gfx.getFontHeight(1);
            fillInfoBox(Game.globalInfoBox, Language.get(110) + ": " + Game.priceForSelection, -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(49), -1, 0, false, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE)
        {
            Game.globalInfoBoxMaxHeight -= scale * (40/2) + Gfx.getFontHeight(1);
            fillInfoBox(Game.globalInfoBox, Language.get(110) + ": " + Game.priceForSelection, -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(27), -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, "\n"+Language.get(28), -1, 0, false, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING)
        {
            // The same affordability test as for rooms picks the opening line; the style goes back
            // to gray afterwards.
            if (Game.money + Game.outstandingMoney >= Game.advertisingPrice)
            {
                fillInfoBox(Game.globalInfoBox, Language.get(115), -1, 0, true, false);
            }
            else
            {
                setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox, Language.get(114), -1, 0, true, false);
                setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            }
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65758) + ": " + Game.advertisingPrice, -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, Language.get(0) + ": " + Game.advertisingEffect, -1, 0, false, false);
        }

        if (kind == Game.GLOBAL_INFO_MODE_TOO_MUCH_EMPLOYEES)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(126), -1, 0, true, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_EMPLOYEE_HIRED)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(16), -1, 0, true, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_DAILY_STATS)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
            fillInfoBox(Game.globalInfoBox, Language.get(65570), -1, 0, true, false);
            Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);

            // Style switches: red for the warning line, then gray again for the rest.
            if (Game.moneyWarning > 0)
            {
                setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox,Language.get(65572), 370, 4, false, true);
                Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);
            }
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);

            // The finished day's stats sit in slot (currentDay - 1) mod MAX_DAYS_FOR_STATS, and adding it keeps the
            // operand positive on days 0 and 1. Day 0 reads slot 6 and compares it with slot 5.
            int impact = Game.statsReputationMade[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] - Game.statsReputationMade[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-2)%Game.MAX_DAYS_FOR_STATS];
            String expr = "";
            // Non-negative changes get an explicit +, while negative ones already carry their
            // sign.
            if (impact >= 0)
            {
                expr = "+";
            }
            fillInfoBox(Game.globalInfoBox, Language.get(65760)+": "+ expr +impact, 370, 0, false, true);
            if (Game.gameModeFree)
            {
                // Free mode keeps one high score per area at index area - 1; beating it shows the
                // gain and stores the new value.
                if (Game.highscoreFree[Game.area-1] < Game.reputation)
                {
                    fillInfoBox(Game.globalInfoBox,Language.get(65689) + " (+" + (Game.reputation-Game.highscoreFree[Game.area-1]) + ")", -1,0,false,false);
                    Game.highscoreFree[Game.area-1] = Game.reputation;
                } else
                {
                    fillInfoBox(Game.globalInfoBox,Language.get(65568)+": "+Game.highscoreFree[Game.area-1], -1,0,false,false);
                }
            }

            // Income lines appear only for positive categories, joined by line breaks, and the
            // block and its spacer are added only if at least one line exists. The spending block
            // below follows the same pattern.
            boolean firstValue = false;
            String temp = "";
            if (Game.statsCashMadeByTattoos[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                temp = Language.get(65770) + ": $" + Game.statsCashMadeByTattoos[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }
            if (Game.statsCashMadeByOthers[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                if (firstValue) temp += "\n";
                temp += Language.get(65627) + ": $"+Game.statsCashMadeByOthers[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }
            if (Game.statsCashMadeBySellingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                if (firstValue) temp += "\n";
                temp += Language.get(65762) + ": $"+Game.statsCashMadeBySellingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }

            if (firstValue)
            {
                Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);
                fillInfoBox(Game.globalInfoBox,temp, 370, 1, false ,true);
            }

            firstValue = false;
            temp = "";
            if (Game.statsCashSpendForRent[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                temp = Language.get(65759) + ": $"+"\\-"+Game.statsCashSpendForRent[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }
            if (Game.statsCashSpendForEmployees[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                if (firstValue) temp += "\n";
                temp += Language.get(4) + ": $"+"\\-"+Game.statsCashSpendForEmployees[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }
            if (Game.statsCashSpendForBuyingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                if (firstValue) temp += "\n";
                temp += Language.get(65762) + ": $"+"\\-"+Game.statsCashSpendForBuyingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }
            if (Game.statsCashSpendForAdvertising[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] > 0)
            {
                if (firstValue) temp += "\n";
                temp += Language.get(111) + ": $"+"\\-"+Game.statsCashSpendForAdvertising[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];
                firstValue = true;
            }

            if (firstValue)
            {
                Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);
                fillInfoBox(Game.globalInfoBox,temp, 370, 2, false ,true);
            }

            // Net result of the finished day: the three income categories minus the four spending
            // categories, all read from the same stats slot.
            int totalSum = Game.statsCashMadeByTattoos[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS]
                    + Game.statsCashMadeBySellingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] + Game.statsCashMadeByOthers[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] -
                    Game.statsCashSpendForRent[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] -
                    Game.statsCashSpendForEmployees[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] -
                    Game.statsCashSpendForBuyingInventory[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS] -
                    Game.statsCashSpendForAdvertising[((Game.currentDay+Game.MAX_DAYS_FOR_STATS)-1)%Game.MAX_DAYS_FOR_STATS];

            Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);
            fillInfoBox(Game.globalInfoBox, Language.get(65802)+": $"+totalSum, 370, 3, false, true);

            // check for mission stats and print out if active
            if (Game.gameModeCampaign)
            {
                fillBoxWithMissionStats(Game.globalInfoBox, false, true, false, false);
            }
        }
        if (kind == Game.GLOBAL_INFO_MODE_GENERAL_STATS || kind == Game.GLOBAL_INFO_MODE_FINAL_STATS)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
            if (kind == Game.GLOBAL_INFO_MODE_GENERAL_STATS)
                fillInfoBox(Game.globalInfoBox,Language.get(65696), -1,0,true,false);
            else
                fillInfoBox(Game.globalInfoBox,Language.get(131072), -1,0,true,false);
            Game.globalInfoBox.addSpacer((byte) (scale * 4/2), standardSpacer);
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);

            fillInfoBox(Game.globalInfoBox,Language.get(65803)+": "+Game.reputation, 370, 0, false, true);

            fillInfoBox(Game.globalInfoBox,"\n"+Language.get(65762)+": "+Game.reputationComponent[Game.REPUTATION_BY_STUFF]+"/"+DesignGameData.areaData[Game.area][8], -1,0,false,false);
            fillInfoBox(Game.globalInfoBox,Language.get(65761)+": "+Game.reputationComponent[Game.REPUTATION_BY_CUSTOMER]+"/"+DesignGameData.areaData[Game.area][9], -1,0,false,false);
            fillInfoBox(Game.globalInfoBox,Language.get(65763)+": "+Game.reputationComponent[Game.REPUTATION_BY_TATTOO]+"/"+DesignGameData.areaData[Game.area][10], -1,0,false,false);
            fillInfoBox(Game.globalInfoBox,Language.get(111)+": "+Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING]+"/"+DesignGameData.areaData[Game.area][11], -1,0,false,false);

            String temp;
            // Integer percentage, for example 3 successes and 1 failure give 75 %; with no
            // attempts it shows 0 %.
            if (Game.conversationFail + Game.conversationSuccess > 0)
                temp = ""+(Game.conversationSuccess*100)/(Game.conversationFail+Game.conversationSuccess)+"%";
            else
                temp = "0%";
            fillInfoBox(Game.globalInfoBox,"\n"+Language.get(65767)+": "+ temp, -1,0,false,false);
            if (Game.tattoosFail + Game.tattoosSuccess > 0)
                temp = ""+(Game.tattoosSuccess*100)/(Game.tattoosFail+Game.tattoosSuccess)+"%";
            else
                temp = "0%";
            fillInfoBox(Game.globalInfoBox,Language.get(65768)+": "+ temp, -1,0,false,false);

            if (kind == Game.GLOBAL_INFO_MODE_GENERAL_STATS)
            {
                if (DesignGameData.areaData[Game.area][4] > 0)
                {
                    Game.globalInfoBox.addSpacer((byte) (scale * 8/2), largeSpacer);
                    fillInfoBox(Game.globalInfoBox,Language.get(65759)+": $"+DesignGameData.areaData[Game.area][4], -1, 0, false, false);

                }
                if (Game.gameModeCampaign) fillBoxWithMissionStats(Game.globalInfoBox, false, true, false, false);

            }
        }
        if (kind == Game.GLOBAL_INFO_MODE_ABBORT_CONVERSATION)
        {
            fillInfoBox(Game.globalInfoBox,Language.get(65548), -1,0,true,false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_ABBORT_TATTOOING)
        {
            fillInfoBox(Game.globalInfoBox,Language.get(65549), -1,0,true,false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_MISSION_FAILED)
        {
            fillInfoBox(Game.globalInfoBox,Language.get(131154), -1,0,true,false);

            // A different closing line depending on whether the day limit has been reached.
            if (Game.currentDay >= Game.missionLastDay)
            fillInfoBox(Game.globalInfoBox,"\n"+Language.get(131155), -1,0,false,false);
            else
            fillInfoBox(Game.globalInfoBox,"\n"+Language.get(65687), -1,0,false,false);
            fillInfoBox(Game.globalInfoBox,"\n"+Language.get(131158), -1,0,false,false);
        }

        if (kind == Game.GLOBAL_INFO_MODE_CHAR_CREATION)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(65648), -1, 0, true, false);
        }

        if (kind == Game.GLOBAL_INFO_MODE_TATTOO_RESEARCHED)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);

            fillInfoBox(Game.globalInfoBox,Language.get(65793)+"\n\n", DesignGameData.tattooList[Game.lastTattooResearched][2], 0, true, false);
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.tattooList[Game.lastTattooResearched][1]), -1, 0, false, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);

            fillInfoBox(Game.globalInfoBox,Language.get(125)+"\n\n", DesignGameData.tattooTechList[Game.lastTattooTechResearched][2], 0, true, false);
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.tattooTechList[Game.lastTattooTechResearched][1]), -1, 0, false, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_EMPLOYEE_NOT_CALLABLE)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);

            fillInfoBox(Game.globalInfoBox, Language.get(5), -1, 0, true, false);
        }
        if (kind == Game.GLOBAL_INFO_MODE_NOT_GOING_OUTSIDE)
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);
            fillInfoBox(Game.globalInfoBox, Language.get(65751+Util.random(5)), -1, 0, true, false);
        }



        // Catches every kind at or above the first tutorial kind.
        if (kind >= Game.GLOBAL_INFO_MODE_SHOW_TUTORIAL_01)
        {
            fillInfoBox(Game.globalInfoBox, Language.get(131165+(kind-Game.GLOBAL_INFO_MODE_SHOW_TUTORIAL_01)), -1, 0, true, false);
        }

    }

    /**
     * Appends the level's goals to smartbox, one line for each levelData goal column that is 0 or
     * more. useLanguageFont true shows progress as current/target, false only the target. The
     * pause box gets a plain centred header and other boxes an image-text header. If the pause box
     * overflows, it is refilled cleared with forcePauseMissionDisplay true, which leaves out the
     * remaining-days line.
     */
    public static void fillBoxWithMissionStats(Smartbox smartbox, boolean clearFirst, boolean useLanguageFont, boolean spacerBeforeVendingOfficeText, boolean forcePauseMissionDisplay)
    {
        if (smartbox != Game.pauseBox)
        {
            // Other boxes get a spacer first when the goals are appended to existing content.
            if (!clearFirst) Game.globalInfoBox.addSpacer((byte) (scale * 8/2), largeSpacer);
            fillInfoBox(smartbox,Language.get(131156)+":\n\n", 370, 5, clearFirst ,true);
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
        } else
        {
            setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_WHITE_CENTER);
            fillInfoBox(smartbox,Language.get(131156)+":\n\n", -1, 0, clearFirst ,false);
        }
        // if level has stats
        if (Game.area <= 6 && Game.level>=0 && Game.level<DesignGameData.areaData[Game.area][2])
        {
            String missionText = "";

            // Only areas up to 6 and levels below areaData[area][2] have goals. Columns: 0 money,
            // 1 reputation, 3 tattoos researched, 2 tattoos made, 5 T-shirts sold, 6 posters sold,
            // 4 player rooms, 8 employees, 9 and 10 employee conversations and tattoos, 7 buy-task
            // list, 11 day limit.
            if (DesignGameData.levelData[Game.area][Game.level][0] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(65550)+": "+Game.money+"/"+DesignGameData.levelData[Game.area][Game.level][0];
                }
                else missionText = Language.get(65550)+": "+DesignGameData.levelData[Game.area][Game.level][0];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][1] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(65760)+": "+Game.reputation+"/"+DesignGameData.levelData[Game.area][Game.level][1];
                }
                else missionText = Language.get(65760)+": "+DesignGameData.levelData[Game.area][Game.level][1];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][3] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131163)+": "+Game.tattoosResearched+"/"+DesignGameData.levelData[Game.area][Game.level][3];
                }
                else missionText = Language.get(131163)+": "+DesignGameData.levelData[Game.area][Game.level][3];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][2] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131162)+": "+Game.tattoosMade+"/"+DesignGameData.levelData[Game.area][Game.level][2];
                }
                else missionText = Language.get(131162)+": "+DesignGameData.levelData[Game.area][Game.level][2];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][5] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131164)+": "+Game.tshirtsSold+"/"+DesignGameData.levelData[Game.area][Game.level][5];
                }
                else missionText = Language.get(131164)+": "+DesignGameData.levelData[Game.area][Game.level][5];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][6] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131159)+": "+Game.postersSold+"/"+DesignGameData.levelData[Game.area][Game.level][6];
                }
                else missionText = Language.get(131159)+": "+DesignGameData.levelData[Game.area][Game.level][6];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][4] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131161)+": "+Game.playerRooms+"/"+DesignGameData.levelData[Game.area][Game.level][4];
                }
                else missionText = Language.get(131161)+": "+DesignGameData.levelData[Game.area][Game.level][4];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }

            if (DesignGameData.levelData[Game.area][Game.level][8] >= 0) // has goal
            {
                if (useLanguageFont)
                {
                    missionText = Language.get(131151)+": "+AIControl.numberOfEmployees(4)+"/"+DesignGameData.levelData[Game.area][Game.level][8];
                }
                else missionText = Language.get(131151)+": "+DesignGameData.levelData[Game.area][Game.level][8];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][9] >= 0 || DesignGameData.levelData[Game.area][Game.level][10] >= 0)
            {
                fillInfoBox(smartbox, Language.get(131152), -1, 0, false, false);

                if (DesignGameData.levelData[Game.area][Game.level][9] >= 0) // has goal
                {
                    if (useLanguageFont)
                    {
                        missionText = Language.get(131150)+": "+Game.employeeConversationsMade+"/"+DesignGameData.levelData[Game.area][Game.level][9];
                    }
                    else missionText = Language.get(131150)+": "+DesignGameData.levelData[Game.area][Game.level][9];
                    fillInfoBox(smartbox, missionText, -1, 0, false, false);
                }
                if (DesignGameData.levelData[Game.area][Game.level][10] >= 0) // has goal
                {
                    if (useLanguageFont)
                    {
                        missionText = Language.get(131153)+": "+Game.employeeTattoosMade+"/"+DesignGameData.levelData[Game.area][Game.level][10];
                    }
                    else missionText = Language.get(131153)+": "+DesignGameData.levelData[Game.area][Game.level][10];
                    fillInfoBox(smartbox, missionText, -1, 0, false, false);
                }
            }


            if (DesignGameData.levelData[Game.area][Game.level][7] >= 0) // has goal
            {
                // Buy tasks come in triples: [3i] object type or group, [3i+1] required count,
                // [3i+2] 0 for a single type or 1 for a group.
                int countGoals = DesignGameData.buyTasksList[Game.missionBuyStuffTask].length / 3;
                byte number = 0;
                fillInfoBox(smartbox, Language.get(131157), -1, 0, false, false);
                for (int i=0; i<countGoals; i++)
                {
                    if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i + 2] == 0) // individual task
                    {
                      missionText = Language.get(DesignGameData.objectTypeList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i]][15]);
                      missionText += ": ";
                      number = StaticObjects.objectCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i]];
                    }
                    if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i + 2] == 1) // group task
                    {
                        missionText = Language.get(65707+DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i]);
                        missionText += ": ";
                        number = StaticObjects.objectGroupCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i]];
                    }
                    if (useLanguageFont) missionText += number + "/" + DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i+1];
                    else missionText += DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i+1];
                    fillInfoBox(smartbox, missionText, -1, 0, false, false);
                }
            }

            if (smartbox != Game.pauseBox) setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            // Shows the days left, missionLastDay - currentDay, against the level's limit.
            if (!forcePauseMissionDisplay && DesignGameData.levelData[Game.area][Game.level][11] >= 0) // if last day has goal
            {
                if (useLanguageFont)
                {
                    missionText = "\n" + Language.get(131160)+": "+(Game.missionLastDay-Game.currentDay)+"/"+DesignGameData.levelData[Game.area][Game.level][11];
                }
                else missionText = "\n" + Language.get(131160)+": "+DesignGameData.levelData[Game.area][Game.level][11];
                fillInfoBox(smartbox, missionText, -1, 0, false, false);
            }
            if (spacerBeforeVendingOfficeText)
            {
                smartbox.addSpacer((byte) (scale * 4/2), standardSpacer);
                fillInfoBox(smartbox, Language.get(196608), -1, 0, false, false);
            }
            if (smartbox == Game.pauseBox && smartbox.getContentHeight() > smartbox.getHeight())
            {
                fillBoxWithMissionStats(smartbox, true, true, false, true);
            }
        }
    }

    /**
     * Adds text, an image or both to smartbox_ref in the current smartboxTextStyle, then fits the
     * box height. The style tables are rebuilt on each call because each entry stores this text's
     * width in the style's font plus scale * 16 / 2 padding. Only four styles have image-text
     * entries (white-left, gray-left, gray-center, red-left) and the rest stay all zero.
     * reconstructContent true adds one image-text set with imageCrop; otherwise non-empty text and
     * an image with imageid ≥ 0 are added separately.
     */
    public static void fillInfoBox(Smartbox smartbox_ref, String text, int imageid, int imageCrop, boolean clearFirst, boolean reconstructContent)
    {
        int[][] textStyles = new int[SMARTBOX_MAX_TEXTSTYLES][7];
        int[] imageStyle = new int[6];
        int[][] imageTextStyle = new int[SMARTBOX_MAX_TEXTSTYLES][9];

        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][0] = 20;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2; // text width
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][3] = 1;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][5] = 16777215;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_LEFT][6] = 8421631;

        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][0] = 17;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][2] = Game.globalInfoBoxStandardHeight; // text height
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][3] = 1;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][5] = 16777215;
        textStyles[SMARTBOX_TEXTSTYLE_WHITE_CENTER][6] = 8421631;

        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][0] = 20;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][3] = 2;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][5] = 16711680;
        textStyles[SMARTBOX_TEXTSTYLE_RED_LEFT][6] = 8388608;

        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][0] = 17;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][2] = Game.globalInfoBoxStandardHeight; // text height;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][3] = 2;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][5] = 16711680;
        textStyles[SMARTBOX_TEXTSTYLE_RED_CENTER][6] = 8388608;

        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][0] = 20;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][3] = 1;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][5] = 4668721;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_LEFT][6] = 8421631;

        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][0] = 17;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][2] = Game.globalInfoBoxStandardHeight; // text height;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][3] = 1;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][5] = 4668721;
        textStyles[SMARTBOX_TEXTSTYLE_GRAY_CENTER][6] = 8421631;

        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][0] = 20;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][1] = Gfx.getStringWidth(text, Gfx.getFont(2)) + scale * (2 + 14)/2;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][3] = 2;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][4] = 0;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][5] = 4668721;
        textStyles[SMARTBOX_TEXTSTYLE_CAPTION_LEFT][6] = 8421631;

        imageStyle[0] = 17;
        imageStyle[5] = 0;
        imageStyle[3] = 0;

        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][0] = 20;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][3] = 1;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][4] = 0;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][5] = 16777215;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][6] = 8421631;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][7] = 0;
        imageTextStyle[SMARTBOX_TEXTSTYLE_WHITE_LEFT][8] = scale * 2/2;


        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][0] = 20;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][3] = 1;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][4] = 0;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][5] = 4668721;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_LEFT][6] = 8421631;

        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][0] = 17;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][2] = Game.globalInfoBoxStandardHeight; // text height;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][3] = 1;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][4] = 0;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][5] = 4668721;
        imageTextStyle[SMARTBOX_TEXTSTYLE_GRAY_CENTER][6] = 8421631;

        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][0] = 20;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][1] = Gfx.getStringWidth(text,Gfx.getFont(1)) + scale * (2 + 14)/2;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][2] = Game.globalInfoBoxStandardHeight; // text height;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][3] = 2;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][4] = 0;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][5] = 16711680;
        imageTextStyle[SMARTBOX_TEXTSTYLE_RED_LEFT][6] = 8388608;

        // clearFirst reinitialises the box: other boxes start at the standard height, the pause
        // box at the canvas height less HG.adMobOffset(), a small margin and two font lines.
        if (clearFirst)
        {
            if (smartbox_ref != Game.pauseBox)
                smartbox_ref.initialize( smartbox_ref.getWidth(), Game.globalInfoBoxStandardHeight, smartbox_ref.getFlags());
            else
            {
                smartbox_ref.initialize( smartbox_ref.getWidth(), Gfx.canvasHeight - HG.adMobOffset()-scale * (10/2)-Gfx.getFontHeight(1)*2, smartbox_ref.getFlags());
            }
        }

        if (!reconstructContent)
        {
            if (text.length() > 0) smartbox_ref.addText(text, textStyles[smartboxTextStyle]);
            if (imageid >= 0)  smartbox_ref.addImage(imageid, imageStyle);
        }
        // for ImageTextSet:
        if (reconstructContent)
            smartbox_ref.addImageTextSet(text, (short) imageid, (short) imageCrop, imageTextStyle[smartboxTextStyle]);

        if (smartbox_ref != Game.pauseBox)
        {
            // fit box height to contents
            int contentHeight = smartbox_ref.getContentHeight();
            // The height becomes standard + min(content - standard, max - standard) and never
            // drops below standard. Standard 100, max 300 and content 350 give 300; content 80
            // gives 100. The pause box keeps its height.
            int maxHeight = Game.globalInfoBoxMaxHeight;
            Game.globalInfoBoxExtraHeight = 0;
            if (contentHeight > Game.globalInfoBoxStandardHeight)
            {
                Game.globalInfoBoxExtraHeight = contentHeight - Game.globalInfoBoxStandardHeight;
                if (Game.globalInfoBoxExtraHeight > maxHeight - Game.globalInfoBoxStandardHeight)
                    Game.globalInfoBoxExtraHeight = maxHeight - Game.globalInfoBoxStandardHeight;
            }
            smartbox_ref.setHeight( Game.globalInfoBoxExtraHeight + Game.globalInfoBoxStandardHeight );
        }
        // Every call scrolls back to the top.
        smartbox_ref.setScrollPosition(0,0);
    }


    /**
     * Copies the level's goals from levelData into Game's mission fields. A negative column means
     * no goal: the threshold falls to 0, or to -99999 for money, so checkOnMissionGoalSucceed
     * passes it for any non-negative count. Tattoos made, sold items and employee work restart at
     * 0 when their goal exists, while money, reputation, rooms and research are compared as
     * running totals. missionLastDay is currentDay + column 11, or 99999 days on.
     */
    public static void setMissionGoals()
    {
        if (DesignGameData.levelData[Game.area][Game.level][0] >= 0)
        {
            Game.missionMoney = DesignGameData.levelData[Game.area][Game.level][0];
        } else Game.missionMoney = -99999;

        if (DesignGameData.levelData[Game.area][Game.level][4] >= 0)
        {
            Game.missionNewRooms = DesignGameData.levelData[Game.area][Game.level][4];
        } else Game.missionNewRooms = 0;

        if (DesignGameData.levelData[Game.area][Game.level][3] >= 0)
        {
            Game.missionTattoosResearched = DesignGameData.levelData[Game.area][Game.level][3];
        } else Game.missionTattoosResearched = 0;

        if (DesignGameData.levelData[Game.area][Game.level][2] >= 0)
        {
            Game.missionTattoosMade = DesignGameData.levelData[Game.area][Game.level][2];
            Game.tattoosMade = 0;
        } else Game.missionTattoosMade = 0;

        if (DesignGameData.levelData[Game.area][Game.level][5] >= 0)
        {
            Game.missionTshirtsSold = DesignGameData.levelData[Game.area][Game.level][5];
            Game.tshirtsSold = 0;
        } else
        {
            Game.missionTshirtsSold = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][6] >= 0)
        {
            Game.missionPostersSold = DesignGameData.levelData[Game.area][Game.level][6];
            Game.postersSold = 0;
        } else Game.missionPostersSold = 0;

        if (DesignGameData.levelData[Game.area][Game.level][1] >= 0)
        {
            Game.missionReputation = DesignGameData.levelData[Game.area][Game.level][1];
        } else Game.missionReputation = 0;

        if (DesignGameData.levelData[Game.area][Game.level][7] >= 0)
        {
            Game.missionBuyStuffTask = DesignGameData.levelData[Game.area][Game.level][7];
        } else Game.missionBuyStuffTask = 0;

        if (DesignGameData.levelData[Game.area][Game.level][8] >= 0)
        {
            Game.missionEmployeesHired = DesignGameData.levelData[Game.area][Game.level][8];
        } else Game.missionEmployeesHired = 0;

        if (DesignGameData.levelData[Game.area][Game.level][9] >= 0)
        {
            Game.missionEmployeesConversations = DesignGameData.levelData[Game.area][Game.level][9];
            Game.employeeConversationsMade = 0;
        } else Game.missionEmployeesConversations = 0;

        if (DesignGameData.levelData[Game.area][Game.level][10] >= 0)
        {
            Game.missionEmployeesTattoos = DesignGameData.levelData[Game.area][Game.level][10];
            Game.employeeTattoosMade = 0;
        } else Game.missionEmployeesTattoos = 0;

        Game.missionCurrentDay = Game.currentDay;
        if (DesignGameData.levelData[Game.area][Game.level][11] >= 0)
        {
            Game.missionLastDay = Game.missionCurrentDay + DesignGameData.levelData[Game.area][Game.level][11];
        } else Game.missionLastDay = Game.missionCurrentDay + 99999;
    }

    /**
     * Sets per-level values: tattoo limits come from the current level in campaign mode and from
     * the area's last level in free mode; advertising price, effect and decay and the tattoo
     * selection thresholds come from the current level; patience is areaData[area][5] *
     * frameMultiplier / 2.
     */
    public static void setMissionValues()
    {
        if (Game.gameModeCampaign)
        {
            Tattoo.maxTattooAvailableInLevel = DesignGameData.levelData[Game.area][Game.level][16];
            Tattoo.maxTattooTechAvailableInLevel = DesignGameData.levelData[Game.area][Game.level][17];
        }
        if (Game.gameModeFree)
        {
            Game.freeGameMaxLevel = DesignGameData.areaData[Game.area][2] - 1;
            Tattoo.maxTattooAvailableInLevel = DesignGameData.levelData[Game.area][Game.freeGameMaxLevel][16];
            Tattoo.maxTattooTechAvailableInLevel = DesignGameData.levelData[Game.area][Game.freeGameMaxLevel][17];
        }
        Game.advertisingEffect = DesignGameData.levelData[Game.area][Game.level][14];
        Game.advertisingPrice = DesignGameData.levelData[Game.area][Game.level][13];
        Game.advertisingDecay = DesignGameData.levelData[Game.area][Game.level][15];

        Game.maxReputationForEasyTattooSelection = DesignGameData.levelData[Game.area][Game.level][18];
        Game.minReputationForOnlyHardTattooSelection = DesignGameData.levelData[Game.area][Game.level][19];

        Game.customerGeneralPatience = (DesignGameData.areaData[Game.area][5] * frameMultiplier)/2;

        Game.triggerDailyStats = false;
    }

    /**
     * True only when every goal is met. The day limit is not part of this test. A pending
     * winMissionCheat forces true and is used up.
     */
    public static boolean checkOnMissionGoalSucceed()
    {
        boolean levelDone = true;
        if (Game.money < Game.missionMoney) levelDone = false;
        if (Game.reputation < Game.missionReputation) levelDone = false;
        if (Game.playerRooms < Game.missionNewRooms) levelDone = false;
        if (Game.tattoosMade < Game.missionTattoosMade) levelDone = false;
        if (Game.tattoosResearched < Game.missionTattoosResearched) levelDone = false;
        if (Game.tshirtsSold < Game.missionTshirtsSold) levelDone = false;
        if (Game.postersSold < Game.missionPostersSold) levelDone = false;

        if (AIControl.numberOfEmployees(4) < Game.missionEmployeesHired)
        {
            levelDone = false;
        }
        if (Game.employeeConversationsMade < Game.missionEmployeesConversations)
        {
            levelDone = false;
        }
        if (Game.employeeTattoosMade < Game.missionEmployeesTattoos)
        {
            levelDone = false;
        }

        // check on buyTask goals:
        if (Game.missionBuyStuffTask >= 0) // must have goals
        {
            // Same triple layout as in fillBoxWithMissionStats; every listed count must be
            // reached.
            int countTasks = DesignGameData.buyTasksList[Game.missionBuyStuffTask].length / 3;

            for (int i=0; i<countTasks; i++)
            {
                if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i + 2] == 0) // individual task
                {
                    if (StaticObjects.objectCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i]] < DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i+1])
                        levelDone = false;
                }
                if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][3 * i + 2] == 1) // group task
                {
                    if (StaticObjects.objectGroupCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i]] < DesignGameData.buyTasksList[Game.missionBuyStuffTask][3*i+1])
                        levelDone = false;
                }
            }
        }
        if (Game.winMissionCheat)
        {
            levelDone = true;
            Game.winMissionCheat = false;
        }
        return levelDone;
    }

    /**
     * Takes the advertising price from Game.money alone, leaving pending money untouched, books it
     * into today's stats slot and applies its reputation at once. The customer spawn timer is
     * roughly halved, for example 40 becomes 21.
     */
    public static void enableAdvertising()
    {
        Game.money -= Game.advertisingPrice;
        Game.statsCashSpendForAdvertising[Game.currentDay % Game.MAX_DAYS_FOR_STATS] += Game.advertisingPrice;
        modifyReputation(Game.advertisingEffect, Game.REPUTATION_BY_ADVERTISING); // instant advertising effect

        Game.customerSpawnTimer = (Game.customerSpawnTimer/2) + 1;

        Sound.queueSound(22);
    }

    /**
     * True if any bit of trigger is set in the mask.
     */
    public static boolean isTutorialTriggerSet(int trigger)
    {
        return ((Game.tutorialTrigger & trigger) > 0);
    }

    public static void setTutorialTrigger(int trigger)
    {
        Game.tutorialTrigger |= trigger;
    }

    public static void resetTutorialTrigger()
    {
        Game.tutorialTrigger = 0;
    }

    /**
     * Places an object during level setup without charging for it. Reputation is computed before
     * StaticObjects.createObjectInList runs, with removeFirst true. Types with column 17 of 21 or
     * more are written with ignoreBlocks, which skips the placeable test and the neighbour ring.
     * All placeable marks are cleared afterwards.
     */
    public static void setDefaultObjectOnMap(int x, int y, int objectID, boolean flipped)
    {
        int reputationObject = GameData.getReputationForItem(objectID, true);

        if (flipped)
        {
            Game.placingObjectOrientation = 1;
        } else Game.placingObjectOrientation = 0; //normal mode

        //generate placeable objects on map:
        if (DesignGameData.objectTypeList[objectID][17] < 21)
        {
            GameData.markPlaceablesForObject(objectID, false);
            GameData.createObjectsOnMap(x, y, objectID, false);
        } else
        {
            GameData.markPlaceablesForObject(objectID, false);
            GameData.createObjectsOnMap(x, y, objectID, true);
        }
        StaticObjects.createObjectInList(objectID, x, y, Game.placingObjectOrientation,-1);
        GameData.modifyReputation(reputationObject, Game.REPUTATION_BY_STUFF);
        removeAllMapPlaceable();
    }

    /**
     * Handles the confirm action of the open info box by kind. Most kinds end by setting
     * globalInfoBoxDirection to 1; level target text and level done open the next box instead, and
     * mission failed closes at once and issues a load or start command.
     */
    public static void globalInfoBoxAccepted()
    {
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT)
        {
            initGlobalInfoBox(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS);
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS)
        {
            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_BUY_ROOM)
        {
            // Affordability is checked again at confirm time against money plus pending money, but
            // the price comes off Game.money alone.
            if (Game.money + Game.outstandingMoney >= Game.priceForSelection)
            {
                Game.playerRooms++;
                Game.money -= Game.priceForSelection;
                Game.statsCashSpendForBuyingInventory[Game.currentDay % Game.MAX_DAYS_FOR_STATS] += Game.priceForSelection;
                convertRoomToAvailable(Game.targetRoom);

            }
            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE)
        {
            AIControl.acceptHireEmployee(Game.isAskingForHire);
            Game.employeeDrawMode = false;
            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE)
        {
            AIControl.acceptFireEmployee(Game.selectedMovingObject);
            Game.employeeDrawMode = false;
            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_SELL_ITEM)
        {
            // The footprint is removed at pointingToStartX/Y and the reputation is computed with
            // removeFirst false, both before StaticObjects.removeSelectedObjectFromList runs. The
            // effect map is rebuilt after the list entry is gone.
            removeObjectFromMap(pointingToStartX, pointingToStartY, Game.interactionObjectKind, false);
            modifyReputation( -getReputationForItem(Game.interactionObjectKind, false), Game.REPUTATION_BY_STUFF);
            MovingObjects.updateWallTrackers();
            StaticObjects.removeSelectedObjectFromList();
            updateEffectionMap();

            Game.money += Game.priceForSelection;
            Game.statsCashMadeBySellingInventory[Game.currentDay % Game.MAX_DAYS_FOR_STATS] += Game.priceForSelection;

            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING)
        {
            if (Game.money + Game.outstandingMoney >= Game.advertisingPrice)
            {
                MovingObjects.goForUse(0);
            }
            Game.globalInfoBoxDirection = 1;
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ABBORT_CONVERSATION)
        {
            AIControl.finishFailedConversation(Conversation.servedCustomer, Conversation.servedAt, 100);
            Game.conversationMode = false;
            Game.researchListMode = false;
            Game.globalInfoBoxDirection = 1;
            HG.showAdmobView();
        }else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ABBORT_TATTOOING)
        {
            // Score passed on is flawless * 20 + correct * 10 - 100; for example 3 flawless and 2
            // correct give -20.
            int demoUsed = 100;
            AIControl.finishFailedTattoo(Tattoo.tattooCustomer, Game.playerActionUseObject,
                    (Tattoo.numberOfFlawless * 20) - demoUsed + (Tattoo.numberOfCorrect * 10));

            Game.tattooMode = false;
            Game.globalInfoBoxDirection = 1;
            HG.showAdmobView();
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_MISSION_FAILED)
        {
            // Closes the box without animation; after the first level the campaign auto-save slot
            // is loaded, otherwise the area starts again.
            Game.globalInfoBoxDirection = 0;
            Game.globalInfoBoxAnim = 0;
            Game.globalInfoMode = false;
            if (Game.level > 0) HG.handleCommand(Command.LOAD_GAME,SaveGame.SAVEGAME_SLOT_CAMPAIGN_AUTO);
            else HG.handleCommand(Command.START_GAME,Game.area);
        } else
        if (Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_DONE)
        {
            initGlobalInfoBox(Game.GLOBAL_INFO_MODE_FINAL_STATS);
        } else
        {
            Game.globalInfoBoxDirection = 1;
        }
    }

    /**
     * Confirms the current placement or move. Game.placingPossible is decided outside this method,
     * and this method only acts on it.
     */
    public static void performObjectPlacement()
    {
        if (Game.placingMode)
        {
            Game.justKeypressed = 4 * frameMultiplier;

            if (Game.placingPossible == true)
            {
                // Restores the snapshot, then marks again because createObjectsOnMap needs the
                // placeable bit at the origin. Money, stats and reputation change only on success,
                // and a refused placement stays in placing mode.
                leavePlacingMode();

                markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                createObjectsOnMap(Game.selectorFieldX, Game.selectorFieldY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.selectorFieldX, Game.selectorFieldY, Game.placingObjectOrientation,-1);
                Game.money -= ListControl.purchaseItemPrice;
                Game.statsCashSpendForBuyingInventory[Game.currentDay % Game.MAX_DAYS_FOR_STATS] += ListControl.purchaseItemPrice;

                GameData.modifyReputation(ListControl.purchaseItemReputation, Game.REPUTATION_BY_STUFF);
                removeAllMapPlaceable();
                updateEffectionMap();

                Sound.queueSound(8);

            } else
            {
                Device.vibrate(200);
                Sound.queueSound(7);
            }
        } else if (Game.movingMode)
        {
            // Moving mode is always left. A refused move puts the object back at its saved origin
            // and orientation.
            leaveMovingMode();

            Game.justKeypressed = 4 * frameMultiplier;
            if (Game.placingPossible == true)
            {
                markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                createObjectsOnMap(Game.selectorFieldX, Game.selectorFieldY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.selectorFieldX, Game.selectorFieldY, Game.placingObjectOrientation,-1);
                Sound.queueSound(8);
            } else // place it back
            {
                Game.placingObjectOrientation = Game.moveObjectFormerOrientation;
                markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                createObjectsOnMap(Game.moveObjectFormerX, Game.moveObjectFormerY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.moveObjectFormerX, Game.moveObjectFormerY, Game.moveObjectFormerOrientation,-1);
                Device.vibrate(200);
                Sound.queueSound(7);
            }

            removeAllMapPlaceable();
            updateEffectionMap();
        }
    }

    /**
     * Maps value onto min1..max1: min1 up to cap_lower, max1 from cap_upper on, and between them
     * min1 + (value - cap_lower) * (max1 - min1 + 1) / (cap_upper - cap_lower). Range 10..20 onto
     * 0..9 with value 15 gives 5 * 10 / 10 = 5, and value 19 already gives 9.
     */
    public static int getCappedScaledValue(int value, int cap_lower, int min1, int cap_upper, int max1)
    {
        if (value > cap_lower)
        {
            if (value >= cap_upper )
            {
                min1 = max1;
            } else
            {
                min1 += (value - cap_lower)*(max1 - min1 + 1)/(cap_upper - cap_lower);
            }
        }
        return min1;
    }
}
