package com.syronix.ai;

/**
 * Stand-in for the newer copy of the AI recognition SDK; the same state as {@link com.dradenor.ai.ZybAISDK}.
 */
public class ZybAISDK extends com.dradenor.ai.ZybAISDK {
}
