package com.syronix.zyb_flutter_channel.action;

import org.json.JSONObject;

/**
 * Stand-in for the channel plugin's reply handle (a Flutter plugin no registry serves): an action
 * answers a Flutter call through it, once with a result or several times with partial replies.
 */
public interface IFlutterReturnCallback {
    void resultCall(String data);

    void progressCall(int streamId, String data);

    void setActionSupport(boolean isSupport);

    void call(String data);

    void call(JSONObject data);

    boolean isWebViewCallback();
}
