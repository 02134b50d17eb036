package com.hg.tattootycoon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.GameHost;
import com.hg.tattootycoon.game.SaveGame;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void recordStoresMissingUntilFlushedAndOverwrittenWhole() throws Exception {
        GameHost.toMainMenu();
        // The last store of save slot 2, which nothing touches before a save.
        int rs = SaveGame.RS_SAVEGAME + SaveGame.RS_MAX_PACKS * SaveGame.SAVEGAME_SLOT_CAMPAIGN_AUTO
                + SaveGame.RS_STATIC_OBJECTS;

        // A fresh install has no saves: the availability store is missing and loading says so.
        assertFalse(Util.doesRecordStoreExist(SaveGame.RS_AVAILABLE));
        assertFalse(SaveGame.loadAvailable());

        // A record counts only once flushed; a second one replaces it whole, however short.
        Util.writeRecordStore(rs).writeInt(0x01020304);
        assertFalse(Util.doesRecordStoreExist(rs));
        Util.flushRecordStore();
        Util.writeRecordStore(rs).writeByte(7);
        Util.flushRecordStore();
        assertTrue(Util.doesRecordStoreExist(rs));
        DataInputStream in = Util.readRecordStore(rs);
        assertEquals(7, in.readByte());
        assertEquals(-1, in.read());
    }
}
