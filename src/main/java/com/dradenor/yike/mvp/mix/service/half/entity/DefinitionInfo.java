package com.dradenor.yike.mvp.mix.service.half.entity;

import com.baidu.homework.common.net.core.json.GsonProvider;

import java.util.List;

/**
 * The definitions a mixed room's video offers (JSON {"definitionList":[..]} from the preloading
 * data).
 */
public class DefinitionInfo {
    public List<String> definitionList;

    /** null when the text is no such JSON. */
    public static DefinitionInfo getDefinitionInfo(String json) {
        try {
            return GsonProvider.getGson().fromJson(json, DefinitionInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
