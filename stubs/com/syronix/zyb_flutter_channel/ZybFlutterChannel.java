package com.syronix.zyb_flutter_channel;

import com.syronix.zyb_flutter_channel.action.IFlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the host side of the Flutter channel plugin "zyb_flutter_channel" (a Flutter
 * plugin no registry serves). A call from a Flutter page (onMethodCall) is answered by the action
 * class the provider's map names for the method, else by the provider's action for that name;
 * the action runs on the provider's activity with the arguments as JSON and answers through the
 * reply handle the provider makes. Each engine has one notification channel and one event
 * channel of partial replies.
 */
public class ZybFlutterChannel implements MethodChannel.MethodCallHandler {
    public static final String NOTI_CHANNEL = "zyb_flutter_channel_noti";

    private static final ZybFlutterChannel INSTANCE = new ZybFlutterChannel();

    private final Map<FlutterEngine, ZybMultiReturnCallbackEventChannel> eventChannels = new WeakHashMap<>();
    private IFlutterChannelProvider provider;
    private int requestCode;

    public static ZybFlutterChannel getInstance() {
        return INSTANCE;
    }

    public void init(IFlutterChannelProvider provider) {
        this.provider = provider;
    }

    public IFlutterChannelProvider getFlutterChannelProvider() {
        return provider;
    }

    public MethodChannel getNotiChannel(FlutterEngine engine) {
        return engine == null ? null : engine.getChannel(NOTI_CHANNEL);
    }

    public synchronized ZybMultiReturnCallbackEventChannel getMultiReturnCallbackEventChannel(FlutterEngine engine) {
        ZybMultiReturnCallbackEventChannel channel = eventChannels.get(engine);
        if (channel == null) {
            channel = new ZybMultiReturnCallbackEventChannel();
            eventChannels.put(engine, channel);
        }
        return channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (provider == null) {
            result.notImplemented();
            return;
        }
        try {
            IFlutterAction action = null;
            String className = provider.generateFlutterActionMap().get(call.method);
            if (className != null) {
                try {
                    action = (IFlutterAction) Class.forName(className).newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    action = null;
                }
            }
            if (action == null) {
                action = provider.getFlutterWebAction(call.method);
            }
            IFlutterReturnCallback callback = provider.generateFlutterReturnCallback(result, ++requestCode);
            callback.setActionSupport(action.isSupport());
            action.onAction(provider.getActivity(), toJson(call.arguments), callback);
        } catch (Exception e) {
            result.error("-1", String.valueOf(e.getMessage()), null);
        }
    }

    private static JSONObject toJson(Object arguments) throws org.json.JSONException {
        if (arguments instanceof JSONObject) {
            return (JSONObject) arguments;
        }
        if (arguments instanceof Map) {
            return new JSONObject((Map<?, ?>) arguments);
        }
        if (arguments instanceof String && !((String) arguments).isEmpty()) {
            return new JSONObject((String) arguments);
        }
        return new JSONObject();
    }
}
