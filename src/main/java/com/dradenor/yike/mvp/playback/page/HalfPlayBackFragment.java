package com.dradenor.yike.mvp.playback.page;

/**
 * Playback page of a half-screen (type 7) lesson: laid out like the math page.
 */
public class HalfPlayBackFragment extends MvpMathPlayBackFragment {
}
