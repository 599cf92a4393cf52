package com.syronix.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The play position (ms) a recorded room restores after its screen was rebuilt.
 */
public class RecordPlayTimeViewModel extends ViewModel {
    public final MutableLiveData<Integer> startPosition = new MutableLiveData<Integer>();

    public static RecordPlayTimeViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(RecordPlayTimeViewModel.class);
    }
}
