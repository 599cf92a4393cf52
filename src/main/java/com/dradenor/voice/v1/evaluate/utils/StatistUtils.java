/*
 * Reports voice engine statistics to three sinks taken from ServiceFactory: a stat-event service
 * used by onNlogStatEvent, a UBA tracking service used by useTimeStatis, and an RLog error service
 * used by sendErrorWaringToRlog. Most event methods flatten RequestConfig fields into alternating
 * key and value strings for onNlogStatEvent. They map enums and flags to short codes through
 * getSourceType, getProvideType and getServiceType. Several also embed
 * LogUtils.constructMapString, which updates the config's errorInfoMap while serializing it. The
 * reporting methods that take a RequestConfig do nothing when it is null, and each service is
 * null-checked, so an absent service quietly drops the event.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.media.MediaPlayer;

import com.baidu.homework.uba.api.IUBAService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.nlog.api.IDeprecatedNlogService;
import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.AppErrorEvent;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.io.File;
import java.util.UUID;

public class StatistUtils {

    /**
     * Redirect target for the PatchProxy guards; when a guard reports isSupported, the method
     * skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved once when the class loads. If ServiceFactory returns null at that moment,
     * onNlogStatEvent drops every stat event for the life of the process. The UBA and RLog
     * services, by contrast, are looked up on each call.
     */
    private static IDeprecatedNlogService service = ServiceFactory.getService(IDeprecatedNlogService.class);

    /**
     * Returns the duration in milliseconds that MediaPlayer.getDuration reports. It returns 0 when
     * the file is null, missing or empty, or when setting the source or preparing throws.
     * prepare() runs synchronously, so this blocks the calling thread while the file is parsed.
     * The player is released in finally, so a failed prepare does not keep the native player
     * alive.
     */
    public static long getAudioFileDuration(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 31694, new Class[]{File.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long time = 0;
        if (file != null && file.exists() && file.length() > 0) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(file.getAbsolutePath());
                player.prepare();
                time = player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                player.release();
            }
        }
        return time;
    }


    /**
     * Random UUID with its hyphens removed, giving 32 hexadecimal characters.
     */
    public static String getUUID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31695, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String uuid = UUID.randomUUID().toString();
        if (uuid.contains("-")) {
            uuid = uuid.replaceAll("-", "");
        }
        return uuid;
    }


    /**
     * RECORDER maps to "1", any other source to "2", and a null config to "". When config is
     * non-null, config.recordConfig must be non-null or this throws NullPointerException.
     */
    public static String getSourceType(RequestConfig config) {
        if (config == null) {
            return "";
        } else {
            if (config.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                return "1";
            } else {
                return "2";
            }
        }
    }


    /**
     * CLOUD maps to "1", AUTO to "3", and any other provide type to "2"; a null config gives "".
     * When config is non-null, config.encoderConfig must be non-null.
     */
    public static String getProvideType(RequestConfig config) {
        if (config == null) {
            return "";
        } else {
            if (config.encoderConfig.coreProvideTypeEnum == Constant.CoreProvideTypeEnum.CLOUD) {
                return "1";
            } else if (config.encoderConfig.coreProvideTypeEnum == Constant.CoreProvideTypeEnum.AUTO) {
                return "3";
            } else {
                return "2";
            }
        }
    }


    public static void engineCreateStatis(RequestConfig config, boolean init) {
        if (PatchProxy.proxy(new Object[]{config, Byte.valueOf(init ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31696, new Class[]{RequestConfig.class, Boolean.TYPE}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // init is sent as "1" or "0"; config.zybRequestConfig must be non-null. Arguments
        // alternate key and value, so a new field must be added as a whole pair to keep the pairs
        // aligned.
        onNlogStatEvent(Events.JC_N45_1_1, "asr_gop_engine_init", init ? "1" : "0",
                "asr_gop_source_type", getSourceType(config), "asr_gop_provide_type", getProvideType(config),
                "asr_gop_log_level", config.logEnable ? "1" : "0", "asr_gop_enable_wss", config.zybRequestConfig.isEnableWSS ? "1" : "0", "asr_gop_engine_uuid", config.engineUUID);
    }

    //---------------------------------------------esd开始评测时点---------------------------------------------
    public static void engineStartStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 31697, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Numbers are sent as text by concatenating them with an empty string. The
        // constructMapString call here also records network status and sent-data size in
        // errorInfoMap.
        onNlogStatEvent(Events.JC_N45_2_1, "asr_gop_ref_text", config.getRefText(),
                "asr_gop_core_type", config.getScoreType() + "",
                "asr_gop_time_out", config.zybRequestConfig.connectTimeout + "",
                "asr_gop_connect_time", config.zybRequestConfig.connectTime + "",
                "asr_gop_start_record_time", config.recordStartTime + "",
                "asr_first_send_data_time", config.firstSendDataTime + "",
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom(),
                "asr_request_info", config.requestInfo,
                "asr_gop_engine_uuid", config.engineUUID,
                "asr_gop_session_uuid", config.sessionUUID);
    }

    //---------------------------------------------esd评测结果回调---------------------------------------------
    public static void onStreamResultStatis(RequestConfig config, String callbackContent) {
        if (PatchProxy.proxy(new Object[]{config, callbackContent}, null, changeQuickRedirect, true, 31698, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Carries only the callback content and the engine and session identifiers.
        onNlogStatEvent(Events.JC_N45_3_1, "asr_gop_callback_content", callbackContent,
                "asr_gop_engine_uuid", config.engineUUID,
                "asr_gop_session_uuid", config.sessionUUID);
    }

    //---------------------------------------------esd评测结束时点---------------------------------------------
    public static void engineEndStatis(RequestConfig config, String finalContent) {
        if (PatchProxy.proxy(new Object[]{config, finalContent}, null, changeQuickRedirect, true, 31699, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The try covers getAudioFileDuration(config.recordConfig.getRecordFile()), which throws
        // NullPointerException when recordConfig is null; any exception drops the whole event.
        // Measuring the file blocks while MediaPlayer prepares it.
        try {
            onNlogStatEvent(Events.JC_N45_4_1, "asr_gop_send_eos", config.sendEOSTime + "",
                    "asr_gop_final_content", finalContent,
                    "asr_gop_audio_length", getAudioFileDuration(config.recordConfig.getRecordFile()) + "",
                    "asr_gop_stop_record", config.recordStopTime + "",
                    Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                    Constant.KEY_MODULE_FROM, config.getFrom(),
                    "asr_gop_engine_uuid", config.engineUUID,
                    "asr_gop_session_uuid", config.sessionUUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------esd异常回调---------------------------------------------
    public static void onExceptionStatis(RequestConfig config, String str, String error) {
        if (PatchProxy.proxy(new Object[]{config, str, error}, null, changeQuickRedirect, true, 31700, new Class[]{RequestConfig.class, String.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // str goes out as the exception text and error as the stack-trace text, together with the
        // error-info JSON and the session identifiers.
        onNlogStatEvent(Events.JC_N45_5_1, "asr_gop_exception", str,
                "asr_gop_stack_trace", error,
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom(),
                "asr_gop_engine_uuid", config.engineUUID,
                "asr_gop_session_uuid", config.sessionUUID);
    }


    //------------------------------在ESD内部的自定义埋点-------------------------
    public static void onCustomStatis(RequestConfig config, String str) {
        if (PatchProxy.proxy(new Object[]{config, str}, null, changeQuickRedirect, true, 31701, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Free-form engine message event, sent with requestInfo and the session identifiers.
        onNlogStatEvent(Events.JC_N45_0_1, "asr_gop_engine_msg", str,
                "asr_request_info", config.requestInfo,
                "asr_gop_engine_uuid", config.engineUUID,
                "asr_gop_session_uuid", config.sessionUUID);
    }

    //------------------------------配置文件下载的成功率---------------------------
    public static void configDownloadSusRatio(String status, int errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{status, Integer.valueOf(errCode), msg}, null, changeQuickRedirect, true, 31702, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success-ratio event carrying status, the error code as a decimal string, the current
        // network status and the message.
        onNlogStatEvent(Events.VOICE_CONFIG_DOWNLOAD_SUS_RATIO, Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errCode),
                Constant.KEY_NETWORK_STATUS, Utils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, msg);
    }


    //------------------------------模型下载的成功率---------------------------
    public static void modelDownloadSusRatio(String status, int errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{status, Integer.valueOf(errCode), msg}, null, changeQuickRedirect, true, 31703, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same fields as the configuration download ratio, under the model download event.
        onNlogStatEvent(Events.VOICE_MODEL_DOWNLOAD_SUS_RATIO, Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errCode),
                Constant.KEY_NETWORK_STATUS, Utils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, msg);

    }

    //------------------------------模型下载之后的解压缩成功率---------------------------
    public static void modelUnZipSusRatio(String status, int errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{status, Integer.valueOf(errCode), msg}, null, changeQuickRedirect, true, 31704, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as the download ratios, but without network status.
        onNlogStatEvent(Events.VOICE_MODEL_UNZIP_SUS_RATIO, Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errCode),
                Constant.KEY_ERROR_MSG, msg);

    }


    //------------------------------评测和识别的成功率---------------------------
    public static void evaluateRecognizeSusRatio(RequestConfig config, String status, int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{config, status, Integer.valueOf(errCode), errMsg}, null, changeQuickRedirect, true, 31705, new Class[]{RequestConfig.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        String event;
        // Operation type 1 selects the recognition event; any other value selects the evaluation
        // event. This matches the engineType split in LogUtils.getLogMap.
        if (config.getOperationType() == 1) {
            event = Events.VOICE_RECOGNIZE_SUS_RATIO;
        } else {
            event = Events.VOICE_EVALUATE_SUS_RATIO;
        }

        onNlogStatEvent(event, Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errCode),
                Constant.KEY_ERROR_MSG, errMsg,
                Constant.KEY_SCORE_TYPE, String.valueOf(config.getScoreType()),
                Constant.KEY_ENGINE_UUID, config.engineUUID,
                Constant.KEY_SESSION_UUID, config.sessionUUID,
                Constant.KEY_SERVICE_TYPE, getServiceType(config),
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom());
    }


    //------------------------------评测或者识别的录音长度,评测耗时----------------------------
    public static void evaluateDurationStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 31706, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Recording length is read by decoding the audio file, in milliseconds, and is 0 when
        // recordConfig or its file is null.
        long recordTime = config.recordConfig != null && config.recordConfig.getRecordFile() != null ? getAudioFileDuration(config.recordConfig.getRecordFile()) : 0;
        long evaluateTime = 0;
        long eosTime = 0;
        // Both durations need startEvalRecTime and receiveResultTime to be positive, or they stay
        // 0; eosTime also needs a positive sendEOSTime. Example: start 1000, EOS 4000 and result
        // 4500 give evaluateTime 3500 and eosTime 500.
        if (config.startEvalRecTime > 0 && config.receiveResultTime > 0) {
            evaluateTime = config.receiveResultTime - config.startEvalRecTime;
            if (config.sendEOSTime > 0) {
                eosTime = config.receiveResultTime - config.sendEOSTime;
            }
        }
        String engineType;
        if(config.getOperationType() == 1){
            engineType = Constant.RECOGNIZE_TYPE_ENGINE;
        }else{
            engineType = Constant.EVALUATE_TYPE_ENGINE;
        }
        onNlogStatEvent(Events.VOICE_EVA_REC_TOTAL_TIME, Constant.KEY_RECORD_TIME, String.valueOf(recordTime),
                Constant.KEY_EVALUATE_TIME, String.valueOf(evaluateTime),
                Constant.KEY_EOS_TO_IS_FINAL_TIME, String.valueOf(eosTime),
                Constant.KEY_SERVICE_TYPE, getServiceType(config),
                Constant.KEY_ENGINE_TYPE, engineType,
                Constant.KEY_ENGINE_UUID, config.engineUUID,
                Constant.KEY_SESSION_UUID, config.sessionUUID);
    }

    //------------------------------用户从开始评测到结束耗时----------------------------
    public static void useTimeStatis(String key, long useTime) {
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(useTime)}, null, changeQuickRedirect, true, 31707, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The UBA service is looked up on each call, and tracking is skipped when it is null. The
        // duration is sent as text along with the constant 1.
        IUBAService iubaService = ServiceFactory.getService(IUBAService.class);
        if (iubaService != null) {
            iubaService.trackEvent(key, 1, String.valueOf(useTime));
        }

    }

    //------------------------------上报到RLog的错误日志 ----------------------------
    public static void configOrModelDownloadFail(String key, int errCode, String errMsg, String ext1) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(errCode), errMsg, ext1}, null, changeQuickRedirect, true, 31708, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the values unchanged: key becomes the error event type and ext1 the extra
        // field.
        sendErrorWaringToRlog(key, errCode, errMsg, ext1);
    }


    //------------------------------上报到RLog的错误日志 ----------------------------
    public static void modelUnZipFail(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, null, changeQuickRedirect, true, 31709, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed unzip-failure event type with an empty ext1.
        sendErrorWaringToRlog(Events.VOICE_MODEL_UNZIP_FAIL, errCode, errMsg, "");
    }


    //------------------------------评测或者识别的失败用业务日志上报 ----------------------------
    public static void evaluateRecognizeFail(RequestConfig config, int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{config, Integer.valueOf(errCode), errMsg}, null, changeQuickRedirect, true, 31710, new Class[]{RequestConfig.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        // Packs both identifiers and the message into one reason string. stringFormat returns ""
        // if formatting throws, so the reason can be empty. The service type goes into ext1, and
        // operation type 1 picks the recognition event.
        String sendMsg = LogUtils.stringFormat("engineUUID = %s,sessionUUID = %s,errMsg = %s", config.engineUUID, config.sessionUUID, errMsg);
        if (config.getOperationType() == 1) {
            sendErrorWaringToRlog(Events.VOICE_RECOGNIZE_FAIL, errCode, sendMsg, StatistUtils.getServiceType(config));
        } else {
            sendErrorWaringToRlog(Events.VOICE_EVALUATE_FAIL, errCode, sendMsg, StatistUtils.getServiceType(config));
        }

    }


    //------------------------------上报到RLog的错误日志 ----------------------------
    public static void sendErrorWaringToRlog(String type, int errCode, String msg, String ext1) {
        if (PatchProxy.proxy(new Object[]{type, Integer.valueOf(errCode), msg, ext1}, null, changeQuickRedirect, true, 31711, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the error event from type and code, then sets reason and ext1. The RLog service
        // is looked up on each call, and the event is dropped when the lookup returns null.
        AppErrorEvent event = new AppErrorEvent(type, errCode);
        event.setErrorReason(msg);
        event.setExt1(ext1);
        IRLogService logService = ServiceFactory.getService(IRLogService.class);
        if (logService != null) {
            logService.sendErrorEvent(event);
        }
    }


    /**
     * runCsEvaluator is checked first, so when both flags are true the result is Third_CS_Cloud.
     * With neither flag set, the result is Zyb_Cloud, and a null config gives "".
     */
    public static String getServiceType(RequestConfig config) {
        if (config == null) {
            return "";
        } else {
            if (config.runCsEvaluator) {
                return "Third_CS_Cloud";
            } else if (config.runCsNativeEvaluator) {
                return "Third_CS_Native";
            } else {
                return "Zyb_Cloud";
            }
        }
    }


    /**
     * values are passed through as alternating key and value strings, in the order callers list
     * them, and the constant 100 goes with every event. Nothing is sent when the class-level
     * service is null.
     */
    public static void onNlogStatEvent(String key, String... values) {
        if (PatchProxy.proxy(new Object[]{key, values}, null, changeQuickRedirect, true, 31712, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (service != null) {
            service.sendStatEvent(key, 100, values);
        }
    }

}
