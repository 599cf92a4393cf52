package com.baidu.homework.livecommon.baseroom;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Base of the room screens (live, record): the page its component services run in.
 */
public class RoomBaseActivity extends LiveBaseActivity {
}
