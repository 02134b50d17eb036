package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.menu.MenuDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheMainMenuWhichTakesKeysAndTapsAndKeepsOptions() throws Exception {
        GameHost host = GameHost.toMainMenu();
        Menu menu = HG.getActiveMenu();
        assertEquals(MenuDef.STATE_MAIN, menu.state);
        assertTrue(menu.getMenuItemCount() > 3);

        // A key moves the selection from Play down to Highscores; a tap on it opens that page.
        assertEquals(0, menu.getSelectedItem());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, menu.getSelectedItem());
        host.tap(160, 204);
        assertEquals(MenuDef.STATE_HIGHSCORE, HG.getActiveMenu().state);

        // An option written before the app ends is read back from its record store by the next
        // start, a new process.
        HG.setOption(Options.SOUND_VOLUME_BGM, 37);
        HG.writeOptions();
        GameHost.toMainMenu();
        assertEquals(37, HG.getOption(Options.SOUND_VOLUME_BGM));
    }
}
