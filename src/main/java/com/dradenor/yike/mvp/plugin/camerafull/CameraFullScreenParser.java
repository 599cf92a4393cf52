/*
 * Receives messages registered under codes 36008 and 36009 and turns them into camera full-screen
 * start and end calls on the owning plugin. The message parser framework reads getRegisterCode for
 * the codes to send here and shouldDelay for whether to hold them. consumeMessage then records an
 * arrival trace, dispatches by code, and records a consume-end trace through the signal trace
 * service.
 */
package com.dradenor.yike.mvp.plugin.camerafull;

import com.baidu.homework.service.IMvpSignalTrace;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;
import com.syronix.airclass.services.ServiceManager;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

public class CameraFullScreenParser extends LcsMessageParser {
    /**
     * Codes sent to this parser: 36008 opens camera full screen and 36009 closes it.
     */
    private static int[] codeArray=new int[]{36008,36009};

    private CameraFullScreenPlugin presenter;

    public CameraFullScreenParser(CameraFullScreenPlugin presenter){
        this.presenter=presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int code) {
        // No code is held back, since false is returned for both registered codes and for any
        // other code.
        return false;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());

        // Codes other than 36008 and 36009 fall through the switch with no action, but both traces
        // are still recorded.
        switch (code){
            case 36008:
                if (null != presenter) {
                    presenter.startCameraFullScreen();
                }
                break;
            case 36009:
                if (null != presenter) {
                    presenter.endCameraFullScreen();
                }
                break;
        }

        // Failures while fetching the trace service or writing the end trace are swallowed, so
        // they cannot disturb handling after the presenter call has run.
        try {
            IMvpSignalTrace mvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
            if (null != mvpSignalTrace) {
                mvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
            }
        } catch (Exception e) {
        }
    }
}
