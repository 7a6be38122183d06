/*
 * Lists course download records whose status is not 5 and lets the user start or pause the
 * selected ones through FileDownloader. initialize() registers a download-status listener, sets up
 * the RecyclerView and adapter, and does the first load; onDestroy removes the listener. Progress
 * ticks only redraw the adapter, while pause, completion and failure reload the list from the
 * database and filter it again. The adapter reports selection changes, which store the selection
 * and show or hide the operation bar.
 */
package com.dorrivex.msmm.Download;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoDownLoadAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * 正在下载: the course videos whose download is not finished (status other than 5), with their
 * progress. Selected ones can be started / continued or paused.
 */
public class CourseDownloadFragment extends BaseFragment implements VideoDownLoadAdapter.OnItemSelectListener, View.OnClickListener {
    @ViewInject(R.id.rvCourseDownload)
    private RecyclerView rvCourseDownload;
    @ViewInject(R.id.lnlyOperation)
    private LinearLayout lnlyOperation;
    @ViewInject(R.id.btnStartOrContinue)
    private Button btnStartOrContinue;
    @ViewInject(R.id.btnPause)
    private Button btnPause;

    private VideoDownLoadAdapter adapter;
    private List<CoursePreviewInfo> selected = new ArrayList<>();

    /**
     * Registered with FileDownloader, so it hears about every download, not only the rows shown; a
     * tick for any file redraws the whole list.
     */
    private OnSimpleFileDownloadStatusListener statusListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            // Redraws the rows so each shows the downloader's current progress, without reloading
            // from the database.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            // A status change reloads from the database, so a row whose status is now 5 drops out
            // of the list.
            loadData();
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            loadData();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            loadData();
        }
    };

    public static CourseDownloadFragment newInstance() {
        return new CourseDownloadFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_course_download;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Matched by the unregister in onDestroy; BaseFragment_New calls initialize() only once
        // per instance, so the listener is registered once.
        FileDownloader.registerDownloadStatusListener(statusListener);
        rvCourseDownload.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the frequent notifyDataSetChanged calls from the status listener
        // rebind rows in place instead of running change animations.
        rvCourseDownload.setItemAnimator(null);
        // Starts with no data; loadData fills it through update.
        adapter = new VideoDownLoadAdapter(getContext(), null);
        adapter.setOnItemSelectListener(this);
        rvCourseDownload.setAdapter(adapter);
        btnStartOrContinue.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        new GetCourseDownloads().getCourseDownloads(getActivity(), new GetCourseDownloads.OnGetCourseDownloadsListener() {
            @Override
            public void onGetCourseDownloadsSucceed(List<CoursePreviewInfo> coursePreviewInfos) {
                List<CoursePreviewInfo> list = new ArrayList<>();
                for (CoursePreviewInfo info : coursePreviewInfos) {
                    // Skips null records and records without download info, and keeps those whose
                    // status is not 5; for example, statuses [5, 3, 6] give two rows.
                    if (info != null && info.getDownloadFileInfo() != null && info.getDownloadFileInfo().getStatus() != 5) {
                        list.add(info);
                    }
                }
                adapter.update(list, false);
            }

            @Override
            public void onGetCourseDownloadsFailed() {
            }
        });
    }

    @Override
    public void onSelected(List<CoursePreviewInfo> selectCoursePreviewInfos) {
        // Keeps the list the adapter passes in; onClick reads it when a button is pressed.
        selected = selectCoursePreviewInfos;
        lnlyOperation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoneSelect() {
        // Hiding the bar hides both operation buttons.
        lnlyOperation.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Collects the download URLs of the selected records, skipping entries without download
        // info; with no URLs, nothing is sent to the downloader.
        List<String> urls = new ArrayList<>();
        for (CoursePreviewInfo info : selected) {
            if (info != null && info.getDownloadFileInfo() != null) {
                urls.add(info.getDownloadFileInfo().getUrl());
            }
        }
        if (urls.isEmpty()) return;
        // Any other click pauses; only the two operation buttons use this listener.
        if (v.getId() == R.id.btnStartOrContinue) {
            FileDownloader.start(urls);
        } else {
            FileDownloader.pause(urls);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(statusListener);
    }
}
