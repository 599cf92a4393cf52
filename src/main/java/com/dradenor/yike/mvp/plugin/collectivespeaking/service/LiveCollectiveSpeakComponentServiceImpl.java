/*
 * Drives collective speaking in the live room from signals. The constructor builds one stream
 * strategy bound to the teacher's stream and the room's live type, then registers a consumer for
 * signal code 36002. The consumer filters on the courseware interaction id and turns the message's
 * optype into a start or stop of recording. Destroying the service also destroys the strategy.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.collectivespeaking.IStreamStrategy;
import com.dradenor.yike.mvp.plugin.collectivespeaking.StreamStrategy;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/**
 * Collective speaking over the live streams: the courseware interaction 112 of the 36002 signals
 * (see RecordSignalUtil) starts the stream strategy with optype 1 and stops it with optype 3.
 */
public class LiveCollectiveSpeakComponentServiceImpl extends AbsComponentServiceV2 {
    private static final int PID_COLLECTIVE_SPEAK = 112;
    /**
     * Created once in the constructor and shared by the signal consumer and onDestroy for the
     * service's whole life.
     */
    private final IStreamStrategy streamStrategy;

    public LiveCollectiveSpeakComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(provider);
        // getTeacherInfo() must already return a non-null value when the service is built, or
        // construction throws.
        streamStrategy = new StreamStrategy(videoPlayerPresenter, userStatusManager, userStatusManager.getTeacherInfo().streamId, mvpData.liveType, null, courseId, lessonId);
        registerReceiver(new SignalConsumer() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{36002};
            }

            @Override
            public void consumeMessage(int code, JSONObject data) {
                if (SignalUtil.parsePid(lcsModel.getSignalData()) != PID_COLLECTIVE_SPEAK) {
                    return;
                }
                // optInt gives 0 when optype is missing or not numeric, so such messages are
                // ignored, as is any optype other than 1 or 3.
                int optype = data.optInt("optype");
                if (optype == 1) {
                    streamStrategy.startRecord();
                } else if (optype == 3) {
                    streamStrategy.stopRecord(lcsModel);
                }
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The base is torn down first, then the strategy releases its own resources.
        super.onDestroy(owner);
        streamStrategy.onDestroy();
    }
}
