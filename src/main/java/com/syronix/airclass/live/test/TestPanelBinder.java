/*
 * Builds a debug panel of buttons and text fields that feed simulated live-room signals, hybrid
 * web actions and diagnostic calls into the running room. Each bind method adds its controls to
 * the shared TestPanelView. Most buttons get a signal string, either one saved in DataStore under
 * a "sign_" key or a default from SignDataSource, echo it into an EditText added just before, and
 * pass it to dispatchMessage, which forwards it only while the test switch is on. Other buttons
 * call presenter plugins, the audio stack or an HTTP status check directly. The h5Url field
 * carries the last web address from the show button to the hide button.
 */
package com.syronix.airclass.live.test;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.StatusCheck;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.room.RoomDataHelper;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.live.plugin.lcs.LcsSource;
import com.syronix.airclass.live.plugin.livetest.LiveTestEntryPlugin;
import com.syronix.airclass.live.test.sign.SignDataSource;
import com.syronix.common.datastorage.DataStore;
import com.syronix.json.SignalJsonEncoder;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener captures the three constructor arguments, and nothing checks them for null, so
 * each must be non-null before any button is tapped.
 */
public class TestPanelBinder {
    private TestPanelView panel;
    private SignDataSource signData;
    private LiveBaseActivity activity;
    /**
     * Last address used by the H5 show button, reused by the hide button when its own field is
     * empty; null until one of those buttons sets it.
     */
    private String h5Url;
    public TestPanelBinder(TestPanelView panel, SignDataSource signData, LiveBaseActivity activity) {
        this.panel = panel;
        this.signData = signData;
        this.activity = activity;
    }

    /**
     * Forwards the raw signal to the room dispatcher, tagged as LcsSource.FROM_SCS, only when
     * TestPlugin.isTestEnabled() is true; otherwise the tap has no effect. Any exception thrown
     * while dispatching is caught and logged with its stack trace, so a hand-edited, malformed
     * signal does not escape the click handler.
     */
    public void dispatchMessage(String data) {
        try {
            if (TestPlugin.isTestEnabled()) {
                RoomMessageDispatcher.getInstance().operateMessage(data, LcsSource.FROM_SCS);
            }
        } catch (Exception e) {
            TestPlugin.logger.e("testPlugin", "dispatchMessageSign error [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    /**
     * Each binder adds its controls to the same panel, so this call order is the order in which
     * the groups and their panel.build() calls happen.
     */
    public void bindAllButtons () {
        /*评测*/
        bindEvaluatingButtons();
        /*刷新*/
        bindRefreshButtons();
        /*举手上下麦*/
        bindHandRaiseButtons();
        /*选项卡*/
        bindOptionCardButtons();
        /*host 信令 互动题打开*/
        bindInteractionButtons();
        /*弹幕*/
        bindBarrageButtons();
        /*语音互动*/
        bindVoiceInteractionButtons();
        /*红包*/
        bindRedPacketButtons();
        /*新题型*/
        bindNewQuestionButtons();
        /*跟读*/
        bindReadAlongButtons();
        /*单人表扬*/
        bindPraiseButtons();
        /*h5*/
        bindH5Buttons();
        /*pk*/
        bindPkButtons();
    }

    /**
     * This group covers speech evaluation, the microphone probe, the class-test plugin and the
     * audio-mode query; unlike most other groups it does not call panel.build().
     */
    public void bindEvaluatingButtons () {
        /*评测*/
        panel.addButton("TKEvaluatingRecordStart", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start payload is built by hand: word type 1, text "hello", channel 1,
                // overtime 5, and empty strings for the other keys.
                JSONObject data = new JSONObject();
                try {
                    data.put("wordType", 1);
                    data.put("evaluatingText", "hello");
                    data.put("para", "");
                    data.put("quest_ans", "");
                    data.put("Im", "");
                    data.put("key", "");
                    data.put("channel", 1);
                    data.put("overtime", 5);
                    TestPlugin.logger.e("TKEvaluatingRecordStart", "TKEvaluatingRecordStart data [ " + data + " ]");
                    // The action is looked up with a null first argument and gets a new
                    // HybridWebView and a WebCallback with a fixed id, so any result goes to a
                    // view created just for this call.
                    HybridActionManager.getInstance().getWebAction(null, "TKEvaluatingRecordStart").onAction(activity, data, new HybridWebView.WebCallback("11111", new HybridWebView(activity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        panel.addButton("TKEvaluatingRecordEnd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end payload carries reason 1 and the same channel 1 as the start button, so
                // both act on the same channel.
                JSONObject data = new JSONObject();
                try {
                    data.put("reason", 1);
                    data.put("channel", 1);
                    TestPlugin.logger.e("TKEvaluatingRecordEnd", "TKEvaluatingRecordStart data [ " + data + " ]");
                    HybridActionManager.getInstance().getWebAction(null, "TKEvaluatingRecordEnd").onAction(activity, data, new HybridWebView.WebCallback("11111", new HybridWebView(activity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        panel.addButton("麦克风是否正在被占用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap runs the full probe, briefly starting and then releasing a real
                // recording.
                Log.e("mic","麦克风可用：" + isMicAvailable());
            }
        });

        panel.addButton("堂堂测", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a LiveRoomActivity host has the presenter; in any other activity the tap is
                // ignored.
                if (activity instanceof LiveRoomActivity) {
                    LiveRoomPresenter mPresenter = ((LiveRoomActivity) activity).getPresenter();
                    LiveTestEntryPlugin liveTestEntryPlugin = mPresenter.getLiveTestEntryPlugin();
                    // If the class-test plugin does not exist yet, it is created through the
                    // presenter with id 31025 and looked up again; the code then uses that second
                    // result directly.
                    if (liveTestEntryPlugin == null) {
                        mPresenter.initPlugin(31025);
                        liveTestEntryPlugin = mPresenter.getLiveTestEntryPlugin();
                    }
                    // A fixed sample exam event in JSON, decoded by SignalJsonEncoder into
                    // Lessonstatus.ExamInfo and passed to showClassTest.
                    String event = "{\"classTestUrl\":\"https://test-server.example/static/hy/exam_high/inclass-test.html?interactRank\\u003d1\\u0026interactui\\u003d1\\u0026examId\\u003d200319390\\u0026lessonId\\u003d346500\\u0026courseId\\u003d421117\\u0026startTime\\u003d1610519487\\u0026hideNav\\u003d1\\u0026tempBack\\u003d1\\u0026landscapeType\\u003d0\\u0026isFirst\\u003d1\\u0026liveRoomId\\u003d137960450\\u0026isInClass\\u003d1\\u0026interactId\\u003d396736\",\"examId\":\"200319390\",\"examText\":\"共2道题/满分100分\",\"exerciseNum\":2,\"newExamId\":200319390,\"primaryMathsUrl\":\"\",\"resultUrl\":\"https://test-server.example/static/hy/exam_collection/class-test.html?interactRank\\u003d1\\u0026interactui\\u003d1\\u0026examId\\u003d200319390\\u0026lessonId\\u003d346500\\u0026courseId\\u003d421117\\u0026startTime\\u003d1610519487\\u0026hideNav\\u003d1\\u0026tempBack\\u003d1\\u0026landscapeType\\u003d0\\u0026isInClass\\u003d1\\u0026isFirst\\u003d1\\u0026liveRoomId\\u003d137960450\\u0026saas\\u003d1\\u0026interactId\\u003d396736#/resultcard\",\"startTime\":1610519487,\"status\":1,\"userInto\":1,\"userStatus\":0}";
                    liveTestEntryPlugin.showClassTest(SignalJsonEncoder.getInstance().fromJson(event, Lessonstatus.ExamInfo.class));
                }
            }
        });

        // This button uses the same lazy plugin lookup as the show button, so closing can be tried
        // before any test was shown.
        panel.addButton("堂堂测关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof LiveRoomActivity) {
                    LiveRoomPresenter mPresenter = ((LiveRoomActivity) activity).getPresenter();
                    LiveTestEntryPlugin liveTestEntryPlugin = mPresenter.getLiveTestEntryPlugin();
                    if (null == liveTestEntryPlugin) {
                        mPresenter.initPlugin(31025);
                        liveTestEntryPlugin = mPresenter.getLiveTestEntryPlugin();
                    }
                    liveTestEntryPlugin.closeClassTest();
                }
            }
        });
        panel.addButton("获取声音模式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMode returns an integer constant, e.g. 0 for MODE_NORMAL or 3 for
                // MODE_IN_COMMUNICATION.
                Log.e("TAG","当前声音模式是：" + ((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE)).getMode());
            }
        });
    }

    // Probes the microphone by briefly starting a recording
    private boolean isMicAvailable(){
        // The recorder asks for 44100 Hz mono with the default encoding and a 44100-byte buffer;
        // if it fails to initialize, startRecording throws, the catch handles it and the method
        // returns false.
        AudioRecord mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A state other than stopped is only logged; the probe goes on anyway.
            if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                Log.e("mic", "录音前的状态不是停止状态");
            }
            mRecord.startRecording();
            // The microphone counts as available only if the state is RECORDSTATE_RECORDING right
            // after the start call.
            if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                Log.e("mic", "开启录音失败，麦克风被占用");
                return false;
            } else {
                Log.e("mic", "开启录音成功");
                return true;
            }
        } catch (Exception e) {
            Log.e("mic", "开启录音失败，麦克风被占用");
            e.printStackTrace();
        } finally {
            // The finally block runs on both returns and on the exception path, so every probe
            // releases the recorder.
            mRecord.release();
        }
        // This line is reached only after an exception in the try block.
        return false;
    }

    /**
     * The first two buttons build signals with explicit ids through buildSignWithId and don't echo
     * them into a field; the rest go through addSignButton, each with its own field.
     */
    private void bindHandRaiseButtons() {
        panel.addButton("举手", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign key 15008 with a fixed long id; the next button pairs 15009 with a
                // different fixed id.
                String data = signData.buildSignWithId(15008, 668588769L);
                dispatchMessage(data);
            }
        });
        panel.addButton("举手消失", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = signData.buildSignWithId(15009, 678588769L);
                dispatchMessage(data);
            }
        });

        addSignButton("通知吃瓜学生某学生静音", 15017);
        addSignButton("通知吃瓜学生某学生静音恢复", 15015);
        addSignButton("其他学生上麦", 15011);
        addSignButton("其他学生下麦", 15012);
        addSignButton("结束本次三人的连麦", 15019);
        addSignButton("上麦信令(开始连麦)", 15003);
        addSignButton("挂断下麦", 15007);
        addSignButton("通知上麦学生更新", 15020);
        addSignButton("通知学生静音", 15018);
        addSignButton("通知某学生静音解除", 15016);
    }

    private void bindPkButtons() {
        // One field is shared by both pk buttons; each tap overwrites it with the latest signal so
        // it can be read.
        EditText h5 = panel.addEditText("输入地址");
        panel.addButton("pk打开匹配页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signal is built for key 51000 with a fixed id, then shown, logged and sent
                // through dispatchMessage.
                String data = signData.buildSignWithId(51000, 3155806L);
                TestPlugin.logger.e("testPlugin", "pk打开匹配页 data [ " + data + " ]");
                h5.setText(data);
                dispatchMessage(data);
            }
        });
        panel.addButton("pk打开互动题feAction", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = signData.buildSignWithId(51000, 3155806L);
                TestPlugin.logger.e("pk打开互动题", "打开互动题 data [ " + data + " ]");
                h5.setText(data);
                try {
                    // This path skips dispatchMessage and the test switch. It parses the same
                    // string as a JSON object and calls the "interaction_pk_topic_open" web action
                    // directly with a null callback; a string that is not a JSON object lands in
                    // the catch.
                    HybridActionManager.getInstance().getWebAction(null, "interaction_pk_topic_open").onAction(activity, new JSONObject(data), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // This is the last build call, since pk is the final group bound in bindAllButtons.
        panel.build();
    }

    /**
     * This group doesn't call panel.build(); its buttons are added before the H5 and pk groups'
     * build calls.
     */
    private void bindRefreshButtons() {
        panel.addButton("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast has no type check, so this button needs the host to be a
                // LiveRoomActivity; any other activity throws ClassCastException on tap.
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) activity;
                RoomDataHelper roomDataHelper = RoomDataHelper.get(liveRoomActivity.getData().courseId, liveRoomActivity.getData().lessonId);
                // The request is built from the room's course, lesson, room, stage and lesson
                // status, each made a string by prepending "", plus the stream room id and pull
                // address from RoomDataHelper and the player's current stream URL.
                HttpClient.request(activity, StatusCheck.Input.buildInput("" + liveRoomActivity.getData().courseId, "" + liveRoomActivity.getData().lessonId, "" + liveRoomActivity.getData().liveRoomId, "" + liveRoomActivity.getData().liveStage, "" + liveRoomActivity.getData().lessonStatus, roomDataHelper.streamInfo.streamRoomId, ScreenVideoPlayerPlugin.mStreamUrl, roomDataHelper.streamInfo.pullAddress), new HttpClient.NetCallback<StatusCheck>() {
                    @Override
                    public void onResponse(StatusCheck check) {
                        handleCheck(check);
                    }

                    public void handleCheck(StatusCheck check) {
                        // Only isNormal == 0 starts recovery: a toast, then a signal 31097 with
                        // randomDelay 10 and empty id lists passed straight to doDispatchMessage
                        // with 1. This bypasses dispatchMessage, so it runs even when the test
                        // switch is off.
                        if (check.isNormal == 0) {
                            LcsModel lcsModel = new LcsModel();
                            lcsModel.signNo = 31097;
                            lcsModel.data = "{\n" +
                                    "        \"randomDelay\": 10,\n" +
                                    "        \"toastTips\": \"页面恢复中……\",\n" +
                                    "        \"liveRoomIds\": [],\n" +
                                    "        \"assistantUids\": []\n" +
                                    "    }";
                            ToastUtil2.showToast((CharSequence) "页面加载失败，尝试修复中…");
                            RoomMessageDispatcher.getInstance().doDispatchMessage(lcsModel, 1);
                        }
                    }
                }, new HttpClient.ErrorCallback() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                    }
                });
            }
        });

        // Opens the weak-network dialog through the video presenter; it casts the activity without
        // a check, just like the refresh button.
        panel.addButton("一次弱网", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LiveRoomActivity)activity).presenter.liveUiPlugin.getVideoPresenter().showNetWeakDialog();
            }
        });

        panel.addButton("刷新错误", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) activity;
                RoomDataHelper roomDataHelper = RoomDataHelper.get(liveRoomActivity.getData().courseId, liveRoomActivity.getData().lessonId);
                // This is the same request as the refresh button, but lesson status "3" and stream
                // URL "12312312" replace the room's own values; the response is handled the same
                // way.
                HttpClient.request(activity, StatusCheck.Input.buildInput("" + liveRoomActivity.getData().courseId, "" + liveRoomActivity.getData().lessonId, "" + liveRoomActivity.getData().liveRoomId, "" + liveRoomActivity.getData().liveStage, "3", roomDataHelper.streamInfo.streamRoomId, "12312312", roomDataHelper.streamInfo.pullAddress), new HttpClient.NetCallback<StatusCheck>() {
                    @Override
                    public void onResponse(StatusCheck check) {
                        handleCheck(check);
                    }

                    public void handleCheck(StatusCheck check) {
                        if (check.isNormal == 0) {
                            LcsModel lcsModel = new LcsModel();
                            lcsModel.signNo = 31097;
                            lcsModel.data = "{\n" +
                                    "        \"randomDelay\": 10,\n" +
                                    "        \"toastTips\": \"页面恢复中……\",\n" +
                                    "        \"liveRoomIds\": [],\n" +
                                    "        \"assistantUids\": []\n" +
                                    "    }";
                            ToastUtil2.showToast((CharSequence) "页面加载失败，尝试修复中…");
                            RoomMessageDispatcher.getInstance().doDispatchMessage(lcsModel, 1);
                        }
                    }
                }, new HttpClient.ErrorCallback() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                    }
                });
            }
        });

        panel.addButton("自动退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends signal 31097 straight to the dispatcher with no status check first; only
                // the toast text in its data differs from the refresh path.
                LcsModel lcsModel = new LcsModel();
                lcsModel.signNo = 31097;
                lcsModel.data = "{\n" +
                        "        \"randomDelay\": 10,\n" +
                        "        \"toastTips\": \"退出教室后\",\n" +
                        "        \"liveRoomIds\": [],\n" +
                        "        \"assistantUids\": []\n" +
                        "    }";
                RoomMessageDispatcher.getInstance().doDispatchMessage(lcsModel, 1);
            }
        });
        panel.addButton("展示网页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof LiveRoomActivity) {
                    LiveRoomPresenter mPresenter = ((LiveRoomActivity) activity).getPresenter();
                    // Loads a fixed external page through the presenter's H5 helper.
                    mPresenter.h5PluginUtil.showUrl("http://www.baidu.com");
                }
            }
        });
        panel.addButton("展示错误", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof LiveRoomActivity) {
                    LiveRoomPresenter mPresenter = ((LiveRoomActivity) activity).getPresenter();
                    // Same call with an address that is not expected to load, so the helper's
                    // failed-load handling can be seen.
                    mPresenter.h5PluginUtil.showUrl("http://ac.bmalsdfjalsdfkasd/path/pashts/eirje2");
                }

            }
        });
    }

    private void bindH5Buttons() {
        EditText h5 = panel.addEditText("输入地址");
        panel.addButton("输入h5地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed address is saved in h5Url before show is called with 0, so a later
                // hide can reuse it.
                h5Url = h5.getText().toString();
                activity.getH5PluginController().show(h5Url, 0);
            }
        });
        EditText h5Hide = panel.addEditText("输入地址");
        panel.addButton("隐藏h5地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String h5HideUrl = h5Hide.getText().toString();
                // A non-empty hide field replaces h5Url. An empty one falls back to the last shown
                // address, which is null if show was never tapped.
                if (!TextUtils.isEmpty(h5HideUrl)) {
                    h5Url = h5HideUrl;
                }
                activity.getH5PluginController().hide(h5Url, 0);
            }
        });
    }

    private void bindInteractionButtons() {
        // One field is shared by the three interaction buttons and shows whichever signal was sent
        // last.
        EditText et = panel.addEditText("编辑信令");
        panel.addButton("打开互动题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key here is "sign_51000_1"; the other two buttons read "sign_51000_3" and
                // "sign_51000_5".
                String data = DataStore.getString("sign_" + 51000 + "_1");
                if (UrlUtils.isEmpty(data)) {
                    data = signData.buildSign(51000);
                }
                TestPlugin.logger.e("testPlugin", "打开互动题 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });
        panel.addButton("结束互动题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = DataStore.getString("sign_" + 51000 + "_3");
                if (UrlUtils.isEmpty(data)) {
                    // All three buttons fall back to the same buildSign(51000), so with nothing
                    // saved in DataStore they dispatch identical signals.
                    data = signData.buildSign(51000);
                }
                TestPlugin.logger.e("testPlugin", "打开互动题 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });
        panel.addButton("关闭互动题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = DataStore.getString("sign_" + 51000 + "_5");
                if (UrlUtils.isEmpty(data)) {
                    data = signData.buildSign(51000);
                }
                TestPlugin.logger.e("testPlugin", "打开互动题 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });

        // Ends the interaction group after its three buttons and shared field.
        panel.build();
    }

    private void bindBarrageButtons() {
        addSignButton("弹幕打开", 33011);
        EditText et = panel.addEditText("编辑信令");
        panel.addButton("发送消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same lookup as addSignButton with key "sign_33013", but writes
                // into the field added just above instead of one of its own.
                String data = DataStore.getString("sign_" + 33013);
                if (UrlUtils.isEmpty(data)) {
                    data = signData.buildSign(33013);
                }
                TestPlugin.logger.e("testPlugin", "插件 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });
        addSignButton("弹幕关闭", 33012);
        panel.build();
    }

    private void bindVoiceInteractionButtons() {
        addSignButton("开启语音互动", 31047);
        EditText et = panel.addEditText("编辑信令");
        panel.addButton("发送语音互动消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key "sign_31045" is read on each tap; the open and close buttons around it use
                // keys 31047 and 31048 through addSignButton.
                String data = DataStore.getString("sign_" + 31045);
                if (UrlUtils.isEmpty(data)) {
                    data = signData.buildSign(31045);
                }
                TestPlugin.logger.e("testPlugin", "插件 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });
        addSignButton("关闭语音互动", 31048);
        panel.build();
    }

    /**
     * Each of these small groups adds an open/close or single sign button and then calls
     * panel.build() right away.
     */
    private void bindRedPacketButtons() {
        addSignButton("红包打开", 31031);
        addSignButton("红包关闭", 31032);
        panel.build();
    }

    private void bindNewQuestionButtons() {
        addSignButton("新题型打开", 31035);
        addSignButton("新题型关闭", 31037);
        panel.build();
    }

    private void bindReadAlongButtons() {
        addSignButton("跟读打开", 31034);
        addSignButton("跟读关闭", 31036);
        panel.build();
    }

    private void bindPraiseButtons() {
        addSignButton("单人表扬", 31020);
        panel.build();
    }

    // Uses the stored sign for the key if there is one, else the default sign
    public void addSignButton(String txt, int signKey) {
        // Each call adds a new field just before its button. The field only shows the signal that
        // was sent; text typed into it is not read back by this listener.
        EditText et = panel.addEditText("编辑信令");
        panel.addButton(txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is "sign_" + signKey, so 31006 reads "sign_31006". The lookup runs on
                // every tap, so a value saved later takes effect without binding again.
                String data = DataStore.getString("sign_" + signKey);
                if (UrlUtils.isEmpty(data)) {
                    data = signData.buildSign(signKey);
                }
                TestPlugin.logger.e("testPlugin", "插件 data [ " + data + " ]");
                et.setText(data);
                dispatchMessage(data);
            }
        });
    }

    /**
     * Option-card open and close use keys 31006 and 31007; each gets its own field through
     * addSignButton before this group's build call.
     */
    private void bindOptionCardButtons() {
        addSignButton("选项卡打开", 31006);
        addSignButton("选项卡关闭", 31007);
        panel.build();
    }

}
