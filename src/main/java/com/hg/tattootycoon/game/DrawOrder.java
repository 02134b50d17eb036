package com.hg.tattootycoon.game;

/**
 * Keeps the IDs of people in ascending order of getValueByID. Only the first drawOrderListLength
 * entries are in use.
 */
public class DrawOrder {
	
	public static int[] drawOrderList;
	public static int drawOrderListLength;
	
	/**
	 * Empties the list and replaces the old array, so every ID must be inserted again.
	 */
	static public void initDrawOrder(int drawOrderSize){
		drawOrderListLength = 0;
		drawOrderList = new int[drawOrderSize];
	}
	
	static public int getValueByID(int ID){
		//figure out position depending on the gui id
		//look up pos y in people array
		short position = 0;
		// IDs from 100 to 199 are customers and IDs of 200 or more are employees. Any other ID
		// keeps position 0.
		if(ID >= MovingObjects.PEOPLE_KIND_CUSTOMER && ID < MovingObjects.PEOPLE_KIND_EMPLOYEE){
			//customers
			position = AIControl.customers[ID - MovingObjects.PEOPLE_KIND_CUSTOMER][AIControl.CUSTOMER_BASE_REF];
		}
		if(ID >= MovingObjects.PEOPLE_KIND_EMPLOYEE ){
			//employees
			position = AIControl.employees[ID - MovingObjects.PEOPLE_KIND_EMPLOYEE][AIControl.EMPLOYEE_BASE_REF];
		}
		// Example: people[p][2]=3, [1]=5, [4]=2, [3]=7 gives 3,000,000 + 50,000 + 200 + 7 =
		// 3,050,207. Column 2 decides the order as long as the other terms stay below 1,000,000.
		return 1000000 * MovingObjects.people[position][MovingObjects.PEOPLE_Y_POS] + 100*MovingObjects.people[position][MovingObjects.PEOPLE_Y_SUB_POS] + (10000 * MovingObjects.people[position][MovingObjects.PEOPLE_X_POS] + MovingObjects.people[position][MovingObjects.PEOPLE_X_SUB_POS]);
		
	}
	
	static public void insertDrawOrder(int ID){
		int value = getValueByID(ID);
		
		//do the id's of customers smaller or employee in level reflect the level of "importance"or is there an even distribution in general?
		int indexToInsert = 0;
		// Finds the first entry whose value is not smaller than the new one. The new ID goes
		// before entries with an equal value.
		for(int i = 0; i < drawOrderListLength; i++){
			//is the value in the actual person-list smaller?
			if(getValueByID(DrawOrder.drawOrderList[i]) < value ){
				indexToInsert = i + 1;
			}else{
				indexToInsert = i;
				// Setting i to the length makes the loop condition fail after i++.
				i = drawOrderListLength; // leave the loop
			}
		}
		//insert the element in the array
		drawOrderListLength ++;
		// Shifts entries from indexToInsert onward one slot to the right to make room.
		for (int i = drawOrderListLength - 1; i > indexToInsert; i--){
			DrawOrder.drawOrderList[i] = DrawOrder.drawOrderList[i-1];
		}
		//put the value in the free list, we checked, that it is large enough
		DrawOrder.drawOrderList[indexToInsert] = ID;
	}
	
	/**
	 * Removes only the first entry equal to ID. If ID is not present, nothing changes.
	 */
	static public void deleteDrawOrder(int ID){
		for(int i = 0; i < drawOrderListLength; i++){
			if(DrawOrder.drawOrderList[i] == ID){
				//shift all after the index we found up 1
				drawOrderListLength--;
				for(; i < drawOrderListLength; i++){
					DrawOrder.drawOrderList[i] = DrawOrder.drawOrderList[i+1];
				}
				// i already equals the new length here, so the extra increment ends the outer
				// loop.
				i++;
			}
		}
	}
	
	/**
	 * Moves ID toward index 0 (up) or toward the end (not up) until it is back in ascending order.
	 * Used after that person's values have changed.
	 */
	static public void correctDrawOrder(int ID, boolean up){
		//get value by ID
		int j = 0;
		// j ends at the last index that holds ID.
		for(int i = 0;i < drawOrderListLength; i++){
			if(drawOrderList[i] == ID){
				j = i;
			}
		}
		
		//compare to the ID above or below
		int value = getValueByID((short) ID);
		if(up && j > 0){
			while(j > 0){
				if(value < getValueByID(DrawOrder.drawOrderList[j-1])){
					//if we are less then the object below, we have to switch them
					int temp = DrawOrder.drawOrderList[j];
					DrawOrder.drawOrderList[j] = DrawOrder.drawOrderList[j-1];
					DrawOrder.drawOrderList[j-1] = (short) temp;
					j--;
				}else{
					// Setting j to 0 stops the loop once the neighbour is not larger.
					j = 0;
				}
			}
			
		}
		if (!up && j < drawOrderListLength - 1){
			while(j < drawOrderListLength - 1){
				if(value > getValueByID(DrawOrder.drawOrderList[j+1])){
					// if we are greater than the object above, we have to switch them
					int temp = DrawOrder.drawOrderList[j];
					DrawOrder.drawOrderList[j] = DrawOrder.drawOrderList[j+1];
					DrawOrder.drawOrderList[j+1] = (short) temp;
					j++;
				}else{
					// Setting j to the last index stops the loop once the neighbour is not
					// smaller.
					j = drawOrderListLength - 1;
				}
			}
		}
	}
	
	
	
}
