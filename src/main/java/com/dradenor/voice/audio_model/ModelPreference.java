package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Where the record of each downloaded evaluation model (a ModelResRoot as JSON) is kept.
 */
public enum ModelPreference implements PrefUtils.DefaultValueInterface {
    VOICE_CS_RES,
    VOICE_ZYB_RES;

    @Override
    public String getNameSpace() {
        return "VoiceModelPreference";
    }

    @Override
    public Object getDefaultValue() {
        return "";
    }
}
