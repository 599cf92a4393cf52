/*
 * Checks LiveRoomData.convertFromRoomData, which merges a TeachingInit and a TeachingInitroom into
 * one room model. The test fills both with known values, stores them in InitRoomCache and
 * InitCache under courseId 11 and lessonId 22, converts for liveRoomId 5, and then asserts which
 * room entry, switches, times and static side effects the result shows. A second call with a null
 * init shows that an object passed in is returned unchanged.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.syronix.airclass.live.plugin.base.ScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** LV-25: the room data model built from the two init responses. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDataTest {

    /**
     * Builds one switch entry whose name matches the LiveRoomData field the test reads back.
     */
    private static TeachingInitroom.SwitchConfigItem sw(String name, int status) {
        TeachingInitroom.SwitchConfigItem item = new TeachingInitroom.SwitchConfigItem();
        item.name = name;
        item.status = status;
        return item;
    }

    @Test
    public void convertTakesTheMatchingRoomAndTheRoomSwitches() {
        TeachingInit init = new TeachingInit();
        init.policy.policyId = 77;
        init.classCommonData = "common-1";
        TeachingInitroom room = new TeachingInitroom();
        room.courseInfo.courseId = 11;
        room.courseInfo.lessonId = 22;
        room.courseInfo.lessonStartTime = 100;
        room.studentInfo.studentName = "stu";
        // Two room entries: only the one whose liveRoomId equals the id given to the conversion,
        // 5, should supply the teacher name, room type and hot words.
        TeachingInitroom.RoomInfoItem other = new TeachingInitroom.RoomInfoItem();
        other.liveRoomId = 4;
        other.teacherName = "other";
        TeachingInitroom.RoomInfoItem mine = new TeachingInitroom.RoomInfoItem();
        mine.liveRoomId = 5;
        mine.roomType = 2;
        mine.teacherName = "teacher";
        TeachingInitroom.RoomInfoItem.Config.HotWordItem word = new TeachingInitroom.RoomInfoItem.Config.HotWordItem();
        word.word = "hello";
        mine.config.hotWord.add(word);
        room.roomInfo.addAll(Arrays.asList(other, mine));
        // mapSwitch is not in the list, so its converted field is expected to stay 0.
        room.switchConfig.addAll(Arrays.asList(sw("chatSwitch", 1), sw("watermarkStatus", 0), sw("signSwitch", 1)));
        InitRoomCache.getInstance().storeValue(11, 22, room);
        InitCache.getInstance().storeValue(11, 22, init);

        // With no object passed in, the conversion returns a filled one for room entry 5.
        LiveRoomData data = LiveRoomData.convertFromRoomData(init, room, null, 5, "test");

        assertEquals("teacher", data.teacherName);
        // roomType 2 of the chosen entry is expected to give ScaleType.MATH_LIVE.
        assertEquals(ScaleType.MATH_LIVE, data.getProductType());
        assertEquals(77, data.policyId);
        // lessonStartTime is taken as seconds and start as milliseconds, so 100 becomes 100 * 1000
        // = 100000.
        assertEquals(100000L, data.start);
        assertEquals(Arrays.asList("hello"), data.hotword);
        assertEquals(1, data.chatSwitch);
        assertEquals(0, data.watermarkStatus);
        assertEquals(1, data.signSwitch);
        assertEquals(0, data.mapSwitch);
        // The conversion also writes classCommonData into a static field of VideoSeekRequester, a
        // value other code can read after this test.
        assertEquals("common-1", VideoSeekRequester.classCommonData);
        // a missing response leaves the given object as it is
        assertSame(data, LiveRoomData.convertFromRoomData(null, room, data, 9, "x"));
        // liveRoomId is still 5 although 9 was passed, showing the returned object was not
        // rewritten.
        assertEquals(5, data.liveRoomId);
    }
}
