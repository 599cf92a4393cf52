/*
 * Holds the response of the student classroom init-room call, plus the request that fetches it.
 * The nested Input carries thirteen request fields: buildInput creates it, getParams turns those
 * fields into a map, and toString writes the same fields into a full URL. The outer
 * TeachingInitroom is a tree of Serializable holders for course, student, interaction, per-room,
 * switch, app, long-connection, template and stream data, each created empty up front. modelCheck
 * then fixes up a filled model in place: it gives every room a hot-word list, copying
 * appConfig.hotWord when the room has none, and pushes each lcsConfig item's channel id down into
 * its longConnSign. Most methods first call PatchProxy and return a patched result when one is
 * reported.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.IApiModelChecker;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * modelCheck is this type's IApiModelChecker override. Being Serializable means every object
 * reachable through its non-transient fields must be Serializable too, which is why each nested
 * holder declares it.
 */
public class TeachingInitroom implements IApiModelChecker, Serializable {
    /**
     * Static, so one value is shared by all instances; it is handed to PatchProxy as the redirect
     * in modelCheck. Nested classes that proxy their own methods declare their own field of the
     * same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every block starts as an empty object or list, so a newly constructed model has no null
     * sub-objects. modelCheck still null-checks roomInfo, lcsConfig and appConfig because these
     * public fields can be replaced with null.
     */
    public CourseInfo courseInfo = new CourseInfo();
    public StudentInfo studentInfo = new StudentInfo();
    // 互动生成初始配置
    public InteractInitConf interactInitConf = new InteractInitConf();
    public List<RoomInfoItem> roomInfo = new ArrayList<>();
    public List<SwitchConfigItem> switchConfig = new ArrayList<>();
    public AppConfig appConfig = new AppConfig();
    public List<LcsConfigItem> lcsConfig = new ArrayList<>();
    public StudentTplConf studentTplConf = new StudentTplConf();
    public StreamConf streamConf = new StreamConf();

    @Override
    public void modelCheck() {
        // When PatchProxy reports a patch for this method, the patch replaces the whole body and
        // nothing below runs. The empty arrays mean no arguments, and void.class is the return
        // type.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12864, new Class[0], void.class).isSupported) {
            return;
        }
        // The field is read once; the null-or-empty test and the loop then work on that one
        // reference.
        List<RoomInfoItem> roomInfo = this.roomInfo;
        if (roomInfo != null && !roomInfo.isEmpty()) {
            for (RoomInfoItem item : roomInfo) {
                // Null entries are skipped, not removed, so the list keeps its size and positions.
                if (item == null) {
                    continue;
                }
                // Every non-null room has a config after this, so the hotWord reads below cannot
                // fail on a missing config.
                if (item.config == null) {
                    item.config = new RoomInfoItem.Config();
                }
                // 直播间已有热词时保留，否则使用全局配置的热词
                if (item.config.hotWord != null && !item.config.hotWord.isEmpty()) {
                    // A room that already has words keeps them, and appConfig is not consulted for
                    // it. For example, a room holding two hot words still holds exactly those two
                    // afterwards.
                    continue;
                }
                // Reached when hotWord is null or empty. Setting an empty list here means a room
                // ends with an empty list, not null, when appConfig or its hotWord is null.
                if (item.config.hotWord == null) {
                    item.config.hotWord = new ArrayList<>();
                }
                AppConfig appConfig = this.appConfig;
                // For example, if appConfig.hotWord has three items and two rooms have none, each
                // room gets its own new three-item ArrayList. Adding or removing entries in one
                // room's list leaves the other room and appConfig unchanged, although the
                // HotWordItem objects themselves are shared.
                if (appConfig != null && appConfig.hotWord != null) {
                    item.config.hotWord = new ArrayList<>(this.appConfig.hotWord);
                }
            }
        }
        // Same single-read pattern as roomInfo above; a null or empty list skips the whole sync.
        List<LcsConfigItem> lcsConfig = this.lcsConfig;
        if (lcsConfig != null && !lcsConfig.isEmpty()) {
            // 将外层的 lcsChannelId 同步到长连接签名配置中
            for (LcsConfigItem item : lcsConfig) {
                // An item without a longConnSign is skipped, so its lcsChannelId stays only on the
                // outer item.
                if (item == null || item.longConnSign == null) {
                    continue;
                }
                // The copy is unconditional, so the outer value always wins. With outer "c1" and
                // inner null, both become "c1"; with outer null and inner "c1", both become null.
                item.longConnSign.lcsChannelId = item.lcsChannelId;
            }
        }
    }

    /**
     * Describes one init-room request. Its constructor is private, so code outside
     * TeachingInitroom has to go through buildInput.
     */
    public static class Input extends InputBase {
        /**
         * Static redirect used by getParams, toString and buildInput.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String policy;
        public int async;
        public String liveStage;
        public String classCommonData;
        public int protoVersion;
        public String product;
        public String extra;
        public int lcsversion;
        public int roomType;
        /**
         * The constructor always sets roomMode from its argument, so this initial 0 never survives
         * construction.
         */
        public int roomMode = 0; // 1:学生旁听


        /**
         * Sets the InputBase fields first: __aClass to TeachingInitroom.class, __url to the
         * endpoint path, __pid to empty and __method to 1. It then copies each argument as given,
         * with no validation or null handling.
         */
        private Input(long courseId, long lessonId, long liveRoomId, String policy,
                      int async, String liveStage, String classCommonData,
                      int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode) {
            this.__aClass = TeachingInitroom.class;
            // toString repeats this same path literally, so changing the endpoint means editing
            // both places.
            this.__url = "/liveui/student/classroom/initroom";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.async = async;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.lcsversion = lcsversion;
            this.roomType = roomType;
            this.roomMode = roomMode;
        }

        @Override
        public Map<String, Object> getParams() {
            // A patched implementation's map is returned unchanged; otherwise a new map is built
            // on every call.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12865 , new Class[0], Map.class);
            if (result.isSupported){ 
                return (Map) result.result;
            }
            // One entry per request field, thirteen in all, with the same keys and order as
            // toString. The eight numeric fields are stored as boxed Long or Integer. The five
            // String fields can be null, and HashMap accepts null values.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("courseId", courseId);
            hashMap.put("lessonId", lessonId);
            hashMap.put("liveRoomId", liveRoomId);
            hashMap.put("policy", policy);
            hashMap.put("async", async);
            hashMap.put("liveStage", liveStage);
            hashMap.put("classCommonData", classCommonData);
            hashMap.put("protoVersion", protoVersion);
            hashMap.put("product", product);
            hashMap.put("extra", extra);
            hashMap.put("lcsversion", lcsversion);
            hashMap.put("roomType", roomType);
            hashMap.put("roomMode", roomMode);
            return hashMap;
        }

        @Override
        public String toString() {
            // Result is the host from HostConfig.getHost(__pid), then the path, then the same
            // thirteen parameters. Only the five String fields go through UrlUtils.encode; numbers
            // are appended as decimal text. For example, courseId 5 and lessonId 7 produce
            // "&courseId=5&lessonId=7" in the query.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12866 , new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } return HostConfig.getHost(__pid) + "/liveui/student/classroom/initroom?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId + "&policy=" + UrlUtils.encode(this.policy) + "&async=" + this.async + "&liveStage=" + UrlUtils.encode(this.liveStage) + "&classCommonData=" + UrlUtils.encode(this.classCommonData) + "&protoVersion=" + this.protoVersion + "&product=" + UrlUtils.encode(this.product) + "&extra=" + UrlUtils.encode(this.extra) + "&lcsversion=" + this.lcsversion + "&roomType=" + this.roomType + "&roomMode=" + this.roomMode;
        }

        /**
         * Static factory for Input and the only way to create one from outside TeachingInitroom.
         * It passes every argument to the private constructor in the same order.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy,
                                       int async, String liveStage, String classCommonData,
                                       int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode) {
            // The arguments are boxed into an Object array, with a matching array of primitive and
            // String Class types, so a patch can receive them. The receiver is null and the static
            // flag is true because no instance exists yet.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, policy, async, liveStage, classCommonData, protoVersion, product, extra, lcsversion, roomType, roomMode}, null, changeQuickRedirect, true, 12867, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            } return new Input(courseId, lessonId, liveRoomId, policy, async, liveStage, classCommonData, protoVersion, product, extra,lcsversion, roomType, roomMode);
        }
    }


    /**
     * Course and lesson block; liveSwitching carries the data about the following lesson.
     */
    public static class CourseInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId = 0;
        public String courseName = "";
        public int courseType = 0;
        public long yearseason = 0;
        public long lessonId = 0;
        public long subjectId = 0;   //  公约。01 数学，02 物理, 40 小鹿编程, 41 小鹿编程Python小课, 42 脑力增强课
        public String lessonName = "";
        public long lessonStartTime = 0;
        public long lessonStopTime = 0;
        public String restartTime = "";
        public String videoTotalLength = "";
        public long videoBufferTime = 0;
        public String isFreeCourse = "";
        // 直播切换配置块
        public LiveSwitching liveSwitching = new LiveSwitching();
        public long curLiveRoomId = 0;



        /**
         * Holds data only, with no logic. Its nextLessonId and nextCourseId are int, while
         * CourseInfo's own courseId and lessonId are long.
         */
        public static class LiveSwitching implements Serializable {
            public int isLiveSwitch = 0;// 是否支持直播切换。0-不支持，1-支持
            public int nextLessonId = 0;
            public int nextCourseId = 0;
            public long nextStartTime = 0;
            public String nextTeacherName = "";
            public int randomDelay = 0;//临近上课之前的随机时间
        }

        /**
         * True for subjectId 40 or 41, so 41 makes both this and isPythonDev return true. Other
         * values, such as 42, return false.
         */
        public boolean isXiaoLuDev() {
            return subjectId == 40 || subjectId == 41 ;
        }

        /**
         * Narrower than isXiaoLuDev: only 41 matches. Neither check goes through PatchProxy.
         */
        public boolean isPythonDev() {
            return subjectId == 41 ;
        }
    }

    /**
     * Each nested holder is created up front. For example, studentInfo.groupInfos.userList on a
     * new instance is an empty list, not null.
     */
    public static class StudentInfo implements Serializable {
        public ScorePrivilegeInfo scorePrivilegeInfo = new ScorePrivilegeInfo();
        public long studentUid = 0;
        public String studentName = "";
        public long curcalcDuration = 0;
        public String showName = "";  // 课堂展示昵称。有更适合课堂展示的昵称选择用自己的，为空选studentName，都为空选channel=tpl&ext=uid
        public String studentAvatar = "";
        public int courseScore = 0;
        public StuExtData stuExtData = new StuExtData();
        public String stuExtStr = "";
        public long classId = 0;
        public String pathInfo = "";
        public String pushAddress = "";
        public GroupInfos groupInfos = new GroupInfos();
        public AssistantInfo assistantInfo = new AssistantInfo();

        /**
         * Team data for the student. userList has one UserListItem per member, and membersCnt is a
         * separate count that no code here keeps in step with the list.
         */
        public static class GroupInfos implements Serializable {
            public long groupId = 0;
            public long teamId = 0;
            public String groupName = "";
            public String groupIcon = "";
            public long groupPoints = 0;
            public int groupRank = 0;
            public long membersCnt = 0;
            public List<UserListItem> userList = new ArrayList<>();

            /**
             * Per-member state inside a group, mostly int status codes plus stream details
             * (pullAddress, streamId).
             */
            public static class UserListItem implements Serializable {
                public long studentUid = 0;
                public String studentName = "";
                public String studentAvatar = "";
                public long labelId = 0;
                public int pos = 0;
                public int courseScore = 0;
                public int onlineStatus = 0;
                public int streamStatus = 0;
                public int audioStatus = 0;
                public int videoStatus = 0;
                public String pullAddress = "";
                public String streamId = "";
                public long interactId = 0;
                public int answerStatus = 0;
                public int isVip = 0;
            }
        }


        /**
         * isNewStudent, isFocusStudent, isL2R and hasChatColorPrivilege also appear as long fields
         * under chatAttr.extData. No code here copies values between the two sets.
         */
        public static class StuExtData implements Serializable {
            /**
             * These two have no initializer, so like the other int fields they start at 0.
             */
            public int hasSubmitQuestion;
            public int answerQueueNum;
            public int isNewStudent = 0;
            public int isFocusStudent = 0;
            public int isL2R = 0;
            public int hasChatColorPrivilege = 0;
            public String stuAvatar = "";
            public String ornament = ""; // 是否显示鄂漫徽章
            public String userType = ""; // gray:vip体验卡；其他普通用户
            public String goodsName = ""; // 勋章名
            public String nickPendantUrl = ""; // 鄂漫徽章url
            public String path = ""; // 图片路径
            public ChatAttr chatAttr = new ChatAttr();
            public String pathMode = ""; // 直播间路径类型
            public int privilegeType = 0;   //积分特权权益类型 0-关闭，1-彩色发言，2-礼物，3-头饰，4-皮肤，5-奖杯
            public int privilegeSubtype = 0;   //积分特权权益子类型 2-砖石, 3-鲜花, 14-咖啡, 15-饮料, 16-圣诞麋鹿

            public String className = "";//上课流程中需要学生的班级信息
            public int mathSaasGray = 0;//上课流程中需要学生的灰度信息

            public int isExampleStudent;
            /**
             * Chat-facing attributes of the student; extData groups the privilege and marker
             * blocks, each created up front.
             */
            public static class ChatAttr implements Serializable {
                public String avatar = "";
                public ExtData extData = new ExtData();

                public static class ExtData implements Serializable {
                    public Privilege privilege = new Privilege();
                    public Marker marker = new Marker();

                    /**
                     * The same flags as StuExtData's int fields, stored as long, plus newUserType.
                     */
                    public static class Marker implements Serializable {
                        public long isNewStudent = 0;
                        public long isFocusStudent = 0;
                        public long newUserType = 0;
                        public long isL2R = 0;
                    }

                    /**
                     * coloredWords and medal mirror hasChatColorPrivilege and the ornament,
                     * goodsName and nickPendantUrl strings kept directly on StuExtData.
                     */
                    public static class Privilege implements Serializable {
                        public ColoredWords coloredWords = new ColoredWords();
                        public Medal medal = new Medal();

                        /**
                         * Same three String fields as the medal-related fields of StuExtData, each
                         * defaulting to an empty string.
                         */
                        public static class Medal implements Serializable {
                            public String ornament = "";
                            public String goodsName = "";
                            public String nickPendantUrl = "";
                        }

                        /**
                         * Long copy of the color-chat flag, also held as int in StuExtData and as
                         * long in ScorePrivilegeInfo.
                         */
                        public static class ColoredWords implements Serializable {
                            public long hasChatColorPrivilege = 0;
                        }
                    }
                }
            }
        }

        /**
         * fontPrivilegeConf is a List<Object>, so its elements have no declared type and must be
         * cast by whoever reads them.
         */
        public static class ScorePrivilegeInfo implements Serializable {
            public long hasChatColorPrivilege = 0;
            public long hasMicPrivilege = 0;   //普课是否后台设置有上麦权限 0:关闭，1:开启
            public List<Object> fontPrivilegeConf = new ArrayList<>();
        }
    }

    /**
     * Initial interaction state; interactAnswerStatus starts empty, and pkMatchStatus,
     * pkPowerStatus and praisedTimes start at 0.
     */
    public static class InteractInitConf implements Serializable {
        public long pkMatchStatus = 0;
        public long pkPowerStatus = 0;
        public long praisedTimes = 0;
        public List<InteractAnswerStatus> interactAnswerStatus = new ArrayList<>();

        /**
         * interactId here is int, while UserListItem.interactId is long. status has no initializer
         * and starts at 0.
         */
        public static class InteractAnswerStatus implements Serializable {
            public int interactId;
            public int status;
            public int excludeInPlayback = 0; // 在回放时回放中调用getInteractIds不返回这个interactId,0:返回，1:不返回
            public String interactType = "";  // live-实时互动，user-追问互动
        }
    }

    /**
     * One entry per live room in roomInfo. modelCheck visits each non-null entry and guarantees it
     * a config with a non-null hotWord list.
     */
    public static class RoomInfoItem implements Serializable {
        public int roomType = 0;  //100-> 投屏类直播间
        public int isLastRoom = 0;
        public int streamType;  //1-腾讯云播放地址 ,  2-百度云播放地址
        public int liveStage = 0;  // 0，1，2，3 直播前 直播中，直播后，预习阶段
        public int roomMode = 0;   // 1：成员视角
        public long liveRoomId = 0;
        public String liveRoomExtraInfo = "";
        public String streamRoomId = "";  // 直播流房间号
        public int lessonStatus = 0;
        public long teacherUid = 0;
        public String teacherAvatar = "";
        public String teacherName = "";
        public List<String> teacherCharacter = new ArrayList<>();
        public long teacherFansCnt = 0;
        public long assistantUid = 0;
        public String pullAddress = "";  // 为旧版，以后用ClarityCdnListItem取新版
        public List<ClarityCdnListItem> clarityCdnList = new ArrayList<>();
        public SourceVideoItem sourceVideoItem = new SourceVideoItem();
        /**
         * Starts non-null, but modelCheck still recreates it when it has been set to null.
         */
        public Config config = new Config();
        public int followStatus;

        /**
         * Declares only the two-argument constructor, so no no-argument constructor exists for
         * this type.
         */
        public static class ClarityCdnListItem implements Serializable {
            public String title = "";
            public String clarity = "";
            public List<UrlsItem> urls = new ArrayList<>();

            /**
             * Argument order is clarity first, then title, the reverse of the field declaration
             * order.
             */
            public ClarityCdnListItem(String clarity,String title) {
                this.clarity = clarity;
                this.title = title;
            }

            /**
             * One URL option inside a clarity entry; title and url default to empty strings.
             */
            public static class UrlsItem implements Serializable {
                public String title = "";
                public String url = "";
            }
        }

        /**
         * Ids here are int, unlike the long ids in CourseInfo.
         */
        public static class SourceVideoItem implements Serializable {
            public int lessonId = 0;
            public int courseId = 0;
        }

        /**
         * Room-level settings. modelCheck either keeps hotWord as it is or replaces it with a
         * non-null list.
         */
        public static class Config implements Serializable {
            public List<HotWordItem> hotWord = new ArrayList<>();

            /**
             * AppConfig.hotWord uses this same type, which lets modelCheck copy the global list
             * into a room's list directly.
             */
            public static class HotWordItem implements Serializable {
                public String word = "";
                public String color = "";
                public String inner = "";
            }
        }
    }

    /**
     * configVal has no initializer, so it is null when unset, unlike name, which defaults to an
     * empty string.
     */
    public static class SwitchConfigItem implements Serializable {
        public String name = "";
        public int status = 0;
        public String configVal;
    }

    /**
     * App-wide settings. Only hotWord is read by modelCheck; the remaining fields are plain
     * holders.
     */
    public static class AppConfig implements Serializable {
        public String conventionTxt = "";
        public String voiceAppraisalAddress = "";
        public long poorNetCount = 0;
        // 检测网络质量的时间间隔
        public long poorNetDuration = 0;
        public List<LabelItem> label = new ArrayList<>();
        public int voiceTeacherVolume;
        public String trafficSwitch = "";
        /**
         * Global fallback list. modelCheck copies it into every room whose own hotWord is null or
         * empty.
         */
        public List<RoomInfoItem.Config.HotWordItem> hotWord = new ArrayList<>();

        public long milliSecond = 0;
        // 横屏公约配置
        public ScreenConfig screenConfig = new ScreenConfig();
        // 互动配置
        public Chat chat = new Chat();
        //聊天上传视频-易盾配置
        public String appId = "";
        /**
         * token has no length or format rule here; it is held as a plain string with an empty
         * default.
         */
        public String token = "";
        public long uploadTimeInterval = 0;// 弹幕时间间隔

        public AdMaterial adMaterial = new AdMaterial(); //直播上下课广告

        public String intelligentAttention = "";  // intelligentAttention 颜色，热词，内容相关逻辑
        public String feedbackUrl = "";
        public Hxconfig hxconfig = new Hxconfig();

        public PangtingConfig pangtingConfig = new PangtingConfig();

        /**
         * The field name is AIMachineConig while its type is AIMachineConfig, so code must use the
         * field name exactly as written.
         */
        public AIMachineConfig AIMachineConig = new AIMachineConfig();

        /**
         * Untyped list; the element type is not fixed by this class.
         */
        public List<Object> AiImgUploadCate = new ArrayList<>();

        /**
         * Wraps one Android block with ram and sdkVersion ints, both starting at 0.
         */
        public static class AIMachineConfig implements Serializable{
            public Android android = new Android();

            public static class Android implements Serializable{
                public int ram;
                public int sdkVersion;

            }
        }

        /**
         * payorderUrl has no default and is null until set; duration starts at 0.
         */
        public static class PangtingConfig implements Serializable {
            public String payorderUrl;
            public long duration;
        }

        /**
         * Chat limits, all starting at 0 or an empty string.
         */
        public static class Chat implements Serializable {
            public String cantalkNote = "";
            public long displayChatTime = 0;
            public int chatInterval = 0;
            public int chatWordCount = 0;
        }

        /**
         * Screen and avatar size settings; all three ints start at 0.
         */
        public static class ScreenConfig implements Serializable {
            public int splitScreenSwitch = 0;  // 固定改横屏
            public int avatarWidth = 0;
            public int avatarHeight = 0;
        }

        /**
         * Pairs a labelId with its image URL.
         */
        public static class LabelItem implements Serializable {
            public int labelId = 0;
            public String labelUrl = "";
        }

        /**
         * File-upload settings; the open flag and gap start at 0 and fileToken at an empty string.
         */
        public static class Hxconfig implements Serializable {
            public String fileToken = "";
            public int fileUploadOpen = 0;
            public int fileUploadGap = 0;
        }

        /**
         * Two ad slots, each created up front, so preClass and postClass are never null on a new
         * instance.
         */
        public static class AdMaterial implements Serializable {
            public AdItem preClass = new AdItem();// 直播上课广告
            public AdItem postClass = new AdItem();// 直播下课广告

            public static class AdItem implements Serializable {
                public int type = 0;  //广告类型（目前仅有全屏广告）0 图片 1视频
                public String url = "";  // 广告内容（图片、视频），资源样式为URL
            }
        }
    }

    /**
     * Long-connection entry tied to a liveRoomId. modelCheck copies lcsChannelId into longConnSign
     * whenever longConnSign is non-null.
     */
    public static class LcsConfigItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long liveRoomId = 0;
        /**
         * Has no default, so it stays null when unset, and modelCheck then copies that null
         * inward.
         */
        public String lcsChannelId;
        public LongConnSign longConnSign = new LongConnSign();

        /**
         * Connection parameters. The lcsChannelId inside is overwritten by modelCheck from the
         * enclosing item.
         */
        public static class LongConnSign implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String product = "";
            public long imUserType = 0; // 2:小组群 3:师生群 4:教学群 5:协同群
            public String connSign = "";
            public Idc idc = new Idc();
            public String wsHost = "";
            public long wsPort = 0;
            // 互动消息, 接口配置信令下发的配置
            public String wssHost = "";
            public long wssPort = 0;
            public long pingInterval = 0;
            public long checkInterval = 0;
            public long ackSyncInterval = 0;
            public long scsInterval = 0;
            public long lcsversion = 0;
            public long signAvailableTime = 0;
            public String scsUrl = "";
            // 大班课新信令
            public String lcsChannelId;
            /**
             * These three and waitNotetime start nonzero, so they keep those values when nothing
             * overwrites them; most other numeric fields here start at 0.
             */
            public long checkNoteInterval = 22000;
            public long ackNoteSyncInterval = 10000;
            public long scsNoteInterval = 1000;
            // 直播消息
            public long waitNotetime = 1500;
            public long notePingInterval = 0;
            public long notePongTimeout = 0;

            /**
             * idcIdx is int while oldIdcIdx and failTimes are long. idcList starts empty.
             */
            public static class Idc implements Serializable{
                public static ChangeQuickRedirect changeQuickRedirect;
                public long enabled = 0;
                public int idcIdx = 0;
                public long failTimes = 0;
                public long oldIdcIdx = 0;

                public List<IdcListItem> idcList = new ArrayList<>();
                public static class IdcListItem implements Serializable{
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public String wsHost = "";
                    public long wsPort = 0;
                    public String wssHost = "";
                    public long wssPort = 0;
                    public String scsUrl = "";
                    public String idcTag = "";
                    public String noteUrl = "";
                    public String getsignalsUrl = "";
                    public String getlastsignalUrl = "";
                    public String fetchsignalsUrl = "";
                    public String messageUrl = "";
                    public String atsAddr = "";
                    /**
                     * Starts at 10000 rather than 0, unlike atsTimerInterval.
                     */
                    public long atsMinInterval = 10000;
                    public long atsTimerInterval = 0;

                    @Override
                    public String toString() {
                        // A patch may supply the whole string; otherwise every field is listed,
                        // with strings wrapped in single quotes.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12871, new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        return "IdcListItem{" +
                                "wsHost='" + wsHost + '\'' +
                                ", wsPort=" + wsPort +
                                ", wssHost='" + wssHost + '\'' +
                                ", wssPort=" + wssPort +
                                ", scsUrl='" + scsUrl + '\'' +
                                ", idcTag='" + idcTag + '\'' +
                                ", noteUrl='" + noteUrl + '\'' +
                                ", getsignalsUrl='" + getsignalsUrl + '\'' +
                                ", getlastsignalUrl='" + getlastsignalUrl + '\'' +
                                ", fetchsignalsUrl='" + fetchsignalsUrl + '\'' +
                                ", messageUrl='" + messageUrl + '\'' +
                                ", atsAddr='" + atsAddr + '\'' +
                                ", atsMinInterval=" + atsMinInterval +
                                ", atsTimerInterval=" + atsTimerInterval +
                                '}';
                    }
                }

                @Override
                public String toString() {
                    // Prints oldIdcIdx last, after idcList, not in declaration order.
                    // ArrayList.toString calls each IdcListItem.toString, so one call prints the
                    // whole list.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12870, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "Idc{" +
                            "enabled=" + enabled +
                            ", idcIdx=" + idcIdx +
                            ", failTimes=" + failTimes +
                            ", idcList=" + idcList +
                            ", oldIdcIdx=" + oldIdcIdx +
                            '}';
                }
            }

            @Override
            public String toString() {
                // Includes idc, so this string contains the full Idc and IdcListItem output nested
                // inside it.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12869, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "LongConnSign{" +
                        "product='" + product + '\'' +
                        ", imUserType=" + imUserType +
                        ", connSign='" + connSign + '\'' +
                        ", idc=" + idc +
                        ", wsHost='" + wsHost + '\'' +
                        ", wsPort=" + wsPort +
                        ", wssHost='" + wssHost + '\'' +
                        ", wssPort=" + wssPort +
                        ", pingInterval=" + pingInterval +
                        ", checkInterval=" + checkInterval +
                        ", ackSyncInterval=" + ackSyncInterval +
                        ", scsInterval=" + scsInterval +
                        ", lcsversion=" + lcsversion +
                        ", signAvailableTime=" + signAvailableTime +
                        ", scsUrl='" + scsUrl + '\'' +
                        ", lcsChannelId='" + lcsChannelId + '\'' +
                        ", checkNoteInterval=" + checkNoteInterval +
                        ", ackNoteSyncInterval=" + ackNoteSyncInterval +
                        ", scsNoteInterval=" + scsNoteInterval +
                        ", waitNotetime=" + waitNotetime +
                        ", notePingInterval=" + notePingInterval +
                        ", notePongTimeout=" + notePongTimeout +
                        '}';
            }
        }
        @Override
        public String toString() {
            // Top of the toString chain. It prints longConnSign, which in turn prints idc and
            // every IdcListItem.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12868, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "LcsConfigItem{" +
                    "liveRoomId=" + liveRoomId +
                    ", lcsChannelId='" + lcsChannelId + '\'' +
                    ", longConnSign=" + longConnSign +
                    '}';
        }
    }

    /**
     * Template settings; styleConf and interactConf are raw strings with no default, so they are
     * null when unset.
     */
    public static class StudentTplConf implements Serializable  {
        public String styleConf;

        public int funcDomainType; // -1:配置没有的老课程，0:灰度大盘，1:新课程

        public String interactConf;

        public StyleConfigDTO styleConfigDTO = new StyleConfigDTO();

        public Domain selfDomain = new Domain();
        public Domain memberDomain = new Domain();

        /**
         * The same shape serves both selfDomain and memberDomain, each its own instance with its
         * own showSwitch.
         */
        public static class Domain implements Serializable{
            public ShowSwitch showSwitch = new ShowSwitch();
            public int inspireType;
            public int memberShowType;
        }

        public static class ShowSwitch implements Serializable{
            public int inspire;
        }
    }

    /**
     * Shares field names streamType and streamRoomId with RoomInfoItem, but no code here copies
     * values between them.
     */
    public static class StreamConf implements Serializable {
        public int streamType;  //1-腾讯云播放地址 ,  2-百度云播放地址
        public String appId = "";
        public String token = "";
        public String streamRoomId = "";
        public String streamId = "";

    }
}
