/*
 * Checks that a switch saved through SwitchStore comes back under its key. The server key name
 * must resolve to SwitchKey.healthSwitch and belong only to the in-class request group.
 * InteractSwitchManager must turn a match flag and a JSON list into per-interaction booleans in
 * DataStore.
 */
package com.baidu.homework.livecommon.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.a.SwitchKey;
import com.baidu.homework.livecommon.config.a.SwitchRequestType;
import com.syronix.common.datastorage.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server switches stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class SwitchStoreTest {

    /**
     * Builds a server switch item with the given match flag and value text.
     */
    private static AppSwitchItem item(int match, String val) {
        AppSwitchItem item = new AppSwitchItem();
        item.match = match;
        item.val = val;
        return item;
    }

    @Test
    public void switchesAreStoredUnderTheirKey() {
        // A switch never saved reads back as an item with match 0.
        assertEquals(0, SwitchStore.getSwitch(SwitchKey.healthSwitch).match);
        SwitchStore.saveSwitch(SwitchKey.healthSwitch, item(1, "on"));
        AppSwitchItem back = SwitchStore.getSwitch(SwitchKey.healthSwitch);
        assertEquals(1, back.match);
        assertEquals("on", back.val);
        assertEquals(SwitchKey.healthSwitch, SwitchKey.getResolvedKey("zhibo_android_healthy"));
        // The server key name appears in the in-class request group's keys but not in the
        // pre-class group's.
        assertTrue(SwitchStore.getKeysByRequestType(SwitchRequestType.IN_CLASS).contains("zhibo_android_healthy"));
        assertFalse(SwitchStore.getKeysByRequestType(SwitchRequestType.PRE_CLASS).contains("zhibo_android_healthy"));
    }

    @Test
    public void interactSwitchesFollowTheServer() {
        // With match 1 and the list [1,3], the all switch and the two kinds the assertions name
        // turn on, while the yes/no switch stays off.
        InteractSwitchManager.saveInteractSwitches(item(1, "[1,3]"));
        assertTrue(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI));
        assertTrue(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ZGK_SWI));
        assertTrue(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_VOTE_SWI));
        assertFalse(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_YESNO_SWI));

        // Match 0 turns the all and ZGK switches off even with the same list.
        InteractSwitchManager.saveInteractSwitches(item(0, "[1,3]"));
        assertFalse(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI));
        assertFalse(DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ZGK_SWI));
    }
}
