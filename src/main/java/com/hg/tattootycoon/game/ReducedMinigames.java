package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;

public class ReducedMinigames {
	

	public static int xCoord;			// the current position of the slider
	public static int size;			// this defines the max size
	
	public static int minigamePresses;	// how often the button has been pressed
	
	public static boolean minigameButtonPressed;
	public static boolean minigameButtonReleased;
	public static int minigamePressedOrReleasedTimer;	// tells us how long ago the button has been pressed, to show special colors for a few frames
	
	public static void initReducedMinigames(int maxLineLength){
		// Example: maxLineLength 100 gives size 100, a bar spanning the whole canvas, which
		// finishes when xCoord reaches 1000.
		size = maxLineLength / 2 + 50;
		xCoord = 0;
		minigamePresses = 0;
		minigameButtonPressed = false;
		minigameButtonReleased = false;
		minigamePressedOrReleasedTimer = 0;
	}
	
	public static void buttonPressed(){
		// A press counts only after a release and a release only after a press, so holding a
		// button adds a single step. Both flags start false, so the first event of either kind
		// counts.
		if(minigameButtonPressed == false){
			minigameButtonPressed = true;
			minigameButtonReleased = false;
			minigamePressedOrReleasedTimer = 5 * Config.FRAME_MULTIPLIER;
			// Integer division. With FRAME_MULTIPLIER 1 the step is 4, and with 2 it is 2.
			xCoord += (4 / Config.FRAME_MULTIPLIER);
		}
	}
	
	public static void buttonReleased(){
		if(minigameButtonReleased == false){
			minigameButtonPressed = false;
			minigameButtonReleased = true;
			minigamePressedOrReleasedTimer = 5 * Config.FRAME_MULTIPLIER;
			xCoord +=  (4 / Config.FRAME_MULTIPLIER);
		}
	}
	
	public static void manageReducedMinigames(){
		// Advances every frame even without presses. With FRAME_MULTIPLIER 1 and size 100, the bar
		// fills in 250 frames.
		xCoord +=  (4 / Config.FRAME_MULTIPLIER);
		if(minigamePressedOrReleasedTimer > 0){
			minigamePressedOrReleasedTimer--;
		}
		
		if(xCoord >= size * 10){
			if(Game.tattooMode){
				// A full bar always finishes the tattoo with 100 and cashToEarn/100.
				AIControl.finishSuccessfulTattoo(Tattoo.tattooCustomer, Game.playerActionUseObject, 100, Tattoo.cashToEarn/100);
				Game.tattooMode = false;
			}
			
			if(Game.conversationMode){
				for(int i = 0; i < Conversation.numberOfIcons; i++){
					// A full bar counts as matching the customer, so the customer's choices are
					// copied into the player's.
					Conversation.playerSelection[i] = Conversation.customerSelection[i];
				}
				Game.conversationMode = false;

				// switch to Research List
				Game.researchListMode = true;
				Game.researchListModeKind = Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION;				// normal ResearchList Mode
				Game.justKeypressed = 10 * Config.FRAME_MULTIPLIER;
				ListControl.initResearchList(Game.researchListModeKind);
				ListDrawFunctions.prepareResearchList( (Gfx.canvasHeight - ConversationDrawFunctions.solveBoxHeight - (2 * Config.SCALE / 2)
						- Gfx.getImageHeight(354)) );
				
			}
			
			
		}
	}
	
	public static void drawReducedMinigames(Graphics g){
		// draw red frame
		g.setColor(255, 0, 0);
		g.fillRect(0, Gfx.canvasHeight / 2 - (10 * Config.SCALE / 2), Gfx.canvasWidth, (20 * Config.SCALE / 2));
		g.setColor(127, 0, 0);
		g.fillRect(0, Gfx.canvasHeight / 2 - (10 * Config.SCALE / 2) + 1, Gfx.canvasWidth, (20 * Config.SCALE / 2) - 2);
		
		// draw the space for the line to move, brighter grey shortly after a press or release
		g.setColor( 63 + (minigamePressedOrReleasedTimer * 10/ Config.FRAME_MULTIPLIER), 63 + (minigamePressedOrReleasedTimer * 10/ Config.FRAME_MULTIPLIER), 
				    63 + (minigamePressedOrReleasedTimer * 10/ Config.FRAME_MULTIPLIER) );
		// Starts at canvasWidth*(100-size)/200 so that a bar of canvasWidth*size/100 is centred.
		// Example: a width of 240 and size 80 start at 24 and end at 216.
		g.fillRect((Gfx.canvasWidth * (100 - size)) / 200, Gfx.canvasHeight / 2 - (10 * Config.SCALE / 2) + 2, 
				Gfx.canvasWidth * size / 100, (20 * Config.SCALE / 2) - 4);
		
		// do green hightlight
		g.setColor( 0, 155 + (minigamePressedOrReleasedTimer * 20/ Config.FRAME_MULTIPLIER), 0);
		g.fillRect((Gfx.canvasWidth * (100 - size)) / 200, Gfx.canvasHeight / 2 - (10 * Config.SCALE / 2) + 3,
				Gfx.canvasWidth * (xCoord / 10) / 100, (20 * Config.SCALE / 2) - 6);
	}
	
}
