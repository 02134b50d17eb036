/*
 * Drives the menus as a player would, by clicking buttons by their shown text and pressing keys,
 * and then checks the menu state and the game fields behind it. `choose` always acts on `HG`'s
 * active menu, so each call sees whatever menu the previous click or key left on top. The game
 * menu can only be opened after `startCampaign` has reached play. The steps of one test share the
 * static state of `HG`, `Game` and `SaveGame`, so a later step depends on the values that earlier
 * steps left.
 */
package com.hg.tattootycoon.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.hg.tattootycoon.GameHost;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;
import com.hg.tattootycoon.util.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu flows of the menu table as the program joins them: items clicked, keys pressed. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {

    /**
     * Text ids of button labels; `choose` compares their texts rather than the ids, so any button
     * whose label reads the same is matched.
     */
    private static final int PLAY = 0x40000, HIGHSCORES = 0x40001, YES = 0x4000A, NO = 0x4000B;
    private static final int RESUME = 0x4000C, RESTART = 0x4000D, QUIT = 0x4000E;
    private static final int SAVE = 0x40030, CAMPAIGN = 131140, LOAD = 65666;

    /** Clicks the item of the top menu that shows the given label. */
    private static void choose(int label) {
        // Only the top menu is searched, so a menu pushed over another hides the items of the one
        // below.
        Menu menu = HG.getActiveMenu();
        for (int i = 0; i < menu.getMenuItemCount(); i++) {
            // Items of other types are skipped, and the first button whose label text equals the
            // wanted text is clicked.
            if (menu.getMenuItem(i)[MenuDef.ITEM_ATTRIBUTE_TYPE] == MenuDef.ITEM_TYPE_BUTTON
                    && Language.get(menu.getMenuItem(i)[MenuDef.ITEM_BUTTON_ATTRIBUTE_LABEL]).equals(Language.get(label))) {
                menu.clickItem(i);
                return;
            }
        }
        // Reached only when no button matched; the message gives the menu's state and the text it
        // looked for.
        fail("menu " + menu.state + " has no item " + Language.get(label));
    }

    private static boolean playing() {
        // Counts as play only in state 0 with no menu showing, so an open menu or another state is
        // not play.
        return HG.getState() == 0 && !HG.isMenuActive();
    }

    /** Main menu, Play, Campaign, no tutorial: area 1 of a new campaign. */
    private static GameHost startCampaign() throws Exception {
        GameHost host = GameHost.toMainMenu();
        choose(PLAY);
        choose(CAMPAIGN);
        assertEquals(MenuDef.STATE_ASK_TUTORIAL, HG.getActiveMenu().state);
        choose(NO);
        // The game starts over several frames, so this waits until play begins, with 400 as the
        // limit.
        host.until(MenuFlowTest::playing, 400);
        return host;
    }

    /** The back key, as a player presses it, until the game menu shows (info boxes go first). */
    private static void openGameMenu(GameHost host) {
        // Stops as soon as any menu is active; twelve presses are enough to clear the boxes shown
        // before it.
        for (int i = 0; i < 12 && !HG.isMenuActive(); i++) {
            host.key(KeyEvent.KEYCODE_BACK);
        }
        // The menu that opened must be the in-game menu and not some other one.
        assertEquals(MenuDef.STATE_IGM, HG.getActiveMenu().state);
    }

    @Test
    public void startACampaign() throws Exception {
        startCampaign();
        assertTrue(Game.gameModeCampaign);
        assertEquals(1, Game.area);
        assertEquals(0, Game.level);
    }

    @Test
    public void gameMenuSavesLoadsRestartsAndQuits() throws Exception {
        GameHost host = startCampaign();
        openGameMenu(host);
        choose(RESUME);
        assertTrue(playing());

        openGameMenu(host);
        choose(SAVE);
        // Read after the save, so it is the value that the later load has to restore.
        int money = Game.money;
        assertTrue(playing());
        assertTrue((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) != 0);
        // Changing the money makes the load visible, because only a real restore brings the old
        // value back.
        Game.money = money + 1234;
        openGameMenu(host);
        choose(LOAD);
        host.until(() -> playing() && Game.money == money, 400);

        openGameMenu(host);
        choose(RESTART);
        choose(YES);
        // A restart resets the money to the start value of area 1 that `areaData[1][3]` holds.
        host.until(() -> playing() && Game.money == DesignGameData.areaData[1][3], 400);

        openGameMenu(host);
        choose(QUIT);
        choose(NO);
        assertEquals(MenuDef.STATE_MAIN, HG.getActiveMenu().state);
    }

    @Test
    public void clearHighscores() throws Exception {
        GameHost host = GameHost.toMainMenu();
        // a free game's day end records the reputation of the area as its score
        Game.highscoreFree[2] = 40;
        choose(HIGHSCORES);
        assertEquals(MenuDef.STATE_HIGHSCORE, HG.getActiveMenu().state);
        host.key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(MenuDef.STATE_CONFIRM_CLEAR_HIGHSCORE, HG.getActiveMenu().state);
        choose(YES);
        assertEquals(0, Game.highscoreFree[2]);
        assertEquals(MenuDef.STATE_HIGHSCORE, HG.getActiveMenu().state);
        // After clearing, the accept soft key has no command left.
        assertEquals(Command.NOTHING, HG.getActiveMenu().softkeyAcceptCommand);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(MenuDef.STATE_MAIN, HG.getActiveMenu().state);
    }

    @Test
    public void menuWithoutItemsTakesKeys() throws Exception {
        GameHost host = GameHost.toMainMenu();
        // A menu with no items still handles the back key through its decline command, which pops
        // it off.
        Menu empty = new Menu();
        empty.softkeyDeclineCommand = Command.BACK;
        empty.init(false);
        HG.pushMenu(empty);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(MenuDef.STATE_MAIN, HG.getActiveMenu().state);
    }
}
