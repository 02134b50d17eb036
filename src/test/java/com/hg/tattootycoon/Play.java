/*
 * Sets Robolectric's device qualifiers, launches the app through GameHost, then reads the steps
 * file line by line and hands each step to the matching GameHost input or timing method, in file
 * order. Each step runs its frames before the next line is read, so a later step sees the state
 * left by the earlier ones.
 */
package com.hg.tattootycoon;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's target: launches the program and plays the steps file named by the
 * system property "play" (see README.md). Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        // The device: Robolectric's qualifiers from the property "qualifiers", parts in any order.
        String qualifiers = System.getProperty("qualifiers", "");
        // For example "land-xhdpi" becomes two calls, "+land" then "+xhdpi"; an empty property
        // splits into one empty part, which is skipped.
        for (String part : qualifiers.split("-")) {
            if (!part.isEmpty()) {
                RuntimeEnvironment.setQualifiers("+" + part);
            }
        }
        // The qualifiers have to be set before the launch so that the activity starts with that
        // configuration.
        GameHost host = GameHost.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            // A blank line gives an empty first word, which reaches the default case and is
            // skipped there.
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
            case "wait":
                host.waitMs(Integer.parseInt(w[1]));
                break;
            case "tap":
                host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                break;
            case "hold":
                host.hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                break;
            case "drag":
                host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                        Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                break;
            case "slide":
                // Any word other than "out" slides the pad in.
                host.slide(w[1].equals("out"));
                break;
            case "pad":
                host.pad(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Integer.parseInt(w[4]), Integer.parseInt(w[5]));
                break;
            case "key":
                host.key(Integer.parseInt(w[1]));
                break;
            case "back":
                host.key(android.view.KeyEvent.KEYCODE_BACK);
                break;
            case "shot":
                host.shot(w[1]);
                System.out.println("shot target/shots/" + w[1] + ".png");
                break;
            default:
                // Lines starting with # are comments; any other unknown first word stops the run.
                if (!w[0].isEmpty() && !w[0].startsWith("#")) {
                    throw new IllegalArgumentException("unknown step: " + line);
                }
            }
        }
    }
}
