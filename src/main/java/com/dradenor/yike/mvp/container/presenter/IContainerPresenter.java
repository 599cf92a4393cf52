package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

/** What a room kind does with its containers: creates them and their consumers, switches pages. */
public interface IContainerPresenter {
    void loadAppContainer();

    void loadAppConsumer();

    void adjustH5Page(String pageId, boolean mActiveH5, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner);
}
