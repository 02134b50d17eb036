package com.hg.tattootycoon;

/**
 * Setup of the "googleFree" flavour. Main itself starts licensing, the consent question,
 * dialogs and the more-games screen; HG starts billing and the ad container. So the hooks have
 * nothing left to do and may run any number of times.
 */
public class GoogleFreeProductFlavorsConfig extends AbstractProductFlavorsConfig {

    /** Main calls LicenseVerificationManager.init. */
    @Override
    public void initLicensing() {
    }

    /** This flavour has no analytics. */
    @Override
    public void initAnalytics() {
    }

    /** HG calls InAppBilling.init. */
    @Override
    public void initBilling() {
    }

    /** This flavour has no virtual currency. */
    @Override
    public void initVirtualCurrency() {
    }

    /** Main calls MoreGamesManager.init. */
    @Override
    public void initMoreGames() {
    }

    /** HG adds the ad container and the main menu requests the banner. */
    @Override
    public void initAds() {
    }

    /** This flavour has no interstitials. */
    @Override
    public void initInterstitials() {
    }

    /** Main calls DialogManager.init. */
    @Override
    public void initDialogs() {
    }
}
