/*
 * Keeps the student roster of a live classroom group, plus the teacher's info, the label list, the
 * own score and the student currently on mic, and pushes changes to registered listeners.
 * initStatus seeds the state from an Init payload and the cached room config. After that, signal
 * handlers find a UserItem by uid or streamId, change it in place, and notify the inherited
 * userStatusListeners, interactResultListeners or userScroeChangeListeners. The own user sits at
 * index 0 with position 1 and the others are numbered after it. addUser and resetUsers cap the
 * roster at six entries.
 */
package com.dradenor.yike.mvp.data;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.CtrlStudentStatusBean;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.net.model.v1.LabelBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserMuteAudioBean;
import com.baidu.homework.common.net.model.v1.UserMuteVideoBean;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.manager.BaseUserStatusManager;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLog;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.BaseUserItem;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.google.gson.Gson;
import com.syronix.player.PlayerLog;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.hx.mute.AudioMuteStrategy;
import com.dradenor.yike.mvp.hx.mute.IAudioStrategy;
import com.dradenor.yike.mvp.students.others.math.service.AbsMathGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.LiveStoreUtil;
import com.dradenor.yike.mvp.util.LivingRecordHelper;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserStatusManager extends BaseUserStatusManager {
    @Deprecated
    public int livingScenes = 0;
    private static final String TAG = "UserStatusManager";
    /**
     * Ordered roster. updateUserInfo(ArrayList) swaps in a new list. resetUsers clears the old
     * instance before building a new one, so a reference taken earlier through getUserList ends up
     * empty after a reset.
     */
    private ArrayList<UserItem> userList = new ArrayList<>();
    private TeacherInfo teacherInfo = new TeacherInfo();
    public ArrayList<Init.LabelItem> label = new ArrayList<>();
    private int score;
    /**
     * Read once at construction. getOwnUserInfo and getOtherUserInfo compare against this value,
     * while initStatus, resetUsers and updateInteractResultStaus read the uid from LiveManager
     * again.
     */
    private long mUid = LiveManager.getInstance().getUid();
    /**
     * Set by the three mic-on methods. It may be an entry of userList or a standalone item that is
     * not in the list, and it becomes null when those methods get a null bean.
     */
    private UserItem micingUser;
    /**
     * Room config taken from InitRoomCache in initStatus; updateLessonStatus reads it again to
     * apply the same lesson-status override.
     */
    private TeachingInitroom initroom;
    private ArrayList<IUserInteractResultListener> interactResultListeners = new ArrayList<>();
    private ArrayList<IUserScroeChangeListener> userScroeChangeListeners = new ArrayList<>();
    private IAudioStrategy strategy = new AudioMuteStrategy(this);
    @Override
    public BaseUserItem getMicingUser() {
        return getMicingUserItem();
    }

    public void initStatus(Init init) {
        // If the cache has no room for this course and lesson, the method returns before any state
        // is touched: liveStatus, teacherInfo, label, score and userList all stay as they were.
        initroom = InitRoomCache.getInstance().getValue_2(init.courseId, init.lessonId);
        if (initroom == null) return;
        // When the template's hasLessonStatus type is 0, the room status is forced to 1 before it
        // is copied into liveStatus. updateLessonStatus applies the same rule to later
        // lesson-status signals.
        if(initroom.studentTplConf != null && initroom.studentTplConf.styleConfigDTO != null && initroom.studentTplConf.styleConfigDTO.hasLessonStatus != null && initroom.studentTplConf.styleConfigDTO.hasLessonStatus.type.intValue() == 0){
            init.room.status = 1;
        }
        liveStatus = init.room.status;
        teacherInfo.avatar = init.teacherInfo.avatar;
        teacherInfo.streamId = init.teacherInfo.streamId;
        teacherInfo.uid = init.teacherInfo.uid;
        teacherInfo.name = init.teacherInfo.name;
        label = init.label;
        score = init.score;
        // Entries are appended to the current userList without clearing it first, and only when
        // the group list is non-empty.
        if (init.group.userList != null && !init.group.userList.isEmpty()) {
            long selfUid = LiveManager.getInstance().getUid();
            StringBuilder builder = new StringBuilder();
            int tempPosition = 1;
            for (Init.Group.UserListItem groupUserItem : init.group.userList) {
                // A Gson round trip converts the group entry into a UserItem by matching JSON
                // field names. Fields without a counterpart are dropped, and UserItem fields not
                // present in the entry keep their defaults.
                UserItem userItem = new Gson().fromJson(new Gson().toJson(groupUserItem), UserItem.class);
                // The own user is put at index 0 with position 1, and the others count up from 2
                // in arrival order. Example: group [A, self, B] gives A position 2 (appended),
                // then self position 1 (inserted at the front), then B position 3, so the list is
                // [self, A, B].
                if (userItem != null && userItem.uid == selfUid) {
                    userItem.position = 1;
                    userList.add(0, userItem);
                } else {
                    userItem.position = ++tempPosition;
                    userList.add(userItem);
                }
                builder.append("------").append(userItem != null ? userItem.toString() : "");
            }
            MvpMainActivity.L.e(TAG, "initStatus:" + builder.toString() + label.toString());
        }

    }

    public IAudioStrategy getAudioStrategy() {
        return strategy;
    }

    /**
     * Null and duplicate listeners (by equals) are ignored, so each listener is registered at most
     * once.
     */
    public void addInteractResultListener(IUserInteractResultListener listener) {
        if (listener == null) return;
        if (!interactResultListeners.contains(listener)) {
            interactResultListeners.add(listener);
        }
    }

    public void removeInteractResultListener(IUserInteractResultListener listener) {
        if (listener == null || interactResultListeners == null) return;
        interactResultListeners.remove(listener);
    }

    public void addUserScoreListener(IUserScroeChangeListener listener) {
        if (listener == null) return;
        if (!userScroeChangeListeners.contains(listener)) {
            userScroeChangeListeners.add(listener);
        }
    }

    public void removeUserScoreListener(IUserScroeChangeListener listener) {
        if (listener == null || userScroeChangeListeners == null) return;
        userScroeChangeListeners.remove(listener);
    }

    /**
     * Replaces the list reference without notifying any listener.
     */
    public void updateUserInfo(ArrayList<UserItem> userList) {
        this.userList = userList;
    }

    /**
     * 跟新用户信息获取用户状态
     */
    public void updateUserInfo(String streamId, int onlineStatus, int streamStatus, int videoStatus, int score) {
        if (userList == null || userList.isEmpty()) return;
        // Updates about the own stream are dropped; only other students' streams are tracked here.
        if (getOwnUserInfo().streamId.equals(streamId)) {
            PlayerLog.logger.e("updateUserInfo", "自己的流不处理！");
            return;
        }
        //优先查找当前麦上用户
        if (micingUser != null && TextUtils.equals(streamId,micingUser.streamId) ){
            micingUser.onlineStatus = onlineStatus;
            micingUser.streamStatus = streamStatus;
            micingUser.videoStatus = videoStatus;
            micingUser.score = score;
            for (UserStatusListener listener : userStatusListeners) {
                listener.onUserStatusUpdate(micingUser);
            }
        }else {
            // There is no break, so every entry with this streamId is updated and each match
            // notifies all listeners.
            for (UserItem item : userList) {
                if (item == null) {
                    continue;
                }
                if (item.streamId.equals(streamId)) {
                    item.onlineStatus = onlineStatus;
                    item.streamStatus = streamStatus;
                    item.videoStatus = videoStatus;
                    item.score = score;
                    for (UserStatusListener listener : userStatusListeners) {
                        listener.onUserStatusUpdate(item);
                    }
                    MvpMainActivity.L.e(TAG, "用户状态更新， streamId = " + streamId + ", onlineStatus = " + onlineStatus + ", streamStatus = " + streamStatus + ", videoStatus = " + videoStatus +", score = " + score);
                }

            }
        }
    }

    /**
     * 通过新的信令返回结果更新状态audio状态的
     */
    public void updateUserInfo(long uid, int onlineStatus, int streamStatus, int audioStatus, int videoStatus) {
        // Same flow as the streamId overload, but matched by uid, without the on-mic shortcut, and
        // it also writes audioStatus while leaving score alone.
        if (userList == null || userList.isEmpty()) return;
        if (getOwnUserInfo().uid == uid) {
            PlayerLog.logger.e("updateUserInfo", "自己的流不处理！");
            return;
        }
        for (UserItem item : userList) {
            if (item == null) {
                continue;
            }
            if (item.uid == uid) {
                item.onlineStatus = onlineStatus;
                item.streamStatus = streamStatus;
                item.audioStatus = audioStatus;
                item.videoStatus = videoStatus;
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onUserStatusUpdate(item);
                }
                MvpMainActivity.L.e(TAG, uid + ", onlineStatus = " + onlineStatus + ", streamStatus = " + streamStatus + ", audioStatus =" +
                        " " + audioStatus + ", videoStatus = " + videoStatus);
            }

        }
    }

    /**
     * 跟新用户信息获取用户状态
     */
    public void updateUserInfo(long uid, int onlineStatus, int streamStatus) {
        // Changes only the online and stream status. updateLessonStatus calls it with (0, 0) to
        // mark users offline.
        if (userList == null || userList.isEmpty()) return;
        if (getOwnUserInfo().uid == uid) {
            PlayerLog.logger.e("updateUserInfo", "");
            return;
        }
        for (UserItem item : userList) {
            if (item == null) {
                continue;
            }
            if (item.uid == uid) {
                item.onlineStatus = onlineStatus;
                item.streamStatus = streamStatus;
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onUserStatusUpdate(item);
                }
                MvpMainActivity.L.e(TAG, uid + ", onlineStatus = " + onlineStatus + ", streamStatus = " + streamStatus);
            }

        }
    }

    public void updateLabelInfo(long uid, int labelId) {
        if (userList == null || userList.isEmpty()) return;
        // A uid of 0 stands for the own user, so a label signal without a sender applies to self.
        uid = uid == 0 ? getOwnUserInfo().uid : uid;


        for (UserItem item : userList) {
            if (item == null) {
                continue;
            }
            if (item.uid == uid) {
                item.labelId = labelId;
                // For each listener, the own user's label id is pushed to H5 again. Only
                // UserStatusChangeListener subclasses receive the label callback, and they get the
                // whole label list so they can resolve the id.
                for (UserStatusListener listener : userStatusListeners) {
                    UserItem userItem = getOwnUserInfo();
                    if (userItem != null) {
                        H5MessageManager.getInstance().setLabelId(userItem.labelId); // 设置本地学生标签id给h5
                    }
                    if (listener instanceof UserStatusChangeListener) {
                        ((UserStatusChangeListener) listener).onUserLabelUpdata(item, label);
                    }
                }
                MvpMainActivity.L.e(TAG, uid + ", onlineStatus = " + item.onlineStatus + ", streamStatus = " + item.streamStatus);
            }

        }
    }

    /**
     * Both label id 0 and an id missing from the label list give an empty string.
     */
    public String getLabelUrl(int labelId) {
        if (labelId == 0) {
            return "";
        }
        for (Init.LabelItem item : label) {
            if (labelId == item.labelId) {
                return item.labelUrl;
            }
        }
        return "";
    }

    /**
     * Users are ignored if the roster is still empty (before initStatus), if the uid is already
     * present, or if six entries are reached. The new position is one past the last entry's
     * position, so a last position of 4 gives 5.
     */
    public void addUser(UserItem userItem) {
        if (userList == null || userList.isEmpty()) return;
        if (userListContains(userItem.uid) || userList.size() >= 6) return;
        int position = userList.get(userList.size() - 1).position + 1;
        userItem.position = position;
        userList.add(userItem);
        MvpMainActivity.L.e(TAG, "List size = " + userList.size() + ", addUser， uid = " + userItem.uid + ", nickName = " + userItem.nickName + ", avatar = " + userItem.avatar);
        for (UserStatusListener listener : userStatusListeners) {
            listener.onUserJoin();
        }
    }

    /**
     * The order of tempList becomes the new roster order, with the own entry from the current
     * roster forced to the front. tempList is the caller's list and is changed here. Nothing
     * happens unless both lists are non-empty.
     */
    public void resetUsers(List<UserItem> tempList) {
        StringBuilder builder;
        if (tempList != null && !tempList.isEmpty()
                && userList != null && !userList.isEmpty()) {

            builder = new StringBuilder();

            /****Start 打印排序前的数据情况****/
            builder.append("qian").append("\n");
            for (UserItem item : userList) {

                builder.append(item.position).append(" , ").append(item.nickName).append(" , ").append(item.uid).append(" , ").append(item.streamId).append("\n");
            }
            /****End 打印排序前的数据情况****/
            List<UserItem> tempResetList = new ArrayList<>();
            long ownUid = LiveManager.getInstance().getUid();
            for (UserItem item : tempList) {
                if (item.uid == ownUid) {
                    // Removing an item while iterating with for-each only works because the loop
                    // breaks right after the removal.
                    tempList.remove(item);
                    break;
                }
            }
            //排序处理
            for (UserItem item : userList) {
                if (item.uid == ownUid) {
                    tempList.add(0, item);
                    break;
                }
            }
            // Example: roster [self, A, B] and tempList [C, self', A]. self' is removed, self is
            // prepended to give [self, C, A], and the new positions are 1, 2, 3. If self is not in
            // the roster, the first item gets 2, because an empty result counts as position 1.
            for (UserItem item : tempList) {
                if (item != null && item.uid == ownUid) {
                    item.position = 1;
                    tempResetList.add(0, item);
                } else {
                    item.position = (tempResetList.isEmpty() ? 1 : tempResetList.get(tempResetList.size() - 1).position) + 1;
                    tempResetList.add(item);
                }
            }
            userList.clear();
            // Only the first six renumbered entries are kept.
            userList = new ArrayList<>(tempResetList.subList(0, Math.min(6, tempResetList.size())));
            /****Start 打印排序后的数据情况****/
            builder.append("").append("\n");
            for (UserItem item : userList) {

                builder.append(item.position).append(" , ").append(item.nickName).append(" , ").append(item.uid).append(" , ").append(item.streamId).append("\n");
            }
            /****End打印排序后的数据情况****/
            ComponentLog.log("", builder.toString());
            for (UserStatusListener listener : userStatusListeners) {
                listener.onUserListChanged();
            }
        }
    }

    private boolean userListContains(long uid) {
        if (userList != null) {
            for (UserItem item : userList) {
                if (item.uid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateLessonStatus(int lessonStatus) {
        // Same override as in initStatus: when hasLessonStatus type is 0, any incoming lesson
        // status is stored as 1.
        if(initroom != null && initroom.studentTplConf != null && initroom.studentTplConf.styleConfigDTO != null && initroom.studentTplConf.styleConfigDTO.hasLessonStatus != null && initroom.studentTplConf.styleConfigDTO.hasLessonStatus.type.intValue() == 0){
            lessonStatus = 1;
        }
        LivingRecordHelper.getInstance().setCourseStatus(lessonStatus);
        this.liveStatus = lessonStatus;
        // Listeners hear about the lesson status first. For status 2, every other user is then
        // marked offline and not streaming, which fires one status update per user.
        for (UserStatusListener listener : userStatusListeners) {
            listener.onLessonStatusUpdate();
        }
        if (liveStatus == 2) {
            MvpController.Status_Log.e(TAG, "收到下课信令，通知其他所有用户状态离线未推流");
            for (UserItem user : getOtherUserInfo()) {
                updateUserInfo(user.uid, 0, 0);
            }
        }
        MvpController.Status_Log.e(TAG, lessonStatus + "");
    }

    /**
     * Stores the result on the first roster entry with the bean's uid. Listeners are notified even
     * when no entry matches.
     */
    public void updateInteractResultStaus(InteractResultLcsBean bean, LottieAnimationType type, boolean isControl) {
        if (bean == null) return;

        for (UserItem item : userList) {
            if (item.uid == bean.uid) {
                item.interactId = bean.interactId;
                item.answerStatus = bean.answerStatus;
                LiveStoreUtil.L.e(TAG, " updateInteractResultStatus : " + item + ", type: " + type);
                break;
            }
        }

        // Reset and exit animations always pass the filter. Other types pass only when
        // MvpMainActivity.preFinishInteractId is 0 or differs from the bean's interactId. Example:
        // preFinishInteractId 7, bean interactId 7 and RESULT_FINISH_VIEW are skipped, but
        // RESULT_RESET_VIEW is delivered.
        for (IUserInteractResultListener listener : interactResultListeners) {
            //跳过已处理过的互动结果，重置与退出动画除外
            if ((type == LottieAnimationType.RESULT_RESET_VIEW || type == LottieAnimationType.RESULT_EXIT_ANIMATOR)
                    || MvpMainActivity.preFinishInteractId == 0 || (MvpMainActivity.preFinishInteractId != bean.interactId)) {
                // For the own user, an answerStatus of 0 turns any type into
                // RESULT_NO_FINISH_VIEW.
                if (bean.uid == LiveManager.getInstance().getUid() && bean.answerStatus == 0) {
                    listener.notifyUserInteractResult(bean.uid, LottieAnimationType.RESULT_NO_FINISH_VIEW, isControl);
                } else {
                    listener.notifyUserInteractResult(bean.uid, type, isControl);
                }
            }
        }
    }

    @Deprecated
    public void testFinishLottie(long uid, LottieAnimationType type, boolean isControl) {
        // Sends the given type for the last non-own roster entry, and only to group-student result
        // listeners; the uid argument is not used.
        ArrayList<UserItem> userItems = getOtherUserInfo();
        for (IUserInteractResultListener listener : interactResultListeners) {
            if (listener instanceof AbsMathGroupStudentsComponentServiceImpl.GroupStudentsInteractResultListener) {
                listener.notifyUserInteractResult(userItems.get(userItems.size() - 1).uid, type, isControl);
            }
        }
    }

    /**
     * 结束答题根据缓存数据更新所有用户的动画状态
     *
     * @param bean
     */
    public void stopAnswerUpdateAllInteractResultStatus(InteractResultLcsBean bean) {
        // During the first status recovery, each user whose cached interactId equals the bean's
        // and whose answerStatus is non-zero is replayed as RESULT_FINISH_VIEW through a new bean
        // built from the cached values.
        if (LiveStoreUtil.isFirstUserStatusRecover()) {
            for (UserItem item : getUserList()) {
                LiveStoreUtil.L.e(TAG, bean.interactId + " item " + item + "\n");
                if (item.interactId == bean.interactId && item.answerStatus != 0) {
                    InteractResultLcsBean lcsBean = new InteractResultLcsBean();
                    lcsBean.interactId = item.interactId;
                    lcsBean.answerStatus = item.answerStatus;
                    lcsBean.uid = item.uid;

                    //更新跟状态
                    updateInteractResultStaus(lcsBean, LottieAnimationType.RESULT_FINISH_VIEW, true);
                    LiveStoreUtil.L.e(TAG, " 结束互动题，更新该用户为已完成: " + item);
                }
            }
        }

        //更新该用户跟状态
        LiveStoreUtil.L.e(TAG, " 结束互动题，更新为未完成完成状态: " + bean);
        // Afterwards the bean itself goes out as RESULT_NO_FINISH_VIEW. This also overwrites the
        // cached interactId and answerStatus of the bean's uid. If that uid is the own user with
        // answerStatus 0, the type is RESULT_NO_FINISH_VIEW either way.
        updateInteractResultStaus(bean, LottieAnimationType.RESULT_NO_FINISH_VIEW, true);
    }

    /**
     * Returns a new list, so removing from it does not affect the roster, but its items are the
     * live roster objects. Null entries are copied through.
     */
    public ArrayList<UserItem> getOtherUserInfo() {
        ArrayList<UserItem> items = new ArrayList<>();
        if (userList == null || userList.isEmpty()) return items;
        for (UserItem item : userList) {
            if (item != null && item.uid == mUid)
                continue;
            items.add(item);
        }
        MvpMainActivity.L.e("getOtherUserInfo", "userlist: " + items.toString());
        return items;
    }

    /**
     * Returns the live roster entry, so changes to it stick. When self is absent, it returns a new
     * blank UserItem, and writes to that object are lost.
     */
    public UserItem getOwnUserInfo() {
        UserItem items = new UserItem();
        if (userList == null || userList.isEmpty()) return items;

        for (UserItem item : userList) {
            if (item == null) continue;
            if (item.uid == mUid) return item;
        }
        return items;
    }

    /**
     * Same contract as getOwnUserInfo: a match is the live entry, and no match gives a new blank
     * item, never null.
     */
    public UserItem getUserInfoById(long id){
        UserItem items = new UserItem();
        if (userList == null || userList.isEmpty()){
            return items;
        }
        for (UserItem item : userList) {
            if (item == null){
                continue;
            }
            if (item.uid == id) {
                return item;
            }
        }
        return items;
    }

    @Override
    public String queryStreamIdByUid(long uid) {
        if(userList != null) {
            for (UserItem item : userList) {
                if(uid == item.uid){
                    return item.streamId;
                }
            }
        }
        return null;
    }

    public ArrayList<UserItem> getUserList() {
        return userList;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * 获取当前麦上用户
     * @return 用户
     */
    public UserItem getMicingUserItem(){
        return micingUser;
    }

    /**
     * Clears the roster and the status listeners only. Interaction and score listeners,
     * micingUser, teacherInfo and the label list are left as they are.
     */
    public void release() {
        if (userList != null) {
            userList.clear();
        }
        if (userStatusListeners != null) {
            userStatusListeners.clear();
        }
    }

    public void updateTeacherCameraStat(boolean isOpen) {
        if (userStatusListeners != null) {
            for (UserStatusListener listener : userStatusListeners) {
                listener.onTeacherCamerStatChange(isOpen);
            }
        }
    }

    /**
     * lcs ->用户标签更新
     *
     * @param labelBean
     */
    public void updateUserTitle(LabelBean labelBean) {
        if (labelBean == null) return;
        updateLabelInfo(labelBean.fromUid, labelBean.labelId);
    }

    public void updateUserScore(long uid, int score) {
        // The early return needs both conditions to hold, so while the listener list exists, even
        // a non-positive score is delivered.
        if (userScroeChangeListeners == null && score <= 0) return;
        for (IUserScroeChangeListener listener : userScroeChangeListeners) {
            // A uid of 0 stands for the own user. The score is written once per listener; if self
            // is not in the roster, the write lands on a throwaway item but the listener is still
            // called.
            if (uid == 0 || uid == getOwnUserInfo().uid) {
                getOwnUserInfo().score = score;
                listener.onSelfScoreUpdate(score);
            }
        }
    }

    /**
     * 根据streamid拿用户
     * @param str
     * @return
     */
    public  UserItem getUserItemByStreamid(String str){
        // Exact, case-sensitive match on streamId. A null or empty id, or no match, gives null.
        if(!TextUtils.isEmpty(str) && getUserList() != null) {
            for (UserItem item : getUserList()) {
                if (str.equals(item.streamId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 更新麦上用户信息
     * @see VideoMicUpLcs
     * @param bean 麦上用户
     * @return 麦上用户
     */
    public UserItem updateUserInfoMicOn(VideoMicUpLcs bean) {
        // A null bean clears the on-mic user and returns null. A roster entry with this streamId
        // is overwritten in place, uid included, and keeps its online and stream status. Otherwise
        // a standalone item marked online and streaming is created and is not added to the roster.
        // This variant also copies interactId.
        if(bean == null){
            micingUser = null;
            return micingUser;
        }
        UserItem user = getUserItemByStreamid(bean.streamId);
        if(user != null){
            user.uid = bean.studentUid;
            user.nickName = bean.nickName;
            user.videoStatus = bean.videostatus;
            user.audioStatus = bean.audiostatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
            user.interactId = bean.interacId;
        }else {
            user = new UserItem();
            user.uid = bean.studentUid;
            user.nickName = bean.nickName;
            user.onlineStatus = 1;
            user.streamStatus = 1;
            user.videoStatus = bean.videostatus;
            user.audioStatus = bean.audiostatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
            user.interactId = bean.interacId;
        }
        micingUser = user;
        MvpMainActivity.L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + bean);
        return user;
    }

    /**
     * 根据麦上用户更新用户信息
     * @param bean
     * @return
     */
    public UserItem updateMicingUser(MathVideoMicLcsBean bean) {
        // Same flow as updateUserInfoMicOn, fed by the math mic bean and without copying
        // interactId.
        if(bean == null){
            micingUser = null;
            return micingUser;
        }
        UserItem user = getUserItemByStreamid(bean.streamId);
        if(user != null){
            user.uid = bean.studentUid;
            user.nickName = bean.studentName;
            user.videoStatus = bean.videoStatus;
            user.audioStatus = bean.audieStatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
        }else {
            user = new UserItem();
            user.uid = bean.studentUid;
            user.nickName = bean.studentName;
            user.onlineStatus = 1;
            user.streamStatus = 1;
            user.videoStatus = bean.videoStatus;
            user.audioStatus = bean.audieStatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
        }
        micingUser = user;
        MvpMainActivity.L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + bean);
        return user;
    }

    /**
     * 更新麦上用户信息(英语)
     * @see VideoMicUpLcs
     * @param bean 麦上用户
     * @return 麦上用户
     */
    public UserItem updateMicingUserEnglish(VideoMicUpLcs bean) {
        // Same flow as updateUserInfoMicOn for the English signal, without copying interactId.
        if(bean == null){
            micingUser = null;
            return micingUser;
        }
        UserItem user = getUserItemByStreamid(bean.streamId);
        if(user != null){
            user.uid = bean.studentUid;
            user.nickName = bean.nickName;
            user.videoStatus = bean.videostatus;
            user.audioStatus = bean.audiostatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
        }else {
            user = new UserItem();
            user.uid = bean.studentUid;
            user.nickName = bean.nickName;
            user.onlineStatus = 1;
            user.streamStatus = 1;
            user.videoStatus = bean.videostatus;
            user.audioStatus = bean.audiostatus;
            user.streamId = bean.streamId;
            user.score = bean.score;
        }
        micingUser = user;
        MvpMainActivity.L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + bean);
        return user;
    }

    /**
     * Last mute signal kept for later lookup. It is stored only when the caller asks for it:
     * status 1 keeps the bean, status 0 clears it, and any other status leaves it unchanged.
     */
    private UserMuteAudioBean mUserMuteAudioBean;
    public UserMuteAudioBean getUserMuteAudioBean(){
        return mUserMuteAudioBean;
    }
    public void updateAudioState(UserMuteAudioBean data, boolean isAddLastMuteUid) {
        if(userStatusListeners == null || data == null) return;
        if(isAddLastMuteUid){
            if(data.getStatus() == 1){
                mUserMuteAudioBean = data;
            }else if(data.getStatus() == 0){
                mUserMuteAudioBean = null;
            }
        }
        MvpMainActivity.L.e("Stream_Mute_Remote","收到禁言/解禁信令  "+"data "+data.toString());
        MvpMainActivity.L.e("Stream_Mute_Remote"," ======= "+(data.getType() == 1?"":"")+(data.getStatus() == 1?"":"")+" =======");
        // Listeners form the outer loop, so the audioStatus write repeats for each listener. Type
        // 1 applies to every roster user, type 2 only to the user with the matching uid (the inner
        // loop breaks there), and other types change nothing.
        for (UserStatusListener listener : userStatusListeners) {
            for (UserItem user : getUserList()) {
                if(data.getType() == 1){
                    user.audioStatus = data.getStatus();
                    listener.onMuteAudioByLcs(user);
                }else if(data.getType() == 2){
                    MvpMainActivity.L.e("Stream_Mute_Remote",""+data.getUid());
                    if (data.getUid() == user.uid){
                        user.audioStatus = data.getStatus();
                        listener.onMuteAudioByLcs(user);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 视频禁播更新麦上用户状态
     *
     */
    public void updateVideoState(UserMuteVideoBean bean) {
        if(userStatusListeners == null) return;
        for (UserStatusListener listener : userStatusListeners) {
            // getUserInfoById gives a new blank item rather than null when no entry matches, so
            // the following uid comparison is what decides whether the status is applied.
            UserItem item = getUserInfoById(bean.getUid());
            if ( item!= null && bean.getUid() == item.uid) {
                item.videoStatus = bean.getStatus();
                listener.onMuteVideoByLcs(item);
            }
        }
        MvpMainActivity.L.e(TAG, "updateVideoState 用户状态更新， muteVideoBean = " + bean);
    }

    /**
     * 根据lcs 通知改变其他学生学生状态
     * @param bean
     */
    public void updateOtherVideoState(CtrlStudentStatusBean bean) {
        if(userStatusListeners == null) return;
        // Only broadcasts the status value; no roster entry is changed.
        for (UserStatusListener listener : userStatusListeners) {
            listener.onOtherVideoStatusChanged(bean.getStatus());
        }
        MvpMainActivity.L.e(TAG, bean+"");
    }

    /**
     * lcs 学生得分
     */
    public void updateUserScore(long uid,int add,int total) {
        // The add value is not used; the total replaces the stored score. Listeners are not
        // notified, and an unknown uid writes to a throwaway item.
        UserItem item = getUserInfoById(uid);
        if (item!= null) {
            item.score = total;
        }
    }

    public boolean isStudentStream(String streamId){
        boolean contain = false;
        if(userList == null) return contain;
        // Returns true on the first entry whose streamId equals the argument; equals is called on
        // each entry's streamId.
        for (UserItem item :userList) {
            if (item.streamId.equals(streamId)){
                contain = true;
                break;
            }
        }

        return contain;
    }

    public boolean isTeacherStream(String streamId){
        // Compares against the teacher stream id copied in initStatus.
        return teacherInfo != null && teacherInfo.streamId.equals(streamId);
    }

    /**
     * Roster entry. It adds micStatus, which is kept apart from the micingUser reference; nothing
     * in this class reads or writes it.
     */
    public static class UserItem extends BaseUserItem {

        public UserItem(){

        }

        public UserItem(String avatar,long uid,String nickName,int onlineStatus,int streamStatus,String streamId){
            super(avatar,uid,nickName,onlineStatus,streamStatus,streamId);
        }

        public UserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId, int position
                , long interactId, int answerStatus, int labelId, int audioStatus, int videoStatus, int score) {
            super(avatar, uid, nickName, onlineStatus, streamStatus, streamId, position, interactId, answerStatus, labelId, audioStatus, videoStatus, score);
        }


        private int micStatus = 0;//是否在麦上

        public int getMicStatus() {
            return micStatus;
        }

        public void setMicStatus(int micStatus) {
            this.micStatus = micStatus;
        }
    }

    /**
     * Teacher data filled field by field in initStatus. The two-argument constructor leaves uid at
     * 0 and name null.
     */
    public static class TeacherInfo implements Serializable {
        public long uid;
        public String avatar;
        public String name;
        public String streamId;

        public TeacherInfo() {
        }

        public TeacherInfo(long uid, String avatar, String name, String streamId) {
            this.uid = uid;
            this.avatar = avatar;
            this.name = name;
            this.streamId = streamId;
        }

        public TeacherInfo(String avatar, String streamId) {
            this.avatar = avatar;
            this.streamId = streamId;
        }

        @Override
        public String toString() {
            return "TeacherInfo{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", name='" + name + '\'' +
                    ", streamId='" + streamId + '\'' +
                    '}';
        }
    }

    /**
     * Only listeners of this type receive label updates from updateLabelInfo; plain
     * UserStatusListener instances are skipped there.
     */
    public abstract static class UserStatusChangeListener extends UserStatusListener<UserItem> {
        public abstract void onUserLabelUpdata(UserItem item, ArrayList<Init.LabelItem> labels);
    }

    /**
     * Called by updateInteractResultStaus with the animation type already adjusted for unfinished
     * own answers.
     */
    public interface IUserInteractResultListener {
        void notifyUserInteractResult(long uid, LottieAnimationType status, boolean isControl);
    }

    /**
     * Receives the own score from updateUserScore(long, int).
     */
    public interface IUserScroeChangeListener {

        void onSelfScoreUpdate(int score);
    }

    /**
     * No-op base to extend when only a few callbacks are needed. The mute callbacks pass through
     * to the parent implementation.
     */
    public static class DefaultUserStatusChangeListenerImpl extends UserStatusChangeListener{
        @Override
        public void onUserJoin() {

        }

        @Override
        public void onUserStatusUpdate(UserItem item) {

        }

        @Override
        public void onTeacherCamerStatChange(boolean isOpen) {

        }

        @Override
        public void onLessonStatusUpdate() {

        }

        @Override
        public void onUserLabelUpdata(UserItem item, ArrayList<Init.LabelItem> labels) {

        }

        @Override
        public void onMuteAudioByLcs(UserItem item) {
            super.onMuteAudioByLcs(item);
        }

        @Override
        public void onMuteVideoByLcs(UserItem item) {
            super.onMuteVideoByLcs(item);
        }

        @Override
        public void onUnMuteAudio(UserItem item) {
            super.onUnMuteAudio(item);
        }
    }
}
