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
import com.hg.tattootycoon.util.KeyHandler;
import com.hg.tattootycoon.util.Util;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shop jobs of a campaign on the design data: building area 0, buying, placing, rotating,
 * moving and selling objects, buying a room, research, staff, advertising and ware prices, and
 * looking around with the touchpads of PSX controls. The game is played by keys, by taps on map
 * fields and by fingers on the touchpads, as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    private GameHost host;

    /** Play, Campaign, "Play the tutorial first?" Yes (area 0) or No (area 1). */
    private void newCampaign(boolean tutorial) throws Exception {
        host = GameHost.toMainMenu();
        HG.getActiveMenu().clickItem(0);
        host.frames(2);
        HG.getActiveMenu().clickItem(0);
        host.frames(2);
        HG.getActiveMenu().clickItem(tutorial ? 1 : 2);
        entered();
    }

    /** A new campaign in the area, through area 0 and the command that starts the next area. */
    private void campaignIn(int area) throws Exception {
        newCampaign(true);
        host.closeBoxes();
        HG.handleCommand(Command.START_GAME, area);
        host.until(() -> Game.area == area && HG.getState() == 0 && Game.globalInfoMode, 400);
        entered();
        host.closeBoxes();
    }

    /** Waits for the world's first box; from here the customers' random choices repeat. */
    private void entered() {
        host.until(() -> HG.getState() == 0 && !HG.isMenuActive() && Game.globalInfoMode, 400);
        ((Random) ReflectionHelpers.getStaticField(Util.class, "random")).setSeed(1);
    }

    /** A key, then the frames of the game's key lock. */
    private void key(int code) {
        host.key(code);
        host.frames(6);
    }

    /** Accepts the box once it has slid in. */
    private void accept() {
        host.until(() -> Game.globalInfoBoxDirection == 0, 100);
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        host.until(() -> !Game.globalInfoMode, 100);
    }

    /** A screen point on the field, from the game's own screen-to-field mapping; null if none. */
    private static int[] screenPoint(int fx, int fy) {
        int sx = 0, sy = 0, n = 0;
        for (int y = HG.adMobOffset() + 60; y < Gfx.canvasHeight; y += 2) {
            for (int x = 0; x < Gfx.canvasWidth; x += 2) {
                if (GameData.getCursorPosition(x, y) == fx + 128 * fy
                        && !Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y)
                        && !Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y)
                        && !Pointer.hitsPointerBox(Pointer.POINTER_PAUSE, x, y)) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        return n == 0 ? null : new int[] {sx / n, sy / n};
    }

    /** Taps the field once the camera has settled. */
    private void tapField(int fx, int fy) {
        host.frames(20);
        int[] p = screenPoint(fx, fy);
        host.tap(p[0], p[1]);
        host.frames(2);
    }

    private static int shopItem() {
        return ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset]
                [ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset];
    }

    /** Opens the shop, goes to the type's tab and item, and buys it: placing starts. */
    private void buy(int type) {
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(Game.purchaseMode);
        for (int i = 0; i < 6 && ListControl.purchaseCategoryList[ListControl.purchaseTabCounter
                + ListControl.purchaseTabCounterOffset] != DesignGameData.objectTypeList[type][5]; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (int i = 0; i < 12 && shopItem() != type; i++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(type, shopItem());
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(Game.placingMode);
    }

    /** The placeable field on screen nearest to the player; it is tapped twice to place. */
    private int[] place() {
        host.frames(10);
        int[] best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int x = 0; x < GameData.mapWidth; x++) {
            for (int y = 0; y < GameData.mapHeight; y++) {
                int dx = x - MovingObjects.people[0][MovingObjects.PEOPLE_X_POS],
                        dy = y - MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS];
                int d = dx * dx + dy * dy;
                if (d > 1 && d < bestDistance && GameData.isMapPlaceable(x, y)
                        && screenPoint(x, y) != null) {
                    best = new int[] {x, y};
                    bestDistance = d;
                }
            }
        }
        tapField(best[0], best[1]);
        tapField(best[0], best[1]);
        return best;
    }

    /** Buys and places the type, and taps it: its options open. Returns its field. */
    private int[] buyAndOpen(int type) {
        buy(type);
        int[] at = place();
        tapField(at[0], at[1]);
        assertTrue(Game.optionMode);
        return at;
    }

    /** Goes to the option of the open object and runs it. */
    private void option(int action) {
        for (int i = 0; i < 6 && ListControl.optionList[ListControl.optionSlot] != action; i++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(action, ListControl.optionList[ListControl.optionSlot]);
        host.frames(10);
        key(KeyEvent.KEYCODE_SOFT_LEFT);
    }

    /** The object slot holding the type at the field, or -1. */
    private static int objectAt(int type, int x, int y) {
        for (int i = 0; i < StaticObjects.MAX_OBJECTS; i++) {
            if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i] == type
                    && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_X][i] == x
                    && StaticObjects.objectList[StaticObjects.STATIC_OBJECT_Y][i] == y) {
                return i;
            }
        }
        return -1;
    }

    private static int objectsOfType(int type) {
        int n = 0;
        for (int i = 0; i < StaticObjects.MAX_OBJECTS; i++) {
            if (StaticObjects.objectList[StaticObjects.STATIC_OBJECT_KIND][i] == type) {
                n++;
            }
        }
        return n;
    }

    /** The people slot of the first applicant or employee, or -1. */
    private static int staff() {
        for (int i = 0; i < MovingObjects.MAX_PEOPLE; i++) {
            if (MovingObjects.people[i][MovingObjects.PEOPLE_KIND] >= MovingObjects.PEOPLE_KIND_EMPLOYEE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void newCampaignBuildsAreaZeroWithItsFurnitureAndThePlayer() throws Exception {
        newCampaign(true);
        assertEquals(0, Game.area);
        assertTrue(Game.gameModeCampaign);
        assertEquals(Game.GLOBAL_INFO_MODE_CHAR_CREATION, Game.globalInfoModeKind);
        assertEquals(DesignGameData.areaData[0][3], Game.money);
        int[][] furniture = {{13, 14, 17}, {26, 18, 20}, {16, 12, 19}, {33, 15, 15}, {17, 12, 23},
            {42, 15, 12}, {42, 18, 13}, {42, 21, 12}, {43, 0, 8}};
        for (int[] f : furniture) {
            assertTrue("type " + f[0], objectAt(f[0], f[1], f[2]) >= 0);
        }
        assertEquals(MovingObjects.PEOPLE_KIND_PLAYER, MovingObjects.people[0][MovingObjects.PEOPLE_KIND]);
        assertEquals(16, MovingObjects.people[0][MovingObjects.PEOPLE_X_POS]);
        assertEquals(20, MovingObjects.people[0][MovingObjects.PEOPLE_Y_POS]);
        assertTrue(Game.reputationComponent[Game.REPUTATION_BY_STUFF] > 0);

        // Character creation, then the level's target and its goals.
        host.closeBoxes();
        assertEquals(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS, Game.globalInfoModeKind);
    }

    @Test
    public void buysRotatesAndPlacesAnObject() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        int reputation = Game.reputationComponent[Game.REPUTATION_BY_STUFF];
        buy(1);
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(1, Game.placingObjectOrientation);
        int[] at = place();
        assertFalse(Game.placingMode);
        int slot = objectAt(1, at[0], at[1]);
        assertTrue(slot >= 0);
        assertEquals(StaticObjects.FLAG_INVERTED,
                StaticObjects.objectList[StaticObjects.STATIC_OBJECT_FLAG][slot] & StaticObjects.FLAG_INVERTED);
        assertEquals(DesignGameData.areaData[0][3] - DesignGameData.objectTypeList[1][7], Game.money);
        assertEquals(reputation + DesignGameData.objectTypeList[1][8],
                Game.reputationComponent[Game.REPUTATION_BY_STUFF]);
    }

    @Test
    public void movesAPlacedObject() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        tapField(18, 20);
        option(ListControl.ACTION_MOVE);
        assertTrue(Game.movingMode);
        int[] at = place();
        assertFalse(Game.movingMode);
        assertEquals(-1, objectAt(26, 18, 20));
        assertTrue(objectAt(26, at[0], at[1]) >= 0);
        assertEquals(DesignGameData.areaData[0][3], Game.money);
    }

    @Test
    public void sellsAnObjectForItsPriceTimesTheAreaShare() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        int reputation = Game.reputationComponent[Game.REPUTATION_BY_STUFF];
        tapField(18, 20);
        option(ListControl.ACTION_SELL);
        assertEquals(Game.GLOBAL_INFO_MODE_SELL_ITEM, Game.globalInfoModeKind);
        int price = DesignGameData.objectTypeList[26][7] * DesignGameData.areaData[0][6] / 100;
        assertEquals(price, Game.priceForSelection);
        accept();
        assertEquals(DesignGameData.areaData[0][3] + price, Game.money);
        assertEquals(0, objectsOfType(26));
        assertTrue(Game.reputationComponent[Game.REPUTATION_BY_STUFF] < reputation);

        // The counter's slot, freed too, takes a bench on the chair's field, where the chair's
        // freed slot still lies: selling the bench counts off one object of its function.
        tapField(14, 17);
        option(ListControl.ACTION_SELL);
        accept();
        buy(1);
        tapField(18, 20);
        tapField(18, 20);
        assertTrue(objectAt(1, 18, 20) >= 0);
        int function = DesignGameData.objectTypeList[1][17];
        int count = StaticObjects.objectFunctionCountList[function];
        tapField(18, 20);
        option(ListControl.ACTION_SELL);
        accept();
        assertEquals(count - 1, StaticObjects.objectFunctionCountList[function]);
    }

    @Test
    public void aSlowDragOnTheShopScrollBarScrollsByTheFingersWay() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        for (int i = 0; i < 6 && !ListControl.needHorizontalScrollbar; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        int[] bar = Pointer.pointerBox[Pointer.POINTER_PURCHASE_SCROLLBAR];
        int x = (bar[Pointer.POINTER_BOX_START_X] + bar[Pointer.POINTER_BOX_END_X]) / 2,
                y = (bar[Pointer.POINTER_BOX_START_Y] + bar[Pointer.POINTER_BOX_END_Y]) / 2;
        int offset = ListControl.purchaseSlotCounterOffset;
        // Five moves to the right over an icon: the first two lie within the press's tolerance,
        // and the others go on under half an icon, so no item moves. Over two icons, one does.
        int icon = ListDrawFunctions.iconWidth;
        host.drag(x, y, x + icon, y);
        assertEquals(offset, ListControl.purchaseSlotCounterOffset);
        host.drag(bar[Pointer.POINTER_BOX_START_X] + 2, y, bar[Pointer.POINTER_BOX_START_X] + 2 + 2 * icon, y);
        assertEquals(offset + 1, ListControl.purchaseSlotCounterOffset);
    }

    @Test
    public void buysARoom() throws Exception {
        campaignIn(2);
        assertEquals(1, Game.playerRooms);
        tapField(17, 17);
        assertEquals(Game.GLOBAL_INFO_MODE_BUY_ROOM, Game.globalInfoModeKind);
        assertEquals(GameData.rooms[1][5] * 100, Game.priceForSelection);
        accept();
        assertEquals(2, Game.playerRooms);
        assertTrue(GameData.hasRoomStyle(1, GameData.ROOM_STYLE_PLAYER_POSESS));
        assertEquals(DesignGameData.areaData[2][3] - GameData.rooms[1][5] * 100, Game.money);
    }

    @Test
    public void researchesATattoo() throws Exception {
        newCampaign(false);
        host.closeBoxes();
        assertEquals(1, Game.area);
        buyAndOpen(9);
        option(ListControl.ACTION_USE);
        assertTrue(Game.researchListMode);
        int known = DesignGameData.areaData[1][7];
        assertEquals(DesignGameData.levelData[1][0][16] - known, ListControl.researchListLength);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.until(() -> Game.globalInfoMode, 600);
        assertEquals(Game.GLOBAL_INFO_MODE_TATTOO_RESEARCHED, Game.globalInfoModeKind);
        assertTrue(Tattoo.isTattooAvailable(known));
        assertEquals(1, Game.tattoosResearched);
    }

    @Test
    public void researchesATechnique() throws Exception {
        campaignIn(4);
        buyAndOpen(8);
        option(ListControl.ACTION_USE);
        assertTrue(Game.researchListMode);
        assertEquals(DesignGameData.levelData[4][0][17], ListControl.researchListLength);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.until(() -> Game.globalInfoMode, 600);
        assertEquals(Game.GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED, Game.globalInfoModeKind);
        assertTrue(Tattoo.isTattooTechAvailable(0));
        assertEquals(1, Game.tattooTechsResearched);
    }

    @Test
    public void hiresFiresAndCallsAnEmployee() throws Exception {
        campaignIn(2);
        // An applicant comes now rather than after the level's interval, and waits at the counter.
        Game.employeeSpawnTimer = 1;
        host.until(() -> staff() >= 0, 50);
        for (int i = 0; !Game.globalInfoMode; i++) {
            assertTrue(i < 3);
            tapField(16, 23);
            option(ListControl.ACTION_USE);
            host.until(() -> Game.globalInfoMode || Game.conversationMode, 1000);
            if (Game.conversationMode) {
                // A customer came first: break the conversation off, and the customer leaves.
                key(KeyEvent.KEYCODE_SOFT_RIGHT);
                accept();
            }
        }
        assertEquals(Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE, Game.globalInfoModeKind);
        int wage = Game.priceForSelection;
        int money = Game.money;
        accept();
        assertEquals(1, AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED));
        assertEquals(money - wage, Game.money);

        // A tap puts the selector on the employee, who stops under it; the next tap finds them.
        host.frames(40);
        short[] employee = MovingObjects.people[staff()];
        for (int i = 0; !Game.globalInfoMode; i++) {
            assertTrue(i < 5);
            int[] p = screenPoint(employee[MovingObjects.PEOPLE_X_POS], employee[MovingObjects.PEOPLE_Y_POS]);
            host.tap(p[0], p[1]);
            host.tap(p[0], p[1]);
        }
        assertEquals(Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE, Game.globalInfoModeKind);
        accept();
        assertEquals(0, AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED));
        assertEquals(1, AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE));
        host.until(() -> staff() < 0, 400);

        buyAndOpen(7);
        option(ListControl.ACTION_USE);
        assertTrue(Game.employeeSelectMode);
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        host.until(() -> Game.globalInfoMode, 400);
        assertEquals(Game.GLOBAL_INFO_MODE_EMPLOYEE_HIRED, Game.globalInfoModeKind);
        assertTrue(staff() >= 0);
    }

    @Test
    public void advertisesUpToTheReputationCap() throws Exception {
        newCampaign(false);
        host.closeBoxes();
        int cap = DesignGameData.areaData[1][11];
        assertEquals(cap, Game.reputationComponentMax[Game.REPUTATION_BY_ADVERTISING]);
        int[] stand = buyAndOpen(10);
        for (int run = 1; Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING] < cap; run++) {
            assertTrue(run <= 4);
            if (run > 1) {
                tapField(stand[0], stand[1]);
            }
            option(ListControl.ACTION_USE);
            assertEquals(Game.GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING, Game.globalInfoModeKind);
            int money = Game.money;
            int before = Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING];
            accept();
            host.until(() -> Game.money < money, 300);
            assertEquals(money - DesignGameData.levelData[1][0][13], Game.money);
            assertEquals(Math.min(cap, before + DesignGameData.levelData[1][0][14]),
                    Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING]);
        }
    }

    @Test
    public void setsAWarePriceWithinItsLimit() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        buyAndOpen(12);
        assertTrue(ListControl.optionInfoBoxHorizontalSlider);
        key(KeyEvent.KEYCODE_SOFT_LEFT);
        host.frames(10);
        int limit = DesignGameData.warezPriceList[2][1];
        for (int i = 0; i <= limit; i++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(limit, Game.warez[2]);
        // a drink bought at the price: the drink's row gives the price and the mood it costs
        short[] prices = DesignGameData.warezPriceList[2];
        AIControl.customers[0][AIControl.CUSTOMER_CURRENT_HAPPYNESS] = 5000;
        assertEquals(prices[0] + limit, AIControl.customerBuying(0, 2));
        assertEquals(5000 - prices[3], AIControl.customers[0][AIControl.CUSTOMER_CURRENT_HAPPYNESS]);
        for (int i = 0; i <= 2 * limit; i++) {
            key(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(-limit, Game.warez[2]);
        AIControl.customerBuying(0, 2);
        assertEquals(5000 - prices[3] + prices[2], AIControl.customers[0][AIControl.CUSTOMER_CURRENT_HAPPYNESS]);
    }

    /** A phone with a slide-out pad and two touchpads (Xperia PLAY): the PSX controls. */
    @Test
    @Config(qualifiers = "navexposed-dpad")
    public void touchpadsMoveCursorAndCameraAndThePadSlides() throws Exception {
        newCampaign(true);
        host.closeBoxes();
        assertFalse(MenuImpl.isKeyBoardHidden);

        // The left half moves the cursor (the view follows it), the right half the camera; a
        // finger going right to the right. This first finger comes as before the first update
        // cycle, which sets up KeyHandler's pad queues.
        ReflectionHelpers.setStaticField(KeyHandler.class, "mJoystickEventsQueue", null);
        for (Object[] pad : ReflectionHelpers.<Object[][]>getStaticField(KeyHandler.class, "mJoystickEvents")) {
            Arrays.fill(pad, null);
        }
        int x = Game.selectorX + Game.cameraX;
        host.pad(240, 180, 420, 180, 500);
        assertTrue(Game.selectorX + Game.cameraX > x + 20);
        assertFalse(Game.hideCursor);
        // The camera follows the finger's way: 70 px a unit, 0.75 units here, less what each of
        // the ten moves rounds off.
        host.frames(30);
        x = Game.gotoCameraX;
        host.pad(720, 180, 900, 180, 500);
        assertEquals(x + 52, Game.gotoCameraX, 3);
        assertTrue(Game.hideCursor);

        host.slide(false);
        assertTrue(MenuImpl.isKeyBoardHidden);
        host.slide(true);
        assertFalse(MenuImpl.isKeyBoardHidden);

        // A start with the pad slid in tells the game so before the first frame; the menus but
        // the main one, which keeps the logo, take the PSX style.
        host.slide(false);
        MenuImpl.isKeyBoardHidden = false;
        host = GameHost.toMainMenu();
        assertTrue(MenuImpl.isKeyBoardHidden);
        HG.getActiveMenu().clickItem(0);
        host.frames(2);
        assertEquals(MenuDef.STYLE_NO_HEADLINE, HG.getActiveMenu().style);
    }
}
