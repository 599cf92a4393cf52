/*
 * Process-wide registry of a room's app containers and the place their views go. init first
 * releases any previous room, then binds the activity, course and lesson. It picks the record or
 * math-end business id from the activity type and lets the business instance create a presenter,
 * which loads the containers and consumers. Containers then register by id, and their views are
 * inserted into the container layout ordered by level. release, also run when the bound activity
 * is destroyed, releases every container and drops the presenter, layout and activity.
 */
package com.dradenor.yike.mvp.container;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.record.RecordActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The room's containers: each app container registers here under its id. {@link #init} binds the
 * manager to the room, lets the room's presenter create its containers and consumers, and
 * {@link #adjustH5Page} has the presenter switch the containers to an H5 page.
 */
public class ContainerManager {

    private static final String TAG = "ContainerManager";
    /**
     * Eager singleton: one manager serves whichever room last called init.
     */
    private static final ContainerManager INSTANCE = new ContainerManager();

    public LiveBaseActivity activity;
    public LectureInfoUtil lectureInfoUtil;
    public ContainerOpeRunner containerOpeRunner;
    public long courseId;
    public long lessonId;
    private IContainerPresenter presenter;
    private ViewGroup containerLayout;
    /**
     * Insertion-ordered, so release walks the containers in the order they registered.
     */
    private final Map<String, AbsAppContainer> containers = new LinkedHashMap<>();
    /**
     * Destroy events from any activity other than the bound one are ignored.
     */
    private final LifecycleEventObserver destroyObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY && owner == activity) {
            release();
        }
    };

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public ContainerManager init(LiveBaseActivity activity, long courseId, long lessonId, ContainerBizInstanceI bizInstance) {
        // Clearing old state first also releases the previous room's containers and unhooks the
        // observer from its activity.
        release();
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        lectureInfoUtil = new LectureInfoUtil();
        containerOpeRunner = new ContainerOpeRunner();
        if (activity != null) {
            activity.getLifecycle().addObserver(destroyObserver);
        }
        // A RecordActivity gets BIZ_RECORD; any other activity, including null, gets BIZ_MATH_END.
        int bizId = activity instanceof RecordActivity ? ContainerPresenterFactory.BIZ_RECORD : ContainerPresenterFactory.BIZ_MATH_END;
        // Without a business instance there is no presenter: nothing is loaded and adjustH5Page
        // does nothing.
        presenter = bizInstance == null ? null : bizInstance.initBizContainer(this, bizId, courseId, lessonId);
        RecoverLog.d(TAG, "init biz " + bizId + " presenter " + presenter);
        if (presenter != null) {
            presenter.loadAppContainer();
            presenter.loadAppConsumer();
        }
        return this;
    }

    /** Switches the containers to the H5 page pageId (a page of the lesson's lecture info). */
    public void adjustH5Page(String pageId, boolean activeH5) {
        if (presenter != null) {
            presenter.adjustH5Page(pageId, activeH5, lectureInfoUtil, containerOpeRunner);
        }
    }

    public void registerAppContainer(String id, AbsAppContainer container) {
        // Registering a different container under an existing id releases the old one. Registering
        // the same instance again only re-puts it.
        AbsAppContainer old = containers.put(id, container);
        if (old != null && old != container) {
            old.release();
        }
    }

    public void unregisterAppContainer(String id, AbsAppContainer container) {
        // Removes the entry only while the id still maps to this instance, so a replaced container
        // cannot unregister its successor.
        if (containers.get(id) == container) {
            containers.remove(id);
        }
    }

    public AbsAppContainer obtainAppContainer(String id) {
        return containers.get(id);
    }

    /** Where the container views go: the courseware area when set, else the room's lecture view. */
    public void setContainerLayout(ViewGroup layout) {
        containerLayout = layout;
    }

    public ViewGroup getContainerLayout() {
        // Fallback order: the layout set by the courseware area, then the room's lecture view,
        // then the activity's content view, and null with no activity.
        if (containerLayout != null) {
            return containerLayout;
        }
        if (activity instanceof IActivity) {
            ViewGroup lecture = ((IActivity) activity).getLectureView(1);
            if (lecture != null) {
                return lecture;
            }
        }
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** Adds a container view above those of a lower level. */
    public void addContainerView(View view, ContainerLevel level) {
        ViewGroup parent = getContainerLayout();
        if (parent == null || view == null) {
            return;
        }
        // A null level counts as 0. The view goes before the first child tagged with a higher
        // level, so equal levels keep their add order and untagged children are passed over. E.g.
        // children at levels [0, 5, 10] and a new view at 5: it is inserted at index 2.
        int value = level == null ? 0 : level.getLevel();
        view.setTag(com.syronix.airclass.R.id.container_level_tag, value);
        int index = parent.getChildCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object tag = parent.getChildAt(i).getTag(com.syronix.airclass.R.id.container_level_tag);
            if (tag instanceof Integer && (Integer) tag > value) {
                index = i;
                break;
            }
        }
        parent.addView(view, index);
    }

    public void release() {
        if (containerOpeRunner != null) {
            containerOpeRunner.reset();
        }
        // A copy is iterated so the map can change while containers release, for instance through
        // unregisterAppContainer.
        for (AbsAppContainer container : new ArrayList<>(containers.values())) {
            container.release();
        }
        containers.clear();
        if (activity != null) {
            activity.getLifecycle().removeObserver(destroyObserver);
        }
        // courseId, lessonId, lectureInfoUtil and containerOpeRunner are kept until the next init
        // replaces them.
        presenter = null;
        containerLayout = null;
        activity = null;
    }
}
