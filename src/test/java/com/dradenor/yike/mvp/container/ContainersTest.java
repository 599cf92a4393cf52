/*
 * Tests the container machinery of the mixed (recorded) and live rooms under Robolectric, running
 * the main looper by hand. setUp logs in user 1001 and stores the entry caches for course 51,
 * lesson 52 and room 66, which the rooms read when their activity starts. A container moves
 * through statuses such as LOADING, BOOTING, ACTIVE, PAUSING and DESTROYING as the room sends
 * operations and the page answers through its bridge, which pageAnswers imitates. Each test first
 * sets switches, runtime files, download lists or signal caches, then opens a room and checks
 * statuses, the scripts sent to pages, and views.
 */
package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.config.SwitchStore;
import com.baidu.homework.livecommon.config.a.SwitchKey;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5RecordAppContainer;
import com.dradenor.yike.mvp.container.appimpl.info.ChenJinH5AppInfo;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.LcsSignalIdCorrector;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.ppt.service.MixFloatingButtonComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.view.HalfPPTStatusView;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.record.RecordMvpController;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.airclass.live.plugin.lcs.receiver.LcsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rooms' courseware containers: the recorded (mixed) room's Cocos courseware and signal driver,
 * the live room's H5 page switching, and the page answering each lifecycle operation in time.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    static final int COURSE = 51;
    static final int LESSON = 52;

    /**
     * Shared by setUp and the tests; the signal test changes it before the room opens, and
     * openMixRoom builds the room's Init from it.
     */
    private final TeachingInitroom initroom = new TeachingInitroom();

    @Before
    public void setUp() {
        LoginManager.getInstance().setUser(1001, "me");
        // Cleared before anything is stored, so that values cached by an earlier test do not mix
        // with those stored below.
        BaseCacheClearUtil.clearBeforeData();
        initroom.courseInfo.courseId = COURSE;
        initroom.courseInfo.lessonId = LESSON;
        initroom.courseInfo.curLiveRoomId = 66;
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initroom);
        // The init cache holds a value derived from the same initroom, so both caches agree on
        // course, lesson and room.
        InitCache.getInstance().storeValue(COURSE, LESSON, TeachingInit.fromInitroom(initroom));
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.videoAddress = "http://127.0.0.1/video/" + LESSON + ".mp4";
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock past delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last step of the mixed room's entry: its room page with the entry data. */
    private ActivityController<RecordActivity> openMixRoom() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from a plain launcher activity and an Init derived from the same initroom the
        // caches hold.
        Intent room = MixIntentBuilder.buildEnterRecordRoomIntent(home, LESSON, COURSE, null, Init.fromInitroom(initroom, COURSE, LESSON), "test");
        // setup() runs create, start and resume; the idle afterwards lets work posted during those
        // steps finish.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, room).setup();
        idle();
        return controller;
    }

    /** The page of a container answers a lifecycle operation as a page does, through its bridge. */
    private static void pageAnswers(AbsAppContainer container, String status) {
        // Calls the bridge directly with the status a page would report, then idles so the
        // container's reaction runs.
        container.containerViewWeb.getBridge().onStatus(status);
        idle();
    }

    private static String lastScript(AbsAppContainer container) {
        return shadowOf(container.containerViewWeb.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void recordRoomRunsItsCoursewareInTheCocosContainer() throws Exception {
        AppSwitchItem cocos = new AppSwitchItem();
        cocos.match = 1;
        // match 1 turns on the Cocos switch, which the mixed room reads when it is entered.
        SwitchStore.saveSwitch(SwitchKey.zybCocosSdk, cocos);
        // The Cocos container loads index.html from this directory; without the file no container
        // is created, as the next test shows.
        File runtime = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mvp/container/83");
        runtime.mkdirs();
        new File(runtime, "index.html").createNewFile();

        ActivityController<RecordActivity> room = openMixRoom();
        AbsAppContainer container = ContainerManager.getInstance().obtainAppContainer("COCOS_LECTURE_ID_1");
        // Loading has started, but the page has not answered yet.
        assertEquals(ContainerStatus.LOADING, container.currentStatus);
        assertEquals("file://" + runtime.getAbsolutePath() + "/index.html",
                shadowOf(container.containerViewWeb.getWebView()).getLastLoadedUrl());

        // the mixed room's courseware area
        MixContainerComponentServiceImpl courseware = ComponentServiceLocator.getInstance().getService(MixContainerComponentServiceImpl.class);
        // Courseware capture stays off until the container is active.
        assertFalse(courseware.lbpCanCapture());

        pageAnswers(container, "loaded");
        // After "loaded", the container sends the page a script that names 'bootstrap'.
        assertTrue(lastScript(container).contains("'bootstrap'"));
        pageAnswers(container, "active");
        assertEquals(ContainerStatus.ACTIVE, container.currentStatus);
        assertTrue(courseware.lbpCanCapture());

        // Pausing the activity pauses the container, which waits in PAUSING for the page's
        // "paused".
        room.pause();
        assertEquals(ContainerStatus.PAUSING, container.currentStatus);
        assertTrue(lastScript(container).contains("'pause'"));
        pageAnswers(container, "paused");
        room.resume();
        // The resume operation starts only after the page has answered the pause.
        assertEquals(ContainerStatus.RESUMING, container.currentStatus);
    }

    @Test
    public void recordRoomWithoutTheCocosPackageStartsNoContainer() {
        AppSwitchItem cocos = new AppSwitchItem();
        cocos.match = 1;
        SwitchStore.saveSwitch(SwitchKey.zybCocosSdk, cocos);

        openMixRoom();
        // The switch alone is not enough: without the runtime directory there is no Cocos
        // container.
        assertNull(ContainerManager.getInstance().obtainAppContainer("COCOS_LECTURE_ID_1"));
    }

    @Test
    public void recordRoomWithoutTheCocosSwitchRunsTheLessonsInteractionsInTheH5Runtime() throws Exception {
        RoomDownInfoList downloads = new RoomDownInfoList();
        RoomDownInfoList.DownInfo cocosPackage = new RoomDownInfoList.DownInfo();
        // A download entry of type 83 is present, but with the switch off the room uses no Cocos
        // container; the interact container loads the runtime in directory 81 instead.
        cocosPackage.type = 83;
        downloads.downInfoList.add(cocosPackage);
        RoomDownCache.getInstance().storeValue(COURSE, LESSON, downloads);
        File runtime = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mvp/container/81");
        runtime.mkdirs();
        new File(runtime, "index.html").createNewFile();

        openMixRoom();
        ContainerManager manager = ContainerManager.getInstance();
        assertNull(manager.obtainAppContainer("COCOS_LECTURE_ID_1"));
        AbsAppContainer container = manager.obtainAppContainer("H5_INTERACT_ID_1");
        // In the mixed room, interactions run in the record-room H5 container.
        assertTrue(container instanceof H5RecordAppContainer);
        assertEquals(ContainerStatus.LOADING, container.currentStatus);
        assertEquals("file://" + runtime.getAbsolutePath() + "/index.html",
                shadowOf(container.containerViewWeb.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void mixCoursewareAreaHandsItsVisibilityToALiveImmersivePage() {
        openMixRoom();
        MixContainerComponentServiceImpl courseware = ComponentServiceLocator.getInstance().getService(MixContainerComponentServiceImpl.class);
        MixFloatingButtonComponentServiceImpl button = ComponentServiceLocator.getInstance().getService(MixFloatingButtonComponentServiceImpl.class);

        // Hiding the courseware area hides its lecture view and shows the floating button.
        courseware.visibilityCourseWareComponent(false);
        assertEquals(View.GONE, courseware.lectureView.getVisibility());
        assertTrue(button.isShowing());

        // Constructing the immersive container is enough for the courseware area to take it into
        // account; no page answer is needed.
        H5OtherInteractAppContainer practice = new H5OtherInteractAppContainer(ContainerManager.getInstance(), "containerId_mix_chenjin",
                ContainerLevel.LEVEL_H5_CHENJIN, ContainerParam.create(null, null, new ChenJinH5AppInfo("http://127.0.0.1/p", null)), -2);
        // While the immersive page exists, showing the courseware keeps the lecture hidden, hides
        // the button, and sends the immersive page a visibleStatus script.
        courseware.visibilityCourseWareComponent(true);
        assertFalse(button.isShowing());
        assertEquals(View.GONE, courseware.lectureView.getVisibility());
        assertFalse(practice.getCurrentVisibleStatus());
        assertTrue(lastScript(practice).contains("visibleStatus"));

        // After the immersive container is released, the courseware area can show its lecture view
        // again.
        practice.release();
        courseware.visibilityCourseWareComponent(true);
        assertEquals(View.VISIBLE, courseware.lectureView.getVisibility());
    }

    @Test
    public void oldRecordControllerShowsTheRecordModeCourseware() {
        RecordActivity activity = openMixRoom().get();
        // The older record controller is set as the activity's presenter and initialised by hand.
        RecordMvpController controller = new RecordMvpController(activity, activity.getData());
        activity.mPresenter = controller;
        controller.init();
        RecordContainerComponentServiceImpl courseware = ComponentServiceLocator.getInstance().getService(RecordContainerComponentServiceImpl.class);

        // At first the stage and the PPT status view are both hidden.
        assertEquals(View.GONE, courseware.lectureView.getStageOnContainner().getVisibility());
        assertEquals(View.GONE, courseware.pptStatusView.getVisibility());
        courseware.showPPTStatus();
        assertTrue(courseware.pptStatusView instanceof HalfPPTStatusView);
        // showPPTStatus makes a half-screen status view visible with status 6.
        assertEquals(6, courseware.pptStatusView.getStatus());
        assertEquals(View.VISIBLE, courseware.pptStatusView.getVisibility());
        courseware.visibilityCourseWareComponent(false);
        assertEquals(View.GONE, courseware.lectureView.getVisibility());
    }

    @Test
    public void liveRoomSwitchesItsH5PagesBetweenTheTwoLectureContainers() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = MvpData.builderLiveIntent(home, LESSON, COURSE, MvpMainActivity.class, Init.fromInitroom(initroom, COURSE, LESSON), "test");
        Robolectric.buildActivity(MvpMainActivity.class, intent).setup();
        ContainerManager manager = ContainerManager.getInstance();
        // Both pages are registered as NORMAL so that adjustH5Page knows them; an unregistered id
        // is ignored.
        manager.lectureInfoUtil.h5PageMap.put("p1", new LectureInfoUtil.H5Page(LectureInfoUtil.H5PageType.NORMAL));
        manager.lectureInfoUtil.h5PageMap.put("p2", new LectureInfoUtil.H5Page(LectureInfoUtil.H5PageType.NORMAL));
        AbsAppContainer first = manager.obtainAppContainer("H5_LECTURE_ID_1");
        AbsAppContainer second = manager.obtainAppContainer("H5_LECTURE_ID_2");
        AbsAppContainer pad = manager.obtainAppContainer("H5_PAD_ID");

        // The first page goes to the first lecture container.
        manager.adjustH5Page("p1", true);
        assertEquals(ContainerStatus.LOADING, first.currentStatus);
        // the pad follows once the page is up
        assertEquals(ContainerStatus.NONE, pad.currentStatus);
        pageAnswers(first, "loaded");
        pageAnswers(first, "active");
        // The pad container starts loading only once the lecture page is active.
        assertEquals(ContainerStatus.LOADING, pad.currentStatus);

        manager.adjustH5Page("p2", true);
        // The next page takes the other lecture container, so the two containers alternate; the
        // first one stays ACTIVE in the meantime.
        assertEquals(ContainerStatus.LOADING, second.currentStatus);
        assertEquals(ContainerStatus.ACTIVE, first.currentStatus);
        pageAnswers(second, "loaded");
        pageAnswers(second, "active");
        // the old page goes only after the new one shows
        assertEquals(ContainerStatus.DESTROYING, first.currentStatus);
        pageAnswers(first, "destroyed");
        assertEquals(ContainerStatus.DESTROYED, first.currentStatus);
        // Destroying the container drops its web view reference.
        assertNull(first.containerViewWeb);

        // an unknown page switches nothing
        manager.adjustH5Page("p9", true);
        // The unregistered "p9" leaves the active page where it is.
        assertEquals(ContainerStatus.ACTIVE, second.currentStatus);

        // an interaction page opens in an interact container, and the lecture page goes after it
        manager.lectureInfoUtil.h5PageMap.put("q1", new LectureInfoUtil.H5Page(LectureInfoUtil.H5PageType.H5_INTERACT));
        // H5_INTERACT pages go to the interact container, not to a lecture container.
        AbsAppContainer interact = manager.obtainAppContainer("H5_INTERACT_ID_1");
        manager.adjustH5Page("q1", true);
        assertEquals(ContainerStatus.LOADING, interact.currentStatus);
        pageAnswers(interact, "loaded");
        pageAnswers(interact, "active");
        // As with lecture pages, the old page is destroyed only after the interact page is active.
        assertEquals(ContainerStatus.DESTROYING, second.currentStatus);
    }

    @Test
    public void containerOperationTimesOutUnlessThePageAnswers() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = MvpData.builderLiveIntent(home, LESSON, COURSE, MvpMainActivity.class, Init.fromInitroom(initroom, COURSE, LESSON), "test");
        Robolectric.buildActivity(MvpMainActivity.class, intent).setup();
        ContainerManager manager = ContainerManager.getInstance();
        manager.lectureInfoUtil.h5PageMap.put("p1", new LectureInfoUtil.H5Page(LectureInfoUtil.H5PageType.NORMAL));
        AbsAppContainer lecture = manager.obtainAppContainer("H5_LECTURE_ID_1");
        AbsAppContainer pad = manager.obtainAppContainer("H5_PAD_ID");

        manager.adjustH5Page("p1", true);
        // the page answers the load in time: no timeout, and the boot starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        pageAnswers(lecture, "loaded");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After "loaded" the container is booting, and the pad waits until the lecture is active.
        assertEquals(ContainerStatus.BOOTING, lecture.currentStatus);
        assertEquals(ContainerStatus.NONE, pad.currentStatus);
        // the boot is not answered: it times out and the run goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AbsLifeCycleContainerView.TIME_OUT));
        // The lecture stays BOOTING, but the timed-out step lets the pad start loading as if the
        // boot had finished.
        assertEquals(ContainerStatus.BOOTING, lecture.currentStatus);
        assertEquals(ContainerStatus.LOADING, pad.currentStatus);
    }

    @Test
    public void mixRoomSignalDriverPassesOrderedAndRecoveredSignalsOnce() {
        // Set on the shared initroom before the room opens, so the room's signal driver is built
        // with this channel type.
        initroom.studentTplConf.styleConfigDTO.signoLcsChannel.type = 1;
        SignalRecover recover = new SignalRecover();
        recover.max_signal_id = 100;
        recover.msg_list = new ArrayList<>();
        // Two recovered messages, ids 99 and 101, with codes 36100 and 36101; both are delivered
        // even though 101 is above max_signal_id 100.
        recover.msg_list.add(item(99, 36100));
        recover.msg_list.add(item(101, 36101));
        SignalRecoverCache.getInstance().storeValue(COURSE, LESSON, recover);
        // Stores 103 as the last signal id for user 1001, this course and lesson, and room 66; the
        // ordered channel later skips ids at or below it.
        LcsSignalIdCorrector.updateSignalId(1001, COURSE, LESSON, 66, 103);
        List<String> got = new ArrayList<>();
        // Each delivery is recorded as code:msgId:tag, where the tag is the model's scene-tag
        // extension, or null when it is absent.
        LcsReceiver receiver = (code, model) -> got.add(code + ":" + model.msgId + ":" + model.getExt("_l_NA_signalsScenesTag"));
        for (int code : new int[]{36100, 36101, 36102}) {
            // Registered before the room opens, so that recovered signals can reach the receiver.
            RoomMessageDispatcher.getInstance().registReceiver(code, false, receiver);
        }

        // recovered signals run once the room's last service is installed
        openMixRoom();
        // Recovered signals arrive with tag 2; the live ones below carry no tag.
        assertEquals(Arrays.asList("36100:99:2", "36101:101:2"), got);
        got.clear();

        // the ordered channel starts after the highest id known (103): older ones are dropped
        MvpMessageDispather.getInstance().getDispatcher().onOrderedMessages(Arrays.asList(lcs(105, 36102), lcs(103, 36101), lcs(104, 36100)));
        idle();
        assertEquals(Arrays.asList("36100:104:null", "36102:105:null"), got);
        // The stored last id moves up to the highest id delivered, 105.
        assertEquals(105, LcsSignalIdCorrector.getLastSignalId(1001, COURSE, LESSON, 66));
        for (int code : new int[]{36100, 36101, 36102}) {
            // Unregistered so that signals from later tests do not reach this receiver.
            RoomMessageDispatcher.getInstance().unRegistReceiver(code, receiver);
        }
    }

    private static SignalRecover.MsgItem item(long id, int sigNo) {
        SignalRecover.MsgItem item = new SignalRecover.MsgItem();
        item.signal_id = id;
        item.sig_no = sigNo;
        // Each recovered signal carries an empty JSON object as its payload.
        item.data = "{}";
        return item;
    }

    private static LcsModel lcs(long id, int sigNo) {
        LcsModel model = new LcsModel();
        model.msgId = id;
        model.sigNo = sigNo;
        // Each live signal likewise carries an empty JSON object as its payload.
        model.signalData = "{}";
        return model;
    }
}
