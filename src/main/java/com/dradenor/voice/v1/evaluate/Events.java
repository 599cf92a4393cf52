/*
 * Holds the statistics event names as constants. Each value is the same as its constant's name, so
 * renaming a value changes the event string that is sent. Callers refer to the constants rather
 * than repeating the strings.
 */
package com.dradenor.voice.v1.evaluate;

/**
 * Names of the statistics events the voice engine sends.
 */
public class Events {
    /**
     * Six names that differ only in their middle digit, 0 to 5.
     */
    public static final String JC_N45_0_1 = "JC_N45_0_1";
    public static final String JC_N45_1_1 = "JC_N45_1_1";
    public static final String JC_N45_2_1 = "JC_N45_2_1";
    public static final String JC_N45_3_1 = "JC_N45_3_1";
    public static final String JC_N45_4_1 = "JC_N45_4_1";
    public static final String JC_N45_5_1 = "JC_N45_5_1";
    /**
     * Several stages have a FAIL and a SUS_RATIO name: config download, model download, model
     * unzip, evaluate and recognize.
     */
    public static final String VOICE_CONFIG_DOWNLOAD_FAIL = "VOICE_CONFIG_DOWNLOAD_FAIL";
    public static final String VOICE_CONFIG_DOWNLOAD_SUS_RATIO = "VOICE_CONFIG_DOWNLOAD_SUS_RATIO";
    public static final String VOICE_CS_ENGINE_CREATE = "VOICE_CS_ENGINE_CREATE";
    /**
     * The four VOICE_EVALUATE_CREATE names each name one part: encoder, local uploader, recoder
     * and WebSocket uploader.
     */
    public static final String VOICE_EVALUATE_CREATE_ENCODER = "VOICE_EVALUATE_CREATE_ENCODER";
    public static final String VOICE_EVALUATE_CREATE_LOCALUPLOADER = "VOICE_EVALUATE_CREATE_LOCALUPLOADER";
    public static final String VOICE_EVALUATE_CREATE_RECODER = "VOICE_EVALUATE_CREATE_RECODER";
    public static final String VOICE_EVALUATE_CREATE_WSUPLOADER = "VOICE_EVALUATE_CREATE_WSUPLOADER";
    public static final String VOICE_EVALUATE_FAIL = "VOICE_EVALUATE_FAIL";
    public static final String VOICE_EVALUATE_SUS_RATIO = "VOICE_EVALUATE_SUS_RATIO";
    public static final String VOICE_EVALUATE_MODEL_DOWNLOAD = "VOICE_EVALUATE_MODEL_DOWNLOAD";
    /**
     * The two WSUPLOADER names follow the uploader's failure and open callbacks.
     */
    public static final String VOICE_EVALUATE_WSUPLOADER_ONFAILURE = "VOICE_EVALUATE_WSUPLOADER_ONFAILURE";
    public static final String VOICE_EVALUATE_WSUPLOADER_ONOPEN = "VOICE_EVALUATE_WSUPLOADER_ONOPEN";
    public static final String VOICE_EVA_REC_TOTAL_TIME = "VOICE_EVA_REC_TOTAL_TIME";
    public static final String VOICE_MODEL_DOWNLOAD_FAIL = "VOICE_MODEL_DOWNLOAD_FAIL";
    public static final String VOICE_MODEL_DOWNLOAD_SUS_RATIO = "VOICE_MODEL_DOWNLOAD_SUS_RATIO";
    public static final String VOICE_MODEL_UNZIP_FAIL = "VOICE_MODEL_UNZIP_FAIL";
    public static final String VOICE_MODEL_UNZIP_SUS_RATIO = "VOICE_MODEL_UNZIP_SUS_RATIO";
    public static final String VOICE_RECOGNIZE_FAIL = "VOICE_RECOGNIZE_FAIL";
    public static final String VOICE_RECOGNIZE_SUS_RATIO = "VOICE_RECOGNIZE_SUS_RATIO";
    /**
     * Distinct from VOICE_MODEL_UNZIP_FAIL and VOICE_MODEL_UNZIP_SUS_RATIO despite the similar
     * wording.
     */
    public static final String VOICE_UNZIP_MODEL = "VOICE_UNZIP_MODEL";
    public static final String VOICE_WEB_SOCKET_CONNECT = "VOICE_WEB_SOCKET_CONNECT";
}
