package com.baidu.homework.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.eventbus.EventBusHub;
import com.baidu.homework.router.SmallRouteManager;
import com.syronix.account.core.login.LoginService;
import com.syronix.account.core.login.SignInActivity;

/**
 * The signed-in user. The user is a local setting (preferences "login": uid and name); signing in goes through
 * the stand-in sign-in screen, which writes that setting. After a sign-in started from the launch, the main
 * screen opens. A change of user makes the tab pages ask for their addresses again (SmallRouteManager).
 */
public class LoginManager {
    public static final String INDEX_ACTIVITY = "com.baidu.homework.activity.index.IndexActivity";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return prefs().getLong("uid", 0L) > 0;
    }

    public Long getUid() {
        return prefs().getLong("uid", 0L);
    }

    public String getUserName() {
        return prefs().getString("name", "");
    }

    /**
     * Records the signed-in user and tells the app (LoginStatusEvent).
     */
    public void setUser(long uid, String name) {
        prefs().edit().putLong("uid", uid).putString("name", name).apply();
        SmallRouteManager.getInstance().setLoginChanged(true);
        EventBusHub.EventBus.post(new EventBusHub.LoginEvents.LoginStatusEvent(true));
    }

    public void logout() {
        prefs().edit().clear().apply();
        SmallRouteManager.getInstance().setLoginChanged(true);
        EventBusHub.EventBus.post(new EventBusHub.LoginEvents.LoginStatusEvent(false));
    }

    /**
     * Sign-in from the launch: on success the main screen opens.
     */
    public void startLogin(Activity activity, boolean forResult, boolean openIndex) {
        Intent intent = new Intent(activity, SignInActivity.class);
        if (openIndex) {
            intent.putExtra(SignInActivity.EXTRA_NEXT, INDEX_ACTIVITY);
        }
        activity.startActivity(intent);
    }

    public void showLogin(Activity activity, boolean openIndex) {
        startLogin(activity, false, openIndex);
    }

    /**
     * Sign-in for a result: the caller's onActivityResult gets RESULT_OK once signed in.
     */
    public void login(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignInActivity.class), requestCode);
    }

    /**
     * Refreshes the session; the local user has nothing to refresh, so the callback hears success at once.
     */
    public void refreshLogin(LoginService.Callback callback, boolean force) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
