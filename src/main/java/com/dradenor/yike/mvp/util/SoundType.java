/*
 * Maps each interface sound of the classroom to its raw audio resource id, which callers read
 * through getRawId to play that sound.
 */
package com.dradenor.yike.mvp.util;

import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * The classroom's interface sounds.
 */
public enum SoundType {
    OPEN(R.raw.mvp_sound_open),
    SHOW(R.raw.mvp_sound_show),
    POP(R.raw.mvp_sound_pop),
    RESULT_GOOD(R.raw.mvp_sound_result_good),
    RESULT_SUGGEST(R.raw.mvp_sound_result_suggest);

    private final int rawId;

    SoundType(int rawId) {
        this.rawId = rawId;
    }

    public int getRawId() {
        return rawId;
    }
}
