package com.dradenor.ai.upload;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveManager;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AI SDK's image uploader: posts the picture with its name, type and source to the app's server
 * (the configured base URL); stopUpload drops the answers of uploads still running.
 */
public class ImageUploader {
    private static final ImageUploader INSTANCE = new ImageUploader();
    private int generation;

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void uploadImage(String path, final String name, final int type, final String from) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        InputBase input = new InputBase() {
            @Override
            public Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<>();
                params.put("name", name);
                params.put("type", type);
                params.put("from", from);
                return params;
            }

            @Override
            public String toString() {
                return LiveManager.getBaseUrl() + "/ai/image/upload?";
            }
        };
        final int gen = generation;
        HttpClient.upload(AppContextHolder.getContext(), input, "image", new File(path), new HttpClient.NetCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                if (gen == generation) {
                    LogU.L.d("ImageUploader", "uploaded " + name);
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                if (gen == generation) {
                    LogU.L.e("ImageUploader", "upload failed " + name + ": " + error);
                }
            }
        });
    }

    public synchronized void stopUpload() {
        generation++;
    }
}
