/*
 * Stand-in for the framework's ad service (com.hg.framework.manager.AdManager). There is no ad
 * network, so a request is never filled: the container that HG places for the banner stays empty
 * and shows what the game draws beneath it.
 */
package com.hg.framework.manager;

public class AdManager {

    /** Height of a banner in pixels, which HG gives its ad container. */
    public static final int AD_HEIGHT = 50;

    public static void init(String adId) {
    }

    /** Without an ad network no banner comes back. */
    public static void requestAd(String adId) {
    }

    /** @return the banner height in pixels */
    public static int getAdHeight(String adId) {
        return AD_HEIGHT;
    }

    /** There is no banner to remove. */
    public static void dispose(String adId) {
    }

    /** The stand-in has no animated remove-ads button: nothing to stop. */
    public static void stopRemoveAdButtonAnimation(String adId, boolean failed) {
    }
}
