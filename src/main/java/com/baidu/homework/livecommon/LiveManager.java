/*
 * Serves the live part one shared instance and a set of static lookups that pass through to the
 * login manager, the application holder and the build channel. Login state and the user id are
 * read fresh on each call. Only the student name can be overridden locally, and the version name
 * is copied into liveVersion when the main screen calls init. Several methods are aliases that
 * return the same value, and a few flags return fixed values.
 */
package com.baidu.homework.livecommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.login.LoginManager;

/**
 * Entry of the live part to the app: context, server address, version and the signed-in user.
 */
public class LiveManager {
    /**
     * Empty until init runs; this class does not set the other two fields.
     */
    public static String liveVersion = "";
    public static String liveAppId = "";
    public static String appInfo = "";

    private static final LiveManager INSTANCE = new LiveManager();
    private static final Account ACCOUNT = new Account();
    private String studentName;

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static LiveManager getUserManager() {
        return INSTANCE;
    }

    public static Account getAccount() {
        return ACCOUNT;
    }

    /**
     * Called by the main screen once it shows.
     */
    public void init(Activity activity) {
        liveVersion = BaseApplication.getVersionName();
    }

    /**
     * Read from the login manager on every call, so it follows sign-in changes without caching.
     */
    public long getUserId() {
        return LoginManager.getInstance().getUid();
    }

    public long getUid() {
        return getUserId();
    }

    public String getUserName() {
        // A name set through setStudentName wins; setting it to null falls back to the login
        // manager's name.
        return studentName != null ? studentName : LoginManager.getInstance().getUserName();
    }

    public void setStudentName(String name) {
        this.studentName = name;
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLogin();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public User getUserInfo() {
        return ACCOUNT.getUser();
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static Activity getCurrentActivity() {
        return BaseApplication.getTopActivity();
    }

    public static String getBaseUrl() {
        return BuildChannel.getBaseUrl();
    }

    public static String getHost() {
        return getBaseUrl();
    }

    /**
     * A path becomes a URL on the app's server; a full URL stays as it is.
     */
    public static String buildRequestUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Joins the base address and the path, adding a slash only when the path lacks one. So
        // "lesson/list" and "/lesson/list" both become base + "/lesson/list". A null value or an
        // http or https URL comes back unchanged.
        return getBaseUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    public static String getAppVersion() {
        return BaseApplication.getVersionName();
    }

    public static String getVersionName() {
        return BaseApplication.getVersionName();
    }

    public static int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    public static boolean isDebug() {
        return BaseApplication.isQaOrDebug();
    }

    public static boolean isDebugBuild() {
        return BaseApplication.isQaOrDebug();
    }

    /**
     * These flags give fixed answers whatever the build.
     */
    public static boolean isMemoryCheckEnabled() {
        return false;
    }

    public static boolean isYike() {
        return true;
    }

    public static boolean isYikeApp() {
        return true;
    }

    public static boolean isGTCMode() {
        return false;
    }

    /**
     * Whether the main screen (with its tabs) is open.
     */
    public static boolean hasIndexTab() {
        return BaseApplication.hasActivity(LoginManager.INDEX_ACTIVITY);
    }

    public static int getErrorStyle() {
        return 0;
    }

    /**
     * Always null, so callers must handle a missing helper.
     */
    public static Object getNetworkHelper() {
        return null;
    }

    public static class Account {
        public boolean isLogin() {
            return LoginManager.getInstance().isLogin();
        }

        public void login(Activity activity, int requestCode) {
            LoginManager.getInstance().login(activity, requestCode);
        }

        public User getUser() {
            // Signed-out users get null; otherwise each call builds a new User from the current
            // uid and name.
            if (!isLogin()) {
                return null;
            }
            User user = new User();
            user.uid = LoginManager.getInstance().getUid();
            user.studentName = INSTANCE.getUserName();
            return user;
        }
    }

    /**
     * getUser does not fill gradeId, so it stays 0.
     */
    public static class User {
        public long uid;
        public String studentName;
        public int gradeId;
    }
}
