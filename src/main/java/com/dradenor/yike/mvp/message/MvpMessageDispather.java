package com.dradenor.yike.mvp.message;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;

/**
 * The room's signal channel: while it is open, each signal goes to the room's message dispatch.
 */
public class MvpMessageDispather {
    private static final MvpMessageDispather INSTANCE = new MvpMessageDispather();

    private final OrderedLcsDispatcher dispatcher = new OrderedLcsDispatcher();
    private MvpMessageDispatherParameter parameter;
    private boolean msgEnabled;
    private com.syronix.plugin.H5PluginController h5Controller;
    private com.syronix.airclass.live.plugin.lcs.interceptor.LcsInterceptor interceptor;

    public static MvpMessageDispather getInstance() {
        return INSTANCE;
    }

    /** Opens the room's signal channel for the given room. */
    public static void init(MvpMessageDispatherParameter parameter) {
        INSTANCE.parameter = parameter;
        INSTANCE.msgEnabled = true;
    }

    /** Closes the channel and drops its listeners. */
    public static void release() {
        INSTANCE.dispatcher.release();
        INSTANCE.parameter = null;
        INSTANCE.msgEnabled = false;
        INSTANCE.h5Controller = null;
        INSTANCE.interceptor = null;
    }

    public OrderedLcsDispatcher getDispatcher() {
        return dispatcher;
    }

    public void initH5MessageController(com.syronix.plugin.H5PluginController controller) {
        initH5MessageControllerWithExtra(controller, null);
    }

    /** The courseware controller of the room, and an interceptor every signal passes first. */
    public void initH5MessageControllerWithExtra(com.syronix.plugin.H5PluginController controller,
                                                 com.syronix.airclass.live.plugin.lcs.interceptor.LcsInterceptor interceptor) {
        this.h5Controller = controller;
        this.interceptor = interceptor;
    }

    /** Back in the room: the channel takes signals again while it is open. */
    public void checkConnect() {
        msgEnabled = parameter != null;
    }

    public void disableMsg() {
        msgEnabled = false;
    }

    /**
     * A signal for the room: dropped while the channel is closed or when the interceptor takes it,
     * else handed to the room's dispatch.
     */
    public boolean fire(LcsModel model) {
        if (!msgEnabled || model == null || (interceptor != null && interceptor.intercept(model))) {
            return false;
        }
        com.dradenor.yike.screen.lcs.RoomMessageDispatcher.getInstance().doDispatchMessage(model, 0);
        return true;
    }

    /**
     * A signal made by hand (the debug console): it goes through the room's normal message dispatch, and in playback
     * through the lesson's recorded-signal dispatch.
     */
    public void dispatchMessage(MediaMessage message) {
        if (message != null) {
            com.dradenor.yike.screen.lcs.RoomMessageDispatcher.getInstance().doDispatchMessage(SignalSender.toLcsModel(message), 0);
            SignalItem item = new SignalItem("{}", message.packageId, message.t);
            item.data = message;
            PlayBackMessageDispatcher.getInstance().dispatchMessage(item);
        }
    }
}
