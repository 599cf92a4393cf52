package com.dradenor.voice.v1.evaluate.news.config.zyb;

/**
 * Process-wide settings of the online evaluator (none are read yet).
 */
public class ZYBGlobalConfig {
}
