package com.hg.tattootycoon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void initLoadsTheTextsOfEveryGroup() throws Exception {
        // the loading thread's call
        Language.init();
        assertEquals("Remove ads", Language.get(1));
        assertEquals("Options", Language.get(65673));
        assertEquals("Campaign", Language.get(131140));
        assertEquals("Touch the screen to continue", Language.get(196621));
        assertEquals("Play", Language.get(4 << 16));
        // \n in the file is a line break; an id without text gives "" (also ids past a group)
        assertTrue(Language.get(262179).contains(".\nEvery area"));
        assertEquals("", Language.get(6 << 16));
        assertEquals("", Language.get(65535));
    }

    @Test
    public void breakLinesWrapsAndKeepsBreaks() {
        Font font = Font.getDefaultFont();
        int width = font.stringWidth("aaa bbb");
        // words move to the next line when the width is full; the space at the break goes
        assertArrayEquals(new String[] {"aaa bbb", "ccc"},
                Language.breakLines("aaa bbb ccc", font, width));
        // a line break always breaks, and empty lines stay (the code puts "\n" before a text
        // for a blank line above it)
        assertArrayEquals(new String[] {"", "a", "", "b"}, Language.breakLines("\na\n\nb", font, width));
        // the first n lines are narrower by the indent
        assertArrayEquals(new String[] {"aaa", "bbb ccc"},
                Language.breakLines("aaa bbb ccc", font, width, 1, font.stringWidth("bbb")));
        // a word longer than a line is cut where it overflows
        String[] cut = Language.breakLines("aaaaaaaaaaaa", font, width);
        assertEquals("aaaaaaaaaaaa", String.join("", cut));
        assertTrue(cut.length > 1 && font.stringWidth(cut[0]) <= width);
        // \- as the code writes it ("$\-" + n) comes out as "-" and is no break point
        assertArrayEquals(new String[] {"Wages: $-120"},
                Language.breakLines("Wages: $\\-120", font, font.stringWidth("Wages: $-120")));
        assertArrayEquals(new String[] {"ab-", "cd"}, Language.breakLines("ab-cd", font, font.stringWidth("ab-c")));
        assertArrayEquals(new String[] {"ab-c", "d"}, Language.breakLines("ab\\-cd", font, font.stringWidth("ab-c")));
    }

    @Test
    public void addedStringsGetIdsOfTheirOwn() throws Exception {
        Language.init();
        // a permanent string keeps its id, and the same text gets the same id
        int id = Language.addString("Resume", false);
        assertEquals("Resume", Language.get(id));
        assertEquals(id, Language.addString("Resume", false));
        int other = Language.addString("Back", false);
        assertNotEquals(id, other);
        // the ids of the file keep their texts
        assertEquals("Remove ads", Language.get(1));
        assertEquals("Play", Language.get(4 << 16));

        // a volatile string lasts until 64 later volatile strings have taken its slot; null is ""
        int first = Language.addVolatileString("1.0.4");
        assertEquals("1.0.4", Language.get(first));
        assertEquals("", Language.get(Language.addVolatileString(null)));
        assertEquals("x", Language.get(Language.addString("x", true)));
        for (int i = 0; i < 61; i++) {
            assertNotEquals(first, Language.addVolatileString("v" + i));
        }
        assertEquals("1.0.4", Language.get(first));
        assertEquals(first, Language.addVolatileString("new"));
        assertEquals("new", Language.get(first));
        assertEquals("Resume", Language.get(id));
    }
}
