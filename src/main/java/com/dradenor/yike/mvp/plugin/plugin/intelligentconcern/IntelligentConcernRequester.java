package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

/**
 * The host of the attention plugin, which knows the AI SDK's version for the statistics.
 */
public interface IntelligentConcernRequester {
    String getAiVersion();
}
