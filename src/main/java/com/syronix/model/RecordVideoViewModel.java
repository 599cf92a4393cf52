package com.syronix.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * State of the room's video-record interaction, one per room activity: whether its view shows,
 * whether the recording is finished, and the own stream's publish succeeding again.
 */
public class RecordVideoViewModel extends ViewModel {
    private final MutableLiveData<Boolean> recordViewShow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> recordFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pushStreamSuccess = new MutableLiveData<>();

    public static RecordVideoViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(RecordVideoViewModel.class);
    }

    public MutableLiveData<Boolean> getRecordViewShow() {
        return recordViewShow;
    }

    public MutableLiveData<Boolean> getRecordFinish() {
        return recordFinish;
    }

    public MutableLiveData<Boolean> getPushStreamSuccess() {
        return pushStreamSuccess;
    }
}
