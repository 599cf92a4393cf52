/*
 * Lists the downloaded courses and the space they use, and lets the user delete whole courses.
 * OfflineCoursePresenter loads the list into OfflineCache and calls showList back. The title's
 * right button toggles edit mode, which shows the check boxes and the delete button. A row tap
 * outside edit mode stores the course in OfflineCache.clickItem and opens OfflineLessonActivity,
 * which reads it from there.
 */
package com.dradenor.yike.mvp.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.downloading.presenter.OfflineCoursePresenter;
import com.dradenor.yike.mvp.offline.model.OfflineListItem;
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache;
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper;
import com.dradenor.yike.mvp.offline.view.OfflineCourseAdapter;
import com.dradenor.yike.mvp.offline.view.OfflineExtKt;
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline course list: the lessons downloaded for watching without a network, one row per
 * course, with the space they use. A row opens the course's lessons; the title's right button
 * selects rows to delete.
 */
public class OfflineCourseActivity extends LiveBaseActivity implements TopTitleDecorate {

    public static final Companion Companion = new Companion();

    private final OfflineCoursePresenter presenter = new OfflineCoursePresenter(this);
    private OfflineCourseAdapter adapter;
    private View titleLine;
    private TextView tvSpace;
    private View btnDelete;
    /**
     * Mirrors the adapter's edit mode; performManageClick flips both together with the delete
     * button's visibility.
     */
    private boolean editing;

    public static class Companion {
        /**
         * A null activity starts nothing.
         */
        public void jump(Activity activity) {
            if (activity != null) {
                activity.startActivity(new Intent(activity, OfflineCourseActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_activity_offline_course);
        setTitleText("离线课程");
        titleLine = findViewById(R.id.titleLine);
        tvSpace = findViewById(R.id.tvSpace);
        btnDelete = findViewById(R.id.btnDelete);
        RecyclerView rvCourse = findViewById(R.id.rvCourse);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        // Rows get the screen width, which SimpleSelectAllAdapter widens by the check box.
        adapter = new OfflineCourseAdapter(getResources().getDisplayMetrics().widthPixels, this, R.layout.mvp_item_offline_course);
        adapter.setItemClick(item -> {
            // The course travels through the shared cache, not the intent, so
            // OfflineLessonActivity must read it from there.
            OfflineCache.getInstance().clickItem = (OfflineListItem) item;
            startActivity(new Intent(this, OfflineLessonActivity.class));
        });
        rvCourse.setAdapter(adapter);
        rvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true once the list has scrolled away from the top, so
                // the title line shows only then.
                titleLineVisible(recyclerView.canScrollVertically(-1));
            }
        });
        btnDelete.setOnClickListener(v -> {
            // Every selected course contributes all of its videos to the deletion.
            ArrayList<VideoInfo> videos = new ArrayList<>();
            for (Object item : adapter.getSelected()) {
                videos.addAll(((OfflineListItem) item).getVideoInfos());
            }
            presenter.deleteItem(videos);
            // The button is visible only in edit mode, so this toggle always leaves edit mode and
            // clears the selection.
            performManageClick();
        });
        // true forces a fresh read of the downloads rather than reusing the cached list.
        presenter.loadList(true);
    }

    /** Shows the courses and the space their finished lessons use. */
    public void showList(List<OfflineListItem> list) {
        adapter.refresh(list);
        // Sums the per-course space: courses of 1024 and 512 bytes give 1536, shown as "1.5K".
        long used = 0;
        for (OfflineListItem item : list) {
            used += item.getSpaceLong();
        }
        OfflineExtKt.showSpaceText(tvSpace, FormatFileSizeHelper.INSTANCE.format(used));
        // Redone after every load, since the list may now be empty and the edit button must then
        // disappear.
        setRightBtn(editing);
    }

    @Override
    public void titleLineVisible(boolean visible) {
        titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The right button reads "取消" in edit mode, else "编辑" while there are courses to select. */
    @Override
    public void setRightBtn(boolean toEdit) {
        setRightButtonText(toEdit ? "取消" : presenter.isDataEmpty() ? "" : "编辑");
    }

    @Override
    public void performManageClick() {
        // setEditing also clears the selection, so each edit session starts with nothing selected.
        editing = !editing;
        adapter.setEditing(editing);
        btnDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        setRightBtn(editing);
    }

    @Override
    public void onRightButtonClicked(View view) {
        performManageClick();
    }
}
