/*
 * Stand-in for the framework's licence check (com.hg.framework.manager.LicenseVerificationManager).
 * The licence service behind it has no key and refuses every request; the refusal is logged and
 * stays so. The game goes on (the app never acts on the answer).
 */
package com.hg.framework.manager;

import android.util.Log;

public class LicenseVerificationManager {

    private static final String LOG_TAG = "LicenseVerification";

    public static void init(String backendName) {
        if (!askLicence(backendName)) {
            Log.w(LOG_TAG, backendName + ": licence refused");
        }
    }

    /** The licence service: there is no key to check against, so the answer is always no. */
    private static boolean askLicence(String backendName) {
        return false;
    }
}
