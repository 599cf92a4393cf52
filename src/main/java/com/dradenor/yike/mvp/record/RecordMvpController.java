/*
 * Deprecated MvpController for recorded lessons. Its constructor installs a
 * PlayControllerComponentService built from the course id, lesson id and user status manager of
 * the given MvpData. The living page is a RecordInClassFragment, onResume also calls
 * showRealName(true), and needShowGuide returns false.
 */
package com.dradenor.yike.mvp.record;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.record.page.RecordInClassFragment;

@Deprecated
public class RecordMvpController extends MvpController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordMvpController(IActivity mActivity, MvpData mvpData) {
        super(mActivity, mvpData);
        // Installed after super returns, so the base controller is set up before the play service
        // registers with ComponentServiceLocator. mvpData must be non-null, since its fields are
        // read here.
        new PlayControllerComponentService(ComponentServiceLocator.getInstance(),
                mvpData.courseId, mvpData.lessonId, mvpData.mUserStatusManager).install();
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43389, new Class[0], BasePageFragment.class);
        if (result.isSupported) {
            return (BasePageFragment) result.result;
        }
        return new RecordInClassFragment();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // showRealName(true) runs after the base resume, on every resume.
        showRealName(true);

    }

    @Override
    public boolean needShowGuide() {
        // Fixed false, and with no PatchProxy check here a redirect cannot change it.
        return false;
    }
}
