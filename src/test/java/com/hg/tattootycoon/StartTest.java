package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.menu.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheMainMenu() throws Exception {
        GameHost.toMainMenu();
        Menu menu = HG.getActiveMenu();
        assertEquals(0, menu.state);
        assertTrue(menu.getMenuItemCount() > 3);
    }
}
