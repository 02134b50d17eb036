/*
 * Drives the shop's simulated customers and employees. It runs a state machine for each person,
 * updates needs every few frames, and handles spawning, hiring and serving, plus the money and
 * reputation effects of each finished action. Customers and employees are rows of the static
 * customers and employees short arrays. Each row links through its base-ref column to a row of
 * MovingObjects.people, and that row's kind marker decides which table applies. Every object in
 * StaticObjects.objectList has two separate occupancy slots, a customer side and a server side: a
 * slot is marked NEEDED when someone heads for the object, IN_USE on arrival, and FREE again in
 * the finish and release methods. getNewAI advances one person per call, the two need updates each
 * touch a rotating subset of slots, and serveCustomer pairs a waiting customer or applicant with
 * the player or a hired employee; initEmployeeList must run before any employee is created or
 * counted.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Util;

public class AIControl {

	/**
	 * Bit flag OR-ed into CUSTOMER_STATUS_ATTRIBUTE to mark a failed conversation or tattoo. The
	 * low ten bits keep the tattoo index plus one, so 1029 means tattoo 4 with a failure, and 0
	 * means no wish at all.
	 */
	public static final int GENERAL_FAIL = 1024;
	/**
	 * Passed as employeeRef to serveCustomer when the player does the serving instead of a hired
	 * employee.
	 */
	public static final int PLAYER_HIMSELF = -1;
	
	/**
	 * Borders on the 0 to 10000 scale that updateCustomerNeeds clamps each need to. Values below
	 * HEAT or TIRED, or above SHOPPING, create a need in getNewAI. HAPPY and UNHAPPY decide
	 * whether a customer who leaves adds or removes reputation.
	 */
	public static final int VALUE_BORDER_HEAT = 4500;
	public static final int VALUE_BORDER_TIRED = 3000;
	public static final int VALUE_BORDER_HAPPY = 6666;
	public static final int VALUE_BORDER_UNHAPPY = 3333;
	public static final int VALUE_BORDER_SHOPPING = 7500;
	
	/**
	 * Largest happiness loss per need update, reached when a value has fallen to zero under its
	 * border; the loss shrinks linearly to nothing at the border. For example, temperature 3000
	 * loses (4500-3000)*250/4500 = 83. The unhappiness multiplier lowers spending, not happiness.
	 */
	public static final int HEAT_NEGATIVE_EFFECT_MULTIPLIER = 250;
	public static final int TIREDNESS_NEGATIVE_EFFECT_MULTIPLIER = 125;
	public static final int HAPPYNESS_NEGATIVE_EFFECT_MULTIPLIER = 500;

	/**
	 * Upper bounds on one reputation change. A tattoo with chance 100, or a customer leaving at
	 * full happiness, moves reputation by at most 10 points, and by less as the component nears
	 * its maximum.
	 */
	public static final int MAX_REPUTATION_EFFECT_ON_TATTOO = 10;
	public static final int MAX_REPUTATION_EFFECT_ON_LEAVING = 10;
	
	/* employee */
	public static short[][] employees;
	
	/**
	 * Column indices into an employees row, one row of EMPLOYEE_MAX_PROPS shorts per employee
	 * slot. BASE_REF indexes MovingObjects.people. KIND_REF indexes DesignGameData.employeeKinds
	 * and Game.employeeList. ATTRIBUTE holds the research target and is -1 when there is none.
	 */
	public static final int EMPLOYEE_BASE_REF 						= 0; // Referenz auf Personen-Array
	public static final int EMPLOYEE_STATUS 						= 1; // EMPLOYEE_STATUS*
	public static final int EMPLOYEE_CURRENT_JOB 					= 2;
	public static final int EMPLOYEE_CURRENT_JOB_OBJECT 			= 3;
	public static final int EMPLOYEE_CONVERSATION_SKILL				= 4; // wie gut er bei Verhandlungen ist
	public static final int EMPLOYEE_TATTOOING_SKILL				= 5; // wie gute Tattoos er macht
	public static final int EMPLOYEE_TATTOO_RESEARCH_SKILL			= 6; // wie schnell er Tattoos erforscht
	public static final int EMPLOYEE_DEVICE_RESEARCH_SKILL			= 7; // wie schnell er Geräte erforscht
	public static final int EMPLOYEE_WAGE							= 8; // Wieviel kostet der AN
	public static final int EMPLOYEE_ATTRIBUTE						= 9; // aktuelles Forschungsziel
	public static final int EMPLOYEE_LAST_EMOTICON					= 10;// Das letzte Emoticon, dass der NC bekommen hat
	public static final int EMPLOYEE_LAST_EMOTICON_TIMER_LOW		= 11;// Timer unten
	public static final int EMPLOYEE_LAST_EMOTICON_TIMER_HI			= 12;// Timer Zähler, wie vielmal 10000 schon durch sind
	public static final int EMPLOYEE_KIND_REF						= 13;// Art des Employees
	
	public static final int EMPLOYEE_MAX_PROPS = 14;
	
	/**
	 * Employee slot states. 0 marks a free slot for createEmployee, and updateEmployeeNeeds treats
	 * any positive value as active. Applicants are UNKNOWN or CALLABLE. declineHireEmployee and
	 * acceptFireEmployee leave the kind CALLABLE in Game.employeeList, and a random spawn in
	 * createEmployee then skips that kind.
	 */
	public static final int EMPLOYEE_STATUS_NOTHING							= 0;
	public static final int EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN		= 1;
	public static final int EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE	= 2;
	public static final int EMPLOYEE_STATUS_HIRED							= 4;
	
	/**
	 * Number of occupied employee slots, raised by createEmployee and lowered by deleteEmployee.
	 */
	public static int ammountOfEmployees = 0;
	
	/* customers */
	public static short[][] customers;
	
	/**
	 * Column indices into a customers row, one row of CUSTOMER_MAX_PROPS shorts per customer slot.
	 * BASE_REF points into MovingObjects.people. HAPPYNESS, WAKENESS, TEMPERATURE and
	 * MONEY_SPENDING stay between 0 and 10000 after each clamp in updateCustomerNeeds.
	 * STATUS_ATTRIBUTE stores the wished tattoo as index plus one, possibly with the GENERAL_FAIL
	 * bit, and 0 when there is no wish.
	 */
	public static final int CUSTOMER_BASE_REF 						= 0; // Referenz auf Personen-Array
	public static final int CUSTOMER_STATUS 						= 1; // STATUS*
	public static final int CUSTOMER_CURRENT_PHASE					= 2;
	public static final int CUSTOMER_CURRENT_HAPPYNESS				= 3; // Wieviel Freude hat er im Laden gerade
	public static final int CUSTOMER_HAPPYNESS_DECAY				= 4; // Wieviel Freude er mit der Zeit verliert
	public static final int CUSTOMER_PAIN_RESISTANCE				= 5;
	public static final int CUSTOMER_MONEY							= 6; // wieviel Geld der K. bei sich hat
	public static final int CUSTOMER_MONEY_SPENDING					= 7; // wie sehr er bereit ist auszugeben/ shoppen
	public static final int CUSTOMER_MONEY_SPENDING_INCREASE		= 8; // wie schnell die Kauflust steigt
	public static final int CUSTOMER_WAKENESS						= 9; // je weniger, desto wahrscheinlicher will er Koffein
	public static final int CUSTOMER_WAKENESS_DECAY					= 10;// wie schnell er müde wird
	public static final int CUSTOMER_TEMPERATURE					= 11;// Temperatur, niedrige Werte mindern Happyness
	public static final int CUSTOMER_TEMPERATURE_DECAY				= 12;
	public static final int CUSTOMER_LAST_EMOTICON					= 13;// Das letzte Emoticon, dass der NC bekommen hat
	public static final int CUSTOMER_LAST_EMOTICON_TIMER_LOW		= 14;// Timer unten
	public static final int CUSTOMER_LAST_EMOTICON_TIMER_HI			= 15;// Timer Zähler, wie vielmal 10000 schon durch sind
	/**
	 * FIX scales the variable tattoo wish. Each purchase adds price*FIX/50 to it, and a finished
	 * tattoo multiplies it by FIX/100, so FIX 50 turns a wish of 80 into 40.
	 */
	public static final int CUSTOMER_WANTS_TATTOO_FIX				= 16;
	public static final int CUSTOMER_WANTS_TATTOO_VAR				= 17;// Prozent, wie wahrscheinlich er ein Tattoo will
	public static final int CUSTOMER_WANTS_TSHIRT					= 18;// Prozent, wie wahrscheinlich er ein Tshirt will
	public static final int CUSTOMER_WANTS_COFFEE					= 19;// Prozent, wie wahrscheinlich er einen Kaffee will
	/**
	 * Works as a cumulative upper bound, not as a chance of its own. getNewAI picks function 14
	 * for rolls below WANTS_COFFEE, 13 for rolls from WANTS_COFFEE up to this value, and 1 above
	 * it.
	 */
	public static final int CUSTOMER_WANTS_GAMBLING					= 20;
	public static final int CUSTOMER_CONVERSATION_DIFFICULTY		= 21;// wie schwer die Verhandlung ist
	public static final int CUSTOMER_STATUS_ATTRIBUTE				= 22;// welches Tattoo er sich gerade wünscht, ggf. mit GENERAL_FAIL
	public static final int CUSTOMER_PERFECTION_NEED				= 23;
	
	public static final int CUSTOMER_MAX_PROPS 						= 24;
	
	/**
	 * Number of occupied customer slots, kept by createCustomer and deleteCustomer.
	 */
	public static int ammountOfCustomers = 0;
	
	/* general */
	public static final int STATUS_NOTHING	= 0;
	/**
	 * Customer slot states. createCustomer takes the first row still at STATUS_NOTHING, and
	 * deleteCustomer puts a row back to that state.
	 */
	public static final int STATUS_ACTIVE	= 1;
	
	private static final int standard_scale = 2;
	/**
	 * Scales frame-based durations and the need-update interval. Most strategy counters set in
	 * this class are a base count times this value.
	 */
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	private static final int scale = Config.SCALE;
	
	// people-Felder: 0 = Marker, 1/2 = Position, 3/4 = Versatz, 7 = Wartezeit,
	// 8/9 und 18/19 = Zielposition, 14 = nächste Phase, 20 = Aktionsangabe, 22 = Optik, 25 = Interaktionsobjekt
	public static void getNewAI(int personIndex){
		// Moves one person's state machine forward by one step, chosen by PEOPLE_STATUS. Finishing
		// the walk outside deletes the person, and LEAVE_BUILDING starts the walk off the map.
		// GO_FOR_USE handles arrival at an object, USE handles a finished action, and
		// WAIT_FOR_SERVICE checks for a server. Any other status picks a new goal. Markers from
		// PEOPLE_KIND_CUSTOMER up to PEOPLE_KIND_EMPLOYEE follow the customer rules, markers from
		// PEOPLE_KIND_EMPLOYEE up follow the employee rules, and other markers match neither
		// branch.
		short[] a = MovingObjects.people[personIndex];
		short markerID = a[MovingObjects.PEOPLE_KIND];
		if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE) {
			MovingObjects.deletePeople(personIndex);
		} else if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING) {
			// Karte verlassen
			if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
				// Only customers change reputation when they leave; their customer slot is the
				// marker minus PEOPLE_KIND_CUSTOMER.
				recieveReputationWhenLeaving(markerID - MovingObjects.PEOPLE_KIND_CUSTOMER);
			}
			// Picks a random outdoor connection of the current area; the first two bytes of that
			// row are the point the person walks to, so each departure can use a different exit.
			int exit = Util.random(DesignGameData.outdoorConnections[Game.area].length);
			byte exitX = DesignGameData.outdoorConnections[Game.area][exit][0];
			byte exitY = DesignGameData.outdoorConnections[Game.area][exit][1];
			MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE;
			MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
			// Packs the exit and the length of its connection into one short: the exit index plus
			// 128, plus 256 times the number of coordinate pairs minus one. For example, exit 2 on
			// a six-byte connection gives 2+128+2*256 = 642. On entry, createCustomer and
			// createEmployee store only the plain index in this field.
			MovingObjects.people[personIndex][MovingObjects.PEOPLE_CONVEC] = (short) (exit + 128 + 256*(DesignGameData.outdoorConnections[Game.area][exit].length/2-1));
			MovingObjects.prepareMovement(personIndex, exitX, exitY, false, true);
		} else if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_GO_FOR_USE){
			// Am Objekt angekommen
			if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE){
				// Dies ist ein NPC
				if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] < StaticObjects.STATIC_OBJECT_STATUS_IN_USE){
					// Only a customer side below IN_USE lets the customer start here. The object's
					// function code, column 17 of its type row, sets the next state. Function 10
					// waits for a conversation with customerGeneralPatience, and 2 waits three
					// times as long for a tattoo. Function 1 and the shop functions 7, 11, 12, 13
					// and 14 start a timed USE: 25 frame units for the shop functions and 50 for 1
					// and 13.
					int customerId = markerID - MovingObjects.PEOPLE_KIND_CUSTOMER;
					byte objectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
					int func = DesignGameData.objectTypeList[objectType][17];
					if(func == 10){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) Game.customerGeneralPatience;
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
						
						/* tutorial Info Box */
						if(Game.area==0 && !GameData.isTutorialTriggerSet(Game.TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_DESK)){
							GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_SHOW_TUTORIAL_01);
						}
					}
					if(func == 1){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 50);
					}
					if(func == 2){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (Game.customerGeneralPatience * 3);
						
						/* tutorial Info Box */
						if(Game.area==0 && !GameData.isTutorialTriggerSet(Game.TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_STOOL)){
							GameData.initGlobalInfoBox(103);
						}
					}
					if(func == 7 || func == 11 || func == 12 || func == 13 || func == 14){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 25);
						if(func == 13){
							MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 50);
							Sound.queueSound(15);
						}
						if(func == 7 || func == 14){
							Sound.queueSound(14);
						}
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
					}
					// sonst ist das Objekt nicht verfügbar
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
					// The customer side is marked IN_USE whatever the function was, including
					// codes that none of the branches above handle. The wish emoticon is then
					// shown with p true, which leaves out the +200 offset.
					setEmoticonForAction(customerId, func, true);
					
					// Die Draw Order vielleicht ändern
					if(func == 1 || func == 2){
						// Seating functions 1 and 2 snap the person onto the object's own tile,
						// setting sub-positions, targets and final targets there so that no
						// movement remains. Draw priority is Y*1000000 + YSUB*100 + X*10000 +
						// XSUB. Moving from Y 3, X 5 to Y 4, X 2 raises it from 3050000 to
						// 4020000, so correctDrawOrder gets false; an equal or lower value passes
						// true.
						short x = (short) StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]],
							  y = (short) StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
						int oldPriority = MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS]*1000000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_SUB_POS]*100
								+ (MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS]*10000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_SUB_POS]);
						
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS] = x;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS] = y;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_SUB_POS] = 0;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_SUB_POS] = 0;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_X] = x;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_Y] = y;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_FINAL_TARGET_X] = x;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_FINAL_TARGET_Y] = y;
						
						MovingObjects.correctOrientationForSitting(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
						
						int newPriority = MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS]*1000000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_SUB_POS]*100
								+ (MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS]*10000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_SUB_POS]);
						if(newPriority > oldPriority) {
							DrawOrder.correctDrawOrder(markerID, false);
						} else {
							DrawOrder.correctDrawOrder(markerID, true);
						}
					}
				} else {
					// Restliche Bewegung canceln
					short x = MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS],
						  y = MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS];
					// Someone already uses the object, so the rest of the path is cut by making
					// the current tile the target. The status stays GO_FOR_USE, so a later call
					// with that status runs this arrival check again.
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_X] = x;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_Y] = y;
				}
			}
			if(markerID >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
				// Hired employees need a free server side; applicants need a free customer side,
				// because an applicant at a desk is served like a customer. At function 10 an
				// applicant waits for service and a hired employee waits to serve. Function 2
				// waits to serve at a tattoo stool. Functions 3 and 4 start a USE with counter
				// 30000, which updateEmployeeNeeds ends once the research completes.
				int employeeId = markerID - MovingObjects.PEOPLE_KIND_EMPLOYEE;
				if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] < StaticObjects.STATIC_OBJECT_STATUS_IN_USE && employees[employeeId][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_HIRED) 
						|| (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] < StaticObjects.STATIC_OBJECT_STATUS_IN_USE && employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_HIRED)){
					byte objectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
					int func = DesignGameData.objectTypeList[objectType][17];
					if(func == 10){
						if(employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_HIRED) {
							MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE;
							MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) Game.customerGeneralPatience;
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
						} else {
							MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE;
							MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
						}
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
					}
					if(func == 2){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
						StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
					}
					if(func == 3){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
						StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
					}
					if(func == 4){
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
						MovingObjects.correctOrientationAtObject(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
						StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
					}
				}
			}
		} else if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE) {
			// Aktion am Objekt beendet
			if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE){
				// A finished customer action is settled by its function code. Functions 7, 14 and
				// 13 charge through customerBuying with price types 2, 3 and 4 and book the sum as
				// other income. They then add 5000 to temperature (7) or to wakeness (13, 14).
				// Function 1 adds 5000 wakeness without charging. Only 11 and 12 also subtract the
				// price from CUSTOMER_MONEY, count the sale and lower spending by 5000.
				int customerId = markerID - MovingObjects.PEOPLE_KIND_CUSTOMER;
				int func = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]]][17];
				if(func == 7) {
					int price = customerBuying(customerId, 2);
					GameData.setOutstandingMoney(price);
					// The daily stats array is indexed by the day modulo MAX_DAYS_FOR_STATS, so
					// day MAX_DAYS_FOR_STATS adds into the same entry as day 0.
					Game.statsCashMadeByOthers[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
					customers[customerId][CUSTOMER_TEMPERATURE] += 5000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 14) {
					int price = customerBuying(customerId, 3);
					GameData.setOutstandingMoney(price);
					Game.statsCashMadeByOthers[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
					customers[customerId][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 13) {
					int price = customerBuying(customerId, 4);
					GameData.setOutstandingMoney(price);
					Game.statsCashMadeByOthers[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
					customers[customerId][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 1) {
					customers[customerId][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 11) {
					int price = customerBuying(customerId, 0);
					GameData.setOutstandingMoney(price);
					Game.tshirtsSold++;
					Game.tshirtsSoldToday++;
					Game.tshirtsSoldTotal++;
					Game.statsCashMadeByOthers[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
					customers[customerId][CUSTOMER_MONEY] -= price;
					customers[customerId][CUSTOMER_MONEY_SPENDING] -= 5000;
					// Each purchase raises the tattoo wish by price*FIX/50. A price of 20 with
					// FIX 50 adds 20.
					customers[customerId][CUSTOMER_WANTS_TATTOO_VAR] += price*customers[customerId][CUSTOMER_WANTS_TATTOO_FIX]/50;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
					// A purchase at function 11 also changes the customer's look through
					// MovingObjects.changeShirt.
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_OPTICAL_APPEARANCE] = (short) MovingObjects.changeShirt(MovingObjects.people[personIndex][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
				}
				if(func == 12) {
					int price = customerBuying(customerId, 1);
					GameData.setOutstandingMoney(price);
					Game.postersSold++;
					Game.postersSoldToday++;
					Game.postersSoldTotal++;
					Game.statsCashMadeByOthers[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
					customers[customerId][CUSTOMER_MONEY] -= price;
					customers[customerId][CUSTOMER_MONEY_SPENDING] -= 5000;
					customers[customerId][CUSTOMER_WANTS_TATTOO_VAR] += price*customers[customerId][CUSTOMER_WANTS_TATTOO_FIX]/50;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 1 || func == 2){
					// Vom Sitzplatz wieder aufstehen
					short x = (short) StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]],
						  y = (short) StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
					// Standing up puts the person on the object's tile plus the approach offset
					// from type columns 18 and 19; the two are swapped when FLAG_INVERTED is set.
					// A stool at (6,4) with offsets (1,0) puts the customer on (7,4), or on (6,5)
					// when inverted.
					byte objectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
					short newX;
					short newY;
					if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] & StaticObjects.FLAG_INVERTED) == 0) {
						newX = (short) (x + DesignGameData.objectTypeList[objectType][18]);
						newY = (short) (y + DesignGameData.objectTypeList[objectType][19]);
					} else {
						newY = (short) (y + DesignGameData.objectTypeList[objectType][18]);
						newX = (short) (x + DesignGameData.objectTypeList[objectType][19]);
					}
					
					int oldPriority = MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS]*1000000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_SUB_POS]*100
							+ (MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS]*10000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_SUB_POS]);
					
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS] = newX;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS] = newY;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_SUB_POS] = 0;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_SUB_POS] = 0;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_X] = newX;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_Y] = newY;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_FINAL_TARGET_X] = newX;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_FINAL_TARGET_Y] = newY;
					
					// The new priority leaves out the sub-positions, which were just set to 0, so
					// it equals the full formula used for oldPriority.
					if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS]*1000000 + MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS]*10000 > oldPriority) {
						DrawOrder.correctDrawOrder(markerID, false);
					} else {
						DrawOrder.correctDrawOrder(markerID, true);
					}
				}
				if(func == 2){
					// The stool outcome comes from the wish. A value from 1 to 1023 is a success
					// charged at column 4 of tattooList row value-1. A set GENERAL_FAIL bit is a
					// failure with reputation chance -100. A value of 0 means the tattoo was
					// already settled, so the customer only returns to NOTHING with the target
					// object cleared to -1.
					if(customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] < GENERAL_FAIL && customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] != 0) {
						int price = DesignGameData.tattooList[customers[customerId][CUSTOMER_STATUS_ATTRIBUTE]-1][4];
						finishSuccessfulTattoo(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT], 100, price);
					} else if((customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] & GENERAL_FAIL) == GENERAL_FAIL){
						finishFailedTattoo(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT], -100);
					} else if (customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] == 0) {
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = -1;
					}
				}
				if(func == 10) {
					// A desk conversation ends in the same three ways. A plain wish goes to
					// finishSuccessfulConversation, which tries to send the customer on to a
					// tattoo stool. A failed wish goes to finishFailedConversation. A value of 0
					// returns the customer to NOTHING.
					if(customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] < GENERAL_FAIL && customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] != 0) {
						finishSuccessfulConversation(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT], 100, false);
					} else if((customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] & GENERAL_FAIL) == GENERAL_FAIL){
						finishFailedConversation(personIndex, MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT], 0);
					} else if (customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] == 0) {
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = -1;
					}
				}
			}
			if(markerID >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
				// employee
				byte objectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
				// After a desk or stool action an employee goes back to WAIT_TO_DO_SERVICE with
				// counter 30000 and stays at the object for the next customer. Research functions
				// 3 and 4 drop the employee to NOTHING instead.
				int func = DesignGameData.objectTypeList[objectType][17];
				if(func == 2){
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
				}
				if(func == 10){
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
				}
				if(func == 3){
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
				if(func == 4){
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				}
			}
		} else if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE) {
			// Warten auf Bedienung
			if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE){
				// The customer gives up while the server side is NEEDED or lower and the player is
				// not at this object with action 10. Giving up costs 2500 happiness and 2500
				// spending. Otherwise the wait is renewed with a counter of 5 frame units and the
				// customer side is held at IN_USE.
				if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] <= StaticObjects.STATIC_OBJECT_STATUS_NEEDED &&
						(Game.playerActionUseObject != MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] || Game.playerAction != 10)){
					// Niemand bedient, dann abbrechen und weitermachen
					int customerId = markerID - MovingObjects.PEOPLE_KIND_CUSTOMER;
					customers[customerId][CUSTOMER_CURRENT_HAPPYNESS] -= 2500;
					customers[customerId][CUSTOMER_MONEY_SPENDING] -= 2500;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
					setNewCustomerEmoticon(customerId, 217);
				} else {
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 5);
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
				}
			}
			if(markerID >= MovingObjects.PEOPLE_KIND_EMPLOYEE){
				// An applicant that nobody serves is sent off through ignoreHireEmployee, which
				// keeps its kind's status. A hired employee in the same situation is left as it
				// is. Anyone who is being served has the counter renewed.
				if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] <= StaticObjects.STATIC_OBJECT_STATUS_NEEDED &&
						(Game.playerActionUseObject != MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] || Game.playerAction != 10)){
					int employeeId = markerID - MovingObjects.PEOPLE_KIND_EMPLOYEE;
					if(employees[employeeId][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN ||
							employees[employeeId][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
						ignoreHireEmployee(personIndex);
						setNewEmployeeEmoticon(employeeId, 217);
					}
				} else {
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 5);
				}
			}
		} else {
			// Es wurde nichts spezifiziert -> neues Ziel suchen
			MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
			
			boolean wantsToLeave;
			boolean didMoveTowards;
			if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
				int customerId = markerID - MovingObjects.PEOPLE_KIND_CUSTOMER;
				// A PEOPLE_MOVE_COUNTER of 9400 or more keeps the customer. Below 9400, a
				// Util.random(20) roll above 18 makes them leave, and below 7000 they always
				// leave. Happiness under 555 or money of 0 or less forces leaving regardless.
				if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_MOVE_COUNTER] < 9400) {
					wantsToLeave = Util.random(20) > 18;
					if(MovingObjects.people[personIndex][MovingObjects.PEOPLE_MOVE_COUNTER] < 7000) {
						wantsToLeave = true;
					}
				} else {
					wantsToLeave = false;
				}
				if(customers[customerId][CUSTOMER_CURRENT_HAPPYNESS] < 555) {
					wantsToLeave = true;
				}
				if(customers[customerId][CUSTOMER_MONEY] <= 0) {
					wantsToLeave = true;
				}
				if(!wantsToLeave) {
					// Bedürfnisse als aufsteigende Grenzen für die Zufallsauswahl
					int waterNeed;
					int coffeeNeed;
					int shoppingNeed;
					int needSum;
					// Worked example of the ascending thresholds. Temperature 3500 sets all four
					// values to 1000. Wakeness 2000 adds 1000 to coffeeNeed (now 2000),
					// shoppingNeed becomes 1000+2000 = 3000, and needSum 3000. Spending 8000 adds
					// 500 to shoppingNeed (3500), and needSum becomes 3000+3500 = 6500. With
					// motSum 6833, a roll under 1000 picks function 7, 1000 to 1999 the coffee
					// group, 2000 to 3499 the shopping group, and higher rolls pick nothing. The
					// extra 333 keeps that last chance open even when there are no needs.
					if(customers[customerId][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT) {
						coffeeNeed = VALUE_BORDER_HEAT - customers[customerId][CUSTOMER_TEMPERATURE];
						shoppingNeed = coffeeNeed;
						waterNeed = shoppingNeed;
						needSum = waterNeed;
					} else {
						coffeeNeed = 0;
						shoppingNeed = 0;
						waterNeed = 0;
						needSum = 0;
					}
					if(customers[customerId][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED) {
						coffeeNeed += VALUE_BORDER_TIRED - customers[customerId][CUSTOMER_WAKENESS];
						shoppingNeed += coffeeNeed;
						needSum += coffeeNeed;
					}
					if(customers[customerId][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING) {
						shoppingNeed += customers[customerId][CUSTOMER_MONEY_SPENDING] - VALUE_BORDER_SHOPPING;
						needSum += shoppingNeed;
					}
					int motSum = needSum + 333;
					int thisAct = -1;
					int tries = 0;
					int lastAct = -1;
					boolean foundObject = false;
					didMoveTowards = false;
					// At most three rolls are made. A roll at or above shoppingNeed, or a found
					// object, sets tries to 3 and ends the loop. A function with no object in the
					// shop goes into lastAct and thisAct is reset. When objects exist but none is
					// free, thisAct keeps its value into the next roll.
					while(tries < 3) {
						int rnd = Util.random(motSum);
						if(rnd < waterNeed) {
							thisAct = 7;
						}
						if(rnd >= waterNeed && rnd < coffeeNeed) {
							int coffeeOrIcecream = Util.random(100);
							// With WANTS_COFFEE 40 and WANTS_GAMBLING 70, rolls below 40 choose
							// function 14, rolls from 40 to 69 choose 13, and higher rolls choose
							// 1.
							if(coffeeOrIcecream < customers[customerId][CUSTOMER_WANTS_COFFEE]) {
								thisAct = 14;
							} else if (coffeeOrIcecream >= customers[customerId][CUSTOMER_WANTS_COFFEE]
							      && coffeeOrIcecream < customers[customerId][CUSTOMER_WANTS_GAMBLING]) {
								thisAct = 13;
							} else {
								thisAct = 1;
							}
						}
						if(rnd >= coffeeNeed && rnd < shoppingNeed) {
							// A roll below WANTS_TATTOO_VAR chooses the desk, function 10.
							// Otherwise a second, independent roll is compared with a shirt share
							// built from both price changes. With both warezPriceList[x][1] at 10
							// and no change, the halves are 50 and 50, so WANTS_TSHIRT 60 gives
							// 100*60/200 = 30. A shirt price change of +5 lowers the first half to
							// 25 and the share to 22. A dearer poster raises the share.
							if(Util.random(100) < customers[customerId][CUSTOMER_WANTS_TATTOO_VAR]) {
								thisAct = 10;
							} else if (Util.random(100) < ((DesignGameData.warezPriceList[0][1]-Game.warez[0])*100/(DesignGameData.warezPriceList[0][1]*2)
									+ (100 - (DesignGameData.warezPriceList[1][1]-Game.warez[1])*100/(DesignGameData.warezPriceList[1][1]*2)))
									*customers[customerId][CUSTOMER_WANTS_TSHIRT] / 200) {
								thisAct = 11;
							} else {
								thisAct = 12;
							}
						}
						if(rnd >= shoppingNeed) {
							tries = 3;
						}
						
						if(thisAct >= 0) {
							if(StaticObjects.objectFunctionCountList[thisAct] > 0) {
								// Wo ist das nächste freie Objekt dieser Art?
								int smallestDist = 9999;
								int smallestDistObject = -1;
								byte smallestDistX = -1, smallestDistY = -1;
								for(int k=0; k<StaticObjects.MAX_OBJECTS; k++) {
									if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][k] == thisAct) {
										int manhatDist = Math.abs(MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k])
														+Math.abs(MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k]);
										if(manhatDist < smallestDist && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][k] == StaticObjects.STATIC_OBJECT_STATUS_FREE) {
											smallestDistX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k];
											smallestDistY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k];
											smallestDist = manhatDist;
											smallestDistObject = k;
										}
									}
								}
								if(smallestDistObject >= 0) {
									// The approach tile is the object's position plus type columns
									// 18 and 19, the customer-side offsets. Servers use columns 20
									// and 21.
									int distNeeded1 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][18];
									int distNeeded2 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][19];
									if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][smallestDistObject] & StaticObjects.FLAG_INVERTED) == 1) {
										int swap = distNeeded2;
										distNeeded2 = distNeeded1;
										distNeeded1 = swap;
									}
									didMoveTowards = MovingObjects.prepareMovement(personIndex, smallestDistX+distNeeded1, smallestDistY+distNeeded2, false, false);
									// The walk gets a counter of Util.random(25)+150 frame units.
									// The customer side is reserved as NEEDED, which keeps other
									// customers' searches from picking the object, since they only
									// accept FREE.
									MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(25)+150)*frameMultiplier);
									MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_GO_FOR_USE;
									MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = (short) smallestDistObject;
									// Objekt reservieren
									StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][smallestDistObject] = StaticObjects.STATIC_OBJECT_STATUS_NEEDED;
									
									// loop termination
									tries = 3;
									lastAct = -1;
									foundObject = true;
								}
							} else {
								lastAct = thisAct;
								thisAct = -1;
							}
						}
						tries++;
					}
					// When thisAct is still set, its emoticon is shown with p true. When only a
					// function the shop lacks was rolled, lastAct is shown with p false, which
					// adds 200.
					if(thisAct >= 0 || lastAct >= 0) {
						if(thisAct >= 0) {
							setEmoticonForAction(customerId, thisAct, true);
						} else {
							setEmoticonForAction(customerId, lastAct, false);
						}
					}
					// If no object was found and the Util.random(1) check passes, the customer
					// wanders off. Random map tiles are tried until prepareMovement accepts one,
					// and the counter is set to at least 50 frame units.
					if(!foundObject && Util.random(1) == 0) {
						// Irgendwo anders hinlaufen
						while(!didMoveTowards) {
							didMoveTowards = MovingObjects.prepareMovement(personIndex, (short)Util.random(GameData.mapWidth), (short)Util.random(GameData.mapHeight), false, false);
						}
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(25)+50)*frameMultiplier);
					}
				} else {
					// A leaving customer heads for GameData.mapExitX/Y with counter 10000 and
					// status LEAVE_BUILDING. The LEAVE_BUILDING branch at the top later books
					// reputation and picks an outdoor exit.
					MovingObjects.prepareMovement(personIndex, GameData.mapExitX, GameData.mapExitY, false, false);
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
					didMoveTowards = false;
				}
			} else {
				wantsToLeave = false;
				didMoveTowards = false;
			}
			
			if(markerID >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
				// Applicants look for the nearest desk (function 10) with a FREE customer side.
				// Hired employees get thisAct -1 and skip the search, so in this branch they
				// always fall through to idling.
				int employeeId = markerID - MovingObjects.PEOPLE_KIND_EMPLOYEE;
				int thisAct;
				boolean isHired;
				if(employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN &&
						employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
					thisAct = -1;
					isHired = true;
				} else {
					thisAct = 10;
					isHired = false;
				}
				boolean hasActionForMe;
				if(thisAct >= 0 && StaticObjects.objectFunctionCountList[thisAct] > 0) {
					int smallestDist = 9999;
					int smallestDistObject = -1;
					byte smallestDistX = -1, smallestDistY = -1;
					for(int k=0; k<StaticObjects.MAX_OBJECTS; k++) {
						if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][k] == thisAct) {
							int manhatDist = Math.abs(MovingObjects.people[personIndex][MovingObjects.PEOPLE_X_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k])
											+Math.abs(MovingObjects.people[personIndex][MovingObjects.PEOPLE_Y_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k]);
							if(manhatDist < smallestDist && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][k] == StaticObjects.STATIC_OBJECT_STATUS_FREE) {
								smallestDistX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k];
								smallestDistY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k];
								smallestDistObject = k;
								smallestDist = manhatDist;
							}
						}
					}
					if(smallestDistObject >= 0) {
						int distNeeded1;
						int distNeeded2;
						if(isHired) {
							distNeeded1 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][20];
							distNeeded2 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][21];
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][smallestDistObject] = StaticObjects.STATIC_OBJECT_STATUS_NEEDED;
						} else {
							// Applicants use the customer-side offsets from columns 18 and 19 and
							// reserve the customer side, just as a customer does.
							distNeeded1 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][18];
							distNeeded2 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][smallestDistObject]][19];
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][smallestDistObject] = StaticObjects.STATIC_OBJECT_STATUS_NEEDED;
						}
						if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][smallestDistObject] & StaticObjects.FLAG_INVERTED) == 1) {
							int swap = distNeeded2;
							distNeeded2 = distNeeded1;
							distNeeded1 = swap;
						}
						didMoveTowards = MovingObjects.prepareMovement(personIndex, smallestDistX+distNeeded1, smallestDistY+distNeeded2, false, false);
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(25)+150)*frameMultiplier);
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_GO_FOR_USE;
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = (short) smallestDistObject;
						hasActionForMe = true;
					} else {
						hasActionForMe = false;
					}
				} else {
					hasActionForMe = false;
				}
				// With no target, hired employees choose a tile within Util.random(10)-5 of people
				// row 0 on each axis, retrying until a path is accepted, and show the idle
				// emoticon. Applicants wander to random map tiles with a shorter counter.
				if(!hasActionForMe) {
					if(employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN &&
							employees[employeeId][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
						// Angestellte bleiben in der Nähe des Spielers
						while(!didMoveTowards) {
							didMoveTowards = MovingObjects.prepareMovement(personIndex, (short)(MovingObjects.people[0][MovingObjects.PEOPLE_X_POS] + Util.random(10) - 5), (short)(MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS] + Util.random(10) - 5), false, false);
						}
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(25)+25)*frameMultiplier);
						setNewEmployeeEmoticon(employeeId, MovingObjects.EMOTICON_IDLE);
					} else {
						while(!didMoveTowards) {
							didMoveTowards = MovingObjects.prepareMovement(personIndex, (short)Util.random(GameData.mapWidth), (short)Util.random(GameData.mapHeight), false, false);
						}
						MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(13)+25)*frameMultiplier);
					}
				}
				if(wantsToLeave) {
					MovingObjects.prepareMovement(personIndex, GameData.mapExitX, GameData.mapExitY, false, false);
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
					MovingObjects.people[personIndex][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
				}
			}
		}
	}
	
	public static void acceptFireEmployee(int markerID){
		// markerID is a people index here. A negative employeeId means the person is not an
		// employee, and nothing changes. The object is released first, because that release only
		// acts while the person is still in USE or a wait state. Then the slot and the kind are
		// both marked CALLABLE and the person walks to the exit.
		int employeeId = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
		if(employeeId >= 0) {
			releaseNeededEmployeeObject(markerID);
			employees[employeeId][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			Game.employeeList[employees[employeeId][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			MovingObjects.prepareMovement(markerID, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
		}
	}

	public static void acceptHireEmployee(int markerID){
		// Charges Game.priceForSelection, which serveCustomer set to the applicant's wage when the
		// hire dialog opened. Then it marks the slot and the kind HIRED, frees the desk the
		// applicant waited at, and gives a counter of 25 frame units.
		short[] a = MovingObjects.people[markerID];
		int employeeId = a[MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
		if(employeeId >= 0) {
			Game.money -= Game.priceForSelection;
			employees[employeeId][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_HIRED;
			Game.employeeList[employees[employeeId][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_HIRED;
			releaseNeededCustomerObject(markerID);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier * 25);
		}
		
		// Campaign cap: once the number of hired kinds reaches column 4 of the level's spawn row,
		// the remaining applicants are sent home.
		if(Game.gameModeCampaign && numberOfEmployees(EMPLOYEE_STATUS_HIRED) >= DesignGameData.employeeSpawnFrequencyInLevel[Game.area][Game.level][4]) {
			sendAllUnhiredEmployeesHome();
		}
		
		if(Game.gameModeFree) {
			// Free-play cap: the largest column 4 among levels 0 to freeGameMaxLevel whose column
			// 5 reputation threshold is met. For example, rows (2 at 0) and (4 at 500) give a cap
			// of 2 below reputation 500 and 4 from 500 on.
			short am = 0;
			for(int j = 0; j <= Game.freeGameMaxLevel; ++j) {
				if(Game.reputation >= DesignGameData.employeeSpawnFrequencyInLevel[Game.area][j][5]) {
					short tid = DesignGameData.employeeSpawnFrequencyInLevel[Game.area][j][4];
					if(tid > am) {
						am = tid;
					}
				}
			}
			if(numberOfEmployees(EMPLOYEE_STATUS_HIRED) >= am) {
				sendAllUnhiredEmployeesHome();
			}
		}
	}
	
	public static void declineHireEmployee(int markerID){
		// Marks the kind CALLABLE, which a random spawn in createEmployee treats as already
		// rejected, so this kind is not offered again that way. The desk is released before the
		// applicant walks to the exit.
		int employeeId = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
		if(employeeId >= 0) {
			employees[employeeId][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			Game.employeeList[employees[employeeId][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			releaseNeededCustomerObject(markerID);
			MovingObjects.prepareMovement(markerID, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
		}
	}
	
	public static void sendAllUnhiredEmployeesHome(){
		// Every slot in an applicant state leaves its desk and is sent to the exit with
		// LEAVE_BUILDING. Statuses are left unchanged, so these kinds can still be offered later.
		for(int i=0; i<MovingObjects.MAX_EMPLOYEES; i++){
			if(employees[i][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE ||
					employees[i][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN ){
				short marker = employees[i][EMPLOYEE_BASE_REF];
				releaseNeededCustomerObject(marker);
				MovingObjects.prepareMovement(marker, GameData.mapExitX, GameData.mapExitY, false, false);
				MovingObjects.people[marker][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
				MovingObjects.people[marker][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
			}
		}	
	}
	
	public static void ignoreHireEmployee(int markerID){
		// Unlike declineHireEmployee, this keeps the applicant's status, so the kind may be
		// offered again. Nothing happens unless the person's marker is an employee marker.
		if(MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE >= 0) {
			releaseNeededCustomerObject(markerID);
			MovingObjects.prepareMovement(markerID, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING;
		}
	}
	
	public static boolean serveCustomer(int desiredX, int desiredY, int employeeRef){
		// Finds the first placed object (kind above 0) on the given tile and the first person
		// waiting for service at it. With no waiting person the result is false and nothing
		// changes. The result is true whenever someone waits, even if the function is neither 2
		// nor 10 or a mode check below blocks the action.
		int objectIndex = -1;
		int func = -1;
		for(int j=0; j<StaticObjects.MAX_OBJECTS; j++){
			if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][j] > 0 &&
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][j] == desiredX &&
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][j] == desiredY){
				func = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][j]][17]; 
				objectIndex = j;
				j = StaticObjects.MAX_OBJECTS;
			}
		}
		// Wer wartet an diesem Objekt?
		int waitingPerson = -1;
		for(int j=0; j<MovingObjects.MAX_PEOPLE; j++){
			if(MovingObjects.people[j][MovingObjects.PEOPLE_TARGET_USE_OBJECT] == objectIndex && MovingObjects.people[j][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE){
				waitingPerson = j;
				j = MovingObjects.MAX_PEOPLE;
			}
		}
		boolean result;
		if(waitingPerson >= 0) {
			if(func == 2){
				int markerID = MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_KIND];
				if(employeeRef == PLAYER_HIMSELF){
					// The player serves at a tattoo stool. The server side of the player's action
					// object is marked IN_USE, the camera moves to the customer and the tattoo
					// minigame starts. The customer stays in USE with counter 30000 while it runs.
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;	
					Game.tattooMode = true;
					HG.hideAdmobView();
					int cameraPos = GameData.getCameraPosition(MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_X_POS], MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_Y_POS]);
					// The camera position comes back as one int, split with base 8192 and an
					// offset of 4096 on each axis. For example, 33968228 gives remainder 4196 and
					// quotient 4146, which is camera target (100, 50).
					Game.gotoCameraX = cameraPos%8192 - 4096;
					Game.gotoCameraY = cameraPos/8192 - 4096;
					MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
					MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;
					Tattoo.placeTattooCart(MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
					Tattoo.initTattooMinigame(waitingPerson);
					TattooDrawFunctions.prepareMinigameLayout(TattooDrawFunctions.GAMESTYLE_TATTOOING);
					Sound.queueSound(23);
				} else {
					// An employee serves at a stool, so success is decided now and stored as the
					// GENERAL_FAIL bit; it is settled when the customer's USE ends. One is
					// subtracted from the wish and the result is masked with 0x3ff, so 1029
					// becomes tattoo 4.
					StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[employeeRef][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;	
					int employeeId = MovingObjects.people[employeeRef][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
					markerID = markerID-MovingObjects.PEOPLE_KIND_CUSTOMER;
					short ccs = employees[employeeId][EMPLOYEE_TATTOOING_SKILL];
					int perfection = 100 - customers[markerID][CUSTOMER_PAIN_RESISTANCE];
					int ppTat = customers[markerID][CUSTOMER_STATUS_ATTRIBUTE] - 1 & 0x3ff;
					// Mittel aus Anspruch und doppelter Komplexität des Tattoos
					int modifiedCCS = (perfection + DesignGameData.tattooList[ppTat][9]*2)/3;
					// Each available tattoo technique lowers the difficulty by its percentage in
					// column 4. For example, pain resistance 40 gives perfection 60, complexity 30
					// gives (60+60)/3 = 40, and techniques worth 20 cut that to 40*80/100 = 32. A
					// tattoo skill of 50 then succeeds outright; at or below the difficulty, the
					// random comparison decides.
					int modifiedStochastics = 100;
					for(int itr = 0; itr < Tattoo.maxTattooTechAvailableInLevel; ++itr) {
						if(Tattoo.isTattooTechAvailable(itr)) {
							modifiedStochastics -= DesignGameData.tattooTechList[itr][4];
						}
					}
					int difficulty = modifiedCCS * modifiedStochastics / 100;
					boolean isSuccessfulTattoo = ccs > difficulty || Util.random(ccs) >= Util.random(difficulty - ccs)*2;
					if(!isSuccessfulTattoo){
						customers[markerID][CUSTOMER_STATUS_ATTRIBUTE] = (short) (customers[markerID][CUSTOMER_STATUS_ATTRIBUTE] | GENERAL_FAIL);
					} 
					// Duration is the sum of tattooList columns 5 to 8 times a skill factor.
					// (100-skill)/2+50 runs from 100 at skill 0 down to 50 at skill 100, so a
					// fully skilled employee needs half the time. The employee's counter is set
					// one above the customer's.
					int timeNeeded = 0;
					for(int k=0; k<4; k++){
						timeNeeded += DesignGameData.tattooList[ppTat][k+5];
					}
					int modTimeNeeded = timeNeeded * (Tattoo.EMPLOYEE_MAXTIME * ((100 - ccs)/2 + 50) / 100 / 2 * frameMultiplier);
					MovingObjects.people[employeeRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
					MovingObjects.people[employeeRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)(modTimeNeeded + 1);
					MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
					MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)modTimeNeeded;
					Tattoo.placeTattooCart(MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_TARGET_USE_OBJECT]);
					setNewEmployeeEmoticon(employeeId, 0);
				}
			}
			if(func == 10){
				short markerID = MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_KIND];		
				if(markerID >= MovingObjects.PEOPLE_KIND_CUSTOMER && markerID < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
					if(employeeRef == PLAYER_HIMSELF){
						if(!Game.optionMode && !Game.conversationMode && !Game.placingMode && !Game.movingMode && !Game.purchaseMode && !Game.tattooMode){
							StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][Game.playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;
							HG.hideAdmobView();
							int cameraPos = GameData.getCameraPosition(MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_X_POS], MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_Y_POS]);
							Game.gotoCameraX = cameraPos%8192 - 4096;
							Game.gotoCameraY = cameraPos/8192 - 4096;
							Conversation.rollDemands(waitingPerson, objectIndex, true);
							ConversationDrawFunctions.prepareConversationLayout();
							Game.conversationMode = true;
							MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
							MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 30000;	
							Sound.queueSound(24);
						}
					} else {
						// An employee serves at a desk. The outcome is rolled against the
						// customer's conversation difficulty. Random tattoos are drawn until
						// Tattoo.isTattooAvailable accepts one. The result is stored as the wish,
						// as index plus one, with GENERAL_FAIL added on failure.
						StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][MovingObjects.people[employeeRef][MovingObjects.PEOPLE_TARGET_USE_OBJECT]] = StaticObjects.STATIC_OBJECT_STATUS_IN_USE;	
						int employeeId = MovingObjects.people[employeeRef][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
						int customerId = markerID - MovingObjects.PEOPLE_KIND_CUSTOMER;
						short ccs = employees[employeeId][EMPLOYEE_CONVERSATION_SKILL];
						short difficulty = customers[customerId][CUSTOMER_CONVERSATION_DIFFICULTY];
						boolean isSuccessful = ccs > difficulty || Util.random(ccs) >= Util.random(difficulty - ccs)*2;
						int rndProp = Util.random(Tattoo.maxTattooAvailableInLevel);
						while(!Tattoo.isTattooAvailable(rndProp)){
							rndProp = Util.random(Tattoo.maxTattooAvailableInLevel);
						}
						if(isSuccessful){
							customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] = (short) (rndProp + 1);
						} else {
							customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] = (short) (rndProp + 1 | GENERAL_FAIL);
						}
						int timeNeeded = 0;
						for(int k=0; k<4; k++){
							timeNeeded += DesignGameData.tattooList[rndProp][k+5];
						}
						// A tattoo time under 5 is raised by Util.random(5-timeNeeded). The skill
						// factor ((100-ccs)/2+50)*50/100 gives 35 at skill 60 and 25 at skill 100,
						// and is then multiplied by frameMultiplier and halved.
						int modTimeNeeded = (timeNeeded < 5 ? timeNeeded + Util.random(5 - timeNeeded) : timeNeeded)
								* (((100 - ccs)/2 + 50) * 50 / 100 * frameMultiplier / 2);	
						MovingObjects.people[employeeRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[employeeRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)(modTimeNeeded + 1);
						MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
						MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)modTimeNeeded;
						setNewEmployeeEmoticon(employeeId, 18);
					}
				}
				// An applicant waiting at a desk opens the hire dialog, whether the player or an
				// employee serves, as long as no other mode is open. The wage goes into
				// Game.priceForSelection for acceptHireEmployee, and Game.isAskingForHire keeps
				// the applicant's people index.
				if(markerID >= MovingObjects.PEOPLE_KIND_EMPLOYEE && !Game.optionMode && !Game.conversationMode && !Game.placingMode && !Game.movingMode
						&& !Game.purchaseMode && !Game.tattooMode) {
					// Bewerber: Einstellungsdialog öffnen
					int cameraPos = GameData.getCameraPosition(MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_X_POS], MovingObjects.people[waitingPerson][MovingObjects.PEOPLE_Y_POS]);
					Game.gotoCameraX = cameraPos%8192 - 4096;
					Game.gotoCameraY = cameraPos/8192 - 4096;
					int employeeId = markerID - MovingObjects.PEOPLE_KIND_EMPLOYEE;
					if(employeeRef == PLAYER_HIMSELF) {
						Game.isAskingForHire = waitingPerson;
						Game.priceForSelection = employees[employeeId][EMPLOYEE_WAGE];
						GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE);
						Game.employeeDrawMode = true;
						ListControl.initEmployeeSelectList(ListControl.EMPLOYEE_LIST_FILTER_ONE, Game.isAskingForHire);
						ListDrawFunctions.prepareEmployeeListLayout();
					} else {
						Game.isAskingForHire = waitingPerson;
						Game.priceForSelection = employees[employeeId][EMPLOYEE_WAGE];
						GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE);
						Game.employeeDrawMode = true;
						ListControl.initEmployeeSelectList(ListControl.EMPLOYEE_LIST_FILTER_ONE, Game.isAskingForHire);
						ListDrawFunctions.prepareEmployeeListLayout();
					}
				}
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	public static void finishSuccessfulConversation(int markerID, int customerInteractObject, int reput, boolean isPlayerInvolved){
		// Frees both sides of the desk and counts a success. It then sends the customer to the
		// nearest placed tattoo stool (function 2) whose customer side is FREE and reserves that
		// side as NEEDED. If the player ran the conversation, the wish becomes the
		// ListControl.researchList entry at researchSlot plus researchSlotOffset, plus one.
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		Game.conversationSuccess++;
		// Nächsten freien Tattoostuhl suchen
		int tSmallestDist = 9999;
		int tSmallestDistObject = -1;
		byte tSmallestDistX = -1, tSmallestDistY = -1;
		for(int k=0; k<StaticObjects.MAX_OBJECTS; k++) {
			if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][k] == 2 && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][k] > 0) {
				int manhatDist = Math.abs(MovingObjects.people[markerID][MovingObjects.PEOPLE_X_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k])
								+Math.abs(MovingObjects.people[markerID][MovingObjects.PEOPLE_Y_POS] - StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k]);
				if(manhatDist < tSmallestDist && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][k] == StaticObjects.STATIC_OBJECT_STATUS_FREE) {
					tSmallestDistX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][k];
					tSmallestDistY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][k];
					tSmallestDistObject = k;
					tSmallestDist = manhatDist;
				}
			}
		}
		if(tSmallestDistObject >= 0) {
			int distNeeded1 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][tSmallestDistObject]][18];
			int distNeeded2 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][tSmallestDistObject]][19];
			if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][tSmallestDistObject] & StaticObjects.FLAG_INVERTED) == 1) {
				int swap = distNeeded2;
				distNeeded2 = distNeeded1;
				distNeeded1 = swap;
			}
			MovingObjects.prepareMovement(markerID, tSmallestDistX+distNeeded1, tSmallestDistY+distNeeded2, false, false);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)((Util.random(25)+150)*frameMultiplier);
			MovingObjects.people[markerID][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = (short) tSmallestDistObject;
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_GO_FOR_USE;
			StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][tSmallestDistObject] = StaticObjects.STATIC_OBJECT_STATUS_NEEDED;	
			int buyingerRef = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
			setNewCustomerEmoticon(buyingerRef, MovingObjects.EMOTICON_WANT_TATTOO);		
			if(isPlayerInvolved) {
				customers[buyingerRef][CUSTOMER_STATUS_ATTRIBUTE] = (short)(ListControl.researchList[ListControl.researchSlot+ListControl.researchSlotOffset]+1);
			}
		} else {
			// With no free stool the customer returns to NOTHING and shows emoticon 200. In area 0
			// the no-stool tutorial box appears while its trigger is unset.
			if(Game.area==0 && !GameData.isTutorialTriggerSet(Game.TUTORIAL_TRIGGER_NO_TATTOO_STOOL)){
				GameData.initGlobalInfoBox(102);
			}
			MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;			
			setNewCustomerEmoticon(MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER, 200);
		}
		// getServerAtObject gives the employee slot serving at the desk, which gets a happy
		// emoticon and counts toward the employee statistics. A negative result clears
		// Game.playerActionUseObject instead.
		int buyMarkerID = MovingObjects.getServerAtObject(customerInteractObject);
		if(buyMarkerID >= 0) {
			setNewEmployeeEmoticon(buyMarkerID, MovingObjects.EMOTICON_FEELS_HAPPY);
			Game.employeeConversationsMade++;
		} else {
			Game.playerActionUseObject = -1;
		}
		Sound.queueSound(22);
	}
	
	/**
	 * price is the amount charged. Phase 11 with the wish cleared to 0 makes the next pass stand
	 * the customer up and clear field 25 without charging again.
	 */
	public static void finishSuccessfulTattoo(int markerID, int customerInteractObject, int reput, int price){
		// Charges the customer the tattoo price and books it as outstanding money and as daily
		// tattoo income. Happiness rises by 5000 and spending falls by 5000. The variable wish is
		// scaled by FIX/100, so 80 with FIX 50 becomes 40, and the wish itself is cleared. The
		// stool's server side is freed; its customer side is left untouched here.
		int customerId = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
		GameData.setOutstandingMoney(price);
		Game.statsCashMadeByTattoos[Game.currentDay%Game.MAX_DAYS_FOR_STATS] += price;
		customers[customerId][CUSTOMER_MONEY] -= price;
		customers[customerId][CUSTOMER_MONEY_SPENDING] -= 5000;
		customers[customerId][CUSTOMER_CURRENT_HAPPYNESS] += 5000;
		customers[customerId][CUSTOMER_WANTS_TATTOO_VAR] = (short) (customers[customerId][CUSTOMER_WANTS_TATTOO_VAR]*customers[customerId][CUSTOMER_WANTS_TATTOO_FIX]/100);
		customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] = 0;
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)(frameMultiplier*10);
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		Game.tattoosMade++;
		Game.tattoosMadeToday++;
		Game.tattoosMadeTotal++;
		Game.tattoosSuccess++;
		// reput becomes the tattoo reputation chance; getNewAI passes 100.
		recieveReputationForTattoo(reput);
		setNewCustomerEmoticon(customerId, MovingObjects.EMOTICON_FEELS_HAPPY);
		int buyMarkerID = MovingObjects.getServerAtObject(customerInteractObject);
		if(buyMarkerID >= 0) {
			setNewEmployeeEmoticon(buyMarkerID, MovingObjects.EMOTICON_FEELS_HAPPY);
			Game.employeeTattoosMade++;
		} else {
			Game.playerActionUseObject = -1;
		}
		
		Tattoo.removeTattooCart(customerInteractObject);
	}
	
	public static void finishFailedTattoo(int markerID, int customerInteractObject, int reput){
		// A failed tattoo takes no money but costs 5000 happiness and 5000 spending. The wish is
		// scaled and cleared as on success. reput is negative here, -100 from getNewAI, so
		// recieveReputationForTattoo lowers reputation.
		int customerId = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;		
		customers[customerId][CUSTOMER_MONEY_SPENDING] -= 5000;
		customers[customerId][CUSTOMER_CURRENT_HAPPYNESS] -= 5000;
		customers[customerId][CUSTOMER_WANTS_TATTOO_VAR] = (short) (customers[customerId][CUSTOMER_WANTS_TATTOO_VAR]*customers[customerId][CUSTOMER_WANTS_TATTOO_FIX]/100);
		customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] = 0;
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)(frameMultiplier*10);
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_USE;
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		Game.tattoosFail++;
		recieveReputationForTattoo(reput);
		setNewCustomerEmoticon(customerId, 217);
		int buyMarkerID = MovingObjects.getServerAtObject(customerInteractObject);
		if(buyMarkerID >= 0) {
			setNewEmployeeEmoticon(buyMarkerID, MovingObjects.EMOTICON_FEELS_UNHAPPY);
		} else {
			Game.playerActionUseObject = -1;
		}
		Tattoo.removeTattooCart(customerInteractObject);
		Sound.queueSound(10);
	}
	
	public static void finishFailedConversation(int markerID, int customerInteractObject, int reput){
		// Frees both sides of the desk and returns the customer to NOTHING with counter 0. The
		// penalty is 1000 happiness and 5000 spending.
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
		MovingObjects.people[markerID][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
		StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][customerInteractObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		int conversationMarker = MovingObjects.people[markerID][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
		customers[conversationMarker][CUSTOMER_CURRENT_HAPPYNESS] -= 1000;
		customers[conversationMarker][CUSTOMER_MONEY_SPENDING] -= 5000;
		Game.conversationFail++;
		
		setNewCustomerEmoticon(conversationMarker, 217);	
		int buyMarkerID = MovingObjects.getServerAtObject(customerInteractObject);
		if(buyMarkerID >= 0) {
			setNewEmployeeEmoticon(buyMarkerID, MovingObjects.EMOTICON_FEELS_UNHAPPY);
		} else {
			Game.playerActionUseObject = -1;
		}
		Sound.queueSound(10);
	}
	
	public static void releaseNeededCustomerObject(int markerID){
		// Frees the customer side only while the person is in USE or WAIT_FOR_SERVICE at the
		// object and the target is not -1. Other states, including GO_FOR_USE, leave the slot as
		// it is.
		short objectRef = MovingObjects.people[markerID][MovingObjects.PEOPLE_TARGET_USE_OBJECT]; // Das Objekt, dass der NPC braucht
		if(objectRef >= 0 && (MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE || MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE)){
			// Beschäftigtes Objekt nun freigeben
			StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][objectRef] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
		}
	}
	
	public static void releaseNeededEmployeeObject(int markerID){
		// Frees the server side while the employee is using, waiting at, or waiting to serve at
		// the object, and removes the tattoo cart at a stool (function 2). If the customer side is
		// still IN_USE, the first customer targeting the object goes back to WAIT_FOR_SERVICE with
		// counter 75 frame units, so another server can take over. At a stool this needs the
		// customer to still have a wish; otherwise the search moves on to the next customer.
		short objectRef = MovingObjects.people[markerID][MovingObjects.PEOPLE_TARGET_USE_OBJECT]; 
		if(objectRef >= 0){
			byte stObType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][objectRef];
			if( MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE 
					|| MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE 
					|| MovingObjects.people[markerID][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE ){
				StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][objectRef] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
				if(stObType == 2){ // Tattoo
					Tattoo.removeTattooCart(objectRef);
				}
				if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_CUSTOMER][objectRef] == StaticObjects.STATIC_OBJECT_STATUS_IN_USE) { 	
					// Wartenden Kunden wieder auf Bedienung warten lassen
					for(int k = 0; k < MovingObjects.MAX_PEOPLE; ++k) {
						if(MovingObjects.people[k][MovingObjects.PEOPLE_TARGET_USE_OBJECT] == objectRef && MovingObjects.people[k][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_CUSTOMER &&
								MovingObjects.people[k][MovingObjects.PEOPLE_KIND] < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
							int customerId = MovingObjects.people[k][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
							if(customers[customerId][CUSTOMER_STATUS_ATTRIBUTE] != 0 || stObType != 2) {
								MovingObjects.people[k][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE;		
								MovingObjects.people[k][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short) (frameMultiplier*75);		
								k = MovingObjects.MAX_PEOPLE;
							}
						}
					}
				}
			}
		}
	}
	
	public static void updateCustomerNeeds(){
		// A customer slot is updated only on frames where Game.globalCounter and the slot index
		// match modulo 5*frameMultiplier, so the work is spread and each active slot changes once
		// per interval. With an interval of 10, slots 3 and 13 both update on counters 3, 13, 23
		// and so on.
		for(int k=0; k<MovingObjects.MAX_CUSTOMERS; k++){
			if(Game.globalCounter % (frameMultiplier*5) == k % (frameMultiplier*5)) {
				if(customers[k][CUSTOMER_STATUS] > 0){
					short a = customers[k][CUSTOMER_BASE_REF];
					short x = MovingObjects.people[a][MovingObjects.PEOPLE_X_POS];
					short y = MovingObjects.people[a][MovingObjects.PEOPLE_Y_POS];
					short oldPhase = MovingObjects.people[a][MovingObjects.PEOPLE_STATUS];
					// Zeit seit dem letzten Emoticon
					int nextEmo = customers[k][CUSTOMER_LAST_EMOTICON_TIMER_LOW] + customers[k][CUSTOMER_LAST_EMOTICON_TIMER_HI]*10000 - Game.gameTimer;
					short oldHappyness = customers[k][CUSTOMER_CURRENT_HAPPYNESS];
					short oldTemp = customers[k][CUSTOMER_TEMPERATURE];
					short oldTired = customers[k][CUSTOMER_WAKENESS];
					short oldSpending = customers[k][CUSTOMER_MONEY_SPENDING];
					
					// Needs only change inside a room whose column 6 is positive and while the
					// customer is not leaving; the clamps below run either way.
					byte roomId = GameData.coordIsInRoom(x,y);
					if(GameData.rooms[roomId][6] > 0 && MovingObjects.people[a][MovingObjects.PEOPLE_STATUS] != MovingObjects.PEOPLE_STATUS_LEAVE_BUILDING) {
						// happyness increase
						int happyness = GameData.getMapEffectionHappyness(x,y) * 100 / 31 - customers[k][CUSTOMER_HAPPYNESS_DECAY];
						customers[k][CUSTOMER_CURRENT_HAPPYNESS] += happyness * 10;
						
						int temp = GameData.getMapEffectionCooldown(x,y) * 100 / 3 - customers[k][CUSTOMER_TEMPERATURE_DECAY];
						customers[k][CUSTOMER_TEMPERATURE] += temp * 2;
						
						// Tired
						customers[k][CUSTOMER_WAKENESS] -= customers[k][CUSTOMER_WAKENESS_DECAY] * 2;
						
						customers[k][CUSTOMER_MONEY_SPENDING] += customers[k][CUSTOMER_MONEY_SPENDING_INCREASE] * 2;
						
						// The penalties use the values just updated. Temperature 3000 costs 83
						// happiness, and wakeness 1500 costs 1500*125/3000 = 62. Happiness 1000
						// costs 2333*500/3333 = 349 spending.
						if(customers[k][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT) {
							int effect = (VALUE_BORDER_HEAT - customers[k][CUSTOMER_TEMPERATURE]) * HEAT_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_HEAT;
							customers[k][CUSTOMER_CURRENT_HAPPYNESS] -= effect;
						}
						if(customers[k][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED) {
							int effect = (VALUE_BORDER_TIRED - customers[k][CUSTOMER_WAKENESS]) * TIREDNESS_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_TIRED;
							customers[k][CUSTOMER_CURRENT_HAPPYNESS] -= effect;
						}
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY) {
							int effect = (VALUE_BORDER_UNHAPPY - customers[k][CUSTOMER_CURRENT_HAPPYNESS]) * HAPPYNESS_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_UNHAPPY;
							customers[k][CUSTOMER_MONEY_SPENDING] -= effect;
						}
					}
					// Every value is clamped to 0..10000 on each update, which stops the short
					// additions above from piling up beyond the range the borders assume.
					if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] < 0) {
						customers[k][CUSTOMER_CURRENT_HAPPYNESS] = 0;
					}
					if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] > 10000) {
						customers[k][CUSTOMER_CURRENT_HAPPYNESS] = 10000;
					}
					
					if(customers[k][CUSTOMER_TEMPERATURE] < 0) {
						customers[k][CUSTOMER_TEMPERATURE] = 0;
					}
					if(customers[k][CUSTOMER_TEMPERATURE] > 10000) {
						customers[k][CUSTOMER_TEMPERATURE] = 10000;
					}
					
					if(customers[k][CUSTOMER_WAKENESS] < 0) {
						customers[k][CUSTOMER_WAKENESS] = 0;
					}
					if(customers[k][CUSTOMER_WAKENESS] > 10000) {
						customers[k][CUSTOMER_WAKENESS] = 10000;
					}
					
					if(customers[k][CUSTOMER_MONEY_SPENDING] < 0) {
						customers[k][CUSTOMER_MONEY_SPENDING] = 0;
					}
					if(customers[k][CUSTOMER_MONEY_SPENDING] > 10000) {
						customers[k][CUSTOMER_MONEY_SPENDING] = 10000;
					}
					
					// Während einer Aktion keine neuen Emoticons
					boolean haveSetNewEmoticon = oldPhase == MovingObjects.PEOPLE_STATUS_USE;
					
					// Beachte Reihenfolge, je weiter unten, desto seltener
					if(nextEmo > frameMultiplier*10 && !haveSetNewEmoticon){
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] >= VALUE_BORDER_HAPPY && oldHappyness < VALUE_BORDER_HAPPY && !haveSetNewEmoticon
								&& customers[k][CUSTOMER_LAST_EMOTICON] != MovingObjects.EMOTICON_FEELS_HAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_HAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] <= VALUE_BORDER_UNHAPPY && oldHappyness > VALUE_BORDER_UNHAPPY && !haveSetNewEmoticon
								&& customers[k][CUSTOMER_LAST_EMOTICON] != MovingObjects.EMOTICON_FEELS_UNHAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_UNHAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_MONEY_SPENDING] >= VALUE_BORDER_SHOPPING && oldSpending < VALUE_BORDER_SHOPPING && !haveSetNewEmoticon
								&& customers[k][CUSTOMER_LAST_EMOTICON] != MovingObjects.EMOTICON_WANT_SHOPPING && customers[k][CUSTOMER_MONEY] > 0){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_WANT_SHOPPING);
							haveSetNewEmoticon = true;
						}
						// The heat and tiredness borders are split in three: temperature 1500,
						// 3000 and 4500, and wakeness 1000, 2000 and 3000. Crossing the lowest
						// border adds 200 to the base emoticon and the highest adds 0. Temperature
						// falling from 3200 to 2900 crosses 3000 (p 2) and shows
						// EMOTICON_FEELS_HOT+100.
						int loopAmount = 3;
						for(int p=1; p<=loopAmount; p++){
							int heatBorder = p*VALUE_BORDER_HEAT/loopAmount;
							if(customers[k][CUSTOMER_TEMPERATURE] < heatBorder && !haveSetNewEmoticon && oldTemp >= heatBorder){
								// 2 Temperature
								setNewCustomerEmoticon(k, (3-p)*100 + MovingObjects.EMOTICON_FEELS_HOT);
								haveSetNewEmoticon = true;
							}
							int tiredBorder = p*VALUE_BORDER_TIRED/loopAmount;
							if(customers[k][CUSTOMER_WAKENESS] < tiredBorder && !haveSetNewEmoticon && oldTired >= tiredBorder){
								setNewCustomerEmoticon(k, (3-p)*100 + MovingObjects.EMOTICON_FEELS_TIRED);
								haveSetNewEmoticon = true;
							}
						}
					}
					// Second tier: current states rather than crossings. An emoticon is skipped
					// when its base, the value modulo 100, is already showing, so a +100 or +200
					// variant counts as the same emoticon.
					if(!haveSetNewEmoticon && nextEmo > frameMultiplier*30){
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY && customers[k][CUSTOMER_LAST_EMOTICON]%100 != MovingObjects.EMOTICON_FEELS_UNHAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_UNHAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] > VALUE_BORDER_HAPPY && customers[k][CUSTOMER_LAST_EMOTICON]%100 != MovingObjects.EMOTICON_FEELS_HAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_HAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING && customers[k][CUSTOMER_LAST_EMOTICON]%100 != MovingObjects.EMOTICON_WANT_SHOPPING
								&& customers[k][CUSTOMER_MONEY] > 0 && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_WANT_SHOPPING);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_WAKENESS] < 1000 && customers[k][CUSTOMER_LAST_EMOTICON]%100 != MovingObjects.EMOTICON_FEELS_TIRED && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, 203);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_TEMPERATURE] < 1500 && customers[k][CUSTOMER_LAST_EMOTICON]%100 != MovingObjects.EMOTICON_FEELS_HOT && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, 202);
							haveSetNewEmoticon = true;
						}
					}
					// Third tier: the same states are shown even if that emoticon is already up.
					// Happy and unhappy cannot both hold, so the later check never overrides the
					// earlier one.
					if(!haveSetNewEmoticon && nextEmo > frameMultiplier*50){
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_UNHAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_CURRENT_HAPPYNESS] > VALUE_BORDER_HAPPY){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_FEELS_HAPPY);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING && customers[k][CUSTOMER_MONEY] > 0 && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, MovingObjects.EMOTICON_WANT_SHOPPING);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_WAKENESS] < 1000 && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, 203);
							haveSetNewEmoticon = true;
						}
						if(customers[k][CUSTOMER_TEMPERATURE] < 1500 && !haveSetNewEmoticon){
							setNewCustomerEmoticon(k, 202);
						}
					}
				}
			}
		}
	}
	
	public static void updateEmployeeNeeds(){
		// Uses the same staggering as updateCustomerNeeds, with interval 5*frameMultiplier.
		// Applicants refresh their want-work emoticon each interval. Hired employees waiting to
		// serve try serveCustomer, and those in USE at a research object (function 3 or 4) advance
		// their research.
		int interval = frameMultiplier*5;
		for(int k=0; k<MovingObjects.MAX_EMPLOYEES; k++){
			if(Game.globalCounter % interval == k % interval) {
				if(employees[k][EMPLOYEE_STATUS] > 0){
					short a = employees[k][EMPLOYEE_BASE_REF];
					// Emoticon
					if(employees[k][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE || employees[k][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN){
						setNewEmployeeEmoticon(k, MovingObjects.EMOTICON_WANT_WORK);
					}
					
					if(employees[k][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_HIRED){
						if(MovingObjects.people[a][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_TO_DO_SERVICE){
							// serveCustomer takes the object's coordinates, not its index, and
							// looks the object up again from them.
							serveCustomer(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][MovingObjects.people[a][MovingObjects.PEOPLE_TARGET_USE_OBJECT]], StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][MovingObjects.people[a][MovingObjects.PEOPLE_TARGET_USE_OBJECT]], a);
						}
						if(MovingObjects.people[a][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE){
							short buyIndex = MovingObjects.people[a][MovingObjects.PEOPLE_TARGET_USE_OBJECT];
							if(buyIndex >= 0){
								byte objectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][buyIndex];
								int func = DesignGameData.objectTypeList[objectType][17];
								if(func == 3){
									// Tattoo erforschen
									if(Tattoo.tattooAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] <= 0){
										Tattoo.tattooResearched(employees[k][EMPLOYEE_ATTRIBUTE]);
										if(!Tattoo.isTattooAvailable(employees[k][EMPLOYEE_ATTRIBUTE])){
											GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_TATTOO_RESEARCHED);
											Tattoo.setTattooAsResearched(employees[k][EMPLOYEE_ATTRIBUTE]);
											Sound.queueSound(22);
										}
										MovingObjects.people[a][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
										MovingObjects.people[a][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
										StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][buyIndex] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
									} else if(!Tattoo.isTattooAvailable(employees[k][EMPLOYEE_ATTRIBUTE])){
										Tattoo.tattooAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] -= employees[k][EMPLOYEE_TATTOO_RESEARCH_SKILL] * 2 * interval / frameMultiplier;
										// While the tattoo or conversation screen is open the
										// count is held at 1, so completion and its info box wait
										// until the screen closes.
										if((Game.tattooMode || Game.conversationMode) && Tattoo.tattooAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] <= 0){
											Tattoo.tattooAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] = 1;
										}
									}
								}
								if(func == 4){
									// Technik erforschen
									if(Tattoo.tattooTechAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] <= 0){
										// Technique research follows the tattoo case, using
										// Tattoo.tattooTechAvailable and the device research
										// skill.
										Tattoo.tattooTechResearched(employees[k][EMPLOYEE_ATTRIBUTE]);
										if(!Tattoo.isTattooTechAvailable(employees[k][EMPLOYEE_ATTRIBUTE])){
											GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED);
											Tattoo.setTattooTechAsResearched(employees[k][EMPLOYEE_ATTRIBUTE]);
											Sound.queueSound(22);
										}
										MovingObjects.people[a][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
										MovingObjects.people[a][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
										StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][buyIndex] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
									} else if(!Tattoo.isTattooTechAvailable(employees[k][EMPLOYEE_ATTRIBUTE])){
										Tattoo.tattooTechAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] -= employees[k][EMPLOYEE_DEVICE_RESEARCH_SKILL] * 2 * interval / frameMultiplier;
										if((Game.tattooMode || Game.conversationMode) && Tattoo.tattooTechAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] <= 0){
											Tattoo.tattooTechAvailable[employees[k][EMPLOYEE_ATTRIBUTE]] = 1;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	public static void setNewCustomerEmoticon(int k, int em){
		// k is a customer slot, not a people index; the emoticon is stored together with the time
		// it was set.
		customers[k][CUSTOMER_LAST_EMOTICON] = (short)em;
		// The time is split so each part fits a short: 123456 is stored as 3456 in LOW and 12 in
		// HI, and rebuilt as LOW + HI*10000.
		customers[k][CUSTOMER_LAST_EMOTICON_TIMER_LOW] = (short)(Game.gameTimer%10000);// Rest
		customers[k][CUSTOMER_LAST_EMOTICON_TIMER_HI] = (short)(Game.gameTimer/10000); // Zaehler
	}
	
	public static void setNewEmployeeEmoticon(int k, int em){
		// Same as setNewCustomerEmoticon, for an employee slot.
		employees[k][EMPLOYEE_LAST_EMOTICON] = (short)em;
		employees[k][EMPLOYEE_LAST_EMOTICON_TIMER_LOW] = (short)(Game.gameTimer%10000);// Rest
		employees[k][EMPLOYEE_LAST_EMOTICON_TIMER_HI] = (short)(Game.gameTimer/10000); // Zaehler
	}
	
	public static void setEmoticonForAction(int k, int func, boolean p){
		// Maps a function code to its wish emoticon. Function 2 and unknown codes leave 0, which
		// still gets the offset when p is false; for example, a coffee wish away from the object
		// becomes EMOTICON_WANT_COFFEE+200.
		int em = 0;
		switch(func){
		case 1: 
			em = MovingObjects.EMOTICON_WANT_SIT;break;
		case 2: 
			break;
		case 7: 
			em = MovingObjects.EMOTICON_WANT_DRINK;break;
		case 10: 
			em = MovingObjects.EMOTICON_WANT_TALK;break;
		case 11: 
			em = MovingObjects.EMOTICON_WANT_TSHIRT;break;
		case 12: 
			em = MovingObjects.EMOTICON_WANT_POSTER;break;
		case 13: 
			em = MovingObjects.EMOTICON_WANT_ARCADE;break;
		case 14: 
			em = MovingObjects.EMOTICON_WANT_COFFEE;break;
		default:
			break;
		}
		// +200, wenn er nicht am Objekt ist
		setNewCustomerEmoticon(k, !p ? em + 200 : em);
	}
	
	/*
	 *  Represents a NPC customer (called marker)
	 */
	public static int createCustomer(int exX, int exY, int optic) {
		// Takes the first free customer slot, creates its people entry and rolls its traits from
		// one DesignGameData.customerKinds row, then returns the slot. The slot scan has no upper
		// bound, so a free slot must exist. Non-negative exX and exY place the person on that tile
		// directly. Otherwise the person enters through a random outdoor connection, starting at
		// its first pair and walking to its last.
		int tLevel = Game.level;
		int tArea = Game.area;
		int j;
		for(j = 0; customers[j][CUSTOMER_STATUS] != STATUS_NOTHING; j++){
		}
		int optRef;
		if(exX >= 0 && exY >= 0) {
			optRef = MovingObjects.createPeople(exX, exY, j+MovingObjects.PEOPLE_KIND_CUSTOMER, optic);
			MovingObjects.people[optRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
			MovingObjects.people[optRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
			MovingObjects.people[optRef][MovingObjects.PEOPLE_CONVEC] = -1;
		} else {
			// Von einem zufälligen Eingang hereinkommen
			int res = Util.random(DesignGameData.outdoorConnections[tArea].length);
			byte startX = DesignGameData.outdoorConnections[tArea][res][0];
			byte startY = DesignGameData.outdoorConnections[tArea][res][1];
			// The last two bytes of the connection are its inside end; nx and exY receive them and
			// become the walk target.
			byte nx = DesignGameData.outdoorConnections[tArea][res][DesignGameData.outdoorConnections[tArea][res].length - 2];
			exY = DesignGameData.outdoorConnections[tArea][res][DesignGameData.outdoorConnections[tArea][res].length - 1];
			optRef = MovingObjects.createPeople(startX, startY, j+MovingObjects.PEOPLE_KIND_CUSTOMER, optic);
			MovingObjects.people[optRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER;
			MovingObjects.people[optRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
			MovingObjects.people[optRef][MovingObjects.PEOPLE_CONVEC] = (short) res;
			exX = nx;
		}
		MovingObjects.prepareMovement(optRef, exX, exY, false, true);
		
		byte pos;
		int cntr;
		// In the campaign, the level's customer table holds pairs of kind and percentage, and a
		// running sum picks the kind. Pairs (3,50), (5,30), (7,20) give kind 3 for rolls below 50,
		// 5 for rolls below 80, and 7 for rolls below 100. A roll past the total leaves pos -1,
		// which falls back to kind 0 further down.
		if(Game.gameModeCampaign){
			int rand = Util.random(100);
			pos = -1;
			cntr = 0;
			for(int i=0; i< DesignGameData.customerSelectionInLevel[tArea][tLevel].length/2; i++){
				cntr += DesignGameData.customerSelectionInLevel[tArea][tLevel][i*2+1];
				if(rand < cntr){
					pos = DesignGameData.customerSelectionInLevel[tArea][tLevel][i*2];
					i = DesignGameData.customerSelectionInLevel[tArea][tLevel].length/2;
				}
			}
		} else {
			pos = -1;
			cntr = 0;
		}

		// Freies Spiel: alle Kundenarten, die zum aktuellen Ruf passen
		if(Game.gameModeFree){
			// In free play, every kind listed in any level of areas 0 to the current one is
			// collected if its reputation window contains the reputation; the window is columns 34
			// and 35 times 50. Duplicates stay in, so a kind listed in more levels is drawn more
			// often. The buffer holds 100 entries, and at least one kind must match before the
			// draw.
			byte[] customerFieldReferences = new byte[100];
			for(int i = 0; i <= Game.area; i++) {
				if( DesignGameData.areaData[i].length > 0 ) {
					for(int k = 0; k < DesignGameData.areaData[i][2]; ++k) {
						for(int j2 = 0; j2 < DesignGameData.customerSelectionInLevel[i][k].length/2; ++j2 ) {
							byte customerType = DesignGameData.customerSelectionInLevel[i][k][j2*2];
							if( Game.reputation >= DesignGameData.customerKinds[customerType][34]*50
									&& Game.reputation <= DesignGameData.customerKinds[customerType][35]*50) {
								customerFieldReferences[cntr] = customerType;
								cntr += 1;
							}
						}
					}
				}
			}
			pos = customerFieldReferences[Util.random(cntr)];
		}
		
		if(pos == -1){
			pos = 0; 
		}
		
		customers[j][CUSTOMER_BASE_REF] = (short) optRef;
		customers[j][CUSTOMER_STATUS] = STATUS_ACTIVE;
		customers[j][CUSTOMER_CURRENT_PHASE] = 0;
		// Traits are rolled between each pair of bounds in customerKinds. Happiness, spending,
		// wakeness and temperature are multiplied by 100 onto the 0..10000 range, and money by 10.
		// The emoticon time starts now and the last emoticon is -1, so no emoticon counts as
		// already shown.
		customers[j][CUSTOMER_CURRENT_HAPPYNESS] = (short)(Util.random(DesignGameData.customerKinds[pos][2], DesignGameData.customerKinds[pos][3])*100);
		customers[j][CUSTOMER_HAPPYNESS_DECAY] = (short)Util.random(DesignGameData.customerKinds[pos][4], DesignGameData.customerKinds[pos][5]);
		customers[j][CUSTOMER_PAIN_RESISTANCE] = (short)Util.random(DesignGameData.customerKinds[pos][6], DesignGameData.customerKinds[pos][7]);
		customers[j][CUSTOMER_MONEY] = (short)(Util.random(DesignGameData.customerKinds[pos][0], DesignGameData.customerKinds[pos][1])*10);
		customers[j][CUSTOMER_MONEY_SPENDING] = (short)(Util.random(DesignGameData.customerKinds[pos][8], DesignGameData.customerKinds[pos][9])*100);
		customers[j][CUSTOMER_MONEY_SPENDING_INCREASE] = (short)Util.random(DesignGameData.customerKinds[pos][10], DesignGameData.customerKinds[pos][11]);
		customers[j][CUSTOMER_WAKENESS] = (short)(Util.random(DesignGameData.customerKinds[pos][12], DesignGameData.customerKinds[pos][13])*100);
		customers[j][CUSTOMER_WAKENESS_DECAY] = (short)Util.random(DesignGameData.customerKinds[pos][14], DesignGameData.customerKinds[pos][15]);
		customers[j][CUSTOMER_TEMPERATURE] = (short)(Util.random(DesignGameData.customerKinds[pos][16], DesignGameData.customerKinds[pos][17])*100);
		customers[j][CUSTOMER_TEMPERATURE_DECAY] = (short)Util.random(DesignGameData.customerKinds[pos][18], DesignGameData.customerKinds[pos][19]);
		customers[j][CUSTOMER_LAST_EMOTICON_TIMER_HI] = (short)(Game.gameTimer/10000); // Zaehler
		customers[j][CUSTOMER_LAST_EMOTICON_TIMER_LOW] = (short)(Game.gameTimer%10000); // Rest
		customers[j][CUSTOMER_LAST_EMOTICON] = -1;
		customers[j][CUSTOMER_WANTS_TATTOO_FIX] = (short)Util.random(DesignGameData.customerKinds[pos][22], DesignGameData.customerKinds[pos][23]);
		customers[j][CUSTOMER_WANTS_TATTOO_VAR] = (short)Util.random(DesignGameData.customerKinds[pos][20], DesignGameData.customerKinds[pos][21]);
		customers[j][CUSTOMER_WANTS_TSHIRT] = (short)Util.random(DesignGameData.customerKinds[pos][24], DesignGameData.customerKinds[pos][25]);
		customers[j][CUSTOMER_WANTS_COFFEE] = (short)Util.random(DesignGameData.customerKinds[pos][26], DesignGameData.customerKinds[pos][27]);
		customers[j][CUSTOMER_WANTS_GAMBLING] = (short)Util.random(DesignGameData.customerKinds[pos][28], DesignGameData.customerKinds[pos][29]);
		customers[j][CUSTOMER_CONVERSATION_DIFFICULTY] = (short)Util.random(DesignGameData.customerKinds[pos][30], DesignGameData.customerKinds[pos][31]);
		customers[j][CUSTOMER_PERFECTION_NEED] = (short)Util.random(DesignGameData.customerKinds[pos][32], DesignGameData.customerKinds[pos][33]);

		// The kind marker, slot plus PEOPLE_KIND_CUSTOMER, is entered into DrawOrder, the same
		// value correctDrawOrder receives later.
		DrawOrder.insertDrawOrder(j+MovingObjects.PEOPLE_KIND_CUSTOMER);
		ammountOfCustomers++;
		return j;
	}
	
	public static void deleteCustomer(int j){
		// Only marks the slot free for createCustomer and lowers the count; the linked people row
		// is not touched here.
		customers[j][CUSTOMER_STATUS] = STATUS_NOTHING;
		ammountOfCustomers--;
	}
	
	public static void deleteEmployee(int j){
		// Only marks the slot free for createEmployee and lowers the count; the linked people row
		// is not touched here.
		employees[j][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_NOTHING;
		ammountOfEmployees--;
	}
	
	/*
	 * Spawns a customer whose optic differs from the player's
	 */
	public static void spawnRandomCustomer() {
		// Rerolls the five look choices until the optic is set and differs from the look of people
		// row 0. An exX of -1 makes createCustomer use an outdoor entrance.
		int optic = -1;
		while(optic == -1 || optic == MovingObjects.people[0][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]){
			optic = MovingObjects.createOptic(Util.random(Game.charselectionMaxChoice[0]), Util.random(Game.charselectionMaxChoice[1]), 
					Util.random(Game.charselectionMaxChoice[2]), Util.random(Game.charselectionMaxChoice[3]), Util.random(Game.charselectionMaxChoice[4]));
		}
		createCustomer(-1, 1, optic);
	}
	
	public static void spawnRandomEmployee() {
		// All arguments -1 mean a random kind entering from outside.
		createEmployee(-1, -1, -1);
	}
	
	public static void initEmployeeList(){
		// Sizes Game.employeeList to one entry per employee kind and marks each entry UNKNOWN.
		// numberOfEmployees counts this list, and createEmployee copies from it into a new slot's
		// status.
		Game.employeeList = new byte[DesignGameData.employeeKinds.length];
		for(int i=0; i<Game.employeeList.length; i++){
			Game.employeeList[i] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN;
		}
	}
	
	/*
	 *  Represents a NPC employee (called marker)
	 */
	public static int createEmployee(int exX, int exY, int employeeKind) {
		// In free play, kinds come from the level table of Game.freeGameMaxLevel. With
		// employeeKind -1, random kinds are drawn until one is in the level's availability list
		// and no active slot already holds it, so at least one such kind must remain. A kind whose
		// list status is CALLABLE was declined or fired and is not created; j then stays 0 and is
		// returned.
		int tLevel = Game.level;
		int tArea = Game.area;
		if(Game.gameModeFree){
			tLevel = Game.freeGameMaxLevel;
		}
		int j = 0;
		
		int toSpawnRef = employeeKind;
		boolean alreadyRejected;
		if(employeeKind == -1){
			// Zufällige Art suchen, die im Level verfügbar und noch nicht auf der Karte ist
			boolean locatedUnique = false;
			while(!locatedUnique){
				toSpawnRef = Util.random(DesignGameData.employeeKinds.length);
				for(int k=0; k<DesignGameData.employeeAvailableInLevel[tArea][tLevel].length; k++){
					if(toSpawnRef == DesignGameData.employeeAvailableInLevel[tArea][tLevel][k]){
						locatedUnique = true;
						for(int e=0; e<MovingObjects.MAX_EMPLOYEES; e++){
							if(employees[e][EMPLOYEE_KIND_REF] == toSpawnRef && employees[e][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_NOTHING){
								e = MovingObjects.MAX_EMPLOYEES;
								locatedUnique = false;
							}
						}
						if(locatedUnique){
							k = DesignGameData.employeeAvailableInLevel[tArea][tLevel].length;
						}
					}
				}
			}
			// Only random kinds are checked for rejection; an explicit employeeKind is created
			// whatever its list status.
			alreadyRejected = Game.employeeList[toSpawnRef] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
		} else {
			alreadyRejected = false;
		}
		
		if(!alreadyRejected) {
			for(j = 0; employees[j][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_NOTHING; j++){
			}
			int optRef;
			if(exX >= 0 && exY >= 0) {
				optRef = MovingObjects.createPeople(exX, exY, j+MovingObjects.PEOPLE_KIND_EMPLOYEE, 0);
				MovingObjects.people[optRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_NOTHING;
				MovingObjects.people[optRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 0;
				MovingObjects.people[optRef][MovingObjects.PEOPLE_CONVEC] = -1;
			} else {
				int res = Util.random(DesignGameData.outdoorConnections[tArea].length);
				byte startX = DesignGameData.outdoorConnections[tArea][res][0];
				byte startY = DesignGameData.outdoorConnections[tArea][res][1];
				exX = DesignGameData.outdoorConnections[tArea][res][DesignGameData.outdoorConnections[tArea][res].length - 2];
				byte ny = DesignGameData.outdoorConnections[tArea][res][DesignGameData.outdoorConnections[tArea][res].length - 1];
				optRef = MovingObjects.createPeople(startX, startY, j+MovingObjects.PEOPLE_KIND_EMPLOYEE, 0);
				MovingObjects.people[optRef][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER;
				MovingObjects.people[optRef][MovingObjects.PEOPLE_STRATEGY_COUNTER] = 10000;
				MovingObjects.people[optRef][MovingObjects.PEOPLE_CONVEC] = (short) res;
				exY = ny;
			}
			MovingObjects.prepareMovement(optRef, exX, exY, false, true);
			
			employees[j][EMPLOYEE_BASE_REF] = (short) optRef;
			// The slot's status is copied from the kind's entry in Game.employeeList, so a kind
			// already marked HIRED comes back hired. Skills come from employeeKinds columns 0 to 3
			// in the order conversation, tattooing, tattoo research, device research, and the wage
			// from column 4.
			employees[j][EMPLOYEE_STATUS] = (short) Game.employeeList[toSpawnRef];
			employees[j][EMPLOYEE_CURRENT_JOB] = -1;
			employees[j][EMPLOYEE_CURRENT_JOB_OBJECT] = -1;
			employees[j][EMPLOYEE_CONVERSATION_SKILL] = DesignGameData.employeeKinds[toSpawnRef][0];
			employees[j][EMPLOYEE_TATTOOING_SKILL] = DesignGameData.employeeKinds[toSpawnRef][1];
			employees[j][EMPLOYEE_DEVICE_RESEARCH_SKILL] = DesignGameData.employeeKinds[toSpawnRef][3];
			employees[j][EMPLOYEE_TATTOO_RESEARCH_SKILL] = DesignGameData.employeeKinds[toSpawnRef][2];
			employees[j][EMPLOYEE_WAGE] = DesignGameData.employeeKinds[toSpawnRef][4];
			employees[j][EMPLOYEE_ATTRIBUTE] = -1;
			employees[j][EMPLOYEE_KIND_REF] = (short) toSpawnRef;
			
			// The look is built from column 5 through MovingObjects.adjustOptic and replaces the 0
			// passed to createPeople.
			MovingObjects.people[optRef][MovingObjects.PEOPLE_OPTICAL_APPEARANCE] = (short) MovingObjects.adjustOptic(DesignGameData.employeeKinds[toSpawnRef][5]);
			
			DrawOrder.insertDrawOrder(j+MovingObjects.PEOPLE_KIND_EMPLOYEE);
			ammountOfEmployees++;
		}
		
		return j;
	}
	
	public static void sendEmployee(int index, int newSkill){
		// index is an employee slot. The target object and its kind come from
		// Game.interactionObject and Game.interactionObjectKind, which must be set before the
		// call. For a desk, a stool or a given research target (newSkill 0 or more), the previous
		// object is released. The employee then walks to the server-side approach tile from
		// columns 20 and 21, the server side is reserved as NEEDED, and newSkill is stored as the
		// research target.
		int buyIndex = Game.interactionObject;
		int objectType = Game.interactionObjectKind;
		int func = DesignGameData.objectTypeList[objectType][17];
		short eOpt = employees[index][EMPLOYEE_BASE_REF];
		// Zum Objekt schicken
		if(func == 10 || func == 2 || newSkill >= 0){
			releaseNeededEmployeeObject(eOpt);
			int distNeeded1 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][buyIndex]][20];
			int distNeeded2 = DesignGameData.objectTypeList[StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][buyIndex]][21];
			if((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][buyIndex] & StaticObjects.FLAG_INVERTED) == 1) {
				int swap = distNeeded2;
				distNeeded2 = distNeeded1;
				distNeeded1 = swap;
			}
			MovingObjects.prepareMovement(eOpt, StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][buyIndex]+distNeeded1, StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][buyIndex]+distNeeded2, false, false);
			MovingObjects.people[eOpt][MovingObjects.PEOPLE_STATUS] = MovingObjects.PEOPLE_STATUS_GO_FOR_USE;
			MovingObjects.people[eOpt][MovingObjects.PEOPLE_STRATEGY_COUNTER] = (short)(frameMultiplier*500);
			MovingObjects.people[eOpt][MovingObjects.PEOPLE_TARGET_USE_OBJECT] = (short) buyIndex;
			StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][buyIndex] = StaticObjects.STATIC_OBJECT_STATUS_NEEDED;	
			if(newSkill >= 0){
				employees[index][EMPLOYEE_ATTRIBUTE] = (short) newSkill;
			}
		}
		// Functions 3 and 4 open the research list for employees. For 3 the height is the screen
		// height minus the ad offset, minus scale*12/2, minus the height of image 354 when there
		// are no PSX controls. For 4 it always subtracts that image height and no ad offset.
		// Without newSkill the employee does not move.
		if(func == 3) {
			Game.researchListMode = true;
			Game.researchListModeKind = Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE;
			ListControl.initResearchList(Game.researchListModeKind);
			int imageHeight = Gfx.getImageHeight(354);
			int controlsHeight = !J2MEActivity.getInstance().hasPSXControls() ? imageHeight : 0;
			HG.hideAdmobView();
			ListDrawFunctions.prepareResearchList(Gfx.canvasHeight - HG.adMobOffset() - scale*12/2 - controlsHeight);
		}
		if(func == 4) {
			Game.researchListMode = true;
			Game.researchListModeKind = Game.RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE;
			ListControl.initResearchList(Game.researchListModeKind);
			ListDrawFunctions.prepareResearchList(Gfx.canvasHeight - scale*12/2 - Gfx.getImageHeight(354));
			HG.hideAdmobView();
		}
	}
	
	/**
	 * Counts kinds, not slots, whose Game.employeeList entry equals employeeStatus.
	 */
	public static int numberOfEmployees(int employeeStatus) {
		// Hiring, declining and firing each write the kind's entry, so a kind fired after being
		// hired no longer counts as HIRED.
		int count = 0;
		for(int i=0; i<Game.employeeList.length; i++) {
			if(Game.employeeList[i] == employeeStatus) {
				count += 1;
			}
		}
		return count;
	}
	
	public static void setEmployeeSpawnTime(int activeLevel, int currentLevelOfGame) {
		// Sets Game.employeeSpawnTimer from the spawn row of the given area and level, then
		// multiplies it by frameMultiplier. Below the column 2 reputation it uses column 0, above
		// column 3 it uses column 1, and in between it blends linearly; a column 0 of 0 or less
		// sets -1. For example, columns 600, 200, 100, 500 at reputation 300 give 200 +
		// (500-300)*400/400 = 400. Columns 2 and 3 must differ, or the blend divides by zero.
		if(DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][0] > 0){
			if(Game.reputation < DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][2]){
				Game.employeeSpawnTimer =  DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][0];
			} else if(Game.reputation > DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][3]){
				Game.employeeSpawnTimer =  DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][1];
			} else {
				int higherDif = DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][0] - DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][1];
				int lowerDif = DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][3] - DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][2];
				Game.employeeSpawnTimer = DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][1];
				Game.employeeSpawnTimer += (DesignGameData.employeeSpawnFrequencyInLevel[activeLevel][currentLevelOfGame][3] - Game.reputation)*higherDif/lowerDif;
			}
			Game.employeeSpawnTimer *= frameMultiplier;
		} else {
			Game.employeeSpawnTimer = -1;
		}
	}
	
	public static void recieveReputationWhenLeaving(int a){
		// a is a customer slot. Above the happy border, the gain is the excess happiness times the
		// component's remaining headroom in percent, scaled to at most 10. Happiness 10000 with
		// component 0 of 100 gives 3334*100*10/333400 = 10; 8333 with component 50 gives 2. Gains
		// under 2 are raised to 2, or to 1 within two points of the maximum, and at the maximum a
		// change of 0 is passed.
		short val = customers[a][CUSTOMER_CURRENT_HAPPYNESS];
		int intensityReputation = Game.reputationComponent[Game.REPUTATION_BY_CUSTOMER];
		int maxIntensity = Game.reputationComponentMax[Game.REPUTATION_BY_CUSTOMER];
		int minimum = 1;
		int calculatedValue;
		
		if(val > VALUE_BORDER_HAPPY) {
			int emo = val - VALUE_BORDER_HAPPY;
			calculatedValue = emo * ((maxIntensity-intensityReputation)*100/maxIntensity) * MAX_REPUTATION_EFFECT_ON_LEAVING / (100 * (10000 - VALUE_BORDER_HAPPY));
			if(calculatedValue < 2 && intensityReputation < maxIntensity) {
				if(intensityReputation + 2 > maxIntensity) {
					calculatedValue = 1;
				} else {
					calculatedValue = 2;
				}
			}
			GameData.modifyReputation(calculatedValue, Game.REPUTATION_BY_CUSTOMER);
		} else {
			calculatedValue = 0;
		}
		
		// Below the unhappy border, the loss grows with the shortfall and with the component's
		// current share; happiness 0 with component 100 of 100 loses 10. A loss that rounds to 0
		// still costs 1 while the component is above 0.
		if(val < VALUE_BORDER_UNHAPPY) {
			int emo = VALUE_BORDER_UNHAPPY - val;
			int loss = emo * (intensityReputation*100/maxIntensity) * MAX_REPUTATION_EFFECT_ON_LEAVING / (100*VALUE_BORDER_UNHAPPY);
			calculatedValue = (loss != 0 || intensityReputation <= 0 ? loss : minimum) * -1;
			GameData.modifyReputation(calculatedValue, Game.REPUTATION_BY_CUSTOMER);
		}
		// Any change appears on the customer as emoticon 1500 plus the change, for example 1502
		// for +2 or 1490 for -10. Happiness between the borders leaves calculatedValue at 0 and
		// shows nothing.
		if(calculatedValue != 0) {
			calculatedValue += 1500;
			setNewCustomerEmoticon(a, calculatedValue);
		}
	}
	
	public static void recieveReputationForTattoo(int chance){
		// chance is a signed percentage, and maxIntensity must not be 0. A positive chance gains
		// headroom percent times chance times 10 over 10000: component 20 of 100 with chance 100
		// gives 80*100*10/10000 = 8, and at least 1 while below the maximum. A negative chance
		// loses by the current share: component 50 with -100 gives -5, and at least -1 while above
		// 0. A chance of 0 changes nothing.
		int intensityReputation = Game.reputationComponent[Game.REPUTATION_BY_TATTOO];
		int maxIntensity = Game.reputationComponentMax[Game.REPUTATION_BY_TATTOO];
		if(chance > 0) {
			int calculatedValue = (maxIntensity-intensityReputation)*100/maxIntensity * chance * MAX_REPUTATION_EFFECT_ON_TATTOO / 10000;
			GameData.modifyReputation(calculatedValue == 0 && intensityReputation < maxIntensity ? 1 : calculatedValue, Game.REPUTATION_BY_TATTOO);
		}
		if(chance < 0) {
			int calculatedValue = chance * (intensityReputation*100/maxIntensity) * MAX_REPUTATION_EFFECT_ON_TATTOO / 10000;
			GameData.modifyReputation(calculatedValue == 0 && intensityReputation > 0 ? -1 : calculatedValue, Game.REPUTATION_BY_TATTOO);
		}
	}
	
	/**
	 * Returns the price, the base plus the current change.
	 */
	public static int customerBuying(int i, int valueType){
		// The customer's money is not touched here, so callers subtract the price where needed. A
		// price rise costs happiness equal to column 3 times the change over column 1; a cut adds
		// column 2 times the cut over column 1. With columns 1, 2 and 3 at 10, 50 and 200, a
		// change of +2 costs 40 happiness and -2 adds 10.
		short basePrice = DesignGameData.warezPriceList[valueType][0];
		int priceChange = Game.warez[valueType];
		int n = basePrice + priceChange;

		// Preisänderungen drücken die Laune
		if(priceChange > 0) {
			customers[i][CUSTOMER_CURRENT_HAPPYNESS] -= DesignGameData.warezPriceList[valueType][3]*priceChange/DesignGameData.warezPriceList[valueType][1];
		}
		if(priceChange < 0) {
			customers[i][CUSTOMER_CURRENT_HAPPYNESS] -= priceChange*DesignGameData.warezPriceList[valueType][2]/DesignGameData.warezPriceList[valueType][1];
		}
		return n;
	}

}
