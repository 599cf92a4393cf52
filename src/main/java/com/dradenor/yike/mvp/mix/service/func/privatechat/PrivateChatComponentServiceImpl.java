/*
 * Wires the intelligent concern plugin into this service. The constructor fills an input with the
 * activity, the lesson id and the cached assistant info. It then creates the plugin with this
 * service as its requester, gives it the toast view, and registers the parser the plugin creates.
 * As requester, the service supplies the AI version from the AI SDK strategy manager. onDestroy
 * unregisters the same parser.
 */
package com.dradenor.yike.mvp.mix.service.func.privatechat;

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
import com.syronix.ai.AISDKStrategeManager;

/**
 * Private chat of a mixed room without intelligent concern: the assistant teacher's private
 * messages (signal 83210) show in the toast view over the course area. The concern plugin shows
 * them; with no concern rules loaded it leaves the answer marks alone.
 */
public class PrivateChatComponentServiceImpl extends AbsComponentServiceV2 implements IntelligentConcernRequester {

    /**
     * Kept so onDestroy unregisters exactly the parser registered in the constructor.
     */
    private final IntelligentConcernParser parser;

    public PrivateChatComponentServiceImpl(CoreType coreType, IntelligentConcernToastView toastView, long courseId, long lessonId) {
        super(coreType);
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        IntelligentAttentionInput input = new IntelligentAttentionInput();
        input.mActivity = coreType.getActivity();
        input.mLessonId = lessonId;
        // A cache miss leaves the assistant info null instead of failing here.
        input.assistantInfo = initroom == null ? null : initroom.studentInfo.assistantInfo;
        IntelligentConcernPlugin plugin = new IntelligentConcernPlugin(input, this);
        // The toast view is set on the plugin before the parser is created and registered.
        plugin.setToastView(toastView);
        parser = plugin.createParser();
        registerReceiver(parser);
    }

    @Override
    public String getAiVersion() {
        // The version number as a string; version 3 gives "3".
        return String.valueOf(AISDKStrategeManager.getVersion());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        unRegisterReceiver(parser);
    }
}
