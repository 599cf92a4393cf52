package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * State of a live room that its parts share and observe, one per room activity.
 */
public class LivingRoomViewModel extends ViewModel {

    public final MutableLiveData<Boolean> fastMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> fastModeOpen = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> cameraPermission = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> cameraPermissionGranted = new MutableLiveData<>(false);
    /** Video switch of the other students: 1 shown, 0 hidden, -1 not set. */
    public final MutableLiveData<Integer> otherVideoStatus = new MutableLiveData<>(-1);
    public final MutableLiveData<InteractInfo> videoInteractInfo = new MutableLiveData<>();
    public final MutableLiveData<InteractInfo> littleStarInteractInfo = new MutableLiveData<>();
    public final MutableLiveData<VideoInteractStatus> videoInteractStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<FullScreenState> fullScreenLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> forceCloseLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> finishInteractLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> refreshLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> kickedOut = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pauseEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordLiveData = new MutableLiveData<>();

    public static LivingRoomViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(LivingRoomViewModel.class);
    }

    public static boolean isFastMode(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        Boolean value = get((FragmentActivity) context).fastMode.getValue();
        return value != null && value;
    }

    /** A student on the mic of an interaction. */
    public static class InteractInfo {
        public boolean onMic;
        public String streamId = "";
        /** The seat state to show once the student leaves the mic (null: no video). */
        public Object stuType;
    }

    /** Mic state of the teacher's video interaction, and the teacher view to show. */
    public static class VideoInteractStatus {
        public boolean isMicing;
        public Object teacherType;
    }

    public static class FullScreenState {
        public boolean isFullScreen;
    }

    public static class FullScreenStatus {
        public boolean isFullScreen;
    }
}
