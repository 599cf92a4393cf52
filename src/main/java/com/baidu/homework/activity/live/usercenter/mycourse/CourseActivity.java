/*
 * Hosts the class-list screen: it works out the launch source from the intent, puts one of three
 * course fragments in the container, and makes the user log in. The title-bar widgets (credit
 * entry, calendar icon, download-cache icon) are created hidden in initTitleBar and are shown or
 * hidden only by event-bus events that arrive after registration in onCreate. Login state is
 * checked in three places: onCreate starts the login, onActivityResult reads its answer, and
 * onResume closes the page when no one is logged in. Every close goes through finish, which first
 * reopens the index screen if it is gone.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.activity.live.main.helper.LiveMainHelper;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusHub;
import com.baidu.homework.eventbus.core.GotoLiveClassEvent;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.EventNames;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.WebNavigator;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.syronix.airclass.sale.R;
import com.syronix.dialogs.MDialog;
import com.syronix.services.api.app.AppStateService;
import com.syronix.services.api.router.ActivityType;
import com.syronix.services.api.router.RouterService;
import com.syronix.services.core.ServiceManager;
import com.dradenor.yike.home.gtc.widget.fragment.MainGTCFragment;
import com.dradenor.yike.home.gtc2.compatible.MainGTCDataCenterHelper;
import com.dradenor.yike.home.gtc2.util.GTCSwitchUtil;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2Fragment;

public class CourseActivity extends LiveBaseActivity {
    /*
     * 记录这个activity的启动来源
     */
    public String classFrom = "from_native_class";
    /**
     * URL of the cache-management page from the latest non-empty type-52 event; the click handler
     * reads this field at click time, so a later event changes where an earlier listener goes.
     */
    private String downloadCacheUrl;
    // true while the login started in onCreate (request 1100) has not answered
    private boolean loginPending;

    /**
     * Made in initTitleBar and added to the title bar there; they stay null if the right layout is
     * missing.
     */
    private TextView calendarIconView, downloadCacheView;
    private View scoreView;
    private String scoreUrl;

    /**
     * Both factories build the same intent; onCreate reads the "class_from" extra back into
     * classFrom.
     */
    public static Intent createIntent(Context context, String classFrom) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("class_from", classFrom);
        return intent;
    }

    public static Intent createFromIntent(Context context, String classFrom) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("class_from", classFrom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_base_mycourse_activity);

        setSwapBackEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            // This can set classFrom to null when the extra is absent; the check below restores
            // the default.
            classFrom = intent.getStringExtra("class_from");

            // For a VIEW intent that carries data, the query parameter replaces the extra, falling
            // back to "from_native_class" when absent.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) && intent.getData() != null) {
                classFrom = getQueryParameterString("class_from", "from_native_class");
                NlogStatistics.onEventParams("APP_URL_PUSH_CLICK", "from", classFrom, "device", Build.MODEL);
            }
            if ("lcs_notification".equals(classFrom)) {
                NlogStatistics.onEventParams("APP_URL_PUSH_CLICK", "from", classFrom, "device", Build.MODEL);
            }
        }

        // From here on classFrom is non-null and non-empty, which showMyCourseGuide relies on when
        // it calls equals on it.
        if (classFrom == null || TextUtils.isEmpty(classFrom)) {
            classFrom = "from_native_class";
        }

        setTitleVisible(false);
        ((TextView) findViewWithId(R.id.live_cousrse_title_name)).setText("上课");
        //加载自定义的标题栏
        initTitleBar();

        // Must run after classFrom is resolved, since the guide is shown only for
        // "from_index_main_list".
        showMyCourseGuide();
        Fragment fragment;
        // The GTC2 switch takes priority and is logged as page_calss "1"; otherwise the GTC check
        // picks between the GTC fragment and the routed one, and both of those log page_calss "2".
        if (GTCSwitchUtil.getGTC2Switch().match == 1L) {
            fragment = new MainGTC2Fragment();
            NlogStatistics.onEventParams(EventNames.CoursePage.SHOW, "page_calss", "1", "pageType", "sk");
        } else {
            if (LiveMainHelper.isGTCEnabled()) {
                fragment = new MainGTCFragment();
            }else {
                fragment = (Fragment) ARouter.getInstance()
                        .build("/teachsenior/live/fe/course").navigation();
            }
            NlogStatistics.onEventParams(EventNames.CoursePage.SHOW, "page_calss", "2", "pageType", "sk");
        }
        Bundle bundle = new Bundle();
        // Every chosen fragment gets come_from_type 2 in its arguments.
        bundle.putInt("come_from_type", 2);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_course_container, fragment).commitAllowingStateLoss();

        if (!LiveManager.getAccount().isLogin()) {
            // Set before login starts so that onResume, which runs while the login screen is being
            // opened and closed, does not close this page before onActivityResult sees the answer.
            loginPending = true;
            LiveManager.getAccount().login(this, 1100);
        }

        NlogStatistics.onEventParams("LIVE_SHOW_MY_COURSE_LIST", "classFrom", classFrom);
        EventBusHub.register(this);
        initLiveHelper();

        NlogStatistics.onEventParams("YK_N325_35_1", "pos", "CourseActivity");
    }

    private void initLiveHelper() {
        LiveHelper.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once no login is pending, coming back to the foreground with no logged-in account closes
        // the page.
        if (!loginPending && !LiveManager.getAccount().isLogin()) {
            finish();
        }
    }

    /**
     * 每个用户第一次进页面提示
     */
    private void showMyCourseGuide() {
        // Shown at most once: the preference flag is set right after the dialog, so later visits
        // return here.
        if (!classFrom.equals("from_index_main_list") || LivePreferenceUtils.getBoolean(LiveBaseWorkPreference.KEY_LIVE_MY_COURSE_GUIDE)) {
            return;
        }
        new MDialog.Builder(this)
                .title("提示")
                .content("你可以去“我-我的直播课”管理自己的购课订单和回放缓存哦")
                .positiveText("知道啦")
                .cancelable(false)
                .show();
        LivePreferenceUtils.setBoolean(LiveBaseWorkPreference.KEY_LIVE_MY_COURSE_GUIDE, true);
    }

    private void initTitleBar() {
        LinearLayout leftLayout = (LinearLayout) findViewWithId(R.id.live_titlebar_left_layout);
        LinearLayout rightLayout = (LinearLayout) findViewWithId(R.id.live_titlebar_right_layout);
        if (rightLayout != null) {
            scoreView = View.inflate(this, R.layout.live_base_work_course_score_textview, null);
            // setScore matches events by this tag, so only ScoreEvents whose tag equals "学分"
            // affect this view.
            scoreView.setTag("学分");
            leftLayout.addView(scoreView);
            calendarIconView = new TextView(this);
            calendarIconView.setBackgroundResource(R.drawable.icon_live_teaching_sale_calendar);
            rightLayout.addView(calendarIconView);
            // The params are read after addView, because the parent LinearLayout only then gives
            // the view its LinearLayout.LayoutParams; reading them before would return null.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarIconView.getLayoutParams();
            params.width = DeviceUtil.dp2px(24f);
            params.height = DeviceUtil.dp2px(24f);
            params.leftMargin = DeviceUtil.dp2px(8f);
            calendarIconView.setLayoutParams(params);
            // Both icons start hidden until a type-48 or type-52 event brings a non-empty URL.
            calendarIconView.setVisibility(View.GONE);
            downloadCacheView = new TextView(this);
            downloadCacheView.setBackgroundResource(R.drawable.icon_live_index_download_cache);
            rightLayout.addView(downloadCacheView);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) downloadCacheView.getLayoutParams();
            params2.width = DeviceUtil.dp2px(24f);
            params2.height = DeviceUtil.dp2px(24f);
            params2.leftMargin = DeviceUtil.dp2px(8f);
            downloadCacheView.setLayoutParams(params2);
            downloadCacheView.setVisibility(View.GONE);
        }
        findViewWithId(R.id.left_layout_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScoreShopRedDotVisible(SelectTabModel.RedDotEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScore(final SelectTabCourseModel.ScoreEvent event) {
        // Events for other tags, or events that arrive before initTitleBar has run, are ignored.
        if (scoreView != null && event.tag.equals(scoreView.getTag())) {
            if (event.show) {
                scoreView.setVisibility(View.VISIBLE);
                com.android.a.a.d_2.d_3 option = new com.android.a.a.d_2.d_3(DeviceUtil.dp2px(4f));
                ((RecyclingImageView) findViewById(R.id.tv_senior_score_icon)).bind(event.iconUrl, R.drawable.live_senior_course_score_icon, R.drawable.live_senior_course_score_icon, option);
                ((TextView) scoreView.findViewById(R.id.tv_senior_score)).setText(event.score);

                scoreUrl = event.jumpUrl;
                scoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this event, so a later shown event replaces the
                        // listener and its URL.
                        WebNavigator.open(CourseActivity.this, event.jumpUrl);
                        if (LiveManager.getAccount().getUser() != null) {
                            NlogStatistics.onEventParams("YK_N138_7_2", "gradeId", LiveManager.getAccount().getUser().gradeId+"", "from", "2");
                        }
                        // The red dot counts as pending only if the score shop was never clicked,
                        // a user exists, and the jump URL is non-empty; a click then records it
                        // and posts RedDotEvent(false) so that subscribers hide the dot.
                        boolean hasRedDot = !LivePreferenceUtils.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED)
                                && LiveManager.getAccount().getUser() != null
                                && !TextUtils.isEmpty(event.jumpUrl);
                        if (hasRedDot) {
                            MainGTCDataCenterHelper.setRedDotClick(true);
                            EventBusHub.post(new SelectTabModel.RedDotEvent(false));
                        }
                    }
                });
            } else {
                // A ScoreEvent with show false hides the entry but leaves its old click listener
                // in place.
                scoreView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 48)
    public void goToTimeTablePage(GotoLiveClassEvent event) {
        // Type-48 events whose data is not a String are ignored; a String is read as the calendar
        // page URL.
        if (!(event.getData() instanceof String)) {
            return;
        }
        final String url = (String) event.getData();
        boolean isEmpty = UrlUtils.isEmpty(url);
        if (!isEmpty) {
            calendarIconView.setVisibility(View.VISIBLE);
            calendarIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "from" value is "3" in GTC mode and "1" otherwise, so logging tells the
                    // two modes apart.
                    NlogStatistics.onEventParams("YK_N138_8_2", "from", LiveManager.isGTCMode() ? "3" : "1");
                    //跳转行事历
                    WebNavigator.open(CourseActivity.this, url);
                }
            });
        } else {
            // An empty URL hides the icon again, even if an earlier event had shown it.
            calendarIconView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 52)
    public void setLiveIndexDownloadCacheUrl(GotoLiveClassEvent event) {
        // Type-52 events carry the cache page URL and follow the same rule: only String data
        // counts, and empty hides the icon.
        if (!(event.getData() instanceof String)) {
            return;
        }
        boolean isEmpty = UrlUtils.isEmpty((String) event.getData());
        if (!isEmpty) {
            downloadCacheUrl = (String) event.getData();
            downloadCacheView.setVisibility(View.VISIBLE);
            downloadCacheView.setOnClickListener(v -> onDownloadCacheClick(v));
        } else {
            downloadCacheView.setVisibility(View.GONE);
        }
    }

    //打开缓存管理页
    private void onDownloadCacheClick(View v) {
        WebNavigator.open(this, downloadCacheUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login started in onCreate uses request 1100; once it answers, onResume checks
        // login again, and a cancelled or failed login closes the page here.
        if (requestCode == 1100) {
            loginPending = false;
            if (!LiveManager.getAccount().isLogin()) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // When the index screen no longer exists, for example after a push or URL launch, it is
        // started before this page closes so the user does not leave the app; intent_type 1 goes
        // to it in the bundle.
        if (!ServiceManager.get(AppStateService.class).isIndexActivityAlive()) {
            final Bundle bundle = new Bundle();
            bundle.putInt("intent_type", 1);
            try {
                startActivity(ServiceManager.get(RouterService.class)
                        .createIntent(ActivityType.INDEX_ACTIVITY, bundle));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Zero animations stop a transition from showing while the index screen is put beneath
            // the closing page.
            overridePendingTransition(0, 0);

        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate, so events no longer reach views of a
        // destroyed activity.
        EventBusHub.unregister(this);
    }
}
