package com.baidu.homework.bean;

import com.baidu.homework.db.model.VideoCacheModel;

/**
 * A cached (offline) video as the player side uses it.
 */
public class VideoCacheBean {
    public String resourceId;
    public String filePath;

    public static VideoCacheBean fromModel(VideoCacheModel model) {
        if (model == null) {
            return null;
        }
        VideoCacheBean bean = new VideoCacheBean();
        bean.resourceId = model.resourceId;
        bean.filePath = model.filePath;
        return bean;
    }
}
