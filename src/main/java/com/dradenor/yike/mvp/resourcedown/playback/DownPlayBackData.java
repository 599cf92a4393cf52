package com.dradenor.yike.mvp.resourcedown.playback;

import com.baidu.homework.common.net.model.v1.Playback;

import java.io.Serializable;

/**
 * A recorded lesson whose files were downloaded.
 */
public class DownPlayBackData implements Serializable {
    public int courseId;
    public int lessonId;
    public Playback playback = new Playback();
}
