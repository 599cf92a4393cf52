/*
 * Builds JSON log lines for the voice engine and writes them at info level through one named
 * logger. Both printLog overloads gather shared fields from getLogMap. getLogMap adds label,
 * device, message and a formatted timestamp, and when a RequestConfig is given it also adds
 * session identifiers, service type, error-info JSON and engine type. constructMapString changes
 * the config's errorInfoMap, adding network status and sent-data size, before it serializes the
 * map, so each call refreshes those two entries. Every method first asks PatchProxy and returns
 * the redirected result when isSupported is true.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogUtils {

    /**
     * Redirect target handed to each PatchProxy.proxy guard below; when the returned result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label strings naming engine, recording and evaluation stages; each value is the same text as
     * its field name.
     */
    public static final String voice_engine_create = "voice_engine_create"; // 引擎创建
    public static final String voice_engine_destroy = "voice_engine_destroy"; // 引擎销毁
    public static final String voice_engine_ready = "voice_engine_ready"; // 引擎录音和服务都准备ready
    public static final String voice_engine_start = "voice_engine_start"; // 开始message命令
    public static final String voice_engine_end = "voice_engine_end"; // 停止message命令
    public static final String voice_engine_stop = "voice_engine_stop"; // 停止message命令
    public static final String voice_engine_cancel = "voice_engine_cancel"; //取消命令
    public static final String voice_engine_error = "voice_engine_error"; //引擎错误
    public static final String voice_record_start = "voice_record_start"; // 开始录音
    public static final String voice_record_stop = "voice_record_stop"; // 结束录音
    public static final String voice_record_cancel = "voice_record_cancel"; // 取消录音
    public static final String voice_record_pause = "voice_record_pause"; // 暂停录音
    public static final String voice_record_resume = "voice_record_resume"; // 恢复录音
    public static final String voice_evaluate_start_connect = "voice_evaluate_start_connect"; // 开始连接
    public static final String voice_evaluate_start = "voice_evaluate_start"; // 开始推送语音
    public static final String voice_evaluate_connect_success = "voice_evaluate_connect_success"; // 连接成功
    public static final String voice_evaluate_connect_fail = "voice_evaluate_connect_fail"; // 连接失败
    public static final String voice_evaluate_closing = "voice_evaluate_closing";// 开始关闭服务
    public static final String voice_evaluate_closed = "voice_evaluate_closed";// 服务器关闭

    public static final String voice_evaluate_send_eos = "voice_evaluate_send_eos";//推送end结束符
    public static final String voice_evaluate_stop = "voice_evaluate_stop"; // 停止评测
    public static final String voice_evaluate_cancel = "voice_evaluate_cancel"; // 取消评测
    public static final String voice_evaluate_result = "voice_evaluate_result"; // 评测结果
    public static final String voice_evaluate_destroy = "voice_evaluate_destroy";//引擎销毁相关
    public static final String voice_evaluate_receive_timeout = "voice_evaluate_receive_timeout"; //接收最后结果超时
    public static final String voice_evaluate_receive_first_timeout = "voice_evaluate_receive_first_timeout"; //接收第一个结果超时

    /**
     * Labels for the configuration download, model download and unzip stages.
     */
    public static final String voice_download_config = "voice_download_config";
    public static final String voice_download_mode = "voice_download_mode";
    public static final String voice_unzip_mode = "voice_unzip_mode";


    /**
     * Shared logger tagged VoiceEvaluateLog; both printLog overloads write through it with
     * logger.i.
     */
    public static Logger logger = LoggerFactory.getLogger("VoiceEvaluateLog");

    /**
     * Same as the overload below, plus a status key added after the shared fields; getLogMap never
     * sets status, so it overwrites nothing. Any exception from building the map or the JSON is
     * printed and swallowed, so logging never throws to the caller.
     */
    public static void printLog(String label, RequestConfig config, String status, String msg, long curTime) {
        if (PatchProxy.proxy(new Object[]{label, config, status, msg, curTime}, null, changeQuickRedirect, true, 31688, new Class[]{String.class, RequestConfig.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, Object> map = getLogMap(label, config, msg, curTime);
            map.put("status", status);
            JSONObject jsonObject = new JSONObject(map);
            logger.i(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs only the shared fields, with no status key. Example: with a null config the JSON has
     * exactly label, device, msg and timestamp.
     */
    public static void printLog(String label, RequestConfig config, String msg, long curTime) {
        if (PatchProxy.proxy(new Object[]{label, config, msg, curTime}, null, changeQuickRedirect, true, 31689, new Class[]{String.class, RequestConfig.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, Object> map = getLogMap(label, config, msg, curTime);

            JSONObject jsonObject = new JSONObject(map);
            logger.i(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new HashMap on each call, so callers may add keys to it. Keys past the first four
     * appear only when config is non-null.
     */
    private static Map<String, Object> getLogMap(String label, RequestConfig config, String msg, long curTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{label, config, msg, curTime}, null, changeQuickRedirect, true, 31690, new Class[]{String.class, RequestConfig.class, String.class, Long.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("label", label);
        map.put("device", "android");
        map.put("msg", msg);
        map.put("timestamp", transferLongToDate(curTime));
        if (config != null) {
            map.put("engineUUID", config.engineUUID);
            map.put("sessionUUID", config.sessionUUID);
            map.put("serviceType", StatistUtils.getServiceType(config));
            // constructMapString also writes network status and sent-data size into
            // config.errorInfoMap as a side effect.
            map.put(Constant.KEY_ERROR_INFO_MAP, constructMapString(config));
            map.put(Constant.KEY_MODULE_FROM, config.getFrom());
            // Operation type 1 is logged as recognition; any other value, 0 included, is logged as
            // evaluation.
            if (config.getOperationType() == 1) {
                map.put("engineType", Constant.RECOGNIZE_TYPE_ENGINE);
            } else {
                map.put("engineType", Constant.EVALUATE_TYPE_ENGINE);
            }
        }
        return map;
    }


    /**
     * Returns an empty string when config or its errorInfoMap is null, or when building the JSON
     * throws. Otherwise it overwrites two keys in the config's own errorInfoMap before
     * serializing, so the map still holds them after the call.
     */
    public static String constructMapString(RequestConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 31691, new Class[]{RequestConfig.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (config != null && config.errorInfoMap != null) {
                config.errorInfoMap.put(Constant.KEY_NETWORK_STATUS, Utils.getNetWorkStatus());
                // Concatenating with an empty string turns the size into text, for example 2048
                // becomes "2048".
                config.errorInfoMap.put(Constant.KEY_SEND_DATA_SIZE, config.sendDataSize + "");
                JSONObject jsonObject = new JSONObject(config.errorInfoMap);
                return jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Formats epoch milliseconds in the device's default time zone, because the SimpleDateFormat
     * is built without one. A new formatter is made on each call; SimpleDateFormat instances are
     * not thread-safe, so sharing one across threads would need synchronization.
     */
    private static String transferLongToDate(long timeInMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(timeInMillis)}, null, changeQuickRedirect, true, 31692, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(timeInMillis);
        // "HH" is the 24-hour clock, so 15:30:00 prints as 15:30:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(date);
    }


    /**
     * Wraps String.format so that a bad pattern or mismatched argument is printed and yields an
     * empty string instead of throwing. Example: stringFormat("%d", "a") returns "".
     */
    public static String stringFormat(String format, Object... objects) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format, objects}, null, changeQuickRedirect, true, 31693, new Class[]{String.class, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return String.format(format, objects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
