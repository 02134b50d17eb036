/*
 * Stand-in for the framework's app configuration (com.hg.android.Configuration). The features
 * are the <meta-data> entries inside <application> of the app's manifest: the name is the
 * feature, android:value its value (e.g. "facebook").
 */
package com.hg.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Configuration {

    /** The manifest's application meta-data; null before init. */
    private static Bundle features;

    /** Reads the feature list from the manifest of the app that context belongs to. */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            features = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            features = null;
        }
    }

    /** @return the feature's value as text, or null when the feature is not configured */
    public static String getFeature(String name) {
        if (features == null || !features.containsKey(name)) {
            return null;
        }
        return String.valueOf(features.get(name));
    }
}
