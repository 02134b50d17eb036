/*
 * Saves and restores the game's global state in numbered record stores through Util, each written
 * as a raw DataOutputStream sequence with no field tags, so every writer and its reader must keep
 * the same order, types and counts. Store 1 holds highscores, store 2 a status record with a
 * bitmask of saved slots plus areasPlayed, and each slot owns five consecutive stores from 3 +
 * 5*slot: the main state, then people, customers, employees and static objects. writeSavegame sets
 * the slot's bit and rewrites the status record once all five stores are flushed. reconstructMap
 * rebuilds map placement from the room status and object list that loadSavegame restores.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SaveGame
{
	public static int loadGame;

	public static final int RS_GAME_DATA = 0;
	public static final int RS_HIGHSCORE = 1;
	public static final int RS_AVAILABLE = 2;
	public static final int RS_SAVEGAME = 3;
	/**
	 * Number of stores per save slot, used as the stride between slots; with RS_SAVEGAME at 3,
	 * slot 0 spans stores 3 to 7, slot 1 stores 8 to 12 and slot 2 stores 13 to 17, so no slot
	 * overlaps stores 0 to 2.
	 */
	public static final int RS_MAX_PACKS = 5;
	// offsets of the additional record stores of a slot, relative to RS_SAVEGAME
	public static final int RS_PEOPLE = 1;
	public static final int RS_CUSTOMERS = RS_PEOPLE +1;
	public static final int RS_EMPLOYEES = RS_CUSTOMERS +1;
	public static final int RS_STATIC_OBJECTS = RS_EMPLOYEES +1;
	/**
	 * Bits of saveGameStatus; each equals 1 << slot for the matching SAVEGAME_SLOT_ value, which
	 * is the bit writeSavegame sets, e.g. slot 2 gives 4, the CAMPAIGN_AUTO bit.
	 */
	public static final int SAVEGAME_AVAILABLE_FREE_MODE		= (1 << 0);
	public static final int SAVEGAME_AVAILABLE_CAMPAIGN		= (1 << 1);
	public static final int SAVEGAME_AVAILABLE_CAMPAIGN_AUTO	= (1 << 2);
	public static final int SAVEGAME_SLOT_FREE_MODE = 0;
	public static final int SAVEGAME_SLOT_CAMPAIGN = 1;
	public static final int SAVEGAME_SLOT_CAMPAIGN_AUTO = 2;
	public static final int SAVEGAME_SLOT_MAX_SLOTS = 3;
	public static int outstandingSlot;
	public static boolean doSaving;
	public static boolean needLoading;
	public static boolean showLoadingProcess;
	/**
	 * Bitmask of slots with a completed save, persisted together with areasPlayed by
	 * writeAvailable and restored by loadAvailable.
	 */
	public static int saveGameStatus;
	public static int areasPlayed;

	/**
	 * Resets map state for a restored game: rooms holding the ROOM_STYLE_PLAYER_POSESS style are
	 * turned back into available rooms, the whole map is marked placeable, each static object that
	 * passes the check below is placed again at its stored position, then the placeable marks are
	 * cleared and the effect map recomputed.
	 */
	public static void reconstructMap()
	{
		// Only the 12 rooms stored in GameData.roomStatus are checked; any with ROOM_STYLE_PLAYER_POSESS are
		// converted back to available.
		for(int room = 0; room < GameData.MAX_ROOMS; ++room)
		{
			if (GameData.hasRoomStyle (room, GameData.ROOM_STYLE_PLAYER_POSESS))
			{
				GameData.convertRoomToAvailable(room);
			}
		}

		// Every cell is marked placeable before the objects are re-placed, and
		// removeAllMapPlaceable clears these marks again once placement is done.
		for(int x = 0; x < GameData.mapWidth; ++x)
		{
			for(int y = 0; y < GameData.mapHeight; ++y)
			{
				GameData.setMapPlaceable(x, y);
			}
		}

    	byte staticObj_id, objX, objY;

    	// objectList is indexed [attribute][object] for 100 objects. Only entries with a kind above
    	// 0 and STATIC_OBJECT_LINKED_VIRTUAL equal to -1 are placed again.
    	for (int staO = 0; staO < StaticObjects.MAX_OBJECTS ; staO++)
    	{
    		// The kind is held in a byte, matching the byte-wide storage writeSavegame uses for
    		// objectList; entries whose kind is 0 or below are skipped.
    		staticObj_id = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][staO];

    		if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_LINKED_VIRTUAL][staO] == -1 &&
    	        staticObj_id > 0 )
    		{
    			objX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][staO];
    			objY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][staO];

    			// The orientation reaches createObjectsOnMap through a static field, so it must be
    			// set before each call. It is bit 0 of STATIC_OBJECT_FLAG.
    			Game.placingObjectOrientation = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][staO] & StaticObjects.FLAG_INVERTED;

        		GameData.createObjectsOnMap (
        									 objX,
        									 objY,
        									 staticObj_id,
        									 false);
    		}
    	}

    	GameData.removeAllMapPlaceable();
    	// Runs after all objects have been placed, so it works on the final layout.
    	GameData.updateEffectionMap();
	}

	/**
	 * Writes the campaign highscore as one int followed by Game.maxArea free-mode ints, the exact
	 * layout loadHighscore reads back. Returns true only when the flush completes; any Throwable
	 * goes to HG.handleError and false is returned.
	 */
	public static boolean writeHighscore()
	{
		boolean ret = false;
		
		try
		{
			DataOutputStream dout = Util.writeRecordStore( RS_HIGHSCORE );

			dout.writeInt(Game.highscoreCampaign);
			
			for (int i=0; i<Game.maxArea; i++) {
				dout.writeInt(Game.highscoreFree[i]);
			}

			Util.flushRecordStore();
			ret = true;
		}
		catch(Throwable t)
		{
			HG.handleError( t, "writeGhostrace()" );
		}

		return ret;
	}

	/**
	 * Returns false when the store is absent, leaving the highscore fields unchanged, or when a
	 * read fails, in which case the values read before the failure keep their new values.
	 * Game.maxArea must match the count in effect when the record was written, since the record
	 * carries no length.
	 */
	public static boolean loadHighscore()
	{
		boolean ret = true;

		if (Util.doesRecordStoreExist (RS_HIGHSCORE))
		{
			try
			{
				DataInputStream din = Util.readRecordStore (RS_HIGHSCORE);

				Game.highscoreCampaign = din.readInt();
				
				for (int i=0; i<Game.maxArea; i++) {
					Game.highscoreFree[i] = din.readInt();
				}			
			}
			catch (Throwable t)
			{
				HG.handleError( t, "failed reading highscore" );
				ret = false;
			}
		} else
			ret = false;
		
		return ret;
	}


	/**
	 * Stores saveGameStatus then areasPlayed as two ints; loadAvailable reads them in the same
	 * order.
	 */
	public static boolean writeAvailable()
	{
		boolean ret = false;
		
		try
		{
			DataOutputStream dout = Util.writeRecordStore( RS_AVAILABLE );

			dout.writeInt(saveGameStatus);
			dout.writeInt(areasPlayed);

			Util.flushRecordStore();
			ret = true;
		}
		catch(Throwable t)
		{
			HG.handleError( t, "writeGhostrace()" );
		}

		return ret;
	}


	/**
	 * Returns false without touching saveGameStatus or areasPlayed when the store does not exist.
	 */
	public static boolean loadAvailable()
	{
		boolean ret = false;
		
		if (Util.doesRecordStoreExist (RS_AVAILABLE))
		{
			try
			{
				DataInputStream din = Util.readRecordStore (RS_AVAILABLE);

				saveGameStatus = din.readInt ();
				areasPlayed = din.readInt ();

				ret = true;
			}
			catch (Throwable t)
			{
				HG.handleError( t, "failed reading available" );
				ret = false;
			}
		}
		
		return ret;
	}


	/**
	 * Writes the slot's five stores in order, flushing each before opening the next. Ints are used
	 * for scalar fields and most arrays, bytes for employeeList, object counts, room status and
	 * the object list, and shorts for people, customers and employees; writeByte and writeShort
	 * keep only the low 8 or 16 bits, so a value of 200 stored as a byte reads back as -56.
	 * Returns false if any step throws.
	 */
	public static boolean writeSavegame (int slot)
	{
		boolean ret = false;
		// Main store of the slot: for slot 1 this is 5*1+3 = 8, and stores 9 to 12 then take
		// people, customers, employees and static objects.
		int rs = RS_MAX_PACKS*slot+RS_SAVEGAME;

		try
		{
			DataOutputStream dout = Util.writeRecordStore( rs );
			
			dout.writeInt(Game.cameraX);
			dout.writeInt(Game.cameraY);
			dout.writeInt(Game.centerX);
			dout.writeInt(Game.centerY);

			dout.writeInt(Game.selectorX);
			dout.writeInt(Game.selectorY);
			dout.writeInt(Game.gotoCameraX);
			dout.writeInt(Game.gotoCameraY);

			dout.writeInt(Game.interactionObject);
			dout.writeInt(Game.interactionObjectKind);
			dout.writeInt(Game.playerAction);
			dout.writeInt(Game.playerActionUseObject);
			dout.writeInt(Game.playerActionUseObjectKind);
			dout.writeInt(Game.playerActionUseObjectFunc);
			dout.writeInt(Game.playerAttribute);
			dout.writeInt(Game.gameTimer);
			dout.writeInt(Game.level);
			dout.writeInt(Game.area);
			dout.writeInt(Game.appearance);

			dout.writeInt(Game.money);
			dout.writeInt(Game.moneyWarning);
			dout.writeInt(Game.outstandingMoney);

			dout.writeInt(Game.currentDay);
			dout.writeInt(Game.totalDays); 
			dout.writeInt(Game.lastDay);
			dout.writeInt(Game.currentDayCounter);
			dout.writeInt(Game.customerSpawnTimer);
			dout.writeInt(Game.employeeSpawnTimer);
			dout.writeInt(Game.playerRooms);
		
			dout.writeInt(Game.tattoosMade);
			dout.writeInt(Game.tattoosMadeTotal);
			dout.writeInt(Game.tattoosMadeToday);
			dout.writeInt(Game.tattoosFail);
			dout.writeInt(Game.tattoosSuccess);
			dout.writeInt(Game.conversationFail);
			dout.writeInt(Game.conversationSuccess);
			dout.writeInt(Game.tattoosResearched);
			dout.writeInt(Game.tattooTechsResearched);
			dout.writeInt(Game.postersSold);
			dout.writeInt(Game.postersSoldTotal);
			dout.writeInt(Game.postersSoldToday);
			dout.writeInt(Game.tshirtsSold);
			dout.writeInt(Game.tshirtsSoldTotal);
			dout.writeInt(Game.tshirtsSoldToday);
			dout.writeInt(Game.employeeConversationsMade);
			dout.writeInt(Game.employeeTattoosMade);

			dout.writeInt(Game.missionMoney);
			dout.writeInt(Game.missionLastDay);
			dout.writeInt(Game.missionCurrentDay);
			dout.writeInt(Game.missionReputation);

			dout.writeInt(Game.missionNewRooms);
			dout.writeInt(Game.missionTattoosMade);
			dout.writeInt(Game.missionTattoosResearched);
			dout.writeInt(Game.missionPostersSold);
			dout.writeInt(Game.missionTshirtsSold);
			dout.writeInt(Game.missionBuyStuffTask);
			dout.writeInt(Game.missionEmployeesHired);
			dout.writeInt(Game.missionEmployeesConversations);
			dout.writeInt(Game.missionEmployeesTattoos);

			dout.writeInt(Game.reputation);
			dout.writeInt(Game.isAskingForHire);
			dout.writeInt(Game.tutorialTrigger);
			dout.writeInt(Game.backgroundMusicTrack);
			// These entity counts live in the main record while the rows they describe go to
			// separate stores, so a load whose sub-store is missing restores the counts without
			// their rows.
			dout.writeInt(MovingObjects.ammountOfPeople);
			dout.writeInt(AIControl.ammountOfCustomers);
			dout.writeInt(AIControl.ammountOfEmployees);
			dout.writeInt(StaticObjects.objectListCounter);
			
			// The loop bounds 4, 7, 5 and 23 are fixed, and loadSavegame uses the same bounds;
			// changing one side alone shifts every value read after it.
			for(int rep = 0; rep < 4; ++rep)
			{
				dout.writeInt(Game.reputationComponent[rep]);
			}

			for(int area = 0; area < 7; ++area)
			{
				dout.writeInt(Game.statsCashMadeByTattoos[area]);
				dout.writeInt(Game.statsCashMadeBySellingInventory[area]);
				dout.writeInt(Game.statsCashMadeByOthers[area]);
				dout.writeInt(Game.statsCashSpendForRent[area]);
				dout.writeInt(Game.statsCashSpendForEmployees[area]);
				dout.writeInt(Game.statsCashSpendForBuyingInventory[area]);
				dout.writeInt(Game.statsCashSpendForAdvertising[area]);
				dout.writeInt(Game.statsReputationMade[area]);
			}

			for(int l = 0; l < 5; ++l)
			{
				dout.writeInt(Game.warez[l]);
			}

			// Lengths here come from the current arrays, so a record reads back correctly only
			// while these lengths equal those in effect when it was written.
			for(int l = 0; l < Game.employeeList.length; ++l )
			{
				dout.writeByte(Game.employeeList[ l ] );
			}

			for(int l = 0; l < DesignGameData.objectTypeList.length; ++l )
			{
				dout.writeByte(StaticObjects.objectCountList[ l ] );
			}

			for(int l = 0; l < 23; ++l )
			{
				dout.writeByte(StaticObjects.objectFunctionCountList[ l ]);
				dout.writeByte(StaticObjects.objectGroupCountList[ l ]);
			}

			for(int l = 0; l < DesignGameData.tattooList.length; ++l )
			{
				dout.writeInt(Tattoo.tattooAvailable[ l ] );
			}

			for(int l = 0; l < DesignGameData.tattooTechList.length; ++l )
			{
				dout.writeInt(Tattoo.tattooTechAvailable[ l ] );
			}
			
			for(int l = 0; l < GameData.MAX_ROOMS; ++l )
			{
				dout.writeByte(GameData.roomStatus[ l ]);
			}

			Util.flushRecordStore();

			//******************************************
			//* Write people data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_PEOPLE;
			// Each per-entity store is a fixed grid of MAX rows by MAX_PROPS shorts written row by
			// row with no count prefix; loadSavegame fills the whole grid back regardless of how
			// many rows are in use.
			dout = Util.writeRecordStore( rs );

			for(int l = 0; l < MovingObjects.MAX_PEOPLE; ++l )
			{
				for(int l2 = 0; l2 < MovingObjects.PEOPLE_MAX_PROPS; ++l2 )
				{
					dout.writeShort(MovingObjects.people[ l ][ l2 ]);
				}
			}

			Util.flushRecordStore();

			//******************************************
			//* Write customer data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_CUSTOMERS;
			dout = Util.writeRecordStore( rs );

			for(int l = 0; l < MovingObjects.MAX_CUSTOMERS; ++l )
			{
				for(int l2 = 0; l2 < AIControl.CUSTOMER_MAX_PROPS; ++l2 )
				{
					dout.writeShort(AIControl.customers[ l ][ l2 ]);
				}
			}

			Util.flushRecordStore();


			//******************************************
			//* Write employees data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_EMPLOYEES;
			dout = Util.writeRecordStore( rs );

			for(int l = 0; l < MovingObjects.MAX_EMPLOYEES; ++l )
			{
				for(int l2 = 0; l2 < AIControl.EMPLOYEE_MAX_PROPS; ++l2 )
				{
					dout.writeShort(AIControl.employees[ l ][ l2 ]);
				}
			}

			Util.flushRecordStore();

			//******************************************
			//* Write Static Objects data
			rs = RS_MAX_PACKS * slot + RS_SAVEGAME + RS_STATIC_OBJECTS;
			dout = Util.writeRecordStore(rs);
			
			for(int l = 0; l < StaticObjects.MAX_OBJECTS; ++l )
			{
				for(int l2 = 0; l2 < StaticObjects.STATIC_OBJECT_MAX_PROPS; ++l2 )
				{
					// objectList is indexed [property][object] but written object by object, all
					// properties of object 0 first; loadSavegame reads it back in the same order.
					dout.writeByte(StaticObjects.objectList[ l2 ][ l ]);
				}
			}

			Util.flushRecordStore();

			ret = true;
		}
		catch(Throwable t)
		{
			HG.handleError( t, "writeSavegame()" );
		}

		// The slot bit is set only after all five stores were flushed; a failure partway can leave
		// some stores already overwritten while saveGameStatus keeps its old value. For slot 1 the
		// bit is 1 << 1 = 2. The result of writeAvailable is not checked.
		if (ret)
		{
			saveGameStatus |= (1 << slot);
			writeAvailable();
		}

		return ret;
	}


	/**
	 * Returns true without changing any state when the slot's main store does not exist. Otherwise
	 * reads the main store, then each of the four per-entity stores independently: a missing
	 * sub-store is skipped and its arrays keep their current contents, and a failing one only
	 * clears the result. A failure in the main store leaves ret false, and later successful
	 * sub-store reads do not set it back.
	 */
	public static boolean loadSavegame(int slot)
	{
		boolean ret = false;		
		int rs = RS_MAX_PACKS*slot+RS_SAVEGAME;

		if (Util.doesRecordStoreExist (rs))
		{
			try
			{
				DataInputStream din = Util.readRecordStore(rs);
				
				Game.cameraX = din.readInt(); 
				Game.cameraY = din.readInt(); 
				Game.centerX = din.readInt(); 
				Game.centerY = din.readInt(); 

				Game.selectorX = din.readInt(); 
				Game.selectorY = din.readInt(); 
				Game.gotoCameraX = din.readInt(); 
				Game.gotoCameraY = din.readInt(); 

				Game.interactionObject = din.readInt(); 
				Game.interactionObjectKind = din.readInt();
				Game.playerAction = din.readInt();
				Game.playerActionUseObject = din.readInt();
				Game.playerActionUseObjectKind = din.readInt();
				Game.playerActionUseObjectFunc = din.readInt();
				Game.playerAttribute = din.readInt();
				Game.gameTimer = din.readInt();
				Game.level = din.readInt();
				Game.area = din.readInt();
				Game.appearance = din.readInt();

				Game.money = din.readInt();
				Game.moneyWarning = din.readInt(); 
				Game.outstandingMoney = din.readInt();

				Game.currentDay = din.readInt(); 
				Game.totalDays = din.readInt(); 
				Game.lastDay = din.readInt(); 
				Game.currentDayCounter = din.readInt(); 
				Game.customerSpawnTimer = din.readInt(); 
				Game.employeeSpawnTimer = din.readInt();
				Game.playerRooms = din.readInt(); 

				Game.tattoosMade = din.readInt();
				Game.tattoosMadeTotal = din.readInt();
				Game.tattoosMadeToday = din.readInt();

				Game.tattoosFail = din.readInt();
				Game.tattoosSuccess = din.readInt();
				Game.conversationFail = din.readInt();
				Game.conversationSuccess = din.readInt();
				Game.tattoosResearched = din.readInt();
				Game.tattooTechsResearched = din.readInt();
				Game.postersSold = din.readInt(); 
				Game.postersSoldTotal = din.readInt(); 
				Game.postersSoldToday = din.readInt(); 
				Game.tshirtsSold = din.readInt(); 
				Game.tshirtsSoldTotal = din.readInt();
				Game.tshirtsSoldToday = din.readInt();
				Game.employeeConversationsMade = din.readInt();
				Game.employeeTattoosMade = din.readInt();

				Game.missionMoney = din.readInt();
				Game.missionLastDay = din.readInt();
				Game.missionCurrentDay = din.readInt();
				Game.missionReputation = din.readInt();

				Game.missionNewRooms = din.readInt();
				Game.missionTattoosMade = din.readInt();
				Game.missionTattoosResearched = din.readInt();
				Game.missionPostersSold = din.readInt();
				Game.missionTshirtsSold = din.readInt();
				Game.missionBuyStuffTask = din.readInt();
				Game.missionEmployeesHired = din.readInt();
				Game.missionEmployeesConversations = din.readInt();
				Game.missionEmployeesTattoos = din.readInt();

				Game.reputation = din.readInt();
				Game.isAskingForHire = din.readInt();
				Game.tutorialTrigger = din.readInt();
				Game.backgroundMusicTrack = din.readInt();
				MovingObjects.ammountOfPeople = din.readInt(); 
				AIControl.ammountOfCustomers = din.readInt(); 
				AIControl.ammountOfEmployees = din.readInt(); 
				StaticObjects.objectListCounter = din.readInt(); 
				
				for(int rep = 0; rep < 4; ++rep)
				{
					Game.reputationComponent[rep] = din.readInt();
				}

				for(int area = 0; area < 7; ++area)
				{
					Game.statsCashMadeByTattoos[area] = din.readInt();
					Game.statsCashMadeBySellingInventory[area] = din.readInt();
					Game.statsCashMadeByOthers[area] = din.readInt();
					Game.statsCashSpendForRent[area] = din.readInt();
					Game.statsCashSpendForEmployees[area] = din.readInt();
					Game.statsCashSpendForBuyingInventory[area] = din.readInt();
					Game.statsCashSpendForAdvertising[area] = din.readInt();
					Game.statsReputationMade[area] = din.readInt();
				}

				for(int l = 0; l < 5; ++l)
				{
					Game.warez[l] = din.readInt();
				}

				for(int l = 0; l < Game.employeeList.length; ++l )
				{
					Game.employeeList[ l ] = din.readByte();
				}

				for(int l = 0; l < DesignGameData.objectTypeList.length; ++l )
				{
					StaticObjects.objectCountList[ l ] = din.readByte();
				}
				
				for(int l = 0; l < 23; ++l )
				{
					StaticObjects.objectFunctionCountList[ l ] = din.readByte();
					StaticObjects.objectGroupCountList[ l ] = din.readByte();
				}

				for(int l = 0; l < DesignGameData.tattooList.length; ++l )
				{
					Tattoo.tattooAvailable[ l ] = din.readInt();
				}

				for(int l = 0; l < DesignGameData.tattooTechList.length; ++l )
				{
					Tattoo.tattooTechAvailable[ l ] = din.readInt();
				}

				for(int l = 0; l < GameData.MAX_ROOMS; ++l )
				{
					GameData.roomStatus[ l ] = din.readByte();
				}

				ret = true;
			}
			catch(Throwable t)
			{
				// Fields read before the failure keep their new values, and the per-entity stores
				// below are still attempted.
				HG.handleError(t, "savegame(" + slot + ")#read from RS");
			}
			
			//******************************************
			//* Read People data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_PEOPLE;
			if (Util.doesRecordStoreExist (rs))
			{
				try
				{
					DataInputStream din = Util.readRecordStore (rs);
					for( int l = 0; l < MovingObjects.MAX_PEOPLE; ++l )
					{
						for( int l2 = 0; l2 < MovingObjects.PEOPLE_MAX_PROPS; ++l2 )
						{
							MovingObjects.people[ l ][ l2 ] = din.readShort();
						}
					}
				}
				catch( Throwable t )
				{
					HG.handleError( t, "savegame(" + slot + ")#read from RS" );
					ret = false;
				}
			}

			//******************************************
			//* Read Customer data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_CUSTOMERS;
			if (Util.doesRecordStoreExist (rs))
			{
				try
				{
					DataInputStream din = Util.readRecordStore (rs);

					for( int l = 0; l < MovingObjects.MAX_CUSTOMERS; ++l )
					{
						for( int l2 = 0; l2 < AIControl.CUSTOMER_MAX_PROPS; ++l2 )
						{
							AIControl.customers[ l ][ l2 ] = din.readShort(); 
						}
					}
				}
				catch(Throwable t)
				{
					HG.handleError( t, "savegame(" + slot + ")#read from RS" );
					ret = false;
				}
			}

			//******************************************
			//* Read Employee data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_EMPLOYEES;
			if (Util.doesRecordStoreExist (rs))
			{
				try
				{
					DataInputStream din = Util.readRecordStore (rs);

					for( int l = 0; l < MovingObjects.MAX_EMPLOYEES; ++l )
					{
						for( int l2 = 0; l2 < AIControl.EMPLOYEE_MAX_PROPS; ++l2 )
						{
							AIControl.employees[ l ][ l2 ] = din.readShort(); 
						}
					}
				}
				catch( Throwable t )
				{
					HG.handleError( t, "savegame(" + slot + ")#read from RS" );
					ret = false;
				}
			}

			//****************************************
			//* Read Static Objects data
			rs = RS_MAX_PACKS*slot+RS_SAVEGAME+RS_STATIC_OBJECTS;
			if (Util.doesRecordStoreExist (rs))
			{
				try
				{
					DataInputStream din = Util.readRecordStore(rs);
					for(int l = 0; l < StaticObjects.MAX_OBJECTS; ++l )
					{
						for( int l2 = 0; l2 < StaticObjects.STATIC_OBJECT_MAX_PROPS; ++l2 )
						{
							// Mirrors the write order: all properties of one object, then the
							// next.
							StaticObjects.objectList[ l2 ][ l ] = din.readByte();
						}
					}
				}
				catch(Throwable t)
				{
					HG.handleError( t, "savegame(" + slot + ")#read from RS" );
					ret = false;
				}
			}
		}
		else
		{
			// no savegame stored for this slot
			ret = true;
		}

		// Also reached when the slot had no savegame, since ret is true in that case too.
		if (ret)
		{
			Game.missionStatsSet = true;
		}

		return ret;
	}

	/**
	 * Only resets the in-memory values; writeHighscore is needed to persist them.
	 */
	public static void resetHighscore()
	{
		Game.highscoreCampaign = -1;

		for (int i=0; i<Game.maxArea; i++)
			Game.highscoreFree[i] = 0;
	}
}
