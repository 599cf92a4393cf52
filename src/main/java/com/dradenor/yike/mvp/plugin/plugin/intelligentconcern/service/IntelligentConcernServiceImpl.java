/*
 * Ties the attention plugin to the room's lifecycle. The constructor reads the room data cached
 * for the course and lesson and fills the plugin input from it. It then attaches the toast view
 * and registers the plugin's parser, and only after that loads the rule config. The same parser is
 * kept in a field so that it can be unregistered on destroy. When the cache has no entry, the
 * assistant info is null and an empty config string is passed.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernParser;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernRequester;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttentionInput;

/**
 * Intelligent concern in the room: builds the plugin for the lesson (with its assistant teacher
 * and the room's toast view), registers its signal parser and loads the lesson's rule config.
 */
public class IntelligentConcernServiceImpl extends AbsComponentServiceV2 implements IntelligentConcernRequester {
    private final int aiVersion;
    private final IntelligentConcernParser parser;

    public IntelligentConcernServiceImpl(CoreType coreType, IntelligentConcernToastView toastView, int aiVersion, long courseId, long lessonId) {
        super(coreType);
        this.aiVersion = aiVersion;
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        IntelligentAttentionInput input = new IntelligentAttentionInput();
        input.mActivity = coreType.getActivity();
        input.mLessonId = lessonId;
        // When there is no room data, the plugin gets no assistant instead of failing at the field
        // read.
        input.assistantInfo = initroom == null ? null : initroom.studentInfo.assistantInfo;
        IntelligentConcernPlugin plugin = new IntelligentConcernPlugin(input, this);
        plugin.setToastView(toastView);
        parser = plugin.createParser();
        registerReceiver(parser);
        // Loading runs after the parser is registered and the toast view is set, so the plugin is
        // fully wired before its rules arrive.
        plugin.loadConfig(initroom == null ? "" : initroom.appConfig.intelligentAttention);
    }

    @Override
    public String getAiVersion() {
        // Reports the int version given at construction as its decimal string, e.g. 3 becomes "3".
        return String.valueOf(aiVersion);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        unRegisterReceiver(parser);
    }
}
