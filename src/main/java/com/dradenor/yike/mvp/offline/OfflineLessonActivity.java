/*
 * Shows the lessons of the course tapped on the offline list, which it reads from
 * OfflineCache.clickItem. It asks the server for the course's cacheable lessons and adds one text
 * row per lesson, marking each one whose local video has state 4. If the request fails, it lists
 * the names of the course's local videos instead.
 */
package com.dradenor.yike.mvp.offline;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.yike.mvp.offline.model.OfflineListItem;
import com.dradenor.yike.mvp.offline.repository.Coursecachelist;
import com.dradenor.yike.mvp.offline.repository.OfflineRepository;
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache;

/**
 * The lessons of the course last opened from the offline list: the course's lesson list from the
 * server, each downloaded lesson marked; without an answer, the course's downloaded videos.
 */
public class OfflineLessonActivity extends LiveBaseActivity {
    private LinearLayout lessons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lessons = new LinearLayout(this);
        lessons.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(lessons);
        setContentView(scroll);
        // Set by the list's row tap just before this screen starts.
        final OfflineListItem item = OfflineCache.getInstance().clickItem;
        // restored after the process ended: the course clicked is gone with it
        if (item == null) {
            finish();
            return;
        }
        setTitleText(item.getCourseName());
        // The server takes the course id as text.
        OfflineRepository.Companion.getInstance().getLessonListNet(String.valueOf(item.getCourseId()), new HttpClient.NetCallback<Coursecachelist>() {
            @Override
            public void onResponse(Coursecachelist response) {
                for (Coursecachelist.LessonListItem lesson : response.lessonList) {
                    VideoInfo video = find(item, String.valueOf(lesson.lessonId));
                    // A lesson is marked only when a video with its id as task id exists and has
                    // state 4, the state OfflineListItem counts as fully downloaded.
                    addRow(lesson.lessonName + (video != null && video.state == 4 ? " 已下载" : ""));
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                // Fallback: all local videos of the course, whatever their state, with no mark.
                for (VideoInfo video : item.getVideoInfos()) {
                    addRow(video.videoName);
                }
            }
        });
    }

    /**
     * Linear search that returns the first video whose task id equals the lesson id, or null when
     * none does.
     */
    private static VideoInfo find(OfflineListItem item, String taskId) {
        for (VideoInfo video : item.getVideoInfos()) {
            if (taskId.equals(video.taskId)) {
                return video;
            }
        }
        return null;
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        // Padding is in pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        row.setText(text);
        lessons.addView(row);
    }
}
