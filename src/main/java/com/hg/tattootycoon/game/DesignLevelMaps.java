package com.hg.tattootycoon.game;

public class DesignLevelMaps {
	
	/**
	 * Builds the rooms and room connections of one level and, only when saved is false, places its
	 * default furniture and the player start.
	 */
	public static void create(int level, boolean saved) {
		// Each level has its own independent block, so a level outside 0 to 6 builds nothing.
		// Rooms and connections are rebuilt on every call, whatever saved is.
		if( level == 0 ){
			// people Room
			GameData.createRoom( 0, 10, 15, 14, 12, 1, 1, true, true, true, true, -1 ); // main shop (furnishings dont matter)
			GameData.createRoom( 1, 0, 0, 10, 10, 97, 100, false, false, true, false, -1 ); // wall picture
			GameData.createRoom( 2, 0, 10, 10, 17, 65, 100, false, false, true, false, -1 ); // shaped main shop (furnishings dont matter)
			GameData.createRoom( 3, 10, 0, 14, 10, 81, 100, false, false, true, false, -1 ); // room above main shop
			GameData.createRoom( 4, 10, 10, 14, 5, 67, 100, false, false, true, false, -1 ); // shaped room left from counter
			
			// Connections name rooms by the first argument of createRoom, so renumbering a room
			// means updating every connection that names it. In this level only rooms 0 and 2 are
			// joined.
			GameData.createRoomConnection( 0, 2 );
			
			// Furniture and the player start are placed only when saved is false; with saved true
			// this level gets rooms and connections only.
			if(!saved){
				// counter
				GameData.setDefaultObjectOnMap( 14, 17, 13, true );
				
				// first chair
				GameData.setDefaultObjectOnMap( 18, 20, 26, false );
				
				// wall furniture
				GameData.setDefaultObjectOnMap( 12, 19, 16, true ); // weapon shelve
				GameData.setDefaultObjectOnMap( 15, 15, 33, true ); // shower display
				GameData.setDefaultObjectOnMap( 12, 23, 17, false ); // reception
				
				// partial screens
				GameData.setDefaultObjectOnMap( 15, 12, 42, false );
				GameData.setDefaultObjectOnMap( 18, 13, 42, false );
				GameData.setDefaultObjectOnMap( 21, 12, 42, true );
				GameData.setDefaultObjectOnMap( 0, 8, 43, false );
				
				// player start
				MovingObjects.createPlayer( 16, 20, Game.appearance );
			}
		}
		
		// Rooms 1, 2 and 3 are each joined only to room 0, so every path between them passes
		// through room 0.
		if ( level == 1 ) {
			// stardia
			GameData.createRoom( 0, 10, 0, 10, 10, 1, 2, true, true, true, true, -1 ); // main shop (furnishings dont matter)
			GameData.createRoom( 1, 20, 0, 10, 10, 2, 1, true, true, true, true, -1 ); // stripping room
			GameData.createRoom( 2, 10, 10, 10, 10, 3, 1, true, true, true, true, -1 ); // seat room
			// gallery in front of stardia
			GameData.createRoom( 3, 0, 0, 10, 25, 65, 100, false, false, true, false, -1 ); // shaped wall picture 
			GameData.createRoom( 4, 10, 20, 10, 5, 66, 100, true, false, true, false, -1 ); // lower left gallery
			GameData.createRoom( 5, 20, 10, 10, 10, 67, 100, true, true, true, false, -1 ); // upper right gallery
			// Rooms 5 and 6 cover the same rectangle and differ only in the first flag, so moving
			// or resizing one means changing the other as well.
			GameData.createRoom( 6, 20, 10, 10, 10, 67, 100, false, false, true, false, -1 ); // upper right gallery
			GameData.createRoom( 7, 20, 20, 10, 5, 66, 100, false, false, true, false, -1 ); // lower right gallery
			
			GameData.createRoomConnection( 0, 1 );
			GameData.createRoomConnection( 0, 2 );
			GameData.createRoomConnection( 0, 3 );
			
			if(!saved){
				// counter
				GameData.setDefaultObjectOnMap( 14, 17, 13, false );
				
				// wall furniture
				GameData.setDefaultObjectOnMap( 24, 17, 41, false ); // shower In
				GameData.setDefaultObjectOnMap( 25, 13, 41, false ); // shower out
				GameData.setDefaultObjectOnMap( 27, 17, 41, true );
				GameData.setDefaultObjectOnMap( 9, 21, 43, true );
				
				// first chair
				GameData.setDefaultObjectOnMap( 15, 3, 26, false );
				
				// tattoo table
				GameData.setDefaultObjectOnMap( 12, 7, 9, false );
				
				// player start
				MovingObjects.createPlayer( 12, 4, Game.appearance );
			}
		}
		
		if ( level == 2 ) {
			// seat room
			// lounge and work room, stripping room
			GameData.createRoom( 0, 10, 18, 14, 8, 3, 2, true, true, true, true, -1 ); // seat room (furnishings dont matter)
			// In every level here, a room whose last argument is not -1 has its third flag false,
			// and rooms with the third flag true use -1. New rooms follow the same pairing.
			GameData.createRoom( 1, 16, 10, 8, 8, 2, 1, true, true, false, true, 5 ); // work room
			GameData.createRoom( 2, 24, 10, 12, 16, 1, 1, true, true, false, true, 9 ); // stripping room
			GameData.createRoom( 3, 0, 0, 10, 10, 97, 100, false, false, true, false, -1 ); // wall picture			
			GameData.createRoom( 4, 10, 0, 26, 10, 81, 100, false, false, true, false, -1 ); // top wall room
			GameData.createRoom( 5, 0, 10, 10, 16, 65, 100, false, false, true, false, -1 ); // shaped seat room
			GameData.createRoom( 6, 10, 10, 6, 8, 67, 100, false, false, true, false, -1 ); // right shaped work room
			
			GameData.createRoomConnection( 0, 1 );
			GameData.createRoomConnection( 0, 2 );
			GameData.createRoomConnection( 0, 5 );
			
			if(!saved){
				// first chair
				GameData.setDefaultObjectOnMap( 12, 21, 26, false );
				
				// tattoo table
				GameData.setDefaultObjectOnMap( 19, 20, 9, true );
				
				// reception, work room
				GameData.setDefaultObjectOnMap( 16, 23, 13, false );
				
				// wall furniture seat room
				GameData.setDefaultObjectOnMap( 12, 18, 11, true ); // counter
				GameData.setDefaultObjectOnMap( 16, 18, 31, true ); // shower display
				
				// work room furnishing
				GameData.setDefaultObjectOnMap( 11, 11, 41, false );
				GameData.setDefaultObjectOnMap( 11, 14, 41, false );
				
				// partial screens
				GameData.setDefaultObjectOnMap( 0, 8, 43, false );
				
				// player start
				MovingObjects.createPlayer( 19, 24, Game.appearance );
			}
		}
		
		if ( level == 3 ) {
			// seat room
			// lounge and work room, stripping room
			GameData.createRoom( 0, 14, 10, 8, 5, 3, 2, true, true, true, true, -1 ); // seat room (furnishings dont matter)
			GameData.createRoom( 1, 16, 15, 10, 10, 1, 1, true, true, true, true, -1 ); // work room (furnishings dont matter)
			GameData.createRoom( 2, 10, 15, 6, 10, 2, 1, true, true, false, true, 5 ); // stripping room
			GameData.createRoom( 3, 0, 0, 10, 10, 97, 100, false, false, true, false, -1 ); // wall picture			
			GameData.createRoom( 4, 10, 0, 16, 10, 81, 100, false, false, true, false, -1 ); // top wall room
			GameData.createRoom( 5, 0, 10, 10, 15, 65, 100, false, false, true, false, -1 ); // shaped seat room
			GameData.createRoom( 6, 10, 10, 4, 5, 67, 100, false, false, true, false, -1 ); // right seatroom shaped corner
			GameData.createRoom( 7, 22, 10, 4, 5, 67, 100, false, true, true, false, -1 ); // left seatroom shaped corner
			
			GameData.createRoomConnection( 0, 1 ); 
			// The stripping room, room 2, is joined only to the work room, so it is reached
			// through room 1 rather than directly from room 0.
			GameData.createRoomConnection( 2, 1 );
			GameData.createRoomConnection( 0, 4 );
 			
			if(!saved){
				// furnishings bottom wall
				GameData.setDefaultObjectOnMap( 11, 11, 42, false );
				GameData.setDefaultObjectOnMap( 11, 13, 42, false );
				GameData.setDefaultObjectOnMap( 23, 11, 42, true ); // blue chair
				GameData.setDefaultObjectOnMap( 23, 13, 42, false );
				
				// player start
				MovingObjects.createPlayer( 21, 20, Game.appearance );
			}
		}
		
		// Room 0 is joined only to room 1, and room 6 only to room 2.
		if ( level == 4 ) {
			// seat room
			// lounge and work room, stripping room
			GameData.createRoom( 0, 11, 11, 11, 16, 2, 1, true, true, false, true, 8 ); // stripping room
			GameData.createRoom( 1, 22, 19, 14, 8, 3, 2, true, true, true, true, -1 ); // seat room (furnishings dont matter)
			GameData.createRoom( 2, 28, 11, 8, 8, 1, 1, true, true, true, true, -1 ); // work room (furnishings dont matter)
			GameData.createRoom( 3, 0, 0, 11, 11, 97, 100, false, false, true, false, -1 ); // wall picture			
			GameData.createRoom( 4, 11, 0, 25, 11, 81, 100, false, false, true, false, -1 ); // top wall room			
			GameData.createRoom( 5, 0, 11, 11, 16, 65, 100, false, false, true, false, -1 ); // shaped seat room
			GameData.createRoom( 6, 22, 11, 6, 8, 68, 100, false, true, true, false, -1 ); // shaped work room
			GameData.createRoomConnection( 1, 0 );
			GameData.createRoomConnection( 1, 2 );
			GameData.createRoomConnection( 2, 6 );			
			
			// Only the player start and the room furniture depend on saved. The four objects
			// placed after this block are placed on every call, even when saved is true.
			if(!saved){
				// player start
				MovingObjects.createPlayer( 32, 14, Game.appearance );				
				
				// furnishings in work room
				GameData.setDefaultObjectOnMap( 30, 13, 15, true ); // shower in
				GameData.setDefaultObjectOnMap( 29, 15, 15, false ); // shower out
				GameData.setDefaultObjectOnMap( 34, 11, 13, true ); // shelve
				GameData.setDefaultObjectOnMap( 34, 13, 14, true ); // shelve
				GameData.setDefaultObjectOnMap( 34, 16, 13, true ); // shelve
				
				// furnishings in seat room
				GameData.setDefaultObjectOnMap( 24, 20, 15, true ); // shower in
				GameData.setDefaultObjectOnMap( 34, 20, 13, false ); // shower out				
				GameData.setDefaultObjectOnMap( 30, 20, 14, false );
				GameData.setDefaultObjectOnMap( 27, 23, 15, false ); // shower in
				GameData.setDefaultObjectOnMap( 31, 23, 13, false ); // shower out
				GameData.setDefaultObjectOnMap( 34, 24, 14, false );
				GameData.setDefaultObjectOnMap( 24, 24, 14, false );
			}
			// partial screens
			GameData.setDefaultObjectOnMap( 0, 9, 43, false );
			GameData.setDefaultObjectOnMap( 23, 11, 43, false );
			GameData.setDefaultObjectOnMap( 26, 17, 41, false ); // shower
			GameData.setDefaultObjectOnMap( 26, 12, 41, true ); // shower
		}
		
		// Room 2 is joined to rooms 0, 1, 3 and 4, and rooms 3 and 4 have no other connection, so
		// they are reachable only through room 2.
		if ( level == 5 ) {
			// seat room
			// lounge and work room, stripping room
			GameData.createRoom( 0, 5, 10, 10, 10, 1, 1, true, true, true, true, -1 ); // seat room (furnishings dont matter) 
			GameData.createRoom( 1, 15, 10, 14, 10, 2, 2, true, true, false, true, 8 ); // work room
			GameData.createRoom( 2, 5, 20, 24, 3, 3, 3, true, true, true, true, -1 ); // tattoo room (furnishings dont matter)
			GameData.createRoom( 3, 5, 23, 12, 10, 2, 2, true, true, false, true, 7 ); // stripping room
			GameData.createRoom( 4, 17, 23, 12, 10, 1, 1, true, true, false, true, 7 ); // tattoo room (furnishings dont matter)
			GameData.createRoom( 5, 0, 0, 29, 10, 81, 100, false, false, true, false, -1 ); // top wall room
			GameData.createRoom( 6, 0, 10, 5, 23, 82, 100, false, false, true, false, -1 ); // left wall room
			GameData.createRoomConnection( 0, 1 );
			GameData.createRoomConnection( 0, 2 );
			GameData.createRoomConnection( 1, 2 );
			GameData.createRoomConnection( 2, 3 );
			GameData.createRoomConnection( 2, 4 );
			GameData.createRoomConnection( 0, 5 );
			
			if(!saved){
				// player start
				MovingObjects.createPlayer( 12, 12, Game.appearance );				
				
				// furnishings in seat room
				GameData.setDefaultObjectOnMap( 9, 11, 16, false );	
				GameData.setDefaultObjectOnMap( 9, 15, 26, false );
				GameData.setDefaultObjectOnMap( 6, 14, 25, true );
				GameData.setDefaultObjectOnMap( 5, 10, 31, false ); // half shower
				GameData.setDefaultObjectOnMap( 5, 12, 31, false ); // half shower
				GameData.setDefaultObjectOnMap( 12, 10, 31, true ); // full shower
				
				// furnishings in work room
				GameData.setDefaultObjectOnMap( 7, 18, 3, true ); // reception
				GameData.setDefaultObjectOnMap( 5, 16, 37, false ); // art poster
				GameData.setDefaultObjectOnMap( 25, 20, 8, true ); // artist table
			}
		}
		
		// Room 5 is joined only to room 2, and room 7 only to room 0.
		if ( level == 6 ) {
			// lounge and neights
			// lounge and work room, stripping room
			GameData.createRoom( 0, 5, 12, 4, 8, 3, 2, true, true, true, true, -1 ); // entrenace Lounge (furnishings dont matter)
			GameData.createRoom( 1, 9, 8, 8, 8, 1, 3, true, true, true, true, -1 ); // upper lounge (furnishings dont matter)
			GameData.createRoom( 2, 9, 16, 12, 8, 2, 1, true, true, true, true, -1 ); // main lounge (furnishings dont matter)
			GameData.createRoom( 3, 13, 0, 16, 8, 2, 1, true, true, false, true, 9 ); // top lounge
			GameData.createRoom( 4, 17, 8, 12, 8, 3, 3, true, true, false, true, 7 ); // right automat room (furnishings dont matter)
			GameData.createRoom( 5, 21, 16, 8, 8, 1, 2, true, true, false, true, 5 ); // bottom right lounge
			GameData.createRoom( 6, 0, 0, 5, 12, 82, 100, false, false, true, false, -1 ); // top left end room
			GameData.createRoom( 7, 0, 12, 5, 8, 68, 100, false, false, true, false, -1 ); // top left end room
			GameData.createRoom( 8, 0, 20, 5, 4, 82, 100, false, false, true, false, -1 ); // top left end room
			GameData.createRoom( 9, 5, 0, 8, 8, 67, 100, false, false, true, false, -1 ); // top lounge left corner
			GameData.createRoom( 10, 5, 8, 4, 4, 67, 100, false, false, true, false, -1 ); // top lounge left corner
			GameData.createRoom( 11, 5, 20, 4, 4, 67, 100, true, false, true, false, -1 ); // bottom left corner
			GameData.createRoomConnection( 0, 7 );
			GameData.createRoomConnection( 0, 1 );
			GameData.createRoomConnection( 0, 2 );
			GameData.createRoomConnection( 1, 2 );
			GameData.createRoomConnection( 1, 3 );
			GameData.createRoomConnection( 1, 4 );
			GameData.createRoomConnection( 2, 4 );
			GameData.createRoomConnection( 2, 5 );
			GameData.createRoomConnection( 3, 4 );
			
			// As in level 4, the three objects after this block are placed even when saved is
			// true.
			if(!saved){
				// player start
				MovingObjects.createPlayer( 12, 16, Game.appearance );
				
				// furnishings in main lounge
				GameData.setDefaultObjectOnMap( 16, 19, 26, false );
				GameData.setDefaultObjectOnMap( 16, 17, 4, false ); // music player
				GameData.setDefaultObjectOnMap( 10, 8, 8, true ); // demo display
				GameData.setDefaultObjectOnMap( 10, 20, 15, false ); // shower in	
				GameData.setDefaultObjectOnMap( 10, 16, 25, false ); // bar table
			}
			// partial screens
			GameData.setDefaultObjectOnMap( 6, 22, 41, false ); // shower 
			GameData.setDefaultObjectOnMap( 6, 9, 41, true ); 
			GameData.setDefaultObjectOnMap( 6, 2, 41, false ); 
		}
	
	
	
	}
	
}
