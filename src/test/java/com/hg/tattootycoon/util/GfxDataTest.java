package com.hg.tattootycoon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.GameHost;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The graphics data for each screen density: the image, colour and font tables load whole,
 * every image is loaded, and the frame grids and cell sizes are the ones the drawing code uses.
 */
@RunWith(RobolectricTestRunner.class)
public class GfxDataTest {

    @Test
    public void tablesLoadWholeForEachDensity() throws Exception {
        // mdpi, as the loading thread reads it at the start
        GameHost.toMainMenu();
        checkTables("/mdpi", 6);

        // the other densities through the game's own switches and the loader's Gfx calls
        String[][] densities = {{"ldpi", "/ldpi", "4"}, {"hdpi", "/hdpi", "9"}};
        for (String[] d : densities) {
            RuntimeEnvironment.setQualifiers(d[0]);
            ReflectionHelpers.callInstanceMethod(HG.instance, "setupDensityValues");
            Gfx.readGraphicsTable(HG.getDensityDirectory() + "/gt");
            Gfx.readGraphicsTable("/c");
            Gfx.readGraphicsTable("/f");
            Gfx.loadImages(false);
            checkTables(d[1], Integer.parseInt(d[2]));
        }
    }

    private static void checkTables(String directory, int scale) {
        assertEquals(directory, HG.getDensityDirectory());
        assertEquals(scale, Config.SCALE);

        assertEquals(375, Gfx.getImageCount());
        for (int id = 0; id < 375; id++) {
            assertTrue(directory + " image " + id, Gfx.isImageAvailable(id) && Gfx.isImageLoaded(id));
        }
        // grids the drawing code indexes: soft keys, emoticons, special floors, PSX keys, tiled
        // boxes and bars, digit strips (frame 10 is the minus sign)
        grid(2, 11, 1);
        grid(26, 5, 3);
        grid(253, 5, 4);
        grid(373, 4, 1);
        for (int id : new int[] {10, 340, 341, 342, 343, 348, 349}) {
            grid(id, 3, 3);
        }
        grid(4, 3, 1);
        grid(12, 3, 1);
        for (int id : new int[] {27, 359, 361}) {
            assertTrue("digits " + id, Gfx.getImageProperty(id, Gfx.IMAGE_PROPERTY_FRAMES_X) >= 11);
        }
        // a cell of n units is n * SCALE / 2 pixels
        assertEquals(6 * scale, Gfx.getImageWidth(2));
        assertEquals(6 * scale, Gfx.getImageHeight(354));
        assertEquals(10 * scale, Gfx.getImageHeight(32));
        assertEquals(3 * scale, Gfx.getImageWidth(359));

        // colours 0-21 are read by id without a check; font 2 (bold) is not the default font 0
        Gfx.getColor(21);
        assertNotSame(Gfx.getFont(0), Gfx.getFont(2));
    }

    private static void grid(int id, int framesX, int framesY) {
        assertEquals("frames x of " + id, framesX, Gfx.getImageProperty(id, Gfx.IMAGE_PROPERTY_FRAMES_X));
        assertEquals("frames y of " + id, framesY, Gfx.getImageProperty(id, Gfx.IMAGE_PROPERTY_FRAMES_Y));
    }
}
