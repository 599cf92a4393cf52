package com.syronix.airclass.api;

import org.json.JSONException;

/**
 * LCS事件类
 */

public interface LcsListener {
    /**
     * LCS内部打点数据回调接口
     */
    public void onDotCallback(int logType, String obj) throws JSONException;

    /**
     * LCS内部状态回调接口
     */
    public void onStatusCallback(int state, String msg);

    /**
     * LCS内部日志回调接口
     * @param logType 日志类型
     * @param log   日志的内容
     */
    public void onLogCallback(int logType, String log);

    /**
     * LCS内部下发cfg配置回调接口
     * @param state 状态信息
     * @param cfg   LCS的Cfg配置内容
     */
    public void onLcsCfgUpdate(int state, String cfg);

    /**
     * LCS底层上报的消息回调接口
     */
    public void onSignalDataCallback(int reqid, String data) throws JSONException ;
}
