/*
 * Draws the isometric shop view, its people and the screen HUD, all from static game state held in
 * Game, GameData, MovingObjects, AIControl and Tattoo. drawMap draws the frame in three passes:
 * floor tiles room by room, then objects on walkable tiles, then a tile-by-tile pass that draws
 * walls, solid objects and people. People come from DrawOrder.drawOrderList through the
 * getNextDrawOrder cursor and are drawn when the pass reaches their tile. A customer using some
 * objects is parked by drawPeople in the buffered arrays and drawn later by drawMap, when its loop
 * reaches a trigger tile, so the person appears in front of the object. The remaining methods draw
 * the top HUD bar, the character creation strip, the notepad-style info box, soft key icons and
 * tiled image bars.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;

public class DrawFunctions {

    /**
     * Extra margin below the canvas used when culling the depth pass, so a tall object whose base
     * tile lies below the screen is still drawn; with SCALE 2 it is 54 pixels.
     */
    public static final int MAX_OBJECT_DRAWING_HEIGHT = 54 * Config.SCALE / 2;
    /**
     * Smaller bottom margin for the ground-object pass, because objects on walkable tiles rise
     * less above their tile; with SCALE 2 it is 20 pixels.
     */
    public static final int MAX_GROUND_OBJECT_DRAWING_HEIGHT = 20 * Config.SCALE / 2;
    /**
     * Image id of the overlay drawn on top of the current object in drawMap; it is set to -1
     * whenever a type has its own overlay offsets and to the overlay id when one is drawn.
     */
    public static int overlayImage;
    /**
     * Pixel offset of the overlay relative to the object, taken from object type columns 24 and 25
     * scaled by SCALE/4, or 0 when the type has none; for rotation 1 drawMap recomputes the x
     * offset from the right edge.
     */
    public static int overlayOffsetX;
    public static int overlayOffsetY;
    /**
     * Width of one isometric tile diamond in pixels; every projection divides it by 2, so with
     * SCALE 4 a tile is 32 by 16 and neighbouring tiles are 16 pixels apart horizontally.
     */
    public static int tileSizeX = 32 * Config.SCALE / 4;
    public static int tileSizeY = 16 * Config.SCALE / 4;
    /**
     * Count of occupied slots in the buffered arrays; drawMap sets it to 0 before drawing and
     * clears any slots still in use after the depth pass.
     */
    public static int bufferListLength = 0;
    /**
     * Per slot, the MovingObjects.people row of a deferred person; 0 marks a free slot, and
     * drawPeople searches for the first 0 when it defers someone.
     */
    public static int[] bufferedID;
    public static int[] bufferedX;
    /**
     * Screen position the deferred person would have been drawn at, stored so the later draw lands
     * on exactly the same pixel.
     */
    public static int[] bufferedY;
    /**
     * Tile coordinates that release a deferred person: drawMap draws the slot when its depth loop
     * reaches this tile, after that tile's walls and object.
     */
    public static int[] bufferedTriggerX;
    public static int[] bufferedTriggerY;
    public static boolean drawBufferedChar = false;
    public static final int BUFFER_LIST_MAX_LENGTH = 20;
    public static final int INVERTED_GFX_CHARACTERS_ADD = 40;
    public static final int INVERTED_GFX_OBJECTS_ADD = 58;
    public static final int INVERTED_GFX_WALLS_ADD = 24;
    /**
     * Styles for drawImageBars, deciding which frames make up the start, the repeated middle and
     * the end of a bar.
     */
    public static final int IMAGE_BAR_STYLE_ONE_FRAME = 0;
    public static final int IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_RIGHT = 1;
    public static final int IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_LEFT = 2;
    public static final int IMAGE_BAR_STYLE_THREE_FRAMES = 3;
    public static byte[] cameraSpeedMatrix = {1, 1, 1, 2, 3, 10, 21, 100, 16, 100, 13, 100};
    /**
     * Maps walk cycle step 0 to 5 to a body and legs frame; drawPeople raises the head by one
     * pixel on the frames 2 and 5 reached at steps 2 and 5.
     */
    public static int[] animTranslation = {1, 0, 2, 3, 0, 4};
    private static final int standard_scale = 2;
    /**
     * Local copies of the configured scale and the number of game ticks each animation frame
     * lasts.
     */
    private static final int scale = Config.SCALE;
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
    /**
     * Results of getNextDrawOrder: the tile and sub-tile position of the next person to draw, and
     * the draw order value, which is -1 when no person is left.
     */
    public static int nextDrawOrderX;
    public static int nextDrawOrderY;
    public static int nextDrawOrderSubX;
    public static int nextDrawOrderSubY;
    public static int nextDrawOrderObject;
    /**
     * MovingObjects.people row resolved from the last draw order entry, or -1 when the entry could
     * not be resolved.
     */
    public static int peopleIndex;
    /**
     * Soft key icon values, used as frames of image 2 by drawLSK and drawRSK and translated by
     * getPSXIcon.
     */
    public static final int SOFTKEY_ICON_CANCEL = 0;
    public static final int SOFTKEY_ICON_OK = 1;
    public static final int SOFTKEY_ICON_MENU = 2;
    public static final int SOFTKEY_ICON_BUY_MENU = 4;
    public static final int SOFTKEY_ICON_TURN = 9;
    public static final int SOFTKEY_ICON_FFW = 10;

    /**
     * Starting at pI, finds the first positive entry of DrawOrder.drawOrderList, resolves it to a
     * people row and copies that person's tile and sub-tile position into the nextDrawOrder
     * fields. The player value maps to row 0, and customer and employee values are offsets into
     * AIControl tables whose BASE_REF column holds the people row. It returns the index of the
     * entry found, or pI when the list holds nothing more, in which case nextDrawOrderObject is -1
     * and the position fields keep their old values.
     */
    public static int getNextDrawOrder(int pI) {
        int index = pI;
        // Reset first, so a scan that finds nothing leaves -1 for drawMap's while loop to stop on.
        nextDrawOrderObject = -1;
        peopleIndex = -1;

        for (int i = pI; i < DrawOrder.drawOrderListLength; i++) {
            if (DrawOrder.drawOrderList[i] > 0) {
                if (DrawOrder.drawOrderList[i] == MovingObjects.PEOPLE_KIND_PLAYER) {
                    peopleIndex = 0; //player-Index
                }
                if (DrawOrder.drawOrderList[i] >= MovingObjects.PEOPLE_KIND_CUSTOMER && DrawOrder.drawOrderList[i] < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                    peopleIndex = AIControl.customers[DrawOrder.drawOrderList[i] - MovingObjects.PEOPLE_KIND_CUSTOMER][AIControl.CUSTOMER_BASE_REF];
                }
                if (DrawOrder.drawOrderList[i] >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                    peopleIndex = AIControl.employees[DrawOrder.drawOrderList[i] - MovingObjects.PEOPLE_KIND_EMPLOYEE][AIControl.EMPLOYEE_BASE_REF];
                }
                nextDrawOrderObject = DrawOrder.drawOrderList[i];
                index = i;
                // Pushing i to the list length ends the scan after the first hit, so only the
                // nearest entry is taken.
                i = DrawOrder.drawOrderListLength;
            }
        }
        // Only a resolved person updates the position; an entry with no matching kind leaves the
        // previous position in place.
        if (peopleIndex >= 0) {
            nextDrawOrderX = MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_X_POS];
            nextDrawOrderY = MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_Y_POS];
            nextDrawOrderSubX = MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_X_SUB_POS];
            nextDrawOrderSubY = MovingObjects.people[peopleIndex][MovingObjects.PEOPLE_Y_SUB_POS];
        }
        return index;
    }

    /**
     * Draws one person with the feet at screen point x, y, built from legs, body, face and hair
     * images chosen by the appearance value, the movement direction and the pose. With nonBuffered
     * false this is the first call from drawMap's depth pass, and a customer at an object of
     * function 1 may be stored in the buffered arrays instead of drawn; drawMap later calls again
     * with nonBuffered true. After the body it adds object or work animations, an emoticon, a
     * progress bar and the selection marker.
     */
    public static void drawPeople(Graphics g, int index, int x, int y, boolean nonBuffered) {
        int mGender = MovingObjects.getOpticGender(MovingObjects.people[index][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
        int mHair = MovingObjects.getOpticHair(MovingObjects.people[index][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
        int mFace = MovingObjects.getOpticFace(MovingObjects.people[index][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
        int mBody = MovingObjects.getOpticBody(MovingObjects.people[index][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
        int mLegs = MovingObjects.getOpticLegs(MovingObjects.people[index][MovingObjects.PEOPLE_OPTICAL_APPEARANCE]);
        // Walk cycle step from the ticks elapsed since the move counter was reset: six steps of
        // FRAME_MULTIPLIER ticks each. With FRAME_MULTIPLIER 2 and 7 ticks elapsed, 7 % 12 = 7 and
        // 7 / 2 = 3, so animTranslation gives frame 3.
        int iAnim = (MovingObjects.MOVE_COUNTER_INIT - MovingObjects.people[index][MovingObjects.PEOPLE_MOVE_COUNTER]) % (6 * Config.FRAME_MULTIPLIER) / Config.FRAME_MULTIPLIER;
        int mBodyFrame;
        int mLegsFrame;
        int iTriggerObjectAnim;
        boolean showObjectAnim;
        int iHeadBob;

        // Standing still: neutral frames, unless a customer is at an object, in which case the
        // object pose below applies.
        if ((MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X] == 0) && (MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y] == 0)) {
            iHeadBob = 0;
            mBodyFrame = 0;
            mLegsFrame = 0;
            iTriggerObjectAnim = 0;
            showObjectAnim = false;
            if (MovingObjects.people[index][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_CUSTOMER && MovingObjects.people[index][MovingObjects.PEOPLE_KIND] < MovingObjects.PEOPLE_KIND_EMPLOYEE
                    && (MovingObjects.people[index][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE || MovingObjects.people[index][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE)) {

                int iCurrentObject = MovingObjects.people[index][MovingObjects.PEOPLE_TARGET_USE_OBJECT];
                byte selectedOccupation = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][iCurrentObject];
                // The seated pose applies only when the person's own tile holds a map object and
                // the target object's function is 1 or 2.
                if (GameData.getMapObject(MovingObjects.people[index][MovingObjects.PEOPLE_X_POS], MovingObjects.people[index][MovingObjects.PEOPLE_Y_POS], false) > 0
                        && (selectedOccupation == 1 || selectedOccupation == 2)) {
                    iTriggerObjectAnim = 1;
                    mLegsFrame = 5;
                    mBodyFrame = 5;
                    // On the first call, function 1 decides between drawing now and deferring;
                    // function 2 always draws now, possibly with the object animation.
                    if (!nonBuffered) {
                        if (selectedOccupation == 1) {
                            // Takes the first free slot; the loop has no upper bound, so it
                            // depends on a free slot existing.
                            int iBufferIDFree = 0;
                            while (bufferedID[iBufferIDFree] > 0) {
                                iBufferIDFree++;
                            }
                            // A flipped object has width and height swapped, so the corner tile
                            // offsets below are swapped too.
                            boolean flipped = ((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][iCurrentObject] & StaticObjects.FLAG_INVERTED) != 0);

                            int temX;
                            int temY;
                            // The far corner tile is the linked object's position plus footprint
                            // minus one on each axis; for a link at 4,6 and an unflipped 2 by 3
                            // type it is 5,8. Without a link both coordinates are -1, which
                            // matches no person's tile, so the person is deferred.
                            byte occupator = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_LINKED_VIRTUAL][iCurrentObject];
                            if (occupator >= 0) {
                                int occX = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][occupator];
                                int occY = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][occupator];
                                int iTypeID = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][iCurrentObject];
                                if (!flipped) {
                                    temX = occX + (DesignGameData.objectTypeList[iTypeID][0] - 1);
                                    temY = occY + (DesignGameData.objectTypeList[iTypeID][1] - 1);
                                } else {
                                    temX = occX + (DesignGameData.objectTypeList[iTypeID][1] - 1);
                                    temY = occY + (DesignGameData.objectTypeList[iTypeID][0] - 1);
                                }
                            } else {
                                temX = -1;
                                temY = -1;
                            }
                            // Standing on that corner tile, the person is already drawn after the
                            // object's tiles, so drawing now is enough.
                            if ((temX == MovingObjects.people[index][MovingObjects.PEOPLE_X_POS]) && (temY == MovingObjects.people[index][MovingObjects.PEOPLE_Y_POS])) {
                                nonBuffered = true;
                            } else {
                                // drawn later, when the tile in front of the object is reached
                                bufferedID[iBufferIDFree] = index;
                                bufferedX[iBufferIDFree] = x;
                                bufferedY[iBufferIDFree] = y;
                                // The trigger is the next tile along y, or along x when flipped,
                                // which the depth loop reaches after the object tile the person
                                // stands on.
                                if (!flipped) {
                                    bufferedTriggerX[iBufferIDFree] = MovingObjects.people[index][MovingObjects.PEOPLE_X_POS];
                                    bufferedTriggerY[iBufferIDFree] = MovingObjects.people[index][MovingObjects.PEOPLE_Y_POS] + 1;
                                } else {
                                    bufferedTriggerX[iBufferIDFree] = MovingObjects.people[index][MovingObjects.PEOPLE_X_POS] + 1;
                                    bufferedTriggerY[iBufferIDFree] = MovingObjects.people[index][MovingObjects.PEOPLE_Y_POS];
                                }
                                bufferListLength++;
                            }
                        } else {
                            nonBuffered = true;
                            // The object animation shows while the object's server status is in
                            // use, except during the player's own tattoo session at it, and in
                            // that session only once Tattoo.tattooState is positive and
                            // currentTattooY is at most 0.
                            if (((StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][iCurrentObject] == StaticObjects.STATIC_OBJECT_STATUS_IN_USE) && ((Game.playerActionUseObject != iCurrentObject) || !Game.tattooMode))
                                    || (Game.tattooMode && (Game.playerActionUseObject == iCurrentObject) && (Tattoo.tattooState > 0) && (Tattoo.currentTattooY <= 0))) {
                                showObjectAnim = true;
                            }
                        }
                    }
                }
            }
        } else {
            // Walking: legs and body share the cycle frame, and the head bobs one pixel on frames
            // 2 and 5.
            mBodyFrame = animTranslation[iAnim];
            mLegsFrame = mBodyFrame;
            iTriggerObjectAnim = 0;
            showObjectAnim = false;
            if ((mLegsFrame == 2) || (mLegsFrame == 5)) {
                iHeadBob = 1;
            } else {
                iHeadBob = 0;
            }
        }

        // A person parked in the buffer on this call is skipped here and drawn by the later call
        // that passes nonBuffered true.
        if (iTriggerObjectAnim == 0 || nonBuffered) {
            boolean mirrored;
            boolean frontFace;
            int iDirection;

            // The direction goes to the dominant speed axis; later checks override earlier ones,
            // so for speed x 1 and y 1 the first check gives 0 and the last one turns it into 3.
            // All speeds 0 leave iDirection -1.
            if ((MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y] >= 1) && (MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y] >= Math.abs(MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X]))) {
                mirrored = false;
                iDirection = 0;
            } else {
                mirrored = true;
                iDirection = -1;
            }
            if ((MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X] <= -1) && (MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X] <= -Math.abs(MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y]))) {
                mirrored = true;
                iDirection = 1;
                frontFace = false;
            } else {
                frontFace = true;
            }
            if ((MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y] <= -1) && (MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y] <= -Math.abs(MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X]))) {
                mirrored = false;
                frontFace = false;
                iDirection = 2;
            }
            if ((MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X] >= 1) && (MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_X] >= Math.abs(MovingObjects.people[index][MovingObjects.PEOPLE_SPEED_Y]))) {
                mirrored = true;
                iDirection = 3;
                frontFace = true;
            }

            int xLegsShift = 0;
            int yLegsShift = 0;
            int xBodyShift = 0;
            int yBodyShift = 0;
            int xHeadShift = 0;
            int yHeadShift = 0;
            if (iDirection >= 0) {
                // Storing the direction lets a person who stops keep facing the way they last
                // walked.
                MovingObjects.people[index][MovingObjects.PEOPLE_LAST_PAINT_DIRECTION] = (short) iDirection;
            } else {
                // not moving: keep the last direction
                switch (MovingObjects.people[index][MovingObjects.PEOPLE_LAST_PAINT_DIRECTION]) {
                    case 0:
                        mirrored = false;
                        frontFace = true;
                        break;
                    case 1:
                        mirrored = true;
                        frontFace = false;
                        break;
                    case 2:
                        mirrored = false;
                        frontFace = false;
                        break;
                    case 3:
                        mirrored = true;
                        frontFace = true;
                        break;
                    default:
                        break;
                }
                // At an object the body parts are offset to sit in the object's pose, and the
                // front-facing images are forced.
                if (iTriggerObjectAnim != 0) {
                    // shift the body parts to fit the pose at the used object
                    int xShift = scale * 2 / 4;
                    int mOX;
                    int mOY;
                    int mObjectY;
                    if (mGender == 0) {
                        mObjectY = scale * -1 / 4;
                        mOX = scale * 5 / 4;
                        mOY = scale * 7 / 4;
                    } else {
                        mObjectY = scale * 0 / 4;
                        mOX = scale * 6 / 4;
                        mOY = scale * 6 / 4;
                    }

                    int mAnimModifier = -6;
                    int mAnimModifierDefault = -4;
                    int iObjectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][MovingObjects.people[index][MovingObjects.PEOPLE_TARGET_USE_OBJECT]];
                    int mHandObject = DesignGameData.objectTypeList[iObjectType][4];
                    // Column 4 of the object type selects the adjustment: hand values 128, 129,
                    // 131 and 132 keep -6 and -4, 130 lowers further to -8, 162 uses -5 and -2,
                    // and any other value cancels both.
                    switch (mHandObject) {
                        case 128:
                        case 129:
                        case 131:
                        case 132:
                            break;
                        case 130:
                            mAnimModifierDefault = -8;
                            break;
                        case 162:
                            mAnimModifier = -5;
                            mAnimModifierDefault = -2;
                            break;
                        default:
                            mAnimModifier = 0;
                            mAnimModifierDefault = 0;
                            break;
                    }
                    // Worked case, SCALE 4, gender 0, hand value 128: body shift -1,-5, head shift
                    // -1,3 and legs shift -4,-4 pixels, before mirroring flips the x values.
                    xBodyShift = mOX + mAnimModifier * scale / 4;
                    yBodyShift = mObjectY + mAnimModifierDefault * scale / 4;
                    xHeadShift = mOX + mAnimModifier * scale / 4;
                    yHeadShift = mOY + mAnimModifierDefault * scale / 4;
                    xLegsShift = xShift + mAnimModifier * scale / 4;
                    yLegsShift = 0 + mAnimModifierDefault * scale / 4;
                    if (mirrored) {
                        xLegsShift *= -1;
                        xBodyShift *= -1;
                        xHeadShift *= -1;
                    }
                    frontFace = true;
                }
            }

            int iBodyImage;
            int iLegsImage;
            int iFaceImage;
            int iHairImage;
            // The optic indices select variants: body and legs values are added to the image id,
            // the face value picks a frame, and the hair value picks frame hair minus one.
            if (frontFace) {
                if (mGender == 0) {
                    iBodyImage = 268;
                    iLegsImage = 288;
                    iFaceImage = 264;
                    iHairImage = 260;
                } else {
                    iBodyImage = 273;
                    iLegsImage = 291;
                    iFaceImage = 265;
                    iHairImage = 261;
                }
            } else if (mGender == 0) {
                iBodyImage = 278;
                iLegsImage = 294;
                iFaceImage = 266;
                iHairImage = 262;
            } else {
                iBodyImage = 283;
                iLegsImage = 297;
                iFaceImage = 267;
                iHairImage = 263;
            }
            int iMirroredAdd;
            if (mirrored) {
                // Adding 512 to the frame argument is the mirror request passed to Gfx.drawImage,
                // here and in drawObject.
                iMirroredAdd = 512;
            } else {
                iMirroredAdd = 0;
            }

            // y is the foot line, so subtracting the legs frame height gives the top of the legs.
            int yPerson = y - Gfx.getFrameHeight(iLegsImage, 0);
            Gfx.drawImage(g, x - (Gfx.getFrameWidth(iLegsImage, 0) / 2) + xLegsShift, yPerson + yLegsShift, iLegsImage + mLegs, mLegsFrame + iMirroredAdd);
            int yHead;
            // Front view draws legs, body, then face upward; back view draws the face first and
            // then the body, so the body covers the lower head.
            if (frontFace) {
                yPerson -= scale * 13 / 4;
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iBodyImage, 0) / 2) + xBodyShift, yPerson + yBodyShift, iBodyImage + mBody, mBodyFrame + iMirroredAdd);
                yHead = yPerson - scale * 16 / 4;
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iFaceImage, 0) / 2) + xHeadShift, yHead + iHeadBob + yHeadShift, iFaceImage, iMirroredAdd + mFace);
            } else {
                yPerson -= scale * 28 / 4;
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iFaceImage, 0) / 2), yPerson + iHeadBob, iFaceImage, iMirroredAdd);
                yPerson += scale * 16 / 4;
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iBodyImage, 0) / 2), yPerson, iBodyImage + mBody, mBodyFrame + iMirroredAdd);
                yHead = yPerson - scale * 16 / 4;
            }

            // Hair value 0 draws no hair, which is why the frame is hair minus one.
            if (mHair > 0) {
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iHairImage, 0) / 2) + xHeadShift, yHead + iHeadBob + yHeadShift, iHairImage, iMirroredAdd + mHair - 1);
            }

            if (showObjectAnim) {
                int mAnimOffset = 5 * scale / 2;
                // mOZ counts down from 6 to 0 in 7 steps of frameMultiplier ticks, and the second
                // sprite uses frame (mOZ + 3) % 7 and rises as mOZ falls. With frameMultiplier 2
                // and gameTimer 5, mOZ is 6 - 2 = 4, giving frame 0 at no vertical offset.
                int mOZ = 6 - Game.gameTimer % (7 * frameMultiplier) / frameMultiplier;
                if (mirrored) {
                    mAnimOffset = mAnimOffset * -1;
                }
                int yAnim = yHead + iHeadBob + yHeadShift;
                // Both sprites are centred with the hair image width, whether or not hair was
                // drawn.
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iHairImage, 0) / 2) + xHeadShift + mAnimOffset, yAnim - (-4 * scale / 2), 74, mOZ);
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iHairImage, 0) / 2) + xHeadShift, yAnim - ((mOZ - 4) * scale / 2), 74, ((mOZ + 3) % 7));
            }

            int mBarLength = 14 * scale / 2;

            if (MovingObjects.people[index][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_CUSTOMER && MovingObjects.people[index][MovingObjects.PEOPLE_KIND] < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                int iCustomerIndexNumber = MovingObjects.people[index][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
                // The emoticon time is stored split as low plus hi times 10000, for example low
                // 500 and hi 1 give 10500. The icon shows while that time lies less than
                // 20*frameMultiplier ticks ahead of gameTimer and the stored emoticon is not
                // negative.
                if (AIControl.customers[iCustomerIndexNumber][AIControl.CUSTOMER_LAST_EMOTICON_TIMER_LOW] + AIControl.customers[iCustomerIndexNumber][AIControl.CUSTOMER_LAST_EMOTICON_TIMER_HI] * 10000 - Game.gameTimer < 20 * frameMultiplier
                        && AIControl.customers[iCustomerIndexNumber][AIControl.CUSTOMER_LAST_EMOTICON] >= 0) {
                    drawEmoticon(g, x, yHead, AIControl.customers[iCustomerIndexNumber][AIControl.CUSTOMER_LAST_EMOTICON]);
                }
            }

            int mDayProgress = -1;
            boolean showProgress = false;
            if (MovingObjects.people[index][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                int iEmployeeIndexNumber = MovingObjects.people[index][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_EMPLOYEE;
                if (AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_LAST_EMOTICON_TIMER_LOW] + AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_LAST_EMOTICON_TIMER_HI] * 10000 - Game.gameTimer < 20 * frameMultiplier
                        && AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_LAST_EMOTICON] >= 0) {
                    drawEmoticon(g, x, yHead, AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_LAST_EMOTICON]);
                }
                // Employees using an object of function 3 or 4 get a bar: full length minus the
                // remaining stock scaled against the list's first column times 100. With a 14
                // pixel bar, 150 left and a first column of 3, 150 * 14 / 300 = 7, so the fill is
                // 7.
                if (MovingObjects.people[index][MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_USE) {
                    int iCurrentObject = MovingObjects.people[index][MovingObjects.PEOPLE_TARGET_USE_OBJECT];
                    if (iCurrentObject >= 0) {
                        int iObjectType = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][iCurrentObject];
                        int iObjectFunction = DesignGameData.objectTypeList[iObjectType][17];
                        if (iObjectFunction == 3) {
                            mDayProgress = mBarLength - Tattoo.tattooAvailable[AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_ATTRIBUTE]] * mBarLength / (DesignGameData.tattooList[AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_ATTRIBUTE]][0] * 100);
                            showProgress = true;
                        }
                        if (iObjectFunction == 4) {
                            mDayProgress = mBarLength - Tattoo.tattooTechAvailable[AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_ATTRIBUTE]] * mBarLength / (DesignGameData.tattooTechList[AIControl.employees[iEmployeeIndexNumber][AIControl.EMPLOYEE_ATTRIBUTE]][0] * 100);
                            showProgress = true;
                        }
                    }
                }
            }

            // The player, row 0, gets the same bar while playerAction is 11, using playerAttribute
            // and the object function recorded in Game.
            if ((index == 0) && (Game.playerAction == 11)) {
                if (Game.playerActionUseObjectFunc == 3) {
                    mDayProgress = mBarLength - Tattoo.tattooAvailable[Game.playerAttribute] * mBarLength / (DesignGameData.tattooList[Game.playerAttribute][0] * 100);
                    showProgress = true;
                }
                if (Game.playerActionUseObjectFunc == 4) {
                    mDayProgress = mBarLength - Tattoo.tattooTechAvailable[Game.playerAttribute] * mBarLength / (DesignGameData.tattooTechList[Game.playerAttribute][0] * 100);
                    showProgress = true;
                }
            }

            // The progress view repeats the object animation above the head and then draws a
            // framed bar; the fill is capped at the bar length only from above.
            if (showProgress) {
                int mAnimOffset = 5 * scale / 2;
                int mOZ = 6 - Game.gameTimer % (7 * frameMultiplier) / frameMultiplier;
                if (mirrored) {
                    mAnimOffset = mAnimOffset * -1;
                }
                int mBarFill = mDayProgress;
                if (mBarFill > mBarLength) {
                    mBarFill = mBarLength;
                }
                int yAnim = iHeadBob + yHead + yHeadShift;
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iHairImage, 0) / 2) + xHeadShift + mAnimOffset, yAnim - (-4 * scale / 2), 74, mOZ);
                Gfx.drawImage(g, x - (Gfx.getFrameWidth(iHairImage, 0) / 2) + xHeadShift, yAnim - ((mOZ - 4) * scale / 2), 74, ((mOZ + 3) % 7));

                // Black outline, grey track inset by one pixel, then the white fill inset by one
                // more pixel.
                g.setColor(0, 0, 0);
                int xBar = x - mBarLength / 2;
                g.drawRect(xBar - 2, yHead - (10 * scale / 2) - 1, mBarLength + 3, (4 * scale / 2) + 1);
                g.setColor(127, 127, 127);
                g.fillRect(xBar - 1, yHead - (10 * scale / 2), mBarLength + 2, 4 * scale / 2);
                g.setColor(255, 255, 255);
                g.fillRect(xBar, yHead - (10 * scale / 2) + 1, mBarFill, (4 * scale / 2) - 2);
            }

            if (Game.movingObjectSelected && Game.selectedMovingObject == index) {
                // The selected person's marker bobs through 5 positions of scale/2 pixels, driven
                // by globalCounter.
                Gfx.drawImage(g, x, (Game.globalCounter % (5 * frameMultiplier)) * scale / 2 + yHead - (25 * scale / 2), 259, 0, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    /**
     * Draws an emoticon above x, y. Values under 1000 use two images: frame of image 25 from the
     * hundreds digit and frame of image 26 from the last two digits, so 312 gives frames 3 and 12.
     * Values from 1000 show a number relative to 1500: above it, value minus 1500 with frame 0 of
     * image 360 before it; below it, 1500 minus value with frame 1, the same frames drawHud uses
     * before positive and negative amounts. Exactly 1500 draws nothing.
     */
    public static void drawEmoticon(Graphics g, int x, int y, int mIcon) {
        if (mIcon < 1000) {
            Gfx.drawImage(g, x, y - Gfx.getFrameHeight(25, 0) / 2, 25, (mIcon % 1000) / 100, Graphics.HCENTER | Graphics.VCENTER);
            Gfx.drawImage(g, x, y - Gfx.getFrameHeight(25, 0) / 2 - 2 * scale / 2, 26, (mIcon % 100), Graphics.HCENTER | Graphics.VCENTER);
        } else {
            if (mIcon > 1500) {
                int mValue = mIcon - 1500;
                // The sign image is pushed left by one image width per digit, so 1525 shows 25
                // with the sign two widths left of centre.
                Gfx.drawImage(g, x - (Gfx.getImageWidth(360) * getDigits(mValue)), y - Gfx.getFrameHeight(25, 0) / 3, 360, 0, Graphics.HCENTER | Graphics.VCENTER);
                Gfx.drawNumber(g, x, y - (Gfx.getFrameHeight(25, 0) / 3), mValue, Graphics.HCENTER | Graphics.VCENTER, 359);
            }
            if (mIcon < 1500) {
                int mValue = 1500 - mIcon;
                Gfx.drawImage(g, x - (Gfx.getImageWidth(360) * getDigits(mValue)), y - Gfx.getFrameHeight(25, 0) / 3, 360, 1, Graphics.HCENTER | Graphics.VCENTER);
                Gfx.drawNumber(g, x, y - (Gfx.getFrameHeight(25, 0) / 3), mValue, Graphics.HCENTER | Graphics.VCENTER, 359);
            }
        }
    }

    /**
     * Draws this tile's share of a multi-tile object sprite. iIndex is the map object id and
     * ListControl.startIndexList gives the first id of that object's tiles, so the difference
     * picks which slices this tile draws; some tiles draw none because a neighbour draws its
     * slices, as when tile 1 of a 2 by 3 object draws frames 3 and 4 side by side. The return
     * value is 50 for the footprints handled here and 0 for any other footprint or a rotation
     * other than 0 or 1; drawMap scales it to place the selection marker.
     */
    public static int drawObject(Graphics g, int xShift, int yShift, int iIndex, int iObjectType, int mImage, int iRotation) {
        int mYesPerson = 50;
        int[] type = DesignGameData.objectTypeList[iObjectType];
        if (iRotation == 0) {
            int iDepth = 0;
            if ((type[0] == 2) && (type[1] == 3)) {
                if (iIndex == ListControl.startIndexList[iObjectType] + 4) {
                    // Subtracting the image height and adding whole or half tile heights lines the
                    // slice's bottom up with the isometric edge of its tile.
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY * 2 + tileSizeY / 2, mImage, 0);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 5) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 1);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 3) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 3);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 4);
                }
                iDepth = 50;
            }
            if ((type[0] == 1) && (type[1] == 3)) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 1), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 3);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 1), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 2) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 0);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 1);
                }
                iDepth = 50;
            }
            if ((type[0] == 2) && (type[1] == 2)) {
                if (iIndex == ListControl.startIndexList[iObjectType] + 2) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 0);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 3) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 1);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 2);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 3);
                }

                iDepth = 50;
            }
            if ((type[0] == 1) && (type[1] == 2)) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 1), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 0);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 1);
                }

                iDepth = 50;
            }
            // A 1 by 1 object keeps the initial 50; every other footprint returns its iDepth,
            // which stays 0 for sizes not listed.
            if ((type[0] == 1) && (type[1] == 1)) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, 0);
                }
            } else {
                mYesPerson = iDepth;
            }
        } else if (iRotation == 1) {
            // rotated objects are drawn mirrored, unless a pre-mirrored image exists for this scale
            int iMirror;
            // For these images at SCALE 9 or 6 a pre-mirrored copy sits INVERTED_GFX_OBJECTS_ADD
            // ids later and is drawn without the mirror flag; other images get 512 added to each
            // frame.
            if (Config.SCALE == 9 ? mImage == 155 || mImage == 177 || mImage == 175 || mImage == 171 || mImage == 172 || mImage == 173
                    : Config.SCALE == 6 && (mImage == 155 || mImage == 171 || mImage == 172 || mImage == 173)) {
                mImage += INVERTED_GFX_OBJECTS_ADD;
                iMirror = 0;
            } else {
                iMirror = 512;
            }
            int iDepth = 0;
            // Rotated objects take the slices in reverse frame order, and their vertical offsets
            // differ from the unrotated cases.
            if ((type[0] == 2) && (type[1] == 3)) {
                if (iIndex == ListControl.startIndexList[iObjectType] + 3) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 4);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 4) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 3);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 5) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 2) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY * 2, mImage, iMirror + 1);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY * 2 + tileSizeY / 2, mImage, iMirror + 0);
                }
                iDepth = 50;
            }
            if (type[0] == 1 && type[1] == 3) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 3);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 2) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 1);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, iMirror + 0);
                }
                iDepth = 50;
            }

            if ((type[0] == 2) && (type[1] == 2)) {
                if (iIndex == ListControl.startIndexList[iObjectType] + 2) {
                    Gfx.drawImage(g, xShift, ((yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2), mImage, iMirror + 3);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 3) {
                    Gfx.drawImage(g, xShift, ((yShift) - Gfx.getImageHeight(mImage) + tileSizeY), mImage, iMirror + 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, ((yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2), mImage, iMirror + 1);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), ((yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2), mImage, iMirror + 0);
                }
                iDepth = 50;
            }

            if (type[0] == 1 && type[1] == 2) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY + tileSizeY / 2, mImage, iMirror + 2);
                }
                if (iIndex == ListControl.startIndexList[iObjectType] + 1) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 1);
                    Gfx.drawImage(g, xShift + Gfx.getFrameWidth(mImage, 0), (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 0);
                }
                iDepth = 50;
            }

            if ((type[0] == 1) && (type[1] == 1)) {
                if (iIndex == ListControl.startIndexList[iObjectType]) {
                    Gfx.drawImage(g, xShift, (yShift) - Gfx.getImageHeight(mImage) + tileSizeY, mImage, iMirror + 0);
                }
            } else {
                mYesPerson = iDepth;
            }
        } else {
            mYesPerson = 0;
        }
        return mYesPerson;
    }

    /**
     * Draws the map for a scroll position, in passes whose order gives the depth effect: floors,
     * then objects on walkable tiles, then a row-by-row pass in which each tile's walls, solid
     * object, released buffered people and people standing there are drawn. The pass visits a tile
     * only after the tiles at x-1 and y-1. It also places the selection and placement markers, the
     * OK button above a placed object and the selector cursor, and registers pointer boxes for
     * them.
     */
    public static void drawMap(Graphics g, int screenX, int screenY) {
        int centerX = Game.centerX;
        int centerY = Game.centerY;

        // The OK pointer box is cleared every frame and set again only when the placement button
        // is drawn at the end.
        Pointer.setPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, -1, -1, -1, -1);

        // Primes the draw order cursor so the first person's tile is known before the depth pass.
        int iDrawIndex = getNextDrawOrder(0);

        bufferListLength = 0;

        // floor tiles
        for (int iRoom = 0; iRoom < GameData.numberOfRooms; iRoom++) {

            // Room bounds are left, top, right, bottom, with right and bottom exclusive.
            int mLeft = GameData.rooms[iRoom][1];
            int mTop = GameData.rooms[iRoom][2];
            int mRight = GameData.rooms[iRoom][3];
            int mBottom = GameData.rooms[iRoom][4];

            for (int iY = 0; iY < (mBottom - mTop); iY++) {
                for (int iX = 0; iX < (mRight - mLeft); iX++) {

                    int teX = mLeft + iX;
                    int teY = mTop + iY;

                    byte mBiome = GameData.getMapFloor(teX, teY);
                    int mObjectFrame1;
                    int iObjectFrame;
                    int sShowSide;
                    int mFloorSpan;
                    if (mBiome < 100) {
                        // Floor codes under 100 pick an image: tens select a group of 3 ids from
                        // 240 and units select within it, so 23 gives (2 - 1) * 3 + 240 + 3 = 246.
                        // Codes from 100 use image 253 with frame tile % 5 + tile / 5 * 16, so 107
                        // gives frame 2 + 16 = 18.
                        mObjectFrame1 = (mBiome / 10 - 1) * 3 + 240 + mBiome % 10;
                        iObjectFrame = 0;
                        // these floor images cover two tiles, only the even cells draw them
                        if (iX % 2 != 1 && iY % 2 != 1) {
                            sShowSide = 0;
                        } else {
                            sShowSide = 1;
                        }
                        mFloorSpan = 2;
                    } else {
                        mObjectFrame1 = 253;
                        int iTile = mBiome - 100;
                        iObjectFrame = iTile % 5 + iTile / 5 * 16;
                        sShowSide = 0;
                        mFloorSpan = 1;
                    }

                    // Isometric projection: screen x grows with x minus y and screen y with x plus
                    // y, each by half a tile; with 32 by 16 tiles, tile 3,1 lands 32 right and 32
                    // down of the scrolled centre.
                    int mXDaw = ((centerX - screenX) + tileSizeX / 2 * teX - tileSizeX / 2 * teY);
                    int mYDaw = ((centerY - screenY) + tileSizeY / 2 * teY + tileSizeY / 2 * teX);

                    // Floor codes of 0 or less draw nothing, and tiles well outside the canvas are
                    // skipped, with the margin widened for two-tile floors.
                    if (mBiome <= 0) {
                        continue;
                    }
                    if (mXDaw < -(tileSizeX * mFloorSpan)) {
                        continue;
                    }
                    if (mYDaw < -(tileSizeY * mFloorSpan)) {
                        continue;
                    }
                    if (mXDaw >= (Gfx.canvasWidth + tileSizeX / 2)) {
                        continue;
                    }
                    if (mYDaw >= Gfx.canvasHeight) {
                        continue;
                    }

                    // A two-tile floor image starts half a tile further left, so the one image
                    // covers the cell and its neighbour.
                    int xFloor = mXDaw - (mFloorSpan - 1) * (tileSizeX / 2);
                    if (GameData.isMapAvailable(teX, teY)) {
                        // Inside the pointed range, outside placing and moving, the cursor tile
                        // 255 depends only on hideCursor, since placingMode is already false here.
                        if ((Game.placingMode == false) && (Game.movingMode == false)
                                && (teX >= GameData.pointingToStartX) && (teY >= GameData.pointingToStartY) && (teX <= GameData.pointingToEndX) && (teY <= GameData.pointingToEndY)) {
                            if (sShowSide == 0) {
                                Gfx.drawImage(g, xFloor, mYDaw, mObjectFrame1, iObjectFrame);
                            }

                            if ((Game.placingMode) || (Game.hideCursor == false)) {
                                Gfx.drawImage(g, mXDaw, mYDaw, 255, 0);
                            }

                        } else if ((teX == Game.selectorFieldX) && (teY == Game.selectorFieldY)) {
                            if (sShowSide == 0) {
                                Gfx.drawImage(g, xFloor, mYDaw, mObjectFrame1, iObjectFrame);
                            }
                            // On the selector tile the cursor shows only in a room of style 1 with
                            // no dialog mode open; it turns to image 256 where placing or moving
                            // is not possible there, and dragging marks placeable tiles with 254.
                            if ((GameData.hasRoomStyle(Game.coordIsInRoom, 1)) && (Game.employeeSelectMode == false) && (Game.charCreateMode == false) && (Game.tattooMode == false) && (Game.conversationMode == false) && (Game.researchListMode == false)
                                    && ((!(Game.hideCursor)) || ((Game.placingMode == true))) && (Pointer.pointerMovingModeDrag != true)) {
                                if (((Game.placingMode != true) && (Game.movingMode != true)) || (GameData.isMapPlaceable(teX, teY))) {
                                    Gfx.drawImage(g, mXDaw, mYDaw, 255, 0);
                                } else {
                                    Gfx.drawImage(g, mXDaw, mYDaw, 256, 0);
                                }
                            }
                            if ((Pointer.pointerMovingModeDrag) && (GameData.isMapPlaceable(teX, teY))) {
                                Gfx.drawImage(g, mXDaw, mYDaw, 254, 0);
                            }

                        } else if (GameData.isMapPlaceable(teX, teY)) {
                            if (sShowSide == 0) {
                                Gfx.drawImage(g, xFloor, mYDaw, mObjectFrame1, iObjectFrame);
                            }
                            Gfx.drawImage(g, mXDaw, mYDaw, 254, 0);
                        } else if (sShowSide == 0) {
                            Gfx.drawImage(g, xFloor, mYDaw, mObjectFrame1, iObjectFrame);
                        }
                    } else if (sShowSide == 0) {
                        Gfx.drawImage(g, xFloor, mYDaw, 252, 0);
                    }
                }
            }
        }

        // objects on walkable tiles, drawn below everything else
        for (int iY = 0; iY < GameData.mapHeight; iY++) {
            for (int iX = 0; iX < GameData.mapWidth; iX++) {
                byte mObjectID = GameData.getMapObject(iX, iY, false);
                if (mObjectID > 0 && GameData.isMapWalkable(iX, iY)) {
                    int xD = ((centerX - screenX) + tileSizeX / 2 * iX - tileSizeX / 2 * iY);
                    int yD = ((centerY - screenY) + tileSizeY / 2 * iY + tileSizeY / 2 * iX);

                    if (xD < -(tileSizeX)) {
                        continue;
                    }
                    if (yD < -(tileSizeY)) {
                        continue;
                    }
                    if (xD >= (Gfx.canvasWidth)) {
                        continue;
                    }
                    if (yD >= (Gfx.canvasHeight + MAX_GROUND_OBJECT_DRAWING_HEIGHT)) {
                        continue;
                    }
                    byte mObjectType = GameData.objectTypeLookUp[mObjectID];
                    drawObject(g, xD, yD, mObjectID, mObjectType, DesignGameData.objectTypeList[mObjectType][4], GameData.getMapObjectOrientation(iX, iY));
                }
            }
        }

        // The select and place flags are set by a tile's object step and consumed by the marker
        // step of the same tile; -9999 means no placement button this frame.
        int iShowSelectFlag = 0;
        int iShowPlaceFlag = 0;
        // mWallImage is declared outside the loops, so an object's lift below uses whichever wall
        // image was set last this frame, or 0 before any wall.
        int mWallImage = 0;
        int mPlaceX = -9999;
        int mPlaceObjectHeight = -9999;
        int mPlaceY = -9999;
        //objects that need depth/ movingobjects
        for (int iY = 0; iY < GameData.mapHeight; iY++) {
            for (int iX = 0; iX < GameData.mapWidth; iX++) {
                int xD = ((centerX - screenX) + tileSizeX / 2 * iX - tileSizeX / 2 * iY);
                int yD = ((centerY - screenY) + tileSizeY / 2 * iY + tileSizeY / 2 * iX);
                int iObjectDepth;

                // Wider culling: two tiles to the left and the object height margin below, so
                // walls and tall sprites at the edges are not cut.
                if (xD >= -(tileSizeX * 2) && yD >= -(tileSizeY) && xD < Gfx.canvasWidth
                        && yD < (Gfx.canvasHeight + MAX_OBJECT_DRAWING_HEIGHT)) {

                    int mDoorImage = 97;
                    // Wall codes hold the style in the tens and the frame in the units, and doors
                    // add 100; code 23 gives style 2, wall image 77, door frame image 88 and frame
                    // 3.
                    int iWall = GameData.getMapWallNorth(iX, iY);
                    if (iWall > 0) {
                        int iWallStyle = iWall / 10;
                        int mDoorFrameImage = iWallStyle + 87 - 1;
                        int iWallFrame;
                        if (GameData.isMapAvailable(iX, iY)) {
                            if (iWall < 100) {
                                mWallImage = iWallStyle + 76 - 1;
                                iWallFrame = iWall % 10;
                            } else {
                                iWall -= 100;
                                iWallFrame = iWall % 10;
                                mWallImage = 85;
                                mDoorFrameImage = 97;
                                // While a door is opening, door frames 7 and 8 switch to image 97
                                // plus doorOpenFrame and step one frame back.
                                if (GameData.doorOpenFrame > 0 && (iWallFrame - 6 == 1 || iWallFrame - 6 == 2)) {
                                    mDoorFrameImage = 97 + GameData.doorOpenFrame;
                                    iWallFrame--;
                                }
                            }
                        } else {
                            // On tiles that are not available, frames 1 to 4 become 1 and frame 5
                            // becomes 2, all drawn with image 86.
                            int iFrame = iWall % 10;
                            if (iFrame > 0 && iFrame < 5) {
                                iFrame = 1;
                            }
                            if (iFrame == 5) {
                                iWallFrame = 2;
                            } else {
                                iWallFrame = iFrame;
                            }
                            mWallImage = 86;
                        }

                        // frames from 6 on are doors
                        if (iWallFrame < 6) {
                            short mWallID = Gfx.createFrameId(iWallFrame, 0, 2);
                            // Walls inside the wall-hide rectangle are drawn at alpha 75 and alpha
                            // is set back to 255; north walls extend the rectangle one column
                            // west, west walls one row north.
                            if (iX >= (Game.wallHideSX - 1) && iX <= Game.wallHideEX && iY >= Game.wallHideSY && iY <= Game.wallHideEY) {
                                g.setAlpha(75);
                                Gfx.drawImage(g, (tileSizeX / 2 + xD), ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mWallImage)), mWallImage, mWallID);
                                g.setAlpha(255);
                            } else {
                                Gfx.drawImage(g, (tileSizeX / 2 + xD), ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mWallImage)), mWallImage, mWallID);
                            }
                        } else {
                            // A door with an unavailable tile on either side uses door image 96.
                            if (!GameData.isMapAvailable(iX, iY) || !GameData.isMapAvailable(iX, iY - 1)) {
                                mDoorFrameImage = 96;
                            }
                            short mWallID = Gfx.createFrameId(iWallFrame % 10 - 6, 0, 2);
                            if (iX >= (Game.wallHideSX - 1) && iX <= Game.wallHideEX && iY >= Game.wallHideSY && iY <= Game.wallHideEY) {
                                g.setAlpha(75);
                                Gfx.drawImage(g, (tileSizeX / 2 + xD), ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mDoorFrameImage)), mDoorFrameImage, mWallID);
                                g.setAlpha(255);
                            } else {
                                Gfx.drawImage(g, (tileSizeX / 2 + xD), ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mDoorFrameImage)), mDoorFrameImage, mWallID);
                            }
                        }
                    }

                    iWall = GameData.getMapWallWest(iX, iY);
                    // West walls follow the north wall scheme, but keep the door image in
                    // mDoorImage and pass frames straight to drawImage without createFrameId.
                    if (iWall > 0) {
                        int iWallStyle = iWall / 10;
                        int mDoorFrameImage = iWallStyle + 87 - 1;
                        int iWallFrame;
                        if (GameData.isMapAvailable(iX, iY)) {
                            if (iWall < 100) {
                                mWallImage = iWallStyle + 76 - 1;
                                iWallFrame = iWall % 10;
                                mDoorImage = mDoorFrameImage;
                            } else {
                                iWall -= 100;
                                iWallFrame = iWall % 10;
                                if (GameData.doorOpenFrame > 0 && (iWallFrame - 6 == 1 || iWallFrame - 6 == 2)) {
                                    mDoorImage = 97 + GameData.doorOpenFrame;
                                    iWallFrame--;
                                }
                                mWallImage = 85;
                            }
                        } else {
                            int iFrame = iWall % 10;
                            if (iFrame > 0 && iFrame < 5) {
                                iFrame = 1;
                            }
                            if (iFrame == 5) {
                                iWallFrame = 2;
                            } else {
                                iWallFrame = iFrame;
                            }
                            mDoorImage = mDoorFrameImage;
                            mWallImage = 86;
                        }

                        if (iWallFrame < 6) {
                            if (iX >= (Game.wallHideSX) && iX <= Game.wallHideEX && iY >= (Game.wallHideSY - 1) && iY <= Game.wallHideEY) {
                                g.setAlpha(75);
                                Gfx.drawImage(g, xD, ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mWallImage)), mWallImage, iWallFrame);
                                g.setAlpha(255);
                            } else {
                                Gfx.drawImage(g, xD, ((tileSizeY / 2 + yD) - Gfx.getImageHeight(mWallImage)), mWallImage, iWallFrame);
                            }
                        } else {
                            if (!GameData.isMapAvailable(iX, iY) || !GameData.isMapAvailable(iX - 1, iY)) {
                                mDoorImage = 96;
                            }
                            if (iX >= (Game.wallHideSX) && iX <= Game.wallHideEX && iY >= (Game.wallHideSY - 1) && iY <= Game.wallHideEY) {
                                g.setAlpha(75);
                                Gfx.drawImage(g, xD, (tileSizeY / 2 + yD) - Gfx.getImageHeight(mDoorImage), mDoorImage, iWallFrame - 6);
                                g.setAlpha(255);
                            } else {
                                Gfx.drawImage(g, xD, (tileSizeY / 2 + yD) - Gfx.getImageHeight(mDoorImage), mDoorImage, iWallFrame - 6);
                            }
                        }
                    }

                    byte mObjectID = GameData.getMapObject(iX, iY, false);
                    byte mObjectFrame = GameData.getMapVariation(iX, iY);

                    if (mObjectID > 0) {
                        byte mObjectType = GameData.objectTypeLookUp[mObjectID];
                        int iObjectFrame = DesignGameData.objectTypeList[mObjectType][4];
                        byte mObjectRotation = GameData.getMapObjectOrientation(iX, iY);

                        // Column 24 of the type marks an overlay with offsets; without it the map
                        // variation is added to the object image id and no overlay is drawn.
                        if (DesignGameData.objectTypeList[mObjectType][24] != -9999) {
                            overlayOffsetX = DesignGameData.objectTypeList[mObjectType][24] * scale / 4;
                            overlayOffsetY = DesignGameData.objectTypeList[mObjectType][25] * scale / 4;
                            overlayImage = -1;
                        } else {
                            overlayOffsetX = 0;
                            overlayOffsetY = 0;
                            iObjectFrame += mObjectFrame;
                            mObjectFrame = 0;
                        }

                        if (!GameData.isMapWalkable(iX, iY)) {
                            int mLift;
                            // Objects of function 16 or 19 are lifted against the last wall image.
                            // Example: wall height 80, object height 40, property 2 of 3, half
                            // tile 8 and SCALE 2 give 80 - (40 - 8) - 2 = 46 pixels.
                            if (DesignGameData.objectTypeList[mObjectType][17] != 16 && DesignGameData.objectTypeList[mObjectType][17] != 19) {
                                mLift = 0;
                            } else {
                                mLift = Gfx.getImageHeight(mWallImage) - (Gfx.getImageHeight(iObjectFrame) - (Gfx.getImageProperty(iObjectFrame, 2) - 2) * (tileSizeY / 2)) - (2 * scale / 2);
                            }

                            // The returned depth is scaled by SCALE/4, so 50 stays 50 at SCALE 4
                            // and becomes 25 at SCALE 2.
                            iObjectDepth = (drawObject(g, xD, yD - mLift, mObjectID, mObjectType, iObjectFrame, mObjectRotation)) * scale / 4;
                            if (mObjectFrame > 0) {
                                overlayImage = mObjectFrame + iObjectFrame;
                                if (mObjectRotation == 0) {
                                    Gfx.drawImage(g, xD + overlayOffsetX, (yD - Gfx.getImageHeight(iObjectFrame) + tileSizeY - mLift + overlayOffsetY), overlayImage, 0);
                                } else if (mObjectRotation == 1) {
                                    // A rotated overlay is mirrored, so its x offset is measured
                                    // back from the object's right edge.
                                    overlayOffsetX = Gfx.getImageWidth(iObjectFrame) - Gfx.getImageWidth(overlayImage) - DesignGameData.objectTypeList[mObjectType][24] * scale / 4;
                                    Gfx.drawImage(g, xD + overlayOffsetX, (yD - Gfx.getImageHeight(iObjectFrame) + tileSizeY - mLift + overlayOffsetY), overlayImage, 512);
                                }
                            }

                        } else {
                            // Walkable objects were already drawn in the ground pass; only the
                            // default marker depth is set.
                            iObjectDepth = 50;
                        }

                        if (GameData.pointingToEndX == iX && GameData.pointingToEndY == iY
                                && !(Game.hideCursor) && !(Game.placingMode) && !(Game.movingMode) && !(Game.employeeSelectMode)) {
                            iShowSelectFlag = 1;
                        }

                        // The placement button's height is the object's image height, reduced by 4
                        // units when image property 2 is 3 or 4 and by 8 units when it is 5.
                        if ((Game.selectorFieldX == iX) && (Game.selectorFieldY == iY)
                                && (Game.placingMode || Game.movingMode) && !Game.globalInfoMode
                                && GameData.isMapPlaceable(Game.selectorFieldX, Game.selectorFieldY)) {
                            mPlaceObjectHeight = Gfx.getImageHeight(iObjectFrame);
                            if (Gfx.getImageProperty(iObjectFrame, 2) == 3) {
                                mPlaceObjectHeight -= (4 * scale / 2);
                            }
                            if (Gfx.getImageProperty(iObjectFrame, 2) == 4) {
                                mPlaceObjectHeight -= (4 * scale / 2);
                            }
                            if (Gfx.getImageProperty(iObjectFrame, 2) == 5) {
                                mPlaceObjectHeight -= (8 * scale / 2);
                            }
                            iShowPlaceFlag = 1;
                        }
                    } else {
                        iObjectDepth = 50;
                    }

                    // Releases deferred people whose trigger is this tile, after the tile's walls
                    // and object, and frees their slots.
                    if (bufferListLength > 0) {
                        for (int i = 0; i < bufferedID.length; i++) {
                            if (bufferedID[i] > 0) {
                                if ((bufferedTriggerX[i] == iX) && (bufferedTriggerY[i] == iY)) {
                                    drawPeople(g, bufferedID[i], bufferedX[i], bufferedY[i], true);
                                    bufferedID[i] = 0;
                                    bufferListLength--;
                                }
                            }
                        }
                    }
                } else {
                    iObjectDepth = 50;
                }
                // A while loop, since several people can stand on one tile; each pass draws one
                // and moves the cursor past its entry. The player is row 0, the default.
                while (iX == nextDrawOrderX && iY == nextDrawOrderY && nextDrawOrderObject != -1) {
                    int iUserToRender = 0;
                    if (nextDrawOrderObject >= MovingObjects.PEOPLE_KIND_CUSTOMER && nextDrawOrderObject < MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                        iUserToRender = AIControl.customers[nextDrawOrderObject - MovingObjects.PEOPLE_KIND_CUSTOMER][AIControl.CUSTOMER_BASE_REF];
                    }
                    if (nextDrawOrderObject >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                        iUserToRender = AIControl.employees[nextDrawOrderObject - MovingObjects.PEOPLE_KIND_EMPLOYEE][AIControl.EMPLOYEE_BASE_REF];
                    }
                    int mSubX = nextDrawOrderSubX;
                    int mSubY = nextDrawOrderSubY;
                    // Sub positions count tileSizeX steps per tile and are projected like tiles;
                    // with 32 by 16 tiles, sub x 16 gives a shift of 8 right and 4 down.
                    int xSub = (tileSizeX / 2 * mSubX / (tileSizeX / 1)) - (tileSizeX / 2 * mSubY / (tileSizeX / 1));
                    int ySub = (tileSizeY / 2 * mSubY / (tileSizeX / 1)) + (tileSizeY / 2 * mSubX / (tileSizeX / 1));
                    // People stand at the tile's lower centre: half a tile right, one tile height
                    // down.
                    drawPeople(g, iUserToRender, xD + (tileSizeX / 2) + xSub, yD + ySub + (tileSizeY / 1), false);
                    iDrawIndex++;
                    iDrawIndex = getNextDrawOrder(iDrawIndex);
                    // Each person drawn on the selected tile raises the selection marker by 10
                    // units so it clears their head.
                    if (iShowSelectFlag != 0) {
                        iObjectDepth += 10 * scale / 2;
                    }
                }

                if (iShowSelectFlag != 0 || iShowPlaceFlag != 0) {
                    // Marker position in half-tile steps: 2*x minus the range width, so a range
                    // from 3 to 4 with x at 4 gives 7, the middle of the range at 3.5 tiles.
                    int iDX = (iX * 2) - (GameData.pointingToEndX - GameData.pointingToStartX);
                    int iDY = (iY * 2) - (GameData.pointingToEndY - GameData.pointingToStartY);
                    int xSel = (centerX - screenX) + iDX * (tileSizeX / 4) - iDY * (tileSizeX / 4);
                    int ySel = (centerY - screenY) + iDY * (tileSizeY / 4) + iDX * (tileSizeY / 4);
                    xSel += (tileSizeX / 2);
                    if (iShowSelectFlag != 0) {
                        xSel -= Gfx.getFrameWidth(259, 0) / 2;
                        Gfx.drawImage(g, xSel, ySel - iObjectDepth + (Game.globalCounter % (5 * frameMultiplier)) * scale / 2, 259, 0);
                        iShowSelectFlag = 0;
                    }
                    if (iShowPlaceFlag != 0) {
                        mPlaceY = ySel - mPlaceObjectHeight / 2;
                        mPlaceX = xSel;
                        iShowPlaceFlag = 0;
                    }
                }
            }
        }

        // confirm button above the object being placed
        if (mPlaceX != -9999 && mPlaceY != -9999 && !J2MEActivity.getInstance().hasPSXControls()) {
            int iW = DesignGameData.objectTypeList[Game.placingObject][0];
            int iH = DesignGameData.objectTypeList[Game.placingObject][1];
            int scaleModifier;
            if (iW <= 1 && iH <= 1) {
                scaleModifier = 0;
            } else if (Game.placingObjectOrientation == 0) {
                // Multi-tile objects shift the button half a tile left for orientation 0 and right
                // otherwise; for size 3 and tiles 32 wide, 96 / 2 / 3 = 16.
                scaleModifier = Math.max(iW, iH) * tileSizeX / 2 / Math.max(iW, iH) * -1;
            } else {
                scaleModifier = Math.max(iW, iH) * tileSizeX / 2 / Math.max(iW, iH);
            }
            int xD = mPlaceX + scaleModifier;
            int x = xD - Gfx.getImageWidth(2) / 2;

            Gfx.drawTiledBox(g, x + 4 * scale / 2, mPlaceY - Gfx.getImageHeight(2), Gfx.getImageWidth(2) - 8 * scale / 2, Gfx.getImageHeight(2) - 8 * scale / 2, 343);

            Gfx.drawImage(g, xD, mPlaceY - Gfx.getImageHeight(343) / 2 - 4 * scale / 2, 2, 1, Graphics.HCENTER | Graphics.VCENTER);

            // The OK button's touch area is 4 units larger on every side than image 343.
            Pointer.setPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, xD - Gfx.getImageWidth(343) / 2 - 4 * scale / 2, mPlaceY - Gfx.getImageHeight(343) / 2 - 8 * scale / 2, Gfx.getImageWidth(343) + 8 * scale / 2, Gfx.getImageHeight(343) + 8 * scale / 2);
        }
        // The selector cursor shows when no dialog mode is open, turning to image 258 when placing
        // or moving and placement is not possible.
        if ((Game.employeeSelectMode == false) && (Game.charCreateMode == false) && (Game.tattooMode == false) && (Game.conversationMode == false) && (Game.researchListMode == false) && (Game.pointerMode == false)) {
            if (((Game.placingMode != true) && (Game.movingMode != true)) || (Game.placingPossible)) {
                Gfx.drawImage(g, Game.selectorX, Game.selectorY, 257, 0, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                Gfx.drawImage(g, Game.selectorX, Game.selectorY, 258, 0, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        // People whose trigger tile was culled or never reached are dropped here so no slot
        // carries over to the next frame.
        if (bufferListLength > 0) {
            for (int i = 0; i < bufferedID.length; i++) {
                bufferedID[i] = 0;
            }
            bufferListLength = 0;
        }
    }

    /**
     * Draws the top HUD bar with money, pending money, reputation, the day clock and the day
     * number, and registers the pause button's touch box around the clock. With PSX controls the
     * HUD is hidden during tattoo, conversation and research list modes.
     */
    public static void drawHud(Graphics g) {
        if (J2MEActivity.getInstance().hasPSXControls() && (Game.tattooMode || Game.conversationMode || Game.researchListMode)) {
            return;
        }
        // The centre piece 354 is centred, and piece 355 repeats left and right until both canvas
        // edges are covered.
        int startX = (Gfx.canvasWidth - Gfx.getImageWidth(354)) / 2;
        Gfx.drawImage(g, startX, 0, 354, 0, Graphics.TOP | Graphics.LEFT);
        int tempX = startX - Gfx.getImageWidth(355);
        while (tempX > -Gfx.getImageWidth(355)) {
            Gfx.drawImage(g, tempX, 0, 355, 0, Graphics.TOP | Graphics.LEFT);
            tempX -= Gfx.getImageWidth(355);
        }
        tempX = startX + Gfx.getImageWidth(354);
        while (tempX < Gfx.canvasWidth) {
            Gfx.drawImage(g, tempX, 0, 355, 0, Graphics.TOP | Graphics.LEFT);
            tempX += Gfx.getImageWidth(355);
        }
        //money
        if (Game.money > 99999) {
            // The clamp is written back to Game.money, so it changes the stored value as well as
            // the display.
            Game.money = 99999;
        }
        if (Game.money >= 0) {
            Gfx.drawNumber(g, startX + (44 * scale / 4), 7 * scale / 4, Game.money, Graphics.HCENTER | Graphics.TOP, 359);
        } else {
            // Negative money draws frame 1 of image 360 to the left of the number, moved by half a
            // digit width per digit, then the absolute value.
            Gfx.drawImage(g, startX + (44 * scale / 4) + Gfx.getImageWidth(360) / 2 - getDigits(Game.money) * Gfx.getImageWidth(359) / 2, 7 * scale / 4, 360, 1, Graphics.TOP | Graphics.RIGHT);
            Gfx.drawNumber(g, startX + (44 * scale / 4) + Gfx.getImageWidth(360) / 2, 7 * scale / 4, -Game.money, Graphics.HCENTER | Graphics.TOP, 359);
        }

        if (Game.leftAddingBoxOffset > 0) {
            Gfx.drawImage(g, Game.leftAddingBoxOffset, 24 * scale / 4, 357, 0, Graphics.TOP | Graphics.RIGHT);
        }
        // Pending amounts are drawn inside the left box at leftAddingBoxOffset, with frame 0 of
        // image 360 for positive values and frame 1 for negative ones.
        if (Game.outstandingMoney > 0) {
            Gfx.drawNumber(g, Game.leftAddingBoxOffset - (11 * scale / 4 + Gfx.getImageWidth(360)), 32 * scale / 4, Game.outstandingMoney, Graphics.HCENTER | Graphics.TOP, 359);
            Gfx.drawImage(g, Game.leftAddingBoxOffset - (11 * scale / 4 + Gfx.getImageWidth(360)) - getDigits(Game.outstandingMoney) * Gfx.getImageWidth(359) / 2, 32 * scale / 4, 360, 0, Graphics.TOP | Graphics.RIGHT);
        }
        if (Game.outstandingMoney < 0) {
            Gfx.drawNumber(g, Game.leftAddingBoxOffset - (11 * scale / 4 + Gfx.getImageWidth(360)), 32 * scale / 4, -Game.outstandingMoney, Graphics.HCENTER | Graphics.TOP, 359);
            Gfx.drawImage(g, Game.leftAddingBoxOffset - (11 * scale / 4 + Gfx.getImageWidth(360)) - getDigits(Game.outstandingMoney) * Gfx.getImageWidth(359) / 2, 32 * scale / 4, 360, 1, Graphics.TOP | Graphics.RIGHT);
        }

        //reputation
        if (Game.reputation >= 0) {
            Gfx.drawNumber(g, startX + (172 * scale / 4), 7 * scale / 4, Game.reputation, Graphics.HCENTER | Graphics.TOP, 359);
        }

        if (Game.rightAddingBoxOffset > 0) {
            Gfx.drawImage(g, Gfx.canvasWidth - Game.rightAddingBoxOffset, 24 * scale / 4, 358, 0, Graphics.TOP | Graphics.LEFT);
        }

        // The right box shows reputationComponent[3] when it is positive, positioned from
        // rightAddingBoxOffset.
        if (Game.reputationComponent[3] > 0) {
            Gfx.drawNumber(g, Gfx.canvasWidth - Game.rightAddingBoxOffset + (23 * scale / 4), 32 * scale / 4, Game.reputationComponent[3], Graphics.HCENTER | Graphics.TOP, 359);
        }

        //clock
        int clip = Gfx.getImageHeight(356) - (Gfx.getImageHeight(356) * Game.currentDayCounter / Game.durationPerDay);
        g.clipRect(0, clip + 10 * scale / 4, Gfx.canvasWidth, Gfx.getImageHeight(356));
        Gfx.drawImage(g, startX + 94 * scale / 4, 10 * scale / 4, 356);
        Gfx.resetClip(g);
        // The pause touch box is the clock plus WA_EXTENDED_PAUSEBUTTON, split evenly between the
        // two sides.
        Pointer.setPointerBox(Pointer.POINTER_PAUSE, startX + 94 * scale / 4 - Config.WA_EXTENDED_PAUSEBUTTON / 2, 10 * scale / 4 - Config.WA_EXTENDED_PAUSEBUTTON / 2, Gfx.getImageWidth(356) + Config.WA_EXTENDED_PAUSEBUTTON, Gfx.getImageHeight(356) + Config.WA_EXTENDED_PAUSEBUTTON);
        Gfx.drawNumber(g, startX + (108 * scale / 4), 14 * scale / 4, Game.currentDay, Graphics.HCENTER | Graphics.TOP, 361);

    }

    /**
     * Draws the character creation row: one box per category with more than one choice, centred
     * above the soft keys. The selected box gets up and down arrows with pointer boxes, and each
     * box registers POINTER_MULTI_SELECTION_BOX_1 plus its category. Category 0 previews the
     * choice as a frame of image 21; the others use the gender choice to pick the same
     * front-facing hair, face, body and legs image ids that drawPeople uses.
     */
    public static void drawCharCreate(Graphics g) {
        int centerX = (Gfx.canvasWidth) / 2;
        int iBoxWidth;
        int iBoxHeight;
        int iDy;
        iBoxWidth = 16 * scale / 2;
        iBoxHeight = 16 * scale / 2;
        // The row sits above the ad space, a 4 unit margin and the soft key image height.
        iDy = Gfx.canvasHeight - HG.adMobOffset() - (4 * scale / 2) - (Gfx.getImageHeight(2)) - iBoxHeight;
        int iOffset = 1 * scale / 2;
        // Each visible box moves the start left by half a box and half a gap, which centres the
        // row.
        for (int i = 0; i < 5; i++) {
            if (Game.charselectionMaxChoice[i] > 1) {
                centerX -= (iBoxWidth / 2 + iOffset / 2);
            }
        }

        int iMenuID = 0, iFrame = 0;
        for (int i = 0; i < 5; i++) {
            if (Game.charselectionMaxChoice[i] <= 1) {
                continue;
            }

            if (Game.charaselectionSelector == i) {
                Gfx.drawImage(g, centerX, iDy, 344);
                Gfx.drawImage(g, centerX + iBoxWidth / 2, iDy - (scale * 2) / 2, 2, 5, Graphics.HCENTER | Graphics.BOTTOM);
                Gfx.drawImage(g, centerX + iBoxWidth / 2, iDy + (scale * 2) / 2 + iBoxHeight, 2, 6, Graphics.HCENTER | Graphics.TOP);
                Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, centerX + iBoxWidth / 2 - Gfx.getImageWidth(2), iDy - (scale * 1) / 2 - Gfx.getImageHeight(2) * 2, Gfx.getImageWidth(2) * 2, Gfx.getImageHeight(2) * 2);
                Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, centerX + iBoxWidth / 2 - Gfx.getImageWidth(2), iDy + (scale * 1) / 2 + iBoxHeight, Gfx.getImageWidth(2) * 2, Gfx.getImageHeight(2) * 2);

            } else {
                Gfx.drawImage(g, centerX, iDy, 345);
            }
            Pointer.setPointerBox(Pointer.POINTER_MULTI_SELECTION_BOX_1 + i, centerX, iDy, Gfx.getImageWidth(345), Gfx.getImageHeight(345));

            int iChoice1 = Game.charselectionChoice[0];

            switch (i) {
                case 0:
                    iMenuID = 21;
                    iFrame = iChoice1;
                    break;

            }
            if (i > 0) {
                switch (iChoice1) {
                    case 0:
                        switch (i) {
                            case 1:
                                iMenuID = 260;
                                // Hair choice 0 gives frame -1, which the iFrame check skips, the
                                // same as hair value 0 drawing no hair in drawPeople.
                                iFrame = Game.charselectionChoice[1] - 1;
                                break;
                            case 2:
                                iMenuID = 264;
                                iFrame = Game.charselectionChoice[2];
                                break;
                            case 3:
                                iMenuID = 268 + Game.charselectionChoice[3];
                                iFrame = 0;
                                break;
                            case 4:
                                iMenuID = 288 + Game.charselectionChoice[4];
                                iFrame = 0;
                                break;

                        }
                        break;
                    default:
                        switch (i) {
                            case 1:
                                iFrame = Game.charselectionChoice[1] - 1;

                                iMenuID = 261;
                                break;
                            case 2:
                                iFrame = Game.charselectionChoice[2];
                                iMenuID = 265;
                                break;
                            case 3:
                                iMenuID = 273 + Game.charselectionChoice[3];
                                iFrame = 0;
                                break;
                            case 4:
                                iMenuID = 291 + Game.charselectionChoice[4];
                                iFrame = 0;
                                break;

                        }
                        break;
                }
            }
            if (iFrame >= 0) {
                Gfx.drawImage(g, centerX + iBoxWidth / 2, iDy + iBoxHeight / 2, iMenuID, iFrame, Graphics.HCENTER | Graphics.VCENTER);
            }
            // iMenuID and iFrame live outside the loop, so a case not matched above keeps the
            // previous box's values.
            centerX += iOffset + iBoxWidth;
        }

    }

    /**
     * Draws a notepad background row by row upward from a bottom line to topOffset, each row made
     * of a left piece, repeated middle pieces, an optional narrow piece and a right piece whose
     * image ids follow a base id. The first row uses base 362, later rows 366, and with withButton
     * rows within 12 units of the top use base 6. Here iClampedLength is reused as the base image
     * id and iRemainingLength as the left x.
     */
    public static void drawNotepad(Graphics g, int x, int ty, int topOffset, int iDeltaLenght, boolean withButton) {
        int iFromLength = Gfx.getImageWidth(366) + Gfx.getImageWidth(369);
        int iClampedLength = Game.globalInfoBoxWidth + scale * 16 / 2 - iFromLength;

        int iSteps, iRemainingLength, iResult;

        iSteps = 0;

        iResult = iClampedLength;
        int iYPos, iElevatorDown;

        if (withButton == false) {
            // The iDeltaLenght terms cancel, leaving globalInfoBoxY - ty plus the box height plus
            // 6 units.
            iYPos = Game.globalInfoBoxY - ty - iDeltaLenght - (4 * scale / 2) + Game.globalInfoBox.getHeight() + iDeltaLenght + (10 * scale / 2);
        } else {
            iYPos = ty + iDeltaLenght;
            iResult = Gfx.canvasWidth - x * 2 + scale * 16 / 2 - iFromLength;
        }
        // The wanted width becomes whole middle pieces; a remainder wider than piece 368 adds
        // another middle piece, and any smaller positive remainder adds one narrow piece. With
        // middle 20 and narrow 8, width 110 gives 6 pieces and width 105 gives 5 plus one narrow
        // piece.
        iSteps = iResult / Gfx.getImageWidth(367);
        iRemainingLength = iResult - Gfx.getImageWidth(367) * iSteps;

        if (iRemainingLength > Gfx.getImageWidth(368)) {
            iSteps++;
            iElevatorDown = 0;
        } else if (iRemainingLength <= 0) {
            iElevatorDown = 0;
        } else {
            iElevatorDown = 1;
        }
        // The left x centres the assembled row on the canvas.
        iRemainingLength = (Gfx.canvasWidth - iFromLength - Gfx.getImageWidth(367) * iSteps - Gfx.getImageWidth(368) * iElevatorDown) / 2;
        iClampedLength = 362;
        while (iYPos > topOffset) {
            if (withButton == true) {
                if (iYPos <= (12 * scale / 2 + topOffset)) {
                    iClampedLength = 6;
                }
            }

            Gfx.drawImage(g, iRemainingLength, iYPos, iClampedLength, 0, Graphics.BOTTOM | Graphics.LEFT);
            int iOffset = Gfx.getImageWidth(iClampedLength);
            iOffset += iRemainingLength;
            for (int xD = 0; xD < iSteps; xD++) {
                int iTmpFrame = iClampedLength + 1;
                Gfx.drawImage(g, iOffset, iYPos, iTmpFrame, 0, Graphics.BOTTOM | Graphics.LEFT);

                iOffset += Gfx.getImageWidth(iTmpFrame);
            }

            for (int xD = 0; xD < iElevatorDown; xD++) {
                int iTmpFrame = iClampedLength + 2;
                Gfx.drawImage(g, iOffset, iYPos, iTmpFrame, 0, Graphics.BOTTOM | Graphics.LEFT);

                iOffset += Gfx.getImageWidth(iTmpFrame);

            }
            Gfx.drawImage(g, iOffset, iYPos, (iClampedLength + 3), 0, Graphics.BOTTOM | Graphics.LEFT);

            // Rows step up by the height of the current base image, and the loop stops once the
            // bottom line reaches topOffset.
            iYPos -= Gfx.getImageHeight(iClampedLength);
            if (iClampedLength == 362) {
                iClampedLength = 366;
            }

        }

    }

    /**
     * Slides the info box up by globalInfoBoxAnim percent of the screen height above the ad space,
     * 240 pixels for 50 percent of 480, then draws the notepad behind it and the text 5 units
     * right of its left edge.
     */
    public static void drawGlobalInfoBox(Graphics g) {
        int iOffset = Game.globalInfoBoxAnim * ((Gfx.canvasHeight) - HG.adMobOffset()) / 100;
        int yPos = 0;
        int x = Game.globalInfoBoxX;
        yPos = Game.globalInfoBoxY;
        drawNotepad(g, x, iOffset, 0, yPos, false);

        x = x + scale * 5 / 2;
        if (Game.globalInfoBox != null) {
            Game.globalInfoBox.paint(g, x, Game.globalInfoBoxY - iOffset, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Draws the left soft key icon as a frame of image 2; a negative icon draws nothing, and with
     * PSX controls and the keyboard shown a button hint from image 373 is drawn beside it.
     */
    public static void drawLSK(Graphics g, int mIcon) {
        if (mIcon >= 0) {
            Gfx.drawImage(g, Config.HUD_EDGE_BUFFER_X + 1, Gfx.canvasHeight - 1 - Config.HUD_EDGE_BUFFER_Y, 2, mIcon, Graphics.BOTTOM | Graphics.LEFT);
            if ((J2MEActivity.getInstance().hasPSXControls()) && (MenuImpl.isKeyBoardHidden == false)) {
                Gfx.drawImage(g, Gfx.getImageWidth(2) + 1, Gfx.canvasHeight - 1, 373, getPSXIcon(mIcon), Graphics.BOTTOM | Graphics.LEFT);
            }
        }
    }

    /**
     * Right soft key counterpart of drawLSK, anchored at the bottom right corner.
     */
    public static void drawRSK(Graphics g, int mIcon) {
        if (mIcon >= 0) {
            Gfx.drawImage(g, Gfx.canvasWidth - 1 - Config.HUD_EDGE_BUFFER_X, Gfx.canvasHeight - 1 - Config.HUD_EDGE_BUFFER_Y, 2, mIcon, Graphics.BOTTOM | Graphics.RIGHT);
            if ((J2MEActivity.getInstance().hasPSXControls()) && (MenuImpl.isKeyBoardHidden == false)) {
                Gfx.drawImage(g, Gfx.canvasWidth - 1 - Gfx.getImageWidth(2), Gfx.canvasHeight - 1, 373, getPSXIcon(mIcon), Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    /**
     * Counts decimal digits of the absolute value: 0 gives 1 and -1234 gives 4. Math.abs leaves
     * Integer.MIN_VALUE negative, so it returns 1.
     */
    public static int getDigits(int iNumber) {
        iNumber = Math.abs(iNumber);
        int iDigits = 1;
        while (iNumber >= 10) {
            iNumber /= 10;
            iDigits++;
        }
        return iDigits;

    }

    /**
     * Fills a bar of width wid from one image: the first frame at the left, the repeat frame every
     * image width, and the end frame. All frames are shifted by iStartAnim, and the clip keeps the
     * pieces inside the bar.
     */
    public static void drawImageBars(Graphics g, int startX, int startY, int wid, int imageID, int mStyle, int iStartAnim) {

        int mWid = Gfx.getImageWidth(imageID);
        int iEndX = startX + wid - mWid;
        int iStart = 0;
        int iEnd = 2;
        int iRepeat = 1;

        // Frames for start, repeat and end: one frame 0,0,0; repeat right 0,1,1; repeat left
        // 0,0,1; three frames 0,1,2.
        switch (mStyle) {
            case IMAGE_BAR_STYLE_ONE_FRAME:
                iEnd = 0;
                iRepeat = 0;
                break;
            case IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_RIGHT:
                iEnd = 1;
                break;
            case IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_LEFT:
                iEnd = 1;
                iRepeat = 0;
                break;
            case IMAGE_BAR_STYLE_THREE_FRAMES:
                break;
            default:
                iEnd = 0;
                iRepeat = 0;
                break;

        }
        iStart += iStartAnim;
        iRepeat += iStartAnim;
        iEnd += iStartAnim;
        g.setClip(startX, startY, wid, Gfx.getImageHeight(imageID));
        Gfx.drawImage(g, startX, startY, imageID, iStart);
        startX += (mWid);
        // Example: startX 10, width 100 and image width 20 put the end at 90; the first frame is
        // at 10 and the repeats at 30, 50 and 70.
        while (startX < iEndX) {
            Gfx.drawImage(g, startX, startY, imageID, iRepeat);
            startX += (mWid);

        }

        // An end frame above 0 is right-aligned at iEndX; frame 0 follows the last repeat, so with
        // iStartAnim above 0 even the one-frame style right-aligns its end.
        if (iEnd > 0) {
            Gfx.drawImage(g, iEndX, startY, imageID, iEnd);
        } else {
            Gfx.drawImage(g, startX, startY, imageID, iEnd);
        }
        Gfx.resetClip(g);
    }

    public static void drawPleaseWait(Graphics g) {
    }

    /**
     * Maps a soft key icon to a frame of the PSX hint image 373: cancel, menu and 3 give 2, OK
     * gives 3, buy menu, turn and fast forward give 0, and any other value is returned unchanged.
     */
    public static int getPSXIcon(int mIcon) {
        switch (mIcon) {
            case SOFTKEY_ICON_CANCEL:
                return 2;
            case SOFTKEY_ICON_OK:
                return 3;
            case SOFTKEY_ICON_MENU:
            case 3:
                return 2;
            case SOFTKEY_ICON_BUY_MENU:
                return 0;
            case SOFTKEY_ICON_FFW:
                return 0;
            case SOFTKEY_ICON_TURN:
                return 0;
        }
        return mIcon;
    }
}
