package com.hg.tattootycoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.InAppBilling;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start under Robolectric, shared by the start runner and the tests: it
 * launches the launcher activity as a launcher does, fills two gaps of Robolectric's own on
 * SDK 35, steps the main looper a game frame at a time and hands input to the top window.
 */
public final class GameHost {

    /** One game frame: Config.DELAY milliseconds of the main looper's clock. */
    private static final Duration FRAME = Duration.ofMillis(Config.DELAY);

    /** The size of the touchpad that pad() uses, in its own units. */
    public static final int TOUCHPAD_WIDTH = 960, TOUCHPAD_HEIGHT = 360;

    /** The last launch in this process; the next launch ends it first. */
    private static ActivityController<? extends Activity> running;

    /** Config's key table as the first launch found it, before KeyHandler.init. */
    private static int[][] keyTable;

    public final Activity main;

    /** The display: the app's window is drawn on it once a frame. */
    private Canvas screen;

    private GameHost(Activity main) {
        this.main = main;
    }

    /** Starts the app's launcher activity. */
    public static GameHost launch() throws Exception {
        // The game keeps its state in statics, as in one Android process: end the app of the last
        // launch as Android does, so that this launch starts the game afresh.
        if (running != null) {
            // Robolectric's LocalActivityManager does not end the embedded activity with its host.
            Activity game = ((ActivityGroup) running.get()).getLocalActivityManager()
                    .getCurrentActivity();
            running.pause().stop().destroy();
            if (game != null && !game.isDestroyed()) {
                new Instrumentation().callActivityOnDestroy(game);
            }
            running = null;
        }
        freshProcess();

        // LocalActivityManager.startActivity fails on the SDK-sandbox check unless this flag is off.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);

        // The game loop runs one frame per display frame: let the looper's clock drive the frames.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);

        // Robolectric decodes no media: every sound is one second long, so music starts and ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        running = Robolectric.buildActivity(type, launch).setup();
        GameHost host = new GameHost(running.get());
        host.frames(1);
        return host;
    }

    /**
     * Gives back, as a new process has them, the statics that the program sets up once a process
     * (Main.onDestroy ends the process): KeyHandler.init rewrites Config's key table in place,
     * HG reads the options from their record store only while it holds none, MoreGamesManager
     * would call the listener of every earlier Main, InAppBilling keeps what was bought, Sound
     * stays muted by the pause that ended the last app, and the main menu leaves the music to the
     * intro only on its first entry.
     */
    private static void freshProcess() {
        int[][] keys = Config.KEYHANDLER_VIRTUAL_KEY_MAP;
        if (keyTable == null) {
            keyTable = new int[keys.length][];
            for (int i = 0; i < keys.length; i++) {
                keyTable[i] = keys[i].clone();
            }
        }
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keyTable[i].clone();
        }
        ReflectionHelpers.setStaticField(HG.class, "options", null);
        ReflectionHelpers.<List<?>>getStaticField(MoreGamesManager.class, "listeners").clear();
        ReflectionHelpers.<Set<?>>getStaticField(InAppBilling.class, "ownedItems").clear();
        Sound.isPaused = false;
        ReflectionHelpers.setStaticField(MenuImpl.class, "ignoreMusicChange", true);
    }

    /**
     * Starts the app and brings it to the game's main menu as a user does: the privacy question
     * accepted, Play pressed on the more-games screen, the splash skipped.
     */
    public static GameHost toMainMenu() throws Exception {
        GameHost host = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof AlertDialog && consent.isShowing()) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.frames(1);
        }
        host.tap(160, 235);
        // A later launch in the process loads at once, and the release of the tap may skip it.
        host.until(() -> HG.getSplash() != null || HG.isMenuActive(), 200);
        if (!HG.isMenuActive()) {
            host.tap(160, 235);
        }
        host.until(HG::isMenuActive, 200);
        return host;
    }

    /** Runs frames until the condition holds; fails after maxFrames. */
    public void until(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == maxFrames) {
                throw new AssertionError("not reached in " + maxFrames + " frames");
            }
            frames(1);
        }
    }

    /** The embedded activity of the host, once one has started. */
    public Activity embedded() {
        return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Runs n game frames. Robolectric draws no window, so each frame ends by drawing the app's
     * window as a display would; the game paints there, and painting places its touch boxes.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            View window = main.getWindow().getDecorView();
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                if (screen == null || screen.getWidth() != window.getWidth()
                        || screen.getHeight() != window.getHeight()) {
                    screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                            Bitmap.Config.ARGB_8888));
                }
                window.draw(screen);
            }
            // Robolectric answers getCurrentActivity from a field of its own; report the embedded
            // activity as Android would, so that the host forwards keys and menu calls.
            Activity current = embedded();
            if (current != null) {
                shadowOf((ActivityGroup) main).setCurrentActivity(current);
            }
        }
    }

    /** Runs the frames of the given time. */
    public void waitMs(int ms) {
        frames(Math.max(1, ms / (int) FRAME.toMillis()));
    }

    /**
     * The root view of the topmost window: a dialog when one shows, else the activity. As on
     * Android, an activity's own window lies under the other windows of the app, whenever added.
     */
    public View top() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        View top = main.getWindow().getDecorView();
        int layer = 0;
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && v.isShown()) {
                int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
                if (type >= layer) {
                    top = v;
                    layer = type;
                }
            }
        }
        return top;
    }

    private void touch(int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        top().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A touch that lifts after one frame. */
    public void tap(int x, int y) {
        hold(x, y, (int) FRAME.toMillis());
    }

    /** Touches and holds for the given time (one frame at least), then lifts. */
    public void hold(int x, int y, int ms) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        waitMs(ms);
        touch(MotionEvent.ACTION_UP, x, y, down);
        frames(2);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y1, down);
        frames(1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f, down);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2, down);
        frames(2);
    }

    /**
     * Accepts the game's boxes and leaves character creation with the left soft key, as a player
     * does, until the world view is free.
     */
    public void closeBoxes() {
        for (int i = 0; Game.globalInfoMode || Game.charCreateMode; i++) {
            if (i == 8) {
                throw new AssertionError("boxes keep coming");
            }
            key(KeyEvent.KEYCODE_SOFT_LEFT);
            frames(21);
        }
    }

    /** Slides the device's pad out or in: a change of navigationHidden reaches both activities. */
    public void slide(boolean out) {
        RuntimeEnvironment.setQualifiers(out ? "+navexposed" : "+navhidden");
        running.configurationChange();
        // Android hands a configuration change to every activity of the process, the embedded too.
        embedded().onConfigurationChanged(main.getResources().getConfiguration());
        frames(1);
    }

    /**
     * A finger on the touchpad (TOUCHPAD_WIDTH x TOUCHPAD_HEIGHT units, its halves two pads):
     * down at the first point, then one move a frame to the second for the given time, then up.
     */
    public void pad(int x1, int y1, int x2, int y2, int ms) {
        long down = SystemClock.uptimeMillis();
        padMotion(MotionEvent.ACTION_DOWN, x1, y1, down);
        frames(1);
        int n = Math.max(1, ms / (int) FRAME.toMillis());
        for (int i = 1; i <= n; i++) {
            padMotion(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / (float) n,
                    y1 + (y2 - y1) * i / (float) n, down);
            frames(1);
        }
        padMotion(MotionEvent.ACTION_UP, x2, y2, down);
        frames(2);
    }

    private void padMotion(int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHPAD);
        shadowOf(e).setDevice(new InputDevice.Builder().setName("touchpad")
                .setSources(InputDevice.SOURCE_TOUCHPAD)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_TOUCHPAD, 0,
                        TOUCHPAD_WIDTH, 0, 0, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_TOUCHPAD, 0,
                        TOUCHPAD_HEIGHT, 0, 0, 0)
                .build());
        top().dispatchGenericMotionEvent(e);
        e.recycle();
    }

    public void key(int code) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(1);
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(2);
    }

    /** Writes the top window as target/shots/NAME.png and returns the picture. */
    public Bitmap shot(String name) throws Exception {
        View v = top();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/shots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return b;
    }
}
