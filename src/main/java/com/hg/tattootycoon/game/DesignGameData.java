package com.hg.tattootycoon.game;

/**
 * The game's design data: object types, areas and their levels, tattoos and techniques, customer
 * and employee kinds, ware prices, buy tasks, outdoor paths and graphic sets. init() fills every
 * table once while the game loads; afterwards the tables are only read. Text ids are lines of the
 * strings file and image ids are Gfx images. Areas are indexed 0 to 6 (0 is the tutorial) and
 * levels from 0 to areaData[area][2] - 1; every per-level table has one row per level.
 */
public class DesignGameData {

	/**
	 * One row per object type. Row 0 is empty and the last row is the tattoo cart. Columns: 0, 1 width
	 * and depth in tiles; 2 walkable (1) or solid (0); 3 number of orientations; 4 image; 5 shop tab; 6
	 * option bits (1 use, 2 employee use, 4 move, 8 sell, 16 info, 32 statistics); 7 price; 8
	 * reputation; 9 percent of it lost per copy owned (100 or more: one-off item); 10 happiness; 11
	 * percent of it lost per ring; 12 happiness radius; 13, 14 shop icon image and frame; 15 name
	 * text; 16 description text; 17 function; 18, 19 customer spot; 20, 21 server spot; 22 customer
	 * places; 23 pointing height; 24, 25 overlay offset, -9999 for none.
	 */
	public static int[][] objectTypeList;

	/**
	 * [area][level] goals and settings. Columns 0 to 11 are goals, -1 for none: 0 money, 1
	 * reputation, 2 tattoos made, 3 tattoos researched, 4 rooms owned, 5 T-shirts sold, 6 posters
	 * sold, 7 buy task, 8 staff hired, 9 staff conversations, 10 staff tattoos, 11 day limit. 12
	 * intro text; 13 advertising price; 14 advertising effect; 15 advertising decay; 16 tattoos on
	 * offer; 17 techniques on offer; 18 reputation up to which only known tattoos are asked for; 19
	 * reputation from which any tattoo may be asked for.
	 */
	public static int[][][] levelData;

	/**
	 * One row per area: 0, 1 map width and height; 2 number of levels; 3 start money; 4 daily rent; 5
	 * customer patience; 6 sell-back percent; 7 tattoos known at the start; 8 to 11 reputation caps
	 * (objects, customers, tattoos, advertising); 12 text shown when the area is done.
	 */
	public static int[][] areaData;

	/**
	 * One row per customer kind, as (min, max) pairs: money (x10), happiness, happiness decay, pain
	 * resistance, spending desire, its increase, wakefulness, its decay, temperature, its decay,
	 * tattoo wish, tattoo wish factor, T-shirt wish, coffee share, arcade share (cumulative),
	 * conversation patience, perfection need, free-game reputation window (x50).
	 */
	public static int[][] customerKinds;

	/**
	 * One row per tattoo: 0 research effort; 1 name text; 2, 3 image and frame; 4 price; 5 to 8 icons
	 * per category; 9 difficulty.
	 */
	public static int[][] tattooList;

	/**
	 * One row per technique: 0 research effort; 1 name text; 2, 3 image and frame; 4 percent taken off
	 * staff tattoo difficulty; 5 to 8 bonuses (region, coil, pain, unused); 9 technique needed first,
	 * -1 for none.
	 */
	public static int[][] tattooTechList;

	/**
	 * [area][level] customer arrivals: 0, 1 interval at low and high reputation; 2, 3 the two
	 * reputation bounds; 4, 5 customer limit at low and high reputation; 6 reputation needed.
	 */
	public static int[][][] customerSpawnFrequencyInLevel;

	/**
	 * [area][level] job seeker arrivals: 0, 1 interval at low and high reputation; 2, 3 the two
	 * reputation bounds; 4 staff limit; 5 reputation needed.
	 */
	public static short[][][] employeeSpawnFrequencyInLevel;

	/**
	 * [area][path] tile points x0, y0, x1, y1, ... of the ways in and out. The first point is where
	 * people appear and vanish, the last lies at the emergency door.
	 */
	public static byte[][][] outdoorConnections;

	/**
	 * One row per employee kind: 0 conversation, 1 tattooing, 2 tattoo research and 3 technique
	 * research skill; 4 wage; 5 appearance; 6 name text.
	 */
	public static short[][] employeeKinds;

	/**
	 * Buy tasks as (id, count, kind) triples; kind 0 names an object type, kind 1 a function. Task 0
	 * is empty, because it is checked for levels without a buy goal.
	 */
	public static int[][] buyTasksList;

	/**
	 * Rows T-shirt, poster, drink, coffee, arcade game: 0 base price; 1 largest price change; 2, 3
	 * happiness won by the largest price cut and lost by the largest price rise.
	 */
	public static short[][] warezPriceList;

	/**
	 * [area][level] customer kinds with cumulative percent weights: kind, weight, kind, weight, ...
	 */
	public static byte[][][] customerSelectionInLevel;

	/**
	 * [area][0] floor sets for room sets 1 to 3, [area][1] wall sets for wall sets 1 to 3 and, last,
	 * the wall set of exit rooms.
	 */
	public static byte[][][] graphicSets;

	/**
	 * [area][level] employee kinds that may come looking for a job.
	 */
	public static byte[][][] employeeAvailableInLevel;

	/**
	 * [area][level] object types on sale, bit t - 1 for type t.
	 */
	public static long[][] objectsAvailable;

	/**
	 * Fills all tables. Called once while the game loads.
	 */
	public static void init() {
		initObjects();
		initAreas();
		initLevels();
		initTattoos();
		initPeople();
		initShop();
		initOutdoors();
	}

	private static void initObjects() {
		objectTypeList = new int[][] {
			{},
			{1, 1, 0, 2, 100, 3, 28, 100, 2, 30, 2, 50, 1, 100, 0, 65573, 65805, 1, 0, 1, 0, 0, 1, 30, -9999, 0}, // 1 waiting bench
			{1, 1, 0, 1, 101, 4, 28, 50, 2, 40, 3, 50, 1, 101, 0, 65574, 65806, 5, 0, 0, 0, 0, 0, 40, -9999, 0}, // 2 potted plant
			{1, 1, 0, 2, 102, 0, 63, 450, 6, 30, 2, 50, 1, 102, 0, 65575, 65807, 10, 0, 1, 0, -1, 1, 40, -9999, 0}, // 3 reception desk
			{1, 1, 0, 2, 103, 3, 29, 300, 4, 30, 4, 40, 2, 103, 0, 65576, 65808, 17, 0, 0, 1, 0, 0, 40, -9999, 0}, // 4 stereo
			{1, 1, 0, 2, 104, 1, 31, 350, 3, 30, 0, 50, 0, 104, 0, 65577, 65809, 3, 0, 0, 0, 1, 0, 40, -9999, 0}, // 5 sketch table
			{1, 1, 0, 2, 105, 2, 29, 150, 3, 30, 1, 50, 1, 105, 0, 65578, 65810, 12, 0, 1, 0, 0, 1, 50, -9999, 0}, // 6 poster wall
			{1, 1, 0, 2, 106, 5, 29, 150, 1, 50, 0, 50, 0, 106, 0, 65579, 65811, 9, 0, 0, 0, 1, 0, 30, -9999, 0}, // 7 telephone
			{1, 1, 0, 2, 107, 1, 31, 600, 5, 30, 0, 50, 0, 107, 0, 65580, 65812, 4, 0, 0, 0, 1, 0, 40, -9999, 0}, // 8 needle workbench
			{1, 1, 0, 2, 108, 1, 31, 500, 4, 30, 0, 50, 0, 108, 0, 65581, 65813, 3, 0, 0, 0, 1, 0, 40, -9999, 0}, // 9 design desk
			{1, 1, 0, 2, 109, 5, 29, 250, 2, 50, 0, 50, 0, 109, 0, 65582, 65814, 8, 0, 0, 0, 1, 0, 40, -9999, 0}, // 10 flyer stand
			{1, 1, 0, 2, 110, 3, 29, 250, 3, 30, 1, 50, 1, 110, 0, 65583, 65815, 14, 0, 1, 0, 0, 1, 40, -9999, 0}, // 11 coffee counter
			{1, 1, 0, 2, 111, 3, 29, 200, 3, 30, 1, 50, 1, 111, 0, 65584, 65816, 7, 0, 1, 0, 0, 1, 50, -9999, 0}, // 12 drinks fridge
			{1, 1, 0, 2, 112, 0, 63, 300, 5, 30, 2, 50, 1, 112, 0, 65585, 65817, 10, 0, 1, 0, -1, 1, 30, -9999, 0}, // 13 counter
			{1, 1, 0, 2, 113, 2, 29, 300, 4, 30, 1, 50, 1, 113, 0, 65586, 65818, 11, 0, 1, 0, 0, 1, 50, -9999, 0}, // 14 t-shirt rack
			{1, 1, 0, 2, 114, 3, 28, 350, 3, 30, 1, 50, 1, 114, 0, 65587, 65819, 15, 0, 0, 0, 0, 0, 50, -9999, 0}, // 15 air cooler
			{1, 1, 0, 2, 118, 4, 28, 120, 3, 40, 2, 50, 1, 118, 0, 65588, 65820, 16, 0, 0, 0, 0, 0, 40, -9999, 0}, // 16 tool shelf
			{1, 1, 0, 2, 119, 3, 28, 250, 4, 30, 3, 50, 1, 119, 0, 65589, 65821, 1, 0, 1, 0, 0, 1, 30, -9999, 0}, // 17 waiting sofa
			{1, 1, 0, 2, 120, 3, 29, 600, 6, 30, 3, 50, 2, 120, 0, 65590, 65822, 13, 0, 1, 0, 0, 1, 60, -9999, 0}, // 18 arcade machine
			{1, 1, 0, 2, 124, 4, 29, 400, 6, 30, 5, 40, 2, 124, 0, 65591, 65823, 18, 0, 0, 0, 1, 0, 50, -9999, 0}, // 19 fish tank
			{1, 1, 0, 2, 133, 3, 28, 150, 1, 40, 0, 50, 0, 133, 0, 65592, 65824, 15, 0, 0, 0, 0, 0, 50, -9999, 0}, // 20 fan
			{1, 1, 0, 2, 137, 4, 28, 100, 2, 40, 1, 50, 1, 137, 0, 65593, 65825, 19, 0, 0, 0, 0, 0, 40, -9999, 0}, // 21 wall clock
			{1, 1, 0, 2, 141, 4, 28, 90, 2, 40, 2, 50, 1, 141, 0, 65594, 65826, 20, 0, 0, 0, 0, 0, 40, -9999, 0}, // 22 lava lamp
			{1, 1, 0, 2, 145, 2, 29, 200, 3, 30, 1, 50, 1, 145, 0, 65595, 65827, 12, 0, 1, 0, 0, 1, 50, -9999, 0}, // 23 poster stand
			{1, 1, 0, 2, 146, 2, 29, 200, 3, 30, 1, 50, 1, 146, 0, 65596, 65828, 11, 0, 1, 0, 0, 1, 50, -9999, 0}, // 24 t-shirt stand
			{1, 1, 0, 2, 147, 3, 29, 350, 4, 30, 2, 50, 1, 147, 0, 65597, 65829, 7, 0, 1, 0, 0, 1, 40, -9999, 0}, // 25 bar table
			{1, 1, 0, 2, 148, 0, 31, 400, 5, 30, 2, 50, 1, 148, 0, 65598, 65830, 2, 0, 1, -1, 1, 1, 40, -9999, 0}, // 26 tattoo chair
			{1, 1, 0, 2, 149, 3, 29, 600, 6, 30, 3, 50, 2, 149, 0, 65599, 65831, 14, 0, 1, 0, 0, 1, 50, -9999, 0}, // 27 espresso bar
			{1, 1, 0, 2, 150, 3, 29, 700, 8, 30, 5, 40, 3, 150, 0, 65600, 65832, 17, 0, 0, 0, 1, 0, 60, -9999, 0}, // 28 jukebox
			{1, 1, 0, 2, 151, 0, 31, 900, 10, 30, 4, 50, 1, 151, 0, 65601, 65833, 2, 0, 1, -1, 1, 1, 40, -9999, 0}, // 29 deluxe tattoo chair
			{1, 1, 0, 2, 152, 3, 28, 180, 3, 30, 2, 50, 1, 152, 0, 65602, 65834, 1, 0, 1, 0, 0, 1, 30, -9999, 0}, // 30 armchair
			{1, 1, 0, 2, 153, 4, 28, 80, 1, 40, 1, 50, 1, 153, 0, 65603, 65835, 5, 0, 0, 0, 0, 0, 60, -9999, 0}, // 31 shower screen
			{1, 1, 0, 2, 154, 4, 28, 80, 2, 40, 1, 50, 1, 154, 0, 65604, 65836, 16, 0, 0, 0, 0, 0, 40, -9999, 0}, // 32 framed photo
			{1, 1, 0, 2, 156, 4, 28, 150, 3, 30, 2, 50, 1, 156, 0, 65605, 65837, 20, 0, 0, 0, 0, 0, 50, -9999, 0}, // 33 display case
			{1, 1, 1, 1, 160, 4, 28, 60, 1, 40, 2, 50, 1, 160, 0, 65606, 65838, 6, 0, 0, 0, 0, 0, 10, -9999, 0}, // 34 rug
			{1, 1, 0, 1, 161, 4, 28, 500, 8, 40, 4, 40, 2, 161, 0, 65607, 65839, 5, 0, 0, 0, 0, 0, 60, -9999, 0}, // 35 statue
			{1, 1, 0, 2, 163, 3, 29, 120, 2, 40, 0, 50, 0, 163, 0, 65608, 65840, 7, 0, 1, 0, 0, 1, 50, -9999, 0}, // 36 water cooler
			{1, 1, 0, 2, 164, 4, 28, 200, 4, 30, 2, 50, 1, 164, 0, 65609, 65841, 19, 0, 0, 0, 0, 0, 50, -9999, 0}, // 37 art poster
			{1, 1, 0, 2, 178, 4, 28, 300, 5, 30, 3, 50, 2, 178, 0, 65610, 65842, 20, 0, 0, 0, 0, 0, 50, -9999, 0}, // 38 neon logo
			{1, 1, 0, 2, 182, 3, 29, 800, 8, 30, 4, 50, 2, 182, 0, 65611, 65843, 13, 0, 1, 0, 0, 1, 60, -9999, 0}, // 39 pinball machine
			{1, 1, 0, 2, 186, 4, 28, 1500, 30, 100, 3, 50, 2, 186, 0, 65612, 65844, 5, 0, 0, 0, 0, 0, 60, -9999, 0}, // 40 award cabinet
			{1, 1, 0, 2, 187, 4, 0, 0, 0, 0, 0, 0, 0, 187, 0, 65613, 65845, 21, 0, 0, 0, 0, 0, 0, -9999, 0}, // 41 shower
			{1, 1, 0, 2, 188, 4, 0, 0, 0, 0, 0, 0, 0, 188, 0, 65614, 65846, 21, 0, 0, 0, 0, 0, 0, -9999, 0}, // 42 partial screen
			{1, 1, 0, 2, 189, 4, 0, 0, 0, 0, 0, 0, 0, 189, 0, 65615, 65847, 21, 0, 0, 0, 0, 0, 0, -9999, 0}, // 43 mural
			{1, 1, 0, 2, 190, 0, 0, 0, 0, 0, 0, 0, 0, 190, 0, 65616, 65848, 22, 0, 0, 0, 0, 0, 0, -9999, 0} // 44 tattoo cart
		};
	}

	private static void initAreas() {
		areaData = new int[][] {
			{24, 27, 2, 1000, 0, 1200, 50, 2, 60, 60, 60, 30, 131085},
			{30, 25, 2, 1500, 20, 1000, 50, 3, 100, 100, 100, 50, 131086},
			{36, 26, 3, 2000, 30, 1000, 50, 4, 150, 150, 150, 60, 131087},
			{26, 25, 2, 2500, 40, 900, 50, 4, 150, 150, 150, 60, 131088},
			{36, 27, 3, 3000, 50, 900, 50, 5, 200, 200, 200, 80, 131089},
			{29, 33, 3, 3500, 60, 800, 50, 5, 250, 250, 250, 100, 131090},
			{29, 24, 3, 4000, 70, 800, 50, 6, 300, 300, 300, 120, 131091}
		};
		graphicSets = new byte[][][] {
			{{1, 2, 3}, {1, 2, 3, 1}},
			{{2, 3, 4}, {2, 3, 4, 2}},
			{{3, 1, 2}, {4, 5, 6, 3}},
			{{4, 2, 1}, {5, 6, 7, 4}},
			{{1, 3, 4}, {6, 7, 8, 5}},
			{{2, 4, 1}, {7, 8, 1, 6}},
			{{3, 4, 2}, {8, 1, 2, 7}}
		};
	}

	private static void initLevels() {
		levelData = new int[][][] {
			{ // area 0
				{-1, -1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 131103, 100, 10, 60, 4, 0, 9999, 9999},
				{1100, -1, 2, -1, -1, -1, -1, -1, -1, -1, -1, -1, 131104, 100, 10, 60, 4, 0, 9999, 9999}
			},
			{ // area 1
				{-1, -1, 2, 1, -1, -1, -1, -1, -1, -1, -1, -1, 131105, 150, 15, 60, 6, 0, 60, 200},
				{-1, 40, -1, -1, -1, -1, -1, 5, -1, -1, -1, 10, 131106, 150, 15, 60, 8, 0, 60, 200}
			},
			{ // area 2
				{-1, -1, 3, -1, 2, -1, -1, -1, -1, -1, -1, -1, 131107, 200, 20, 60, 10, 0, 60, 200},
				{2200, -1, -1, -1, -1, 2, -1, -1, -1, -1, -1, 10, 131108, 200, 20, 60, 12, 0, 60, 200},
				{-1, 60, -1, -1, 3, -1, -1, -1, -1, -1, -1, -1, 131109, 200, 20, 60, 12, 0, 60, 200}
			},
			{ // area 3
				{-1, -1, 2, -1, -1, -1, -1, 1, -1, -1, -1, -1, 131110, 200, 20, 60, 12, 0, 50, 150},
				{-1, -1, -1, 2, -1, -1, 3, -1, -1, -1, -1, 12, 131111, 200, 20, 60, 14, 0, 50, 150}
			},
			{ // area 4
				{-1, -1, -1, -1, -1, 3, -1, 2, -1, -1, -1, -1, 131112, 250, 25, 70, 14, 3, 50, 150},
				{-1, -1, -1, -1, -1, -1, -1, -1, 1, 2, -1, -1, 131113, 250, 25, 70, 16, 3, 50, 150},
				{-1, 80, -1, -1, 3, -1, -1, -1, -1, -1, -1, 15, 131114, 250, 25, 70, 16, 3, 50, 150}
			},
			{ // area 5
				{-1, -1, -1, 2, -1, -1, -1, 4, -1, -1, -1, -1, 131115, 300, 30, 80, 18, 5, 40, 150},
				{-1, -1, -1, -1, 3, -1, -1, -1, 1, -1, 2, -1, 131116, 300, 30, 80, 20, 5, 40, 150},
				{5000, -1, -1, -1, -1, 3, 3, -1, -1, -1, -1, 15, 131117, 300, 30, 80, 20, 5, 40, 150}
			},
			{ // area 6
				{-1, -1, 3, -1, -1, -1, -1, 3, -1, -1, -1, -1, 131118, 400, 40, 90, 20, 6, 40, 150},
				{-1, -1, -1, 2, -1, 4, 4, -1, -1, -1, -1, -1, 131119, 400, 40, 90, 22, 8, 40, 150},
				{-1, 120, -1, -1, 4, -1, -1, -1, 2, -1, -1, 20, 131120, 400, 40, 90, 24, 8, 40, 150}
			}
		};
		customerSpawnFrequencyInLevel = new int[][][] {
			{{240, 120, 0, 60, 2, 4, 0}, {240, 120, 0, 60, 2, 4, 0}},
			{{240, 100, 0, 100, 2, 5, 0}, {240, 100, 0, 100, 2, 5, 0}},
			{{220, 90, 0, 150, 3, 6, 0}, {220, 90, 0, 150, 3, 6, 0}, {220, 90, 0, 150, 3, 6, 0}},
			{{220, 90, 0, 150, 3, 6, 0}, {220, 90, 0, 150, 3, 6, 0}},
			{{200, 80, 0, 200, 3, 8, 0}, {200, 80, 0, 200, 3, 8, 0}, {200, 80, 0, 200, 3, 8, 0}},
			{{200, 70, 0, 250, 4, 9, 0}, {200, 70, 0, 250, 4, 9, 0}, {200, 70, 0, 250, 4, 9, 0}},
			{{180, 60, 0, 300, 4, 10, 0}, {180, 60, 0, 300, 4, 10, 0}, {180, 60, 0, 300, 4, 10, 0}}
		};
		customerSelectionInLevel = new byte[][][] {
			{{0, 100}, {0, 70, 1, 30}},
			{{0, 60, 1, 40}, {0, 50, 1, 30, 2, 20}},
			{{0, 50, 1, 30, 4, 20}, {0, 50, 1, 30, 4, 20}, {0, 50, 1, 30, 4, 20}},
			{{0, 40, 1, 20, 2, 20, 4, 20}, {0, 40, 1, 20, 2, 20, 4, 20}},
			{{0, 30, 1, 20, 2, 20, 4, 30}, {0, 30, 1, 20, 2, 20, 4, 30}, {0, 30, 1, 20, 2, 20, 4, 30}},
			{{0, 30, 2, 30, 3, 20, 4, 20}, {0, 30, 2, 30, 3, 20, 4, 20}, {0, 30, 2, 30, 3, 20, 4, 20}},
			{{0, 20, 2, 30, 3, 30, 4, 20}, {0, 20, 2, 30, 3, 30, 4, 20}, {0, 20, 2, 30, 3, 30, 4, 20}}
		};
		employeeSpawnFrequencyInLevel = new short[][][] {
			{{1200, 600, 0, 100, 0, 0}, {1200, 600, 0, 100, 0, 0}},
			{{1200, 600, 0, 100, 0, 0}, {1200, 600, 0, 100, 0, 0}},
			{{900, 500, 0, 150, 1, 0}, {900, 500, 0, 150, 1, 0}, {900, 500, 0, 150, 1, 0}},
			{{900, 500, 0, 150, 1, 0}, {900, 500, 0, 150, 1, 0}},
			{{900, 500, 0, 200, 1, 0}, {300, 150, 0, 200, 2, 0}, {300, 150, 0, 200, 2, 0}},
			{{400, 200, 0, 250, 2, 0}, {400, 200, 0, 250, 2, 0}, {400, 200, 0, 250, 2, 0}},
			{{600, 300, 0, 300, 2, 0}, {600, 300, 0, 300, 2, 0}, {300, 150, 0, 300, 3, 0}}
		};
		employeeAvailableInLevel = new byte[][][] {
			{{0, 1}, {0, 1}},
			{{0, 1}, {0, 1}},
			{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}},
			{{0, 1, 2}, {0, 1, 2}},
			{{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}},
			{{0, 1, 2, 3, 4}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4}},
			{{0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4, 5}}
		};
	}

	private static void initTattoos() {
		tattooList = new int[][] {
			{100, 131169, 300, 0, 40, 1, 1, 0, 0, 10}, // star
			{100, 131170, 301, 0, 45, 2, 0, 0, 0, 12}, // heart
			{150, 131171, 302, 0, 50, 0, 2, 0, 0, 15}, // anchor
			{150, 131172, 303, 0, 55, 1, 0, 1, 0, 20}, // rose
			{200, 131173, 304, 0, 60, 0, 1, 1, 0, 22}, // swallow
			{200, 131174, 305, 0, 65, 2, 1, 0, 0, 25}, // skull
			{250, 131175, 306, 0, 70, 0, 0, 2, 1, 28}, // dagger
			{250, 131176, 307, 0, 75, 1, 1, 1, 0, 30}, // tribal band
			{300, 131177, 308, 0, 80, 0, 2, 1, 0, 32}, // butterfly
			{300, 131178, 309, 0, 85, 1, 0, 2, 0, 35}, // snake
			{350, 131179, 310, 0, 90, 0, 1, 0, 2, 38}, // koi fish
			{350, 131180, 311, 0, 95, 2, 0, 0, 1, 40}, // compass
			{400, 131181, 312, 0, 100, 1, 2, 0, 1, 42}, // wolf
			{400, 131182, 313, 0, 105, 0, 1, 2, 1, 45}, // lotus
			{450, 131183, 314, 0, 115, 2, 1, 1, 0, 48}, // eagle
			{450, 131184, 315, 0, 120, 1, 0, 2, 1, 50}, // tiger
			{500, 131185, 316, 0, 135, 0, 2, 2, 1, 55}, // phoenix
			{550, 131186, 317, 0, 150, 2, 0, 1, 2, 58}, // dragon
			{550, 131187, 318, 0, 160, 1, 2, 0, 2, 60}, // sugar skull
			{600, 131188, 319, 0, 170, 2, 2, 1, 0, 62}, // sailing ship
			{650, 131189, 320, 0, 185, 1, 1, 0, 3, 65}, // mandala
			{700, 131190, 321, 0, 200, 2, 1, 2, 0, 70}, // full sleeve
			{750, 131191, 322, 0, 220, 1, 2, 2, 0, 75}, // back piece
			{800, 131192, 323, 0, 250, 2, 1, 0, 2, 80} // masterpiece
		};
		tattooTechList = new int[][] {
			{150, 131193, 324, 0, 5, 1, 0, 0, 0, -1}, // sharp needles
			{200, 131194, 325, 0, 5, 0, 1, 0, 0, -1}, // steady coil
			{200, 131195, 326, 0, 5, 0, 0, 1, 0, -1}, // numbing cream
			{300, 131196, 327, 0, 8, 1, 0, 0, 0, 0}, // fine liner
			{400, 131197, 328, 0, 8, 0, 1, 0, 0, 1}, // rotary machine
			{400, 131198, 329, 0, 8, 0, 0, 1, 0, 2}, // cooling spray
			{600, 131199, 330, 0, 10, 1, 1, 0, 0, 3}, // stencil printer
			{800, 131200, 331, 0, 12, 1, 1, 1, 0, 6} // master kit
		};
	}

	private static void initPeople() {
		customerKinds = new int[][] {
			{15, 30, 55, 80, 1, 3, 40, 70, 75, 95, 25, 40, 60, 90, 1, 3, 60, 90, 1, 3, 60, 90, 40, 60, 30, 50, 40, 60, 60, 80, 40, 70, 30, 60, 0, 200}, // regular
			{6, 15, 55, 80, 2, 4, 30, 60, 70, 90, 20, 35, 50, 80, 2, 4, 60, 90, 1, 3, 40, 70, 40, 60, 50, 80, 50, 70, 70, 90, 30, 60, 30, 50, 0, 200}, // student
			{25, 50, 50, 75, 2, 4, 60, 90, 80, 100, 30, 45, 60, 90, 1, 3, 50, 80, 2, 4, 70, 95, 50, 70, 20, 40, 30, 50, 50, 70, 30, 60, 40, 70, 0, 200}, // biker
			{50, 90, 50, 70, 2, 5, 50, 80, 80, 100, 30, 45, 60, 90, 1, 3, 60, 90, 1, 3, 80, 100, 50, 70, 20, 40, 40, 60, 50, 60, 20, 50, 60, 85, 0, 200}, // collector
			{10, 30, 60, 85, 1, 3, 30, 60, 75, 95, 30, 45, 50, 80, 2, 4, 40, 70, 2, 4, 30, 60, 30, 50, 60, 90, 40, 60, 60, 80, 40, 70, 30, 50, 0, 200} // tourist
		};
		employeeKinds = new short[][] {
			{30, 30, 30, 20, 40, 1318, 6}, // apprentice
			{75, 20, 25, 20, 60, 399, 7}, // smooth talker
			{30, 75, 30, 30, 80, 2260, 8}, // needle artist
			{25, 35, 75, 40, 70, 1643, 9}, // designer
			{20, 30, 35, 75, 70, 2082, 10}, // engineer
			{65, 85, 55, 50, 150, 345, 11} // star artist
		};
	}

	private static void initShop() {
		long basic = types(new int[] {13, 26, 1, 17, 2, 16, 33, 12, 11, 34});
		long town = basic | types(new int[] {9, 5, 23, 24, 30, 32, 22, 20, 36, 7, 10});
		long city = town | types(new int[] {14, 6, 15, 25, 31, 21, 19, 18, 4, 3});
		long all = city | types(new int[] {8, 29, 27, 28, 35, 37, 38, 39, 40});
		objectsAvailable = new long[][] {
			{basic, basic},
			{town, town},
			{city, city, city},
			{city, city},
			{all, all, all},
			{all, all, all},
			{all, all, all}
		};
		buyTasksList = new int[][] {
			{},
			{13, 1, 0, 2, 1, 1},
			{26, 1, 0},
			{10, 1, 1},
			{3, 1, 1},
			{1, 2, 1}
		};
		warezPriceList = new short[][] {
			{20, 10, 1000, 1500}, // T-shirt
			{12, 6, 800, 1200}, // poster
			{4, 2, 500, 800}, // drink
			{5, 3, 500, 800}, // coffee
			{6, 3, 600, 1000} // arcade game
		};
	}

	private static void initOutdoors() {
		outdoorConnections = new byte[][][] {
			{{0, 21, 9, 21}, {5, 0, 5, 18, 9, 18, 9, 21}},
			{{0, 5, 9, 5}, {4, 24, 4, 10, 9, 10, 9, 5}},
			{{0, 22, 9, 22}, {5, 0, 5, 15, 9, 15, 9, 22}},
			{{18, 0, 18, 9}, {25, 0, 25, 5, 18, 5, 18, 9}},
			{{27, 0, 27, 15}},
			{{10, 0, 10, 9}, {28, 0, 28, 5, 10, 5, 10, 9}},
			{{0, 16, 4, 16}, {0, 23, 2, 23, 2, 16, 4, 16}}
		};
	}

	/**
	 * Returns the objectsAvailable mask for the given object types.
	 */
	private static long types(int[] list) {
		long mask = 0;
		for (int i = 0; i < list.length; i++) {
			mask |= 1L << (list[i] - 1);
		}
		return mask;
	}
}
