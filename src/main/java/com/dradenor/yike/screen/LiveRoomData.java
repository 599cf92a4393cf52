/*
 * Turns the server's room init payloads into one flat, mutable lesson snapshot for a live
 * classroom and keeps it for the rest of the screen. convertFromRoomData fills a new or reused
 * instance from TeachingInit and TeachingInitroom, picking the config and room entries whose
 * liveRoomId matches and deriving product type, policy id, start time and per-lesson switch flags.
 * commonOperate then copies the student name, clarity index and class common data into static
 * holders elsewhere, and APM is told the room details. getProductType maps the stored product type
 * to a ScaleType. loadCacheData starts a preload request for the filled courseId, lessonId,
 * policyString and liveRoomId only when StepInfoCache holds no switch info for that lesson.
 */
package com.dradenor.yike.screen;

import android.app.Activity;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Courselessoncontent.ClarityCdnListItem;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.data.loader.PreloadLoader;
import com.baidu.homework.livecommon.baseroom.data.callback.PreloadCallback;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.AppConfig;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.CourseInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.CourseInfo.LiveSwitching;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.LcsConfigItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.RoomInfoItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.RoomInfoItem.Config.HotWordItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.StudentInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.util.SwitchType;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.video.VideoSeekRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.ScaleType;
import com.dradenor.SwitchAnno;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.refinement.apm.ZYBLiveAPMRoomDataCenter;
import com.dradenor.yike.screen.data.LiveRoomCommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and written directly by convertFromRoomData; the initializers, such as
 * courseId and lessonId of -1 or watermarkStatus of 1, are what a caller sees when the payloads
 * were null.
 */
public class LiveRoomData {
    /**
     * Handed to the PatchProxy.proxy calls below; when the proxy reports isSupported, the method
     * returns the proxy's result, or simply returns, and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //直播间ID
    public long liveRoomId = 0;
    //直播房间类型 0 视频直播 1 直播
    public long roomType = 0;
    //streamType 0 指 video 直播
    public int streamType = 0;
    //liveStage @iesdoc 0  SyncInit;  1 Loading;  2 Play;  3 Stop;  4 Preloading
    public long liveStage = 0;
    // @iesdoc 0 单班，1  多班
    public int roomMode = 0;
    //@iesdoc {"name":"policyId", "desc":"信令所属分区id "},
    //@iesdoc {"name":"policyString", "desc":"policy的json 字符串，用来访问信令"},
    public long policyId = 0;
    /**
     * Holds the JSON text of the init policy object, which loadCacheData later passes to
     * PreloadLoader.load.
     */
    public String policyString;

    /**
     * Long-connection signing config for this room; taken from the lcsConfig entry whose
     * liveRoomId matches, otherwise left as an empty LongConnSign rather than null.
     */
    public LcsConfigItem.LongConnSign lcsConfigItem;

    // 课程状态  0：待上课  1：上课中  2：已下课
    public int lessonStatus = 0;
    // 主讲老师id
    public long teacherUid = 0;
    // 主讲老师头像
    public String teacherAvatar = "";
    // 主讲老师姓名
    public String teacherName = "";
    // 辅讲老师id
    public long assistantUid = 0;

    // 课程id
    public int courseId = -1;
    // 课程类型
    public int courseType;
    // 课次id
    public int lessonId = -1;
    // 课次名称
    public String lessonName = "";
    // 课程开始时间
    public long start = 0;
    // 视频重新开始日期
    public String restartTime = "";
    // 视频总时长
    public String videoTotalLength = "";
    // 视频缓冲时间
    public int videoBufferTime;
    /**
     * Built by a JSON round trip from the student info in the init payload into the
     * Courselessoncontent type.
     */
    public Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo;

    public LiveSwitching switching;

    // 班级id
    public int classId = -1;
    // 学生姓名
    public String studentName = "";
    //连屏地址
    public String pathInfo = "";
    //推流地址(直播主播端用)
    public String pushAddress = "";

    //学生昵称性别
    public TeachingInitroom.StudentInfo.StuExtData stuExtData = new TeachingInitroom.StudentInfo.StuExtData();
    /**
     * Serialized form of the student ext data; built from stuExtData when the init payload reports
     * isNm, otherwise copied from the server string.
     */
    public String stuExtStr = "";
    // 热词
    public ArrayList<String> hotword;
    // 聊天间隔
    public int chatInterval;
    // 聊天字数限制
    public int chatWordCount;
    //默认直播室/视图切换开关
    public int splitScreenSwitch;
    //口型老师照片宽度
    public int avatarWidth;
    //口型老师照片高度
    public int avatarHeight;
    // 入班公约
    public String conventionTxt = "";
    //服务器时间
    public long milliSecond = 0;
    //智能关注开闭状态
    public String intelligentAttention = "";
    //当前课是否为节点课
    public long isNode = 0;
    //当前课的节点id
    public long nodeId = 0;
    public String nodeName = "";
    public String classCommonData="";
    /**
     * Per-room clarity and CDN choices from the matched room entry; commonOperate resets the
     * shared clarity index to 0 whenever this list is refilled.
     */
    public List<ClarityCdnListItem> clarityCdnList;
    //水印开关
    @SwitchAnno
    public int watermarkStatus = 1;
    //智能关注开关
    @SwitchAnno
    public int intelligentAttentionSwitch = 0;
    //硬解开关
    @SwitchAnno
    public int hardDecodeSwitch = 0;
    //cdn打点开关
    @SwitchAnno
    public int cdnDotSwitch = 0;
    //地图开关
    @SwitchAnno
    public int mapSwitch = 0;
    //实名开关
    @SwitchAnno
    public int popupStatus = 0;
    //直播缓存开关
    @SwitchAnno
    public int liveCacheSwitch = 0;
    //签到开关
    @SwitchAnno
    public int signSwitch = 0;
    //倒计时开关
    public int countDownSwitch = 0;
    // 聊天开关
    public int chatSwitch = 0;

    public List<Integer> interactPid = new ArrayList<>();

    public String from;

    public Signalrestore.FeatureStatus.SigninData signData;

    public static LiveRoomData convertFromRoomData(TeachingInit s2cTeachingInit,
                                                   TeachingInitroom roomData, LiveRoomData lessonData,
                                                   long liveRoomId, String source) {
        // The argument values and their declared types go to PatchProxy; a supported result is
        // cast and returned as it is.
        PatchProxyResult r_= PatchProxy.proxy(new Object[]{s2cTeachingInit,roomData,lessonData,new Long(liveRoomId),source},null,changeQuickRedirect,true,45808,new Class[]{TeachingInit.class,TeachingInitroom.class,LiveRoomData.class,Long.TYPE,String.class},LiveRoomData.class);
        if(r_.isSupported){
            return (LiveRoomData)r_.result;
        }else {
            // With either payload missing, nothing is copied and no side effects run: the caller's
            // instance, or a fresh one holding the field initializers, is returned, so this branch
            // never hands back null.
            if ((s2cTeachingInit == null) || (roomData == null)) {
                if (lessonData == null) {
                    lessonData = new LiveRoomData();
                }
                return lessonData;
            }

            Gson gson = GsonProvider.getGson();

            // A passed-in instance is reused and overwritten field by field, so fields not
            // assigned below, such as interactPid and signData, keep their earlier values.
            if (lessonData == null) {
                lessonData = new LiveRoomData();

            }

            lessonData.from = source;
            //赋值直播id
            lessonData.liveRoomId = liveRoomId;
            //赋值policy
            lessonData.policyString = gson.toJson(s2cTeachingInit.policy);
            //赋值长短连接配置
            lessonData.lcsConfigItem = new TeachingInitroom.LcsConfigItem.LongConnSign();
            for (LcsConfigItem item :
                    roomData.lcsConfig) {
                if (item.liveRoomId == lessonData.liveRoomId) {
                    lessonData.lcsConfigItem = item.longConnSign;
                    break;
                }
            }

            //赋值产品线
            if (RoomData.findRoomType(roomData, liveRoomId) == 2) {
                lessonData.productType = 1;
            } else {
                lessonData.productType = 0;
            }

            // Same first-match lookup over roomInfo; with no match, the stream, stage, teacher and
            // hot-word values below all come from a freshly constructed RoomInfoItem.
            RoomInfoItem roomInfoItem = new RoomInfoItem();
            for (RoomInfoItem r :
                    roomData.roomInfo) {
                if (r.liveRoomId == lessonData.liveRoomId) {
                    roomInfoItem = r;
                    break;
                }
            }

            // Lessons that RoomData.isNm reports for this course and lesson get policyId 0; all
            // others take the id from the init policy.
            lessonData.policyId =
                    RoomData.isNm(roomData.courseInfo.courseId, roomData.courseInfo.lessonId) ?
                            0 : s2cTeachingInit.policy.policyId;
            lessonData.streamType = roomInfoItem.streamType;
            lessonData.liveStage = roomInfoItem.liveStage;

            // Unlike the neighbouring room fields, roomMode is read from the init payload's
            // roomInfo, not from the matched room entry.
            lessonData.roomMode = s2cTeachingInit.roomInfo.roomMode;
            lessonData.roomType = roomInfoItem.roomType;
            lessonData.lessonStatus = roomInfoItem.lessonStatus;
            lessonData.teacherUid = roomInfoItem.teacherUid;
            lessonData.teacherAvatar = roomInfoItem.teacherAvatar;
            lessonData.teacherName = roomInfoItem.teacherName;
            lessonData.assistantUid = roomInfoItem.assistantUid;
            // Serializing the server list and parsing it back with a TypeToken produces an
            // ArrayList of Courselessoncontent.ClarityCdnListItem built from the JSON, sharing no
            // objects with the payload.
            lessonData.clarityCdnList =
                    gson.fromJson(gson.toJson(roomInfoItem.clarityCdnList),
                            new TypeToken<ArrayList<Courselessoncontent.ClarityCdnListItem>>() {
                            }.getType());

            CourseInfo courseInfo = roomData.courseInfo;
            lessonData.courseId = (int) courseInfo.courseId;
            lessonData.courseType = courseInfo.courseType;
            lessonData.lessonId = (int) courseInfo.lessonId;
            lessonData.lessonName = courseInfo.lessonName;
            //上课时间 单位由秒转换为 毫秒
            lessonData.start = courseInfo.lessonStartTime * 1000L;
            lessonData.restartTime = courseInfo.restartTime;
            lessonData.videoTotalLength = courseInfo.videoTotalLength;
            lessonData.videoBufferTime = (int) courseInfo.videoBufferTime;
            lessonData.switching = courseInfo.liveSwitching;

            StudentInfo studentInfo = roomData.studentInfo;
            lessonData.classId = (int) studentInfo.classId;
            lessonData.studentName = studentInfo.studentName;
            // Same JSON round trip as clarityCdnList, here producing a
            // Courselessoncontent.ScorePrivilegeInfo.
            lessonData.scorePrivilegeInfo = gson.fromJson(gson.toJson(studentInfo.scorePrivilegeInfo), Courselessoncontent.ScorePrivilegeInfo.class);
            //取最大一个值
            LiveRoomCommonData.courseScore =
                    Math.max(studentInfo.courseScore,
                            LiveRoomCommonData.courseScore);
            lessonData.pathInfo = studentInfo.pathInfo;
            lessonData.pushAddress = studentInfo.pushAddress;
            lessonData.stuExtData = studentInfo.stuExtData;
            // Here isNm is asked of the init payload itself, whereas policyId above used
            // RoomData.isNm with the course and lesson ids.
            lessonData.stuExtStr =
                    s2cTeachingInit.isNm() ? GsonUtils.toJson(studentInfo.stuExtData) : studentInfo.stuExtStr;

            AppConfig appConfig = roomData.appConfig;
            // A fresh list is created on every call, so reusing lessonData does not pile up words
            // from earlier rooms; payload order is kept.
            lessonData.hotword = new ArrayList<>();
            for (HotWordItem hotWordItem :
                    roomInfoItem.config.hotWord) {
                lessonData.hotword.add(hotWordItem.word);
            }

            lessonData.chatWordCount = appConfig.chat.chatWordCount;
            lessonData.chatInterval = appConfig.chat.chatInterval;

            lessonData.splitScreenSwitch = appConfig.screenConfig.splitScreenSwitch;
            lessonData.avatarWidth = appConfig.screenConfig.avatarWidth;
            lessonData.avatarHeight = appConfig.screenConfig.avatarHeight;
            lessonData.conventionTxt = appConfig.conventionTxt;

            //服务器时间
            long time = ClockUtil.getCurrentTime();
            lessonData.milliSecond =
                    Math.max(appConfig.milliSecond, time);
            lessonData.intelligentAttention = appConfig.intelligentAttention;
            //倒计时开关
            lessonData.countDownSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.COUNTDOWNSWITCH);
            //水印开关
            lessonData.watermarkStatus = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.WATER_MASK);
            //智能关注开关
            lessonData.intelligentAttentionSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.INTELLIGENCE);
            //硬解开关
            lessonData.hardDecodeSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.HARD_DECODE);
            //cdn打点开关
            lessonData.cdnDotSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.CDN_DOT);
            //地图开关
            lessonData.mapSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.MAP);
            //实名开关
            lessonData.popupStatus = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.REAL_NAME);
            //直播缓存开关
            lessonData.liveCacheSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.LIVE_CACHE);
            //签到开关
            lessonData.signSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.SIGN);
            //聊天开关
            lessonData.chatSwitch = SwitchUtil.getSwitch(lessonData.courseId, lessonData.lessonId, SwitchType.CHATSWITCH);


            // Must be assigned before commonOperate, which copies it into VideoSeekRequester.
            lessonData.classCommonData = s2cTeachingInit.classCommonData;

            lessonData.nodeId = s2cTeachingInit.nodeData.nodeId;
            lessonData.isNode = s2cTeachingInit.nodeData.isNode;
            lessonData.nodeName = s2cTeachingInit.nodeData.nodeName;
            LiveRoomActivity.L.e("LiveRoomData",gson.toJson(lessonData));
            // Runs only after every field is filled, because it reads studentName and
            // classCommonData from this instance.
            commonOperate(lessonData);
            //APM采集: 更新直播课页面基本信息
            ZYBLiveAPMRoomDataCenter.getInstance().liveAPMUpdateRoomInformation(
                    LiveManager.getInstance().getUid(),
                    lessonData.lessonId, lessonData.courseId, lessonData.liveRoomId, lessonData.roomType, lessonData.liveStage, 0);

            return lessonData;
        }
    }

    //重置清晰度选择，同步学生姓名和班级公共数据
    private static void commonOperate(LiveRoomData lessonData) {
        // Only static side effects follow; the shared clarity index goes back to the first entry,
        // so a choice made against an earlier room's list is not applied to this one.
        if(PatchProxy.proxy(new Object[]{lessonData},null,changeQuickRedirect,true,45809,new Class[]{LiveRoomData.class},Void.TYPE).isSupported){
            return;
        }else {
            LiveRoomCommonData.clarityCheckedIndex = 0;
            LiveManager.getInstance().setStudentName(lessonData.studentName);
            VideoSeekRequester.classCommonData = lessonData.classCommonData;
        }
    }

    /**
     * Only productType 1 yields MATH_LIVE; 0 and every other value yield LIVE_LESSON.
     */
    public ScaleType getProductType() {
        if (productType != 1) {
            return ScaleType.LIVE_LESSON;
        }
        return ScaleType.MATH_LIVE;
    }



    /**
     * Written only by convertFromRoomData, as 1 or 0 depending on the room type; it stays 0 when
     * the payloads were null.
     */
    public int productType;

    /**
     * 加载缓存数据
     */
    public void loadCacheData(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 45810, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // It counts as a first entry when no StepInfo is cached for this course and lesson, or
        // when the cached one has no switch bean.
        StepInfo cacheInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        boolean isFirstEnter =
                cacheInfo == null ||
                cacheInfo.getSwitchBean() == null;
        loadCacheData(activity, isFirstEnter);
    }

    /**
     * 加载缓存数据
     *
     * @param isFirstEnter 是否首次进入（无缓存的开关信息）
     */
    public void loadCacheData(Activity activity, boolean isFirstEnter) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isFirstEnter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45811, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When switch info was already cached, no preload request is made.
        if (!isFirstEnter) {
            return;
        }

        // 请求预加载数据
        final PreloadLoader mPreloadLoader = new PreloadLoader(activity, courseId, lessonId, new PreloadCallback<TeachingPreloading>() {
            @Override
            public void onResult(TeachingPreloading rspData) {
            }
        });
        // Uses policyString and liveRoomId as filled by convertFromRoomData; before that call they
        // are null and 0.
        mPreloadLoader.load( policyString, liveRoomId);

    }

}
