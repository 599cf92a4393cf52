/*
 * Builds a row of group-student avatar seats inside a container, fills them from UserStatusManager
 * and keeps them in step with stream and mic events. The constructor asks the subclass for a diff
 * configurator, which fixes the seat count, the view and divider factories and the push mode. It
 * then calls init, which creates the seats, fills them and registers the listeners. A listener on
 * MvpVideoPlayerPresenter refreshes the seats and decides which streams to pull.
 * LivingRoomViewModel observers handle mic changes through micingIndex and react to the same-group
 * video switch. onDestroy clears the seat array, context, configurator and user manager.
 */
package com.dradenor.yike.mvp.mix.service.group;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.BaseRoomUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomPermission;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.stream.config.PushStreamMode;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 小组插件基类，提供了多个小组学生样式基础服务：视频拉流监听/刷新数据、主动拉流等服务
 */
public abstract class MixGroupStudentsPlugin extends PluginPresenterV2 {

    /**
     * Used by every PatchProxy.proxy call in this class and in its inner classes, each with its
     * own method number. When the returned result reports isSupported, the method returns early,
     * or returns the patched result, and its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // patch回调

    private static final String TAG = "MixGroupStudentsPlugin"; // 日志tag

    /**
     * 学生头像视图List,子类的实现者根据组件配置实例图化对象，并放到此数组里
     */
    protected MixStudentAvatarView[] mOtherStudentViews;

    private Context context;

    /**
     * Set once in the constructor from the configurator. It sizes mOtherStudentViews and bounds
     * every seat loop, so users past this count are never shown.
     */
    private int studentsSize; // 学生数量

    /**
     * Supplies the course and lesson ids for the score setting, and studentTplConf for the
     * fast-mode stream and member display settings.
     */
    private TeachingInitroom data; // 长课数据

    private UserStatusManager userStatusManager; // 存储管理页面用户数据的管理类

    private MvpVideoPlayerPresenter videoPlayerPresenter;

    /**
     * Supplied by the subclass through configDiffConfigure. It gives the seat count, the avatar
     * view and divider factories, and the push stream mode returned to the video listener.
     */
    private HxGroupStudentComponentDiffConfigure diffConfigure;

    /**
     * Receives the seat views and dividers in seat order. flushStudentsData1 also uses it to post
     * the delayed batch pull.
     */
    private ViewGroup container;

    // 小组视频监听器
    public MixGroupStudentsVideoListenerImpl groupStudentsVideoListener;

    /**
     * The key under which groupStudentsVideoListener is registered with
     * videoPlayerPresenter.addListeners.
     */
    private int groupStudentsKey = 1924583143;

    /**
     * Holds the observer registered on videoInteractInfo with the activity as lifecycle owner.
     * littleStarInteractO below does the same for littleStarInteractInfo.
     */
    private Observer<LivingRoomViewModel.InteractInfo> videoInteractO;

    private Observer<LivingRoomViewModel.InteractInfo> littleStarInteractO;

    // 正在麦上的id
    private int micingIndex = -1;

    /**
     * The context is cast to Activity here and to FragmentActivity later, so it must be a
     * FragmentActivity. The steps are ordered: diffConfigure must exist before studentsSize is
     * read, and the array must exist before init fills it.
     */
    public MixGroupStudentsPlugin(Context context, MvpVideoPlayerPresenter mPlayerPresenter, TeachingInitroom data,
                                  UserStatusManager userStatusManager, ViewGroup container) {
        super((Activity) context);
        this.container = container;
        this.context = context;
        this.videoPlayerPresenter = mPlayerPresenter;
        this.data = data;
        this.userStatusManager = userStatusManager;
        // configDiffConfigure is abstract and is called from this constructor, so the subclass
        // implementation runs before the subclass's own field initializers.
        diffConfigure = configDiffConfigure(context); // 学生组件差异器
        studentsSize = diffConfigure.configGroupStudentsSize();
        mOtherStudentViews = new MixStudentAvatarView[studentsSize];
        // Runs from the constructor. Any subclass override of selfInitStudentsViews therefore also
        // runs before the subclass fields are set.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a subclass returns true, nothing here puts views into mOtherStudentViews. Seats
        // stay null until the subclass fills them, and flushStudentsData skips null seats.
        if (!selfInitStudentsViews()) {
            initStudentsViews();
        }
        // The seats are filled before initListeners runs, so groupStudentsVideoListener is still
        // null at this point. Refresh clicks do nothing until it is created.
        flushStudentsData();
        initListeners();
    }

    /**
     * 是否子类自己初始化视图（不使用父类初始化视图，并对父类初始化视图的方法屏蔽）
     */
    public boolean selfInitStudentsViews() {
        // By default the base class creates the seats itself.
        return false;
    }

    private void initStudentsViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every seat's image height is set to 30 dp, converted to pixels.
        int mViewHeight = DeviceUtil.dp2px(30.0f);
        // Width 0 with weight 1 lets the seats share the container width equally when the
        // container is a horizontal LinearLayout. The same params object is passed to every seat.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        for (int i = 0; i < studentsSize; i++) {
            MixStudentAvatarView view = (MixStudentAvatarView) diffConfigure.configStudentAvatarView(context);
            view.setLayoutParams(layoutParams);


            container.addView(view, layoutParams);
            mOtherStudentViews[i] = view;
            // Dividers go only between seats. With 3 seats the order of children is seat0,
            // divider0, seat1, divider1, seat2.
            if (i != studentsSize - 1) {
                container.addView(diffConfigure.configGroupItemDivider(context, i));
            }
            mOtherStudentViews[i].setImageHeight(mViewHeight);

            // The refresh button pulls the stream again for the seat that was clicked.
            view.setOnRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37358, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The view tag is expected to hold the stream id. The cast throws if the tag
                    // is anything other than a String or null.
                    String streamId = (String)view.getTag();
                    if (groupStudentsVideoListener != null) {
                        groupStudentsVideoListener.pullUserStream(streamId);
                    }
                }
            });
        }
    }

    /**
     * Full refresh. Seat i gets the i-th entry of getOtherUserInfo, or null when the list is
     * shorter, and each result is also forwarded to the video interact service. Both LiveData
     * values below are unboxed, so they must already be set or a NullPointerException follows.
     */
    public void flushStudentsData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userStatusManager == null) {
            // 不抛异常，避免出现业务级联问题
            LiveLog.e("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) this.context;
        boolean isFastModeOpen = LivingRoomViewModel.get(fragmentActivity).fastModeOpen.getValue();
        int videoPermission = LivingRoomViewModel.get(fragmentActivity).otherVideoStatus.getValue();
        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getOtherUserInfo();

        StringBuilder tempStudentInfoModels = new StringBuilder();
        tempStudentInfoModels.append("List size:").append(userList.size()).append(" ");
        UserStatusManager.UserItem tempUserItem;

        // The service may be missing, in which case only the seats are updated.
        IVideoInteract2ComponentService videoInteract2ComponentService = ComponentServiceLocator.getInstance().getService(IVideoInteract2ComponentService.class);

        for (int i = 0; i < studentsSize; i ++) {
            // Example: with 2 users and 3 seats, seats 0 and 1 get users 0 and 1, and seat 2 gets
            // null. That null is passed to flushUserStatus and updateOtherUserStatus, which
            // empties the seat.
            if (userList.size() < i + 1) {
                tempUserItem = null;
                tempStudentInfoModels.append(i).append("item 为空数据").append(" ");
            } else {
                tempUserItem = userList.get(i);
                tempStudentInfoModels.append("\n").append("index: ").append(i).append(" , ").append("item 数据 -> uid: ").append(tempUserItem.uid)
                        .append("--- nickName: ").append(tempUserItem.nickName).append(" ").append("\n");
            }
            LiveLog.i("tempUserItem", "tempUserItem: " + tempUserItem);

            MixStudentAvatarView view = mOtherStudentViews[i];
            if (view != null) {
                // The second argument is true only when fast mode is on and the template's
                // fast-mode video setting is not 1. The label URL is looked up only for a non-null
                // user.
                view.flushUserStatus(tempUserItem, isFastModeOpen && !fastmodeHasStreamVideo(), videoPermission,
                        tempUserItem == null ?  null:userStatusManager.getLabelUrl(tempUserItem.labelId));

                if (data != null) {
                    // Only runs when course data was given. Every seat receives a value computed
                    // from the same course and lesson ids.
                    view.scoreConfig(
                            BaseRoomUtil.c(data.courseInfo.courseId, data.courseInfo.lessonId, RoomPermission.SCORE_PERMISSION)
                    );
                }
            }
            if (videoInteract2ComponentService != null) {
                videoInteract2ComponentService.updateOtherUserStatus(tempUserItem);
            }
            LiveLog.i("小数 updateOtherData", "index: " + i + " ， " + (tempUserItem == null ? null : tempUserItem.toString()));
        }
        // One summary log line covers all seats, built up in the loop above.
        LiveLog.i("updateOtherData", "" + tempStudentInfoModels.toString());
    }

    /**
     * Incremental refresh against getUserList. Empty seats are filled. The local user's seat is
     * left alone. Seats past the end of the list are unsubscribed and cleared, and seats whose uid
     * changed are reset and refilled. Stream ids of newly placed online users are collected and
     * pulled together 500 ms later.
     */
    private void flushStudentsData1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userStatusManager == null) {
            // 不抛异常，避免出现业务级联问题
            LiveLog.i("updateData", "mvpData or userStatusManager data is null");
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) this.context;
        boolean isFastModeOpen = LivingRoomViewModel.get(fragmentActivity).fastModeOpen.getValue();
        // Like the fast-mode flag above, this is unboxed, so a null value throws.
        int videoPermission = LivingRoomViewModel.get(fragmentActivity).otherVideoStatus.getValue(); // 视频权限

        // 新的小组学生数据
        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getUserList();
        StringBuilder tempStudentInfoModels = new StringBuilder();
        tempStudentInfoModels.append("List size:").append(userList.size()).append(" ");
        LiveLog.i("updateData", "开始清除所有小组数据");
        // Used to skip the seat that shows the local user, so its stream is never unsubscribed
        // here.
        long myUid = LiveManager.getInstance().getUid();
        List<String> waitingPullStream = new ArrayList<>();
        for (int i = 0; i < studentsSize; i++) {
            MixStudentAvatarView view = mOtherStudentViews[i];

            if (view != null) {
                UserStatusManager.UserItem oldUser = view.userItem;
                // A newly placed user is queued for pulling only when onlineStatus is 1.
                if (oldUser == null) { // 原来没有学生,就购入新学生数据
                    if (i < userList.size() && view != null) {
                        // 填充学生数据
                        UserStatusManager.UserItem newUser = userList.get(i);
                        String labelUrl = userStatusManager.getLabelUrl(newUser.labelId);
                        view.flushUserStatus(newUser, isFastModeOpen && !fastmodeHasStreamVideo(), videoPermission, labelUrl); // 填充数据
                        if(newUser.onlineStatus == 1) {
                            waitingPullStream.add(newUser.streamId);
                        }
                    }
                } else { // 已有老学生
                    // The local user's seat is kept even if the list moved someone else to that
                    // index.
                    if (view.uid == myUid) {
                        continue;
                    }

                    // Example: when the list shrinks from 3 users to 2, seat 2 has its stream
                    // unsubscribed and its data cleared.
                    if (i >= userList.size()) {// 当前座位新的学生为空
                        videoPlayerPresenter.unsubscribeStreamId(view.streamId); // 取消订阅流
                        view.clearData();
                    } else if (view.uid != userList.get(i).uid) { // 当前座位新的学生存在，且视图对应的uid和新的uid不一样
                        // 原学生uid，没有时为0
                        long tempUid = oldUser == null ? 0 : oldUser.uid;

                        // 当前的位置的学生视频数据 重置
                        if (!TextUtils.isEmpty(view.streamId)) {
                            videoPlayerPresenter.unsubscribeStreamId(view.streamId);
                            view.clearData();
                        }
                        UserStatusManager.UserItem newUser = userList.get(i);
                        String labelUrl = userStatusManager.getLabelUrl(newUser.labelId);
                        if (view != null) {
                            view.flushUserStatus(newUser, isFastModeOpen && !fastmodeHasStreamVideo(), videoPermission, labelUrl);
                            // The new user is queued only when the old uid was non-zero and
                            // differs. A seat whose old user had uid 0 is refilled but its stream
                            // is not queued here.
                            if (groupStudentsVideoListener != null && 0 != tempUid && tempUid != newUser.uid) {
                                // 原来有学生数据，且uid不一样，就符合条件拉流
                                if(newUser.onlineStatus == 1) {
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 500);
                                    waitingPullStream.add(newUser.streamId);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (container != null) {
            // The whole batch is pulled once, 500 ms after the loop, on the container's handler.
            // By then waitingPullStream is complete and no longer changes.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37360, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // container is checked again when the delayed runnable actually runs.
                    if(container == null){
                        return;
                    }
                    LiveLog.i(TAG, "开始统一拉流");
                    for (String streamId : waitingPullStream) {
                        // The listener is checked for each id, so no pull happens if it is still
                        // null.
                        if (groupStudentsVideoListener != null) {
                            groupStudentsVideoListener.pullUserStream(streamId);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * True only when the template's fast-mode student stream has video set to 1. A null data,
     * config or video value throws instead of returning false.
     */
    private boolean fastmodeHasStreamVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37344, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return data.studentTplConf.styleConfigDTO.fastmodeStudentStream
                .video.intValue() == 1;
    }

    /**
     * Returns the live array, not a copy. It is null after onDestroy.
     */
    public MixStudentAvatarView[] getStudentViews() {
        return mOtherStudentViews;
    }

    /**
     * 查询uid对应服上内的avatarView
     * @return 如果没有返回null
     */
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 37345, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        MixStudentAvatarView[] studentViews = getStudentViews();
        // Linear scan that returns the first seat with a matching uid. The generic cast is
        // unchecked, so a wrong target type fails at the caller's assignment, not here.
        for (MixStudentAvatarView mixStudentAvatarView : studentViews) {
            if(uid == mixStudentAvatarView.uid){
                return (AvatarView) mixStudentAvatarView;
            }
        }
        return null;
    }

    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String streamId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 37346, new Class[]{String.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        MixStudentAvatarView[] studentViews = getStudentViews();
        for (MixStudentAvatarView mixStudentAvatarView : studentViews) {
            // TextUtils.equals treats two nulls as equal, so a null streamId matches the first
            // seat whose streamId is null.
            if(TextUtils.equals(mixStudentAvatarView.streamId, streamId)){
                return (AvatarView) mixStudentAvatarView;
            }
        }
        return null;
    }

    /**
     * 根据座位下标查询学生信息
     * @param index 座位序号下标
     */
    public UserStatusManager.UserItem queryStudentInfoByPosition(int index) {
        // There is no bounds check, so index must be in 0 to studentsSize - 1. The result is null
        // for an empty seat.
        return mOtherStudentViews[index].userItem;
    }

    /**
     * Registers one video listener with the player presenter and three LiveData observers tied to
     * the activity lifecycle.
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captured by the anonymous listener below, which reads otherVideoStatus and the two mic
        // infos from it on every pull decision.
        LivingRoomViewModel vm = LivingRoomViewModel.get((FragmentActivity) activity);
        // The field is assigned inside the call, so the stored listener and the registered one are
        // the same object.
        videoPlayerPresenter.addListeners(groupStudentsKey, groupStudentsVideoListener = new MixGroupStudentsVideoListenerImpl(activity
                , videoPlayerPresenter
                , userStatusManager) {
            @Override
            public BaseVideoAvatarView queryStudentAvatarView(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 37361, new Class[]{String.class}, BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (BaseVideoAvatarView) result.result;
                }
                // The array is null after onDestroy. Lookups then return null instead of scanning.
                if (MixGroupStudentsPlugin.this.mOtherStudentViews == null) {
                    return null;
                }
                for (MixStudentAvatarView avsv : MixGroupStudentsPlugin.this.mOtherStudentViews) {
                    // streamId.equals means a null streamId throws here. Seats with a null
                    // streamId never match.
                    if (streamId.equals(avsv.streamId)) {
                        return avsv;
                    }
                }
                return null;
            }

            @Override
            public boolean shouldPullUserStream(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 37362, new Class[]{String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // The checks run in order. Show type 1 with otherVideoStatus -1 blocks the pull. A
                // stream currently on mic, either little star or video interact, follows the
                // shared isOriginalStatus flag. Any other stream is pulled unless the status is 0.
                // Example: status 1 and not on mic gives true, status 0 gives false, and status -1
                // with another show type gives true.
                if(MixGroupStudentsPlugin.this.data.studentTplConf.memberDomain.memberShowType == 1 && vm.otherVideoStatus.getValue() == -1){
                    return false;
                }
                LivingRoomViewModel.InteractInfo littleVm = vm.littleStarInteractInfo.getValue();
                if (!TextUtils.isEmpty(streamId) && littleVm != null && littleVm.onMic && streamId.equals(littleVm.streamId)) {
                    return AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
                }
                LivingRoomViewModel.InteractInfo voiceInfoValue = vm.videoInteractInfo.getValue();
                if (!TextUtils.isEmpty(streamId) && voiceInfoValue != null && voiceInfoValue.onMic && streamId.equals(voiceInfoValue.streamId)) {
                    return AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
                }
                return vm.otherVideoStatus.getValue() != 0;
            }

            @Override
            public void onRestoreStudentState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37363, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The seats are refreshed before the base handling runs, so it sees the updated
                // views.
                MixGroupStudentsPlugin.this.flushStudentsData();
                super.onRestoreStudentState();
            }

            @Override
            public void onUserJoin() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37364, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 刷新数据，把需要拉流的用户拉流
                MixGroupStudentsPlugin.this.flushStudentsData();
                // The join path uses the full refresh, then the base class handling.
                super.onUserJoin();
            }

            // List changes use the incremental flushStudentsData1, which keeps unchanged seats and
            // schedules its own pulls. Join and restore use the full flushStudentsData instead.
            @Override
            public void onUserListChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37365, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 刷新数据，把需要拉流的用户拉流
                MixGroupStudentsPlugin.this.flushStudentsData1();
                super.onUserListChanged();
            }

            @Override
            public StyleConfigDTO.FastmodeStudentStreamDTO getFastModeStreamConf() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37366, new Class[0], StyleConfigDTO.FastmodeStudentStreamDTO.class);
                if (result.isSupported) {
                    return (StyleConfigDTO.FastmodeStudentStreamDTO) result.result;
                }
                // Read straight from the template, with no null check on data or its nested
                // config.
                return MixGroupStudentsPlugin.this.data.studentTplConf.styleConfigDTO.fastmodeStudentStream;
            }

            @Override
            public PushStreamMode configPushStreamMode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37367, new Class[0], PushStreamMode.class);
                if (result.isSupported) {
                    return (PushStreamMode) result.result;
                }
                // The push mode comes from the subclass's configurator.
                return MixGroupStudentsPlugin.this.diffConfigure.configPushStreamMode();
            }

            @Override
            public void onOtherVideoStatusChanged(int state) {
                if( PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 37368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The value is written only when it differs, because LiveData setValue notifies
                // observers even for an equal value. That would replay the toast and refresh in
                // the otherVideoStatus observer below.
                if (LivingRoomViewModel.get((FragmentActivity) MixGroupStudentsPlugin.this.activity).otherVideoStatus.getValue() != state) {
                    LivingRoomViewModel.get((FragmentActivity) MixGroupStudentsPlugin.this.activity).otherVideoStatus.setValue(state);
                }
                super.onOtherVideoStatusChanged(state);
            }

            // This listener never resolves an owner seat, so owner lookups through it always get
            // null.
            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return null;
            }
        });

        // One handler serves both the video-interact and the little-star mic events, so both
        // follow the same seat logic and share micingIndex. Only one mic seat is tracked at a
        // time.
        class VideoInteractHandler {

            void handle(LivingRoomViewModel.InteractInfo info) {
                if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 37359, new Class[]{LivingRoomViewModel.InteractInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null info, such as a LiveData with no value yet, is ignored.
                if(info == null){
                    return;
                }
                // On mic, the matching seat is marked and its index recorded. If the stream is the
                // local user's own, local audio is unmuted and publishVoice is set. The own user's
                // streamId must be non-null for the equals call.
                if (info.onMic) {
                    studentEvaluted(info.streamId);
                    // 检测麦上是否有学生是自己
                    if (userStatusManager.getOwnUserInfo().streamId.equals(info.streamId)) {
                        videoPlayerPresenter.muteLocalAudio(false);
                        MvpController.publishVoice = true;
                    }
                } else {
                    // publishVoice is cleared on every off-mic event, whether or not the stream
                    // was the local user's.
                    MvpController.publishVoice = false;
                    // The seat is restored only if the stream still belongs to someone in
                    // getUserList and a seat was recorded on mic. micingIndex is reset to -1 in
                    // either case.
                    if (hasStreamId(info.streamId) && micingIndex >= 0) {
                        // 下麦的学生流id的信息
                        SurfaceView renderView = (SurfaceView) videoPlayerPresenter.getAllSurfaceView().get(info.streamId);
                        UserStatusManager.UserItem userItem = userStatusManager.getUserItemByStreamid(info.streamId);

                        // Status 0 undoes the 1 set by studentEvaluted when the student went on
                        // mic.
                        mOtherStudentViews[micingIndex].setMicingStatus(0);
                        mOtherStudentViews[micingIndex].setData(userItem);

                        mOtherStudentViews[micingIndex].addSurfaceView(renderView);

                        // In full-screen mode the restored surface is attached but hidden.
                        if (isFullScreen() && renderView != null) {
                            renderView.setVisibility(View.GONE);
                        }

                        // The status is set in layers, and later calls win. First the event's
                        // stuType is used, or NO_VIDEO when it is null. Then NO_VIDEO is forced
                        // for member show type 1, or for fast mode without video, which also
                        // removes the surface.
                        if (info.stuType == null) {
                            // 无视频
                            mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        } else {
                            mOtherStudentViews[micingIndex].changeStatus((MixStudentAvatarView.OtherStuType) info.stuType);
                        }
                        IGroupStudentsComponentService iGroupStudentsComponentService = ComponentServiceLocator.getInstance().getService(IGroupStudentsComponentService.class);
                        if(iGroupStudentsComponentService != null && iGroupStudentsComponentService.getMemberShowType() == 1){
                            mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        }

                        boolean fastMode = LivingRoomViewModel.get(((FragmentActivity)context)).fastModeOpen.getValue();
                        if(fastMode && !fastmodeHasStreamVideo()){
                            mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                            mOtherStudentViews[micingIndex].removeSurfaceView();
                        }
                    }
                    micingIndex = -1;
                }
            }
        }
        // Both observers below forward to this single instance.
        final VideoInteractHandler videoInteractHandler = new VideoInteractHandler();
        // 订阅麦上学生变化事件
        LivingRoomViewModel.get((FragmentActivity) activity).videoInteractInfo
                .observe((FragmentActivity) activity
                        , videoInteractO = new Observer<LivingRoomViewModel.InteractInfo>() {
                    @Override
                    public void onChanged(LivingRoomViewModel.InteractInfo info) {
                        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 37369, new Class[]{LivingRoomViewModel.InteractInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        videoInteractHandler.handle(info);
                    }
                });

        // The little-star mic info feeds the same handler, so going on or off mic there moves the
        // same seat state.
        LivingRoomViewModel.get((FragmentActivity) activity).littleStarInteractInfo
                .observe((FragmentActivity) activity
                        , littleStarInteractO = new Observer<LivingRoomViewModel.InteractInfo>() {
                    @Override
                    public void onChanged(LivingRoomViewModel.InteractInfo info) {
                        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 37371, new Class[]{LivingRoomViewModel.InteractInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        videoInteractHandler.handle(info);
                    }
                });
        // 订阅同组视频开关变化
        LivingRoomViewModel.get((FragmentActivity) activity).otherVideoStatus.observe((FragmentActivity) activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if(PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 37373, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The context is used here, so this observer assumes onDestroy has not yet cleared
                // it when the value changes.
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                // 如果此时是快速上课模式则不进行此操作
                boolean isFastModeOpen = LivingRoomViewModel.get(fragmentActivity).fastModeOpen.getValue();

                // In fast mode the switch is ignored entirely, with no toast and no refresh.
                if(!isFastModeOpen){
                    // Status 0 shows a toast and runs the full refresh. Status 1 shows a toast and
                    // passes each other user's current fields back through updateUserInfo. Any
                    // other value, such as -1, does nothing.
                    if(status == 0){
                        ToastUtil2.showToast((CharSequence) "老师已关闭同组视频，将看不到其他学生的视频哦");
                        MixGroupStudentsPlugin.this.flushStudentsData();
                    } else if(status == 1){
                        ToastUtil2.showToast((CharSequence) "老师已打开同组视频，即将看到其他学生的视频哦");
                        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getOtherUserInfo();
                        for (int i = 0; i < userList.size(); i++) {
                            UserStatusManager.UserItem item = userList.get(i);
                            userStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus, item.audioStatus, item.videoStatus);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false when the animation dispatch service is not registered.
     */
    private boolean isFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37348, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ILivingRoomComponentAnimExecutorDispatchComponentService service = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        return service != null && service.isInFullScreenStatus();
    }

    /**
     * Searches the full getUserList, not only the other users. An empty or null id returns false.
     */
    private boolean hasStreamId(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 37349, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(streamId)) {
            return false;
        }

        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getUserList();
        for (UserStatusManager.UserItem item : userList) {
            if (streamId.equals(item.streamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the first seat whose stream matches as on mic and records its index. If no seat
     * matches, micingIndex keeps its previous value. Every seat must be non-null for the streamId
     * read.
     */
    private void studentEvaluted(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 37350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        for (int i = 0; i < mOtherStudentViews.length; i++) {
            MixStudentAvatarView view = mOtherStudentViews[i];
            if (streamId.equals(view.streamId)) {
                view.setMicingStatus(1);

                micingIndex = i;
                return;
            }
        }
    }

    /**
     * The base cleanup runs first, then the seats, context, configurator and user manager are
     * dropped. The container, data, presenter and listener fields are kept.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 37351, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        mOtherStudentViews = null;
        context = null;
        diffConfigure = null;
        userStatusManager = null;
    }

    // [begin] 借服服务
    /**
     * 获取avatar
     * @return 如果没有返回null，否可转换成目标类型
     */
    public <AvatarView extends BaseAvatarView> AvatarView borrowAvatar(long uid) {
        // Same lookup as queryUserAvatarView(long), but on a match it calls notifyBorrowed before
        // returning. The hook is not called when no seat matches.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 37352, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        MixStudentAvatarView[] studentViews = getStudentViews();
        for (int i = 0; i < studentViews.length; i++) {
            MixStudentAvatarView mixStudentAvatarView = studentViews[i];
            if (uid == mixStudentAvatarView.uid) {
                notifyBorrowed(uid, mixStudentAvatarView);
                return (AvatarView) mixStudentAvatarView;
            }
        }
        return null;
    }
    /**
     * Empty hook that subclasses can override. It runs synchronously inside borrowAvatar, before
     * the seat is handed to the caller.
     */
    public void notifyBorrowed(long uid, MixStudentAvatarView targetAvatarView){

    }

    // [end] 借服服务

    /**
     * 配置差异器
     */
    public abstract HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context);
}
