/*
 * Stand-in for the framework's billing error (com.hg.framework.manager.billing.BillingError).
 */
package com.hg.framework.manager.billing;

public enum BillingError {
    /** Nothing can be bought: the stand-in billing sells nothing. */
    ITEM_UNAVAILABLE
}
