package com.hg.tattootycoon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.hg.tattootycoon.GameHost;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.menu.MenuDef;
import com.hg.tattootycoon.util.Gfx;

import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's round as the player meets it, on the design data: customers served and tattooed,
 * missions, the day's end and the free game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * Opens a start menu as the main menu does (4: the tutorial question, which sets the campaign;
     * 6: the area select, which sets the free game), issues its start command for the area and
     * closes the boxes up to the running shop.
     */
    private static GameHost start(int menu, int area) throws Exception {
        return start(GameHost.toMainMenu(), menu, area);
    }

    private static GameHost start(GameHost host, int menu, int area) {
        HG.setMenuState(menu);
        host.frames(1);
        HG.handleCommand(Command.START_GAME, area);
        host.until(() -> HG.getState() == 0 && !HG.isMenuActive() && Game.globalInfoMode, 300);
        host.closeBoxes();
        return host;
    }

    /** Puts the day clock on the day's last frame and runs until the day's box shows. */
    private static void endDay(GameHost host) {
        Game.currentDayCounter = Game.durationPerDay - 1;
        host.until(() -> Game.globalInfoMode, 60);
    }

    /** Places what the level's buy task asks for, as purchases enter the object list. */
    private static void buyTask(int task) {
        int[] t = DesignGameData.buyTasksList[task];
        for (int i = 0; i < t.length; i += 3) {
            int type = t[i];
            for (int k = 1; t[i + 2] == 1; k++) {
                if (DesignGameData.objectTypeList[k].length > 0 && DesignGameData.objectTypeList[k][17] == t[i]) {
                    type = k;
                    break;
                }
            }
            for (int n = 0; n < t[i + 1]; n++) {
                StaticObjects.createObjectInList(type, 0, 0, 0, -1);
            }
        }
    }

    /** The first placed object with the function. */
    private static int object(int function) {
        for (int i = 0; i < StaticObjects.MAX_OBJECTS; i++) {
            if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i] > 0
                    && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FUNCTION][i] == function) {
                return i;
            }
        }
        throw new AssertionError("no object with function " + function);
    }

    /** Runs the shop, accepting boxes on the way, until a customer waits at the object. */
    private static int customerWaitingAt(GameHost host, int object) {
        for (int i = 0; i < 150; i++) {
            host.closeBoxes();
            for (int k = 0; k < MovingObjects.MAX_PEOPLE; k++) {
                short[] p = MovingObjects.people[k];
                if (p[MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_CUSTOMER
                        && p[MovingObjects.PEOPLE_KIND] < MovingObjects.PEOPLE_KIND_EMPLOYEE
                        && p[MovingObjects.PEOPLE_STATUS] == MovingObjects.PEOPLE_STATUS_WAIT_FOR_SERVICE
                        && p[MovingObjects.PEOPLE_TARGET_USE_OBJECT] == object) {
                    return k;
                }
            }
            host.frames(20);
        }
        throw new AssertionError("nobody waits at object " + object);
    }

    /** Taps the object as a finger does, then chooses its first option (use) with select. */
    private static void use(GameHost host, int object) {
        int x = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][object];
        int y = StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][object];
        for (int py = 100; py < Gfx.canvasHeight - 100; py += 2) {
            for (int px = 60; px < Gfx.canvasWidth - 60; px += 2) {
                int c = GameData.getCursorPosition(px, py);
                if (c % 128 == x && c / 128 == y) {
                    HG.handlePointerPressed(px, py, false, false);
                    host.frames(1);
                    HG.handlePointerPressed(px, py, true, false);
                    HG.handlePointerReleased(px, py);
                    host.frames(5);
                    assertTrue(Game.optionMode);
                    HG.handleKeyPress(6, false, false);
                    return;
                }
            }
        }
        throw new AssertionError("object " + object + " is off screen");
    }

    @Test
    public void aTapOnTheSelectedLookStepsItOnce() throws Exception {
        GameHost host = GameHost.toMainMenu();
        HG.setMenuState(MenuDef.STATE_ASK_TUTORIAL);
        host.frames(1);
        HG.handleCommand(Command.START_GAME, 0);
        host.until(() -> Game.globalInfoMode
                && Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_CHAR_CREATION
                && Game.globalInfoBoxDirection == 0, 300);
        host.key(KeyEvent.KEYCODE_SOFT_LEFT);
        host.until(() -> Game.charCreateMode, 40);
        host.frames(2);
        int k = Game.charaselectionSelector, max = Game.charselectionMaxChoice[k];
        int choice = Game.charselectionChoice[k];
        int[] box = Pointer.pointerBox[Pointer.POINTER_MULTI_SELECTION_BOX_1 + k];
        host.tap((box[Pointer.POINTER_BOX_START_X] + box[Pointer.POINTER_BOX_END_X]) / 2,
                (box[Pointer.POINTER_BOX_START_Y] + box[Pointer.POINTER_BOX_END_Y]) / 2);
        assertEquals((choice + max - 1) % max, Game.charselectionChoice[k]);
    }

    /**
     * Serves the first customer at the counter; once the customer sits in the chair, uses it: the
     * tattoo begins. Returns the tattoo the customer chose; a tattoo of 0 or more replaces it.
     */
    private static int toTattoo(GameHost host, int tattoo) {
        int counter = object(10);
        int chair = object(2);

        int person = customerWaitingAt(host, counter);
        int customer = MovingObjects.people[person][MovingObjects.PEOPLE_KIND] - MovingObjects.PEOPLE_KIND_CUSTOMER;
        use(host, counter);
        host.until(() -> Game.conversationMode, 400);
        // Start, then drop the grabber whenever an icon the customer asks for has just come under
        // it: it takes that icon two frames later.
        int last = -1;
        for (int i = 0; i < 1500 && Game.conversationMode; i++) {
            int here = Conversation.conversationIconPosition;
            if (Conversation.conversationState == Conversation.CONVERSATION_STATE_INTRO
                || here != last && Conversation.conversationSelectorYDirection == 0
                    && !Conversation.conversationIconSelected
                    && Conversation.conversationIconsRow[here]
                        == Conversation.customerSelection[Conversation.conversationSelectorTarget]) {
                HG.handleKeyPress(6, false, false);
            }
            last = here;
            host.frames(1);
        }
        // The tattoo list opens on the best match; select takes it.
        assertTrue(Game.researchListMode);
        host.until(() -> Game.justKeypressed == 0, 20);
        HG.handleKeyPress(6, false, false);
        assertEquals(1, Game.conversationSuccess);
        int wish = AIControl.customers[customer][AIControl.CUSTOMER_STATUS_ATTRIBUTE] - 1;

        assertEquals(person, customerWaitingAt(host, chair));
        if (tattoo >= 0) {
            AIControl.customers[customer][AIControl.CUSTOMER_STATUS_ATTRIBUTE] = (short) (tattoo + 1);
        }
        use(host, chair);
        host.until(() -> Game.tattooMode, 400);
        return wish;
    }

    /**
     * Starts the tattoo, then, on the strips that the test names, holds the needle down while
     * cells to fill lie just ahead of it, until the tattoo ends.
     */
    private static void tattoo(GameHost host, IntPredicate filled) {
        for (int i = 0; i < 3000 && Game.tattooMode; i++) {
            boolean fill = false;
            int x = Tattoo.currentTattooX / 100;
            for (int j = 0; j <= Tattoo.currentTattooY + 3; j++) {
                int c = x + Tattoo.currentTattooDirection * j;
                fill |= c >= 0 && c < Tattoo.areaWidth && Tattoo.tattooAreas[Tattoo.currentTattooArea][c] > 1;
            }
            if (Tattoo.tattooState == Tattoo.TATTOO_STATE_INTRO
                    || fill && !Tattoo.blockWriting && filled.test(Tattoo.currentTattooArea)) {
                HG.handleKeyPress(6, false, false);
            }
            host.frames(1);
        }
        assertFalse(Game.tattooMode);
    }

    @Test
    public void customerIsServedTattooedAndPays() throws Exception {
        GameHost host = start(MenuDef.STATE_ASK_TUTORIAL, 0); // the tutorial question's yes: area 0
        int wish = toTattoo(host, -1);
        int before = Game.money + Game.outstandingMoney;
        tattoo(host, strip -> true);
        assertEquals(1, Game.tattoosMadeTotal);
        int paid = Game.money + Game.outstandingMoney - before;
        assertTrue(paid >= DesignGameData.tattooList[wish][4]);
        assertEquals(paid, Game.statsCashMadeByTattoos[Game.currentDay % Game.MAX_DAYS_FOR_STATS]);
        // The tutorial's first mission is one tattoo: the next one begins.
        host.frames(1);
        assertEquals(1, Game.level);
        assertEquals(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT, Game.globalInfoModeKind);
    }

    @Test
    public void aSecondMissedStripEndsTheTattooAndScoresNoPassedOneAgain() throws Exception {
        GameHost host = start(MenuDef.STATE_ASK_TUTORIAL, 0);
        toTattoo(host, 5); // the skull: three strips
        assertEquals(3, Tattoo.numberOfTattooAreas);
        tattoo(host, strip -> strip == 1);
        assertEquals(2, Tattoo.numberOfFails);
        assertEquals(1, Tattoo.numberOfCorrect + Tattoo.numberOfFlawless);
    }

    @Test
    public void missionCompletesAndTheNextBegins() throws Exception {
        GameHost host = start(MenuDef.STATE_ASK_TUTORIAL, 1); // the tutorial question's no: area 1
        int[][] levels = DesignGameData.levelData[1];
        assertEquals(2, DesignGameData.areaData[1][2]);

        // Level 0: tattoos made and one tattoo researched.
        assertFalse(GameData.checkOnMissionGoalSucceed());
        Game.tattoosMade = levels[0][2];
        assertFalse(GameData.checkOnMissionGoalSucceed());
        Tattoo.setTattooAsResearched(DesignGameData.areaData[1][7]);
        host.frames(1);
        assertEquals(1, Game.level);
        assertEquals(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT, Game.globalInfoModeKind);
        assertTrue((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) != 0); // the autosave of the level's start
        assertEquals(Game.currentDay + levels[1][11], Game.missionLastDay);
        host.closeBoxes();

        // Level 1, the area's last: reputation and a buy task.
        assertFalse(GameData.checkOnMissionGoalSucceed());
        GameData.modifyReputation(levels[1][1], Game.REPUTATION_BY_STUFF);
        assertFalse(GameData.checkOnMissionGoalSucceed());
        buyTask(levels[1][7]);
        host.frames(1);
        assertEquals(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_DONE, Game.globalInfoModeKind);
        // The area's text and its statistics, then the next area starts and this one is played.
        host.closeBoxes();
        host.until(() -> Game.area == 2 && Game.globalInfoMode, 300);
        assertEquals(0, Game.level);
        assertEquals(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT, Game.globalInfoModeKind);
        assertEquals(1, SaveGame.areasPlayed);
    }

    @Test
    public void missionFailsAtItsDayLimitAndAfterTwoDaysInDebt() throws Exception {
        GameHost host = start(MenuDef.STATE_ASK_TUTORIAL, 1);
        Game.tattoosMade = DesignGameData.levelData[1][0][2];
        Tattoo.setTattooAsResearched(DesignGameData.areaData[1][7]);
        host.frames(1);
        assertEquals(1, Game.level);
        host.closeBoxes();
        int firstDay = Game.currentDay;
        assertEquals(firstDay + DesignGameData.levelData[1][1][11], Game.missionLastDay);

        Game.currentDay = Game.missionLastDay - 1;
        endDay(host);
        assertEquals(Game.GLOBAL_INFO_MODE_MISSION_FAILED, Game.globalInfoModeKind);
        // Retrying loads the autosave made as the level began, and the level begins again.
        host.closeBoxes();
        host.until(() -> Game.currentDay == firstDay && Game.level == 1, 300);
        host.closeBoxes();

        Game.money = -1;
        endDay(host);
        assertEquals(Game.GLOBAL_INFO_MODE_DAILY_STATS, Game.globalInfoModeKind);
        assertEquals(1, Game.moneyWarning);
        host.closeBoxes();
        endDay(host);
        assertEquals(Game.GLOBAL_INFO_MODE_MISSION_FAILED, Game.globalInfoModeKind);
    }

    @Test
    public void dayEndsWithItsReportRentAndWages() throws Exception {
        GameHost host = start(MenuDef.STATE_ASK_TUTORIAL, 2); // a campaign in area 2, as the next area starts
        int kind = DesignGameData.employeeAvailableInLevel[2][0][0];
        int wage = DesignGameData.employeeKinds[kind][4];
        int rent = DesignGameData.areaData[2][4];
        // An applicant, hired through the hire box.
        int applicant = AIControl.createEmployee(-1, -1, kind);
        Game.priceForSelection = wage;
        AIControl.acceptHireEmployee(AIControl.employees[applicant][AIControl.EMPLOYEE_BASE_REF]);
        int before = Game.money + Game.outstandingMoney;

        endDay(host);
        assertEquals(Game.GLOBAL_INFO_MODE_DAILY_STATS, Game.globalInfoModeKind);
        assertEquals(2, Game.currentDay);
        assertEquals(rent, Game.statsCashSpendForRent[1]);
        assertEquals(wage, Game.statsCashSpendForEmployees[1]);
        assertEquals(before - rent - wage, Game.money + Game.outstandingMoney);

        // Each part of the reputation stops at the area's cap, and at 0.
        int[] caps = {8, 10, 9, 11}; // objects, tattoos, customers, advertising
        int sum = 0;
        for (int part = 0; part < Game.REPUTATION_MAX_PROPS; part++) {
            GameData.modifyReputation(100000, part);
            assertEquals(DesignGameData.areaData[2][caps[part]], Game.reputationComponent[part]);
            sum += Game.reputationComponent[part];
        }
        assertEquals(sum, Game.reputation);
        AIControl.recieveReputationForTattoo(100);
        assertEquals(sum, Game.reputation);
        GameData.modifyReputation(-100000, Game.REPUTATION_BY_STUFF);
        assertEquals(0, Game.reputationComponent[Game.REPUTATION_BY_STUFF]);
    }

    @Test
    public void freeGameRunsInAPlayedArea() throws Exception {
        GameHost host = GameHost.toMainMenu();
        HG.handleCommand(Command.ALL_LEVELS, 0); // the cheat menu's unlock all areas
        start(host, MenuDef.STATE_AREA_SELECT, 1); // the area select's first area
        assertTrue(Game.gameModeFree);
        assertEquals(99999, Game.missionLastDay);
        int last = DesignGameData.areaData[1][2] - 1;
        assertEquals(last, Game.freeGameMaxLevel);
        assertEquals(DesignGameData.levelData[1][last][16], Tattoo.maxTattooAvailableInLevel);

        customerWaitingAt(host, object(10));
        endDay(host);
        assertEquals(Game.GLOBAL_INFO_MODE_DAILY_STATS, Game.globalInfoModeKind);
        assertEquals(Game.reputation, Game.highscoreFree[0]);
    }
}
