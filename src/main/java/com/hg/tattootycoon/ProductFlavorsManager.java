package com.hg.tattootycoon;

/**
 * Runs the setup of this build's product flavour (BuildConfig.FLAVOR).
 */
public class ProductFlavorsManager {

    private static AbstractProductFlavorsConfig config;

    /**
     * Picks the flavour's config once and runs its setup steps.
     */
    public static void init() {
        if (config == null) {
            if ("googleFree".equals(BuildConfig.FLAVOR)) {
                config = new GoogleFreeProductFlavorsConfig();
            }
        }
        config.init();
    }

    /**
     * @return true for the free (ad-supported) flavours, whose names end in "Free"
     */
    public static boolean isFreeVersion() {
        return BuildConfig.FLAVOR.endsWith("Free");
    }
}
