/*
 * Stand-in for the framework's billing listener (com.hg.framework.listener.IBillingBackendListener).
 */
package com.hg.framework.listener;

import com.hg.framework.manager.billing.BillingError;

public interface IBillingBackendListener {

    void onRequestPurchaseSuccess(String logTag, String productId, int quantity);

    void onRequestPurchaseFailure(String logTag, String productId, BillingError error);

    void onCreateNativeItemInformation(String logTag, String productId, String title, String description);

    void onTransactionRestored(String logTag, String productId, int quantity);

    void onInAppPurchaseSupported(String logTag, boolean isSupported);

    void onReceivedItemInformation(String logTag);
}
