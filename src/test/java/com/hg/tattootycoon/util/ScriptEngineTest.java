package com.hg.tattootycoon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hg.tattootycoon.game.ScriptHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Nothing in the game loads a script, so this runs one as the engine would: read an opcode,
 * let ScriptHandler.fetchCommand read its operands, then call execCommand with the stored
 * parameters until it stops asking for another frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {

    @Test
    public void runsAScriptOverItsBytesAndStack() {
        byte[] script = {
            4, (byte) 0xFB,             // push byte -5
            5, 0x01, 0x2C,              // push short 300
            17, 0,                      // add: 295
            19, 4, 100,                 // 295 > 100: 1
            27, 0, 17,                  // jump if true to offset 17
            6, 0, 0, 1,                 // push jack 1 (skipped)
            7, 0x00, 0x02, 0x00, 0x24,  // offset 17: push int 131108
            33, 2,                      // wait 2 frames
            5, (byte) 0xFF, (byte) 0x9C, // push short -100
        };
        ReflectionHelpers.setStaticField(ScriptEngine.class, "script", script);
        ReflectionHelpers.setStaticField(ScriptEngine.class, "scriptPointer", 0);
        ReflectionHelpers.setStaticField(ScriptEngine.class, "stackSize", 0);
        int[] parameters = ReflectionHelpers.getStaticField(ScriptEngine.class, "parameters");

        int frames = 0;
        while ((int) ReflectionHelpers.getStaticField(ScriptEngine.class, "scriptPointer") < script.length) {
            int cmd = ScriptEngine.getUByte();
            ScriptHandler.fetchCommand(cmd);
            while (ScriptHandler.execCommand(cmd, parameters[0], parameters[1], parameters[2],
                    parameters[3]) == 3) {
                frames++;
            }
            frames++;
        }

        // 8 commands ran (the skipped push not among them); the wait took 2 frames more.
        assertEquals(10, frames);
        assertEquals(2, (int) ReflectionHelpers.getStaticField(ScriptEngine.class, "stackSize"));
        assertArrayEquals(new int[] {-100, 131108},
                new int[] {ScriptEngine.popStack(), ScriptEngine.popStack()});
    }
}
