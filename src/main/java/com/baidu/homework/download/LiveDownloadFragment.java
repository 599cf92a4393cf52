/*
 * A fragment whose view is an empty FrameLayout into which the DownloadView attaches itself. setup
 * must be called before the view is created. onCreateView attaches the view, onViewCreated hands
 * it to the presenter and starts a download with the activity's downloader, and onDestroy releases
 * the download. Without setup, or outside a LiveDownloadBaseActivity, the page stays empty and
 * nothing starts.
 */
package com.baidu.homework.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter;
import com.baidu.homework.download.base.step.DownloadView;

/**
 * The download page: shows the screen's download view and starts the lesson's download through the presenter.
 */
public class LiveDownloadFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private LiveDownloadBasePresenter presenter;
    private DownloadView downloadView;

    public static final class Companion {
        public LiveDownloadFragment newInstance() {
            return new LiveDownloadFragment();
        }
    }

    /**
     * These fields are not saved in a Bundle. A fragment the system recreates comes back without
     * them and shows nothing.
     */
    public void setup(LiveDownloadBasePresenter presenter, DownloadView downloadView) {
        this.presenter = presenter;
        this.downloadView = downloadView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (downloadView != null) {
            downloadView.attachToContainer(root);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity check guards the cast and makes sure a downloader can be created.
        if (presenter != null && getActivity() instanceof LiveDownloadBaseActivity) {
            presenter.setView(downloadView);
            presenter.startDownload(((LiveDownloadBaseActivity) getActivity()).createDownloader(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releasing in onDestroy stops the download when the page goes away.
            presenter.releaseDownload();
        }
    }
}
