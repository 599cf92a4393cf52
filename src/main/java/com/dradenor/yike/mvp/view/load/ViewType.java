package com.dradenor.yike.mvp.view.load;

/**
 * The state views a room page lays over its content; MAIN_VIEW is none of them.
 */
public enum ViewType {
    MAIN_VIEW, LOADING_VIEW, LOADING_BACKGROUND_VIEW, ERROR_VIEW, NO_NETWORK_VIEW
}
