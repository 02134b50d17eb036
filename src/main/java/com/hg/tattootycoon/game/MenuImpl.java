/*
 * Supplies the static callbacks a Menu calls as it enters a screen, lays out its borders, builds
 * and sizes items, reacts to keys, pointer moves and clicks, and draws itself. onEnterMenu edits a
 * screen's item list from save-game, billing and game-mode state. onInitMenu then sets the static
 * layout values minY, desiredMaxHeight, startingExtraHeight and logoExtraHeight, which
 * drawMenuBackground reads later, so it must run before the background is drawn. Item heights are
 * written into each item's attribute array by onInitMenuComponent and onFocusMenuComponent, and
 * drawMenuComponent repeats the same image-and-text line arithmetic, so the two must change
 * together. Sliders and checkboxes keep their values in HG options, and the input handlers write
 * those options back.
 */
package com.hg.tattootycoon.game;

import com.hg.android.Configuration;
import com.hg.framework.manager.AdManager;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.menu.MenuDef;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.KeyHandler;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;

/**
 * Menu callbacks. Every callback gets the current Menu as first parameter.
 */
public final class MenuImpl extends MenuDef {

    /**
     * Set to true each time menu 0 is entered; for the default style without PSX controls,
     * onInitMenu reads it to choose between a top border below image 0 and a fixed, smaller top
     * border.
     */
    public static boolean fullMenuBackground = true;

    /**
     * Layout sizes below are written as (n * scale) / standard_scale, so n is a size in units at
     * scale 2: with Config.SCALE at 2 a value of 24 stays 24, and at 4 it becomes 48. Each term is
     * divided on its own in integer math, so odd products round down term by term.
     */
    private static final int scale = Config.SCALE;
    private static final int standard_scale = 2;

    /**
     * Top edge of the notepad drawn by drawMenuBackground. onInitMenu recomputes it from scratch
     * on each call, may push it down by the leftover height and, with PSX controls, pulls it up
     * again.
     */
    public static int minY;

    /**
     * Bottom limit for the notepad: the canvas height minus the larger of HG.adMobOffset() and the
     * height of image 2, minus a small margin. PSX layouts then extend it by 5 scaled units.
     */
    public static int desiredMaxHeight;
    /**
     * Half of the remainder left when the free height is split into rows of 16 scaled units; 0
     * when there is no free height.
     */
    public static int startingExtraHeight;

    public String webLink;
    public static boolean webLinkAvailable;

    /**
     * Divisor for the background scroll speed in onRun.
     */
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

    /**
     * Width of the button being drawn. drawMenuComponent sets it right before it calls
     * drawMenuButton, which centers the highlight box by this width.
     */
    public static int buttonWidth;

    /**
     * Starts true, so the first entry into menu 0 leaves the background music alone; every later
     * entry switches the loop group.
     */
    private static boolean ignoreMusicChange = true;

    /**
     * Extra height added to the logo area and to the borders of the default style. onInitMenu
     * writes it only when there is leftover height, so otherwise it keeps its earlier value.
     */
    public static int logoExtraHeight = 0;

    /**
     * Called when switching to a new menu.
     *
     * @param menu the Menu instance
     * @param menuIdx - The menu that is entered.
     */
    public static void onEnterMenu(Menu menu, int menuIdx) {
        switch (menuIdx) {
            // Menu 0 settles the ad item, inserts one item just before the last entry and, on
            // every entry but the first, switches the music to loop group 1.
            case 0:
                fullMenuBackground = true;
                // reset mission results on main menu
                Game.missionStatsSet = false;

                // Only a package whose name contains "free" can keep item 2. It stays only when
                // billing is supported and "remove_ads" has not been bought, and in that case the
                // "MyAds" slot is initialised and an ad is requested. Every other package loses
                // item 2.
                if (J2MEActivity.getInstance().getPackageName().contains("free")) {
                    // The instance is fetched before the static isBillingSupported check; its
                    // return value is not used here.
                    InAppBilling.getInstance();
                    if (!InAppBilling.isBillingSupported()
                            || InAppBilling.getInstance().isItemPurchased("remove_ads")) {
                        menu.removeMenuItem(2);
                    } else {
                        AdManager.init("MyAds");
                        AdManager.requestAd("MyAds");
                    }
                } else {
                    menu.removeMenuItem(2);
                }

                // The count is read after item 2 may have been removed, so the insert at counter -
                // 1 lands just ahead of the current last entry: with 5 items left it goes to index
                // 4, and the old last item moves to 5.
                int counter = menu.getMenuItemCount();
                menu.insertMenuItem(new int[] { 201, 0, 0, Language.addString(
                        Language.get(65673), false), 19, 0, }, counter - 1);

                // Settings.activeLoopGroup is updated even on the first entry, when the Sound call
                // below is skipped.
                Settings.activeLoopGroup = 1;

                if (ignoreMusicChange == true) {
                    ignoreMusicChange = false;
                } else {
                    Sound.setBackgroundLoopGroup(1);
                }
                break;
            // Menus 5 and 6 both prepare a free-mode game that begins with character creation.
            // Only menu 6 filters the areas, and only menu 5 may swap item 1.
            case 5:
            case 6:
                Game.gameModeCampaign = false;
                Game.gameModeFree = true;
                Game.continueAfterTutorial = false;
                Game.needsCharacterCreation = true;

                // bit walks the areasPlayed mask one area at a time, so item i is tested against 1
                // << i. With areasPlayed 5 (binary 101) and three areas, items 0 and 2 are enabled
                // and item 1 is disabled.
                int bit = 0x000001;
                if (menuIdx == 6) {
                    // only areas that have already been played can be selected
                    for (int i = 0; i < Game.maxArea; ++i) {
                        if ((SaveGame.areasPlayed & bit) == 0) {
                            menu.setMenuItemEnabled(i, false);
                        } else {
                            menu.setMenuItemEnabled(i, true);
                        }
                        bit *= 2;
                    }
                }
                // With only one area, item 1 of menu 5 is replaced in place by a different item
                // array, so the item count stays the same.
                if (menuIdx == 5 && Game.maxArea == 1) {
                    menu.removeMenuItem(1);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 65685, 2, 1 }, 1);
                }
                break;
            // Menu 4 sets the same campaign flags as menu 1, except that continueAfterTutorial is
            // true.
            case 4:
                // switch to campaign mode
                Game.gameModeCampaign = true;
                Game.gameModeFree = false;
                Game.continueAfterTutorial = true;
                Game.needsCharacterCreation = true;
                break;

            // Menu 1 starts a campaign with continueAfterTutorial false and then trims its items
            // to what the save state allows. Each removal shifts the later indices, so the order
            // of the three checks matters.
            case 1:
                // switch to campaign mode
                Game.gameModeCampaign = true;
                Game.gameModeFree = false;
                Game.continueAfterTutorial = false;
                Game.needsCharacterCreation = true;

                // When no area has been played, item 1 is dropped outright.
                if (SaveGame.areasPlayed == 0) {
                    menu.removeMenuItem(1);
                }
                // With neither a manual nor an automatic campaign save, item 0 is swapped for a
                // different item at the same index.
                if ((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) == 0
                        && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) == 0) {
                    menu.removeMenuItem(0);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 131140, 16388, 0, }, 0);
                }
                // The areasPlayed > 0 test keeps this check apart from the first one. When no area
                // was played, index 1 already holds what used to be item 2, and it is left alone.
                if ((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_FREE_MODE) == 0 && SaveGame.areasPlayed > 0) {
                    menu.removeMenuItem(1);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 65660, 16390, 0, }, 1);
                }
                break;

            case 2:
                // Both checks can fire in turn, and each replaces item 0. If only the manual save
                // is missing, item 0 ends with parameter 2. If only the automatic save is missing,
                // it ends with parameter 1. If both are missing, the second replacement overwrites
                // the first, which leaves parameter 1.
                if ((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) == 0) {
                    menu.removeMenuItem(0);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 131144, 8, 2, }, 0);
                }
                if ((SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) == 0) {
                    menu.removeMenuItem(0);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 131144, 8, 1, }, 0);
                }
                break;
            // Menu 23 gains two text items. The version's index 3 is counted after the first
            // insert at index 0, so original items 0 and 1 end up between the two new lines.
            case 23:
                // copyright line
                String year = "2011";
                menu.insertMenuItem(new int[] { 102, 0, 0, Language.addVolatileString("(c) " + year), 20 }, 0);
                // set version string
                menu.insertMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(HG.instance
                        .getAppProperty("MIDlet-Version")), 20 }, 3);
                break;
                
            // Entering menu 12 calls HG.backupOptions before any option item on that screen can
            // change an option.
            case 12:
                HG.backupOptions();
                break;
            // Menu 7 edits its items by index, and each removal shifts the rest up by one.
            case 7:
                if (Game.gameModeCampaign && !Game.continueAfterTutorial && Game.area == 0) {
                    // if tutorial mode disable abort and restart
                    menu.removeMenuItem(1);
                    menu.removeMenuItem(1);
                    menu.removeMenuItem(2);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 65654, 20505, 1, }, 2);
                } else {
                    // The three campaign checks cover the save combinations. With neither save,
                    // item 1 is removed. With only the manual save, it is replaced by an item with
                    // parameter 1, and with only the automatic save by one with parameter 2. With
                    // both saves, it stays as it is.
                    if (Game.gameModeCampaign && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) == 0  && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) == 0 ) {
                        menu.removeMenuItem(1);
                    }
                    if (Game.gameModeCampaign && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) != 0 && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) == 0) {
                        menu.removeMenuItem(1);
                        menu.insertMenuItem(new int[] { 201, 0, 0, 65666, 8, 1, }, 1);
                    }
                    if (Game.gameModeCampaign && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN) == 0  && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_CAMPAIGN_AUTO) != 0) {
                        menu.removeMenuItem(1);
                        menu.insertMenuItem(new int[] { 201, 0, 0, 65666, 8, 2, }, 1);
                    }
                }
                // In free mode, item 1 is removed when no free-mode save exists and replaced by an
                // item with parameter 0 when one does.
                if (Game.gameModeFree && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_FREE_MODE) == 0) {
                    menu.removeMenuItem(1);
                }
                if (Game.gameModeFree && (SaveGame.saveGameStatus & SaveGame.SAVEGAME_AVAILABLE_FREE_MODE) != 0) {
                    menu.removeMenuItem(1);
                    menu.insertMenuItem(new int[] { 201, 0, 0, 65666, 8, 0, }, 1);
                }
                // In a "free" package without the "remove_ads" purchase, an item is inserted
                // before the current last entry. The count is then read again, so the next item is
                // appended at the very end.
                int menuItemIdx = menu.getMenuItemCount();
                if (J2MEActivity.getInstance().getPackageName().contains("free")
                        && !InAppBilling.getInstance().isItemPurchased("remove_ads")) {
                    menu.insertMenuItem(new int[] { 201, 0, 0, Language.addString(
                            Language.get(1), false), 14, 0, }, menuItemIdx - 1);
                }
                menuItemIdx = menu.getMenuItemCount();
                menu.insertMenuItem(new int[] { 201, 0, 0, Language.addString(
                        Language.get(65673), false), 19, 0, }, menuItemIdx);
                break;
            case 13:
                // Menu 13 is filled item by item. First comes a text line from string 131140, then
                // the campaign score line, or a fallback text when the score is zero or less. Next
                // comes a text line from string 65660, then either a fallback text or a pair of
                // lines for each area with a positive free-mode score. Type 106 items with value
                // 10 sit between these lines.
                menu.addMenuItem(new int[] { 106, 0, 0, 10 });
                menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                        .get(131140)), 17 });
                menu.addMenuItem(new int[] { 106, 0, 0, 10 });
                if (Game.highscoreCampaign <= 0) {
                    menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                            .get(131146)), 17 });
                } else {
                    menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                            .get(131145)
                            + ": " + Game.highscoreCampaign), 17 });
                }

                // The flag turns true as soon as any area below Game.maxArea has a positive score;
                // the loop keeps going but can never reset it.
                boolean hasFreeHighscore = false;
                for (int i = 0; i < Game.maxArea; ++i) {
                    if (Game.highscoreFree[i] > 0) {
                        hasFreeHighscore = true;
                    }
                }
                menu.addMenuItem(new int[] { 106, 0, 0, 10 });
                menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                        .get(65660)), 17 });
                if (hasFreeHighscore == false) {
                    menu.addMenuItem(new int[] { 106, 0, 0, 10 });
                    menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                            .get(65663)), 17 });
                } else {
                    // Only areas with a positive score get lines. The area's string id is 65537 +
                    // i + 1, so area 0 uses 65538 and area 2 uses 65540.
                    for (int i = 0; i < Game.maxArea; ++i) {
                        if (Game.highscoreFree[i] > 0) {
                            menu.addMenuItem(new int[] { 106, 0, 0, 10 });
                            menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                                    .get(65537 + i + 1)), 17 });
                            menu.addMenuItem(new int[] { 102, 0, 0, Language.addVolatileString(Language
                                    .get(65664)
                                    + ": " + Game.highscoreFree[i]), 17 });
                        }
                    }
                }

                // The accept softkey gets command 20494 and icon 3 only when at least one score
                // line was added; otherwise it keeps the values it already had.
                if (Game.highscoreCampaign > 0 || hasFreeHighscore == true) {
                    menu.softkeyAcceptCommand = 20494;
                    menu.softkeyAcceptIcon = 3;
                }
                break;

        }
    }

    /**
     * Advances the background animation.
     *
     * @param menu - The currently displayed menu.
     */
    public static void onRun(Menu menu) {
        // Nothing advances when no menu is passed. Both offsets grow by 2 / frameMultiplier per
        // call in integer math: by 2 with a multiplier of 1 and by 1 with a multiplier of 2.
        // drawAnimatedBackground reduces them modulo the tile size, so only the rate of growth
        // shows on screen.
        if (menu != null) {
            animationX += 2 / frameMultiplier;
            animationY += 2 / frameMultiplier;
        }
    }

    /**
     * Sets up the menu borders before a menu is initialized.
     *
     * @param menu - The currently displayed menu.
     */
    public static void onInitMenu(Menu menu) {
        // With scale 2, minY starts at 24 + 4 = 28 and is rebuilt on every call, so the changes
        // below never pile up from one call to the next.
        minY = (24*scale)/standard_scale+(4*scale)/standard_scale;
        // Example: with a canvas 320 high, an ad offset of 0, image 2 at 16 pixels and scale 2,
        // this gives 320 - 16 - 4 = 300.
        desiredMaxHeight = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2))
            - (4 * scale) / standard_scale;
        startingExtraHeight = 0;
        // distribute the leftover height
        int sum = minY + (12*scale)/standard_scale + (32*scale)/standard_scale;
        int diff = desiredMaxHeight - sum;
        if (diff > 0) {
            // Example with scale 2: desiredMaxHeight 300 minus sum 72 gives a diff of 228, and 228
            // % 16 = 4, halved to 2. That makes startingExtraHeight 2, minY 31 and logoExtraHeight
            // 3. A diff that is an exact multiple of 16 gives 0 extra height but still adds 1 to
            // both.
            startingExtraHeight = diff % ((16*scale)/standard_scale) / 2;

            minY += startingExtraHeight + 1;
            logoExtraHeight = startingExtraHeight + 1;
        }
        // With PSX controls, every style except STYLE_POPUP and 0 is forced to STYLE_NO_HEADLINE
        // before the border switch, so those menus take the no-headline borders.
        if (J2MEActivity.getInstance().hasPSXControls()) {
            if (menu.style != STYLE_POPUP && menu.style != 0) {
                menu.style = STYLE_NO_HEADLINE;
            }
        }
        switch (menu.style) {
            case STYLE_POPUP:
                // A popup gets fixed side borders and a quarter of the canvas height above and
                // below. opaque is cleared, and onPostInitMenu later calls resizeToFit for this
                // style.
                menu.menuBorderLeft = menu.menuBorderRight = (10*scale)/standard_scale;
                menu.menuBorderTop = menu.menuBorderBottom = Gfx.canvasHeight / 4;
                menu.opaque = false;
                break;
            case STYLE_NO_HEADLINE:
                if (J2MEActivity.getInstance().hasPSXControls()) {
                    /* push border to left and right for PSX menu style */
                    menu.menuBorderLeft = (32*scale)/standard_scale;
                    menu.menuBorderRight = (26*scale)/standard_scale;
                    // minY is lowered in place before menuBorderTop is derived from it, so
                    // drawMenuBackground later draws the notepad from the raised edge. Without an
                    // ad offset, minY drops by 6 scaled units and the bottom border makes room for
                    // image 2; with one, minY drops by only 4 units and the bottom border is just
                    // a margin.
                    if (HG.adMobOffset() == 0) {
                        menu.menuBorderBottom = (4 * scale) / standard_scale + Gfx.getImageHeight(2);
                        menu.menuBorderTop = (minY -= (6 * scale) / standard_scale) + (4 * scale) / standard_scale;
                        desiredMaxHeight = desiredMaxHeight + (5 * scale) / standard_scale;
                    } else {
                        menu.menuBorderBottom = (4*scale)/standard_scale;
                        menu.menuBorderTop = (minY -= (4*scale)/standard_scale) + (4*scale)/standard_scale;
                        desiredMaxHeight = desiredMaxHeight + (5 * scale) / standard_scale;
                    }
                } else {
                    // Without PSX controls, the no-headline style leaves room at the bottom for
                    // image 2 plus logoExtraHeight, and its top border ends up 5 scaled units
                    // below minY.
                    menu.menuBorderLeft = (16*scale)/standard_scale;
                    menu.menuBorderRight = (12*scale)/standard_scale;
                    menu.menuBorderBottom = Gfx.getImageHeight(2) + (8*scale)/standard_scale
                            + logoExtraHeight;
                    menu.menuBorderTop = (12*scale)/standard_scale - (0*scale)/standard_scale
                        + Gfx.getFontHeight(2) * 3 / 2 + logoExtraHeight;
                    menu.menuBorderTop = minY+(5*scale)/standard_scale;
                }
                break;
            default:
                // With PSX controls, this branch sets the same borders and makes the same minY and
                // desiredMaxHeight changes as the no-headline branch.
                if (J2MEActivity.getInstance().hasPSXControls()) {
                    /* push border to left and right for PSX menu style */
                    menu.menuBorderLeft = (32*scale)/standard_scale;
                    menu.menuBorderRight = (26 * scale) / standard_scale;
                    if (HG.adMobOffset() == 0) {
                        menu.menuBorderBottom = (4*scale)/standard_scale
                            + Gfx.getImageHeight(2);
                        menu.menuBorderTop = (minY -= (6*scale)/standard_scale) + (4*scale)/standard_scale;
                        desiredMaxHeight = (desiredMaxHeight + (5*scale)/standard_scale);
                    } else {
                        menu.menuBorderBottom = (4*scale)/standard_scale;
                        menu.menuBorderTop = (minY -= (4*scale)/standard_scale) + (4*scale)/standard_scale;
                        desiredMaxHeight = (desiredMaxHeight + (5*scale)/standard_scale);
                    }
                } else {
                    menu.menuBorderLeft = (16*scale)/standard_scale;
                    menu.menuBorderRight = (12*scale)/standard_scale;
                    // With fullMenuBackground set, the top border clears the height of image 0
                    // plus 4 units; otherwise it uses a fixed 18 units. Both then add
                    // logoExtraHeight and 6 more units.
                    if (fullMenuBackground){
                        menu.menuBorderTop = Gfx.getImageHeight(0) + (4*scale)/standard_scale
                        + logoExtraHeight + (6*scale)/standard_scale;
                    } else {
                        menu.menuBorderTop = (18*scale)/standard_scale + logoExtraHeight
                        + (6*scale)/standard_scale;
                    }
                    menu.menuBorderBottom = Gfx.getImageHeight(2) + (8*scale)/standard_scale + logoExtraHeight;
                }
                break;
        }
    }

    /**
     * Called after the menu has been initialized.
     *
     * @param menu - The currently displayed menu.
     */
    public static void onPostInitMenu(Menu menu) {
        // This runs after the items were added, so resizeToFit and the copied softkey values see
        // what onAddingMenuComponent stored.
        if (menu.style == STYLE_POPUP) {
            menu.resizeToFit(2);
        }
        // With PSX controls, the center navigation key repeats the command and parameter of the
        // accept softkey.
        if (J2MEActivity.getInstance().hasPSXControls()) {
            menu.navkeyCenterCommand = menu.softkeyAcceptCommand;
            menu.navkeyCenterParameter = menu.softkeyAcceptParameter;
        }
    }

    /**
     * Called when a menu is left.
     *
     * @param menu - The currently displayed menu.
     */
    public static void onLeaveMenu(Menu menu, int nextMenu) {
    }

    /**
     * Called when executing a menu command.
     *
     * @param menu the Menu instance
     * @param command - The command.
     * @param commandParameter - Command parameters of a menu item.
     */
    public static void onCommand(Menu menu, int command, int commandParameter) {
        // Only commands 15 and 16 do anything here; any other command has no effect in this
        // method.
        switch (command) {
            case 15:
                HG.switchProfiler();
                break;
            case 16:
                HG.switchConsole();
                break;
        }
    }

    /**
     * Returns false for every key and every menu state.
     */
    public static boolean onKeyPress(Menu menu, int keyCode, boolean repeat, boolean canvas) {
        int state = menu.state;
        return false;
    }

    /**
     * Builds a new 9-byte array on each call, so a caller can change it without affecting the
     * defaults it gets later. Entries 4 and 5, set to 50 and 75, are the only values above 1.
     */
    public static byte[] loadDefaultOptions() {
        byte[] DEFAULT_OPTIONS = new byte[9];
        int index = 0;
        DEFAULT_OPTIONS[index++] = 0;
        DEFAULT_OPTIONS[index++] = 1;
        DEFAULT_OPTIONS[index++] = 1;
        DEFAULT_OPTIONS[index++] = 0;
        DEFAULT_OPTIONS[index++] = 50;
        DEFAULT_OPTIONS[index++] = 75;
        DEFAULT_OPTIONS[index++] = 1;
        DEFAULT_OPTIONS[index++] = 0;
        DEFAULT_OPTIONS[index++] = 0;
        return DEFAULT_OPTIONS;
    }

    /**
     * Called when a component is added to the menu.
     *
     * @param menu - The currently displayed menu.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     * @return If false, the component is not added as a regular menu item.
     */
    public static boolean onAddingMenuComponent(Menu menu, int type, int[] componentAttributes) {
        // The headline sets the menu title, and both softkey types copy their command, parameter
        // and icon into menu fields. All three return false, while every other type returns true.
        switch (type) {
            case ITEM_TYPE_HEADLINE: // Title
                menu.setTitle(Language.get(componentAttributes[ITEM_HEADLINE_ATTRIBUTE_TEXT]));
                return false;

            case ITEM_TYPE_SK_DECLINE:
                menu.softkeyDeclineCommand = componentAttributes[ITEM_SK_DECLINE_ATTRIBUTE_COMMAND];
                menu.softkeyDeclineParameter = componentAttributes[ITEM_SK_DECLINE_ATTRIBUTE_PARAMETER];
                menu.softkeyDeclineIcon = componentAttributes[ITEM_SK_DECLINE_ATTRIBUTE_ICON];
                return false;

            case ITEM_TYPE_SK_ACCEPT:
                menu.softkeyAcceptCommand = componentAttributes[ITEM_SK_ACCEPT_ATTRIBUTE_COMMAND];
                menu.softkeyAcceptParameter = componentAttributes[ITEM_SK_ACCEPT_ATTRIBUTE_PARAMETER];
                menu.softkeyAcceptIcon = componentAttributes[ITEM_SK_ACCEPT_ATTRIBUTE_ICON];
                return false;
            default:
                return true;
        }
    }

    /**
     * Called when a menu item is initialized; computes the item's height (index 1 of the attributes).
     *
     * @param menu - The currently displayed menu.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     * @return the item's text object, or null.
     */
    public static Object onInitMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes) {
        Object result = null;
        switch (type) {
            // Title height is the number of wrapped lines times the height of font 1, plus 10; for
            // example, 2 lines at a font height of 12 give 34.
            case ITEM_TYPE_TITLE:
                result = menu.setMenuItemText(menuItem, Language.get(componentAttributes[ITEM_TITLE_ATTRIBUTE_TEXT]), 1);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Menu.getMenuItemBrokenText(result).length * Gfx.getFontHeight(1) + 10;
                break;
            case ITEM_TYPE_TEXT:
                result = menu.setMenuItemText(menuItem, Language.get(componentAttributes[ITEM_TEXT_ATTRIBUTE_TEXT]), 1);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Menu.getMenuItemBrokenText(result).length * Gfx.getFontHeight(1);
                break;
            case ITEM_TYPE_KEY_DESCRIPTION: // key definition
                result = menu.setMenuItemText(
                        menuItem,
                        KeyHandler.getKeyDescription(componentAttributes[ITEM_KEY_DESCRIPTION_ATTRIBUTE_KEY],
                                componentAttributes[ITEM_KEY_DESCRIPTION_ATTRIBUTE_DESCRIPTION]), 1);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Menu.getMenuItemBrokenText(result).length * Gfx.getFontHeight(1);
                break;
            // Image items reserve the full image height without looking up a frame.
            case ITEM_TYPE_IMAGE: // icon
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] =
                        Gfx.getImageHeight(componentAttributes[ITEM_IMAGE_ATTRIBUTE_ID]);
                break;
            case ITEM_TYPE_IMAGE_AND_TEXT: { // icon with text
                int iconID = componentAttributes[ITEM_IMAGE_AND_TEXT_ATTRIBUTE_IMAGE];
                int iconFrame = componentAttributes[ITEM_IMAGE_AND_TEXT_ATTRIBUTE_FRAME];
                int textID = componentAttributes[ITEM_IMAGE_AND_TEXT_ATTRIBUTE_TEXT];

                int fontHeight = Gfx.getFontHeight(1);

                int lines, frameWidth, frameHeight;
                // This rule is shared with drawMenuComponent. When more than 40 pixels remain
                // beside the icon (the area width minus the frame width minus 5), text wraps
                // beside it for frameHeight / fontHeight + 1 lines; otherwise lines is 0 and the
                // icon sits above the text. With a width of 200, a 48 by 48 frame and font height
                // 12: 200 - 48 - 5 = 147, which is over 40, so lines = 5.
                if (Gfx.isImageAvailable(iconID)) {
                    frameWidth = Gfx.getFrameWidth(iconID, iconFrame);
                    frameHeight = Gfx.getFrameHeight(iconID, iconFrame);
                    lines = menu.menuAreaWidth - frameWidth - 5 > 40 ? (frameHeight / fontHeight) + 1 : 0;
                } else {
                    // A missing image counts as zero size, so the text takes the whole height.
                    frameWidth = frameHeight = lines = 0;
                }

                result = menu.setMenuItemText(menuItem, Language.get(textID), 1, menu.menuAreaWidth
                        , lines, frameWidth + 5 );
                // The stacked height is the text height plus the frame height, plus a 5-pixel gap
                // only when an image exists. drawMenuComponent skips down by the same gap.
                if (lines == 0) {
                    // image above the text
                    componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Menu.getMenuItemBrokenText(result).length * fontHeight + frameHeight;
                    if (Gfx.isImageAvailable(iconID)) {
                        componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += 5;
                    }
                } else {
                    // The side-by-side height is the taller of the text block and the icon: 3
                    // lines at 12 against a 48-pixel frame gives 48.
                    componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Math.max(
                            Menu.getMenuItemBrokenText(result).length * fontHeight, frameHeight);
                }
                break;
            }
            case ITEM_TYPE_SPACER: // spacer
                // Spacer height is its space value times Config.SCALE / 4: a value of 10 gives 10
                // at SCALE 4 and 5 at SCALE 2.
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = componentAttributes[ITEM_SPACER_ATTRIBUTE_SPACE] * Config.SCALE / 4;
                break;
            case ITEM_TYPE_BUTTON:
            case ITEM_TYPE_BUTTON_MG:
                // Button height is the font 2 height plus Menu.SELECTOR_OFFSET plus 16.
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Gfx.getFontHeight(2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += Menu.SELECTOR_OFFSET + 16;
                // strip special chars from the button text by adding a cleaned copy to the string table
                String text = Language.get(componentAttributes[ITEM_BUTTON_ATTRIBUTE_LABEL]);
                // The label attribute is overwritten with the id of the cleaned string, so
                // drawMenuComponent measures and draws the cleaned label. A later init finds
                // nothing left to strip and adds no further string.
                if (!Language.removeSpecialChars(text).equals(text)) {
                    componentAttributes[ITEM_BUTTON_ATTRIBUTE_LABEL] = Language.addString(Language
                            .removeSpecialChars(Language.get(componentAttributes[ITEM_BUTTON_ATTRIBUTE_LABEL])), false);
                }
                break;
            case ITEM_TYPE_BUTTON_XT: // editable text
                // A text attribute of -1 means the item starts without text. The height set here
                // is the collapsed size, which onFocusMenuComponent enlarges while the item is
                // focused.
                result = menu.setMenuItemText(menuItem,
                        componentAttributes[ITEM_BUTTON_XT_ATTRIBUTE_TEXT] != -1 ? Language
                                .get(componentAttributes[ITEM_BUTTON_XT_ATTRIBUTE_TEXT]) : null, 2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Gfx.getFontHeight(2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += 16;
                break;
            case ITEM_TYPE_CHECKBOX: // toggle option
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Gfx.getFontHeight(2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += 16;
                // An option index of -1 leaves the checked flag as given. Otherwise the flag
                // becomes 1 only when the stored option equals this item's option value.
                if (componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_OPTION] != -1) {
                    componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] = HG.getOption(componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_OPTION]) == componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_OPTIONVALUE] ? 1 : 0;
                }
                break;
            case ITEM_TYPE_SLIDER: // slider
                // A slider's height is two font 2 lines plus 16. Its current value comes from the
                // HG options, so the slider opens at the stored setting.
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Gfx.getFontHeight(2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += 16;
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += Gfx.getFontHeight(2);
                componentAttributes[ITEM_SLIDER_ATTRIBUTE_CURVALUE] = HG.getOption(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION]);
                // derive step count from step size or vice versa
                if (componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPS] == 0) {
                    // Example: a range of 0 to 100 with a stepping of 10 gives 10 steps.
                    componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPS] = (componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE] - componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE])
                            / componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPPING];
                } else {
                    // With 4 steps over a range of 0 to 100, the stepping becomes 25 and replaces
                    // whatever stepping was given.
                    componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPPING] = (componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE] - componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE])
                            / componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPS];
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Called when the selector has entered or left a menu item.
     *
     * @param menu - The currently displayed menu.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     * @param entered - If true, the item has just been entered, otherwise it has been left.
     */
    public static void onFocusMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes, boolean entered) {
        switch (type) {
            case ITEM_TYPE_BUTTON_XT: // editable text
                // The height is reset on every enter and every leave, so leaving drops the item
                // back to its collapsed size. On enter it grows by one font 2 line per line of its
                // text, which is the text drawMenuComponent shows only on the focused item.
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] = Gfx.getFontHeight(2);
                componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += 16;
                /* make room for the text while the item is focused */
                if (entered && menu.getMenuItemText(menuItem) != null) {
                    componentAttributes[ITEM_ATTRIBUTE_HEIGHT] += menu.getMenuItemText(menuItem).length
                            * Gfx.getFontHeight(2);
                }
                break;
                
            default:
                // do nothing
                break;
        }
    }

    /**
     * Called when clicking a disabled menu component.
     *
     * @param menu - The currently displayed menu.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     */
    public static boolean onClickDisabledMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes) {
        // Returns true for every disabled item that is clicked.
        return true;
    }

    /**
     * Called when clicking a menu item.
     *
     * @param menu - The currently displayed menu.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     * @param alternateClick - If false a normal click was performed.
     */
    public static boolean onClickMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes, boolean alternateClick) {
        // A checkbox writes its option value when the checked flag is nonzero and 0 otherwise. The
        // method returns false for every type.
        switch (type) {
            case ITEM_TYPE_CHECKBOX:
                HG.setOption(componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_OPTION],
                        componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] != 0 ? componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_OPTIONVALUE] : 0);
                return false;
            default:
                break;
        }
        return false;
    }

    public static boolean onPointerPressed(Menu menu, int x, int y, boolean down) {
            
        return false;
    }

    public static boolean isKeyBoardHidden = false;
    public static boolean isFaceBookPressed = false;

    public static boolean onPointerPressedMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes, int x, int y,
        boolean down) {
        return false;
    }

    /**
     * Called when a key is pressed on a menu item; moves sliders.
     *
     * @param menu - The currently displayed menu.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param componentAttributes - An integer array defining the item's settings.
     * @param keyCode - The code of the key which has been pressed.
     * @param repeat - If true, this call is a repeat cycle while this key is pressed.
     * @param canvas - If true, the key event derives from a pointer event.
     */
    public static boolean onKeyPressMenuComponent(Menu menu, int menuItem, int type, int[] componentAttributes, int keyCode, boolean repeat,
        boolean canvas) {
        switch (type) {
            case ITEM_TYPE_SLIDER:
                // The step starts from the stored option, not from the attribute's copy. Key code
                // 4 adds the stepping and 3 subtracts it, with the result clamped to the range: a
                // value of 95 with stepping 10 and maximum 100 gives 105, clamped to 100. Other
                // key codes leave the value unchanged, so nothing is written.
                int value = HG.getOption(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION]);
                switch (keyCode) {
                    case 4:
                        value += componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPPING];
                        if (value > componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE]) {
                            value = (componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE]);
                        }
                        break;
                    case 3:
                        value -= componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPPING];
                        if (value < componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE]) {
                            value = componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE];
                        }
                        break;
                    default:
                        break;
                }
                // Only a real change updates the attribute, the option and the volume. The SFX
                // volume is applied with 12 and the music volume with the result of
                // getPreferredDemoLoop, which may itself switch the background loop group.
                if (componentAttributes[ITEM_SLIDER_ATTRIBUTE_CURVALUE] != value) {
                    componentAttributes[ITEM_SLIDER_ATTRIBUTE_CURVALUE] = value;
                    HG.setOption(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], value);
                    switch (componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION]) {
                        case Options.SOUND_VOLUME_SFX:
                            Sound.updateOptionsVolume(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], 12);
                            break;
                        case Options.SOUND_VOLUME_BGM:
                            Sound.updateOptionsVolume(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], getPreferredDemoLoop());
                            break;
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
        return false;
    }

    /**
     * Called when the pointer is moved over a menu item; drags sliders.
     *
     * @param menu - The currently displayed menu.
     * @param x - The current position of the cursor on the x-axis.
     * @param componentAttributes - An integer array defining the item's settings.
     */
    public static boolean onPointerMovedMenuComponent(Menu menu, int x, int y, int pointerPressedX,
        int pointerPressedY, int menuItem, int[] componentAttributes) {
        switch (componentAttributes[ITEM_ATTRIBUTE_TYPE]) {
            case ITEM_TYPE_SLIDER:
                int position = componentAttributes[ITEM_SLIDER_ATTRIBUTE_STEPPING];
                // The pointer's x becomes a percentage of the menu area width, clamped to 0 to
                // 100. With menuAreaLeft 20, a width of 200 and x at 120, that is 50, which over a
                // range of 0 to 100 gives 50. Unlike the key handler, this writes the option and
                // the volume on every move, even when the value is unchanged.
                int value = (x - menu.menuAreaLeft) * 100 / menu.menuAreaWidth;
                if (value < 0) {
                    value = 0;
                } else if (value > 100) {
                    value = 100;
                }
                value = ((componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE] - componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE])
                        * value / 100)
                        + componentAttributes[ITEM_SLIDER_ATTRIBUTE_MINVALUE];
                // When the step size in attribute 7 is above 1, the value is rounded down to a
                // multiple of it. With step 10 over 0 to 100, 37 becomes 30.
                if (position > 1) {
                    value = value / position * position;
                }
                componentAttributes[ITEM_SLIDER_ATTRIBUTE_CURVALUE] = value;
                HG.setOption(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], value);
                switch (componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION]) {
                    case Options.SOUND_VOLUME_SFX:
                        Sound.updateOptionsVolume(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], 12);
                        break;
                    case Options.SOUND_VOLUME_BGM:
                        Sound.updateOptionsVolume(componentAttributes[ITEM_SLIDER_ATTRIBUTE_OPTION], getPreferredDemoLoop());
                        break;
                }
                break;
            default:
                // do nothing
                break;
        }
        return false;
    }

    public static int animationX;
    public static int animationY;
    public static byte[][] backgroundMatrix;

    /**
     * Returns false on every call.
     */
    public static boolean readWebLink() {
        return false;
        
    }

    public static void drawAnimatedBackground(Graphics g){

        // The solid fill covers the whole canvas before the tiles are drawn over it.
        g.setColor(0x870D11);
        g.fillRect( 0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
        
        // With a tile width of 32 and animationX at 70, drawing starts at x = -6 and at matrix
        // column 2. The scroll is smooth within a tile and moves one matrix column per full tile;
        // y works the same way.
        int x = -(animationX % Gfx.getImageWidth(11));
        int y = -(animationY % Gfx.getImageHeight(11));
        
        int startX = animationX /Gfx.getImageWidth(11);
        int startY = animationY/ Gfx.getImageHeight(11);
        int counterX = startX; // actual matrix index
        int counterY = startY;

        //draw background tiles from the 20x20 pattern matrix
        while( y < Gfx.canvasHeight )
        {
            // Each row draws until x reaches the canvas width, so the last tile may be cut off at
            // the edge. Indices wrap modulo 20 so the pattern repeats, which needs
            // backgroundMatrix to be at least 20 by 20 and set before the first draw. Each matrix
            // entry is passed as the frame of image 11.
            while( x < Gfx.canvasWidth )
            {
                Gfx.drawImage( g, x, y, 11 , backgroundMatrix[counterX%20][counterY%20]);
                x = x + Gfx.getImageWidth( 11 );
                counterX++;
            }
            // Resets to the first column and the starting x before the next row.
            counterX = startX;
            x = - ( animationX % Gfx.getImageWidth( 11 ));
            y = y + Gfx.getImageHeight( 11 );
            counterY++;
        }  
    }

    public static void drawMenuBackground( Graphics g, Menu menu ) {

        int style = menu.style;
        // The animated background is drawn for every style, and the notepad is skipped only for
        // STYLE_INTRO. The notepad uses minY and desiredMaxHeight as the last onInitMenu call left
        // them.
        drawAnimatedBackground(g);
        /* DRAW NOTEPAD */
        if(menu.style!=STYLE_INTRO){
            if (J2MEActivity.getInstance().hasPSXControls()) {
                /* push notepad to left and right for PSX menu style */
                DrawFunctions.drawNotepad(g, menu.menuAreaLeft - (5*scale)/standard_scale, 0, minY, desiredMaxHeight,
                    true);
            } else {
                // Without PSX controls, the notepad starts at a fixed left edge, and its height
                // leaves out startingExtraHeight and the HUD edge buffer.
                DrawFunctions.drawNotepad(g, (12*scale)/standard_scale, 0, minY,
                        desiredMaxHeight - startingExtraHeight - Config.HUD_EDGE_BUFFER_Y, true);
            }
        }
    }

    public static void drawMenu( Graphics g, Menu menu ){

        // The title sits 14 scaled units plus half a font 2 line above the top border and spans
        // the full canvas width.
        if( menu.getTitle() != null ) {
            int x = 0;
            int y = menu.menuBorderTop - (14* scale) /standard_scale - Gfx.getFontHeight( 2 ) /2;
            int width = Gfx.canvasWidth;
            int height = Gfx.getFontHeight( 2 );

            menu.drawTitle( g, x, y, width, height,
                     2,  2, Gfx.getColor( 11 ), Gfx.getColor( 10 ) );
        }
        int menuHeadetHeight = 0;
        switch (menu.style) {
            case STYLE_NO_HEADLINE:
                break;
            case STYLE_INTRO: {
                // The intro header starts 35 scaled units above the middle of the canvas. overflow
                // is the room left below the header and image 0, minus the menu height. If that
                // room is 150 and the menu needs 170, overflow is -20 and the header moves up 20
                // pixels; a positive value leaves it where it is.
                int menuAreaTop = Gfx.canvasHeight / 2 - (35*scale)/standard_scale;
                // move the header up if the menu doesn't fit below it
                int overflow = menu.menuAreaTop + menu.menuAreaHeight
                    - ((35*scale)/4 + menuAreaTop + Gfx.getImageHeight(0)) - menu.getMenuHeight();
                if (overflow < 0) {
                    menuAreaTop += overflow;
                }
                // The box built from image 341 runs from below the header to 24 scaled units above
                // the bottom of the canvas.
                Gfx.drawTiledBox( g, menu.menuAreaLeft + Gfx.getImageWidth(341)/2, menuAreaTop + (42*scale)/standard_scale ,
                        menu.menuAreaWidth - Gfx.getImageWidth(341)*1 - (4*scale)/standard_scale ,
                        Gfx.canvasHeight - ((42*scale)/standard_scale + menuAreaTop) - (24*scale)/standard_scale,
                        341, -1, 0xFCF3E2, false);

                // Images 0 and 1 are drawn only when both are loaded.
                if( Gfx.isImageLoaded(0) && Gfx.isImageLoaded(1) ) {
                    Gfx.drawImage( g, Gfx.canvasWidth/2, menuAreaTop + (35*scale)/4,
                        0 );

                    Gfx.drawImage( g, Gfx.canvasWidth/2, menuAreaTop ,
                        1 );
                }
                // This offset is passed to drawComponents below; every other style passes 0.
                menuHeadetHeight = menuAreaTop + (10*scale)/standard_scale;
                break;
            }
            case STYLE_POPUP:
                // The popup covers the whole screen with color 0, then draws a box from image 341,
                // inset by half that image's size on each side.
                g.setColor(0);
                g.fillRect(0, 0, Gfx.canvasWidth, Gfx.canvasHeight, 112);
             Gfx.drawTiledBox( g, menu.menuAreaLeft + Gfx.getImageWidth(341)/2, menu.menuAreaTop + Gfx.getImageHeight(341)/2,
                  menu.menuAreaWidth - Gfx.getImageWidth(341)*1 ,
                     menu.menuAreaHeight - Gfx.getImageHeight(341)*1, 341, -1, 0xFCF3E2, false);
                break;
            default:
                // With PSX controls, image 374 is drawn instead of images 0 and 1; otherwise those
                // two are drawn only when image 0 is loaded.
                if (J2MEActivity.getInstance().hasPSXControls()) {
                    /* push logo to top for PSX menu style */
                    Gfx.drawImage(g, Gfx.canvasWidth / 2, (36*scale)/4, 374);
                } else {
                    if (Gfx.isImageLoaded(0)) {
                        Gfx.drawImage( g, Gfx.canvasWidth/2, (40*scale)/4 ,
                            0 );
                        Gfx.drawImage( g, Gfx.canvasWidth/2, 0 ,
                            1 );
                    }
                }
                break;
        }
        menu.drawComponents( g, menuHeadetHeight );
    }

    public static void drawMenuForeground( Graphics g, Menu menu ) {

        // The clip is reset because drawMenuComponent left it limited to the menu area.
        Gfx.resetClip(g);

        int style = menu.style;

        // The scroll hints are frames 6 and 5 of image 2, placed on either side of the horizontal
        // center.
        if( menu.canScrollDown ) {
            Gfx.drawImage( g, Gfx.canvasWidth/2 + 2, Gfx.canvasHeight - Config.HUD_EDGE_BUFFER_Y,
                    2, 6);
        }
        if( menu.canScrollUp ) {
            Gfx.drawImage( g, Gfx.canvasWidth/2 - 2 - Gfx.getImageWidth( 2 ),
                    Gfx.canvasHeight - Config.HUD_EDGE_BUFFER_Y, 2, 5);
        }

        int x, y;
        // Softkey icons are drawn only when a command is set, the accept icon at the left and the
        // decline icon at the right. With PSX controls and isKeyBoardHidden false, a matching
        // glyph from image 373, chosen through DrawFunctions.getPSXIcon, is drawn as well.
        if( menu.softkeyAcceptCommand != Command.NOTHING )
        {
            x = Config.HUD_EDGE_BUFFER_X + 1;
            y = Gfx.canvasHeight - 1 - Config.HUD_EDGE_BUFFER_Y;
            Gfx.drawImage( g, x, y, 2,
                menu.softkeyAcceptIcon);
            if(J2MEActivity.getInstance().hasPSXControls() && isKeyBoardHidden == false ) {
                x = 1 + Gfx.getImageWidth(2);
                Gfx.drawImage( g, x, Gfx.canvasHeight - 1, 373 ,
                    DrawFunctions.getPSXIcon( menu.softkeyAcceptIcon ), 36);
            }
            
        }

        if( menu.softkeyDeclineCommand != Command.NOTHING )
        {
            x = Gfx.canvasWidth - Gfx.getImageWidth( 2 ) - 1 + 0 - Config.HUD_EDGE_BUFFER_X;
            y = Gfx.canvasHeight - 1 - Config.HUD_EDGE_BUFFER_Y;
            Gfx.drawImage( g, x, y, 2, menu.softkeyDeclineIcon);
            if(J2MEActivity.getInstance().hasPSXControls() && isKeyBoardHidden == false ) {
                x = Gfx.canvasWidth - Gfx.getImageWidth( 2 ) - 1;
                Gfx.drawImage( g, x, Gfx.canvasHeight - 1, 373,
                    DrawFunctions.getPSXIcon( menu.softkeyDeclineIcon ), 40);
            }
            
        }
        /* Facebook button */
        int facebookImage = 371;
        // The button is drawn only when the "facebook" feature is configured and the menu state is
        // 0, and isFaceBookPressed switches it to image 372. It sits half its width plus 5 pixels
        // from the right edge and half its height plus 4 from the bottom.
        if(Configuration.getFeature("facebook") != null && menu.state == 0 ){
            if(isFaceBookPressed){
                facebookImage = 372;
            }
            x = Gfx.canvasWidth - Gfx.getImageWidth(facebookImage)/2 - 1 - 4;
            y = Gfx.canvasHeight - Gfx.getImageHeight( facebookImage)/2 - 4;
            Gfx.drawImage( g, x, y, facebookImage );
        }
    }

    /**
     * Draws a menu button
     *
     * @param g graphics
     * @param menu - The currently displayed menu.
     * @param type - type of the button
     * @param highlighted a flag to determine whether the button is highlighted
     */
    private static void drawMenuButton(Graphics g, Menu menu, int type, boolean highlighted) {
        int offsetX = 0;
        int offsetY = 0;
        // Only the five button-like types change anything here; any other type returns with no
        // effect. buttonWidth is read below, so drawMenuComponent must set it first.
        switch (type) {
            case ITEM_TYPE_BUTTON:
            case ITEM_TYPE_BUTTON_MG:
            case ITEM_TYPE_BUTTON_XT:
            case ITEM_TYPE_CHECKBOX:
            case ITEM_TYPE_BUTTON_LINK:
                // With scale 4 the offsets are 8 and 5, so the item area below moves right 4 and
                // down 1, and loses 8 of width and 2 of height.
                offsetX = (8*scale)/4;
                offsetY = (5*scale)/4;
                if (highlighted) {
                    // The highlight is centered on the button: with an item width of 200 and a
                    // button width of 120, it starts 40 pixels in, plus the inset of image 10.
                    Gfx.drawTiledBox(g, Menu.currentItemX + Gfx.getImageWidth(10) + (Menu.currentItemWidth - buttonWidth) /2 - (3*scale)/standard_scale,
                            Menu.currentItemY + Gfx.getImageHeight( 10 ) - (1*scale)/standard_scale,
                            buttonWidth - Gfx.getImageWidth( 10 )*2 + (3*scale)/standard_scale,
                            Menu.currentItemHeight - Gfx.getImageHeight( 10 )*2 + (1*scale)/standard_scale, 
                            10, -1, -1, false);
                }
                // shrink the item area to the inside of the button
                Menu.currentItemX += offsetX/2 ;
                Menu.currentItemY += offsetY/4 ;
                Menu.currentItemWidth -= offsetX/1;
                Menu.currentItemHeight -= offsetY/2;
                // These Menu fields are shared, so the checkbox, label and text drawn after this
                // call use the shrunk area, and currentItemTextY is placed at its vertical middle.
                Menu.currentItemTextY = Menu.currentItemY + Menu.currentItemHeight / 2;
                break;
        }

    }
    /**
     * Called when drawing each menu item.
     *
     * @param g - Graphics object to draw with.
     * @param menu - The currently displayed menu.
     * @param y - The y-offset from which the next item is drawn.
     * @param menuItem - The item's index.
     * @param type - The item's type.
     * @param enabled - If true, this item is not greyed out.
     * @param isActiveComponent - If true, the selector is placed on this item.
     * @param componentAttributes - An integer array defining the item's settings.
     */
    public static void drawMenuComponent( Graphics g, Menu menu, int y, int menuItem, int type, boolean enabled,
        boolean isActiveComponent, int[] componentAttributes ) {
        // Each item is clipped to the menu area, so items scrolled partly out of view are cut off
        // at its edges.
        g.setClip(0, menu.menuAreaTop, Gfx.canvasWidth, menu.menuAreaHeight);
        switch( type ) {
            case ITEM_TYPE_TITLE:
                menu.drawItemText( g, menu.getMenuItemText( menuItem ), 2, 1, 1,
                        Gfx.getColor(10), Gfx.getColor(11) );
                break;
            case ITEM_TYPE_TEXT:
            case ITEM_TYPE_KEY_DESCRIPTION: // key definition
                menu.drawItemText( g, menu.getMenuItemText( menuItem ), 1, componentAttributes[ITEM_TEXT_ATTRIBUTE_ALIGN], 0,
                        enabled ? Gfx.getColor(16) : Gfx.getColor(13), 0 );
                break;
            case ITEM_TYPE_IMAGE: { // icon
                int imageID = componentAttributes[ITEM_IMAGE_ATTRIBUTE_ID];
                int imageFrame = componentAttributes[ITEM_IMAGE_ATTRIBUTE_FRAME];
                Gfx.drawImage( g, menu.menuAreaLeft, y, imageID, imageFrame);
                break;
            }
            case ITEM_TYPE_IMAGE_AND_TEXT: { // icon with text

                int iconID = componentAttributes[ITEM_IMAGE_AND_TEXT_ATTRIBUTE_IMAGE];
                int iconFrame = componentAttributes[ITEM_IMAGE_AND_TEXT_ATTRIBUTE_FRAME];

                int fontHeight = Gfx.getFontHeight(1);

                String[] menuItemText = menu.getMenuItemText(menuItem);
                int lines, frameWidth, frameHeight;
                // This is the same lines arithmetic as in onInitMenuComponent, so the height
                // reserved there matches what is drawn here.
                if (Gfx.isImageAvailable(iconID)) {

                    frameWidth = Gfx.getFrameWidth(iconID, iconFrame);
                    frameHeight = Gfx.getFrameHeight(iconID, iconFrame);
                    lines = menu.menuAreaWidth -frameWidth - 5 > 40 ? (frameHeight / fontHeight) + 1 : 0;
                } else {
                    frameWidth = frameHeight = lines = 0;
                }

                if (lines != 0) {
                    /* text beside the image */
                    Gfx.drawImage(g, Menu.currentItemX, y, iconID, iconFrame, 20);
                    // currentItemX moves past the icon only for the first lines lines of text and
                    // is restored afterwards. Y then moves down past those lines, so the remaining
                    // lines are drawn at full width below them.
                    Menu.currentItemX += frameWidth;
                    Menu.currentItemX += 5;
                    menu.drawItemText(g, menuItemText, 0, lines, 1, 4, 0,
                            enabled ? Gfx.getColor(16) : Gfx.getColor(13), 0);
                    Menu.currentItemX -= frameWidth;
                    Menu.currentItemX -= 5;
                    Menu.currentItemY += fontHeight * lines;

                } else if (Gfx.isImageAvailable(iconID)) {
                    /* image above the text */
                    Gfx.drawImage(g, Menu.currentItemX + Menu.currentItemWidth/2, y, iconID, iconFrame, 17);
                    Menu.currentItemY += frameHeight + 5;
                }

                // Draws from index lines to the end of the text; when lines is 0, that is all of
                // the text, placed below the icon if there is one.
                menu.drawItemText(g, menuItemText, lines, menuItemText.length, 1, 4, 0,
                        enabled ? Gfx.getColor(16) : Gfx.getColor(13), 0);

                break;
            }
            case ITEM_TYPE_BUTTON:
            case ITEM_TYPE_BUTTON_MG:
            case ITEM_TYPE_BUTTON_XT:
            case ITEM_TYPE_CHECKBOX: {
                // Checkboxes span the full item width. Buttons take their label width plus two
                // widths of image 10, capped at the item width plus 6 scaled units: a 100-pixel
                // label with an 8-pixel image 10 gives 116.
                if (type != ITEM_TYPE_BUTTON && type != ITEM_TYPE_BUTTON_MG && type != ITEM_TYPE_BUTTON_XT) {
                    buttonWidth = Menu.currentItemWidth;
                } else {
                    buttonWidth = Gfx.getStringWidth(Language.get(componentAttributes[ITEM_BUTTON_ATTRIBUTE_LABEL]), Gfx.getFont(2)) + (2*Gfx.getImageWidth(10));
                    /* limit to the item width */
                    if(buttonWidth > Menu.currentItemWidth + (6*scale)/standard_scale ){
                        buttonWidth = Menu.currentItemWidth + (6*scale)/standard_scale;
                    }
                }
                // drawMenuButton shrinks the Menu.currentItem fields in place, so everything below
                // is drawn inside the button.
                drawMenuButton(g, menu, type, isActiveComponent);

                if (type == ITEM_TYPE_CHECKBOX) {
                    // draw toggle box
                    int w = Gfx.getImageWidth(3);
                    // Frame 1 of image 3 is drawn when unchecked and frame 0 when checked. The
                    // item area then moves past the box so the label does not overlap it.
                    Gfx.drawImage(g, Menu.currentItemX + (3*scale)/standard_scale + w / 2, Menu.currentItemTextY
                        + (1*scale)/standard_scale, 3, componentAttributes[ITEM_CHECKBOX_ATTRIBUTE_CHECKED] == 0 ? 1 : 0, 3);
                    Menu.currentItemX += w + (5*scale)/standard_scale;
                    Menu.currentItemWidth -= w + (5*scale)/standard_scale;
                }
                int colBR;
                int colBGR;
                // Only BUTTON_MG items change color with focus, using colors 7 and 8 when focused
                // and 5 and 6 when not. Other enabled items use 16 and 17 either way, and disabled
                // items use color 21 on 0.
                if (enabled) {
                    if (isActiveComponent) {
                        if (type == ITEM_TYPE_BUTTON_MG) {
                            colBR = Gfx.getColor(7);
                            colBGR = Gfx.getColor(8);
                        } else {
                            colBR = Gfx.getColor(16);
                            colBGR = Gfx.getColor(17);
                        }
                    } else {
                        if (type == ITEM_TYPE_BUTTON_MG) {
                            colBR = Gfx.getColor(5);
                            colBGR = Gfx.getColor(6);
                        } else {
                            colBR = Gfx.getColor(16);
                            colBGR = Gfx.getColor(17);
                        }
                    }
                } else {
                    colBR = Gfx.getColor(21);
                    colBGR = 0x0;
                }

                menu.drawItemLabel(g, Language.get(componentAttributes[ITEM_BUTTON_ATTRIBUTE_LABEL]), 2,
                    3, 0, colBR, colBGR, isActiveComponent);

                // The editable text shows only on the focused item, 1.5 font 2 lines below the
                // label, in the room onFocusMenuComponent added.
                if (type == ITEM_TYPE_BUTTON_XT && isActiveComponent == true) {
                    Menu.currentItemY += Gfx.getFontHeight(2)*3/2;
                    menu.drawItemText(g, menu.getMenuItemText( menuItem ), 2, 6, 0,
                            enabled ? Gfx.getColor(16) : Gfx.getColor(13),  0x0);
                }
                break;
            }
            case ITEM_TYPE_SLIDER: { // slider
                Menu.currentItemTextY = y;
                // The knob position is a percentage of the maximum: a value of 50 out of 100 gives
                // 50.
                int position = componentAttributes[ITEM_SLIDER_ATTRIBUTE_CURVALUE] * 100 / componentAttributes[ITEM_SLIDER_ATTRIBUTE_MAXVALUE];

                int barImageHeight = Gfx.getImageHeight(4);
                // The bar is 8 scaled units narrower than the menu area; the focus box below is
                // drawn only on the active slider.
                int barImageWidth = menu.menuAreaWidth - (8*scale)/standard_scale;
                Menu.currentItemY += (3*scale)/standard_scale;
                if (isActiveComponent) {
                    Gfx.drawTiledBox(g, Menu.currentItemX + Gfx.getImageWidth(10) - (3*scale)/standard_scale,
                            Menu.currentItemY + Gfx.getImageHeight( 10 ) - (2*scale)/standard_scale,
                            Menu.currentItemWidth - Gfx.getImageWidth( 10 )*2 + (3*scale)/standard_scale,
                            barImageHeight - Gfx.getImageHeight( 10 )*2 + (4*scale)/standard_scale, 
                            10, -1, -1, false);
                }
                // draw bar
                Gfx.drawTiledBarX(g, Menu.currentItemX + (2*scale)/standard_scale,
                    Menu.currentItemY, barImageWidth + (2*scale)/standard_scale,  
                        4); 
                // draw knob
                int x = (barImageWidth - (8*scale)/standard_scale) * position / 100 + (2*scale)/standard_scale + (2*scale)/standard_scale;
                // With scale 2 and a menu width of 200, the bar is 192 wide, so at 50 percent the
                // knob sits at x = 184 * 50 / 100 + 4 = 96.
                Gfx.drawImage(g, Menu.currentItemX + x, Menu.currentItemY, 5, 0, 20);
                break;
            }
            default:
                // do nothing
                break;
        }
    }

    public static int getPreferredDemoLoop() {
        // When the active menu's history has no state 0, the background loop group switches to 2
        // and 2 is returned; otherwise 1 is returned without touching the music. Both volume
        // sliders call this on each change, so they can trigger that switch.
        if (HG.getActiveMenu().checkHistoryForState(0) == false) {
            Sound.setBackgroundLoopGroup(2);
            return 2;
        }
        return 1;
    }

}
