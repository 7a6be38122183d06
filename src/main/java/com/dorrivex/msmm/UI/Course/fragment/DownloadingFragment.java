/*
 * Shows the course downloads whose download record has status 5 and lets the user start, pause or
 * delete a selection of them. initialize registers the fragment with FileDownloader for status and
 * file-change callbacks, builds a fresh adapter and loads the list. When a download file is
 * created or deleted, the list is rebuilt through initCourseDownloadData, and only the deletion
 * path asks the adapter to clean first. Selecting items shows an operation bar whose three buttons
 * act on the selection list captured at that moment. Tapping an item hands its course URL to an
 * external video player, and onDestroy removes both FileDownloader listeners.
 */
package com.dorrivex.msmm.UI.Course.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoDownLoadAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Download.CoursePreviewInfo;
import com.dorrivex.msmm.Download.GetCourseDownloads;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.util.CollectionUtil;

/**
 * 课程下载正在下载的
 */
public class DownloadingFragment extends BaseFragment implements OnDownloadFileChangeListener, OnFileDownloadStatusListener, VideoDownLoadAdapter.OnItemSelectListener, VideoDownLoadAdapter.OnItemListener {
    /**
     * Shared instance handed out by getInstance; volatile so the double-checked creation below
     * publishes a fully constructed fragment to other threads.
     */
    public static volatile DownloadingFragment fragment;
    @ViewInject(R.id.rvCourseDownload)
    private RecyclerView rvCourseDownload;
    @ViewInject(R.id.lnlyOperation)
    private LinearLayout lnlyOperation;
    @ViewInject(R.id.btnStartOrContinue)
    private Button btnStartOrContinue;
    @ViewInject(R.id.btnPause)
    private Button btnPause;
    @ViewInject(R.id.btnDelete)
    private Button btnDelete;

    private VideoDownLoadAdapter adapter;

    /**
     * Lazily creates the single instance with double-checked locking: the outer check skips the
     * lock once the instance exists, and the inner check stops two threads that both saw null from
     * creating two fragments.
     */
    public static DownloadingFragment getInstance() {
        if (fragment == null) {
            synchronized (DownloadingFragment.class) {
                if (fragment == null)
                    fragment = new DownloadingFragment();
            }
        }
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initialize() {
        // Both FileDownloader listeners are registered on every call of initialize, and onDestroy
        // removes them.
        super.initialize();

        //注册下载状态监听器
        FileDownloader.registerDownloadStatusListener(this);
        //注册下载文件项改变监听器
        FileDownloader.registerDownloadFileChangeListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCourseDownload.setLayoutManager(linearLayoutManager);

        // 每次初始化创建新的adapter
        if (adapter != null) {
            // Releases the adapter left by an earlier initialize before it is replaced; on the
            // first call the field is still null and this step is skipped.
            adapter.release();
        }
        // The adapter starts with no data, and its rows come from initCourseDownloadData.
        adapter = new VideoDownLoadAdapter(getContext(), null);
        rvCourseDownload.setAdapter(adapter);
        rvCourseDownload.setItemAnimator(null);// 取消Item动画

        // Passes isClean as true, as onDownloadFileDeleted does, while onDownloadFileCreated
        // passes false.
        initCourseDownloadData(true);
    }

    //初始化下载的课程数据
    private void initCourseDownloadData(boolean isClean) {
        // Fetches all course download entries and on success keeps only those whose
        // DownloadFileInfo has status 5, skipping null entries and entries without a record; for
        // example, three entries with status 5, status 6 and no record yield a list of one.
        GetCourseDownloads getCourseDownloads = new GetCourseDownloads();
        getCourseDownloads.getCourseDownloads(getActivity(), new GetCourseDownloads.OnGetCourseDownloadsListener() {
            @Override
            public void onGetCourseDownloadsSucceed(List<CoursePreviewInfo> coursePreviewInfos) {
                //只保留状态为5的下载数据
                List<CoursePreviewInfo> listNeedData = new ArrayList<>();
                for (int i = 0; i < coursePreviewInfos.size(); i++) {
                    CoursePreviewInfo downloadingCoursePreviewInfo = coursePreviewInfos.get(i);
                    if (downloadingCoursePreviewInfo != null) {
                        DownloadFileInfo downloadFileInfo = downloadingCoursePreviewInfo.getDownloadFileInfo();
                        if (downloadFileInfo != null) {
                            if (downloadFileInfo.getStatus() == 5) {
                                listNeedData.add(downloadingCoursePreviewInfo);
                            }
                        }
                    }
                }
                // The filtered list, which may be empty, goes to the adapter together with the
                // caller's isClean flag.
                adapter.update(listNeedData, isClean);
            }

            @Override
            public void onGetCourseDownloadsFailed() {

            }
        });

        // Re-attaches this fragment as the selection and tap listener on every reload, so the
        // current adapter reports to it.
        if (adapter != null) {
            adapter.setOnItemSelectListener(this);
            adapter.setOnItemListener(this);
        }
    }

    /**
     * Reloads with isClean false, unlike the deletion callback, so the adapter is not asked to
     * clean before receiving the filtered list.
     */
    @Override
    public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
        // 只要新建了一项下载情况，更新页面
        initCourseDownloadData(false);
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type type) {

    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        // 只要删除了一项下载，更新页面
        initCourseDownloadData(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters the two listeners added in initialize so FileDownloader stops calling back
        // into this fragment; the static instance field keeps its reference.
        super.onDestroy();
        //释放下载状态监听器
        FileDownloader.unregisterDownloadStatusListener(this);
        //释放下载文件项改变监听器
        FileDownloader.unregisterDownloadFileChangeListener(this);
    }

    /*状态监听*/
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {

    }

    /**
     * Shows the operation bar and re-binds all three buttons on every selection change; each click
     * handler captures this selection list, so a later onSelected replaces the handlers with ones
     * bound to the newer list.
     */
    @Override
    public void onSelected(final List<CoursePreviewInfo> selectCoursePreviewInfos) {

        lnlyOperation.setVisibility(View.VISIBLE);

        btnStartOrContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCoursePreviewInfos == null || selectCoursePreviewInfos.isEmpty()) {
                    return;
                }

                List<String> urls = new ArrayList<>();
                for (CoursePreviewInfo courseDownloadInfo : selectCoursePreviewInfos) {
                    if (courseDownloadInfo == null || courseDownloadInfo.getDownloadFileInfo() == null) {
                        continue;
                    }

                    // Only records with status 6 or 7 are started; entries with any other status,
                    // null entries and entries without a record are left out. For example,
                    // selected statuses 6, 3 and 7 give two URLs, and nothing is started when none
                    // match.
                    switch (courseDownloadInfo.getDownloadFileInfo().getStatus()) {
                        case 6:
                        case 7:
                            urls.add(courseDownloadInfo.getDownloadFileInfo().getUrl());
                            break;
                        default:
                            break;
                    }
                }

                if (!CollectionUtil.isEmpty(urls)) {
                    // 开始下载或者继续下载
                    FileDownloader.start(urls);
                }
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectCoursePreviewInfos == null || selectCoursePreviewInfos.isEmpty()) {
                    return;
                }

                List<String> urls = new ArrayList<>();
                for (CoursePreviewInfo courseDownloadInfo : selectCoursePreviewInfos) {
                    if (courseDownloadInfo == null || courseDownloadInfo.getDownloadFileInfo() == null) {
                        continue;
                    }

                    // Only statuses 1 through 4 are paused; for the same selection with statuses
                    // 6, 3 and 7, only the URL of the status-3 entry is sent.
                    switch (courseDownloadInfo.getDownloadFileInfo().getStatus()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            urls.add(courseDownloadInfo.getDownloadFileInfo().getUrl());
                            break;
                        default:
                            break;
                    }
                }

                if (!CollectionUtil.isEmpty(urls)) {
                    // 暂停下载
                    FileDownloader.pause(urls);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike start and pause, deletion takes every selected entry whatever its status,
                // and it falls back to the course URL for an entry that has no download record.
                if (CollectionUtil.isEmpty(selectCoursePreviewInfos)) {
                    return;
                }
                final List<String> needDeleteUrls = new ArrayList<>();
                for (CoursePreviewInfo courseDownloadInfo : selectCoursePreviewInfos) {
                    if (courseDownloadInfo == null) {
                        continue;
                    }
                    if (courseDownloadInfo.getDownloadFileInfo() == null) {
                        //没有下载记录时，使用课程地址
                        if (courseDownloadInfo.getCourseUrl() != null) {
                            needDeleteUrls.add(courseDownloadInfo.getCourseUrl());
                        }
                        continue;
                    }
                    needDeleteUrls.add(courseDownloadInfo.getDownloadFileInfo().getUrl());
                }

                if (!CollectionUtil.isEmpty(needDeleteUrls)) {
                    // 删除下载文件

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String note = getString(R.string.course_center__course_cache_delete_confirm);
                    // The confirmation title is the format string filled with the number of URLs
                    // to delete, for example 3 for three selected entries.
                    note = String.format(note, needDeleteUrls.size());
                    builder.setTitle(note);
                    builder.setNegativeButton("取消", null);
                    // Deletion runs only from the positive button; the negative button has no
                    // listener and just closes the dialog.
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //删除文件和记录
                            FileDownloader.delete(needDeleteUrls, true, new OnDeleteDownloadFilesListener() {
                                @Override
                                public void onDeletingDownloadFiles(List<DownloadFileInfo> downloadFilesNeedDelete, List<DownloadFileInfo> downloadFilesDeleted, List<DownloadFileInfo> downloadFilesSkip, DownloadFileInfo downloadFileDeleting) {
                                    Log.e("wlf", "批量删除中，downloadFilesNeedDelete：" + downloadFilesNeedDelete.size() + ",downloadFilesDeleted:" + downloadFilesDeleted.size());
                                    // The progress message is built only when both the file being
                                    // deleted and the skipped list are present; progress counts
                                    // deleted plus skipped, so 2 deleted and 1 skipped out of 5
                                    // shows 3, with 1 failed, out of 5.
                                    if (downloadFileDeleting != null && downloadFilesSkip != null) {
                                        showToast(getString(R.string.advanced_use__deleting)
                                                + downloadFileDeleting.getFileName()
                                                + getString(R.string.advanced_use__progress)
                                                + (downloadFilesDeleted.size() + downloadFilesSkip.size())
                                                + getString(R.string.advanced_use__failed2)
                                                + downloadFilesSkip.size()
                                                + getString(R.string.advanced_use__skip_and_total_delete_division)
                                                + downloadFilesNeedDelete.size());
                                    }
                                }

                                @Override
                                public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> downloadFilesNeedDelete) {
                                    Log.e("wlf", "开始批量删除，downloadFilesNeedDelete：" + downloadFilesNeedDelete.size());
                                    showToast(getString(R.string.advanced_use__need_delete)
                                            + downloadFilesNeedDelete.size());
                                }

                                @Override
                                public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> downloadFilesNeedDelete, List<DownloadFileInfo> downloadFilesDeleted) {
                                    Log.e("wlf", "批量删除完成，downloadFilesNeedDelete：" + downloadFilesNeedDelete.size() + ",downloadFilesDeleted:" + downloadFilesDeleted.size());
                                    // The failed count is derived as requested minus deleted; for
                                    // example, 5 requested and 4 deleted reports 1.
                                    showToast(getString(R.string.advanced_use__delete_finish)
                                            + downloadFilesDeleted.size()
                                            + getString(R.string.advanced_use__failed3)
                                            + (downloadFilesNeedDelete.size() - downloadFilesDeleted.size()));
                                }
                            });

                            // Dismisses right after FileDownloader.delete is called, without
                            // waiting for its callbacks.
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else {
                    // Reached when every selected entry was null or had neither a download record
                    // nor a course URL.
                    showToast(getString(R.string.advanced_use__delete_failed));
                }
            }
        });

    }

    private void showToast(String s) {

    }

    @Override
    public void onNoneSelect() {
        // Hides the operation bar; the button handlers from the last onSelected stay attached, but
        // the bar that holds them is gone.
        lnlyOperation.setVisibility(View.GONE);
    }


    /**
     * Opens the tapped item's course URL, not the URL of its download record, with an ACTION_VIEW
     * intent typed video/mp4 so the system offers a video player; position indexes the adapter
     * directly.
     */
    @Override
    public void onItemListener(int position) {
//调用系统播放器
        CoursePreviewInfo coursePreviewInfo = adapter.getItem(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(coursePreviewInfo.getCourseUrl());
        intent.setDataAndType(data, "video/mp4");
        startActivity(intent);
    }
}
