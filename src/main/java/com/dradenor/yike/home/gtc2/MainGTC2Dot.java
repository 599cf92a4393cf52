package com.dradenor.yike.home.gtc2;

/**
 * Statistics events and keys of the class page (second version).
 */
public class MainGTC2Dot {
    public static final String GTC_COM_INFO = "GTC_COM_INFO";
    public static final String GTC_CELL_HIT = "GTC_CELL_HIT";
    public static final String GTC_GRAY_SWITCH = "GTC_GRAY_SWITCH";
    public static final String GTC_GRAY_SWITCH_STATUS = "status";
    public static final String GTC_COM_INFO_REQUEST_TYPE = "requestType";
    public static final String GTC_COM_INFO_RESPONSE_TYPE = "responseType";
    public static final String GTC_COM_INFO_RESPONSE_DETAIL = "responseDetail";
    public static final String GTC_COM_INFO_HIT_TIME = "hitTime";
    public static final String GTC_COM_INFO_HIT_TRD = "hitTrd";
    /** The value of GTC_COM_INFO_HIT_TRD: the request came from the class page. */
    public static final String GTC_TRD = "gtc2";
}
