/*
 * Gathers the shared constants for voice evaluation and recognition: status strings and key names,
 * integer error codes grouped into ranges, and enums for audio format, audio source, request type
 * and character filtering. It also holds heartbeat and volume limits, service endpoints and URL
 * suffixes. Everything is static and no instance is needed, so callers read the values directly.
 * Each V2 endpoint differs from its plain version only by an added v2 path segment. The two tips
 * suffixes differ only in their first character: the one starting with & is for a URL that already
 * has a query, and the one starting with ? is for a URL without one.
 */
package com.dradenor.voice.v1.evaluate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>Desc: 常量类
 */
public class Constant {

    /**
     * Unlike the constants further down, these status strings and the KEY_ strings are static but
     * not final, so an assignment anywhere changes the value that every reader sees.
     */
    public static String STATUS_START = "start";

    public static String STATUS_SUS = "success";

    public static String STATUS_FAIL = "fail";

    public static String STATUS_CANCEL = "cancel";

    public static String KEY_EVALUATE_TIME = "evaluateTime";

    public static String KEY_STATUS = "status";

    public static String KEY_ERROR_CODE = "errCode";

    public static String KEY_ERROR_MSG = "errMsg";

    public static String KEY_ENGINE_TYPE = "engineType";

    public static String KEY_SERVICE_TYPE = "serviceType";

    public static String KEY_NETWORK_STATUS = "netWorkStatus";

    public static String KEY_EOS_TO_IS_FINAL_TIME = "eosToIsFinalTime";

    public static String KEY_SCORE_TYPE = "scoreType";

    /**
     * The two uuid keys use snake_case while the other keys are camelCase, so lookups must use the
     * exact literal.
     */
    public static String KEY_ENGINE_UUID = "engine_uuid";

    public static String KEY_SESSION_UUID = "session_uuid";

    public static String KEY_LAME_ENCODE_CODE = "lameEncodeCode";

    public static String KEY_LAME_FLUSH_CODE = "lameFlushCode";

    public static String KEY_AUDIO_READ_SIZE = "audioReadSize";

    public static String KEY_RECORD_TIME = "recordTime";

    public static String KEY_SEND_DATA_SIZE = "sendDataSize";

    public static String KEY_ERROR_INFO_MAP = "voiceErrorInfoMap";

    public static String KEY_MODULE_FROM = "moduleFrom";

    public static String EVALUATE_TYPE_ENGINE = "Evaluate";

    public static String RECOGNIZE_TYPE_ENGINE = "Recognize";

    public static final String EOS = "EOS";

    /**
     * 参数为空或者URL错误
     */
    public static final int SUS_RATIO_ERROR_CODE_21 = 21;


    public static final int SUS_RATIO_ERROR_CODE_22 = 22;


    /**
     * 取消评测的的情况
     */
    public static final int STATUS_CANCEL_CODE = 1001;

    /**
     * 创建搜索引擎失败
     */
    public static final int CS_CREATE_FAIL_ERROR = 1002;

    /**
     * 搜索引擎参数错误
     */
    public static final int CS_START_PARMA_ERROR = 1003;

    /**
     * 搜索引擎启动失败
     */
    public static final int CS_START_ERROR = 1004;

    /**
     * 搜索引擎feed数据错误
     */
    public static final int CS_FEED_ERROR = 1005;

    /**
     * 搜索引擎stop失败
     */
    public static final int CS_STOP_ERROR = 1006;

    /**
     * 成功，没有异常
     */
    public static final int STATUS_OK = 0;

    /**
     * This value of 195 sits outside the 11 to 20 range used by the status codes that follow.
     */
    public static final int SERVICE_TIMEOUT_HTTP = 195;

    /**
     * Codes 11 to 20 are each used once but are not declared in numeric order: 16 comes before 15,
     * and 19 before 17. Look them up by value, not by position.
     */
    public static final int STATUS_HTTP_ERROR = 11;

    public static final int STATUS_IO_ERROR = 12;

    public static final int STATUS_END_IO_ERROR = 13;

    public static final int STATUS_HTTP_CONNECT_ERROR = 16;

    public static final int STATUS_STOP_ERROR = 15;

    public static final int STATUS_AUDIO_RECORDER_ERROR = 19;

    public static final int STATUS_JSON_EXCEPTION_ERROR = 17;

    public static final int STATUS_ON_READY_ERROR = 20;

    public static final int STATUS_ON_RESULT_ERROR = 18;

    /**
     * websocket 连接状态及错误码
     */
    public static final int STATUS_WS_CONNECT_URL_ERROR = 100;

    /**
     * The websocket codes run without gaps from 100 up to 108.
     */
    public static final int STATUS_WS_ON_CLOSING_ERROR = 101;

    public static final int STATUS_WS_CONNECT_CLOSED = 102;

    public static final int STATUS_WS_CONNECT_CLOSEING = 103;

    public static final int STATUS_WS_WAIT_RESPONSE_TIMEOUT = 104;

    public static final int STATUS_WS_ON_CLOSED_ERROR = 105;

    public static final int STATUS_WS_ON_FAILURE_ERROR = 106;

    public static final int STATUS_WS_H_TIME_IS_ZERO_ERROR = 107;

    public static final int STATUS_WS_H_TIME_LARGE_ERROR = 108;
    /**
     * 音频格式
     */
    public enum AudioTypeEnum {
        /**
         * Ordinals follow declaration order, with PCM as 0 and MP3 as 1, so reordering the
         * constants changes ordinal() and any value stored from it.
         */
        PCM,
        MP3;

        /**
         * This static field belongs to the enum type itself, so every constant in the enum shares
         * it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 音频来源类型
     */
    public enum SourceTypeEnum {
        /**
         * Declaration order gives RECORDER ordinal 0, STREAM_DATA 1 and FILE_DATA 2.
         */
        RECORDER,
        STREAM_DATA,
        FILE_DATA;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 云端请求类型
     */
    public enum CoreProvideTypeEnum {
        /**
         * AUTO has ordinal 0 and CLOUD has 1; adding a constant in between would shift CLOUD.
         */
        AUTO,
        CLOUD;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 1: 过滤特殊字符
     * 2：过滤不显示的字符
     * 3：全部都不过滤
     */
    public enum FilterTypeEnum {
        /**
         * The comment above numbers the filters from 1, but ordinal() counts from 0:
         * FILTER_SPECIAL is 0, FILTER_NO_DISPLAY is 1 and NO_FILTER is 2. Getting the documented
         * number takes ordinal() + 1.
         */
        FILTER_SPECIAL,
        FILTER_NO_DISPLAY,
        NO_FILTER;

        /**
         * As in the other enums here, this field is static and shared by all three filter
         * constants.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 心跳时长间隔
     */
    public final static int HEARTBEAT_TIME_INTERVAL = 5000;

    /**
     * 最大音量
     */
    public static final int MAX_VOLUME = 2000;


    /**
     * 中文评测地址http
     */
    public final static String EVALUATE_CHINESE_HTTP_URL = "https://speech.voice-service.example/gop/cn/dynamic/recognize";

    /**
     * 中文评测地址http  V2
     */
    public final static String EVALUATE_CHINESE_HTTP_URL_V2 = "https://speech.voice-service.example/gop/cn/v2/dynamic/recognize";



    /**
     * 中文评测地址websocket
     */
    public final static String EVALUATE_CHINESE_WS_URL = "wss://speech.voice-service.example/gop/cn/ws/speech";


    /**
     * 中文评测地址websocket V2
     */
    public final static String EVALUATE_CHINESE_WS_URL_V2 = "wss://speech.voice-service.example/gop/cn/v2/ws/speech";




    /**
     * 英文评测地址http
     */
    public final static String EVALUATE_ENGLISH_HTTP_URL = "https://asr.voice-service.example/gop2/dynamic/recognize";

    /**
     * 英文评测地址http  V2
     */
    public final static String EVALUATE_ENGLISH_HTTP_URL_V2 = "https://asr.voice-service.example/gop/v2/dynamic/recognize";

    /**
     * 英文评测地址websocket
     */
    public final static String EVALUATE_ENGLISH_WS_URL = "wss://asr.voice-service.example/gop2/ws/speech";

    /**
     * 英文评测地址websocket V2
     */
    public final static String EVALUATE_ENGLISH_WS_URL_V2 = "wss://asr.voice-service.example/gop/v2/ws/speech";

    /**
     * 中英文识别http
     */
    public final static String RECOGNIZE_CHINESE_HTTP_URL = "https://speech.voice-service.example/asr/cn/audio2words/dynamic/recognize";

    /**
     * 中英文识别http V2
     */
    public final static String RECOGNIZE_CHINESE_HTTP_URL_V2 = "https://speech.voice-service.example/asr/cn/audio2words/v2/dynamic/recognize";

    /**
     * 中文识别地址websocket
     */
    public final static String RECOGNIZE_CHINESE_WS_URL = "wss://speech.voice-service.example/asr/cn/audioSearch/ws/speech";

    /**
     * 中文识别地址websocket V2
     */
    public final static String RECOGNIZE_CHINESE_WS_URL_V2 = "wss://speech.voice-service.example/asr/cn/audioSearch/v2/ws/speech";


    /**
     * 下发的小题目url 需要添加此参数+tips__=1
     */
    public static final String TIPS_URL_PARAM_1 = "&__tips__=1";

    /**
     * 下发的小题目url 需要添加此参数?+tips__=1
     */
    public static final String TIPS_URL_PARAM_2 = "?__tips__=1";

}
