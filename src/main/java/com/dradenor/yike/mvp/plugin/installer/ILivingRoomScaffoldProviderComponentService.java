/*
 * Declares a component service that hands out a ComponentHolder, whose constructor finds the
 * room's container views in a root view by layout id.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.lib_teaching_mvp_ui.R;

public interface ILivingRoomScaffoldProviderComponentService extends IComponentService {

    ComponentHolder queryComponentHolder();
    /**
     * Fields stay null when their id is not in the root layout.
     */
    class ComponentHolder {

        public ViewGroup summaryMirrorContainer;      // 播放器镜像容器
        public ViewGroup courseWareContainer;         // 课件容器
        public ViewGroup courseWareMirrorContainer;   // 课件镜像容器
        public ViewGroup summaryContainer;            // 播放器容器
        public ViewGroup studentGroupContainer;       // 同窗容器

        public ComponentHolder(ViewGroup root) {
            courseWareContainer = (ViewGroup) root.findViewById(R.id.fragment_mvp_in_class_webview_frame);

            // 课件镜像容器
            courseWareMirrorContainer = root.findViewById(R.id.fl_left_layout);

            // 同窗用户容器
            studentGroupContainer = root.findViewById(R.id.studentGroupComponent);
            // Uses the avatar layout when the root has no student group component, so the field is
            // null only if both ids are missing.
            if (studentGroupContainer == null) {
                // 没有同窗组件时使用头像布局
                studentGroupContainer = root.findViewById(R.id.ll_live_avatar_layout);
            }

            // 播放器容器
            summaryContainer = root.findViewById(R.id.ll_live_video_layout);
        }
    }

}
