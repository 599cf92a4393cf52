package com.zyb.video_render;

/**
 * Stand-in for the vendor video render SDK's RendererCommon (not served by any registry): only
 * the scaling types that the callers name.
 */
public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
