/*
 * Holds the whole in-game state of the tattoo shop in static fields and drives it from the host
 * framework's callbacks. onLoad and onEnter build the data for a fresh or loaded area, onRun
 * advances one frame, the key, pointer and joystick handlers change state between frames, and
 * drawGameScreen paints the result. The boolean mode flags such as purchaseMode, optionMode or
 * globalInfoMode are shared by all of these and decide which branch the handlers take, so a new
 * mode has to be added to each of their checks. Each frame, onRun eases the camera towards
 * gotoCameraX/Y, maps the selector to a map field, animates boxes and, when no menu or placement
 * is open, moves people, spawns customers and employees and closes days. Money arrives through
 * outstandingMoney, which onRun moves into money in shrinking steps, while the remaining methods
 * paint fades, loading bars and the pause screen.
 */
package com.hg.tattootycoon.game;

import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;
import com.hg.tattootycoon.util.Util;

/**
 * The game state is most of the time running. All the ingame functions
 * are started here, but most of them are processed in other classes.
 */
public final class Game {

    /**
     * onRun pulls this back towards centerX while moving the camera by the same amount, and it is
     * kept within 0..Gfx.canvasWidth while scrolling is enabled.
     */
    public static int selectorX = Gfx.canvasWidth / 2; //screen x position of the selector
    /**
     * -1 until onRun first derives it from the selector's screen position through
     * GameData.getCursorPosition.
     */
    public static int selectorFieldX = -1; //x position in the map
    public static int selectorFieldY = -1; //y position in the map
    public static int selectorY = Gfx.canvasHeight / 2; //screen y position of the selector
    /**
     * Index into MovingObjects.people of the person the select key and the camera work with;
     * employee select mode sets it to the listed employee, or to 0 for the player when no employee
     * is listed.
     */
    public static int selectedMovingObject = -1;
    public static int playerTattooResearchSkill = 100;
    public static int playerTechResearchSkill = 100;
    /**
     * Grows by one per handled movement key or selector stick step until cursorMaxSpeed, and falls
     * back to cursorMinSpeed when a key is released, so holding a direction accelerates the
     * selector.
     */
    public static int currentCursorSpeed = 1;
    public static int cursorMaxSpeed = 4;
    public static int cursorMinSpeed = 1;

    /**
     * Positive amounts are income and negative ones costs; GameData.setOutstandingMoney is called
     * with daily rent and wages negated, and onRun moves about a third of the rest into money each
     * frame.
     */
    public static int outstandingMoney = 0; //amount of money not yet transferred to the player's account
    public static int outstandingMoneyDelay = 0; //number of frames before the outstanding money starts to be transferred
    public static int coordIsInRoom; //room the selector points to, negative outside of rooms
    /**
     * Room under the selector when select was last pressed in the world view; it is assigned
     * inside the select test itself, so it keeps its old value when the selector is off the map.
     */
    public static int targetRoom = 0;
    /**
     * Example: field (5, 3) is 5 + 3 * 128 = 389, and coords % 128 and coords / 128 give 5 and 3
     * back.
     */
    public static int coords; //map position of the selector, packed as x + y * 128
    /**
     * Price shown by the buy-room and fire dialogs: the room's rooms[r][5] * 100, or the
     * employee's EMPLOYEE_WAGE.
     */
    public static int priceForSelection = 0;
    /**
     * Player look built by MovingObjects.createOptic from the five character creation choices.
     */
    public static int appearance = 0;
    /**
     * Length of the ring buffers for daily statistics; day d writes slot d % 7, so only the last
     * seven days are kept.
     */
    public static final int MAX_DAYS_FOR_STATS = 7;
    public static int playerRooms = 0; //number of rooms owned by the player
    /**
     * Slide-in offsets of the HUD boxes for advertising (right) and incoming money (left), changed
     * by scale * 4 / standard_scale pixels per frame between 0 and the widths of images 358 and
     * 357.
     */
    public static int rightAddingBoxOffset;
    public static int leftAddingBoxOffset;
    /**
     * Pixel sizes in this file are written for standard_scale 2 and multiplied by scale /
     * standard_scale, so scale * 16 / standard_scale is 16 px at scale 2 and 32 px at scale 4.
     */
    private static final int scale = Config.SCALE;
    /**
     * Frames per logical step: timers, key locks and the easing divisors are multiplied by it.
     */
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
    private static final int standard_scale = 2;
    private static final int minigameFrameMultiplier = 2;
    public static int[] charselectionChoice; //current character creation values
    /**
     * Values set in onLoad: 2, 13, 4, 5 and 3 choices; a choice wraps modulo its count when
     * changed with the keys.
     */
    public static int[] charselectionMaxChoice; //number of choices for every character creation value
    public static int charaselectionSelector; //character creation value currently being edited
    /**
     * When set, onRun pins the camera to the middle of camMin..camMax on that axis every frame and
     * skips the clamping against those bounds.
     */
    public static boolean forceYCameraCenter;
    public static boolean forceXCameraCenter;

    /** Global timer */
    public static int globalCounter = 0;
    public static int employeeSpawnTimer = 0; //an employee may appear when this reaches 0
    public static int customerSpawnTimer = 0; //a customer spawns when this reaches 0
    /**
     * Counts down once per world step frame from frameMultiplier * 1000000; onRun uses its parity
     * to skip world steps during minigames and its remainder to time the advertising decay.
     */
    public static int gameTimer = 1000000 * Game.frameMultiplier;

    /** Game mode selection / area / level */
    public static boolean gameModeCampaign = false;
    public static boolean gameModeFree = false;
    /**
     * Set when a saved game of area 0 is loaded; it allows the autosave on level completion in the
     * tutorial and sends the tutorial's final stats on to the next area instead of the main menu.
     */
    public static boolean continueAfterTutorial = false;
    /**
     * area selects the row of DesignGameData.areaData and of the spawn tables; level is the
     * mission step inside it and also indexes the campaign spawn tables.
     */
    public static int level = 0;
    public static int area = 0;

    /** Current level reached in free mode */
    public static int freeGameMaxLevel = 0;

    public static int money = 500; //current money of the player
    /**
     * Reset to 0 on any day that ends with money at or above 0; reaching 2 fails the mission at
     * the next daily check.
     */
    public static int moneyWarning = 0; //number of days in a row the player ended with negative money

    /** Reputation and its components */
    public static final int REPUTATION_BY_STUFF = 0;
    /**
     * Indices into reputationComponent and reputationComponentMax; onEnter reads their maxima from
     * areaData columns 8 to 11.
     */
    public static final int REPUTATION_BY_TATTOO = 1;
    public static final int REPUTATION_BY_CUSTOMER = 2;
    public static final int REPUTATION_BY_ADVERTISING = 3;
    public static final int REPUTATION_MAX_PROPS = 4;
    public static int[] reputationComponent; //current reputation components
    public static int reputation = 0; //sum of the components
    public static int[] reputationComponentMax; //maximum of every reputation component

    /** Chance to permutate the difficulty of a tattoo by reputation */
    public static int maxReputationForEasyTattooSelection = 0;
    public static int minReputationForOnlyHardTattooSelection = 500;
    public static int permutateForMaxPenalty = 6;
    public static int chanceToPermutate = 50;
    /**
     * Number of areas: it sizes highscoreFree, marks the last campaign area, and (1 << maxArea) -
     * 1 sets one SaveGame.areasPlayed bit per area.
     */
    public static int maxArea = 6;

    /** Trackers indicating a special state the game is in */
    public static boolean placingMode = false; //user is placing a new object
    public static boolean movingMode = false; //user is moving an existing object
    public static boolean purchaseMode = false; //user is facing purchase menu
    public static boolean optionMode = false; //user is facing option menu
    public static boolean conversationMode = false; //user is in a conversation
    public static boolean tattooMode = false; //user is in tattooing minigame
    public static boolean researchListMode = false; //user is facing research menu
    public static boolean employeeSelectMode = false; //user is sending employees
    public static boolean employeeDrawMode = false; //employee list is drawn, also while a global infobox is shown
    public static boolean charCreateMode = false; //user is doing character creation
    public static boolean globalInfoMode = false; //user is facing global infobox
    /**
     * One of the RESEARCH_LIST_MODE_* values; it decides what the select key does with the chosen
     * list entry and what the right soft key does to leave.
     */
    public static int researchListModeKind = 0;
    public static boolean totalWallHideMode = false; //hides all walls
    /**
     * Set by onRun when a day ends and cleared once the daily-stats or mission-failed box has been
     * opened; it is only consumed in a frame without a completed mission goal.
     */
    public static boolean triggerDailyStats = false;
    public static boolean needsCharacterCreation = false;
    public static boolean hideCursor = false;
    /**
     * Set by pointer taps and drags so the selector stays where touched: onRun then neither pulls
     * the selector back to the center nor clamps it to the screen. Direction keys and the selector
     * stick clear it again.
     */
    public static boolean disableScrolling = false;
    public static int lastTattooResearched;
    public static int lastTattooTechResearched;
    /**
     * Set by world drags, the camera stick and a hidden keyboard; cleared by keys on PSX controls,
     * the selector stick, joystick release and a shown keyboard.
     */
    public static boolean pointerMode = false;

    public static boolean missionStatsSet = false; //mission values are set only once
    /**
     * Set whenever the research list highlight or its scroll offset changes.
     */
    public static boolean needsItemRefresh = false;
    /**
     * Kinds passed to GameData.initGlobalInfoBox and kept in globalInfoModeKind; the soft-key
     * handlers and onRun compare against them to choose what accepting or closing the box does.
     */
    public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT = 1;
    public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS = 2;
    public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_DONE = 3;
    public static final int GLOBAL_INFO_MODE_BUY_ROOM = 4;
    public static final int GLOBAL_INFO_MODE_SELL_ITEM = 5;
    public static final int GLOBAL_INFO_MODE_ASK_FOR_HIRE = 6;
    public static final int GLOBAL_INFO_MODE_ASK_FOR_FIRE = 7;
    public static final int GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING = 8;
    public static final int GLOBAL_INFO_MODE_TOO_MUCH_EMPLOYEES = 9;
    public static final int GLOBAL_INFO_MODE_EMPLOYEE_HIRED = 10;
    public static final int GLOBAL_INFO_MODE_DAILY_STATS = 11;
    public static final int GLOBAL_INFO_MODE_GENERAL_STATS = 12;
    public static final int GLOBAL_INFO_MODE_ABBORT_CONVERSATION = 13;
    public static final int GLOBAL_INFO_MODE_ABBORT_TATTOOING = 14;
    public static final int GLOBAL_INFO_MODE_MISSION_FAILED = 15;
    public static final int GLOBAL_INFO_MODE_MONEY_WARNING = 16;
    public static final int GLOBAL_INFO_MODE_CHAR_CREATION = 17;
    public static final int GLOBAL_INFO_MODE_TATTOO_RESEARCHED = 18;
    public static final int GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED = 19;
    public static final int GLOBAL_INFO_MODE_EMPLOYEE_NOT_CALLABLE = 20;
    public static final int GLOBAL_INFO_MODE_NOT_GOING_OUTSIDE = 21;
    public static final int GLOBAL_INFO_MODE_SHOW_TUTORIAL_01 = 101;
    public static final int GLOBAL_INFO_MODE_FINAL_STATS = 31;
    public static int globalInfoModeLSKAction = -1;
    public static int globalInfoModeRSKAction = -1;
    public static int globalInfoModeKind = -1; //kind of the currently shown global infobox
    /**
     * Set in onEnter to three quarters of the screen height left above HG.adMobOffset().
     */
    public static int globalInfoBoxMaxHeight = 0;
    /**
     * Cleared in onRun right after the player moves and before the other people move; the select
     * key treats a person as picked only while this is set.
     */
    public static boolean movingObjectSelected = false;
    public static boolean movingObjectNeedsService = false;

    public static final int RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION = 0;
    public static final int RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER = 1;
    public static final int RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE = 2;
    public static final int RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER = 3;
    public static final int RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE = 4;

    /**
     * Values of employeeSelectModeKind: send the chosen employee to work, or let the player walk
     * off to hire the chosen person.
     */
    public static final int EMPLOYEE_SELECT_MODE_SEND_TO_WORK = 0;
    public static final int EMPLOYEE_SELECT_MODE_CALL_TO_HIRE = 1;

    /**
     * Distinct powers of two, so several can be combined in tutorialTrigger; onRun tests
     * TUTORIAL_TRIGGER_NO_DESK through GameData.isTutorialTriggerSet.
     */
    public static final int TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_DESK = 1;
    public static final int TUTORIAL_TRIGGER_NO_TATTOO_STOOL = 2;
    public static final int TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_STOOL = 4;
    public static final int TUTORIAL_TRIGGER_NO_DESK = 8;
    public static int tutorialTrigger;

    public static int employeeSelectModeKind = 0;
    public static boolean placingPossible = false; //if the object can be placed at the selector position
    public static boolean placingOnlyAtWall; //if the object can only be placed at a wall
    public static boolean savegameAvailable = false;
    public static boolean winMissionCheat = false;

    /**
     * Passed to AIControl.declineHireEmployee when the hire question is refused with the right
     * soft key.
     */
    public static int isAskingForHire;

    /**
     * Current action code of the player; the select key sets 2 when the player walks to an empty
     * field and, when it was 11, first frees the object in playerActionUseObject.
     */
    public static int playerAction;
    public static int playerActionUseObject;
    public static int playerActionUseObjectKind;
    public static int playerActionUseObjectFunc;
    public static int playerAttribute;
    public static int interactionObjectKind;
    public static int interactionObject;
    public static int justKeypressed = 0; //frames to wait until the next key press is accepted

    /** Object placement */
    public static int placingObjectMaxOrientation;
    /**
     * Cycled by the left soft key as ++orientation % placingObjectMaxOrientation; moving mode
     * keeps the former orientation and position to put the object back on cancel.
     */
    public static int placingObjectOrientation;
    public static int placingObject;
    public static int moveObjectFormerOrientation;
    public static int moveObjectFormerX;
    public static int moveObjectFormerY;

    /** Headline box */
    public static int headlineBoxWidth;
    public static int headlineBoxHeight;
    public static int headlineBoxExtraHeight;
    public static int headlineBoxX;
    public static int headlineBoxY;
    public static Smartbox headlineBox;
    public static int headlineBoxStandardHeight;

    /** Selection info box */
    public static int selectionInfoBoxHeight;
    public static int selectionInfoBoxWidth;
    public static int selectionInfoBoxExtraHeight;
    public static int selectionInfoBoxX;
    public static int selectionInfoBoxY;
    public static Smartbox selectionInfoBox;
    public static int selectionInfoBoxStandardHeight;

    public static int infoBoxHeight;
    public static int infoBoxWidth;
    public static int infoBoxExtraHeight;
    public static int infoBoxX;
    public static int infoBoxY;
    /**
     * Shared text box for the purchase, option, tattoo and conversation modes; the up and down
     * keys scroll it by half a line and onRun sets its height while the option box animates.
     */
    public static Smartbox infoBox;
    public static int infoBoxStandardHeight;

    /** Global info box */
    public static int globalInfoBoxHeight;
    public static int globalInfoBoxWidth;
    public static int globalInfoBoxExtraHeight;
    public static int globalInfoBoxX;
    public static int globalInfoBoxY;
    /**
     * Slide position of the global info box: 0 means fully shown and 100 fully hidden;
     * globalInfoBoxDirection is -1 while sliding in, 1 while sliding out and 0 while still.
     */
    public static int globalInfoBoxAnim;
    public static int globalInfoBoxDirection;
    public static Smartbox globalInfoBox;
    public static int globalInfoBoxStandardHeight;

    /**
     * Created once in onLoad mode 0 and painted on the pause screen only after the mission values
     * have been set.
     */
    public static Smartbox pauseBox;

    public static int gotoCameraX; //screen pos the camera moves to
    public static int gotoCameraY; //screen pos the camera moves to
    public static int oldGotoCameraX;
    public static int oldGotoCameraY;
    public static int oldSelectorX;
    public static int oldSelectorY;
    public static int cameraX; //screen pos of the current view cam
    public static int cameraY; //screen pos of the current view cam
    public static int camMinX; //minimum x of the view cam
    public static int camMaxX; //maximum x of the view cam
    public static int camMinY; //minimum y of the view cam
    public static int camMaxY; //maximum y of the view cam
    /**
     * Screen point the selector is pulled back to; onEnter sets it to the screen middle minus half
     * a tile.
     */
    public static int centerX;
    public static int centerY;
    /**
     * Field range around the selector whose walls are hidden; all four are -1 when nothing is
     * hidden.
     */
    public static int wallHideSX;
    public static int wallHideEX;
    public static int wallHideSY;
    public static int wallHideEY;
    /**
     * Logical steps between one-point losses of advertising reputation; onRun uses frameMultiplier
     * * advertisingDecay frames as the period.
     */
    public static int advertisingDecay;
    public static int advertisingEffect;
    public static int advertisingPrice;
    public static byte[] employeeList;
    public static int customerGeneralPatience;
    /**
     * Starts at 1 for a fresh area and counts its days; totalDays keeps counting across areas and
     * is reset only when area 1 starts fresh, so it measures a whole campaign.
     */
    public static int currentDay = 0;
    public static int totalDays = 0;
    public static int lastDay = 30;
    /**
     * At frameMultiplier 2 a day lasts 2400 frames.
     */
    public static int durationPerDay = Game.frameMultiplier * 1200; //length of a day in frames
    public static int currentDayCounter = 0; //frames passed in the current day
    /**
     * Per-ware slider values, changed in option mode between -warezPriceList[w][1] and
     * +warezPriceList[w][1].
     */
    public static int[] warez;
    /**
     * Ring buffers of MAX_DAYS_FOR_STATS entries indexed by day % MAX_DAYS_FOR_STATS, allocated in
     * onEnter; onRun clears the next day's slot at each day end.
     */
    public static int[] statsCashMadeByTattoos;
    public static int[] statsCashMadeBySellingInventory;
    public static int[] statsCashMadeByOthers;
    public static int[] statsCashSpendForRent;
    public static int[] statsCashSpendForEmployees;
    public static int[] statsCashSpendForBuyingInventory;
    public static int[] statsCashSpendForAdvertising;
    public static int[] statsReputationMade;
    /**
     * Counters come as a plain value, a per-day value that onRun zeroes after the daily box, and a
     * total; onEnter zeroes all of them for a fresh area.
     */
    public static int tattoosMade = 0;
    public static int tattoosMadeTotal = 0;
    public static int tattoosMadeToday = 0;
    public static int employeeTattoosMade = 0;
    public static int employeeConversationsMade = 0;

    public static int tattoosFail = 0;
    public static int tattoosSuccess = 0;
    public static int conversationFail = 0;
    public static int conversationSuccess = 0;
    public static int tattoosResearched = 0;
    public static int tattooTechsResearched = 0;
    public static int postersSold = 0;
    public static int postersSoldTotal = 0;
    public static int postersSoldToday = 0;
    public static int tshirtsSold = 0;
    public static int tshirtsSoldTotal = 0;
    public static int tshirtsSoldToday = 0;

    /**
     * Targets and deadline of the current mission; the mission fails once currentDay reaches
     * missionLastDay, and free mode sets that to 99999.
     */
    public static int missionMoney = 0;
    public static int missionLastDay = 0;
    public static int missionCurrentDay = 0;
    public static int missionReputation = 0;
    public static int missionNewRooms = 0;
    public static int missionTattoosMade = 0;
    public static int missionTattoosResearched = 0;
    public static int missionPostersSold = 0;
    public static int missionTshirtsSold = 0;
    public static int missionBuyStuffTask = 0;
    public static int missionEmployeesHired = 0;
    public static int missionEmployeesTattoos = 0;
    public static int missionEmployeesConversations = 0;

    /**
     * Set once drawGameScreen has painted a game frame.
     */
    public static boolean drawWorld = false;

    /**
     * Picked with Util.random(3) for each fresh or loaded area in onEnter.
     */
    public static int backgroundMusicTrack = 0;

    /**
     * One entry per area, allocated in onLoad; highscoreCampaign holds the fewest totalDays needed
     * to finish the last area, and -1 means none is stored yet.
     */
    public static int[] highscoreFree;
    public static int highscoreCampaign;

    /** The main loop body. */
    public static void onRun()
    {
        // Runs one frame and does nothing unless HG reports state 0, the same state the key
        // handlers require. The order of the steps matters: locks and timers, camera easing,
        // selector-to-field mapping, box animations, the world step when nothing is open, employee
        // camera tracking and finally the money transfer.
        if(HG.getState() != 0)
        {
            return;
        }

        // justKeypressed is a frame countdown: key handlers set it, for example to 3 *
        // frameMultiplier, after acting and refuse further input until it reaches 0 here or a key
        // is released.
        if(justKeypressed > 0)
        {
            justKeypressed--;
        }
        // Frames left of the price blink started when an item is too expensive.
        if(ListControl.purchaseBlinkTimer > 0)
        {
            ListControl.purchaseBlinkTimer--;
        }
        // Wraps at 999999 so the counter stays in a bounded positive range.
        if(++globalCounter > 999999)
        {
            globalCounter = 0;
        }
        //the camera follows the selector so that it moves back towards the screen center
        if(!disableScrolling)
        {
            // Each axis moves a share 1 / (2 * frameMultiplier) of the selector's distance from
            // the center, at least 1 px, and shifts selector, camera and gotoCameraX by the same
            // amount so the view catches up without moving the target. Example with
            // frameMultiplier 2: a selector 40 px right of centerX moves 10 px left, then 7, then
            // 5.
            if(selectorX > centerX)
            {
                // Stops once the camera reaches camMaxX, which leaves the selector off center near
                // the map edge.
                if(cameraX < camMaxX)
                {
                    int incrementX = (selectorX - centerX) / (frameMultiplier * 2);
                    if(incrementX == 0)
                    {
                        incrementX = 1;
                    }
                    selectorX -= incrementX;
                    cameraX += incrementX;
                    gotoCameraX += incrementX;
                }
            }
            if(selectorY > centerY)
            {
                if(cameraY < camMaxY)
                {
                    int incrementY = (selectorY - centerY) / (frameMultiplier * 2);
                    if(incrementY == 0)
                    {
                        incrementY = 1;
                    }
                    selectorY -= incrementY;
                    cameraY += incrementY;
                    gotoCameraY += incrementY;
                }
            }
            // Mirror of the cases above for a selector left of or above the center, bounded by
            // camMinX and camMinY.
            if(selectorX < centerX)
            {
                if(cameraX > camMinX)
                {
                    int decrementX = (centerX - selectorX) / (frameMultiplier * 2);
                    if(decrementX == 0)
                    {
                        decrementX = 1;
                    }
                    selectorX += decrementX;
                    cameraX -= decrementX;
                    gotoCameraX -= decrementX;
                }
            }
            if(selectorY < centerY)
            {
                if(cameraY > camMinY)
                {
                    int decrementY = (centerY - selectorY) / (frameMultiplier * 2);
                    if(decrementY == 0)
                    {
                        decrementY = 1;
                    }
                    selectorY += decrementY;
                    cameraY -= decrementY;
                    gotoCameraY -= decrementY;
                }
            }
        }
        // Eases the camera towards gotoCameraX by the same share. If the selector sits left of the
        // center and scrolling is enabled, the selector moves right instead and the goal is pulled
        // back, so the selector returns to the center before the camera moves.
        if(cameraX < gotoCameraX)
        {
            int incrementX = (gotoCameraX - cameraX) / (frameMultiplier * 2);
            if(incrementX == 0)
            {
                incrementX = 1;
            }
            if(selectorX < centerX && !disableScrolling)
            {
                selectorX += incrementX;
                gotoCameraX -= incrementX;
            }
            else
            {
                cameraX += incrementX;
            }
            // Overshoot past camMaxX is handed to the selector and removed from the goal, keeping
            // selectorX + cameraX unchanged. Example: camera 505 with camMaxX 500 puts the camera
            // at 500 and the selector 5 px further right.
            if(cameraX > camMaxX && !forceXCameraCenter)
            {
                selectorX += (cameraX - camMaxX);
                gotoCameraX -= (cameraX - camMaxX);
                cameraX = camMaxX;
            }
        }
        // Same easing for the vertical axis against camMaxY.
        if(cameraY < gotoCameraY)
        {
            int incrementY = (gotoCameraY - cameraY) / (frameMultiplier * 2);
            if(incrementY == 0)
            {
                incrementY = 1;
            }
            if(selectorY < centerY && !disableScrolling)
            {
                selectorY += incrementY;
                gotoCameraY -= incrementY;
            }
            else
            {
                cameraY += incrementY;
            }
            if(cameraY > camMaxY && !forceYCameraCenter)
            {
                selectorY += (cameraY - camMaxY);
                gotoCameraY -= (cameraY - camMaxY);
                cameraY = camMaxY;
            }
        }

        // Easing towards a lower goal: the division gives a negative step, at least -1, which is
        // added to selector or camera as above; overshoot below camMinX is handed to the selector
        // the same way.
        if(cameraX > gotoCameraX)
        {
            int decrementX = (gotoCameraX - cameraX) / (frameMultiplier * 2);
            if(decrementX == 0)
            {
                decrementX = -1;
            }
            if(selectorX > centerX && !disableScrolling)
            {
                selectorX += decrementX;
                gotoCameraX -= decrementX;
            }
            else
            {
                cameraX += decrementX;
            }
            if(cameraX < camMinX && !forceXCameraCenter)
            {
                selectorX += (cameraX - camMinX);
                gotoCameraX -= (cameraX - camMinX);
                cameraX = camMinX;
            }
        }
        if(cameraY > gotoCameraY)
        {
            int decrementY = (gotoCameraY - cameraY) / (frameMultiplier * 2);
            if(decrementY == 0)
            {
                decrementY = -1;
            }
            if(selectorY > centerY && !disableScrolling)
            {
                selectorY += decrementY;
                gotoCameraY -= decrementY;
            }
            else
            {
                cameraY += decrementY;
            }
            if(cameraY < camMinY && !forceYCameraCenter)
            {
                selectorY += (cameraY - camMinY);
                gotoCameraY -= (cameraY - camMinY);
                cameraY = camMinY;
            }

        }

        // With scrolling enabled the selector is limited to the screen; values past the right or
        // bottom edge are set to the canvas size itself.
        if(!disableScrolling)
        {
            if(selectorX < 0)
            {
                selectorX = 0;
            }
            if(selectorY < 0)
            {
                selectorY = 0;
            }
            if(selectorY >= Gfx.canvasHeight)
            {
                selectorY = Gfx.canvasHeight;
            }
            if(selectorX >= Gfx.canvasWidth)
            {
                selectorX = Gfx.canvasWidth;
            }
        }
        // A forced center overrides every easing result for that axis each frame.
        if(forceXCameraCenter)
        {
            cameraX = (camMinX + camMaxX) / 2;
        }
        if(forceYCameraCenter)
        {
            cameraY = (camMinY + camMaxY) / 2;
        }


        // Option info box animation: direction 1 grows the height by half a font line per frame up
        // to currentMaxOptionInfoBoxHeight, -1 shrinks it to 0, and reaching either end resets the
        // direction to 0.
        if(optionMode)
        {
            if(ListDrawFunctions.optionInfoBoxDirection == 1)
            {
                ListDrawFunctions.currentOptionInfoBoxHeight += Gfx.getFontHeight(1) / 2;
                if(ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight)
                {
                    ListDrawFunctions.currentOptionInfoBoxHeight = ListDrawFunctions.currentMaxOptionInfoBoxHeight;
                    ListDrawFunctions.optionInfoBoxDirection = 0;
                }
            }
            if(ListDrawFunctions.optionInfoBoxDirection == -1)
            {
                ListDrawFunctions.currentOptionInfoBoxHeight -= Gfx.getFontHeight(1) / 2;
                if(ListDrawFunctions.currentOptionInfoBoxHeight <= 0)
                {
                    ListDrawFunctions.currentOptionInfoBoxHeight = 0;
                    ListDrawFunctions.optionInfoBoxDirection = 0;
                }
            }
            if(infoBox != null)
            {
                infoBox.setHeight(ListDrawFunctions.currentOptionInfoBoxHeight);
            }
        }

        // Maps the selector's screen point to the packed field index and splits it; coordIsInRoom
        // then gives the room under it, negative outside rooms.
        coords = GameData.getCursorPosition(selectorX, selectorY);
        selectorFieldX = coords % 128;
        selectorFieldY = coords / 128;
        coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);

        // Placement preview: the map is first reset with GameData.copyDuplicateSaveMapToMap and
        // the object is then tried again at the selector field. The try runs only for pointer
        // placing or PSX controls; otherwise placingPossible keeps the value set by onPointerMove.
        if(placingMode || movingMode)
        {
            GameData.copyDuplicateSaveMapToMap();
            // Fields outside the map make placement impossible without calling createObjectsOnMap.
            if(selectorFieldX >= 0 && selectorFieldX < GameData.mapWidth && selectorFieldY >= 0 && selectorFieldY < GameData.mapHeight)
            {
                if(Pointer.pointerMovingModePlace || J2MEActivity.getInstance().hasPSXControls())
                {
                    placingPossible = GameData.createObjectsOnMap(selectorFieldX, selectorFieldY, placingObject, false);
                }
            }
            else
            {
                placingPossible = false;
            }
        }

        // Hover detection under the selector runs only outside placement, moving and employee
        // selection.
        if(!placingMode && !movingMode && !employeeSelectMode)
        {
            GameData.getObjectToBePointed();
        }

        /** Fill the wallhide variables */
        if(totalWallHideMode)
        {
            // totalWallHideMode, toggled by key 20, hides walls over the whole map.
            wallHideSX = 0;
            wallHideEX = GameData.mapWidth;
            wallHideSY = 0;
            wallHideEY = GameData.mapHeight;
        }
        else
        {
            // Otherwise the window reaches 4 fields up and left and 6 fields down and right of the
            // selector, but starts no lower than 1; inside a room the start is raised to one past
            // the room's rooms[r][1] and rooms[r][2]. Example: selector (10, 7) in a room with
            // rooms[r][1] = 8 and rooms[r][2] = 3 gives x 9..16 and y 4..13.
            wallHideSX = Math.max(selectorFieldX - 4, 1);
            wallHideEX = selectorFieldX + 6;
            wallHideSY = Math.max(selectorFieldY - 4, 1);
            wallHideEY = selectorFieldY + 6;
            if(coordIsInRoom >= 0)
            // we are inside a room, limit the wallhide to the room
            {
                wallHideSX = Math.max(GameData.rooms[coordIsInRoom][1] + 1, wallHideSX);
                wallHideSY = Math.max(GameData.rooms[coordIsInRoom][2] + 1, wallHideSY);
            }
            // we are outside of any room, no wall hide at all
            else
            {
                wallHideSX = -1;
                wallHideEX = -1;
                wallHideSY = -1;
                wallHideEY = -1;
            }

        }


        // While a global info box is open this branch replaces the world step, so the shop is
        // frozen behind it.
        if(globalInfoMode)
        {
            //box slides in
            if(globalInfoBoxDirection == -1)
            {
                // The step is a share of the remaining distance, so the box slows as it arrives.
                // Example with frameMultiplier 2 from 100: steps 50, 25, 12, 6, 3, 2, 1, 1 give
                // 50, 25, 13, 7, 4, 2, 1, 0. frameMultiplier 1 uses two thirds, and values other
                // than 1, 2 or 3 move 1 per frame.
                int shiftInFrame = 0;
                if(frameMultiplier == 1)
                {
                    shiftInFrame = globalInfoBoxAnim * 2 / 3;
                }
                else
                {
                    shiftInFrame = 1;
                }
                if(frameMultiplier == 2)
                {
                    shiftInFrame = globalInfoBoxAnim / 2;
                }
                if(frameMultiplier == 3)
                {
                    shiftInFrame = globalInfoBoxAnim / 3;
                }
                if(shiftInFrame < 1)
                {
                    shiftInFrame = 1;
                }
                globalInfoBoxAnim -= shiftInFrame;
                // Each step is at most the remaining value, so the slide lands on exactly 0 and
                // stops there.
                if(globalInfoBoxAnim == 0)
                {
                    globalInfoBoxDirection = 0;
                }
            }

            //box slides out
            if(globalInfoBoxDirection == 1)
            {
                // Sliding out speeds up instead, because the step is a share of the distance
                // already covered: from 0 with frameMultiplier 2 the values run 1, 2, 3, 4, 6, 9,
                // 13, 19, 28, 42, 63, 94 and are then capped at 100.
                int shiftInFrame = 0;
                if(frameMultiplier == 1)
                {
                    shiftInFrame = globalInfoBoxAnim * 2 / 3;
                }
                if(frameMultiplier == 2)
                {
                    shiftInFrame = globalInfoBoxAnim / 2;
                }
                if(frameMultiplier == 3)
                {
                    shiftInFrame = globalInfoBoxAnim / 3;
                }
                if(shiftInFrame < 1)
                {
                    shiftInFrame = 1;
                }
                globalInfoBoxAnim += shiftInFrame;
                // At 100 the box is gone and the mode ends; the box kind then decides the
                // follow-up, and a closed character-creation box opens the character editor.
                if(globalInfoBoxAnim >= 100)
                {
                    globalInfoBoxAnim = 100;
                    globalInfoMode = false;
                    if(globalInfoModeKind == GLOBAL_INFO_MODE_CHAR_CREATION)
                    {
                        charCreateMode = true;
                    }
                    // Closing the final stats of an area above 0 sets bit area - 1 in
                    // SaveGame.areasPlayed and stores it; area 3 sets bit 2, value 4.
                    if(globalInfoModeKind == GLOBAL_INFO_MODE_FINAL_STATS)
                    {
                        if(Game.area > 0)
                        {
                            SaveGame.areasPlayed |= 1 << (area - 1);
                            SaveGame.writeAvailable();
                        }
                        // The last area, or the tutorial when not continuing after it, returns to
                        // the main menu with the rating dialog, and finishing the last area also
                        // records totalDays when it beats the stored best or none is stored. Any
                        // other area starts the next one: START_GAME gets area + 1 without the
                        // +100, so onCommand keeps the current mode flags.
                        if(area == maxArea
                            || (area == 0 && continueAfterTutorial == false))
                        {
                            DialogManager.requestDialog("MyRateMe", DialogRequestType.DIALOG_REQUEST_TYPE_CUSTOM.ordinal());
                            if(area == maxArea)
                            {
                                if(highscoreCampaign == -1 || highscoreCampaign > totalDays)
                                {
                                    highscoreCampaign = totalDays;
                                    SaveGame.writeHighscore();
                                }
                            }
                            // Cleared so that the next game sets its mission values again and the
                            // pause box stays hidden until then.
                            missionStatsSet = false;
                            HG.popMenu();
                            HG.setMenuState(0);
                        }
                        else
                        {
                            DialogManager.requestDialog("DefaultDialog", DialogRequestType.DIALOG_REQUEST_TYPE_DEFAULT.ordinal());
                            //start next area
                            HG.handleCommand(Command.START_GAME, ++area);
                        }
                    }
                }
            }
            // For the hire and fire questions the employee list slides with the box: offsetY =
            // anim * canvasHeight / 100, e.g. 240 px at anim 50 on a 480 px screen.
            if(globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_HIRE
                || globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_FIRE)
            {
                //the employee list moves with the box
                ListDrawFunctions.offsetY = globalInfoBoxAnim * Gfx.canvasHeight / 100;
            }
        }
        else if(!optionMode
            && !purchaseMode
            && !researchListMode
            && !globalInfoMode
            && !charCreateMode
            && !movingMode
            && !placingMode
            && !employeeSelectMode)
        {
            // The world step runs only with no menu, box, placement or selection open; the
            // minigames are managed first and the world keeps running around them.
            if(conversationMode)
            {
                Conversation.manageConversation();
            }
            if(tattooMode)
            {
                Tattoo.manageTattooMinigame();
            }
            // gameTimer counts every frame of this branch, including skipped minigame frames, so
            // its parity alternates.
            gameTimer--;
            boolean bailout = false;
            // bailout only skips the world step below; the mission and day checks further down
            // still run on those frames.
            if(conversationMode || tattooMode)
            {
                //during the minigames the world only runs every second frame, unless the frame multiplier is 2
                if(2 != frameMultiplier && gameTimer % 2 != 0)
                {
                    bailout = true;
                }
            }
            if(!bailout)
            {
                // currentDayCounter is incremented inside this test. In area 0 without
                // TUTORIAL_TRIGGER_NO_DESK, every frameMultiplier * 300 frames opens info box 104;
                // because of the else, a day end that falls on such a frame happens at the next
                // world step, when the counter is still at or above durationPerDay.
                if(++currentDayCounter % (frameMultiplier * 300) == 0
                    && area == 0 && !GameData.isTutorialTriggerSet(TUTORIAL_TRIGGER_NO_DESK))
                {
                    GameData.initGlobalInfoBox(104);
                }
                else if(currentDayCounter >= durationPerDay)
                {
                    // Day end: today's rent, reputation and wages go into slot currentDay %
                    // MAX_DAYS_FOR_STATS, so day 9 writes slot 2 and the reset below clears slot 3
                    // for day 10.
                    triggerDailyStats = true;
                    /** Rent of the day */
                    int rent = DesignGameData.areaData[area][4];
                    statsCashSpendForRent[currentDay % MAX_DAYS_FOR_STATS] = rent;
                    /** Reputation of the day */
                    statsReputationMade[currentDay % MAX_DAYS_FOR_STATS] = reputation;
                    /** Wages of all hired employees */
                    int wages = 0;
                    // All MAX_EMPLOYEES employee slots are scanned. An employee's EMPLOYEE_WAGE is added
                    // to the wages only when its EMPLOYEE_STATUS equals EMPLOYEE_STATUS_HIRED.
                    for(int i = 0; i < MovingObjects.MAX_EMPLOYEES; i++)
                    {
                        if(AIControl.employees[i][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_HIRED)
                        {
                            wages += AIControl.employees[i][AIControl.EMPLOYEE_WAGE];
                        }
                    }
                    statsCashSpendForEmployees[currentDay % MAX_DAYS_FOR_STATS] = wages;
                    // moneyWarning judges the balance before today's rent and wages, which are
                    // only queued as outstanding money and arrive over the next frames.
                    if(money < 0)
                    {
                        moneyWarning++;
                    }
                    else
                    {
                        moneyWarning = 0;
                    }
                    // Costs are booked as negative outstanding money, so money drops gradually and
                    // the left HUD box shows the transfer.
                    GameData.setOutstandingMoney(-(rent + wages));
                    /** Reset the statistics of the next day */
                    statsCashSpendForRent[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashSpendForEmployees[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashSpendForBuyingInventory[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashSpendForAdvertising[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashMadeBySellingInventory[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashMadeByTattoos[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    statsCashMadeByOthers[(currentDay + 1) % MAX_DAYS_FOR_STATS] = 0;
                    // Days advance only here; the checks below pick up triggerDailyStats in the
                    // same frame unless a minigame, list or box is open or a mission goal is
                    // reached.
                    currentDayCounter = 0;
                    currentDay++;
                    totalDays++;
                } //if new day
                // While advertising reputation is positive it drops by 1 every frameMultiplier *
                // advertisingDecay frames of gameTimer and the advertising HUD box slides in; at 0
                // the box slides back out.
                if(reputationComponent[REPUTATION_BY_ADVERTISING] > 0)
                {
                    if(gameTimer % (frameMultiplier * advertisingDecay) == 0)
                    {
                        GameData.modifyReputation(-1, REPUTATION_BY_ADVERTISING);
                    }
                    // scale * 4 / standard_scale pixels per frame, 4 px at scale 2, capped at the
                    // width of image 358.
                    rightAddingBoxOffset += (scale * 4 / standard_scale);
                    if(rightAddingBoxOffset > Gfx.getImageWidth(358))
                    {
                        rightAddingBoxOffset = Gfx.getImageWidth(358);
                    }
                }
                else
                {
                    if(rightAddingBoxOffset > 0 && (rightAddingBoxOffset -= (scale * 4 / standard_scale)) < 0)
                    {
                        rightAddingBoxOffset = 0;
                    }
                }
                // doorOpen is cleared before movement and read after all people moved, so only
                // this frame's movement can open the door.
                GameData.doorOpen = false;
                MovingObjects.movePeople(0); //the player
                // The selection flags are reset after the player moved and before the other people
                // move.
                movingObjectSelected = false;
                movingObjectNeedsService = false;

                // Slot 0 is the player and moves first. Slots 1 to 34 move only while their PEOPLE_KIND
                // is above POEPLE_KIND_NOTHING. The 35 slots must match the loop in onEnter that rebuilds the draw
                // order after loading.
                for(int k = 1; k < MovingObjects.MAX_PEOPLE; k++)
                {
                    if(MovingObjects.people[k][MovingObjects.PEOPLE_KIND] > MovingObjects.POEPLE_KIND_NOTHING)
                    {
                        MovingObjects.movePeople(k);
                    }
                }
                // The door frame steps within 0..2: opening from 0 queues sound 13 once and then
                // advances to 2; a frame in which nobody opened it steps back towards 0.
                if(GameData.doorOpen)
                {
                    if(GameData.doorOpenFrame == 0)
                    {
                        Sound.queueSound(13);
                    }
                    GameData.doorOpenFrame++;
                    if(GameData.doorOpenFrame > 2)
                    {
                        GameData.doorOpenFrame = 2;
                    }
                }
                else
                {
                    GameData.doorOpenFrame--;
                    if(GameData.doorOpenFrame < 0)
                    {
                        GameData.doorOpenFrame = 0;
                    }
                }
                // Needs and object updates run after all movement of the same frame.
                AIControl.updateCustomerNeeds();
                AIControl.updateEmployeeNeeds();
                StaticObjects.updateStaticObject();
                /** Spawn customers */
                if(gameModeCampaign)
                {
                    // Campaign spawning reads customerSpawnFrequencyInLevel[area][level]: [0] and
                    // [1] are the intervals at low and high reputation, [2] and [3] the reputation
                    // bounds, and [6] the minimum reputation; the customer cap comes from
                    // GameData.getCappedScaledValue with [2], [4], [3] and [5]. The timer counts
                    // down only while fewer customers than the cap are present and reputation
                    // reaches [6].
                    int maxCustomers = GameData.getCappedScaledValue(reputation, DesignGameData.customerSpawnFrequencyInLevel[area][level][2],
                        DesignGameData.customerSpawnFrequencyInLevel[area][level][4],
                        DesignGameData.customerSpawnFrequencyInLevel[area][level][3],
                        DesignGameData.customerSpawnFrequencyInLevel[area][level][5]);
                    if(customerSpawnTimer > 0
                        && AIControl.ammountOfCustomers < maxCustomers
                        && reputation >= DesignGameData.customerSpawnFrequencyInLevel[area][level][6])
                    {
                        customerSpawnTimer--;
                    }
                    // At 0 a customer spawns and the timer restarts: below [2] it uses [0], above
                    // [3] it uses [1], and between them it moves linearly from [0] to [1].
                    // Example: [0] 600, [1] 200, [2] 100, [3] 500 and reputation 300 give 200 +
                    // (500 - 300) * 400 / 400 = 400, then times frameMultiplier.
                    if(customerSpawnTimer == 0)
                    {
                        AIControl.spawnRandomCustomer();

                        if(reputation < DesignGameData.customerSpawnFrequencyInLevel[area][level][2])
                        {
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][0];
                        }
                        else if(reputation > DesignGameData.customerSpawnFrequencyInLevel[area][level][3])
                        {
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][1];
                        }
                        else
                        {
                            int frequencyDifficultyRange = DesignGameData.customerSpawnFrequencyInLevel[area][level][0] - DesignGameData.customerSpawnFrequencyInLevel[area][level][1];
                            int reputationArea = DesignGameData.customerSpawnFrequencyInLevel[area][level][3] - DesignGameData.customerSpawnFrequencyInLevel[area][level][2];
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][1] +
                                ((DesignGameData.customerSpawnFrequencyInLevel[area][level][3] - reputation) * frequencyDifficultyRange / (reputationArea));
                        }
                        customerSpawnTimer *= frameMultiplier;
                    }
                }
                // Free mode mixes levels: the lower bound, its cap value and the minimum
                // reputation come from level 0, the upper bound and the intervals from
                // freeGameMaxLevel, and the cap is raised to at least 1 customer.
                if(gameModeFree)
                {
                    int maxCustomers = GameData.getCappedScaledValue(reputation, DesignGameData.customerSpawnFrequencyInLevel[area][0][2],
                        DesignGameData.customerSpawnFrequencyInLevel[area][0][4],
                        DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3],
                        DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][5]);
                    if(maxCustomers < 1)
                    {
                        maxCustomers = 1;
                    }

                    if(customerSpawnTimer > 0
                        && AIControl.ammountOfCustomers < maxCustomers
                        && reputation >= (DesignGameData.customerSpawnFrequencyInLevel[area][0][6]))
                    {
                        customerSpawnTimer--;
                    }
                    if(customerSpawnTimer == 0)
                    {
                        AIControl.spawnRandomCustomer();
                        if(reputation < DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][2])
                        {
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][0];
                        }
                        else if(reputation > DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3])
                        {
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1];
                        }
                        else
                        {
                            int frequencyDifficultyRange = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][0] - DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1];
                            int reputationArea = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3] - DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][2];
                            customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1] +
                                ((DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3] - reputation) * frequencyDifficultyRange / (reputationArea));
                        }
                        customerSpawnTimer *= frameMultiplier;
                    }
                } //freegamemode

                // employeeSpawnTimer counts down in both modes; AIControl.setEmployeeSpawnTime
                // restarts it after a spawn.
                if(employeeSpawnTimer > 0)
                {
                    employeeSpawnTimer--;
                }
                // Free mode picks the highest level up to freeGameMaxLevel whose reputation
                // minimum [5] is met and whose employee cap [4] is not yet reached. If none
                // qualifies, the timer stays at 0 and the search repeats next frame.
                if(gameModeFree && employeeSpawnTimer == 0)
                {
                    //search the highest level whose employee conditions are met
                    int foundLevel = 0;
                    boolean foundEmployeeLevel = false;
                    for(int k = 0; k <= freeGameMaxLevel; k++)
                    {
                        if(reputation >= DesignGameData.employeeSpawnFrequencyInLevel[area][k][5]
                            && AIControl.ammountOfEmployees < DesignGameData.employeeSpawnFrequencyInLevel[area][k][4])
                        {
                            foundLevel = k;
                            foundEmployeeLevel = true;
                        }
                    }
                    if(foundEmployeeLevel == true)
                    {
                        AIControl.spawnRandomEmployee();
                        AIControl.setEmployeeSpawnTime(area, foundLevel);
                    }
                }

                // The campaign spawns only when the current level's conditions hold; otherwise the
                // timer also waits at 0.
                if(gameModeCampaign && employeeSpawnTimer == 0
                    && reputation >= (DesignGameData.employeeSpawnFrequencyInLevel[area][level][5])
                    && AIControl.ammountOfEmployees < DesignGameData.employeeSpawnFrequencyInLevel[area][level][4])
                {
                    AIControl.spawnRandomEmployee();
                    AIControl.setEmployeeSpawnTime(area, level);
                }
            }

            // Mission and day checks are skipped while a minigame, the research list or a global
            // box is open, so a pending triggerDailyStats waits until they close.
            if(!tattooMode && !conversationMode && !researchListMode && !globalInfoMode)
            {
                // A completed goal wins over the daily stats. Levels below areaData[area][2] - 1
                // advance to the next mission, autosaving first outside the tutorial unless it is
                // being continued; the last level shows LEVEL_DONE, which leads to the final
                // stats.
                if(GameData.checkOnMissionGoalSucceed() && gameModeCampaign)
                {
                    if(level < DesignGameData.areaData[area][2] - 1)
                    {
                        if(area > 0 || continueAfterTutorial == true)
                        {
                            SaveGame.writeSavegame(SaveGame.SAVEGAME_SLOT_CAMPAIGN_AUTO);
                        }
                        level++;
                        GameData.setMissionGoals();
                        GameData.setMissionValues();
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT);
                    }
                    else
                    {
                        level++;
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_DONE);
                    }
                }
                else
                //check if game over or another day has passed
                if(triggerDailyStats)
                {
                    // The mission fails when the deadline day is reached or two days in a row
                    // ended in the red; otherwise the daily stats open and free mode stores its
                    // highscore.
                    if(currentDay >= missionLastDay || moneyWarning >= 2)
                    {
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_MISSION_FAILED);
                    }
                    else
                    {
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_DAILY_STATS);
                        if(gameModeFree)
                        {
                            SaveGame.writeHighscore();
                        }
                    }
                    // The per-day sale and tattoo counters are cleared only here, after the box
                    // has been opened.
                    triggerDailyStats = false;
                    postersSoldToday = 0;
                    tshirtsSoldToday = 0;
                    tattoosMadeToday = 0;
                }

            }
        } //end all modes

        if(employeeSelectMode)
        {
            //the camera follows the selected employee, or the player if none is selected
            int activeEmployee = ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot);
            // A negative id from the employee list falls back to the player in slot 0.
            int position;
            if(activeEmployee >= 0)
            {
                int employeeObject = AIControl.employees[activeEmployee][AIControl.EMPLOYEE_BASE_REF];
                position = GameData.getCameraPosition(MovingObjects.people[employeeObject][MovingObjects.PEOPLE_X_POS], MovingObjects.people[employeeObject][MovingObjects.PEOPLE_Y_POS]);
                selectedMovingObject = employeeObject;
                movingObjectSelected = true;
            }
            else
            {
                position = GameData.getCameraPosition(MovingObjects.people[0][MovingObjects.PEOPLE_X_POS], MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS]);
                selectedMovingObject = 0;
                movingObjectSelected = false;
            }
            //camera positions are packed as (x + 4096) + (y + 4096) * 8192
            gotoCameraX = (position % 8192) - 4096;
            gotoCameraY = (position / 8192) - 4096;
        }
        if(outstandingMoney != 0) //the outstanding money is transferred step by step
        {
            // While a global box is open the transfer continues only if the money box is already
            // showing; otherwise it waits until the box closes.
            if(leftAddingBoxOffset > 0 || !globalInfoMode)
            {
                // After outstandingMoneyDelay frames, each frame moves a third of the rest plus
                // one unit (minus one for costs), which lands on exactly 0. Example: 100 moves 34,
                // 23, 15, 10, 7, 4, 3, 2, 1, 1; -100 mirrors this with negative steps.
                if(outstandingMoneyDelay <= 0)
                {
                    int penniesToShift = outstandingMoney / 3;
                    if(outstandingMoney < 0)
                    {
                        penniesToShift = penniesToShift - 1;
                    }
                    else
                    {
                        penniesToShift = penniesToShift + 1;
                    }
                    outstandingMoney -= penniesToShift;
                    money += penniesToShift;
                }
                else
                {
                    outstandingMoneyDelay--;
                }
                leftAddingBoxOffset += (scale * 4 / standard_scale);
                if(leftAddingBoxOffset > Gfx.getImageWidth(357))
                {
                    leftAddingBoxOffset = Gfx.getImageWidth(357);
                }
            }

        }
        else
        {
            // With nothing outstanding the money box slides back out by the same step until 0.
            if(leftAddingBoxOffset > 0)
            {
                if((leftAddingBoxOffset -= (scale * 4 / standard_scale)) < 0)
                {
                    leftAddingBoxOffset = 0;
                }
            }
        }
    }

    /**
     * Runs at application start: stops all sound, plays sound 0 and opens the main menu as
     * Menu(0).
     */
    public static void onStartApplication()
    {
        Sound.stopAll();
        Sound.play(0);
        HG.pushMenu(new Menu(0));
    }

    /** Do resource loading */
    public static int onLoad(int loadMode, int param)
    {
        // Returns -1 except for load mode 2, which returns 12288 after requesting image groups 4,
        // 8 and 16.
        int r = -1;

        switch(loadMode)
        {
            case 2:
                Gfx.requestImageGroups(4, true);
                Gfx.requestImageGroups(8, true);
                Gfx.requestImageGroups(16, true);
                r = 12288;
                break;
            // Mode 0 loads the shared resources once: image groups 1, 2 and 16, six sound groups,
            // the design data, the purchase list indices and the pointer boxes.
            case 0:
                Gfx.requestImageGroups(1, true);
                Gfx.requestImageGroups(2, true);
                Gfx.requestImageGroups(16, true);

                Sound.requestSoundGroup(0);
                Sound.requestSoundGroup(3);
                Sound.requestSoundGroup(2);
                Sound.requestSoundGroup(1);
                Sound.requestSoundGroup(4);
                Sound.requestSoundGroup(5);

                DesignGameData.init();
                ListControl.initStartIndexList();
                Pointer.initPointerBox();

                // Arrays whose sizes do not depend on an area are allocated here; per-area arrays
                // are allocated in onEnter.
                reputationComponent = new int[4];
                reputationComponentMax = new int[4];
                highscoreFree = new int[maxArea];
                charselectionMaxChoice = new int[5];
                MenuImpl.backgroundMatrix = new byte[20][20];
                // The menu background gets a 20 by 20 matrix of Util.random(4) values.
                for(int i = 0; i < MenuImpl.backgroundMatrix.length; i++)
                {
                    for(int j = 0; j < MenuImpl.backgroundMatrix[0].length; j++)
                    {
                        MenuImpl.backgroundMatrix[i][j] = (byte)Util.random(4);
                    }
                }

                // Choice counts per character creation value; onEnter starts editing at the first
                // value with at least 2 choices.
                charselectionMaxChoice[0] = 2;
                charselectionMaxChoice[1] = 13;
                charselectionMaxChoice[2] = 4;
                charselectionMaxChoice[3] = 5;
                charselectionMaxChoice[4] = 3;

                // When loading fails, the highscores are reset, and the played areas and save
                // status are cleared.
                if(!SaveGame.loadHighscore())
                {
                    SaveGame.resetHighscore();
                }

                if(!SaveGame.loadAvailable())
                {
                    SaveGame.areasPlayed = 0;
                    SaveGame.saveGameStatus = 0;
                }
                // The pause box spans the screen width minus 8 units and its height leaves room
                // for the bottom offset and two font lines.
                pauseBox = new Smartbox(Gfx.canvasWidth - scale * 8 / standard_scale, Gfx.canvasHeight - HG.adMobOffset() - scale * 10 / standard_scale - Gfx.getFontHeight(1) * 2, 0, 1);
                break;
        }

        return r;
    } // onLoad()

    /** Init the data structures for playing. */
    public static void onEnter(int loadMode, int param)
    {

        // Only load mode 0 sets up the game; it rebuilds rooms, draw order, people, tattoos,
        // objects, warez and employees before choosing between a fresh area and a savegame.
        if(loadMode == 0)
        {
            backgroundMusicTrack = Util.random(3);
            GameData.initRoomsStatus();
            DrawOrder.initDrawOrder(100);
            MovingObjects.initPeople();
            Tattoo.initTattoos();
            StaticObjects.initStaticObjects();
            GameData.initWarez();
            AIControl.initEmployeeList();

            // Global info box geometry: 16 units of margin at the sides, starting below image 357
            // (the money box) and leaving room at the bottom for the larger of HG.adMobOffset()
            // and image 2.
            globalInfoBoxWidth = Gfx.canvasWidth - scale * 32 / standard_scale;
            globalInfoBoxHeight = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2)) - scale * 32 / standard_scale;
            globalInfoBoxX = scale * 16 / standard_scale;
            globalInfoBoxY = Gfx.getImageHeight(357) + scale * 2 / standard_scale;
            globalInfoBoxMaxHeight = (Gfx.canvasHeight - HG.adMobOffset()) * 3 / 4;
            globalInfoBoxStandardHeight = Gfx.getFontHeight(1);
            globalInfoBoxExtraHeight = 0;

            // The text box inside is 4 units narrower than the frame and starts one font line
            // high; a scroll delay of 0 lets it scroll at once.
            globalInfoBox = new Smartbox(globalInfoBoxWidth - scale * 2 / standard_scale * 2, globalInfoBoxStandardHeight, 0, 1);
            globalInfoBox.setScrollDelay(0, 0);
            globalInfoBox.setScrollbarOffset(globalInfoBoxWidth - scale * 2 / standard_scale * 4 + Gfx.getImageWidth(340) * 3 / 2 - scale * 3 / 4);

            // Draw buffers of 25 entries each; bufferListLength 0 marks them empty.
            DrawFunctions.bufferListLength = 0;
            DrawFunctions.bufferedID = new int[25];
            DrawFunctions.bufferedX = new int[25];
            DrawFunctions.bufferedY = new int[25];
            DrawFunctions.bufferedTriggerX = new int[25];
            DrawFunctions.bufferedTriggerY = new int[25];
            // MAX_DAYS_FOR_STATS slots each.
            statsCashMadeByTattoos = new int[MAX_DAYS_FOR_STATS];
            statsCashMadeBySellingInventory = new int[MAX_DAYS_FOR_STATS];
            statsCashMadeByOthers = new int[MAX_DAYS_FOR_STATS];
            statsCashSpendForRent = new int[MAX_DAYS_FOR_STATS];
            statsCashSpendForEmployees = new int[MAX_DAYS_FOR_STATS];
            statsCashSpendForBuyingInventory = new int[MAX_DAYS_FOR_STATS];
            statsCashSpendForAdvertising = new int[MAX_DAYS_FOR_STATS];
            statsReputationMade = new int[MAX_DAYS_FOR_STATS];

            // The purchase menu starts at its first tab and slot.
            ListControl.purchaseSlotCounter = 0;
            ListControl.purchaseSlotCounterOffset = 0;
            ListControl.purchaseTabCounter = 0;
            ListControl.purchaseTabCounterOffset = 0;
            GameData.doorOpenFrame = 0;
            GameData.doorOpen = false;

            // SaveGame.needLoading, set by LOAD_GAME and cleared by START_GAME and RESTART_AREA,
            // picks a fresh area or a loaded one.
            if(!SaveGame.needLoading)
            {
                level = 0;
                moneyWarning = 0;
                currentDay = 1;
                currentDayCounter = 0;
                missionStatsSet = false;
                gameTimer = frameMultiplier * 1000000;
                placingMode = false;
                movingMode = false;
                purchaseMode = false;
                optionMode = false;
                conversationMode = false;
                tattooMode = false;
                researchListMode = false;
                employeeSelectMode = false;
                employeeDrawMode = false;
                charCreateMode = false;
                totalWallHideMode = false;
                triggerDailyStats = false;
                HG.showAdmobView();

                // totalDays is reset only when area 1 starts fresh, so later areas add to it and
                // the campaign highscore counts the days of all areas.
                if(area == 1)
                {
                    totalDays = 0;
                }
                cameraX = 0;
                cameraY = 0;
                // centerX/Y is the screen middle minus half a tile; onRun's easing pulls the
                // selector to this point.
                centerX = Gfx.canvasWidth / 2 - DrawFunctions.tileSizeX / 2;
                centerY = Gfx.canvasHeight / 2 - DrawFunctions.tileSizeY / 2;

                charselectionChoice = new int[5];
                charaselectionSelector = 0;

                //start with the first value that offers a choice
                while(charselectionMaxChoice[charaselectionSelector] < 2)
                {
                    charaselectionSelector++;
                }
                // The second value defaults to choice 1 instead of 0.
                charselectionChoice[1] = 1;

                // With pending character creation the player's look is first built from these
                // initial choices.
                if(needsCharacterCreation == true)
                {
                    appearance = MovingObjects.createOptic(
                        charselectionChoice[0],
                        charselectionChoice[1],
                        charselectionChoice[2],
                        charselectionChoice[3],
                        charselectionChoice[4]);
                }
                tattoosMade = 0;
                tattoosMadeToday = 0;
                tattoosMadeTotal = 0;
                postersSold = 0;
                postersSoldToday = 0;
                postersSoldTotal = 0;
                tshirtsSold = 0;
                tshirtsSoldToday = 0;
                tshirtsSoldTotal = 0;
                conversationFail = 0;
                conversationSuccess = 0;

                tattoosFail = 0;
                tattoosSuccess = 0;

                employeeConversationsMade = 0;
                employeeTattoosMade = 0;

                tattoosResearched = 0;
                // The first areaData[area][7] tattoos are unlocked at the start of the area.
                for(int k = 0; k < DesignGameData.areaData[area][7]; k++)
                {
                    Tattoo.enableTattoo(k);
                }
                // Both spawn timers start at 1, so the first spawns happen as soon as their
                // countdown conditions first hold.
                customerSpawnTimer = 1;
                AIControl.ammountOfCustomers = 0;

                employeeSpawnTimer = 1;

                AIControl.ammountOfEmployees = 0;
                // Starting money comes from areaData[area][3].
                money = DesignGameData.areaData[area][3];
                outstandingMoney = 0;
                playerAction = 0;
                playerActionUseObject = -1;
                playerActionUseObjectFunc = -1;
                playerActionUseObjectKind = -1;

                playerAttribute = -1;
                for(int i = 0; i < REPUTATION_MAX_PROPS; i++)
                {
                    reputationComponent[i] = 0;
                }
                reputation = 0;

                // Reputation caps come from areaData: stuff 8, customer 9, tattoo 10 and
                // advertising 11.
                reputationComponentMax[REPUTATION_BY_ADVERTISING] = DesignGameData.areaData[area][11];
                reputationComponentMax[REPUTATION_BY_CUSTOMER] = DesignGameData.areaData[area][9];
                reputationComponentMax[REPUTATION_BY_TATTOO] = DesignGameData.areaData[area][10];
                reputationComponentMax[REPUTATION_BY_STUFF] = DesignGameData.areaData[area][8];

                // Map size comes from areaData[area][0] and [1]; the fresh area passes false as
                // the last argument, the loaded branch passes true.
                GameData.createMap(DesignGameData.areaData[area][0], DesignGameData.areaData[area][1], area, false);

                playerRooms = GameData.getNumberOfPlayerRooms();
                // The camera starts on the player without easing, since camera and goal get the
                // same unpacked position.
                int position = GameData.getCameraPosition(MovingObjects.people[0][MovingObjects.PEOPLE_X_POS], MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS]);
                gotoCameraX = (position % 8192) - 4096;
                gotoCameraY = (position / 8192) - 4096;
                cameraX = gotoCameraX;
                cameraY = gotoCameraY;

                selectorX = Gfx.canvasWidth / 2;
                selectorY = Gfx.canvasHeight / 2;

                // Character creation comes first; otherwise the campaign opens with the level
                // target text. Free mode gets a deadline of 99999 days.
                if(needsCharacterCreation)
                {
                    GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_CHAR_CREATION);
                }
                else
                if(gameModeCampaign)
                {
                    GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT);
                }
                if(gameModeCampaign)
                {
                    GameData.setMissionGoals();
                }
                if(gameModeFree)
                {
                    missionLastDay = 99999;
                }
            }
            else
            {
                //load savegame
                SaveGame.loadSavegame(SaveGame.loadGame);
                // Caps are read from areaData after loading rather than from the savegame, so the
                // current design data applies.
                reputationComponentMax[REPUTATION_BY_ADVERTISING] = DesignGameData.areaData[area][11];
                reputationComponentMax[REPUTATION_BY_CUSTOMER] = DesignGameData.areaData[area][9];
                reputationComponentMax[REPUTATION_BY_TATTOO] = DesignGameData.areaData[area][10];
                reputationComponentMax[REPUTATION_BY_STUFF] = DesignGameData.areaData[area][8];
                // The map is created with true and SaveGame.reconstructMap then restores its
                // contents from the save.
                GameData.createMap(DesignGameData.areaData[area][0], DesignGameData.areaData[area][1], area, true);
                SaveGame.reconstructMap();

                //init draw order for living objects
                for(int i = 0; i < MovingObjects.MAX_PEOPLE; i++)
                {
                    // For each occupied people slot, DrawOrder.insertDrawOrder is called with that
                    // slot's PEOPLE_KIND.
                    if(MovingObjects.people[i][MovingObjects.PEOPLE_KIND] != MovingObjects.POEPLE_KIND_NOTHING)
                    {
                        DrawOrder.insertDrawOrder(MovingObjects.people[i][MovingObjects.PEOPLE_KIND]);
                    }
                }

                // A loaded tutorial save continues into the next area after its final stats.
                needsCharacterCreation = false;
                if(area == 0)
                {
                    continueAfterTutorial = true;
                }
            }
            // Without PSX controls the game starts in pointer mode with a hidden cursor.
            if(!J2MEActivity.getInstance().hasPSXControls())
            {
                hideCursor = true;
                pointerMode = true;
            }
            // No walls are hidden until onRun computes the window.
            wallHideSX = -1;
            wallHideEX = -1;
            wallHideSY = -1;
            wallHideEY = -1;
            // Free mode clears missionStatsSet so that setMissionValues sets the values again.
            if(gameModeFree)
            {
                missionStatsSet = false;
            }
            GameData.setMissionValues();
            // Employee spawning is timed from the current level in the campaign and from
            // freeGameMaxLevel in free mode.
            if(gameModeCampaign)
            {
                AIControl.setEmployeeSpawnTime(area, level);
            }
            if(gameModeFree)
            {
                AIControl.setEmployeeSpawnTime(area, freeGameMaxLevel);
            }
            // Background loop group 2 replaces the previous sound.
            Sound.stopAll();
            Sound.setBackgroundLoopGroup(2, true);
        }
    }

    /** Handle command */
    public static void onCommand(int cmd, int param)
    {
        switch(cmd)
        {
            case Command.START_GAME:
                //area selection, values above 100 start the campaign
                area = param % 100;
                // Values above 100 select the campaign: 103 starts area 3 in campaign mode, while
                // 3 keeps the mode flags as they are. The fade then leads into onEnter without
                // loading.
                if(param > 100)
                {
                    gameModeCampaign = true;
                    gameModeFree = false;
                }
                SaveGame.needLoading = false;
                HG.fadeScreen(0, 8194);
                break;

            case Command.SAVE_AND_CLOSE_GAME:
                // Writes to the free-mode or campaign slot by mode, or to the slot in param when
                // neither flag is set.
                SaveGame.writeSavegame(gameModeFree ? SaveGame.SAVEGAME_SLOT_FREE_MODE : (gameModeCampaign ? SaveGame.SAVEGAME_SLOT_CAMPAIGN : param));
                //fall through: leave to the main menu
            case Command.CLOSE_GAME:
                HG.popMenu();
                HG.setMenuState(0);
                break;

            case Command.SAVE_GAME:
                // Slot 99 means the slot of the current mode; any other value is used as the slot.
                if(param == 99)
                {
                    if(gameModeCampaign)
                    {
                        param = SaveGame.SAVEGAME_SLOT_CAMPAIGN;
                    }
                    if(gameModeFree)
                    {
                        param = SaveGame.SAVEGAME_SLOT_FREE_MODE;
                    }
                }
                SaveGame.writeSavegame(param);
                HG.handleCommand(Command.BACK, 0);
                break;

            case Command.LOAD_GAME:
                if(param == 99)
                {
                    if(gameModeCampaign)
                    {
                        param = SaveGame.SAVEGAME_SLOT_CAMPAIGN;
                    }
                    if(gameModeFree)
                    {
                        param = SaveGame.SAVEGAME_SLOT_FREE_MODE;
                    }
                }
                // The chosen slot and needLoading are read by onEnter after the fade.
                SaveGame.loadGame = param;
                SaveGame.needLoading = true;
                HG.fadeScreen(0, 8194);
                break;

            case Command.ADD_CASH:
                // Adds 5000 through the outstanding money, so it arrives gradually.
                GameData.setOutstandingMoney(5000);
                break;

            case Command.ALL_LEVELS:
                // (1 << maxArea) - 1 sets one bit per area, 63 with six areas.
                SaveGame.areasPlayed = (1 << maxArea) - 1;
                SaveGame.writeAvailable();
                break;

            case Command.SOLVE_MISSION:
                // winMissionCheat is only set here.
                winMissionCheat = true;
                break;

            case Command.RESTART_AREA:
                // Restarts the current area from scratch, since needLoading is false when onEnter
                // runs.
                SaveGame.needLoading = false;
                HG.fadeScreen(0, 8194);
                break;

            case Command.DELETE_HIGHSCORE:
                // The reset highscore is written at once and the menu stack is rebuilt with the
                // main menu.
                SaveGame.resetHighscore();
                SaveGame.writeHighscore();
                HG.clearMenuStack();
                HG.pushMenu(new Menu(0));
                HG.setMenuState(13);
                break;

            case 14:
                HG.purchaseRemoveAds();
                break;

            case Command.SOUND_ENABLE:
                HG.setOption(Options.SOUND_OFF, 0);
                // Makes sure SOUND_VOLUME_BGM and SOUND_VOLUME_SFX are not both 0, by setting SOUND_VOLUME_BGM to 100.
                if(HG.getOption(Options.SOUND_VOLUME_BGM) == 0 && HG.getOption(Options.SOUND_VOLUME_SFX) == 0)
                {
                    HG.setOption(Options.SOUND_VOLUME_BGM, 100);
                }
                HG.getActiveMenu().setState(0, false);
                Sound.stopAll();
                Sound.play(0);
                break;

            case Command.SOUND_DISABLE:
                // Disabling only zeroes both volumes; SOUND_ENABLE puts the music back to 100 when
                // both are 0.
                HG.setOption(Options.SOUND_VOLUME_BGM, 0);
                HG.setOption(Options.SOUND_VOLUME_SFX, 0);
                HG.getActiveMenu().setState(0, false);
                break;

            case Command.SHOW_OPTIONS:
                HG.showOptionsDialog();
                break;

            default:
                break;
        } // switch (command)
    }

    /** EVENTS */
    public static boolean onKeyPressed(int keyCode, boolean softKey, boolean xShape)
    {
        // Keys act only in state 0, and with PSX controls any key leaves pointer mode and shows
        // the cursor. Each key case checks the modes in its own order, and only the first matching
        // mode acts.
        if(HG.getState() == 0)
        {
            if(J2MEActivity.getInstance().hasPSXControls())
            {
                pointerMode = false;
                hideCursor = false;
            }

            switch(keyCode)
            {
                case 2: //up
                    // A direction key re-enables scrolling, so the camera follows the selector
                    // again after pointer use.
                    disableScrolling = false;
                    if(globalInfoMode)
                    {
                        globalInfoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
                    }
                    else if(purchaseMode)
                    {
                        // Tab changes need the list side (purchaseSide 1) and a free lock;
                        // changing the tab resets the slot to the first item.
                        if(justKeypressed == 0 && ListControl.purchaseSide == 1)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Moves within the visible tabs first, then scrolls the tab window,
                            // then wraps. Example with 8 categories and 5 visible: the wrap sets
                            // counter 4 and offset 3, which is category 7.
                            if(ListControl.purchaseTabCounter > 0)
                            {
                                ListControl.purchaseTabCounter--;
                                ListControl.purchaseSlotCounter = 0;
                                ListControl.purchaseSlotCounterOffset = 0;
                                ListControl.prepareListTextbox(
                                    ListControl.purchaseList
                                        [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                        [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                            }
                            else
                            {
                                if(ListControl.purchaseTabCounterOffset > 0)
                                {
                                    ListControl.purchaseTabCounterOffset--;
                                    ListControl.purchaseSlotCounter = 0;
                                    ListControl.purchaseSlotCounterOffset = 0;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                                else
                                {
                                    //wrap around to the last tab
                                    ListControl.purchaseTabCounter = ListDrawFunctions.currentNumberOfDisplayedTabs - 1;
                                    ListControl.purchaseTabCounterOffset = ListControl.purchaseCategoryListLength - ListDrawFunctions.currentNumberOfDisplayedTabs;
                                    ListControl.purchaseSlotCounter = 0;
                                    ListControl.purchaseSlotCounterOffset = 0;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                            }
                        }
                        // On the info side (purchaseSide 0) up scrolls the info box by half a
                        // headline line.
                        if(ListControl.purchaseSide == 0)
                        {
                            infoBox.scrollBoxToY(-headlineBoxStandardHeight / 2);
                        }
                    }
                    else
                    if(optionMode)
                    {
                        infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
                    }
                    else if(charCreateMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Adding the count before subtracting keeps the result non-negative:
                            // choice 0 with 13 choices becomes 12.
                            charselectionChoice[charaselectionSelector] = (charselectionChoice[charaselectionSelector]
                                + charselectionMaxChoice[charaselectionSelector] - 1)
                                % charselectionMaxChoice[charaselectionSelector];
                            MovingObjects.reAssertPlayerBody();
                        }
                    }
                    else
                    if(tattooMode)
                    {
                        infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
                    }
                    else
                    if(employeeSelectMode)
                    {
                        ;
                    }
                    else
                    if(researchListMode)
                    {
                        // Moves the highlight up on screen, then scrolls the list; at the top it
                        // stops without wrapping.
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            if(ListControl.researchSlot > 0)
                            {
                                ListControl.researchSlot = ListControl.researchSlot - 1;
                                needsItemRefresh = true;
                            }
                            else
                            {
                                if(ListControl.researchSlotOffset > 0)
                                {
                                    ListControl.researchSlotOffset--;
                                    needsItemRefresh = true;
                                }
                            }
                        }
                    }
                    else if(conversationMode)
                    {
                        if(justKeypressed == 0
                            && Conversation.conversationState == 0)
                        {
                            infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
                        }
                    }
                    else
                    {
                        // One cursor step is standard_scale * speed * scale / (2 *
                        // frameMultiplier) pixels: 1 px at scale 2, frameMultiplier 2 and speed 1,
                        // rising to 4 px at speed 4.
                        selectorY = selectorY - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        // Each handled press raises the speed by 1; the decrement keeps it at
                        // cursorMaxSpeed.
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;

                case 3: //left
                    disableScrolling = false;
                    if(globalInfoMode)
                    {
                        ;
                    }
                    else if(purchaseMode)
                    {
                        // Left moves to the previous item on the list side, then scrolls the item
                        // window; it stops at the first item.
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            if(ListControl.purchaseSide == 1)
                            {
                                if(ListControl.purchaseSlotCounter > 0)
                                {
                                    ListControl.purchaseSlotCounter--;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                                else if(ListControl.purchaseSlotCounterOffset > 0)
                                {
                                    ListControl.purchaseSlotCounterOffset--;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                            }
                        }
                    }
                    else if(conversationMode)
                    {
                        // The first press starts the conversation (state 0 to 1); later presses
                        // set the icon speed flag.
                        if(Conversation.conversationState == 0)
                        {
                            Conversation.conversationState = 1;
                        }
                        else
                        {
                            Conversation.conversationIconSpeedModifierPressed = true;
                        }
                    }
                    else if(researchListMode)
                    {
                        ;
                    }
                    else if(employeeSelectMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Employee selection wraps from the first entry to the last.
                            ListControl.employeePersonSlot--;
                            if(ListControl.employeePersonSlot < 0)
                            {
                                ListControl.employeePersonSlot = ListControl.employeeSelectListPersonsLength - 1;
                            }
                        }
                    }
                    else if(charCreateMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            ListControl.charCreatePrevSlot();
                        }
                    }
                    else if(tattooMode)
                    {
                        // The first press in the tattoo minigame leaves the intro; later presses
                        // set tattooSpeedModifier to 4.
                        if(Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO)
                        {
                            Tattoo.tattooState = Tattoo.TATTOO_STATE_RUN;
                        }
                        else
                        {
                            Tattoo.tattooSpeedModifier = 4;
                        }
                    }
                    else if(optionMode)
                    {
                        if(justKeypressed == 0)
                        {
                            // With a slider box the ware amount drops by one per frameMultiplier
                            // frames, only once the box is fully open, down to
                            // -warezPriceList[w][1].
                            if(ListControl.optionInfoBoxHorizontalSlider && ListDrawFunctions.currentOptionInfoBoxHeight > 0)
                            {
                                if(ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight)
                                {
                                    justKeypressed = 1 * frameMultiplier;
                                    if(warez[ListControl.sliderWareSelect] > (-1) * DesignGameData.warezPriceList[ListControl.sliderWareSelect][1])
                                    {
                                        warez[ListControl.sliderWareSelect]--;
                                    }
                                }
                            }
                            else
                            {
                                // Without a slider the selection wraps to the previous option, the
                                // info box collapses, the new text is prepared and, for options
                                // without a slider, optionActionPerformed runs with false, false.
                                justKeypressed = 3 * frameMultiplier;

                                if(ListControl.optionSlotMode == 0)
                                {
                                    ListControl.optionSlot = ((ListControl.optionSlot + ListControl.optionListLength - 1) % ListControl.optionListLength);
                                    ListDrawFunctions.currentOptionInfoBoxHeight = 0;
                                    ListDrawFunctions.optionInfoBoxDirection = 0;

                                    ListControl.prepareOptionTextbox(
                                        interactionObjectKind,
                                        ListControl.optionSlot);

                                    if(ListControl.optionInfoBoxHorizontalSlider == false)
                                    {
                                        ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        selectorX = selectorX - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;

                case 4: //right
                    disableScrolling = false;
                    if(globalInfoMode)
                    {
                        ;
                    }
                    else if(purchaseMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            if(ListControl.purchaseSide == 1)
                            {
                                // Right steps within the visible icons, then scrolls while the
                                // offset is below the tab's purchaseListLength minus the visible
                                // count; the last item ends it.
                                if(ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1)
                                {
                                    ListControl.purchaseSlotCounter++;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                                else if(ListControl.purchaseSlotCounterOffset
                                    < ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - ListDrawFunctions.currentNumberOfDisplayedIcons)
                                {
                                    ListControl.purchaseSlotCounterOffset++;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                            }
                        }
                    }
                    else if(conversationMode)
                    {
                        if(Conversation.conversationState == 0)
                        {
                            Conversation.conversationState = 1;
                        }
                        else
                        {
                            Conversation.conversationIconSpeedModifierPressed = true;
                        }
                    }
                    else if(researchListMode)
                    {
                        ;
                    }
                    else if(employeeSelectMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Employee selection wraps from the last entry to the first.
                            ListControl.employeePersonSlot++;
                            if(ListControl.employeePersonSlot >= ListControl.employeeSelectListPersonsLength)
                            {
                                ListControl.employeePersonSlot = 0;
                            }
                        }
                    }
                    else if(charCreateMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            ListControl.charCreateNextSlot();
                        }
                    }
                    else if(tattooMode)
                    {
                        if(Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO)
                        {
                            Tattoo.tattooState = Tattoo.TATTOO_STATE_RUN;
                        }
                        else
                        {
                            Tattoo.tattooSpeedModifier = 4;
                        }
                    }
                    else if(optionMode)
                    {
                        if(justKeypressed == 0)
                        {
                            if(ListControl.optionInfoBoxHorizontalSlider && ListDrawFunctions.currentOptionInfoBoxHeight > 0)
                            {
                                if(ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight)
                                {

                                    justKeypressed = 1 * frameMultiplier;
                                    // The slider raises the ware amount up to
                                    // +warezPriceList[w][1].
                                    if(warez[ListControl.sliderWareSelect] < DesignGameData.warezPriceList[ListControl.sliderWareSelect][1])
                                    {
                                        warez[ListControl.sliderWareSelect]++;
                                    }
                                }
                            }
                            else
                            {
                                justKeypressed = 3 * frameMultiplier;
                                if(ListControl.optionSlotMode == 0)
                                {
                                    // Option selection wraps forward as (slot + 1) %
                                    // optionListLength.
                                    ListControl.optionSlot = ((ListControl.optionSlot + 1) % ListControl.optionListLength);
                                    ListDrawFunctions.currentOptionInfoBoxHeight = 0;
                                    ListDrawFunctions.optionInfoBoxDirection = 0;

                                    ListControl.prepareOptionTextbox(
                                        interactionObjectKind,
                                        ListControl.optionSlot);

                                    if(ListControl.optionInfoBoxHorizontalSlider == false)
                                    {
                                        ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        selectorX = selectorX + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;

                case 5: //down
                    disableScrolling = false;
                    if(globalInfoMode)
                    {
                        globalInfoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
                    }
                    else if(purchaseMode)
                    {
                        if(justKeypressed == 0
                            && ListControl.purchaseSide == 1)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Down mirrors up: the next visible tab, then the tab window, then a
                            // wrap to the very first tab.
                            if(ListControl.purchaseTabCounter < ListDrawFunctions.currentNumberOfDisplayedTabs - 1)
                            {
                                ListControl.purchaseTabCounter++;
                                ListControl.purchaseSlotCounter = 0;
                                ListControl.purchaseSlotCounterOffset = 0;
                                ListControl.prepareListTextbox(
                                    ListControl.purchaseList
                                        [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                        [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                            }
                            else
                            {
                                if(ListControl.purchaseTabCounterOffset
                                    < ListControl.purchaseCategoryListLength - ListDrawFunctions.currentNumberOfDisplayedTabs)
                                {
                                    ListControl.purchaseTabCounterOffset++;
                                    ListControl.purchaseSlotCounter = 0;
                                    ListControl.purchaseSlotCounterOffset = 0;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                                else
                                {
                                    //wrap around to the first tab
                                    ListControl.purchaseTabCounter = 0;
                                    ListControl.purchaseTabCounterOffset = 0;
                                    ListControl.purchaseSlotCounter = 0;
                                    ListControl.purchaseSlotCounterOffset = 0;
                                    ListControl.prepareListTextbox(
                                        ListControl.purchaseList
                                            [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                            [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                }
                            }
                        }

                        if(ListControl.purchaseSide == 0)
                        {
                            infoBox.scrollBoxToY(headlineBoxStandardHeight / 2);
                        }
                    }
                    else
                    if(optionMode)
                    {
                        infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
                    }
                    else
                    if(tattooMode)
                    {
                        infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
                    }
                    else
                    if(employeeSelectMode)
                    {
                        ;
                    }
                    else
                    if(charCreateMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // Down advances the choice with a wrap: the last of 13 choices goes
                            // back to 0.
                            charselectionChoice[charaselectionSelector] = (charselectionChoice[charaselectionSelector] + 1) % charselectionMaxChoice[charaselectionSelector];
                            MovingObjects.reAssertPlayerBody();
                        }
                    }
                    else if(researchListMode)
                    {
                        if(justKeypressed == 0)
                        {
                            justKeypressed = 3 * frameMultiplier;
                            // The research highlight moves down on screen, then the offset grows
                            // while the selected entry is not the last; there is no wrap.
                            if(ListControl.researchSlot < ListDrawFunctions.numberOfTattoosOnScreen - 1)
                            {
                                ListControl.researchSlot++;
                                needsItemRefresh = true;
                            }
                            else
                            {
                                if(ListControl.researchSlot + ListControl.researchSlotOffset < ListControl.researchListLength - 1)
                                {
                                    ListControl.researchSlotOffset++;
                                    needsItemRefresh = true;
                                }
                            }
                        }
                    }
                    else
                    if(conversationMode)
                    {
                        if(justKeypressed == 0
                            && Conversation.conversationState == 0)
                        {
                            infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
                        }
                    }
                    else
                    {
                        // Same step as the up key, applied downwards.
                        selectorY = selectorY + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;

                case 6: //select
                    if(globalInfoMode)
                    {
                        // Select on a global box: a sliding-in box is shown at once, a sliding-out
                        // box jumps to 100 so onRun closes it next frame, and a still box is
                        // accepted through GameData.globalInfoBoxAccepted. The 4 * frameMultiplier
                        // lock keeps one press from passing several of these stages.
                        if(justKeypressed <= 0)
                        {
                            justKeypressed = 4 * frameMultiplier;
                            if(globalInfoBoxDirection == -1)
                            {
                                globalInfoBoxDirection = 0;
                                globalInfoBoxAnim = 0;
                            }
                            else if(globalInfoBoxDirection == 1)
                            {
                                globalInfoBoxAnim = 100;
                            }
                            else if(globalInfoBoxDirection == 0)
                            {
                                GameData.globalInfoBoxAccepted();
                            }
                        }
                        // The break keeps select from reaching the modes and world below the box.
                        break;
                    }
                    if(tattooMode)
                    {
                        // The first select in the tattoo intro only starts the run.
                        if(Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO)
                        {
                            if(justKeypressed == 0)
                            {
                                Tattoo.tattooState = Tattoo.TATTOO_STATE_RUN;
                                justKeypressed = 4 * frameMultiplier;
                            }
                            break;
                        }
                        // Each accepted press lowers currentTattooY by the coil bonus plus one; a
                        // larger lock left by the intro press must first count down to 2. At 0 the
                        // area is marked, and sound 16 is queued only on the press that reaches 0.
                        if(justKeypressed <= 2 && !Tattoo.blockWriting)
                        {
                            int formerTattooY = Tattoo.currentTattooY;
                            Tattoo.currentTattooY -= Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1;
                            if(Tattoo.currentTattooY <= 0)
                            {
                                Tattoo.currentTattooY = 0;
                                Tattoo.markArea();
                                if(formerTattooY > 0)
                                {
                                    Sound.queueSound(16);
                                }
                            }
                            justKeypressed = 2;
                        }
                        break;
                    }
                    if(justKeypressed <= 0)
                    {
                        // In placing or moving mode select places the object and refreshes the
                        // wall trackers.
                        if(placingMode || movingMode)
                        {
                            GameData.performObjectPlacement();
                            MovingObjects.updateWallTrackers();
                        }
                        else if(optionMode)
                        {
                            justKeypressed = 4 * frameMultiplier;
                            // With the info box closed the selected option is performed with both
                            // flags true; an open box is closed first.
                            if(ListDrawFunctions.currentOptionInfoBoxHeight == 0)
                            {
                                ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], true, true);
                            }
                            else
                            {
                                ListDrawFunctions.optionInfoBoxDirection = -1;
                            }
                            Sound.queueSound(12);
                        }
                        else if(employeeSelectMode)
                        {
                            justKeypressed = 4 * frameMultiplier;
                            // Employees are sent with target -1; in hire mode the chosen person
                            // goes into playerAttribute and the player sets off through goForUse.
                            if(employeeSelectModeKind == EMPLOYEE_SELECT_MODE_SEND_TO_WORK)
                            {
                                AIControl.sendEmployee(ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot), -1);
                            }
                            else if(employeeSelectModeKind == EMPLOYEE_SELECT_MODE_CALL_TO_HIRE)
                            {
                                playerAttribute = ListControl.employeeSelectListPersons[ListControl.employeePersonSlot];
                                MovingObjects.goForUse(0);
                            }
                            GameData.leaveEmployeeSelectMode();
                            Sound.queueSound(12);
                        }
                        else if(charCreateMode)
                        {
                            if(justKeypressed == 0)
                            {
                                justKeypressed = 4 * frameMultiplier;
                                // Select moves on to the next value, and character creation ends
                                // after the last one.
                                if(!ListControl.charCreateNextSlot())
                                {
                                    GameData.leaveCharCreateMode();
                                }
                                Sound.queueSound(12);
                            }
                        }
                        else if(researchListMode)
                        {
                            justKeypressed = 4 * frameMultiplier;
                            int selectedEntry = ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset];
                            // After a conversation only an available tattoo can be chosen.
                            if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION
                                && Tattoo.isTattooAvailable(selectedEntry))
                            {
                                //score is packed as result * 1000 + chance
                                int comparativeScore = Conversation.getComparativeScore(selectedEntry, false);
                                // Adding 100000 keeps the remainder non-negative for scores above
                                // -100000: a score of -1700 gives chance 300 and result -1, since
                                // integer division truncates toward zero.
                                int chance = (100000 + comparativeScore) % 1000;
                                int result = comparativeScore / 1000;
                                // A non-negative result succeeds; otherwise the roll succeeds when
                                // chance squared reaches Util.random(64) * 64, e.g. chance 30
                                // gives 900, which passes for random values up to 14.
                                if(result >= 0)
                                {
                                    AIControl.finishSuccessfulConversation(Conversation.servedCustomer, Conversation.servedAt, result, true);
                                }
                                else if(chance * chance >= Util.random(64) * 64)
                                {
                                    AIControl.finishSuccessfulConversation(Conversation.servedCustomer, Conversation.servedAt, result, true);
                                }
                                else
                                {
                                    AIControl.finishFailedConversation(Conversation.servedCustomer, Conversation.servedAt, result);
                                }
                                researchListMode = false;
                                if(!J2MEActivity.getInstance().hasPSXControls())
                                {
                                    hideCursor = true;
                                }
                                HG.showAdmobView();
                            }
                            // Research lists only act on entries not yet available, tattoos for
                            // the tattoo lists and techs for the tech lists. The player sets off
                            // with the entry in playerAttribute, or the selected employee is sent
                            // with it.
                            if((researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE
                                || researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER)
                                && !Tattoo.isTattooAvailable(ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset]))
                            {
                                if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER)
                                {
                                    playerAttribute = ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset];
                                    MovingObjects.goForUse(0);
                                }
                                if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE)
                                {
                                    AIControl.sendEmployee(ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot),
                                        ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset]);
                                }
                                researchListMode = false;
                                Sound.queueSound(12);
                            }
                            if((researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE
                                || researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER)
                                && !Tattoo.isTattooTechAvailable(ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset]))
                            {
                                if(researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER)
                                {
                                    playerAttribute = ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset];
                                    MovingObjects.goForUse(0);
                                }
                                if(researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE)
                                {
                                    AIControl.sendEmployee(ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot),
                                        ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset]);
                                }
                                researchListMode = false;
                                Sound.queueSound(12);
                            }
                        }
                        else if(conversationMode)
                        {
                            // The first press starts the conversation; in state 1 a press sets
                            // conversationSelectorYDirection to 1 only while it is still 0.
                            if(Conversation.conversationState == 0)
                            {
                                Conversation.conversationState = 1;
                                justKeypressed = 4 * frameMultiplier;
                            }
                            else if(Conversation.conversationState == 1
                                && Conversation.conversationSelectorYDirection == 0)
                            {
                                Conversation.conversationSelectorYDirection = 1;
                                justKeypressed = 1 * frameMultiplier;
                                Sound.queueSound(12);
                            }
                        }
                        else if(purchaseMode)
                        {
                            justKeypressed = 4 * frameMultiplier;
                            // Select first moves focus from the list side to the info side, and
                            // there it buys when money allows. An item priced 0 can be taken even
                            // with negative money.
                            if(ListControl.purchaseSide == 1)
                            {
                                ListControl.purchaseSide = 0;
                            }
                            else if(ListControl.purchaseItemPrice > money
                                && ListControl.purchaseItemPrice != 0)
                            {
                                // Too expensive: sound 7, Device.vibrate(200) and a blink of 6 *
                                // frameMultiplier frames.
                                Sound.queueSound(7);
                                Device.vibrate(200);
                                ListControl.purchaseBlinkTimer = 6 * frameMultiplier;
                            }
                            else
                            {
                                // The purchased object becomes placingObject inside the same call
                                // before placing mode starts.
                                GameData.enterPlacingMode(placingObject = ListControl.purchaseList
                                    [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                    [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
                                GameData.leavePurchaseMode();
                                Sound.queueSound(12);
                            }
                        }
                        else //search for an object or person at the selector position
                        {
                            justKeypressed = 4 * frameMultiplier;

                            // Requires a field on the map inside a room of ROOM_STYLE_PLAYER_ACCESS, and targetRoom
                            // is assigned only when the bounds checks pass. Rooms without ROOM_STYLE_PLAYER_POSESS
                            // are offered for purchase instead.
                            if(selectorFieldX >= 0 && selectorFieldY >= 0 && selectorFieldX < GameData.mapWidth && selectorFieldY < GameData.mapHeight
                                && GameData.hasRoomStyle(targetRoom = coordIsInRoom, GameData.ROOM_STYLE_PLAYER_ACCESS))
                            {
                                if(GameData.hasRoomStyle(targetRoom, GameData.ROOM_STYLE_PLAYER_POSESS))
                                {
                                    // A person counts as picked only while movingObjectSelected is
                                    // set and that person still stands on the selector field.
                                    if(selectedMovingObject >= 0)
                                    {
                                        if(MovingObjects.people[selectedMovingObject][MovingObjects.PEOPLE_X_POS] != selectorFieldX
                                            || MovingObjects.people[selectedMovingObject][MovingObjects.PEOPLE_Y_POS] != selectorFieldY)
                                        {
                                            movingObjectSelected = false;
                                        }
                                    }
                                    else
                                    {
                                        movingObjectSelected = false;
                                    }
                                    if(movingObjectSelected)
                                    {
                                        if(movingObjectNeedsService)
                                        {
                                            // A person waiting for service opens the options of
                                            // the object stored in their PEOPLE_TARGET_USE_OBJECT.
                                            interactionObject = MovingObjects.people[selectedMovingObject][MovingObjects.PEOPLE_TARGET_USE_OBJECT];
                                            interactionObjectKind = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][interactionObject];

                                            ListControl.initOptionList(interactionObjectKind, false);
                                            ListDrawFunctions.prepareOptionLayout();

                                            ListControl.prepareOptionTextbox(
                                                interactionObjectKind,
                                                ListControl.optionSlot);

                                            if(ListControl.optionInfoBoxHorizontalSlider == false)
                                            {
                                                ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
                                            }
                                            optionMode = true;
                                        }
                                        else
                                        {
                                            // A picked employee with no service need opens the
                                            // fire question with the list narrowed to that person.
                                            employeeDrawMode = true;
                                            ListControl.initEmployeeSelectList(ListControl.EMPLOYEE_LIST_FILTER_ONE, selectedMovingObject);
                                            ListDrawFunctions.prepareEmployeeListLayout();
                                            // The fire dialog shows the EMPLOYEE_WAGE of the first list
                                            // element's employee.
                                            priceForSelection = AIControl.employees[ListControl.getEmployeeIDfromListelement(0)][AIControl.EMPLOYEE_WAGE];
                                            GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_ASK_FOR_FIRE);
                                        }
                                    }
                                    else
                                    if(GameData.getMapObject(selectorFieldX, selectorFieldY, false) <= 0)
                                    {
                                        //nothing there, the player walks to the position
                                        if(playerAction == 11)
                                        {
                                            // When playerAction is 11, the object in
                                            // playerActionUseObject is marked free before the
                                            // player walks off.
                                            StaticObjects.objectList[StaticObjects.STATIC_OBJECT_USE_STATUS_SERVER][playerActionUseObject] = StaticObjects.STATIC_OBJECT_STATUS_FREE;
                                        }

                                        MovingObjects.prepareMovement(0, selectorFieldX, selectorFieldY, false, false);
                                        playerAction = 2;
                                    }
                                    else
                                    {
                                        // The scan compares each listed object's origin with
                                        // GameData.pointingToStartX/Y after determineObjectShape;
                                        // the last matching slot wins.
                                        GameData.determineObjectShape(selectorFieldX, selectorFieldY);
                                        interactionObject = -1;
                                        interactionObjectKind = -1;
                                        for(int i = 0; i < StaticObjects.MAX_OBJECTS; i++)
                                        {
                                            if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i] > 0)
                                            {
                                                if(StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][i] == GameData.pointingToStartX
                                                    && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][i] == GameData.pointingToStartY)
                                                {
                                                    interactionObjectKind = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i];
                                                    interactionObject = i; //slot in the object list, not the object kind
                                                }
                                            }
                                        }
                                        // Without a matching object the option menu stays closed.
                                        if(interactionObject >= 0)
                                        {
                                            // Unlike the service case above, the option list is
                                            // built with true here.
                                            ListControl.initOptionList(interactionObjectKind, true);
                                            ListDrawFunctions.prepareOptionLayout();

                                            ListControl.prepareOptionTextbox(
                                                interactionObjectKind,
                                                ListControl.optionSlot);

                                            if(ListControl.optionInfoBoxHorizontalSlider == false)
                                            {
                                                ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
                                            }
                                            optionMode = true;
                                        }
                                    }
                                }
                                else
                                {
                                    // A room the player may enter but not own is offered for
                                    // rooms[r][5] * 100.
                                    priceForSelection = GameData.rooms[targetRoom][5] * 100;
                                    GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_BUY_ROOM);
                                }
                            }
                        }
                    }
                    break;

                case 7: //left soft key
                    // The left soft key repeats select's handling of a global box, but without
                    // checking or setting the key lock.
                    if(globalInfoMode)
                    {
                        if(globalInfoBoxDirection == -1)
                        {
                            globalInfoBoxDirection = 0;
                            globalInfoBoxAnim = 0;
                        }
                        else if(globalInfoBoxDirection == 1)
                        {
                            globalInfoBoxAnim = 100;
                        }
                        else if(globalInfoBoxDirection == 0)
                        {
                            GameData.globalInfoBoxAccepted();
                        }
                    }
                    else if(purchaseMode)
                    {
                        // Buying with the left soft key skips the list-side step of select and
                        // sets no key lock.
                        if(ListControl.purchaseItemPrice > money
                            && ListControl.purchaseItemPrice != 0)
                        {
                            Sound.queueSound(7);
                            Device.vibrate(200);
                            ListControl.purchaseBlinkTimer = 6 * frameMultiplier;
                        }
                        else
                        {
                            placingObject = ListControl.purchaseList
                                [ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                                [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset];
                            GameData.leavePurchaseMode();
                            GameData.enterPlacingMode(placingObject);
                            Sound.queueSound(12);
                        }
                    }
                    else if(optionMode)
                    {
                        justKeypressed = 4 * frameMultiplier;
                        if(ListDrawFunctions.currentOptionInfoBoxHeight == 0)
                        {
                            ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], true, true);
                        }
                        else
                        {
                            ListDrawFunctions.optionInfoBoxDirection = -1;
                        }
                        Sound.queueSound(12);
                    }
                    else if(conversationMode)
                    {
                        if(Conversation.conversationState == 0)
                        {
                            Conversation.conversationState = 1;
                            justKeypressed = 4 * frameMultiplier;
                        }
                    }
                    else if(tattooMode)
                    {
                        if(Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO)
                        {
                            Tattoo.tattooState = Tattoo.TATTOO_STATE_RUN;
                            justKeypressed = 4 * frameMultiplier;
                        }
                    }
                    else if(charCreateMode)
                    {
                        // The left soft key ends character creation at once.
                        GameData.leaveCharCreateMode();
                        Sound.queueSound(12);
                    }
                    else if(researchListMode)
                    {
                        ;
                    }
                    else
                    if(employeeSelectMode)
                    {
                        // Same as select in employee selection, except the sound is queued before
                        // leaving the mode.
                        justKeypressed = 4 * frameMultiplier;
                        if(employeeSelectModeKind == EMPLOYEE_SELECT_MODE_SEND_TO_WORK)
                        {
                            AIControl.sendEmployee(ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot), -1);
                        }
                        else if(employeeSelectModeKind == EMPLOYEE_SELECT_MODE_CALL_TO_HIRE)
                        {
                            playerAttribute = ListControl.employeeSelectListPersons[ListControl.employeePersonSlot];
                            MovingObjects.goForUse(0);
                        }
                        Sound.queueSound(12);
                        GameData.leaveEmployeeSelectMode();

                    }
                    else if(!placingMode && !movingMode)
                    {
                        // In the plain world view the left soft key opens the purchase menu.
                        ListControl.initPurchaseList();
                        ListDrawFunctions.preparePurchaseLayout();
                        purchaseMode = true;
                    }
                    else
                    {
                        //rotate the object being placed
                        placingObjectOrientation = ++placingObjectOrientation % placingObjectMaxOrientation;
                        GameData.updateOrientation();
                        Sound.queueSound(9);
                    }
                    break;

                case 8:
                    // Key 8 only speeds up running minigames: the conversation icons, or the
                    // tattoo needle once past state 0.
                    if(conversationMode)
                    {
                        if(Conversation.conversationState > 0)
                        {
                            Conversation.conversationIconSpeedModifierPressed = true;
                        }
                    }
                    else if(tattooMode && Tattoo.tattooState > 0)
                    {
                        Tattoo.tattooSpeedModifier = 4;
                    }
                    break;

                case 9: //right soft key
                    // These are separate ifs: a press during slide-in sets the direction to 0 and
                    // then falls into the third test, so the box's right-soft-key action also runs
                    // in the same press. A press during slide-out only jumps to 100.
                    if(globalInfoMode)
                    {
                        if(globalInfoBoxDirection == -1)
                        {
                            globalInfoBoxDirection = 0;
                            globalInfoBoxAnim = 0;
                        }
                        if(globalInfoBoxDirection == 1)
                        {
                            globalInfoBoxAnim = 100;
                        }
                        if(globalInfoBoxDirection == 0)
                        {
                            // The level target text leads to the target stats; closing the stats
                            // starts a random track of loop group 2.
                            if(globalInfoModeKind == GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT)
                            {
                                GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS);
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS)
                            {
                                Settings.activeLoopGroup = 2;
                                Sound.playRandom(2);
                                globalInfoBoxDirection = 1;
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_HIRE)
                            {
                                // Declining a hire refuses the asking person and hides the
                                // employee list; declining a fire only hides the list.
                                AIControl.declineHireEmployee(isAskingForHire);
                                employeeDrawMode = false;
                                globalInfoBoxDirection = 1;
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_FIRE)
                            {
                                employeeDrawMode = false;
                                globalInfoBoxDirection = 1;
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_MISSION_FAILED)
                            {
                                //back to the main menu
                                globalInfoBoxDirection = 0;
                                globalInfoBoxAnim = 0;
                                globalInfoMode = false;
                                HG.popMenu();
                                HG.setMenuState(0);
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_BUY_ROOM)
                            {
                                globalInfoBoxDirection = 1;
                            }
                            else if(globalInfoModeKind == GLOBAL_INFO_MODE_SHOW_LEVEL_DONE)
                            {
                                // LEVEL_DONE is followed by the final stats, whose closing in
                                // onRun decides between the main menu and the next area.
                                GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_FINAL_STATS);
                            }
                            else
                            {
                                globalInfoBoxDirection = 1;
                            }
                        }
                    }
                    else if(purchaseMode)
                    {
                        // In the purchase menu the right soft key moves focus from the info side
                        // back to the list side, and from there leaves the menu.
                        if(ListControl.purchaseSide == 0)
                        {
                            ListControl.purchaseSide = 1;
                        }
                        else
                        {
                            GameData.leavePurchaseMode();
                        }
                    }
                    else if(optionMode)
                    {
                        // optionSlotMode 1 drops back to 0 first; from 0 the option menu closes.
                        if(ListControl.optionSlotMode == 1)
                        {
                            ListControl.optionSlotMode = 0;
                        }
                        else if(ListControl.optionSlotMode == 0)
                        {
                            GameData.leaveOptionMode();
                        }
                    }
                    else if(researchListMode)
                    {
                        // Leaving the list after a conversation asks before aborting; the research
                        // lists close directly.
                        if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION)
                        {
                            GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_ABBORT_CONVERSATION);
                        }
                        else
                        {
                            GameData.leaveTattooListMode();
                        }
                    }
                    else if(employeeSelectMode)
                    {
                        GameData.leaveEmployeeSelectMode();
                    }
                    else if(charCreateMode)
                    {
                        GameData.leaveCharCreateMode();
                    }
                    else if(tattooMode)
                    {
                        // Both minigames ask before aborting.
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_ABBORT_TATTOOING);
                    }
                    else if(conversationMode)
                    {
                        GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_ABBORT_CONVERSATION);
                    }
                    else if(placingMode || movingMode)
                    {
                        if(placingMode)
                        {
                            GameData.leavePlacingMode();
                        }
                        else
                        {
                            if(movingMode)
                            {
                                //put the moved object back to its former place
                                GameData.leaveMovingMode();
                                // The former orientation and position are restored and the object
                                // is placed and listed again, then the placeable marks are removed
                                // and the effect map updated.
                                placingObjectOrientation = moveObjectFormerOrientation;
                                GameData.markPlaceablesForObject(placingObject, placingOnlyAtWall);
                                GameData.createObjectsOnMap(moveObjectFormerX, moveObjectFormerY, placingObject, false);
                                StaticObjects.createObjectInList(placingObject, moveObjectFormerX, moveObjectFormerY, moveObjectFormerOrientation, -1);
                                GameData.removeAllMapPlaceable();
                                GameData.updateEffectionMap();
                            }
                        }
                    }
                    else
                    {
                        // From the plain world view the right soft key opens menu state 7.
                        HG.setMenuState(7);
                    }
                    break;

                case 11: //up left
                    // Diagonals move the full step horizontally and half of it vertically,
                    // ignoring the open-mode checks only for placement.
                    if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode)
                    {
                        selectorX = selectorX - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        selectorY = selectorY - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2 * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;
                case 13: //up right
                    if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode)
                    {
                        selectorX = selectorX + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        selectorY = selectorY - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2 * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;
                case 17: //down left
                    if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode)
                    {
                        selectorX = selectorX - ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        selectorY = selectorY + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2 * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;
                case 19: //down right
                    if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode)
                    {
                        selectorX = selectorX + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2));
                        selectorY = selectorY + ((standard_scale * currentCursorSpeed * scale) / (frameMultiplier * 2 * 2));
                        currentCursorSpeed++;
                        if(currentCursorSpeed > cursorMaxSpeed)
                        {
                            currentCursorSpeed--;
                        }
                    }
                    break;
                case 20:
                    totalWallHideMode = !totalWallHideMode;
                    break;
                case 21: //center the view on the player
                    // Recenters: the selector goes to the middle of the center tile and the camera
                    // eases to the player's position.
                    if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !movingMode && !placingMode && !employeeSelectMode && !tattooMode && !conversationMode)
                    {
                        selectorX = centerX + DrawFunctions.tileSizeX / 2;
                        selectorY = centerY + DrawFunctions.tileSizeY / 2;
                        int position = GameData.getCameraPosition(MovingObjects.people[0][MovingObjects.PEOPLE_X_POS], MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS]);
                        gotoCameraX = (position % 8192) - 4096;
                        gotoCameraY = (position / 8192) - 4096;
                    }
                    break;
                case 22:
                    // Key 22 sets menu state 8 and unpauses, as onCheatCode does on a match.
                    HG.setMenuState(8);
                    HG.setPause(false);
                    break;
                default:
                    break;
            }
        }

        // The handler returns false in every case.
        return false;
    } // onKeyPressed()

    /**
     * Any release in state 0 clears the key lock and resets the cursor acceleration, so the next
     * press acts at once.
     */
    public static boolean onKeyReleased(int keyCode)
    {
        if(HG.getState() == 0)
        {
            justKeypressed = 0;
            currentCursorSpeed = cursorMinSpeed;
        }
        return false;
    }

    /**
     * A press (released false) only records the drag start, lowers the tattoo needle and decides
     * between placing and dragging; the action happens on release. There, taps on the soft-key and
     * pause boxes become key codes 7, 9 and 1, and other taps go to the open mode or turn into a
     * select key press. Presses return false; releases return whether the world selector moved
     * when no placement is active, and true otherwise.
     */
    public static boolean onPointerPressed(int x, int y, boolean released, boolean first)
    {
        boolean r = true;
        boolean result = false;
        boolean removeJustKeypressedLock;

        if(!released)
        {
            Pointer.lastPositionDragInfoBoxY = y;
            Pointer.lastPositionDragInfoBoxX = x;
            Pointer.firstPositionDragInfoBoxX = x;
            Pointer.firstPositionDragInfoBoxY = y;
            // In the tattoo minigame a press outside the soft-key boxes lowers the needle and
            // keeps removeJustKeypressedLock off.
            if(tattooMode
                && !Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y)
                && !Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y))
            {
                Pointer.lowerNeedle = true;
                removeJustKeypressedLock = false;
            }
            else
            {
                removeJustKeypressedLock = true;
            }

            // Presses on the soft-key or place-OK boxes do nothing now; their release is handled
            // below.
            if(Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y)
                || Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y)
                || Pointer.hitsPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, x, y))
            {
                return false;
            }

            if(placingMode || movingMode)
            {
                //pressing on a placeable field places the object, anywhere else drags the map
                Pointer.pointerMovingModePlace = false;
                Pointer.pointerMovingModeDrag = true;
                coords = GameData.getCursorPosition(x, y);
                int fieldX = coords % 128;
                int fieldY = coords / 128;
                // Only a field inside the map that is marked placeable switches to placing;
                // anywhere else the move events drag the camera.
                if(fieldX >= 0 && fieldX < GameData.mapWidth && fieldY >= 0 && fieldY < GameData.mapHeight
                    && GameData.isMapPlaceable(fieldX, fieldY))
                {
                    Pointer.pointerMovingModePlace = true;
                    Pointer.pointerMovingModeDrag = false;
                }
            }
        }
        else
        {
            removeJustKeypressedLock = true;
        }

        if(released)
        {
            // Soft-key and pause boxes are checked before any mode, so they work over every menu.
            if(Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y))
            {
                HG.handleKeyPress(7, false, false);
            }
            else if(Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y))
            {
                HG.handleKeyPress(9, false, false);
            }
            else if(Pointer.hitsPointerBox(Pointer.POINTER_PAUSE, x, y))
            {
                HG.handleKeyPress(1, false, false);
            }
            else if(globalInfoMode)
            {
                Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_GLOBAL_INFO, x, y, first);
            }
            else
            {
                boolean cursorMoved = false;
                // In the plain world view a tap moves the selector to the finger and refreshes
                // field, room and hovered object at once instead of waiting for onRun;
                // disableScrolling keeps the camera from pulling it back.
                if(!placingMode && !movingMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !tattooMode && !conversationMode && !employeeSelectMode)
                {
                    disableScrolling = true;
                    selectorX = x;
                    selectorY = y;
                    coords = GameData.getCursorPosition(x, y);
                    selectorFieldX = coords % 128;
                    selectorFieldY = coords / 128;
                    coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);
                    GameData.getObjectToBePointed();
                    hideCursor = false;
                    cursorMoved = true;
                    removeJustKeypressedLock = true;
                }

                if(tattooMode)
                {
                    Pointer.lowerNeedle = false;
                }

                // Open menus receive the tap as a mode event and suppress the replayed select; in
                // the minigames select is replayed only when the minigame event returns false.
                if(!placingMode && !movingMode)
                {
                    if(purchaseMode)
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_PURCHASE, x, y, first);
                        removeJustKeypressedLock = false;
                    }
                    if(researchListMode)
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_RESEARCH, x, y, first);
                        removeJustKeypressedLock = false;
                    }
                    if(optionMode)
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_OPTIONS, x, y, first);
                        removeJustKeypressedLock = false;
                    }
                    if(charCreateMode)
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_CHAR_CREATE, x, y, first);
                        removeJustKeypressedLock = false;
                    }
                    if(employeeSelectMode)
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_EMPLOYEE_SELECT, x, y, first);
                        removeJustKeypressedLock = false;
                    }
                    if(tattooMode || conversationMode)
                    {
                        removeJustKeypressedLock = !Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_MINIGAME, x, y, first);
                    }
                    r = cursorMoved;
                }
                else
                {
                    // The place-OK box confirms the placement directly and clears the lock.
                    if(Pointer.hitsPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, x, y))
                    {
                        Pointer.gamePointerPressEvent(Pointer.POINTER_MODE_PLACING, x, y, false);
                        justKeypressed = 0;
                        return true;
                    }

                    selectorX = x;
                    selectorY = y;
                    coords = GameData.getCursorPosition(x, y);
                    //only place the object when the press hits the field already selected
                    if(selectorFieldX != coords % 128 || selectorFieldY != coords / 128)
                    {
                        removeJustKeypressedLock = false;
                    }
                    // A first tap on a new field only moves the preview there; a second tap on the
                    // same field places the object.
                    selectorFieldX = coords % 128;
                    selectorFieldY = coords / 128;
                    coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);

                    if(removeJustKeypressedLock)
                    {
                        GameData.performObjectPlacement();
                        removeJustKeypressedLock = false;
                    }
                    Pointer.pointerMovingModePlace = true;
                    Pointer.pointerMovingModeDrag = false;
                }

                // A tap that kept removeJustKeypressedLock is replayed as key 6 (select), so
                // tapping acts like moving the cursor and pressing select.
                if(removeJustKeypressedLock)
                {
                    HG.handleKeyPress(6, false, false);
                }
            }

            // The lock is cleared on every release.
            justKeypressed = 0;
            result = r;
        }

        return result;
    }

    /** Forwards a held pointer to the active menu. */
    public static boolean onPointerHold(int x, int y)
    {
        // Checks the modes in priority order and returns the mode handler's result; character
        // creation, employee selection and the world view return false.
        if(globalInfoMode)
        {
            return Pointer.gamePointerHoldEvent(Pointer.POINTER_MODE_GLOBAL_INFO, x, y);
        }
        else if(purchaseMode)
        {
            return Pointer.gamePointerHoldEvent(Pointer.POINTER_MODE_PURCHASE, x, y);
        }
        else if(researchListMode)
        {
            return Pointer.gamePointerHoldEvent(Pointer.POINTER_MODE_RESEARCH, x, y);
        }
        else if(optionMode)
        {
            return Pointer.gamePointerHoldEvent(Pointer.POINTER_MODE_OPTIONS, x, y);
        }
        else if(conversationMode || tattooMode)
        {
            return Pointer.gamePointerHoldEvent(Pointer.POINTER_MODE_MINIGAME, x, y);
        }
        return false;
    }


    /** The onPointerMove() function is used for several menu actions,
     * but additionally also for scrolling the world.
     */
    public static boolean onPointerMove(int x, int y, int dx, int dy)
    {
        // On a global box, drags over its text box scroll it and nothing else moves.
        if(globalInfoMode)
        {
            if(Pointer.hitsPointerBox(Pointer.POINTER_INFO_TEXT_BOX, x, y))
            {
                Pointer.draggedOnGlobalBox = true;
                Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_GLOBAL_INFO, x, y);
            }
        }
        else
        {
            if(movingMode || placingMode)
            {
                // A drag that started on a placeable field carries the preview along and remembers
                // the last placing field.
                if(Pointer.pointerMovingModePlace)
                {
                    selectorX = x;
                    selectorY = y;
                    coords = GameData.getCursorPosition(x, y);
                    Pointer.lastPlacingPositionX = coords % 128;
                    Pointer.lastPlacingPositionY = coords / 128;
                    selectorFieldX = coords % 128;
                    selectorFieldY = coords / 128;
                    coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);
                    placingPossible = GameData.createObjectsOnMap(selectorFieldX, selectorFieldY, placingObject, false);
                    hideCursor = false;
                    disableScrolling = true;
                }

                // A drag elsewhere scrolls the camera with the selector fixed at screen center and
                // forgets the last placing field.
                if(Pointer.pointerMovingModeDrag)
                {
                    selectorX = Gfx.canvasWidth / 2;
                    selectorY = Gfx.canvasHeight / 2;
                    coords = GameData.getCursorPosition(selectorX, selectorY);
                    selectorFieldX = coords % 128;
                    selectorFieldY = coords / 128;

                    // The four tests together add dx - x to gotoCameraX and dy - y to gotoCameraY,
                    // treating dx/dy as the previous position: a drag from x 100 to 130 lowers the
                    // goal by 30, so the map follows the finger.
                    if(x > dx)
                    {
                        gotoCameraX += (dx - x);
                    }
                    if(y > dy)
                    {
                        gotoCameraY += (dy - y);
                    }
                    if(x < dx)
                    {
                        gotoCameraX -= (x - dx);
                    }
                    if(y < dy)
                    {
                        gotoCameraY -= (y - dy);
                    }
                    pointerMode = true;
                    hideCursor = true;
                    disableScrolling = true;
                    Pointer.lastPlacingPositionX = -1;
                    Pointer.lastPlacingPositionY = -1;
                }
            }
            else if(optionMode || purchaseMode || researchListMode || charCreateMode || tattooMode || conversationMode || employeeSelectMode)
            {
                ;
            }
            else
            {
                //drag the map
                selectorX = Gfx.canvasWidth / 2;
                selectorY = Gfx.canvasHeight / 2;
                coords = GameData.getCursorPosition(selectorX, selectorY);
                selectorFieldX = coords % 128;
                selectorFieldY = coords / 128;

                if(x > dx)
                {
                    gotoCameraX += (dx - x);
                }
                if(y > dy)
                {
                    gotoCameraY += (dy - y);
                }
                if(x < dx)
                {
                    gotoCameraX -= (x - dx);
                }
                if(y < dy)
                {
                    gotoCameraY -= (y - dy);
                }
                // World drags switch to pointer mode, hide the cursor and stop the selector
                // easing.
                pointerMode = true;
                hideCursor = true;
                disableScrolling = true;
            }

            // Drag routing inside these modes: the info text box, the purchase icons and the
            // purchase scrollbar set their drag flags and forward to the purchase-mode handler,
            // while a running tattoo gets the minigame event.
            if(purchaseMode
                || tattooMode
                || conversationMode
                || optionMode)
            {
                if(Pointer.hitsPointerBox(Pointer.POINTER_INFO_TEXT_BOX, x, y))
                {
                    Pointer.draggedOnInfoBox = true;
                    Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_PURCHASE, x, y);
                }
                else if(tattooMode && Tattoo.tattooState > 0)
                {
                    Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_MINIGAME, x, y);
                }

                for(int k = 0; k < ListDrawFunctions.currentNumberOfDisplayedIcons; k++)
                {
                    if(Pointer.hitsPointerBox(Pointer.POINTER_PURCHASE_HORIZONTAL_BOX_1 + k, x, y))
                    {
                        Pointer.draggedOnPurchaseSelection = true;
                        Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_PURCHASE, x, y);
                    }
                }

                if(Pointer.hitsPointerBox(Pointer.POINTER_PURCHASE_SCROLLBAR, x, y))
                {
                    Pointer.draggedOnPurchaseScrollbar = true;
                    Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_PURCHASE, x, y);
                }
            }

            // Visible research entries take drags as research selection.
            if(researchListMode)
            {
                for(int k = 0; k < ListDrawFunctions.numberOfTattoosOnScreen; k++)
                {
                    if(Pointer.hitsPointerBox(Pointer.POINTER_MULTI_SELECTION_BOX_1 + k, x, y))
                    {
                        Pointer.draggedOnResearchSelection = true;
                        Pointer.gamePointerMoveEvent(Pointer.POINTER_MODE_RESEARCH, x, y);
                    }
                }
            }
        }

        // Returns false in every case.
        return false;
    }

    /**
     * Ends every drag: clears the drag flags and the scrollbar drag state, and raises the tattoo
     * needle.
     */
    public static void onPointerReleased(int x, int y)
    {
        Pointer.draggedOnInfoBox = false;
        Pointer.draggedOnGlobalBox = false;
        Pointer.draggedOnResearchSelection = false;
        Pointer.draggedOnPurchaseSelection = false;
        Pointer.draggedOnPurchaseScrollbar = false;
        Pointer.scrollBarLastDragX = -1;
        Pointer.scrollBarTotalDrag = 0;

        if(tattooMode)
        {
            Pointer.lowerNeedle = false;
        }
    }

    /**
     * Compares the dialled number with one fixed value; a match sets menu state 8 and unpauses,
     * like key 22.
     */
    public static void onCheatCode(long phoneDialled)
    {
        if(phoneDialled == 1149405286L)
        {
            HG.setMenuState(8);
            HG.setPause(false);
        }
    }

    /** Draws current game onto the screen. */
    public static void drawGameScreen(Graphics g)
    {
        // Paints nothing outside state 0. Layers go from the map upwards: menus and minigames, the
        // global box, the employee list, the HUD and finally the soft-key labels, so later calls
        // cover earlier ones.
        if(HG.getState() != 0)
        {
            return;
        }

        drawWorld = true;
        Gfx.clearScreen(g, 0x200000);

        DrawFunctions.drawMap(g, cameraX, cameraY);

        if(purchaseMode)
        {
            ListDrawFunctions.drawPurchase(g);
            DrawFunctions.drawLSK(g, 1);
        }
        if(optionMode)
        {
            ListDrawFunctions.drawOption(g);
            DrawFunctions.drawLSK(g, 1);
        }
        if(conversationMode)
        {
            ConversationDrawFunctions.drawConversation(g, true, true);
            if(!globalInfoMode)
            {
                DrawFunctions.drawLSK(g, 10);
            }
        }
        if(researchListMode)
        {
            //after a conversation the conversation stays visible behind the list
            if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION)
            {
                // Drawing also winds conversationSelector down by one per frame until 0.
                if(Conversation.conversationSelector > 0)
                {
                    Conversation.conversationSelector--;
                }
                ConversationDrawFunctions.drawConversation(g, false, true);
            }
            ListDrawFunctions.drawResearchList(g);
        }
        if(tattooMode)
        {
            TattooDrawFunctions.drawMinigame(g, 2, true);
            if(!globalInfoMode)
            {
                DrawFunctions.drawLSK(g, 10);
            }
        }
        if(charCreateMode)
        {
            DrawFunctions.drawCharCreate(g);
            DrawFunctions.drawLSK(g, 1);
            DrawFunctions.drawRSK(g, 0);
        }
        // The box's soft-key labels appear only once it stands still; with no box, RSK label 2
        // shows unless character creation drew its own.
        if(globalInfoMode)
        {
            DrawFunctions.drawGlobalInfoBox(g);
            if(globalInfoBoxDirection == 0)
            {
                DrawFunctions.drawLSK(g, 1);
                DrawFunctions.drawRSK(g, 0);
            }
        }
        else if(!charCreateMode)
        {
            DrawFunctions.drawRSK(g, 2);
        }

        if(employeeSelectMode)
        {
            DrawFunctions.drawLSK(g, 1);
        }
        if(employeeDrawMode)
        {
            //inside a global infobox the list is drawn only when the box is fully shown
            if(globalInfoMode == false || globalInfoBoxDirection == 0)
            {
                ListDrawFunctions.drawEmployeeListLayout(g, ListControl.employeePersonSlot);
            }
        }

        DrawFunctions.drawHud(g);

        // The world view labels the left soft key 4 normally and 9 during placement or moving.
        if(!purchaseMode && !optionMode && !conversationMode && !researchListMode && !tattooMode && !globalInfoMode
            && !employeeDrawMode && !charCreateMode)
        {
            if(!placingMode && !movingMode)
            {
                DrawFunctions.drawLSK(g, 4);
            }
            else
            {
                DrawFunctions.drawLSK(g, 9);
            }
        }
    }

    /**
     * Fade speed: type 0 returns 2000 / Config.DELAY, any other type 0.
     */
    public static int initFade(int type, int param)
    {
        int delta = 0;
        switch(type)
        {
            case 0:
                delta = 2000 / Config.DELAY;
                break;
        }

        return delta;
    }

    /**
     * Draws a bar tiled from image 12 and revealed to counter percent, with the loading text below
     * it; counterAddByEffect shifts both downwards.
     */
    public static void drawMultiuseLoadingBar(Graphics g, int counter, int counterAddByEffect)
    {
        int loadbarHeight = Gfx.getImageHeight(12);
        int maxLoadbarWidth = Gfx.canvasWidth * 2 / 3;
        //round the bar width up to whole tiles
        maxLoadbarWidth = (maxLoadbarWidth / (scale * 16 / standard_scale) + 1) * (scale * 16 / standard_scale);
        // Example with a 480 px screen at scale 2: 320 becomes (20 + 1) * 16 = 336, so an exact
        // multiple still gains one tile, and the bar starts at x 72.
        int loadbarXPosition = (Gfx.canvasWidth - maxLoadbarWidth) / 2;
        int loadbarYPosition = Gfx.canvasHeight * 2 / 3;
        int loadbarWidth = maxLoadbarWidth * (counter) / 100;
        int topOffset = Gfx.getImageHeight(0);
        int freeHeight = Gfx.canvasHeight - topOffset;
        int halfFontHeight = Gfx.getFontHeight(2) / 2;
        // Bar and text sit around the middle of the area below image 0: the bar ends a quarter
        // font height above that middle and the text starts a quarter font height below it.
        int barY = (freeHeight - halfFontHeight - 0) / 2 + topOffset - loadbarHeight + counterAddByEffect;
        int textY = topOffset + (freeHeight + halfFontHeight + 0) / 2 + counterAddByEffect;
        // Clipping to loadbarWidth shows only the filled share of the full tiled bar; the clip is
        // then reset to the whole screen.
        g.clipRect(loadbarXPosition, barY, loadbarWidth, loadbarHeight);
        Gfx.drawTiledBarX(g, loadbarXPosition, barY, maxLoadbarWidth, 12);
        g.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
        String loadingText = Language.get(65680);
        Gfx.drawString(g, Gfx.canvasWidth / 2, textY, loadingText, 2, 17, 2, 16777215, 3342336);
    }

    /**
     * Draws concentric rectangles from the screen center outwards in alternating blue shades, the
     * even rings brightening and the odd ones darkening towards the edge; positions are kept in
     * 1/100 px.
     */
    public static void drawMultiuseRectEffect(Graphics g, int fadeTime, int totalFadeTime, int direction, int unused)
    {
        int steps = Math.max(Gfx.canvasHeight / 2, Gfx.canvasWidth / 2);
        // depositeValue grows with elapsed time: half of the fade gives 50 * 500 / 100 = 250 at
        // scale 2 with totalFadeTime 100.
        int depositeValue = (totalFadeTime - fadeTime) * (scale * 500 / standard_scale) / totalFadeTime;

        //positions are stored in 1/100 pixels
        int xOldPos = Gfx.canvasWidth * 50;
        int xNewPos = Gfx.canvasWidth * 50;
        int yOldPos = Gfx.canvasHeight * 50;
        int yNewPos = Gfx.canvasHeight * 50;
        for(int i = 0; i < steps; i++)
        {
            if(i % 2 == 0)
            {
                g.setColor(0, 0, (63 * i) / steps + 63);
            }
            else
            {
                g.setColor(0, 0, 127 - (63 * i) / steps);
            }
            // Each ring moves 1 px until depositeValue reaches 100, then depositeValue / 100 px,
            // growing by 0.02 px per ring, so later fades spread the rings wider; 250 gives 2.52
            // px for the first ring.
            depositeValue += 2;
            int step = 100;
            if(depositeValue >= 100)
            {
                step = depositeValue;
            }
            xOldPos -= step;
            xNewPos += step;
            yOldPos -= step;
            yNewPos += step;
            int rectX = xOldPos / 100;

            // Stops once a rectangle reaches past the screen on both axes.
            if((rectX < 0 || xNewPos / 100 >= Gfx.canvasWidth)
                && (yOldPos / 100 < 0 || yNewPos / 100 >= Gfx.canvasHeight))
            {
                break;
            }
            int rectY = yOldPos / 100;
            g.drawRect(rectX, rectY, xNewPos / 100 - rectX, yNewPos / 100 - rectY);
        }
    }

    /**
     * Checkerboard fade over a 10 by 10 grid: squares centered in the cells grow from 1 px to a
     * full cell. Even cells use the leading size and odd cells a size 250 units behind it, and a
     * direction other than 1 swaps the two.
     */
    public static void drawMultiuseFlagEffect(Graphics g, int fadeTime, int totalFadeTime, int direction, int unused)
    {
        // fadeTime maps to 0..750, and the number of filled columns is that value / 50, capped at
        // 10. Example: fadeTime equal to totalFadeTime gives 750 and 500, both ratios 10 and both
        // sizes capped at 500, so every cell is full.
        int depositeValueWhite = fadeTime * 750 / totalFadeTime;
        int iPosRatioOld = depositeValueWhite / 50;
        int depositeValueBlack = depositeValueWhite - 250;
        int iPosRatioNew = depositeValueBlack / 50;
        if(direction != 1)
        {
            int swap = depositeValueBlack;
            depositeValueBlack = depositeValueWhite;
            depositeValueWhite = swap;
        }
        if(depositeValueWhite > 500)
        {
            depositeValueWhite = 500;
        }
        if(depositeValueBlack > 500)
        {
            depositeValueBlack = 500;
        }
        if(depositeValueWhite < 0)
        {
            depositeValueWhite = 0;
        }
        if(depositeValueBlack < 0)
        {
            depositeValueBlack = 0;
        }
        if(iPosRatioOld > 10)
        {
            iPosRatioOld = 10;
        }
        if(iPosRatioNew > 10)
        {
            iPosRatioNew = 10;
        }
        if(iPosRatioOld > 0)
        {
            for(int j = 0; j < iPosRatioOld; j++)
            {
                for(int k = 0; k < iPosRatioOld; k++)
                {
                    if((j + k) % 2 == 0)
                    {
                        g.setColor(8850705);
                        // A square is canvasWidth / 10 * value / 500 + 1 wide, one cell plus 1 px
                        // at 500, and is centered at (2j + 1) / 20 of the screen.
                        g.fillRect(Gfx.canvasWidth * (2 * j + 1) / 20 + 0 - (Gfx.canvasWidth / 10 * depositeValueWhite / 500 + 1) / 2,
                            Gfx.canvasHeight * (2 * k + 1) / 20 + 0 - (Gfx.canvasHeight / 10 * depositeValueWhite / 500 + 1) / 2,
                            Gfx.canvasWidth / 10 * depositeValueWhite / 500 + 1, Gfx.canvasHeight / 10 * depositeValueWhite / 500 + 1);
                    }
                }
            }
        }
        if(iPosRatioNew > 0)
        {
            for(int j = 0; j < iPosRatioNew; j++)
            {
                for(int k = 0; k < iPosRatioOld; k++)
                {
                    if((j + k) % 2 == 1)
                    {
                        g.setColor(8850705);
                        g.fillRect(Gfx.canvasWidth * (2 * j + 1) / 20 + 0 - (Gfx.canvasWidth / 10 * depositeValueBlack / 500 + 1) / 2,
                            Gfx.canvasHeight * (2 * k + 1) / 20 + 0 - (Gfx.canvasHeight / 10 * depositeValueBlack / 500 + 1) / 2,
                            Gfx.canvasWidth / 10 * depositeValueBlack / 500 + 1, Gfx.canvasHeight / 10 * depositeValueBlack / 500 + 1);
                    }
                }
            }
        }
    }


    /**
     * Type 0 draws the flag effect and slides the loading text up: bottomage is canvasHeight at
     * alpha 0 and 0 at alpha origFadeTime, and with counter 0 the bar clip is empty, so only the
     * text shows.
     */
    public static void drawScreenFade(Graphics g, int type, int alpha, int origFadeTime, int dir)
    {
        switch(type)
        {
            case 0:
                drawMultiuseFlagEffect(g, alpha, origFadeTime, dir, 0);
                int bottomage = Gfx.canvasHeight - alpha * Gfx.canvasHeight / origFadeTime;
                drawMultiuseLoadingBar(g, 0, bottomage);
                break;
        }
    }

    /**
     * Pause screen: the animated menu background when image 11 is loaded, otherwise a plain fill;
     * the title is broken to the screen width and drawn from its last line upwards above
     * HG.adMobOffset().
     */
    public static void drawPauseScreen(Graphics g)
    {
        if(Gfx.isImageAvailable(11))
        {
            // The background scrolls by standard_scale / frameMultiplier per frame, 1 px at
            // frameMultiplier 2.
            MenuImpl.animationX += standard_scale / frameMultiplier;
            MenuImpl.animationY += standard_scale / frameMultiplier;
            MenuImpl.drawAnimatedBackground(g);
        }
        else
        {
            g.setColor(8850705);
            g.fillRect(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
        }

        String pauseTitle = Language.get(65756) + "\n" + Language.get(196621);
        String[] pauseTitles = Language.breakLines(pauseTitle, Gfx.getFont(2), Gfx.canvasWidth - 10);
        int drawHeight = Gfx.getFontHeight(1);
        int stringHeight = Gfx.getFontHeight(1);

        //lines are drawn from the bottom upwards
        int i = Gfx.canvasHeight - HG.adMobOffset() - ((pauseTitles.length - 1) * drawHeight + 2);
        int j = pauseTitles.length;
        while(--j >= 0)
        {
            Gfx.drawString(g, Gfx.canvasWidth / 2, i, pauseTitles[j], 1, 17, 2, 16777215, 3342336);
            i -= stringHeight;
        }
        // The mission box is drawn only once the mission values have been set.
        if(pauseBox != null && missionStatsSet)
        {
            pauseBox.paint(g, scale * 4 / standard_scale, scale * 4 / standard_scale, 20);
        }
    }

    /** Paints the loading screen. */
    public static void drawLoadingScreen(Graphics g, int stepKind, int progress)
    {
        // stepKind 2 covers the screen with the finished flag effect and shows progress on the
        // tiled bar; stepKind 0 draws the splash with an outlined bar whose color fades with
        // progress.
        int frameWidth = Gfx.canvasWidth * 2 / 3;
        int frameX = (Gfx.canvasWidth - frameWidth) / 2;
        int loadbarYPosition = Gfx.canvasHeight * 2 / 3;
        int loadbarWidth = frameWidth * progress / 100;

        switch(stepKind)
        {
            case 2:
                Gfx.clearScreen(g, 0);
                drawScreenFade(g, 0, 750, 750, 1);
                drawMultiuseLoadingBar(g, progress, 0);
                break;
            case 0:
            {
                Image splash = HG.getSplash();
                Gfx.clearScreen(g, 16777215);
                if(splash != null)
                {
                    g.drawImage(splash, Gfx.canvasWidth / 2, Gfx.canvasHeight / 2, 3);
                }
                int splashHeight = splash != null ? splash.getHeight() : 0;
                int barY = (Gfx.canvasHeight + splashHeight) / 2 + 10 + 0;
                g.setColor(Gfx.fadeColor(16777215, 6916527, progress));
                g.drawRect(frameX - 2, barY - 2, frameWidth + 3, 8);
                g.fillRect(frameX, barY, loadbarWidth, 5);
                // An exception while fetching or drawing the text is caught and ignored, so the
                // bar already drawn stays and the method returns normally.
                try
                {
                    String loadingText = Language.get(65680);
                    Gfx.drawString(g, Gfx.canvasWidth / 2, barY + 5 + 5, loadingText, 2, 17, 0, 6916527, 6916527);
                }
                catch(Exception e)
                {
                }
                break;
            }
        }
    }

    /**
     * Joystick input counts only in the world view, placement included; stick 1 scrolls the camera
     * goal and stick 0 moves the selector.
     */
    public static void onJoystickMoved(int joystick, float x, float y, float lastX, float lastY)
    {
        if(!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode
            && !employeeSelectMode && !tattooMode && !conversationMode)
        {
            if(joystick == 1)
            {
                //second stick moves the camera
                if(x > lastX)
                {
                    // The four tests together add (x - lastX) * 70 to gotoCameraX and (y - lastY)
                    // * 50 to gotoCameraY, truncated to int; a change of 0.1 moves the goal 7 px
                    // horizontally or 5 px vertically.
                    gotoCameraX = (int)(gotoCameraX - (lastX - x) * 70.0F);
                }
                if(y > lastY)
                {
                    gotoCameraY = (int)(gotoCameraY - (lastY - y) * 50.0F);
                }
                if(x < lastX)
                {
                    gotoCameraX = (int)(gotoCameraX + (x - lastX) * 70.0F);
                }
                if(y < lastY)
                {
                    gotoCameraY = (int)(gotoCameraY + (y - lastY) * 50.0F);
                }
                Pointer.lastPlacingPositionX = -1;
                Pointer.lastPlacingPositionY = -1;
                hideCursor = true;
                pointerMode = true;
            }
            else if(joystick == 0)
            {
                //first stick moves the selector
                pointerMode = false;
                hideCursor = false;
                disableScrolling = false;
                // The selector stick uses only the direction of change: each axis moves
                // currentCursorSpeed * scale / (2 * frameMultiplier), 1 px at speed 1, scale 2 and
                // frameMultiplier 2, and the speed rises to cursorMaxSpeed.
                if(x > lastX)
                {
                    selectorX += currentCursorSpeed * scale / (frameMultiplier * 2);
                }
                if(y > lastY)
                {
                    selectorY += currentCursorSpeed * scale / (frameMultiplier * 2);
                }
                if(x < lastX)
                {
                    selectorX -= currentCursorSpeed * scale / (frameMultiplier * 2);
                }
                if(y < lastY)
                {
                    selectorY -= currentCursorSpeed * scale / (frameMultiplier * 2);
                }
                currentCursorSpeed++;
                if(currentCursorSpeed > cursorMaxSpeed)
                {
                    currentCursorSpeed--;
                }
            }
        }
    }

    /**
     * Clears every drag flag, the selection slider included, and leaves pointer mode.
     */
    public static void onJoystickReleased(int joystick, float x, float y)
    {
        Pointer.draggedOnInfoBox = false;
        Pointer.draggedOnGlobalBox = false;
        Pointer.draggedOnResearchSelection = false;
        Pointer.draggedOnPurchaseSelection = false;
        Pointer.draggedOnSelectionSlider = false;
        Pointer.draggedOnPurchaseScrollbar = false;
        Pointer.scrollBarLastDragX = -1;
        Pointer.scrollBarTotalDrag = 0;
        pointerMode = false;
    }

    /**
     * A hidden keyboard switches to pointer mode; onKeyboardShown switches back.
     */
    public static void onKeyboardHidden()
    {
        pointerMode = true;
        MenuImpl.isKeyBoardHidden = true;
    }

    public static void onKeyboardShown()
    {
        pointerMode = false;
        MenuImpl.isKeyBoardHidden = false;
    }

    public static final Image[] createImagePermutations(int id, Image image)
    {
        return null;
    }

    public static void onJoystickPressed(int joystick, float x, float y)
    {
    }

    public static void onLeave(int loadMode, int param)
    {
    }

    public static void onLoadingFinished(int loadMode, int param)
    {
    }

    public static void onScreenFadeFinished(int type)
    {
    }

    public static void onSizeChanged()
    {
    }
}
