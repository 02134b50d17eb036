/*
 * Lays out and draws several list screens: a purchase screen with vertical category tabs, a row of
 * item icons and a description box; an option screen with horizontal tabs, an info panel and an
 * optional value slider; a scrolling research list; and employee skill bars. The purchase, option
 * and research prepare methods write the shared public static layout fields and create
 * Game.headlineBox and Game.infoBox, and the matching draw method reads them every frame, so a
 * prepare call must come before its draw and again after any screen switch or canvas change. The
 * purchase, option and research draw methods register touch rectangles through
 * Pointer.setPointerBox and park unused ones at -1.
 */
package com.hg.tattootycoon.game;

import android.graphics.drawable.Drawable;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ListDrawFunctions {

	/**
	 * Style arrays of seven ints indexed by the Smartbox.CONTENT_DATA_* constants, rebuilt in
	 * prepareResearchList; standardText styles the headline and itemText styles the item name that
	 * drawResearchList loads into the info box.
	 */
	private static int[] standardText;
	private static int[] itemText;

	/**
	 * The maximum is how many icon cells of at least minIconWidth fit in the purchase row; the
	 * current count is recomputed each frame in drawPurchase as the selected tab's item count,
	 * capped at the maximum.
	 */
	public static int	maxNumberOfDisplayedIcons = 0;
	public static int	currentNumberOfDisplayedIcons = 0;

	/**
	 * Same pairing for the category tabs: the maximum comes from the paper height, the current
	 * value is the category count capped at that maximum.
	 */
	public static int	maxNumberOfDisplayedTabs = 0;
	public static int	currentNumberOfDisplayedTabs = 0;

	public static int	minIconWidth = 0;

	/**
	 * Vertical shift added to every drawn y; the purchase layout pushes it below the height of
	 * image 354, while the option and research layouts reset it to zero.
	 */
	public static int	offsetY;

	/**
	 * Most sizes are written as scale * N / 2, meaning N units at a base scale of 2; with scale 4,
	 * scale * 16 / 2 gives 32 pixels, and spacer = standard_scale * scale / 2 equals scale itself.
	 * Integer division truncates, so scale * 3 / 4 with scale 2 gives 1.
	 */
	private static final int standard_scale = 2;
	private static final int scale = Config.SCALE;
	
	/**
	 * Frames per base animation step; it sets the price blink period and divides scroll speeds so
	 * motion keeps the same pace at higher frame rates.
	 */
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

	/**
	 * Works top-down from the canvas size, ad offset and font height: outer background, then how
	 * many tabs fit, then the paper height snapped to those tabs, then headline, icons and
	 * description inside the paper. It also reads ListControl's purchase lists, so those must be
	 * filled first.
	 */
	public static void preparePurchaseLayout()
	{
		offsetX = 0;
		// Starts the content just below image 354 plus one spacer's half-unit margin.
		offsetY = Gfx.getImageHeight(354) + standard_scale * scale / 2;

		spacer = standard_scale * scale / 2;

		scrollBarHeight = Gfx.getImageHeight(2);

		backgroundX = scale * 0 / 2;
		backgroundY = scale * 0 / 2;

		tabWidth = scale * 16 / 2;
		tabHeight = scale * 16 / 2;

		tabContentX = scale * 6 / 2;
		tabSpacerX = scale * 4 / 2;
		
		arrowWidth = scale * 0 / 2;
		arrowHeight = scale * 0 / 2;

		// The paper area begins directly right of the tab column.
		paperContentX = tabContentX + tabWidth;

		minIconWidth = scale * 22 / 2;

		// The background spans the canvas less side margins, and vertically also less the ad
		// banner and the height of image 354.
		backgroundWidth = Gfx.canvasWidth - scale * 8 / 2;
		backgroundHeight = Gfx.canvasHeight - HG.adMobOffset() - scale * 6 / 2 - Gfx.getImageHeight(354);

		paperContentY = scale * 2 / 2;
		// Paper width leaves room on the left for the tab margin, the tab width and the gap
		// between tabs and paper.
		paperContentWidth = backgroundWidth - tabContentX - tabWidth - tabSpacerX;
		paperContentHeight = backgroundHeight - paperContentY - scale * 4 / 2;

		// Tabs that fit in the paper height, but never fewer than 4 even if they overflow; with
		// scale 2 (tabHeight 16) and paperContentHeight 100, (100 - 4) / 16 gives 6.
		maxNumberOfDisplayedTabs = (paperContentHeight - scale * 4 / 2) / tabHeight;
		if( maxNumberOfDisplayedTabs < 4) {
			maxNumberOfDisplayedTabs = 4;
		}
		// Snaps the paper height to an exact multiple of the tab height plus a two-unit margin, so
		// the tab column and paper end together; 6 tabs at scale 2 give 6 * 16 + 4 = 100.
		paperContentHeight = maxNumberOfDisplayedTabs * tabHeight + scale * 4 / 2;

		// When the snapped paper (possibly enlarged by the four-tab minimum) no longer fits under
		// offsetY, offsetY is pulled up by two scale units and paperContentY becomes half of the
		// remaining slack. The slack term subtracts the previous paperContentY, so this step must
		// run before any later line reads paperContentY.
		if( paperContentHeight > Gfx.canvasHeight - HG.adMobOffset() - offsetY - paperContentY - scale * 8 / 2 ) {
			offsetY = Gfx.getImageHeight(354) - scale * 2 / 2;
			paperContentY = (Gfx.canvasHeight - HG.adMobOffset() - offsetY - paperContentY - scale * 4 / 2 - paperContentHeight) / 2;
		}

		headlineX = paperContentX;
		headlineY = paperContentY + scale * 2 / 2;
		headlineWidth = paperContentWidth;
		headlineHeight = Gfx.getFontHeight(1);

		iconsX = paperContentX + spacer;
		iconsWidth = paperContentWidth - spacer;
		// Finds how many cells of minIconWidth fit, widens each cell to share the row evenly, then
		// trims the row to an exact multiple; with 200 pixels and minIconWidth 22, that gives 9
		// icons of 22 pixels and a row of 198.
		maxNumberOfDisplayedIcons = iconsWidth / minIconWidth;
		iconWidth = iconsWidth / maxNumberOfDisplayedIcons;
		iconsWidth = iconWidth * maxNumberOfDisplayedIcons;
		// Cells are square apart from a one-unit gap at the bottom, matching the one-unit gap
		// drawn between neighbouring cells.
		iconsHeight = iconWidth;
		iconsHeight -= scale * 2 / 2;

		// Centres the tab column in the paper; because the paper height is tabs * tabHeight plus
		// two units, this always places the first tab one unit below paperContentY.
		tabContentY = paperContentY + (paperContentHeight - maxNumberOfDisplayedTabs * tabHeight) / 2;

		iconsY = headlineY + headlineHeight + scale * 2 / 2;

		// The description box sits under the icons and fills the rest of the paper height after
		// icons, headline and three spacers.
		descriptionX = paperContentX + spacer * 1;
		descriptionY = iconsY + iconsHeight + spacer * 2;
		descriptionWidth = paperContentWidth - spacer * 2;
		descriptionHeight = paperContentHeight - iconsHeight - headlineHeight - spacer * 3;

		// Shows one tab per category, capped at the number that fits.
		currentNumberOfDisplayedTabs = ListControl.purchaseCategoryListLength;
		if( currentNumberOfDisplayedTabs > maxNumberOfDisplayedTabs ) {
			currentNumberOfDisplayedTabs = maxNumberOfDisplayedTabs;
		}

		// A non-zero side makes drawPurchase highlight the selected icon and tab, and side 1 picks
		// the darker description background.
		ListControl.purchaseSide = 1;

		Game.headlineBoxStandardHeight = Gfx.getFontHeight( 1 );
		Game.headlineBoxExtraHeight = 0;
		// Single-line headline box, two units narrower than the headline area, set to scroll
		// horizontally.
		Game.headlineBox = new Smartbox(headlineWidth - scale * 2 / 2 * 2, Game.headlineBoxStandardHeight, Smartbox.BOX_FLAG_HORIZONTAL, -1);
		Game.headlineBox.setScrollDelay (20, 0);

		// The info box takes the description area less a four-unit inset on each axis, and its
		// scrollbar is placed at the right edge of that inset width.
		Game.infoBoxStandardHeight = descriptionHeight - scale * 2 / 2 * 4;
		Game.infoBox = new Smartbox(descriptionWidth - scale * 2 / 2 * 4, Game.infoBoxStandardHeight, Smartbox.BOX_FLAGS_DEFAULT, 1);
		Game.infoBox.setScrollDelay (0, 0);
		Game.infoBox.setScrollbarOffset(descriptionWidth - scale * 2 / 2 * 4 + Gfx.getImageWidth(340) * 1 / 2  - scale * 3 / 4);

		// Hands over the object number at the selected tab and slot; both the tab and slot
		// counters are screen positions, so their scroll offsets are added to reach list
		// positions.
		ListControl.prepareListTextbox( ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset] );

	}

	/**
	 * Paints back to front: paper frame, headline, icon cells, optional horizontal scrollbar,
	 * description box and text, blinking price tag over the selected icon, the category tabs and
	 * finally the up and down arrows. All geometry comes from preparePurchaseLayout.
	 */
	public static void drawPurchase(Graphics graphics) {
		int frameWidth;
		int priceTag;
		
		// The frame drawn around the paper is 2 pixels wide at SCALE 4 and 3 pixels otherwise.
		if(Config.SCALE == 4) {
			frameWidth = 2;
		} else {
			frameWidth = 3;
		}
	
		// The frame extends frameWidth beyond the paper on every side and two spacers further at
		// the bottom.
		Gfx.drawTiledBox (graphics, offsetX + paperContentX - frameWidth, offsetY + paperContentY - frameWidth, paperContentWidth + frameWidth * 2, paperContentHeight + spacer * 2 + frameWidth*2, 343, 0xffffffff, 0x004043ae, true);

		if (Game.headlineBox != null) {
			Game.headlineBox .paint(	graphics, offsetX + headlineX + scale * 2 / 2, offsetY + headlineY, Graphics.TOP | Graphics.LEFT);
		}

		// Icons
		for( currentNumberOfDisplayedIcons = ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]; currentNumberOfDisplayedIcons > maxNumberOfDisplayedIcons; currentNumberOfDisplayedIcons = maxNumberOfDisplayedIcons );
		for( int loop = 0; loop< currentNumberOfDisplayedIcons; loop++ ) {
			// loop is the on-screen cell; adding purchaseSlotCounterOffset turns it into the
			// position in the category's item list.
			int objectNumber = ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][loop+ListControl.purchaseSlotCounterOffset];

			int tile;
			int tileColor;

			// purchaseSlotCounter is compared against the on-screen cell, not the list position,
			// so the highlight follows the visible cell.
			if( loop == ListControl.purchaseSlotCounter && ListControl.purchaseSide != 0 ) {
				tile = 348;
				tileColor = 0x002a29cd;
			}
			else {
				tile = 349;
				tileColor = 0x0032349f;
			}
			Gfx.drawTiledBox (graphics, offsetX + iconsX + iconWidth * loop, offsetY + iconsY, iconWidth - scale * 2 / 2, iconsHeight, tile, 0xffffffff, tileColor, true);

			// One touch rectangle per visible cell, using consecutive ids from
			// POINTER_PURCHASE_HORIZONTAL_BOX_1.
			Pointer.setPointerBox (Pointer.POINTER_PURCHASE_HORIZONTAL_BOX_1 + loop, offsetX + iconsX + iconWidth * loop, offsetY + iconsY, iconWidth - scale * 2 / 2, iconsHeight);

			// Columns 13 and 14 of the object's type row give the image and frame drawn centred in
			// the cell.
			Gfx.drawImage( graphics, offsetX + iconsX + iconWidth * loop + iconsHeight / 2 ,offsetY + iconsY + iconWidth / 2, DesignGameData.objectTypeList[objectNumber][13], DesignGameData.objectTypeList[objectNumber][14], Graphics.HCENTER | Graphics.VCENTER );
		}

		// Grows by the scrollbar height when a scrollbar is shown, pushing the description box and
		// info text down by the same amount.
		int yTempOffset = 0;

		if( ListControl.needHorizontalScrollbar) {

			Gfx.drawImage( graphics, offsetX + descriptionX + scale * 1 / 2 ,offsetY + descriptionY + scrollBarHeight / 2, 2, 7, Graphics.VCENTER | Graphics.LEFT );
			Gfx.drawImage(graphics, offsetX + descriptionX + descriptionWidth - scale * 1 / 2 ,offsetY + descriptionY + scrollBarHeight / 2, 2, 8, Graphics.VCENTER | Graphics.RIGHT );

			Pointer.setPointerBox (Pointer.POINTER_PURCHASE_SCROLLBAR, offsetX + descriptionX + scale * 1 / 2 + Gfx.getImageWidth(2) / 2, offsetY + descriptionY, descriptionWidth, Gfx.getImageHeight(2));

			Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, offsetX + descriptionX + scale * 1 / 2 , offsetY + descriptionY + scrollBarHeight / 2 - Gfx.getImageHeight(2)/2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
			Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, offsetX + descriptionX + descriptionWidth - scale * 1 / 2 - Gfx.getImageWidth(2), offsetY + descriptionY + scrollBarHeight / 2 - Gfx.getImageHeight(2)/2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));

			// The thumb moves along a track of the description width less margins, both arrow
			// images and the thumb itself, by the scroll offset as a percentage of the scroll
			// range, capped at 100; 12 items with 9 shown give range 3, and offset 2 puts the
			// thumb 66 percent along.
			int scrollbarScale = ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - currentNumberOfDisplayedIcons;
			int scrollbarWidth = scale * 16 / 2;
			int scrollbarXPos = ((descriptionWidth - scale * 4 / 2 - Gfx.getImageWidth(2) * 2 - scrollbarWidth) *  Math.min(ListControl.purchaseSlotCounterOffset * 100 / scrollbarScale, 100)  ) / 100;

			// The thumb is three rectangles: a black outline, a light fill inset by one pixel and
			// a darker stripe further inset.
			graphics.setColor(0x00000000);
			graphics.fillRect(offsetX + descriptionX + scale * 2 / 2 + Gfx.getImageWidth(2) + scrollbarXPos, offsetY + descriptionY + scale * 2 / 2 + yTempOffset, scrollbarWidth, scrollBarHeight - scale * 4 / 2);		//border

			graphics.setColor(0x00eae9ed);
			graphics.fillRect(offsetX + descriptionX + scale * 2 / 2 + Gfx.getImageWidth(2) + scrollbarXPos + 1, offsetY + descriptionY + scale * 2 / 2 + 1 + yTempOffset, scrollbarWidth - 2, scrollBarHeight - scale * 4 / 2 - 2);

			graphics.setColor(0x00686481);
			graphics.fillRect(offsetX + descriptionX + scale * 2 / 2 + Gfx.getImageWidth(2) + scrollbarXPos + 2, offsetY + descriptionY + scale * 2 / 2 + 1 + yTempOffset + 3*scale/4, scrollbarWidth - 3, scrollBarHeight - scale * 11 / 4 - 2);

			yTempOffset += scrollBarHeight;
		}
		else {
			// Without a scrollbar the arrow rectangles are parked at -1, replacing any positions
			// left from an earlier frame.
			Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, -1, -1, -1, -1);
			Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, -1, -1, -1, -1);
		}

		if( ListControl.purchaseSide == 1 ) {
			Gfx.drawTiledBox (graphics, offsetX + descriptionX, offsetY + descriptionY + yTempOffset, descriptionWidth, descriptionHeight - yTempOffset, 342, 0xffffffff, 0x00161342, true);
		}
		else {
			Gfx.drawTiledBox (graphics, offsetX + descriptionX, offsetY + descriptionY + yTempOffset, descriptionWidth, descriptionHeight - yTempOffset, 340, 0xffffffff, 0x004043ae, true);
		}

		if( Game.infoBox != null ) {
			Game.infoBox.paint(graphics, offsetX + descriptionX + scale * 4 / 2 ,offsetY + descriptionY + scale * 4 / 2 + yTempOffset, Graphics.TOP | Graphics.LEFT);
		}

		// The price tag image switches to 73 only when the item has a positive price above
		// Game.money; otherwise image 72 is used.
		if( ListControl.purchaseItemPrice > Game.money && ListControl.purchaseItemPrice > 0 ) {
			priceTag = 73;
		}
		else {
			priceTag = 72;
		}

		// Blinks the price: drawn during the first half of each 2 * frameMultiplier period; with
		// frameMultiplier 2, timer values 0 and 1 show it and 2 and 3 hide it.
		if( ( ListControl.purchaseBlinkTimer % (frameMultiplier * 2)) < frameMultiplier ) {
			Gfx.drawImage( graphics, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight/2 + scale * 3 / 4, offsetY + iconsY + iconWidth - scale * 7 / 4, priceTag, 0, Graphics.HCENTER | Graphics.VCENTER);

			// The price number is centred, so the currency image is anchored at its right edge
			// half the number's width to the left, which is digit count times the width of image
			// 27 divided by two.
			Gfx.drawImage( graphics, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight/2 + scale * 14 / 4 - Gfx.getImageWidth(27) * DrawFunctions.getDigits (ListControl.purchaseItemPrice)/2, offsetY + iconsY + iconWidth - scale * 6 / 4, 24, 0, Graphics.VCENTER | Graphics.RIGHT );
			Gfx.drawNumber( graphics, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight/2 + scale * 14 / 4, offsetY + iconsY + iconWidth - scale * 6 / 4, ListControl.purchaseItemPrice, Graphics.HCENTER|Graphics.VCENTER, 27);
		}


		// Tab list positions add purchaseTabCounterOffset; the selected tab uses image 352 and is
		// shifted one unit left and half a unit up, with its category icon moved by half that
		// horizontal shift.
		for( int loop = 0; loop< currentNumberOfDisplayedTabs; loop++ ) {
			int tabOffset = 0;
			int picture;
			int pictureOffsetX = 0;
			int pictureOffsetY = 0;

			int category = ListControl.purchaseCategoryList[ListControl.purchaseTabCounterOffset + loop];

			if(loop == ListControl.purchaseTabCounter && ListControl.purchaseSide != 0) {
				picture = 352;
				pictureOffsetX -= scale * 4 / 4;
				pictureOffsetY -= scale * 2 / 4;
			}
			else {
				picture = 353;
			}
			Gfx.drawImage( graphics, offsetX + tabContentX + pictureOffsetX, offsetY + tabContentY + tabHeight * loop + pictureOffsetY, picture);
			// The category id doubles as the frame index within image set 23.
			Gfx.drawImage( graphics, offsetX + tabContentX + tabOffset + tabWidth / 2 + pictureOffsetX/2 , offsetY + tabContentY + tabHeight * loop + tabHeight / 2, 23, ListControl.purchaseCategoryList[ListControl.purchaseTabCounterOffset + loop], Graphics.HCENTER | Graphics.VCENTER);

			Pointer.setPointerBox (Pointer.POINTER_PURCHASE_VERTICAL_BOX_1 + loop, offsetX + tabContentX + tabOffset + pictureOffsetX/2, offsetY + tabContentY + tabHeight * loop + pictureOffsetY, tabWidth, tabHeight);
		}

		// Up and down arrows are drawn only when the device reports PSX controls and fewer than
		// six tabs are visible; the up arrow sits bottom-anchored above the first tab and its
		// touch box covers one tab height above the column.
		if( J2MEActivity.getInstance().hasPSXControls() && currentNumberOfDisplayedTabs < 6) {
			int category = 0;
			int pictureOffsetY = scale * -2 / 4;
			int pictureOffsetX = scale * -4 / 4;

			Gfx.drawImage( graphics, offsetX + tabContentX + tabWidth / 2 + pictureOffsetX/2 , offsetY + tabContentY + tabHeight * category, 2, 5, Graphics.BOTTOM | Graphics.HCENTER );
			Pointer.setPointerBox (Pointer.POINTER_PURCHASE_VERTICAL_BOX_UP, offsetX + tabContentX + pictureOffsetX/2, offsetY + tabContentY + tabHeight * category - tabHeight + pictureOffsetY, tabWidth, tabHeight);

			Gfx.drawImage( graphics, offsetX + tabContentX + tabWidth/2 , offsetY + scale * 4 / 2 + tabHeight * currentNumberOfDisplayedTabs, 2, 6, Graphics.TOP | Graphics.HCENTER );
			Pointer.setPointerBox (Pointer.POINTER_PURCHASE_VERTICAL_BOX_DOWN, offsetX + tabContentX + pictureOffsetX/2, offsetY + tabContentY + tabHeight * currentNumberOfDisplayedTabs + pictureOffsetY, tabWidth, tabHeight);
		}

	}

	/**
	 * Shared layout fields: each prepare method overwrites the ones it uses, so values left by one
	 * screen are wrong for another until that screen's prepare runs.
	 */
	public static int tabWidth = 0;
	public static int tabHeight = 0;

	public static int tabStartX = 0;
	public static int tabStartY = 0;
	public static int tabSpacerX = 0;

	public static int arrowWidth = 0;
	public static int arrowHeight = 0;
	public static int tabContentX = 0;
	public static int tabContentY  = 0;
	public static int paperContentX = 0;
	public static int backgroundX = 0, backgroundY = 0;
	public static int backgroundWidth = 0, backgroundHeight = 0;

	public static int headlineX = 0, headlineY = 0;
	public static int headlineWidth = 0, headlineHeight = 0;

	public static int iconsX = 0, iconsY = 0;
	public static int iconWidth = 0, iconsWidth = 0, iconsHeight = 0;

	public static int descriptionX = 0, descriptionY = 0;
	public static int descriptionWidth = 0, descriptionHeight = 0;

	public static int scrollBarHeight = 0;
	public static int scrollBarWidth = 0;

	public static int spacer = 0;
	public static int offsetX = 0;

	public static int paperContentY = 0, paperContentWidth = 0, paperContentHeight = 0;


	/**
	 * Height of the slider row under the option info text; the slider drawable is loaded from
	 * resources on first use and then reused.
	 */
	public static int optionSliderHeight = 0;
	private static Drawable slider;

	/**
	 * prepareOptionLayout resets the three changing values to zero; drawOption reads
	 * currentOptionInfoBoxHeight to size the info panel and draws the panel only when it is
	 * positive, and totalMaxOptionInfoBoxHeight holds the space available below the headline.
	 */
	public static int optionInfoBoxDirection = 0;
	public static int currentOptionInfoBoxHeight = 0;
	public static int currentMaxOptionInfoBoxHeight = 0;
	public static int totalMaxOptionInfoBoxHeight = 0;
	/**
	 * Places a row of option tabs with the headline panel directly beneath, recreates the info and
	 * headline boxes for that panel width and measures how tall the info panel may grow.
	 */
	public static void prepareOptionLayout()
	{
		offsetX = 0;
		offsetY = 0;

		spacer = standard_scale * scale / 2;

		tabStartX = scale * 8 / 2;
		tabStartY = scale * 0 / 2;

		tabWidth = scale * 16 / 2;
		tabHeight = scale * 18 / 2;

		// If the tab row plus its left and right margins is wider than the canvas less two units,
		// the margin shrinks to one unit; with scale 2 and 10 tabs, 160 + 16 = 176 exceeds a
		// 176-pixel-wide canvas's allowance of 172.
		if( (ListControl.optionListLength * tabWidth) + 2 * tabStartX > Gfx.canvasWidth - scale * 4 / 2) {
			tabStartX = scale * 2 / 2;
		}

		// The headline starts one unit left of the tabs and is mirrored on the right, so it is
		// centred on the canvas.
		headlineX = tabStartX - scale * 2 / 2;
		headlineHeight = Gfx.getFontHeight(1) + scale * 3 / 2;
		headlineWidth = Gfx.canvasWidth - headlineX * 2;

		// Free vertical space above the tabs is split by three with PSX controls, keeping the
		// block high, and by two otherwise, centring tabs and headline.
		tabStartY = Gfx.canvasHeight - HG.adMobOffset() - tabHeight - headlineHeight;

		if(J2MEActivity.getInstance().hasPSXControls()) {
			tabStartY /= 3;
		} else {
			tabStartY /= 2;
		}

		headlineY = tabStartY + tabHeight;

		optionSliderHeight = Gfx.getImageHeight(27) + spacer * 1;

		Game.infoBoxStandardHeight = Gfx.getFontHeight(1);
		Game.infoBox = new Smartbox(headlineWidth - scale * 2 / 2 * 4, Game.infoBoxStandardHeight, Smartbox.BOX_FLAGS_DEFAULT, 1);
		Game.infoBox.setScrollDelay (0, 0);
		Game.infoBox.setScrollbarOffset(headlineWidth - scale * 2 / 2 * 4 + scale * 3 / 4);

		// The info panel may fill down to the larger of the ad offset and the softkey bar, minus
		// the headline's bottom and five spacers.
		totalMaxOptionInfoBoxHeight = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Config.POINTER_SOFTKEY_HEIGHT) - headlineY - headlineHeight - spacer * 5;
		currentOptionInfoBoxHeight = 0;
		currentMaxOptionInfoBoxHeight = 0;
		optionInfoBoxDirection = 0;

		Game.headlineBoxStandardHeight = Gfx.getFontHeight( 1 );
		Game.headlineBoxExtraHeight = 0;
		Game.headlineBox = new Smartbox(headlineWidth - spacer * 3, Game.headlineBoxStandardHeight, Smartbox.BOX_FLAG_HORIZONTAL, -1);
		Game.headlineBox.setScrollDelay (20, 0);
	}

	/**
	 * Paints the headline panel sized to the current info height, the info text and the optional
	 * value slider inside it, then the option tabs and the headline text last.
	 */
	public static void drawOption(Graphics graphics)
	{
		int infoBoxOffsetY;

		// Extra panel height below the headline: four spacers plus the slider row when the info
		// panel is open, or a single unit when closed.
		if( currentOptionInfoBoxHeight > 0 ) {
			infoBoxOffsetY = spacer * 4;
			if( ListControl.optionInfoBoxHorizontalSlider) {
				infoBoxOffsetY += optionSliderHeight;
			}
		}
		else {
			infoBoxOffsetY = scale * 2 / 2;
		}
		Gfx.drawTiledBox (graphics, offsetX + headlineX, offsetY + headlineY, headlineWidth, headlineHeight + currentOptionInfoBoxHeight + infoBoxOffsetY, 343, 0xffffffff, 0x004043ae, true);

		if( currentOptionInfoBoxHeight > 0 ) {
			Gfx.drawTiledBox (graphics, offsetX + headlineX + scale * 0 / 2, offsetY + headlineY + headlineHeight, headlineWidth - scale * 0 / 2, currentOptionInfoBoxHeight + spacer * 3, 340, 0xffffffff, 0x004043ae, true);

			if (Game.infoBox != null) {
				Game.infoBox .paint(graphics, offsetX + headlineX + spacer * 2, offsetY + headlineY + headlineHeight + scale * 1 / 2 + spacer, Graphics.TOP | Graphics.LEFT);
			}

			if( ListControl.optionInfoBoxHorizontalSlider ) {
				Gfx.drawImage( graphics, offsetX + headlineX + scale * 3 / 2 ,offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2, 2, 7, Graphics.LEFT | Graphics.VCENTER );
				Gfx.drawImage(graphics, offsetX + headlineX + headlineWidth - scale * 3 / 2 ,offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2, 2, 8, Graphics.RIGHT | Graphics.VCENTER );

				Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, offsetX + headlineX + scale * 3 / 2, offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
				Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, offsetX + headlineX + headlineWidth - scale * 3 / 2 - Gfx.getImageWidth(2), offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));

				// Maps the ware value onto the track: with a column 1 value of 10 the divisor is
				// 20, so value 0 sits at the track centre, -10 at its left end and 10 at its right
				// end.
				int sliderStepInPixel = DesignGameData.warezPriceList[ListControl.sliderWareSelect][1] * 2;
				final int sliderWidth = scale * 16 / 2;
				int sliderOffset = ((headlineWidth - scale * 8/2 - Gfx.getImageWidth(2)*2 - sliderWidth) * (Game.warez[ListControl.sliderWareSelect] + sliderStepInPixel / 2) ) / sliderStepInPixel;

				if (slider == null) {
					slider = J2MEActivity.getInstance().getResources().getDrawable(R.drawable.scrollbar);
				}

				int x1 = offsetX + headlineX + scale * 4 / 2 + Gfx.getImageWidth(2) + sliderOffset;
				int y1 = offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + (scale * 7 /4) + spacer * 2 ;
				int y2 = y1 + optionSliderHeight - (scale * 3 / 2);
				int x2 = x1 + sliderWidth;
				// Drawable bounds take left, top, right and bottom edges, which is why x2 and y2
				// add the width and height to x1 and y1.
				slider.setBounds(x1, y1, x2, y2);
				slider.draw(graphics.getCanvas());

				// Shows the base price from column 0 plus the current ware value, with the
				// currency image placed left of the centred number.
				Gfx.drawNumber (graphics, offsetX + headlineX + headlineWidth/2, offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + scale * 3 / 2  + spacer * 2, Game.warez[ListControl.sliderWareSelect] + DesignGameData.warezPriceList[ListControl.sliderWareSelect][0], Graphics.TOP | Graphics.HCENTER, 27);
				Gfx.drawImage(graphics, offsetX + headlineX + headlineWidth/2 - Gfx.getImageWidth(27) * DrawFunctions.getDigits(DesignGameData.warezPriceList[ListControl.sliderWareSelect][0] + Game.warez[ListControl.sliderWareSelect])/2 ,offsetY + headlineY + headlineHeight + currentOptionInfoBoxHeight + scale * 3 / 2  + spacer * 2, 24, 0, Graphics.TOP | Graphics.RIGHT);
			} else {
				Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, -1, -1, -1, -1);
				Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, -1, -1, -1, -1);
			}
		}

		// The selected tab uses image 350 drawn half a unit further left and up than the
		// unselected image 351; optionList[loop] % 6 picks one of six icon frames from image set
		// 17.
		for (int loop = 0; loop < ListControl.optionListLength; loop++) {
			int tileOption;
			int tabWidthResource;
			if (loop == ListControl.optionSlot) {
				tileOption = 350;
				tabWidthResource = 350;

				Gfx.drawImage(graphics, tabStartX + offsetX + tabWidth * loop + scale * -2 / 4, tabStartY + offsetY + scale/2, tabWidthResource);

				Gfx.drawImage(graphics, tabStartX + offsetX + tabWidth * loop + tabWidth / 2 + scale * 1 / 4, tabStartY + offsetY + tabHeight / 2 + scale/2, 17, ListControl.optionList[loop] % 6, Graphics.HCENTER | Graphics.VCENTER);
			}
			else {
				tileOption = 351;
				tabWidthResource = 351;

				Gfx.drawImage(graphics, tabStartX + offsetX + tabWidth * loop, tabStartY + offsetY + scale * 2 / 2, tileOption);

				Gfx.drawImage(graphics, tabStartX + offsetX + tabWidth * loop + tabWidth / 2, tabStartY + offsetY + tabHeight / 2 + scale * 2 / 2, 17, ListControl.optionList[loop] % 6, Graphics.HCENTER | Graphics.VCENTER);
			}
			// The touch rectangle takes the size of the image drawn for that tab.
			Pointer.setPointerBox (Pointer.POINTER_HORIZONTAL_TAB_BOX_1 + loop, tabStartX + offsetX + tabWidth * loop, tabStartY + offsetY + scale * 2 / 2, Gfx.getImageWidth(tabWidthResource), Gfx.getImageHeight(tileOption));
		}

		if (Game.headlineBox != null) {
			Game.headlineBox .paint(	graphics, offsetX + headlineX + spacer * 2, offsetY + headlineY + scale * 2 / 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public static int	tattooListWidth = 0, 		tattooListHeight = 0;

	public static int tattooListStartX = 0;
	public static int tattooListStartY = 0;

	public static int tattooListItemImageWidth = 0, tattooListItemImageHeight = 0;
	public static int tattooListItemWidth = 0, tattooListItemHeight = 0;

	public static int tattooListItemImageX = 0, tattooListItemImageY = 0;
	public static int tattooListItemPriceX = 0, tattooListItemPriceY = 0;
	public static int tattooListItemTextX = 0, tattooListItemTextY = 0;
	public static int tattooListItemSymbolsX = 0, tattooListItemSymbolsY = 0;

	public static int tattooListItemTextWidth = 0, tattooListItemTextHeight = 0;
	public static int tattooListItemSymbolsWidth = 0, tattooListItemSymbolsHeight = 0;

	public static int tattooListItemX = 0,	tattooListItemY	= 0;

	public static int numberOfTattoosOnScreen = 0;

	/**
	 * listHeight is the vertical space the list may use; after the header is taken off, it decides
	 * how many rows fit, whether a vertical scrollbar is needed and where the list starts.
	 */
	public static void prepareResearchList(int listHeight)
	{
		offsetX = 0;
		offsetY = 0;

		spacer = standard_scale * scale / 2;
		scrollBarWidth = 0;

		ListControl.needVerticalScrollbar = false;

		// Rows start below a header of three spacers plus one font line, and the same amount comes
		// off the usable height.
		tattooListItemY = spacer * 3 + Gfx.getFontHeight(1);
		tattooListItemX = spacer * 3;
		listHeight -= (tattooListItemY + spacer);

		tattooListStartX = spacer * 2;
		tattooListWidth = Gfx.canvasWidth - spacer * 4;
		tattooListItemImageHeight = scale * 24 / 2;
		tattooListItemImageY = spacer * 1;

		tattooListItemTextY = (spacer);
		tattooListItemTextHeight = Gfx.getFontHeight(1) + spacer * 1;
		tattooListItemSymbolsY = spacer + tattooListItemTextHeight + spacer;
		tattooListItemSymbolsHeight = Gfx.getImageHeight(19) + spacer;
		tattooListItemPriceY = tattooListItemY + tattooListItemTextHeight + spacer;

		// A row is as tall as the larger of the image and the text bar plus symbol row, then three
		// spacers more; at spacer 2, a 24-pixel image with a 24-pixel text-and-symbol stack gives
		// 30.
		tattooListItemHeight = tattooListItemImageHeight;
		if(tattooListItemHeight < tattooListItemTextHeight + tattooListItemSymbolsHeight) {
			tattooListItemHeight = tattooListItemTextHeight + tattooListItemSymbolsHeight;
		}
		tattooListItemHeight += spacer * 3;

		tattooListItemWidth = tattooListWidth - spacer * 5;
		tattooListItemWidth -= (scrollBarWidth  + spacer);
		// Whole rows that fit, capped at the list length; a longer list turns on the vertical
		// scrollbar. The non-tattoo branch also stores the list length in
		// Tattoo.maxTattooTechCurrentlyAvailable.
		numberOfTattoosOnScreen = listHeight / tattooListItemHeight ;

		if(ListControl.useTattooList) {
			if( numberOfTattoosOnScreen > ListControl.researchListLength) {
				numberOfTattoosOnScreen = ListControl.researchListLength;
			}
			if( numberOfTattoosOnScreen < ListControl.researchListLength) {
				ListControl.needVerticalScrollbar = true;
			}
		} else {
			Tattoo.maxTattooTechCurrentlyAvailable = ListControl.researchListLength;
			if( numberOfTattoosOnScreen > ListControl.researchListLength) {
				numberOfTattoosOnScreen = ListControl.researchListLength;
			}
			if( numberOfTattoosOnScreen < ListControl.researchListLength) {
				ListControl.needVerticalScrollbar = true;
			}
		}

		tattooListItemImageWidth = scale * 24 / 2;
		tattooListItemImageX = spacer * 1;

		tattooListItemTextX = spacer + tattooListItemImageWidth + tattooListItemImageX;
		tattooListItemTextWidth = tattooListItemWidth - tattooListItemImageWidth - tattooListItemImageX - spacer * 2;

		tattooListItemSymbolsX = tattooListItemImageX + tattooListItemImageWidth + spacer;
		tattooListItemSymbolsWidth = 0;
		tattooListItemSymbolsWidth += Gfx.getImageWidth(19);

		// The price column sits at the right of the text area, leaving two widths of image 359 and
		// a spacer.
		tattooListItemPriceX = tattooListItemTextX + (tattooListItemTextWidth - Gfx.getImageWidth(359) * 2 - spacer);

		// Centres the rows in the leftover height; without PSX controls the list is pushed down by
		// the height of image 354.
		tattooListStartY = (listHeight - numberOfTattoosOnScreen * tattooListItemHeight) / 2 ;
		if(J2MEActivity.getInstance().hasPSXControls()) {
		} else {
			tattooListStartY += Gfx.getImageHeight(354);
		}
		// Total panel height covers the header, the visible rows and two spacers of bottom margin.
		tattooListHeight = + tattooListItemY + tattooListItemHeight * numberOfTattoosOnScreen + spacer * 2;

		Game.headlineBoxStandardHeight = Gfx.getFontHeight( 1 );
		Game.headlineBoxExtraHeight = 0;
		Game.headlineBox = new Smartbox(tattooListWidth - scale * 2 / 2 * 5, Game.headlineBoxStandardHeight, Smartbox.BOX_FLAG_HORIZONTAL, -1);
		Game.headlineBox.setScrollDelay (20, 0);

		Game.infoBoxStandardHeight = Gfx.getFontHeight(1);
		Game.infoBox = new Smartbox(tattooListItemTextWidth - scale * 2 / 2, Game.infoBoxStandardHeight, Smartbox.BOX_FLAG_HORIZONTAL, 1);
		Game.infoBox.setScrollDelay (0, 0);

		String headlineText;
		// Headline text depends on the research list mode: one string after a conversation,
		// another for employee or player tattoo research, and a default otherwise.
		if(Game.researchListModeKind == Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
			headlineText = Language.get(65552);
		} else if(Game.researchListModeKind == Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE || Game.researchListModeKind == Game.RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER) {
			headlineText = Language.get(65571);
		} else {
			headlineText = Language.get(112);
		}
		// standardText draws white, top-left aligned headline text; itemText draws dark,
		// vertically centred item names.
		standardText = new int [7];
		itemText = new int [7];

		standardText[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.TOP | Graphics.LEFT;
		standardText[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		standardText[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		standardText[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		standardText[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0xffffff;
		standardText[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0xffa0a0;

		itemText[Smartbox.CONTENT_DATA_ALIGNMENT] = Graphics.VCENTER | Graphics.LEFT;
		itemText[Smartbox.CONTENT_DATA_HEIGHT] = Gfx.getFontHeight(1);
		itemText[Smartbox.CONTENT_DATA_TEXT_FONT] = 1;
		itemText[Smartbox.CONTENT_DATA_TEXT_STYLE] = 0;
		itemText[Smartbox.CONTENT_DATA_TEXT_COLOR_FG] = 0x191961;
		itemText[Smartbox.CONTENT_DATA_TEXT_COLOR_BG] = 0x000000;

		Game.headlineBox.setScrollPosition(0, 0);
		// Dividing speed and multiplying delay by frameMultiplier keeps the on-screen pace fixed;
		// with frameMultiplier 2, speed is 4 and delay 20, and multipliers above 8 give speed 0.
		Game.headlineBox.setScrollSpeed (8/frameMultiplier, 0);
		Game.headlineBox.setScrollDelay (10*frameMultiplier, 0);
		Game.headlineBox.setHeight(Gfx.getFontHeight(1));
		Game.headlineBox.addText(headlineText, standardText);

		Game.infoBox.setScrollPosition(0, 0);
		Game.infoBox.setScrollSpeed (8/frameMultiplier, 0);
		Game.infoBox.setScrollDelay (10*frameMultiplier, 0);
		Game.infoBox.setHeight(Gfx.getFontHeight(1)+2);

		// If the scroll offset would show past the end, the offset is pulled back to fill the last
		// page and researchSlot becomes the distance it moved; length 10, 6 visible and offset 7
		// give slot 3 and offset 4.
		if(ListControl.researchSlotOffset + numberOfTattoosOnScreen > ListControl.researchListLength) {
			ListControl.researchSlot = ListControl.researchSlotOffset - (ListControl.researchListLength - numberOfTattoosOnScreen);
			ListControl.researchSlotOffset = ListControl.researchListLength - numberOfTattoosOnScreen;
		}

	}

	/**
	 * Draws the panel and headline, the optional vertical scrollbar, then each visible row:
	 * highlight, image, progress bar with text, mode-dependent score frame, symbols and a price or
	 * amount figure.
	 */
	public static void drawResearchList(Graphics graphics) {

		int tempListOffset = 0;

		graphics.setColor(127,0,0);
		Gfx.drawTiledBox (graphics, tattooListStartX, offsetY + tattooListStartY + tempListOffset, tattooListWidth, tattooListHeight, 340, 0xffffffff, 0x004043ae, true);


		if (Game.headlineBox != null) {
			Game.headlineBox .paint(	graphics, tattooListStartX + spacer * 3, tattooListStartY + spacer * 2 + offsetY + tempListOffset, Graphics.TOP | Graphics.LEFT);
		}

		// From here tempListOffset is the y of the current row, advanced by one row height per
		// iteration.
		tempListOffset = tattooListStartY + tattooListItemY;

		if( ListControl.needVerticalScrollbar ) {

			Gfx.drawImage( graphics, tattooListStartX + tattooListWidth - scale * 2 / 2 ,offsetY + tattooListStartY + tattooListItemY + scale * 1 / 2, 2, 5, Graphics.HCENTER | Graphics.TOP );
			Gfx.drawImage( graphics, tattooListStartX + tattooListWidth - scale * 2 / 2 ,offsetY + tattooListStartY + tattooListHeight - spacer * 2  - scale * 1 / 2, 2, 6, Graphics.HCENTER | Graphics.BOTTOM );

			Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, tattooListStartX + tattooListWidth - scale * 2 / 2 - Gfx.getImageWidth(2)/2, tattooListStartY + tattooListItemY + scale * 1 / 2 + offsetY, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
			Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, tattooListStartX + tattooListWidth - scale * 2 / 2 - Gfx.getImageWidth(2)/2, tattooListStartY + tattooListHeight - spacer * 2  - scale * 1 / 2 + offsetY- Gfx.getImageHeight(2), Gfx.getImageWidth(2), Gfx.getImageHeight(2));


			// Thumb height is track squared over total content height, at least two units; a
			// 100-pixel track with 20 rows of 30 gives 10000 / 600 = 16. Its position uses the
			// same capped percentage of the scroll range as the purchase scrollbar.
			int scrollbarScale = ListControl.researchListLength - numberOfTattoosOnScreen;
			int scrollbarHeight = tattooListHeight - tattooListItemY - spacer * 2 - scale * 4 / 2 - Gfx.getImageHeight(2)*2;
			scrollbarHeight = (scrollbarHeight * scrollbarHeight) / (ListControl.researchListLength * tattooListItemHeight);
			if( scrollbarHeight < scale * 4 / 2 ) {
				scrollbarHeight = scale * 4 / 2;
			}
			int scrollbarYPos = ((tattooListHeight - tattooListItemY - spacer * 2 - scale * 4 / 2 - Gfx.getImageHeight(2) * 2 - scrollbarHeight) *  Math.min(ListControl.researchSlotOffset * 100 / scrollbarScale, 100)  ) / 100;

			final int scrollbarWidth = scale * 9 / 4;

			graphics.setColor(0x00000000);
			graphics.fillRect(tattooListStartX + tattooListWidth - scrollbarWidth/2 - scale * 2 / 2, tattooListStartY + tattooListItemY + scale * 2 / 2 + scrollbarYPos + Gfx.getImageHeight(2) + offsetY, scrollbarWidth, scrollbarHeight);		//border

			graphics.setColor(0x00eae9ed);
			graphics.fillRect(tattooListStartX + tattooListWidth - scrollbarWidth/2 - scale * 2 / 2 + 1, tattooListStartY + tattooListItemY + scale * 2 / 2 + scrollbarYPos + Gfx.getImageHeight(2) + 1 + offsetY, scrollbarWidth - 2, scrollbarHeight - 2);

			graphics.setColor(0x00686481);
			graphics.fillRect(tattooListStartX + tattooListWidth - scrollbarWidth/2 - scale * 2 / 2 + 1, tattooListStartY + tattooListItemY + scale * 2 / 2 + scrollbarYPos + Gfx.getImageHeight(2) + 2 + offsetY, (scrollbarWidth +1) /2 - 2, scrollbarHeight - 3);

		} else {
			Pointer.setPointerBox (Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, -1, -1, -1, -1);
			Pointer.setPointerBox (Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, -1, -1, -1, -1);
		}

		byte tattooItemTechNumber = 0;

		int counter = ListControl.researchSlotOffset;
		// counter is the on-screen row; adding researchSlotOffset gives the list position.
		for( counter=0; counter< numberOfTattoosOnScreen; counter++,tempListOffset+=tattooListItemHeight ) {

			tattooItemTechNumber = ListControl.researchList[ListControl.researchSlotOffset + counter];

			graphics.setColor(0x191961);
			// The selected row first gets a yellow rectangle half a spacer larger on each side,
			// then a lighter fill so the yellow shows as an outline.
			if(ListControl.researchSlot == counter) {
				graphics.setColor(255, 255, 0);
				graphics.fillRect(tattooListStartX + tattooListItemX - spacer/2, tempListOffset - spacer/2 + offsetY, tattooListItemWidth + spacer, tattooListItemHeight);		//outlined border when selected, otherwise only background is drawn
				graphics.setColor(0x7b76d6);
			}
			graphics.fillRect(tattooListStartX + tattooListItemX, tempListOffset + offsetY, tattooListItemWidth, tattooListItemHeight - spacer);			//general background
			Pointer.setPointerBox (Pointer.POINTER_MULTI_SELECTION_BOX_1 + counter, tattooListStartX + tattooListItemX, tempListOffset + offsetY, tattooListItemWidth, tattooListItemHeight - spacer);

			// useTattooList selects tattoo design data; otherwise tech data is drawn in a tiled
			// box highlighted like purchase icons.
			if(ListControl.useTattooList) {
				graphics.setColor(127,127,127);
				graphics.fillRect(tattooListStartX + tattooListItemX + tattooListItemImageX, tempListOffset + tattooListItemImageY + offsetY, tattooListItemImageWidth, tattooListItemImageHeight);	//picture background

				// Tattoos not yet available show image 68 instead of their design.
				if(Tattoo.isTattooAvailable(tattooItemTechNumber)) {
					Gfx.drawImage (graphics, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tempListOffset + tattooListItemImageY + tattooListItemImageWidth / 2 + offsetY, DesignGameData.tattooList[tattooItemTechNumber][2], DesignGameData.tattooList[tattooItemTechNumber][3], Graphics.HCENTER | Graphics.VCENTER);
				} else {
					Gfx.drawImage (graphics, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tempListOffset + tattooListItemImageY + tattooListItemImageWidth / 2 + offsetY, 68, 0, Graphics.HCENTER | Graphics.VCENTER);
				}
			} else {
				if(ListControl.researchSlot == counter) {
					Gfx.drawTiledBox (graphics, tattooListStartX + tattooListItemX + tattooListItemImageX, tempListOffset + tattooListItemImageY + offsetY, tattooListItemImageWidth, tattooListItemImageHeight, 348, 0xffffffff, 0x002a29cd, true);
				}
				else {
					Gfx.drawTiledBox (graphics, tattooListStartX + tattooListItemX + tattooListItemImageX, tempListOffset + tattooListItemImageY + offsetY, tattooListItemImageWidth, tattooListItemImageHeight, 349, 0xffffffff, 0x0032349f, true);
				}

				Gfx.drawImage (graphics, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tempListOffset + tattooListItemImageY + tattooListItemImageWidth / 2, DesignGameData.tattooTechList[tattooItemTechNumber][2], DesignGameData.tattooTechList[tattooItemTechNumber][3], Graphics.HCENTER | Graphics.VCENTER);
			}
			graphics.setColor(0xc0,0xc0,0xc0);
			graphics.fillRect(tattooListStartX + tattooListItemX + tattooListItemTextX, tempListOffset + tattooListItemTextY + offsetY, tattooListItemTextWidth, tattooListItemTextHeight);

			int tabStringAmount = 0;

			// white bar shrinks with the research progress
			int fillAmountWidth = tattooListItemTextWidth - 2;
			// Progress is stored in hundredths of column 0; with column 0 at 5 and progress 250,
			// the percent is 50 and a 100-pixel white bar shrinks by 250 * 100 / 500 = 50.
			if(ListControl.useTattooList) {
				if(!Tattoo.isTattooAvailable(tattooItemTechNumber)) {
					fillAmountWidth -= ((Tattoo.tattooAvailable[tattooItemTechNumber] * fillAmountWidth) / (DesignGameData.tattooList[tattooItemTechNumber][0] * 100));
					tabStringAmount = Tattoo.tattooAvailable[tattooItemTechNumber] / DesignGameData.tattooList[tattooItemTechNumber][0];
				}
			} else {
				if(!Tattoo.isTattooTechAvailable(tattooItemTechNumber)) {
					fillAmountWidth -= ((Tattoo.tattooTechAvailable[tattooItemTechNumber] * fillAmountWidth) / (DesignGameData.tattooTechList[tattooItemTechNumber][0] * 100));
					tabStringAmount = Tattoo.tattooTechAvailable[tattooItemTechNumber] / DesignGameData.tattooTechList[tattooItemTechNumber][0];
				}
			}

			if(fillAmountWidth > 0) {
				graphics.setColor(255,255,255);
				graphics.fillRect(tattooListStartX + tattooListItemX + tattooListItemTextX + 1, tempListOffset + tattooListItemTextY + 1 + offsetY, fillAmountWidth, tattooListItemTextHeight - 2);
			}


			int xOffset = tattooListStartX + tattooListItemX + tattooListItemTextX;
			int yOffset = tattooListItemTextY + tempListOffset;
			// Clips text to the bar so long names cannot spill over; the full-canvas clip is
			// restored after the text is drawn.
			graphics.setClip(xOffset + scale/2, yOffset + offsetY, tattooListItemTextWidth - scale * 2 / 2, tattooListItemTextHeight);

			int xStartPos,  anchorOfText;
			boolean needInfoBox;
			String drawString = "";
			needInfoBox = false;

			// Text choice: 100 percent gives string 65690; 0 percent or the tech list gives the
			// item name; 1 to 99 percent replaces it with the remaining share, so 30 percent shows
			// "70%".
			if(tabStringAmount == 100) {
				drawString = Language.get(65690);
			}
			if(tabStringAmount == 0 || !ListControl.useTattooList) {
				if(ListControl.useTattooList) {
					drawString = Language.get(DesignGameData.tattooList[tattooItemTechNumber][1]);
				} else {
					drawString = Language.get(DesignGameData.tattooTechList[tattooItemTechNumber][1]);
				}
			}
			if( tabStringAmount > 0 && tabStringAmount < 100) {
				drawString = (100 - tabStringAmount) + "%";
			}
			xStartPos = tattooListItemTextWidth / 2;
			anchorOfText =  Graphics.HCENTER | Graphics.VCENTER;

			// too long text scrolls in the info box, but only for the selected row
			if ( Gfx.getStringWidth(drawString, Gfx.getFont(1)) > tattooListItemTextWidth - scale * 2 / 2) {
				// Only the selected row scrolls its overlong text in the info box; other rows fall
				// back to left-aligned, clipped text.
				needInfoBox = ListControl.researchSlot == counter;
				xStartPos = scale / 2;
				anchorOfText = Graphics.VCENTER | Graphics.LEFT;
			}

			if(needInfoBox) {
				// The info box is refilled only when Game.needsItemRefresh is set, then the flag
				// is cleared so its scroll position runs on across frames.
				if( Game.needsItemRefresh ) {
					Game.infoBox.initialize(tattooListItemTextWidth - scale * 2 / 2, Game.infoBoxStandardHeight, Smartbox.BOX_FLAG_HORIZONTAL);
					Game.infoBox.addText(drawString, itemText);
					Game.infoBox.setScrollPosition(0, 0);
					Game.infoBox.setScrollSpeed (8/frameMultiplier, 0);
					Game.needsItemRefresh = false;
				}

				if (Game.infoBox != null) {
					Game.infoBox .paint(graphics, tattooListStartX + tattooListItemX + tattooListItemTextX + xStartPos,	tattooListItemTextY + tempListOffset + tattooListItemTextHeight / 2 + offsetY, anchorOfText);
				}
			} else {
				Gfx.drawString (graphics, tattooListStartX + tattooListItemX + tattooListItemTextX + xStartPos,	tattooListItemTextY + tempListOffset + tattooListItemTextHeight/2 + offsetY,
						drawString, 1, anchorOfText, 0x00000000, 0x00191961, 0);
			}


			graphics.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);

			if(Game.researchListModeKind == Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
				// frame color runs from red to green by the comparative score
				int scoreValue = Conversation.getComparativeScore(tattooItemTechNumber, false);
				scoreValue += 100000;
				scoreValue = scoreValue % 1000;
				int redValue = 255 - scoreValue, greenValue = scoreValue + 128;
				if(scoreValue > 96) {
					redValue -= (scoreValue - 96)*4;
				}
				if(scoreValue < 32) {
					greenValue -= (32 - scoreValue)*4;
				}
				graphics.setColor(redValue, greenValue, 0);
				// Outlines the symbol row and fills the part right of five symbol widths with the
				// score colour.
				graphics.drawRect(tattooListStartX + tattooListItemX +tattooListItemSymbolsX, tattooListItemSymbolsY + tempListOffset + offsetY, tattooListItemTextWidth - 1, tattooListItemSymbolsHeight - 1);
				graphics.fillRect(tattooListStartX + Gfx.getImageWidth(19) * 5 + 0 + tattooListItemX +tattooListItemSymbolsX + spacer/2 + 1, tattooListItemSymbolsY + tempListOffset + offsetY, tattooListItemTextWidth - Gfx.getImageWidth(19) * 5 - 0 - spacer/2 - 1, tattooListItemSymbolsHeight);
			}

			// Columns 5 to 8 of the tattoo row give how many of each of four symbol frames to draw
			// side by side; counts 2, 0, 1, 0 draw frames 0, 0, 2.
			if(Game.researchListModeKind < Game.RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER) {
				int symbolAnchor = 0;
				for ( int loop = 0; loop < 4; loop++ ) {
					for( int loop2 = 0; loop2 < DesignGameData.tattooList[tattooItemTechNumber][loop+5]; loop2++ ) {
						Gfx.drawImage (graphics, tattooListStartX + symbolAnchor + tattooListItemX + tattooListItemSymbolsX + spacer/2, tattooListItemSymbolsY + tempListOffset + spacer/2 + offsetY, 19, loop);
						symbolAnchor += (Gfx.getImageWidth(19));
					}
				}
			}
			// After a conversation the row shows the buy cost from column 4; otherwise it shows
			// progress divided by 1000, only when at least 1, so 2500 shows 2.
			if(Game.researchListModeKind == Game.RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
				int buyCostValue = DesignGameData.tattooList[tattooItemTechNumber][4];
				Gfx.drawNumber(graphics, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2, tattooListItemSymbolsY + tempListOffset + spacer / 2 + offsetY, buyCostValue, Graphics.TOP | Graphics.RIGHT, 27);
				Gfx.drawImage (graphics, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2 - Gfx.getImageWidth(27) * DrawFunctions.getDigits (buyCostValue), tattooListItemSymbolsY + tempListOffset + spacer / 2 + offsetY, 24, 0, Graphics.TOP | Graphics.RIGHT);
			}
			else {
				int oreTypeValue = 0;
				if(ListControl.useTattooList) {
					oreTypeValue = Tattoo.tattooAvailable[tattooItemTechNumber];
				} else {
					oreTypeValue = Tattoo.tattooTechAvailable[tattooItemTechNumber];
				}
				oreTypeValue /= 1000;
				if(oreTypeValue > 0) {
					Gfx.drawNumber(graphics, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2, tattooListItemSymbolsY + tempListOffset + spacer / 2 + offsetY, oreTypeValue, Graphics.TOP | Graphics.RIGHT, 27);
					Gfx.drawImage (graphics, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2 - Gfx.getImageWidth(27) * DrawFunctions.getDigits (oreTypeValue), tattooListItemSymbolsY + tempListOffset + spacer / 2 + offsetY, 24, 1, Graphics.TOP | Graphics.RIGHT);
				}
			}
		}

	}

	public static int employeeStatsWidth = 0, employeeStatsHeight = 0;
	public static int employeeStatsStartX = 0, employeeStatsStartY = 0;
	public static int employeeStatsBoxX = 0, employeeStatsBoxY = 0;
	public static int employeeStatsBoxWidth = 0, employeeStatsBoxHeight = 0;
	public static int employeeCostsStartX = 0, employeeCostsStartY = 0;
	public static int employeeCostsHeight = 0;

	/**
	 * Works out its own layout each call: four skill bars centred near the bottom, the person
	 * kind's name under them and left and right arrows beside the name when more than one person
	 * can be chosen.
	 */
	public static void drawEmployeeListLayout(Graphics graphics, int employeeSlot) {
		spacer = standard_scale * scale / 2;
		employeeStatsWidth = scale * 20 / 2;

		// A negative id makes the bars use base values for the listed person kind from
		// DesignGameData.employeeKinds instead of AIControl.employees.
		int employeeID = ListControl.getEmployeeIDfromListelement(employeeSlot);

		final int width = scale * 16 / 2;
		final int height = scale * 16 / 2;
		final int numberOfPics = 4;

		// Bars sit above the larger of the ad offset and the arrow image height, a unit of margin,
		// the icon box and one font line.
		int startY = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2)) - scale * 2 / 2 - height - Gfx.getFontHeight(1);
		// Centres four 16-unit boxes with spacers between them; at scale 2 the group is 70 pixels
		// wide, so a 240-pixel canvas starts it at 85.
		int startX = (Gfx.canvasWidth - width * numberOfPics - (numberOfPics - 1) * spacer) / 2;
		int percentValue = 0;
		int numberOfIcons = 0;
		int counter = 0, offset = 0;

		for (int loop = 0; loop < numberOfPics; loop++, offset=offset + width + spacer) {
			Gfx.drawImage(graphics, startX + width / 2 + offset, startY, 346, 0, Graphics.BOTTOM | Graphics.HCENTER);
			percentValue = employeeID >= 0 ? AIControl.employees[employeeID][counter+AIControl.EMPLOYEE_CONVERSATION_SKILL] : DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][counter+0];
			// The skill percentage scales to a bar of up to 20 units, built from stacked segments
			// of image 347; the remainder shifts the stack so its top matches the value. At scale
			// 2, 50 percent is 10 pixels, and with 4-pixel segments the remainder 2 places three
			// segments ending 10 pixels up.
			percentValue = percentValue * employeeStatsWidth / 100;
			numberOfIcons = percentValue % Gfx.getImageHeight(347);
			for(int loop2 = 0; loop2 <= percentValue / Gfx.getImageHeight(347); loop2++) {
				Gfx.drawImage(graphics, startX + width / 2 + offset, startY - Gfx.getImageHeight(347)*loop2-numberOfIcons, 347, 0, Graphics.TOP | Graphics.HCENTER);
			}
			// Image 344 is drawn after the segments so it covers their bottom at the bar base,
			// then the skill icon comes from frame counter of image set 18.
			Gfx.drawImage(graphics, startX + offset, startY, 344);

			Gfx.drawImage(graphics, startX + width / 2 + offset, startY + height/2, 18, counter, Graphics.HCENTER | Graphics.VCENTER);
			counter++;
		}

		startY += height + scale * 2 / 2;

		Gfx.drawString(graphics, Gfx.canvasWidth / 2, startY,
				Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][6]),
				1, Graphics.TOP | Graphics.HCENTER, 1, 0xffffff, 0);
		// The name arrows and their touch boxes are offset by half the name's width, so they hug
		// the centred text.
		if( ListControl.employeeSelectListPersonsLength > 1 ) {
			Gfx.drawImage(graphics, Gfx.canvasWidth / 2 - Gfx.getStringWidth(Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][6]), Gfx.getFont(1)) / 2 - scale * 1 / 2, startY + Gfx.getFontHeight(1) / 2, 2, 7, Graphics.VCENTER | Graphics.RIGHT);
			Gfx.drawImage(graphics, Gfx.canvasWidth / 2 + Gfx.getStringWidth(Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][6]), Gfx.getFont(1)) / 2 + scale * 1 / 2, startY + Gfx.getFontHeight(1) / 2, 2, 8, Graphics.VCENTER | Graphics.LEFT);

			Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, Gfx.canvasWidth / 2 - Gfx.getStringWidth(Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][6]), Gfx.getFont(1)) / 2 - scale * 1 / 2 - Gfx.getImageWidth(2), startY + Gfx.getFontHeight(1) / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
			Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, Gfx.canvasWidth / 2 + Gfx.getStringWidth(Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[employeeSlot]][6]), Gfx.getFont(1)) / 2 + scale * 1 / 2, startY + Gfx.getFontHeight(1) / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
		}
	}
	public static void prepareEmployeeListLayout() { }

}
