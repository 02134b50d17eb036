package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.hg.framework.listener.IBillingBackendListener;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.util.InAppBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** An activity that asks for a switch to a plain activity while it is being started. */
    public static class Switching extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            Main.switchActivity(Activity.class);
        }
    }

    @Test
    public void switchAskedWhileAnActivityStartsFollowsThatStart() throws Exception {
        GameHost host = GameHost.launch();
        for (Class<?> type : new Class<?>[] {Switching.class, Activity.class}) {
            shadowOf(host.main.getPackageManager())
                    .addActivityIfNotPresent(new ComponentName(host.main, type));
        }
        Main.switchActivity(Switching.class);
        host.frames(1);
        assertEquals(Activity.class, host.embedded().getClass());
    }

    /** Taps a view of the dialog on top, at the given fraction of its width. */
    private static void tap(GameHost host, Dialog dialog, int id, float x) {
        View v = dialog.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        host.tap(at[0] + (int) (v.getWidth() * x), at[1] + v.getHeight() / 2);
    }

    @Test
    public void optionsDialogSetsOptionsThatOutlastARestart() throws Exception {
        GameHost host = GameHost.toMainMenu();
        // The first tap selects Options, and the list scrolls it up a line.
        host.tap(160, 388);
        host.tap(160, 328);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());

        // The bars set the volumes while their boxes are ticked; then the boxes are unticked.
        tap(host, options, R.id.sfx_volume, 0.2f);
        tap(host, options, R.id.music_volume, 0.9f);
        int sfx = HG.getOption(Options.SOUND_VOLUME_SFX);
        int music = HG.getOption(Options.SOUND_VOLUME_BGM);
        assertNotEquals(75, sfx);
        assertEquals(((SeekBar) options.findViewById(R.id.sfx_volume)).getProgress(), sfx);
        assertNotEquals(50, music);
        assertEquals(((SeekBar) options.findViewById(R.id.music_volume)).getProgress(), music);
        tap(host, options, R.id.sfx_checkbox, 0.1f);
        tap(host, options, R.id.music_checkbox, 0.1f);
        tap(host, options, R.id.vibration_checkbox, 0.1f);
        assertEquals(0, HG.getOption(Options.SOUND_SFX));
        assertEquals(0, HG.getOption(Options.SOUND_MUSIC));
        assertEquals(0, HG.getOption(Options.VIBRATION));

        // Info opens the info dialog over the options.
        tap(host, options, R.id.options_button_info, 0.5f);
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotSame(options, info);
        assertTrue(info.isShowing());
        info.dismiss();

        // OK closes the dialog; a restart reads the options back from their store.
        tap(host, options, R.id.options_button_ok, 0.5f);
        assertFalse(options.isShowing());
        GameHost.toMainMenu();
        assertEquals(0, HG.getOption(Options.SOUND_MUSIC));
        assertEquals(0, HG.getOption(Options.SOUND_SFX));
        assertEquals(music, HG.getOption(Options.SOUND_VOLUME_BGM));
        assertEquals(sfx, HG.getOption(Options.SOUND_VOLUME_SFX));
        assertEquals(0, HG.getOption(Options.VIBRATION));
    }

    @Test
    public void facebookAndRemoveAdsUnpaidThenPaid() throws Exception {
        GameHost host = GameHost.toMainMenu();

        // The Facebook button asks Android to open its page.
        host.tap(258, 450);
        Intent page = shadowOf(host.embedded()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://www.social.example/studio"), page.getData());

        // Remove ads: the purchase goes to billing, which refuses; the ads stay.
        int items = HG.getActiveMenu().getMenuItemCount();
        host.tap(160, 250);
        host.tap(160, 250);
        assertTrue(ShadowLog.getLogsForTag("MyBilling").get(0).msg.contains("remove_ads"));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, HG.getOption(8));
        assertNotNull(host.embedded().findViewById(R.id.ad));
        assertEquals(items, HG.getActiveMenu().getMenuItemCount());

        // A purchase the billing service reports paid: thanks, option 8, no ads, no menu item.
        IBillingBackendListener billing = ReflectionHelpers.getStaticField(InAppBilling.class,
                "billingBackendListener");
        billing.onRequestPurchaseSuccess("MyBilling", "remove_ads", 1);
        host.frames(2);
        assertEquals(host.main.getString(R.string.T_INAPP_THANKS), ShadowToast.getTextOfLatestToast());
        assertEquals(1, HG.getOption(8));
        assertNull(host.embedded().findViewById(R.id.ad));
        assertEquals(items - 1, HG.getActiveMenu().getMenuItemCount());
    }
}
