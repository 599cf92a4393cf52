package com.dradenor.yike.mvp.view;

/** Answer-result animations on a student's avatar. */
public enum LottieAnimationType {
    RESULT_FINISH_VIEW,
    RESULT_NO_FINISH_VIEW,
    RESULT_EXIT_ANIMATOR,
    RESULT_RESET_VIEW
}
