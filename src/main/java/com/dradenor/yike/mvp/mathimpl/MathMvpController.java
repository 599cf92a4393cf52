/*
 * Makes a LiveRoomScaffoldFragment the room's page. init runs the base setup and then watches the
 * fragment's view lifecycle owner. Each time a non-null owner appears, the room services are
 * installed on the fragment's view. The app containers are set up right after the observer is
 * registered, through an overridable hook.
 */
package com.dradenor.yike.mvp.mathimpl;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.hx.interact1vn.service.InteractVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.installer.LiveRoomContainerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.LiveRoomScaffoldFragment;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;

/**
 * Controller of the math (standard) room.
 */
public class MathMvpController extends MvpController {

    public MathMvpController(IActivity activity, MvpData data) {
        super(activity, data);
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        // This is the scaffold page whose view later hosts the installed room services.
        return new LiveRoomScaffoldFragment();
    }

    @Override
    public void init() {
        super.init();
        // Observing is bound to the activity's lifecycle, so without an activity or fragment
        // nothing is observed and no room service is installed.
        if (livingFragment != null && getActivity() != null) {
            livingFragment.getViewLifecycleOwnerLiveData().observe(getActivity(), owner -> {
                // The LiveData emits null when the view is destroyed. Only a non-null owner
                // installs, so a view created again installs the services again.
                if (owner != null) {
                    installRoomServices((ViewGroup) livingFragment.getView());
                }
            });
        }
        // Runs without waiting for the page view, unlike installRoomServices.
        initContainers();
    }

    /** The room's app containers (the HX room has none). */
    protected void initContainers() {
        // Container presenters come from the factory method reference, keyed by the course and
        // lesson of this room.
        ContainerManager.getInstance().init(getActivity(), mData.courseId, mData.lessonId, ContainerPresenterFactory::getContainerPresenter);
    }

    /**
     * Once the page shows, the room's services: its containers, full screen, picture-in-picture,
     * the 1vN stage and the basic services (control bar, logout, ...).
     */
    private void installRoomServices(ViewGroup page) {
        ComponentServiceLocator locator = ComponentServiceLocator.getInstance();
        new LiveRoomContainerComponentServiceImpl(locator, page).install();
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(locator).install();
        new PictureInPictureComponentService(locator, mData.mUserStatusManager, mData.courseId, mData.lessonId).install();
        // The lecture area at z-level 1 becomes the stage container. If it is null, the stage
        // service makes no avatars.
        new InteractVideoPkComponentServiceImpl(locator, livingFragment.getLectureView(1), videoPresenter, mData.mUserStatusManager).install();
        // Installed last, after the container, animation, picture-in-picture and stage services
        // are registered with the locator.
        new BasicComponentServiceInstaller(page, videoPresenter, mData.mUserStatusManager, mData, mData.courseId, mData.lessonId).install();
    }
}
