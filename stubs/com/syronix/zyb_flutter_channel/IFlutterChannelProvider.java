package com.syronix.zyb_flutter_channel;

import android.app.Activity;

import com.syronix.zyb_flutter_channel.action.IFlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Stand-in for the channel plugin's provider (a Flutter plugin no registry serves): the app gives
 * the action classes by method name, the action for other names, the reply handle of a call, the
 * activity actions run on and the engine.
 */
public interface IFlutterChannelProvider {
    IFlutterAction getFlutterWebAction(String methodName);

    IFlutterReturnCallback generateFlutterReturnCallback(MethodChannel.Result returnChannel, int requestCode);

    Activity getActivity();

    Map<String, String> generateFlutterActionMap();

    FlutterEngine getFlutterEngine();
}
