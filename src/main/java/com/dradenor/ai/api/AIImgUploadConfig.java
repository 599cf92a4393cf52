package com.dradenor.ai.api;

/**
 * The backend's image upload rule for one recognition type: usingIndex 0 makes value a percentage,
 * any other usingIndex makes value a flag (1 uploads).
 */
public class AIImgUploadConfig {
    public int type;
    public int usingIndex;
    public double value;
}
