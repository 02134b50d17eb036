/*
 * Stand-in for the framework's dialog service (com.hg.framework.manager.DialogManager). It shows
 * plain AlertDialogs on the UI thread for the dialog names the app asks for:
 *   "MyInfoDialog"  the legal notice, licence and privacy texts;
 *   "MyRateMe" and "DefaultDialog"  the rating question.
 * An answer of yes or no to the rating question is stored (SharedPreferences "framework",
 * "rating_answered"), and from then on only a FORCED request shows it again; "later" keeps it
 * coming. Texts come from com.hg.android.R.string.
 */
package com.hg.framework.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.hg.android.R;
import com.hg.android.cocos2dx.Application;

public class DialogManager {

    private static final String LOG_TAG = "DialogManager";
    private static final String PREFERENCES = "framework";
    private static final String KEY_RATING_ANSWERED = "rating_answered";

    public static void init(String backendName) {
    }

    /**
     * Shows the named dialog.
     *
     * @param name the dialog's name
     * @param typeOrdinal a DialogRequestType's ordinal()
     */
    public static void requestDialog(final String name, int typeOrdinal) {
        final Activity host = Application.getInstance();
        final boolean forced = typeOrdinal == DialogRequestType.DIALOG_REQUEST_TYPE_FORCED.ordinal();
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("MyInfoDialog".equals(name)) {
                    showInfo(host);
                } else if ("MyRateMe".equals(name) || "DefaultDialog".equals(name)) {
                    if (forced || !isRatingAnswered(host)) {
                        showRating(host);
                    }
                } else {
                    Log.w(LOG_TAG, "No dialog named " + name);
                }
            }
        });
    }

    private static void showInfo(Activity host) {
        String text = host.getString(R.string.T_INFO_LEGAL_NOTICE) + "\n\n"
                + host.getString(R.string.T_APACHE_LICENSE) + "\n\n"
                + host.getString(R.string.T_PRIVACY_POLICY);
        new AlertDialog.Builder(host)
                .setMessage(text)
                .setPositiveButton(R.string.T_INAPP_OK, null)
                .show();
    }

    private static void showRating(final Activity host) {
        DialogInterface.OnClickListener answered = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putBoolean(KEY_RATING_ANSWERED, true).commit();
            }
        };
        new AlertDialog.Builder(host)
                .setTitle(R.string.T_RATING_HEADER)
                .setMessage(R.string.T_RATING_TEXT)
                .setPositiveButton(R.string.T_RATING_YES, answered)
                .setNeutralButton(R.string.T_RATING_LATER, null)
                .setNegativeButton(R.string.T_RATING_NO, answered)
                .show();
    }

    private static boolean isRatingAnswered(Activity host) {
        return host.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_RATING_ANSWERED, false);
    }
}
