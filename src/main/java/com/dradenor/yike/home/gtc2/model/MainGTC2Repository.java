/*
 * Sends the network requests for the second phase of the class page through one shared instance: a
 * switch fetch and six data fetches, each answering through a caller-supplied callback. Each
 * request method first checks connectivity and, when offline, returns without touching the
 * callback. Otherwise it logs a request statistic, sends the request, and on reply logs a response
 * statistic whose detail is "1" on success or "-1" on error. A success reaches the callback only
 * when the body is non-null. Only the full course list retries, using the instance-wide
 * mRetryCount to allow one automatic re-request before the failure is reported.
 */
package com.dradenor.yike.home.gtc2.model;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.net.model.v1.MercuryConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.switches.GtcSwitchStore;
import com.baidu.homework.livecommon.switches.GtcSwitchKeys;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.MainGTC2CourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.bean.MainGTCCoursePageInfo;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.GTCSwitchUtil;

/**
 * 上课页二期网络请求
 */
public class MainGTC2Repository {
    private static final String TAG = "MainGTC2Repository";
    /**
     * Redirect hook read by PatchProxy.proxy at the top of getInstance and of every request
     * method; each anonymous callback class declares its own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazy holder idiom: the JVM initializes this nested class, and so builds mInstance, only on
     * first access, which makes creation happen once and be safe across threads without explicit
     * locking.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MainGTC2Repository mInstance = new MainGTC2Repository();

        private Holder() {
        }
    }

    /**
     * Counts automatic retries of requestFullCourseList. It lives on the singleton, so every
     * caller of that method shares one counter. It goes 0 to 1 on the first retried failure and is
     * reset to 0 by a success or by giving up.
     */
    private int mRetryCount;
    private static final int RETRY_COUNT_THRESHOLD = 1;
    /**
     * Private so that Holder.mInstance, reached through getInstance, is the only instance.
     */
    private MainGTC2Repository(){
    }

    public static MainGTC2Repository getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // holder instance. Otherwise the first call here triggers Holder initialization.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33091, new Class[0], MainGTC2Repository.class);
        return proxy.isSupported ? (MainGTC2Repository) proxy.result : Holder.mInstance;
    }

    /**
     * 请求上课页二期开关
     */
    public void requestMSwitch(final MainGTCReposity.GTCTethysCallback callback) {
        // This guard opens every method and callback body here: a supported proxy result means a
        // replacement has already handled the call, so the body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 33098, new Class[]{MainGTCReposity.GTCTethysCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network the switch is neither requested nor updated, and the callback is never
        // invoked, so callers must not wait on it.
        if (!NetworkUtils.isNetworkAvailable()) {
            GTCLog.L.e(TAG, "requestMSwitch无网络");
            return;
        }
        // Request type "0" tags the switch request. The matching response events below reuse "0"
        // with detail "1" or "-1".
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "0");
        // The switch value is fetched by key through RequestUtil rather than VideoSeekRequester,
        // unlike every data request below.
        RequestUtil.request(GtcSwitchKeys.gtcPhase2Android.key, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Typed handler reached only through the Object overload below, which casts the raw
            // response and calls this method.
            public void onResponse(MercuryConfig mercuryConfig) {
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 33105, new Class[]{MercuryConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "0", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                // A null config skips the store update and the callback, so the previously stored
                // switch value stays in effect.
                if (mercuryConfig != null) {
                    GtcSwitchStore.set(GtcSwitchKeys.gtcPhase2Android, mercuryConfig.val);
                    // The order matters: the raw value is saved to GtcSwitchStore first, then
                    // GTCSwitchUtil.setValue runs, and only after that is getSwitch read, so the
                    // boolean logged and passed on reflects the value just received.
                    GTCSwitchUtil.setValue();
                    boolean switchOn = GTCSwitchUtil.getSwitch();
                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_GRAY_SWITCH, MainGTC2Dot.GTC_GRAY_SWITCH_STATUS, switchOn ? "1" : "0");
                    // The callback is optional here. With a null callback the switch is still
                    // stored and logged, just not reported.
                    MainGTCReposity.GTCTethysCallback gTCTethysCallback = callback;
                    if (gTCTethysCallback != null) {
                        gTCTethysCallback.onTethysCallback(switchOn);
                    }
                    GTCLog.L.d("gtc2Repository", "上课页二期开关请求成功" + mercuryConfig.val);
                }
            }

            // Entry point called by HttpClient with an untyped body. The cast to MercuryConfig
            // throws ClassCastException for any other type; a null passes the cast and is handled
            // by the null check above.
            @Override
            public void onResponse(Object mercuryConfig) {
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 33106, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((MercuryConfig) mercuryConfig);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33107, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On error only a statistic and a log are written. The callback is not told, so
                // the caller gets neither true nor false.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "0", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.d("gtc2Repository", "上课页二期开关请求失败" + netError.getMessage());
            }
        });
    }

    /**
     * 获取全课程列表
     */
    public void requestFullCourseList(final InputBase fullCourseInput, final MainGTCCallback<MainGTCCourseListData> callback) {
        // The same fullCourseInput and callback are captured by the error handler below, so a
        // retry re-sends an identical request to the same listener.
        if (PatchProxy.proxy(new Object[]{fullCourseInput, callback}, this, changeQuickRedirect, false, 33093, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The offline case is written through Arc.writeLogWithType under the "hall" type rather
        // than GTCLog, and it returns without notifying the callback.
        if (!NetworkUtils.isNetworkAvailable()) {
            Arc.writeLogWithType("hall", 2, TAG, "requestFullCourseList无网络", "", "", "");
            return;
        }
        // Request type "4". This and the success event each carry System.currentTimeMillis as a
        // string, so both ends of the request are timestamped.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
        VideoSeekRequester.request(AppContextHolder.getContext(), fullCourseInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MainGTCCourseListData mainGTCCourseListData) {
                if (PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 33109, new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A success clears the retry counter, so the next failure of any later full-list
                // request again gets one retry.
                MainGTC2Repository.this.mRetryCount = 0;
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.i(MainGTC2Repository.TAG, "requestFullCourseList onResponse()");
                // A null list reaches neither onSuccess nor onFailed.
                if (mainGTCCourseListData != null) {
                    callback.onSuccess(mainGTCCourseListData);
                }
            }

            // Casts the untyped body to MainGTCCourseListData before delegating; any other type
            // fails the cast with ClassCastException.
            @Override
            public void onResponse(Object mainGTCCourseListData) {
                if (PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 33110, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((MainGTCCourseListData) mainGTCCourseListData);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33111, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.e(MainGTC2Repository.TAG, "requestFullCourseList onError() = " + netError.getMessage());
                // An empty or null message ends handling here: no retry and no onFailed, so the
                // caller is not notified.
                String message = netError.getMessage();
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // Any of these three fragments in the message counts as having no connection. The
                // failure is passed on at once with the raw message, without a retry and without
                // touching mRetryCount.
                if (message.contains("InternalErrorCode=-106") || message.contains("网络没有连接") || message.contains("-100680000")) {
                    GTCLog.L.e(MainGTC2Repository.TAG, "InternalErrorCode=-106，展示无网络页面");
                    callback.onFailed(message);
                } else {
                    // The limit is one retry. Trace: the first other failure sees 0, bumps the
                    // count to 1 and re-requests. If that fails too, it sees 1, falls through,
                    // resets to 0 and reports.
                    if (MainGTC2Repository.this.mRetryCount < 1) {
                        GTCLog.L.e(MainGTC2Repository.TAG, "重试requestFullCourseList()====>");
                        MainGTC2Repository.this.mRetryCount++;
                        // The recursive call goes through the full method again, including the
                        // PatchProxy guard, the network check and a fresh request statistic. The
                        // return keeps onFailed from also firing for the failure being retried.
                        MainGTC2Repository.this.requestFullCourseList(fullCourseInput, callback);
                        return;
                    }
                    GTCLog.L.e(MainGTC2Repository.TAG, "重试requestFullCourseList()失败");
                    // Reset before reporting so that a later, separate call starts with its own
                    // single retry.
                    MainGTC2Repository.this.mRetryCount = 0;
                    // The failure text puts the input's toString before the ":hostend:" marker and
                    // the server message after it, e.g. "<input>:hostend:<message>".
                    callback.onFailed(fullCourseInput.toString() + ":hostend:" + message);
                }
            }
        });
    }

    /**
     * 获取今日课程列表
     */
    public void requestTodayCourseList(InputBase todayCourseInput, final MainGTCCallback<MainGTCCourseListData> callback) {
        if (PatchProxy.proxy(new Object[]{todayCourseInput, callback}, this, changeQuickRedirect, false, 33094, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offline, the callback is not invoked and no failure is reported.
        if (!NetworkUtils.isNetworkAvailable()) {
            GTCLog.L.e(TAG, "requestTodayCourseList无网络");
            return;
        }
        // Request type "2", timestamped like the full-list request, but this method never retries.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
        VideoSeekRequester.request(AppContextHolder.getContext(), todayCourseInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MainGTCCourseListData mainGTCCourseListData) {
                if (PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 33112, new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.d(MainGTC2Repository.TAG, "requestTodayCourseList onResponse() " + mainGTCCourseListData);
                // A null list is dropped without calling either callback method.
                if (mainGTCCourseListData != null) {
                    callback.onSuccess(mainGTCCourseListData);
                }
            }

            @Override
            public void onResponse(Object mainGTCCourseListData) {
                if (PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 33113, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped body to MainGTCCourseListData; a mismatched type throws
                // ClassCastException.
                onResponse((MainGTCCourseListData) mainGTCCourseListData);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33114, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every error is passed straight to onFailed with its raw message, with no
                // filtering for empty messages and no retry.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.e(MainGTC2Repository.TAG, "requestTodayCourseList onError() = " + netError.getMessage());
                callback.onFailed(netError.getMessage());
            }
        });
    }

    /**
     * 获取今日课程信息
     */
    public void requestTodayCourseInfo(InputBase todayCourseInfoInput, final MainGTCCallback<MainGTCCoursePageInfo> callback) {
        // Unlike the other requests, this one is tagged under GTC_CELL_HIT together with
        // requestMyCourseInfo.
        if (PatchProxy.proxy(new Object[]{todayCourseInfoInput, callback}, this, changeQuickRedirect, false, 33095, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The only request that tells the user it is offline: a toast is shown, then it returns
        // without calling the callback.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.show((CharSequence) "网络未连接");
            GTCLog.L.e(TAG, "requestTodayCourseInfo无网络");
            return;
        }
        // Request type "3" under the GTC_CELL_HIT event, with no timestamp fields.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "3");
        VideoSeekRequester.request(AppContextHolder.getContext(), todayCourseInfoInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MainGTCCoursePageInfo mainGTCCoursePageInfo) {
                if (PatchProxy.proxy(new Object[]{mainGTCCoursePageInfo}, this, changeQuickRedirect, false, 33115, new Class[]{MainGTCCoursePageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "3", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.i(MainGTC2Repository.TAG, "requestTodayCourseInfo onResponse() ");
                // A null page info reaches neither onSuccess nor onFailed.
                if (mainGTCCoursePageInfo != null) {
                    callback.onSuccess(mainGTCCoursePageInfo);
                }
            }

            @Override
            public void onResponse(Object mainGTCCoursePageInfo) {
                if (PatchProxy.proxy(new Object[]{mainGTCCoursePageInfo}, this, changeQuickRedirect, false, 33116, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to MainGTCCoursePageInfo before delegating; any other body type throws
                // ClassCastException.
                onResponse((MainGTCCoursePageInfo) mainGTCCoursePageInfo);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33117, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "3", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.e(MainGTC2Repository.TAG, "requestTodayCourseInfo onError() = " + netError.getMessage());
                // The raw error message is forwarded unchanged.
                callback.onFailed(netError.getMessage());
            }
        });
    }

    /**
     * 请求曝光数据
     */
    public void requestImpressData(InputBase impressInput, final MainGTCCallback<MainGTCAdxAdExchange> callback) {
        // Request type "9" is used for this exposure data; its response events also carry "9".
        if (PatchProxy.proxy(new Object[]{impressInput, callback}, this, changeQuickRedirect, false, 33096, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offline, the method returns quietly and the callback is not invoked.
        if (!NetworkUtils.isNetworkAvailable()) {
            GTCLog.L.e(TAG, "requestImpressData无网络");
            return;
        }
        // Timestamped request event, paired with the timestamped success event in the handler.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
        VideoSeekRequester.request(AppContextHolder.getContext(), impressInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MainGTCAdxAdExchange mainGTCAdxAdExchange) {
                if (PatchProxy.proxy(new Object[]{mainGTCAdxAdExchange}, this, changeQuickRedirect, false, 33118, new Class[]{MainGTCAdxAdExchange.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.i(MainGTC2Repository.TAG, "requestImpressData onResponse() ");
                // A null ad exchange body is dropped without calling either callback method.
                if (mainGTCAdxAdExchange != null) {
                    callback.onSuccess(mainGTCAdxAdExchange);
                }
            }

            @Override
            public void onResponse(Object mainGTCAdxAdExchange) {
                if (PatchProxy.proxy(new Object[]{mainGTCAdxAdExchange}, this, changeQuickRedirect, false, 33119, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to MainGTCAdxAdExchange before delegating; a mismatched body throws
                // ClassCastException.
                onResponse((MainGTCAdxAdExchange) mainGTCAdxAdExchange);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33101, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Error statistic for type "9" with detail "-1", written before the failure is
                // logged and forwarded.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.e(MainGTC2Repository.TAG, "requestImpressData onError() = " + netError.getMessage());
                if (netError != null) {
                    callback.onFailed(netError.getMessage());
                }
            }
        });
    }

    /**
     * 请求我的课程信息
     */
    public void requestMyCourseInfo(InputBase myCourseInput, final MainGTCCallback<MainGTC2CourseInfo> callback) {
        // Results arrive as MainGTC2CourseInfo. The log text uses a different method name from
        // this one.
        if (PatchProxy.proxy(new Object[]{myCourseInput, callback}, this, changeQuickRedirect, false, 33097, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            GTCLog.L.e(TAG, "requestMyCourseInfo无网络");
            return;
        }
        // Request type "5" under GTC_CELL_HIT.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "5");
        VideoSeekRequester.request(AppContextHolder.getContext(), myCourseInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MainGTC2CourseInfo mainGTC2CourseInfo) {
                if (PatchProxy.proxy(new Object[]{mainGTC2CourseInfo}, this, changeQuickRedirect, false, 33102, new Class[]{MainGTC2CourseInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "5", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.i(MainGTC2Repository.TAG, "requestMycourseV3Info onResponse");
                // A null course info is dropped without calling either callback method.
                if (mainGTC2CourseInfo != null) {
                    callback.onSuccess(mainGTC2CourseInfo);
                }
            }

            @Override
            public void onResponse(Object mainGTC2CourseInfo) {
                if (PatchProxy.proxy(new Object[]{mainGTC2CourseInfo}, this, changeQuickRedirect, false, 33103, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to MainGTC2CourseInfo before delegating; any other body type throws
                // ClassCastException.
                onResponse((MainGTC2CourseInfo) mainGTC2CourseInfo);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33104, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "5", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                GTCLog.L.e(MainGTC2Repository.TAG, "requestMyCourseInfo onError() = " + netError.getMessage());
                // The caller always gets this fixed text. The real error message only goes to the
                // log line above.
                callback.onFailed("requestMycourseV3Info 失败，请重试");
            }
        });
    }

    /**
     * 请求大纲数据
     */
    public void requestOutlineData(InputBase outLineInput, final MainGTCCallback<GTC2Outline> callback) {
        // The outline result type GTC2Outline comes from the shared net model package, not the
        // gtc2 bean package used by the other requests.
        if (PatchProxy.proxy(new Object[]{outLineInput, callback}, this, changeQuickRedirect, false, 33092, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            GTCLog.L.e(TAG, "requestOutlineData无网络");
            return;
        }
        // Request type "7", with no timestamp fields.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "7");
        VideoSeekRequester.request(AppContextHolder.getContext(), outLineInput, new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(GTC2Outline gTC2Outline) {
                if (PatchProxy.proxy(new Object[]{gTC2Outline}, this, changeQuickRedirect, false, 33099, new Class[]{GTC2Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "7", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                GTCLog.L.d(MainGTC2Repository.TAG, "requestOutlineData onResponse");
                // A null outline is dropped without calling either callback method.
                if (gTC2Outline != null) {
                    callback.onSuccess(gTC2Outline);
                }
            }

            @Override
            public void onResponse(Object gTC2Outline) {
                if (PatchProxy.proxy(new Object[]{gTC2Outline}, this, changeQuickRedirect, false, 33100, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to GTC2Outline before delegating; a mismatched body throws
                // ClassCastException.
                onResponse((GTC2Outline) gTC2Outline);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33108, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "7", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                // Logs the structured code and msg from getErrorInfo, while the callback below
                // gets getMessage. The two can differ in content.
                GTCLog.L.e(MainGTC2Repository.TAG, "requestOutlineData onError  code = " + netError.getErrorInfo().getCode() + " msg = " + netError.getErrorInfo().getMsg());
                // The caller receives the general error message, not the code logged above.
                callback.onFailed(netError.getMessage());
            }
        });
    }
}
