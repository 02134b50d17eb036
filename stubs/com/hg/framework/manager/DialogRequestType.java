/*
 * Stand-in for the framework's dialog request kinds (com.hg.framework.manager.DialogRequestType).
 * Callers pass ordinal() to DialogManager.requestDialog.
 */
package com.hg.framework.manager;

public enum DialogRequestType {
    /** Shown unless the question was answered for good before. */
    DIALOG_REQUEST_TYPE_DEFAULT,
    /** Always shown. */
    DIALOG_REQUEST_TYPE_FORCED,
    /** Asked by the app at a moment it picks; shown like DEFAULT. */
    DIALOG_REQUEST_TYPE_CUSTOM
}
