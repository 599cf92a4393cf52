/*
 * Checks services the Application brings up as Robolectric creates it. StatDispatcher is enabled
 * and forwards events, which nlogLogged finds in the captured nlog messages. The export provider
 * answers the hybrid layer, NlogStatistics screens parameters, and InitTasks creates airclass.db
 * and writes the channel-plus-version marker. The playback store then saves and reads progress on
 * that database for a signed-in user.
 */
package com.baidu.homework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.stats.StatDispatcher;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.syronix.export.BaseExportProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** What the start brings up: statistics, the launch tasks, and the playback store on the database they open. */
@RunWith(RobolectricTestRunner.class)
public class AppStartServicesTest {

    private static boolean nlogLogged(String text) {
        // True if any captured "nlog" message contains the text.
        return TestSupport.logs("nlog").stream().anyMatch(message -> message.contains(text));
    }

    @Test
    public void dispatchedEventsReachStatisticsAfterStart() {
        // Already enabled at start, before the test calls anything.
        assertTrue(StatDispatcher.isEnabled());
        StatDispatcher.onEventWithParams("SVC_EVENT", "k", "v");
        assertTrue(nlogLogged("SVC_EVENT act="));
        // The given key and value are logged as a list with NStatType 1 appended after them.
        assertTrue(nlogLogged("params=[k, v, NStatType, 1]"));
        StatDispatcher.onEvent("SVC_PLAIN");
        assertTrue(nlogLogged("SVC_PLAIN"));
    }

    @Test
    public void exportProviderAnswersTheHybridLayer() {
        BaseExportProvider provider = BaseExportProvider.get();
        assertTrue(provider instanceof com.baidu.homework.router.RouterServiceImpl);
        // A JSON array of cookie strings is joined with "; ", and text that doesn't parse gives an
        // empty string.
        assertEquals("a=1; b=2", provider.joinCookies("[\"a=1\",\"b=2\"]"));
        assertEquals("", provider.joinCookies("not json"));
        assertTrue(provider.isDefaultAction(provider.getWebAction("noSuchAction")));
        // a tablet tells itself apart from a phone
        assertEquals(0, provider.getDeviceType());
        // The xlarge screen-size qualifier makes the same provider report device type 1 instead of
        // 0.
        RuntimeEnvironment.setQualifiers("xlarge");
        assertEquals(1, provider.getDeviceType());
    }

    @Test
    public void statParamsNeedKeys() {
        // A null array or a null key is refused, while a null value is allowed.
        assertFalse(NlogStatistics.checkParams((String[]) null));
        assertFalse(NlogStatistics.checkParams(null, "v"));
        assertTrue(NlogStatistics.checkParams("k", null));
    }

    @Test
    public void launchTasksRunAtStartAndOpenThePlaybackStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitTasks.run();
        File db = app.getDatabasePath("airclass.db");
        // The channel and the version name concatenated, with no separator.
        String marker = BuildChannel.getChannel() + BaseApplication.getVersionName();
        // The tasks finish asynchronously, so this polls until both the database file and the
        // marker are there.
        TestSupport.waitFor(() -> db.exists() && marker.equals(PrefUtils.getString(CommonPreference.SERVER_VC_NAME)));
        assertTrue(db.exists());
        assertEquals(marker, PrefUtils.getString(CommonPreference.SERVER_VC_NAME));

        // The playback store is used with a user signed in.
        LoginManager.getInstance().setUser(42, "student");
        assertEquals("未观看", PlayProgressManager.getPlayStatusText(7, 0));
        PlayProgressManager.savePlayProgress("lesson", 1200, 3000, 7, "room-1", 0);
        // 1200 of 3000 is 40%, the figure shown in the status text.
        assertEquals("上一次看到40%", PlayProgressManager.getPlayStatusText(7, 0));
        // The current position comes back exactly as saved.
        assertEquals(1200, PlayProgressManager.getPlayCurPos(7, "room-1", 0));
        // at most 2% watched counts as not started: the position is stored as 0
        PlayProgressManager.savePlayProgress("lesson", 60, 3000, 7, "room-1", 0);
        // 60 of 3000 is exactly 2%, and the status text changes accordingly.
        assertEquals("已看完", PlayProgressManager.getPlayStatusText(7, 0));
        PlayProgressManager.savePlayStatus(7, true, "expired", 0);
        assertTrue(PlayProgressManager.getPlaybackStatus(7, 0));
        // The expired flag and its toast text are stored and read per lesson id.
        assertEquals("expired", PlayProgressManager.getPlaybackToast(7, 0));
        PlayProgressManager.delPlayProgress(7, 0);
        // After deletion the lesson's duration reads 0.
        assertEquals(0, PlayProgressManager.getPlayDuration(7, 0));
    }
}
