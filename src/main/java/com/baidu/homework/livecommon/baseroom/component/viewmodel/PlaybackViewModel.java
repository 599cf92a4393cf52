/*
 * Shares the playback page's score between its parts through one ViewModel per activity. Writers
 * set a CourseScoreData on getCourseScoreData, and the mediator turns each non-null value into a
 * ScoreInfo for observers of getScoreInfoLiveData.
 */
package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * State of the playback page that its parts share: the student's course score from the server,
 * and the score the control bar shows (which follows it).
 */
public class PlaybackViewModel extends ViewModel {

    public static class CourseScoreData {
        public final int score;

        public CourseScoreData(int score) {
            this.score = score;
        }
    }

    public static class ScoreInfo {
        private final int score;

        public ScoreInfo(int score) {
            this.score = score;
        }

        public int getScore() {
            return score;
        }
    }

    private final MutableLiveData<CourseScoreData> courseScoreData = new MutableLiveData<CourseScoreData>();
    /**
     * Observes courseScoreData only while it has active observers; when it becomes active it
     * receives the latest course score.
     */
    private final MediatorLiveData<ScoreInfo> scoreInfoLiveData = new MediatorLiveData<ScoreInfo>();

    public PlaybackViewModel() {
        scoreInfoLiveData.addSource(courseScoreData, new Observer<CourseScoreData>() {
            @Override
            public void onChanged(CourseScoreData data) {
                // A null course score is ignored, so the shown score keeps its last value.
                if (data != null) {
                    // setValue works here because mediator sources call back on the main thread.
                    scoreInfoLiveData.setValue(new ScoreInfo(data.score));
                }
            }
        });
    }

    /**
     * The instance is scoped to the activity, so every fragment of it gets the same one; of is an
     * alias.
     */
    public static PlaybackViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(PlaybackViewModel.class);
    }

    public static PlaybackViewModel of(FragmentActivity activity) {
        return get(activity);
    }

    public MutableLiveData<CourseScoreData> getCourseScoreData() {
        return courseScoreData;
    }

    public LiveData<ScoreInfo> getScoreInfoLiveData() {
        return scoreInfoLiveData;
    }
}
