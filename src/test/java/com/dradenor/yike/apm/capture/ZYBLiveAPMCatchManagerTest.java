package com.dradenor.yike.apm.capture;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.base.TestSupport;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The room's APM capture (nothing in the app calls it; the host does): the room's switch decides whether page
 * signals are captured, and leaving the room sends the queued events to the log.
 */
@RunWith(RobolectricTestRunner.class)
public class ZYBLiveAPMCatchManagerTest {

    @Test
    public void signalsAreCapturedOnlyWhenTheRoomSwitchIsOn() {
        ZYBLiveAPMCatchManager apm = ZYBLiveAPMCatchManager.getInstance();
        ZYBLiveAPMSwitchModel off = new ZYBLiveAPMSwitchModel();
        apm.liveAPMUserEnterRoom(off);
        apm.startCatch();
        apm.catchFEInformation("dropped", 2);

        ZYBLiveAPMSwitchModel on = new ZYBLiveAPMSwitchModel();
        on.signal.match = 1;
        apm.liveAPMUserEnterRoom(on);
        apm.startCatch();
        apm.catchFEInformation("{\"page\":3}", 2);
        apm.userQuitRoomProcess();

        assertEquals(List.of("[apm] signal tag=1 channel=2 data={\"page\":3}", "[apm] leave room",
                "[apm] performance situation=6"), TestSupport.logs("ZYBLiveAPM"));
    }
}
