/*
 * Stand-in for the framework's facade (com.hg.framework.FrameworkWrapper): the host activity,
 * vibration support and the privacy (GDPR) consent.
 *
 * Consent values, stored in the host's SharedPreferences "framework" under "gdpr_consent":
 *   0 = never answered (default), 1 = declined, 2 = accepted.
 * Main asks again on every start while the value is at most 1, so only an accept ends the
 * question.
 */
package com.hg.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import com.hg.android.R;
import com.hg.android.cocos2dx.Application;

public class FrameworkWrapper {

    public static final int GDPR_CONSENT_UNKNOWN = 0;
    public static final int GDPR_CONSENT_DECLINED = 1;
    public static final int GDPR_CONSENT_ACCEPTED = 2;

    private static final String PREFERENCES = "framework";
    private static final String KEY_GDPR_CONSENT = "gdpr_consent";

    /** Set by the app: the build shows ads, so consent is asked for. */
    private static boolean adsRequired;
    /** Set by the app: whether backends start only after consent. Nothing here starts later. */
    private static boolean initOnConsent;

    /** @return the host activity */
    public static Context getActivity() {
        return Application.getInstance();
    }

    /** @return true if the device has a vibrator */
    public static boolean isVibraSupported() {
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }

    /** @return the stored consent value (see the top of this file) */
    public static int getGDPRConsent() {
        return getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getInt(KEY_GDPR_CONSENT, GDPR_CONSENT_UNKNOWN);
    }

    public static void setAdsRequired(boolean required) {
        adsRequired = required;
    }

    public static void setInitOnConsent(boolean init) {
        initOnConsent = init;
    }

    /** Shows the consent question on the UI thread and stores the answer. */
    public static void displayTripletGDPRDialog() {
        final Activity host = Application.getInstance();
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(host)
                        .setTitle(R.string.T_GOOGLE_ANALYTICS_TITLE)
                        .setMessage(R.string.T_PRIVACY_POLICY)
                        .setPositiveButton(R.string.T_GOOGLE_ANALYTICS_YES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                storeGDPRConsent(GDPR_CONSENT_ACCEPTED);
                            }
                        })
                        .setNegativeButton(R.string.T_GOOGLE_ANALYTICS_NO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                storeGDPRConsent(GDPR_CONSENT_DECLINED);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        });
    }

    private static void storeGDPRConsent(int value) {
        getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(KEY_GDPR_CONSENT, value).commit();
    }
}
