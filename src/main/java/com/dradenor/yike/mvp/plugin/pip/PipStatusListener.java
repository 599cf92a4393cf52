package com.dradenor.yike.mvp.plugin.pip;

/**
 * Changes of the room's picture-in-picture state.
 */
public interface PipStatusListener {

    void onStartEnter();

    void onEnteredPip();

    void onExitPip();
}
