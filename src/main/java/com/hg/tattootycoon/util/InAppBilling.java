/*
 * Tracks which in-app products the player owns, using the framework's BillingManager and an inner
 * listener. init registers the listener and starts a callback chain: the support reply triggers an
 * item information request, and that reply triggers a purchase restore. Fresh purchases and
 * restored transactions both end in handlePurchaseSuccess, which records the product in the static
 * ownedItems set that isItemPurchased reads. Failures only stop the remove-ads button animation.
 */
package com.hg.tattootycoon.util;

import android.content.Context;
import android.widget.Toast;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.listener.IBillingBackendListener;
import com.hg.framework.manager.AdManager;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.billing.BillingError;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

    private static final String LOG_TAG = "MyBilling";
	
	public static final String INAPP_PURCHASE_REMOVE_ADS = "remove_ads";
	
	private static InAppBilling instance;
	
	private static IBillingBackendListener billingBackendListener;
	
	/**
	 * Held only in memory and refilled through the restore requested during init.
	 */
	private static Set<String> ownedItems = new HashSet<String>();
	
	private static boolean isBillingSupported = false;
	
	public static InAppBilling getInstance()
	{
		if (instance == null)
		{
			instance = new InAppBilling();
		}
		
		return instance;
	}
	
	/* ========== INIT ========== */
	private InAppBilling()
	{
	}

	public static boolean isBillingSupported()
	{
		return isBillingSupported;
	}
	
	public boolean isItemPurchased(String productId)
	{
		return ownedItems.contains(productId);
	}

	public void requestPurchase(String productId, String developerPayload)
	{
		// The outcome arrives later through the BillingListener callbacks, not as a return value.
		BillingManager.requestPurchase(LOG_TAG, productId);
	}
	
	public void init()
	{
		BillingManager.init(LOG_TAG);
		billingBackendListener = new BillingListener();
		BillingManager.registerBackendListener(billingBackendListener);

		BillingManager.requestInAppPurchaseSupported(LOG_TAG);
	}
	
	private void handlePurchaseSuccess(String productId, boolean silent)
	{
		// Only the remove-ads product is recorded or announced; any other id is ignored.
		if (productId.equals(INAPP_PURCHASE_REMOVE_ADS) == true)
		{
			ownedItems.add(productId);

			// Restored transactions pass silent as true, so restoring shows no thank-you toast.
			if (silent == false)
			{
				Context context = FrameworkWrapper.getActivity();
				String toastText = context.getResources().getString(R.string.T_INAPP_THANKS);
				Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
			}

            HG.onPurchaseStateChanged(productId);
			// stop animating remove ad button
            AdManager.stopRemoveAdButtonAnimation("MyAds", false);
		}
	}
	
	public void onDestroy()
	{
		// The null check makes repeated calls harmless, because the listener is cleared after
		// unregistering.
		if (billingBackendListener != null)
		{
			BillingManager.unregisterBackendListener(billingBackendListener);
			billingBackendListener = null;
		}
	}
	
	/* ========== INNER CLASSES ========== */
	private class BillingListener implements IBillingBackendListener
	{
		@Override
		public void onRequestPurchaseSuccess(String logTag, String productId, int quantity)
		{
			handlePurchaseSuccess(productId, false);
		}

		@Override
		public void onRequestPurchaseFailure(String logTag, String productId, BillingError error)
		{
			// On failure the button animation is stopped with true, unlike the success path, which
			// passes false.
			AdManager.stopRemoveAdButtonAnimation("MyAds", true);
		}

		@Override
		public void onCreateNativeItemInformation(String logTag, String productId, String title, String description)
		{
		}

		@Override
		public void onTransactionRestored(String logTag, String productId, int quantity)
		{
			handlePurchaseSuccess(productId, true);
		}

		@Override
		public void onInAppPurchaseSupported(String logTag, boolean isSupported)
		{
			// Item information is requested whether or not billing is supported.
			isBillingSupported = isSupported;
			BillingManager.requestItemInformation(LOG_TAG);
		}

		@Override
		public void onReceivedItemInformation(String logTag)
		{
			BillingManager.requestRestorePurchases(LOG_TAG);
		}
	}
}
