/*
 * Plays a fake 3000 ms media file through UnionVideoManager on Robolectric's ShadowMediaPlayer and
 * records listener callbacks while the main looper's clock is advanced by hand, then checks that
 * createPlayer throws when the manager was not initialised. tearDown calls release on the shared
 * singleton manager after each test.
 */
package com.syronix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syronix.player.config.PlayerConfig2;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.core.UnionVideoManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.render.UnionPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player module: SDK set-up, a player's callbacks in order while it plays a 3 s video, and release. */
@RunWith(RobolectricTestRunner.class)
public class UnionPlayerTest {

    @After
    public void tearDown() {
        UnionVideoManager.getInstance().release();
    }

    @Test
    public void playsToTheEndWithCallbacksInOrder() {
        String url = "/sdcard/lesson.mp4";
        // MediaInfo gives a 3000 ms duration and no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        UnionVideoManager.getInstance().init(new PlayerConfig2.PlayerConfigBuilder().setPid("test").build());
        VideoPlayer player = UnionVideoManager.getInstance().createPlayer(new UnionPlayerView(RuntimeEnvironment.getApplication()), null);
        final List<String> events = new ArrayList<>();
        // Positions are reported in milliseconds every 1000 ms; the listener is attached after
        // open but before prepare so it sees the prepared event.
        player.open(new VideoConfig.VideoConfigBuilder(url).setUseMillSecond(true).setTimeUpdateInterval(1000).build());
        player.setListener(new EmptyPlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onFirstVideoOrAudio() {
                events.add("first");
            }

            @Override
            public void onTimeUpdate(long pos, boolean isAutoSeek) {
                // Integer division turns milliseconds into whole seconds, e.g. 2000 gives "time
                // 2".
                events.add("time " + pos / 1000);
            }

            @Override
            public void onSeekCompleted() {
                events.add("seek");
            }

            @Override
            public void onCompleted() {
                events.add("completed");
            }
        });

        player.prepare();
        // 1500 ms of clock yields prepared, first and one tick at 1000 ms, "time 1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());
        player.seekTo(2000);
        // After the seek to 2000, running 2000 ms more gives seek, ticks at 2 and 3 seconds and
        // completion at the 3000 ms end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals("[prepared, first, time 1, seek, time 2, time 3, completed]", events.toString());
        assertFalse(player.isPlaying());
        player.release();
    }

    /**
     * No init runs in this test, so creating a player must throw.
     */
    @Test(expected = RuntimeException.class)
    public void creatingAPlayerNeedsInit() {
        UnionVideoManager.getInstance().createPlayer(new UnionPlayerView(RuntimeEnvironment.getApplication()), null);
    }
}
