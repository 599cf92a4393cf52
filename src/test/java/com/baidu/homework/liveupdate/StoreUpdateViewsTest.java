/*
 * Adds a LiveSelectTabFragment to a bare FragmentActivity and drives
 * StoreUpdateViews.applyUpdateInfo with store-update items whose needUpdate is 1, 2 or 0. After
 * each call the fragment's dialog root layout is checked. For 1 it is visible with one child and a
 * click listener, for 2 it has no listener, and for 0 it is hidden and empty. A fragment that was
 * never added gets false.
 */
package com.baidu.homework.liveupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.syronix.airclass.sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The store-update layer over the course-selection tab (nothing in the app calls it; the host does): blocking,
 * not blocking, and no update.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreUpdateViewsTest {

    /**
     * Wraps one item under the given name in a new AppUpdateStoreInfo and hands it to the shared
     * instance's storeUpdateInfoNew.
     */
    private static void store(String name, int needUpdate) {
        AppUpdateStoreInfo info = new AppUpdateStoreInfo();
        AppUpdateStoreItem item = new AppUpdateStoreItem();
        item.needUpdate = needUpdate;
        info.storeUpdateInfo.put(name, item);
        AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(info);
    }

    @Test
    public void updateLayerFollowsTheStoredState() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LiveSelectTabFragment tab = new LiveSelectTabFragment();
        // commitNow runs the transaction at once, so the fragment's views exist for findView
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewGroup layer = (ViewGroup) tab.findView(R.id.live_container_dialog_root_layout);

        store("blocking", 1);
        assertTrue(StoreUpdateViews.applyUpdateInfo(tab, "blocking", "3"));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, layer.getChildCount());
        // A blocking update leaves a click listener on the layer; the optional one below leaves
        // none.
        assertTrue(layer.hasOnClickListeners());

        store("optional", 2);
        assertTrue(StoreUpdateViews.applyUpdateInfo(tab, "optional", "3"));
        assertFalse(layer.hasOnClickListeners());

        store("none", 0);
        // No update returns false and hides and empties the layer left by the earlier calls.
        assertFalse(StoreUpdateViews.applyUpdateInfo(tab, "none", "3"));
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(0, layer.getChildCount());
        // A fragment that was never added returns false.
        assertFalse(StoreUpdateViews.applyUpdateInfo(new LiveSelectTabFragment(), "blocking", "3"));
    }
}
