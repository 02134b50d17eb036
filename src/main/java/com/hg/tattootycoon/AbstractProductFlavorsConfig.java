/*
 * Declares the per-flavor setup steps as abstract hooks for subclasses; init() runs licensing,
 * analytics, more games, dialogs, ads and billing, in that order.
 */
package com.hg.tattootycoon;

public abstract class AbstractProductFlavorsConfig {

    public abstract void initLicensing();

    public abstract void initAnalytics();

    public abstract void initBilling();

    public abstract void initVirtualCurrency();

    public abstract void initMoreGames();

    public abstract void initAds();

    public abstract void initInterstitials();

    public abstract void initDialogs();

    public void init() {
        initLicensing();
        initAnalytics();
        initMoreGames();
        initDialogs();
        initAds();
        initBilling();
    }
}
