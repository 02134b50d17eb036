/*
 * Lays out and paints the screen shared by the tattooing and conversation minigames, keeping all
 * layout in static fields. prepareMinigameLayout must run first: it sizes the customer field, the
 * bar and the icon row from canvas size and scale, sets minHeight and maxHeight, then calls
 * fillTattooCustomerBox to build a new Game.infoBox. drawMinigame runs each frame and reads those
 * fields plus live state from Tattoo and Conversation. It also recomputes customerFieldHeight from
 * the text box and sets helpArrowX/helpArrowY, which it uses at its end to place the help arrow.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class TattooDrawFunctions {
	public static final int GAMESTYLE_CONVERSATION = 1;
	public static final int GAMESTYLE_TATTOOING = 2;

	/**
	 * Sizes in this class are written as (scale*N)/standard_scale, meaning N pixels at scale 2
	 * grown in proportion; at scale 4, (4*20)/2 gives 40.
	 */
	private static final int scale = Config.SCALE;
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	private static final int standard_scale = 2;

	private static final int minigameFrameMultiplier = 2;

	public static final boolean SIMPLIFIED_MINIGAME_GFX = true;

	/**
	 * Layout results written by prepareMinigameLayout and drawMinigame and read by drawMinigame
	 * and fillTattooCustomerBox.
	 */
	public static int customerFieldX, customerFieldY, customerFieldWidth, customerFieldHeight; 
	public static int tattooItemWidth, tattooImage, spacer, spacerIcons; 
	public static int barX, barY, barWidth, barHeight, barHeightPlus, barScale, helpArrowX, helpArrowY; 
	public static boolean triggerHelpArrow = false;

	/**
	 * Bounds passed to Game.infoBox.snapHeight on every drawMinigame call.
	 */
	public static int minHeight = 0, maxHeight = 0;

	public static void prepareMinigameLayout(int gameStyle) {
		spacer 		= (scale*2)/standard_scale;   

		// barWidth is rounded down to a whole multiple of Tattoo.areaWidth so each area column
		// gets barScale whole pixels; with 448 free pixels and areaWidth 100, barScale is 4 and
		// barWidth becomes 400. If fewer pixels than columns are free, barScale and barWidth
		// become 0.
		barWidth = Gfx.canvasWidth - (scale*16)/standard_scale;
		barScale = barWidth/Tattoo.areaWidth;
		barWidth = Tattoo.areaWidth * barScale;

		barHeight = (scale*20)/standard_scale;
		// Extra height under the bar, which includes the height of icon image 46 used for the
		// selection row.
		barHeightPlus = (scale*12)/standard_scale + Gfx.getImageHeight(46);
		barX = (Gfx.canvasWidth - barWidth)/2;

		if (gameStyle == GAMESTYLE_TATTOOING) {
			// The bar sits above a bottom reserve equal to the larger of the ad offset and the
			// height of image 2.
			barY = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2)) - barHeight - barHeightPlus - spacer;
			tattooImage = DesignGameData.tattooList[Tattoo.tattooSelected][2];
		} else {
			barY = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2)) - barHeight - barHeightPlus - spacer;
			// Moves the bar down by image 34's height less (scale*13)/4. drawMinigame subtracts
			// the same amount from the icon row's y in this style, so the row ends up at the same
			// screen y in both styles.
			barY +=  Gfx.getImageHeight(34) - (scale*13)/4;
			tattooImage = 68;
		}

		customerFieldWidth = Gfx.canvasWidth - 2 * spacer;
		// Starts at six half font lines plus four spacers; the tattoo image can enlarge this
		// below, and drawMinigame resizes it to the text box every frame.
		customerFieldHeight = 6 * Gfx.getFontHeight(1)/standard_scale + 4 * spacer;
		customerFieldX = (Gfx.canvasWidth - customerFieldWidth)/2;

		// With PSX-style controls the field starts only scale pixels from the top.
		if (J2MEActivity.getInstance().hasPSXControls()) 
			customerFieldY = scale;
		else
			customerFieldY = (scale*20)/standard_scale;

		// Text in the customer field starts this far right, leaving room for the tattoo image plus
		// a small gap.
		tattooItemWidth = Gfx.getImageWidth(tattooImage) + (scale*2)/standard_scale;

		if (Gfx.getImageHeight(tattooImage) + 4 * spacer > customerFieldHeight) {
			customerFieldHeight = Gfx.getImageHeight(tattooImage) + 4 * spacer;
		}

		// The text box may grow from the tattoo image's height up to whatever space remains above
		// the bar stack and image 355.
		minHeight = Gfx.getImageHeight(tattooImage);
		maxHeight = Gfx.canvasHeight - Gfx.getImageHeight(355) - (Gfx.getImageHeight(tattooImage) + 4 * spacer) - barHeight - barHeightPlus - spacer;

		// Each layout rebuilds the info box, discarding its previous content.
		fillTattooCustomerBox(Language.get(196622));
	}

	public static void fillTattooCustomerBox(String text) {
		// Box width leaves a margin on each side and the tattoo image's width; it replaces
		// Game.infoBox outright.
		Game.infoBox = new Smartbox(customerFieldWidth - (scale*8)/standard_scale - tattooItemWidth, customerFieldHeight - (scale*8)/standard_scale, Smartbox.BOX_FLAGS_DEFAULT, 1);

		Game.infoBox.setScrollDelay(0, 0);
		Game.infoBox.setScrollbarOffset(customerFieldWidth - tattooItemWidth - (scale*12)/standard_scale + (Gfx.getImageWidth(340)*2)/standard_scale - (scale*3)/4);

		// Style slots are addressed by Smartbox index constants: centered white font-1 text on a
		// pink background.
		int stylearr[] = new int[7];	
		stylearr[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.HCENTER;
		stylearr[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		stylearr[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		stylearr[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		stylearr[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xffffff;
		stylearr[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0xffa0a0;	

		Game.infoBox.addText(text, stylearr);
	}

	public static void drawMinigame(Graphics g, int gameStyle, boolean withMachine) {
		// The field height follows the box height plus margins, so it is overwritten each frame
		// rather than kept from layout.
		Game.infoBox.snapHeight(minHeight, maxHeight);
		customerFieldHeight = Game.infoBox.getHeight()+(scale*8)/standard_scale;

		int panelX, panelXPlus, panelY, panelYPlus;

		// extra pixel offset used at scale 9
		int correction = Config.SCALE == 9 ? 1 : 0;

		// Without the machine, the customer field, panels, bar and selection highlight are
		// skipped; only the icon row and help arrow are drawn, and the row is not shifted.
		if (withMachine) {
			Gfx.drawTiledBox(g, customerFieldX, customerFieldY, customerFieldWidth, customerFieldHeight, 342, -1, 0x161342, true);
			if (tattooItemWidth > 0) Gfx.drawImage(g, customerFieldX + (scale*4)/standard_scale, customerFieldY + (scale*4)/standard_scale, tattooImage, 0, Graphics.TOP | Graphics.LEFT);

			// During either game's intro the box is painted at the field's top left, beside the
			// tattoo image.
			if ((Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO && gameStyle == GAMESTYLE_TATTOOING) || (Conversation.conversationState == Conversation.CONVERSATION_STATE_INTRO && gameStyle == GAMESTYLE_CONVERSATION)) 
				if (Game.infoBox != null)
					Game.infoBox.paint(g, customerFieldX + (scale*4)/standard_scale + tattooItemWidth, customerFieldY + (scale*4)/standard_scale, Graphics.TOP | Graphics.LEFT);

			// While text output is counting, the box is painted vertically centered in the field;
			// if the intro check also passed it is painted a second time.
			if (Tattoo.tattooTextOutputCounter > 0) 
				if (Game.infoBox != null)
					Game.infoBox.paint(g, customerFieldX + (scale*4)/standard_scale + tattooItemWidth, customerFieldY + customerFieldHeight/2 - Game.infoBox.content_height / 2, Graphics.TOP | Graphics.LEFT);

			// Frame above the bar: left cap 30, tiled middle 29, right cap 31, then side pieces 32
			// and 33 beside the bar; correction shifts pieces by a pixel at scale 9.
			panelX 		= barX - Gfx.getImageWidth(32) - ((scale*11)/4 + correction) + (correction*scale)/4;
			panelXPlus 	= barX + barWidth + Gfx.getImageWidth(33) - Gfx.getImageWidth(31) + (scale*11)/4 + correction;
			panelY 		= barY - Gfx.getImageHeight(30);
			Gfx.drawImage(g, panelX, panelY, 30);
			DrawFunctions.drawImageBars(g, panelX + Gfx.getImageWidth(30), panelY, panelXPlus - panelX - Gfx.getImageWidth(30), 29, 0, 0);
			Gfx.drawImage(g, panelXPlus - correction, panelY, 31);
			Gfx.drawImage(g, panelX + (scale*11)/4, barY, 32);
			Gfx.drawImage(g, barX + barWidth, barY, 33);

			panelYPlus = barY + Gfx.getImageHeight(32);

			// Conversation draws the lower panel from images 39/40/41 and repeats tile 40 out to
			// both screen edges; left tiles are RIGHT-anchored so each ends where the previous
			// began.
			if (gameStyle != GAMESTYLE_TATTOOING) {
				panelX 		= barX - Gfx.getImageWidth(32) + (scale*5)/4;
				panelXPlus 	= barX + barWidth + Gfx.getImageWidth(33) - Gfx.getImageWidth(41) - (scale*5)/4;

				Gfx.drawImage(g, panelX, panelYPlus, 39);
				DrawFunctions.drawImageBars(g, panelX + Gfx.getImageWidth(39), panelYPlus, panelXPlus - panelX - Gfx.getImageWidth(39), 40, 0, 0);
				Gfx.drawImage(g, panelXPlus, panelYPlus, 41);

				for (int i=panelX; i>=0; i-=Gfx.getImageWidth(40)) {
					Gfx.drawImage(g, i, panelYPlus + (scale*0)/standard_scale, 40, 0, Graphics.RIGHT);
				}
				for (int i=panelXPlus + Gfx.getImageWidth(41); i<Gfx.canvasWidth; i+=Gfx.getImageWidth(40)) {
					Gfx.drawImage(g, i, panelYPlus + (scale*0)/standard_scale, 40);
				}
			} else {
				panelX 		= barX - Gfx.getImageWidth(32) + (scale*5)/4 + (correction*scale)/4;
				panelXPlus 	= barX + barWidth + Gfx.getImageWidth(33) - Gfx.getImageWidth(36) - (scale*5)/4;
				// At scale 9 the side tiles are drawn 4 extra pixels lower.
				int panelShadowOffset = Config.SCALE == 9 ? 4 : 0;

				Gfx.drawImage(g, panelX, panelYPlus, 34);
				DrawFunctions.drawImageBars(g, panelX + Gfx.getImageWidth(34), panelYPlus, panelXPlus - panelX - Gfx.getImageWidth(34), 35, 0, 0);
				Gfx.drawImage(g, panelXPlus - correction, panelYPlus, 36);

				for (int i=panelX; i>=0; i-=Gfx.getImageWidth(43)) {
					Gfx.drawImage(g, i, panelYPlus + (scale*4)/standard_scale + panelShadowOffset, 43, 0, Graphics.RIGHT);
				}
				for (int i=panelXPlus + Gfx.getImageWidth(36) - correction; i<Gfx.canvasWidth; i+=Gfx.getImageWidth(43)) {
					Gfx.drawImage(g, i, panelYPlus + (scale*4)/standard_scale + panelShadowOffset, 43);
				}

				// Cash is shown divided by 100.
				Gfx.drawNumber(g, barX + (scale*16)/4, panelYPlus + Gfx.getImageHeight(34)/2, Tattoo.cashToEarn/100, Graphics.HCENTER | Graphics.VCENTER, 27);

				// Pain meter: first an empty track (image 44 as left cap, dark fill for the rest),
				// then the same area clipped to the pain fraction and redrawn with image 45 and a
				// brighter fill. With barFillWidth 102 and pain level 50, the bright part is
				// (100*50)/100 = 50 pixels wide, plus 2*correction.
				int barXStart = barX 	+ (scale*68)/4 - correction;  
				int barYStart = panelYPlus + (scale*8)/4;
				int barFillWidth = barWidth - (scale*68)/4;

				g.clipRect(barXStart, 		barYStart, barFillWidth + 1 + 2 * correction,	(scale*8)/standard_scale);
				Gfx.drawImage(g, barXStart, barYStart, 44);
				if (Config.SCALE == 9) {
					g.setColor(0x4f2107);
				} else {			
					g.setColor(0x3d3001);
				}
				g.fillRect(barX+(scale*68)/4 + Gfx.getImageWidth(44) - correction, barYStart, barFillWidth - Gfx.getImageWidth(44) + 2 * correction, (scale*8)/standard_scale);
				Gfx.resetClip(g);
				g.clipRect(barXStart, barYStart, ((barFillWidth-2)*Tattoo.currentPainLevel)/100 + 2 * correction, (scale*8)/standard_scale);
				Gfx.drawImage(g, barXStart, barYStart, 45);
				if (Config.SCALE == 9) {
					g.setColor(0xa83100);
				} else {
					g.setColor(0xaf3901);
				}
				g.fillRect(barX+(scale*68)/4 + Gfx.getImageWidth(44) - correction, barYStart, barFillWidth - Gfx.getImageWidth(44) + 2 * correction, (scale*8)/standard_scale);
				Gfx.resetClip(g);
			}
		}
		
		int screenSelectionCounterStart, screenSelectionCounterEnd, screenSelectionIconCount, screenSelectionCurrent;

		if (gameStyle == GAMESTYLE_TATTOOING) {
			screenSelectionCounterStart = 0;
			screenSelectionCounterEnd 	= Tattoo.numberOfTattooAreas;
			screenSelectionIconCount 	= 4;
			screenSelectionCurrent 		= Tattoo.currentTattooArea;
		} else {
			// counterStart is how far the row shifts left. (2*selector - count + 1) half-pitches
			// is the selected icon's distance from the row center; with 5 icons and selector 4
			// that is 4 half-pitches, so the row moves 2 pitches left and the selected icon lands
			// in the middle, offset further by conversationSelectorX.
			screenSelectionCounterEnd 	= Conversation.numberOfIcons;
			screenSelectionIconCount 	= Conversation.numberOfIcons;
			screenSelectionCurrent 		= Conversation.conversationSelector;
			screenSelectionCounterStart = Conversation.conversationSelectorX + (Conversation.conversationSelector * 2 - screenSelectionCounterEnd + 1) * ((Gfx.getImageWidth(46) + spacerIcons)/2);
		}

		int screenMaxCharacters = 0;
		int counter = 0;
		int screenSelectionCursor = 0;

		// Centers a row of counterEnd icons, each one image-46 width plus spacerIcons wide.
		int xpos = (Gfx.canvasWidth - screenSelectionCounterEnd * (Gfx.getImageWidth(46) + spacerIcons))/2 + spacerIcons/2;
		int ypos = (barY + Gfx.getImageHeight(32) + Gfx.getImageHeight(34));

		if (gameStyle == GAMESTYLE_CONVERSATION) 
			ypos -= Gfx.getImageHeight(34) - (scale*13)/4;
		else 
			if (Config.SCALE == 9) ypos--;

		if (!withMachine) screenSelectionCounterStart = 0;
		// Background strip: end caps 37 and 38, grey fill between them, and a black underline
		// reaching (scale*3)/2 past each end.
		Gfx.drawImage(g, xpos - screenSelectionCounterStart, 				ypos - (scale*3)/4, 37, 0, Graphics.RIGHT);
		Gfx.drawImage(g, xpos - screenSelectionCounterStart + (Gfx.getImageWidth(46) + spacerIcons) * screenSelectionCounterEnd, 	ypos - (scale*3)/4, 38);
		g.setColor(0x8d88a7);
		g.fillRect(xpos - screenSelectionCounterStart, 				ypos - (scale*3)/4, (Gfx.getImageWidth(46) + spacerIcons) * screenSelectionCounterEnd, Gfx.getImageHeight(37) + (scale*0)/4);

		g.setColor(0x000000);
		g.drawLine(xpos - (scale*3)/standard_scale - screenSelectionCounterStart, 	ypos - (scale*3)/4 + Gfx.getImageHeight(37), xpos + screenSelectionCounterEnd * (Gfx.getImageWidth(46) + spacerIcons) + (scale*3)/standard_scale - screenSelectionCounterStart, ypos - (scale*3)/4 + Gfx.getImageHeight(37));

		int colorIndex = 0;

		// Outer loop runs over groups. In tattooing, group n holds tattooList[selected][5+n]
		// icons, all using frame n; in conversation each group is one icon whose frame comes from
		// customerSelection. counter indexes the icons across all groups.
		for(int n = 0; n < screenSelectionIconCount; n++) {
			screenMaxCharacters = 1;
			if (gameStyle == GAMESTYLE_TATTOOING) {
				screenMaxCharacters = DesignGameData.tattooList[Tattoo.tattooSelected][5 + n];
				colorIndex = n;
			}

			if (gameStyle == GAMESTYLE_CONVERSATION) colorIndex = Conversation.customerSelection[n];

			for(int m = 0; m < screenMaxCharacters; m++) {
				g.setColor(0x000000);		
				int iconX = xpos - screenSelectionCounterStart;
				g.fillRect(iconX, ypos, Gfx.getImageWidth(46), Gfx.getImageHeight(46));
				g.setColor(0x007f00);		
				if (gameStyle == GAMESTYLE_TATTOOING) {
					// Fill rises in proportion to progress; an icon 20 pixels tall with status 3
					// of 6 fills 10. A completed area fills fully in bright green.
					int refillHeight = (Gfx.getImageHeight(46) * Tattoo.tattooAreaStatus[counter]) / Tattoo.fillNeeded[counter];
					if (Tattoo.tattooAreaStatus[counter] >= Tattoo.fillNeeded[counter]) {
						refillHeight = Gfx.getImageHeight(46);
						g.setColor(0x00ff00);
					}

					// An area left unfinished is shown full and red once it is behind the current
					// area, or is current while writing is blocked or the game is finishing.
					if (Tattoo.tattooAreaStatus[counter] < Tattoo.fillNeeded[counter] && (counter < Tattoo.currentTattooArea || (counter == Tattoo.currentTattooArea && (Tattoo.blockWriting || Tattoo.finishGame)))) {
						g.setColor(0xff0000);
						refillHeight = Gfx.getImageHeight(46);
					}
					if (refillHeight > 0) {
						g.fillRect(xpos, ypos + Gfx.getImageHeight(46) - refillHeight, Gfx.getImageWidth(46), refillHeight);
					}
					// Reaching totalFillArea adds a yellow outline and an inner rectangle that
					// pulses, inset by 0 to 3 pixels as globalCounter cycles through 8 steps.
					if (Tattoo.tattooAreaStatus[counter] >= Tattoo.totalFillArea[counter]) {
						g.setColor(0xffff00);
						g.drawRect(xpos, ypos + Gfx.getImageHeight(46) - refillHeight, Gfx.getImageWidth(46), refillHeight);
						g.drawRect(xpos + 2 + (Game.globalCounter%8)/2, ypos + Gfx.getImageHeight(46) - refillHeight + 2 + (Game.globalCounter%8)/2, Gfx.getImageWidth(46) - 4 - ((Game.globalCounter%8)/2) * 2, (refillHeight-4) - ((Game.globalCounter%8)/2) * 2);
					}
				} else {
					// Conversation icons show a grey divider at each fill step; a fill of -1 draws
					// full red, and exactly the maximum gets the pulsing yellow outline.
					int refillHeight = (Gfx.getImageHeight(46) * Conversation.conversationIconsFill[counter]) / Conversation.conversationIconsMaxFill;
					g.setColor(0x7f7f7f);
					for (int o=1;o<Conversation.conversationIconsMaxFill;o++) {
						g.setColor(0x7f7f7f);
						g.drawLine(iconX + (scale*1)/standard_scale, ypos + Gfx.getImageHeight(46)*o/Conversation.conversationIconsMaxFill, iconX + Gfx.getImageWidth(46) - (scale*1)/standard_scale, ypos + Gfx.getImageHeight(46) * o/Conversation.conversationIconsMaxFill);
					}
					if (Conversation.conversationIconsFill[counter] <= Conversation.conversationIconsMaxFill) g.setColor(0x00ff00);
					if (Conversation.conversationIconsFill[counter] == -1) {
						g.setColor(0xff0000);
						refillHeight = Gfx.getImageHeight(46);
					}
					if (refillHeight > 0) {
						g.fillRect(iconX, ypos + Gfx.getImageHeight(46) - refillHeight, Gfx.getImageWidth(46), refillHeight);
					}
					if (Conversation.conversationIconsFill[counter] == Conversation.conversationIconsMaxFill) {
						g.setColor(0xffff00);
						g.drawRect(iconX + 2 + (Game.globalCounter%8)/2, ypos + Gfx.getImageHeight(46) - refillHeight + 2 + (Game.globalCounter%8)/2, Gfx.getImageWidth(46) - 4 - ((Game.globalCounter%8)/2) * 2, (refillHeight-4) - ((Game.globalCounter%8)/2) * 2);
					}
				}

				// The icon image is drawn over its fill bar using colorIndex as its frame.
				Gfx.drawImage(g, iconX, ypos, 46, colorIndex);

				// The selected icon gets a white double outline; in conversation image 27 is drawn
				// at the screen bottom with frame max fill minus current fill.
				// screenSelectionCursor keeps the group index, which later picks the frame for the
				// bar tiles.
				if (counter == screenSelectionCurrent && withMachine) {
					g.setColor(0xffffff);		
					g.drawRect(iconX, ypos, Gfx.getImageWidth(46)-2, Gfx.getImageHeight(46));
					g.drawRect(iconX - 1, ypos - 1, Gfx.getImageWidth(46)+0, Gfx.getImageHeight(46)+2);
					if (gameStyle != GAMESTYLE_TATTOOING) {
						Gfx.drawImage(g, iconX + Gfx.getImageWidth(46)/2, Gfx.canvasHeight + 0, 27, Conversation.conversationIconsMaxFill-Conversation.conversationIconsFill[counter], Graphics.BOTTOM | Graphics.HCENTER);
					}
					screenSelectionCursor = n;
				}
				xpos += Gfx.getImageWidth(46) + spacerIcons;
				counter++;			
			}
		}		

		if (withMachine) {
			if (gameStyle == GAMESTYLE_TATTOOING) {
				// Tattoo Bar
				if (correction > 0) {
					// At scale 9 a dark strip extends one pixel left of the bar.
					g.setColor(0x371e59);
					g.fillRect(barX - correction, 		barY, 	 				barWidth + correction, 					barHeight);
				}

				int tattooBarCounter = barX;
				g.setColor(0x733eba);
				g.fillRect(barX,			barY, 	 				barWidth, 					barHeight);

				g.clipRect(barX-correction, barY, barWidth+2*correction, barHeight);
				// Tiles image 47 across the bar; the clip trims the last tile.
				while(tattooBarCounter < (barX + barWidth)) {
					Gfx.drawImage(g, tattooBarCounter, barY, 47, screenSelectionCursor);
					tattooBarCounter += Gfx.getImageWidth(47);
				}
				Gfx.resetClip(g);

				int XmustBeReachedY = 0, XmustBeReachedH=0;
				// Walks the current area's columns in runs. Values below 1 darken the run; values
				// above 1 draw a lighter centered band of height value*barHeight/10 over a run of
				// equal values, so value 5 with barHeight 40 gives a 20-pixel band. A value of
				// exactly 1 leaves the tiles visible.
				for (int j = 0; j < Tattoo.areaWidth; j++) {
					screenMaxCharacters = 0;

					while(Tattoo.tattooAreas[Tattoo.currentTattooArea][j+screenMaxCharacters] < 1 && j+screenMaxCharacters<Tattoo.areaWidth) {
						screenMaxCharacters++;
					}
					if (screenMaxCharacters > 0) {
						g.setColor(0x371e59);
						g.fillRect(barX+j*barScale, barY, screenMaxCharacters*barScale, barHeight);	
						// Jumps j to the run's last column; the loop's own increment moves past
						// it.
						j += screenMaxCharacters - 1;
					}

					if (Tattoo.tattooAreas[Tattoo.currentTattooArea][j]>1) {
						XmustBeReachedY = (Tattoo.tattooAreas[Tattoo.currentTattooArea][j] * barHeight) / 10;
						XmustBeReachedH = Tattoo.tattooAreas[Tattoo.currentTattooArea][j];
						screenMaxCharacters = 0;
						while(Tattoo.tattooAreas[Tattoo.currentTattooArea][j+screenMaxCharacters] == XmustBeReachedH && j+screenMaxCharacters<Tattoo.areaWidth) {
							screenMaxCharacters++;
						}
						g.setColor(0x733eba);
						g.fillRect(barX+j*barScale, barY, screenMaxCharacters*barScale, barHeight);	
						g.setColor(0xbfa5e1);
						g.fillRect(barX+j*barScale, barY + (barHeight-XmustBeReachedY)/2, screenMaxCharacters*barScale, XmustBeReachedY );					
						j += screenMaxCharacters - 1;
					}
				}

				g.setColor(0xffffff);
				g.drawLine(barX, barY+barHeight/2, barWidth+barX, barY+barHeight/2);
				// currentTattooX is in hundredths of a column, so barScale 4 and X 250 put the
				// machine 10 pixels in; currentTattooY lifts it Y*scale pixels above the midline.
				int machineXPos = barX + ((barScale * Tattoo.currentTattooX)/100);
				Gfx.drawImage(g,machineXPos, barY+barHeight/2 - (Tattoo.currentTattooY*2*scale)/standard_scale, 28, 0, Graphics.BOTTOM | Graphics.LEFT);

				helpArrowX = barX + ((barScale * Tattoo.currentTattooX)/100);
				// The help arrow points at the machine's x just above the midline, regardless of
				// the machine's height.
				helpArrowY = barY+barHeight/2 - Gfx.getImageHeight(28);

				g.setColor(0x7f7f7f);
				g.drawLine(barX + ((barScale * Tattoo.currentTattooX)/100), barY+barHeight/2, barX + ((barScale * Tattoo.currentTattooX)/100)+(scale*1)/standard_scale, barY+barHeight/2);
			} else {
				int minigameBarOffset = 0;

				g.setColor(0x7b76d6);
				g.fillRect(barX,			barY, 	 				barWidth, 					barHeight);

				// The row scrolls by conversationIconFinePosition thousandths of a pitch; with a
				// 50-pixel pitch, 500 shifts it 25 pixels left.
				xpos = (Gfx.canvasWidth/2)-(Conversation.conversationIconFinePosition*(Gfx.getImageWidth(46)+spacerIcons))/1000;
				minigameBarOffset = barY + (scale*2)/standard_scale;
				int conversationIconSpacer = Gfx.getImageWidth(46)+spacerIcons;
				g.clipRect(barX, barY, barWidth, barHeight);
				// Draws leftward from the center icon while n stays positive, wrapping indices
				// back through the ring with +rowLength before the modulo; the next loop draws
				// rightward from one pitch later. Negative entries are gaps, and the selected icon
				// is drawn lower by its Y offset.
				for (int n=xpos,m=0;n>0;n-=conversationIconSpacer,m++) {
					colorIndex = Conversation.conversationIconsRow[(Conversation.conversationIconPosition-m+Conversation.conversationIconRowLength) % Conversation.conversationIconRowLength];
					if (colorIndex >= 0) { 
						if (Conversation.conversationSelectedIcon ==  (Conversation.conversationIconPosition-m+Conversation.conversationIconRowLength) % Conversation.conversationIconRowLength && Conversation.conversationIconSelected) {
							Gfx.drawImage(g, n, ((4*Conversation.conversationSelectedIconYOffset)*scale)/standard_scale + minigameBarOffset, 46, colorIndex);
						} else {
							Gfx.drawImage(g, n, minigameBarOffset, 46, colorIndex);
						}
					}
				}
				for (int n=xpos+conversationIconSpacer,m=1;n<Gfx.canvasWidth;n+=conversationIconSpacer,m++) {	
					colorIndex = Conversation.conversationIconsRow[(Conversation.conversationIconPosition+m) % Conversation.conversationIconRowLength];
					if (colorIndex >= 0) { 
						if (Conversation.conversationSelectedIcon ==  (Conversation.conversationIconPosition+m) % Conversation.conversationIconRowLength && Conversation.conversationIconSelected) {
							Gfx.drawImage(g, n, ((4*Conversation.conversationSelectedIconYOffset)*scale)/standard_scale + minigameBarOffset, 46, colorIndex);
						} else {
							Gfx.drawImage(g, n, minigameBarOffset, 46, colorIndex);
						}
					}
				}
				Gfx.resetClip(g);

				Gfx.drawImage(g, Gfx.canvasWidth/2, barY + Conversation.conversationSelectorY, 42, 0, Graphics.BOTTOM | Graphics.HCENTER);
				helpArrowX = Gfx.canvasWidth/2;
				helpArrowY = Conversation.conversationSelectorY + barY - Gfx.getImageHeight(42);
				// Shows conversationTimer/20+1, so a timer of 45 shows 3; below 20 the number
				// blinks, shown only when timer%4 is 0 or 1.
				if (Conversation.conversationTimer/20 > 0 || (Conversation.conversationTimer % 4 < 2))
					Gfx.drawNumber(g, Gfx.canvasWidth/2, barY - (scale*10)/standard_scale + Conversation.conversationSelectorY, (Conversation.conversationTimer/20)+1, Graphics.BOTTOM | Graphics.HCENTER, 27);
			}
		}
		// The help arrow appears only in area 0 when triggered and bobs down by up to 9 steps of
		// scale/2 pixels.
		if (Game.area == 0 && triggerHelpArrow) {
			Gfx.drawImage(g, helpArrowX, helpArrowY + ((Game.globalCounter%10) * scale)/standard_scale, 259, 0, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

}
