package com.dradenor.yike.mvp.record.uiconfig;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The areas of the mixed room's screen, laid out in the room's view: the course area with the
 * courseware (ppt) and the video component over it on the left, and on the right the teacher
 * avatar, the group title, the other students, the student's own avatar and the chat list. Areas
 * this layout has no place for answer null, so the room installs no service for them.
 */
public class ClassRoomContainerServiceImpl extends AbsComponentService implements IClassRoomContainerService {

    private final FrameLayout course;
    private final FrameLayout ppt;
    private final FrameLayout videoComponent;
    private final LinearLayout side;
    private final FrameLayout teacherAvatar;
    private final FrameLayout groupTitle;
    private final FrameLayout otherStudentsMix;
    private final FrameLayout myAvatar;
    /** The room's chat list, under the own avatar. */
    private final FrameLayout chat2;
    /** The chat buttons, under the own avatar. */
    private final FrameLayout chatBtn;

    public ClassRoomContainerServiceImpl(CoreType coreType, long courseId, long lessonId, ViewGroup root, String layoutConfig) {
        super(coreType);
        Context context = root.getContext();
        course = new FrameLayout(context);
        root.addView(course, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        course.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout left = new FrameLayout(context);
        row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        ppt = area(left);
        videoComponent = area(left);
        side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        row.addView(side, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        teacherAvatar = sideArea(2);
        groupTitle = sideArea(0);
        otherStudentsMix = sideArea(3);
        myAvatar = sideArea(1);
        chat2 = sideArea(2);
        chatBtn = sideArea(0);
    }

    private FrameLayout area(FrameLayout parent) {
        FrameLayout area = new FrameLayout(parent.getContext());
        parent.addView(area, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return area;
    }

    private FrameLayout sideArea(float weight) {
        FrameLayout area = new FrameLayout(side.getContext());
        side.addView(area, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0, weight));
        return area;
    }

    public FrameLayout getCourseContainer() {
        return course;
    }

    public FrameLayout getPptContainer() {
        return ppt;
    }

    public FrameLayout getVideoComponentContainer() {
        return videoComponent;
    }

    public FrameLayout getTeacherAvatarContainer() {
        return teacherAvatar;
    }

    public FrameLayout getGroupTitleContainer() {
        return groupTitle;
    }

    public FrameLayout getOtherStudentsMixContainer() {
        return otherStudentsMix;
    }

    public FrameLayout getMyAvatarContainer() {
        return myAvatar;
    }

    public FrameLayout getInteractContainer() {
        return null;
    }

    public FrameLayout getOtherStudentsContainer() {
        return null;
    }

    public FrameLayout getGroupTitle2Container() {
        return null;
    }

    public FrameLayout getGroupTitle3Container() {
        return null;
    }

    public FrameLayout getChat2BtnContainer() {
        return null;
    }

    public FrameLayout getChat2Container() {
        return chat2;
    }

    public FrameLayout getChatBtnContainer() {
        return chatBtn;
    }

    public FrameLayout getChatListContainer() {
        return null;
    }

    public FrameLayout getAssistTeacherContainer() {
        return null;
    }

    public FrameLayout getAssistTeacherOnlineContainer() {
        return null;
    }

    /** Full screen: the courseware takes the whole course area and the side column goes. */
    @Override
    public void fullScreen(boolean full) {
        side.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCourseBg(int type) {
        course.setBackgroundColor(type == 2 ? Color.BLACK : Color.TRANSPARENT);
    }
}
