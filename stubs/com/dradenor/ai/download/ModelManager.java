package com.dradenor.ai.download;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * Stand-in for the AI SDK's model store: the folder where the decrypted models would lie (the models themselves
 * can't be had; the recogniser stand-in needs none).
 */
public class ModelManager {
    public static String getDecrpytPath() {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "ai_model");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
