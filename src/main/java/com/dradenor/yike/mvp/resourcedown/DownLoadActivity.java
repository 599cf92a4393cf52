/*
 * Turns the lesson ids carried by the intent into room entry data and moves on to the next page.
 * onCreate reads the DownData, then takes the lesson's initroom response from InitRoomCache or
 * requests it and caches the fresh one. enterRoom stores the derived TeachingInit and builds an
 * Init. A MixDownData first fetches the signal restore data into SignalCache before
 * MixPageDispatcher continues; any other DownData goes straight to MvpPageDispatcher. A null
 * response or a network error keeps the page open with a failure text and a toast.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Last pre-room step page: it gets the room data of the lesson (the initroom request, unless it is
 * cached), builds the room entry data from it and goes on to the live page (a mixed room once its
 * restore data is kept).
 */
public class DownLoadActivity extends LiveBaseActivity {

    protected DownData downData;
    private TextView stateView;
    private LiveDownManger liveDownManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateView = new TextView(this);
        stateView.setText("正在进入教室…");
        setContentView(stateView);
        // The status text also serves as the failure view handed to the mixed-room dispatcher;
        // there is no progress view.
        liveDownManger = new LiveDownManger(null, stateView);
        downData = DownData.fromIntent(getIntent());
        // Without step data no lesson ids are known, so the page closes at once.
        if (downData == null) {
            finish();
            return;
        }
        // A cached response skips the network and enters the room within onCreate.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(downData.courseId, downData.lessonId);
        if (initroom != null) {
            enterRoom(initroom);
            return;
        }
        // Only the course and lesson ids are filled; the other inputs are zero or empty.
        TeachingInitroom.Input input = TeachingInitroom.Input.buildInput(downData.courseId, downData.lessonId, 0, "",
                0, "", "", 0, "", "", 0, 0, 0);
        VideoSeekRequester.request(this, input, new HttpClient.NetCallback<TeachingInitroom>() {
            @Override
            public void onResponse(TeachingInitroom response) {
                if (response == null) {
                    onFail();
                    return;
                }
                response.modelCheck();
                // Cached per course and lesson, so reopening this page for the same lesson needs
                // no request.
                InitRoomCache.getInstance().storeValue(downData.courseId, downData.lessonId, response);
                enterRoom(response);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                onFail();
            }
        });
    }

    private void onFail() {
        stateView.setText("教室初始化失败，请重试");
        ToastUtil2.showToast((CharSequence) "教室初始化失败，请重试");
    }

    protected void enterRoom(TeachingInitroom initroom) {
        // A response may arrive after the page has closed; no room is opened then.
        if (isFinishing()) {
            return;
        }
        InitCache.getInstance().storeValue(downData.courseId, downData.lessonId, TeachingInit.fromInitroom(initroom));
        Init init = Init.fromInitroom(initroom, downData.courseId, downData.lessonId);
        // The runtime type of the step data picks the route, and a mixed room needs its restore
        // data first.
        if (downData instanceof MixDownData) {
            restoreAndEnterMixRoom(init);
        } else {
            MvpPageDispatcher.getInstance().downLoadPageNextGo(this, downData, init);
        }
    }

    private void restoreAndEnterMixRoom(final Init init) {
        VideoSeekRequester.request(this, Signalrestore.Input.buildInput(downData.courseId, downData.lessonId,
                RoomData.getLiveRoomId(downData.courseId, downData.lessonId)),
                new HttpClient.NetCallback<Signalrestore>() {
            @Override
            public void onResponse(Signalrestore response) {
                if (response == null) {
                    onFail();
                    return;
                }
                SignalCache.getInstance().storeValue(downData.courseId, downData.lessonId, response);
                // Reached only once the restore data is stored in SignalCache.
                MixPageDispatcher.getInstance().downloadPageNextGo(DownLoadActivity.this, (MixDownData) downData, init, liveDownManger);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                onFail();
            }
        });
    }

    /** This page shows no exit dialog, so there is none to dismiss. */
    public void dismissExitDialog() {
    }
}
