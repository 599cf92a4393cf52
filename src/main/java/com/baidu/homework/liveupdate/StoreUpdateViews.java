/*
 * Shows or hides an update layer inside the live tab fragment's dialog root container, based on
 * store update data. The JSON is parsed through the shared AppUpdateStoreInfo instance, then the
 * container is either cleared and hidden, or made visible and filled by UpdateViewBinder.
 */
package com.baidu.homework.liveupdate;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.liveupdate.view.UpdateViewBinder;
import com.baidu.homework.livecommon.event.EventReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class StoreUpdateViews {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean applyUpdateInfo(LiveSelectTabFragment liveSelectTabFragment, String storeInfoJson, String updateTrigger) {
        // If the patch redirect marks the call as supported, its boolean result replaces the whole
        // method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{liveSelectTabFragment, storeInfoJson, updateTrigger}, null, changeQuickRedirect, true, 15595, new Class[]{LiveSelectTabFragment.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Without an attached activity nothing is touched and false is returned.
        if (liveSelectTabFragment == null || liveSelectTabFragment.getActivity() == null) {
            return false;
        }
        AppUpdateStoreItem updateInfo = AppUpdateStoreInfo.getInstance().getUpdateInfo(storeInfoJson);
        ViewGroup viewGroup = (ViewGroup) liveSelectTabFragment.findView(R.id.live_container_dialog_root_layout);

        // A missing item or a needUpdate of 0 empties and hides the container and drops its
        // listener, so the method returns false.
        if (updateInfo == null || updateInfo.needUpdate == 0) {
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.GONE);
            viewGroup.setOnClickListener(null);

        } else {
            // A value of 1 installs a no-op listener so taps on the layer are consumed, and 2
            // removes it; any other nonzero value keeps the earlier listener.
            if (updateInfo.needUpdate == 1) {
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Consumes clicks on the layer without doing anything.
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                    }
                });
            } else if (updateInfo.needUpdate == 2) {
                viewGroup.setOnClickListener(null);
            }
            viewGroup.setVisibility(View.VISIBLE);
            EventReporter.report("", "", "", "", "", new String[0]);
            UpdateViewBinder.bind(viewGroup, updateInfo, updateTrigger);
            // True tells the caller the layer is now shown.
            return true;
        }
        return false;
    }
}
