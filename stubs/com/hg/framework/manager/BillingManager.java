/*
 * Stand-in for the framework's in-app billing (com.hg.framework.manager.BillingManager). There is
 * no shop behind it: it reports billing as available, owns nothing and refuses every purchase.
 * Each request is answered at once, on the caller's thread, through the registered listeners:
 * support → onInAppPurchaseSupported(true); item information → onReceivedItemInformation;
 * restore → nothing (no item is owned); purchase → onRequestPurchaseFailure(ITEM_UNAVAILABLE).
 */
package com.hg.framework.manager;

import android.util.Log;

import com.hg.framework.listener.IBillingBackendListener;
import com.hg.framework.manager.billing.BillingError;

import java.util.ArrayList;

public class BillingManager {

    private static final ArrayList<IBillingBackendListener> listeners = new ArrayList<IBillingBackendListener>();

    public static void init(String logTag) {
    }

    public static synchronized void registerBackendListener(IBillingBackendListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterBackendListener(IBillingBackendListener listener) {
        listeners.remove(listener);
    }

    private static synchronized IBillingBackendListener[] getListeners() {
        return listeners.toArray(new IBillingBackendListener[listeners.size()]);
    }

    public static void requestInAppPurchaseSupported(String logTag) {
        for (IBillingBackendListener listener : getListeners()) {
            listener.onInAppPurchaseSupported(logTag, true);
        }
    }

    public static void requestItemInformation(String logTag) {
        for (IBillingBackendListener listener : getListeners()) {
            listener.onReceivedItemInformation(logTag);
        }
    }

    /** Nothing was ever bought, so nothing is restored. */
    public static void requestRestorePurchases(String logTag) {
    }

    public static void requestPurchase(String logTag, String productId) {
        Log.i(logTag, "Purchase of " + productId + " refused: nothing can be bought");
        for (IBillingBackendListener listener : getListeners()) {
            listener.onRequestPurchaseFailure(logTag, productId, BillingError.ITEM_UNAVAILABLE);
        }
    }
}
