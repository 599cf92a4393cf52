package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.SubmitmessageV2;

/**
 * The outcome of a sent chat message: the server's status (0 accepted).
 */
public class Xssubmitmessage {
    public Data data = new Data();

    public Xssubmitmessage(SubmitmessageV2 response) {
        data.status = response == null ? 0 : response.status;
    }

    public static class Data {
        public int status;
    }
}
