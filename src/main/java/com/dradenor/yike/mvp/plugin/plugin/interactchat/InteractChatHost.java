/*
 * Adapts the room to the chat plugin. The constructor builds a row of two empty slots in the
 * button container and registers the bubble containers. It then creates the plugin with this
 * object as both its data source and its control view, has the plugin fill the slots, and wires
 * slot taps to the send and hot-word views. The data getters read the cached room data on every
 * call, so they follow later cache updates, while the control getters return fixed settings.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room side of the interactive chat: builds the plugin with the lesson's chat settings (from
 * the room data) and puts its edit and hot-word buttons into the room's chat button area. The own
 * messages' bubbles show by the buttons, the teacher's over the course area; the assistant's go to
 * the room's toast.
 */
public class InteractChatHost implements IChatRequestData, IChatControlView {
    private final UserStatusManager userStatusManager;
    private final long courseId;
    private final long lessonId;
    /**
     * Maps the plugin's keys to bubble containers. The teacher entry is absent when no course
     * container was given.
     */
    private final Map<String, ViewGroup> bubbles = new HashMap<>();

    public InteractChatHost(LiveBaseActivity activity, final ViewGroup courseContainer, ViewGroup btnContainer, IntelligentConcernToastView toastView,
                            UserStatusManager userStatusManager, long courseId, long lessonId) {
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        LinearLayout buttons = new LinearLayout(btnContainer.getContext());
        final FrameLayout editSlot = new FrameLayout(btnContainer.getContext());
        final FrameLayout hotWordSlot = new FrameLayout(btnContainer.getContext());
        buttons.addView(editSlot);
        buttons.addView(hotWordSlot);
        btnContainer.addView(buttons);
        // The map is filled before the plugin is built, so it is complete by the time the plugin
        // can read it through this host.
        bubbles.put(InteractChatPlugin.BUBBLEOWNKEY, btnContainer);
        if (courseContainer != null) {
            bubbles.put(InteractChatPlugin.BUBBLETEACHERKEY, courseContainer);
        }
        final InteractChatPlugin plugin = new InteractChatPlugin(activity, this, this);
        plugin.setToastView(toastView);
        plugin.initCommit(btnContainer);
        plugin.addInteractEditButton(editSlot, null);
        plugin.addInteractHotWordButton(hotWordSlot, null);
        editSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a course container, the send view opens in the edit slot itself.
                plugin.showSendView(courseContainer != null ? courseContainer : editSlot);
            }
        });
        hotWordSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.showHotChatView(hotWordSlot);
            }
        });
    }

    /**
     * Returns a new TeachingInitroom when the cache holds nothing for this course and lesson, so
     * the getters below never start from null.
     */
    private TeachingInitroom initroom() {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return initroom != null ? initroom : new TeachingInitroom();
    }

    @Override
    public long getCourseId() {
        return courseId;
    }

    @Override
    public long getLessonId() {
        return lessonId;
    }

    @Override
    public long getChatInterCval() {
        // The configured interval is in seconds and is turned into milliseconds, e.g. 5 gives
        // 5000. The long literal makes the product a long.
        return initroom().appConfig.chat.chatInterval * 1000L;
    }

    @Override
    public int getChatWordCount() {
        return initroom().appConfig.chat.chatWordCount;
    }

    @Override
    public long getDisplayChatTime() {
        // Passed on unchanged, unlike the chat interval.
        return initroom().appConfig.chat.displayChatTime;
    }

    @Override
    public int getCantalk() {
        // Always reports that talking is allowed.
        return 1;
    }

    @Override
    public long getTeacherUid() {
        return userStatusManager.getTeacherInfo().uid;
    }

    /**
     * Fixed values: no owner label, and an own-area height of 0.
     */
    @Override
    public int getOwnerLabelId() {
        return 0;
    }

    @Override
    public int getOwnAreaHeight() {
        return 0;
    }

    @Override
    public AssistantInfo getAssistantInfo() {
        return initroom().studentInfo.assistantInfo;
    }

    @Override
    public List<String> getHotChatModel() {
        List<String> words = new ArrayList<>();
        TeachingInitroom initroom = initroom();
        // Uses the hot words of the first room entry when there is one, else those of the app
        // config. With two room entries, only entry 0 is used.
        List<TeachingInitroom.RoomInfoItem.Config.HotWordItem> items = initroom.roomInfo.isEmpty()
                ? initroom.appConfig.hotWord : initroom.roomInfo.get(0).config.hotWord;
        for (TeachingInitroom.RoomInfoItem.Config.HotWordItem item : items) {
            words.add(item.word);
        }
        return words;
    }

    @Override
    public boolean configHotViewAbout() {
        return true;
    }

    @Override
    public boolean configFrameChange() {
        return false;
    }

    /**
     * Both button resources are reported as 0.
     */
    @Override
    public int configEditButtonRes() {
        return 0;
    }

    @Override
    public int configHotWordButtonRes() {
        return 0;
    }

    @Override
    public Map<String, ViewGroup> getHashMap() {
        return bubbles;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isOnlyShowTeacherChat() {
        return false;
    }

    @Override
    public boolean getDisablesendMsg() {
        return false;
    }

    @Override
    public int configRadius() {
        return 0;
    }
}
