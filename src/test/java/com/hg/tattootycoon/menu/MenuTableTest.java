/*
 * Reads the menu table from the `/mt` resource and checks it whole. Each row's slot count must fit
 * its item type, and each soft key or button command must lead to a state that exists, to a system
 * command in range, or to no target. The test then rebuilds the file's byte length from the shapes
 * of the rows and compares it with the resource.
 */
package com.hg.tattootycoon.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.util.Util;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTableTest {

    /** The length of an item's slot array by type, as MenuImpl and Menu read the slots. */
    private static final Map<Integer, Integer> SLOTS = Map.of(1, 4, 2, 6, 3, 6, 102, 5, 106, 4,
            201, 6, 204, 8, 205, 9);

    @Test
    public void tableReadsWholeAndItsCommandsLeadToExistingStates() throws Exception {
        // Clearing first makes `readMenuTable` parse the file again instead of keeping a table
        // read earlier.
        Menu.clearMenuTable();
        Menu.readMenuTable();
        int[][][] table = ReflectionHelpers.getStaticField(Menu.class, "menuTable");
        assertEquals(29, table.length);
        // The layout counted here is one leading byte, two bytes per state, and for each row two
        // bytes plus four for every slot beyond three. For example, a type 2 row with 6 slots
        // takes 2 + 4 × 3 = 14 bytes.
        int bytes = 1;
        for (int state = 0; state < table.length; state++) {
            bytes += 2;
            // Row 0 of each state is not an item and is skipped.
            for (int r = 1; r < table[state].length; r++) {
                int[] row = table[state][r];
                String where = "menu " + state + " row " + r;
                assertEquals(where, SLOTS.get(row[0]), Integer.valueOf(row.length));
                bytes += 2 + 4 * (row.length - 3);
                if (row[0] == MenuDef.ITEM_TYPE_SK_ACCEPT || row[0] == MenuDef.ITEM_TYPE_SK_DECLINE
                        || row[0] == MenuDef.ITEM_TYPE_BUTTON) {
                    // The top four bits of the 16-bit command pick the target and the low twelve
                    // give the number. For example, 0x2003 gives target 0x2000 and number 3.
                    int target = row[4] & 0xF000, n = row[4] & 0xFFF;
                    if (target == HG.CMD_TARGET_SET_MENU || target == HG.CMD_TARGET_PUSH_MENU) {
                        // A menu target must name a state that has at least one item row.
                        assertTrue(where, n < table.length && table[n].length > 1);
                    } else if (target == HG.CMD_TARGET_SYSTEM) {
                        assertTrue(where, row[4] >= Command.SAVE_OPTIONS && row[4] <= Command.BACK);
                    } else {
                        assertEquals(where, 0, target);
                    }
                }
            }
        }
        // the reader took every byte of the file and nothing is left over
        assertEquals(bytes, Util.getResourceAsStream("/mt").readAllBytes().length);
    }
}
