/*
 * Stand-in for the framework's more-games listener (com.hg.framework.listener.IMoreGamesBackendListener).
 */
package com.hg.framework.listener;

public interface IMoreGamesBackendListener {

    /** The Play button of the more-games screen was tapped. */
    void onPlayButtonClicked(String gameUrl);
}
