/*
 * Plays one course video, chosen by the intent extra "id", above four tabs (details, directory,
 * comments, Q&A) and a bottom bar with download, collect, like, reward and pay actions.
 * getContentView reads the id and registers two download listeners, and onDestroy unregisters
 * them. initialize takes a screen wake lock, starts the detail request in loadData, builds the
 * tabs and pager adapter in initView, and wires the click handlers. When the detail JSON arrives,
 * loadData fills videoDetailBean, video_site and the like, collect and download views, starts
 * playVideo, builds the four fragments and only then attaches the adapter. The lifecycle methods
 * forward to the PlayerView and pair the wake lock, audio focus and statistics event between
 * resume and pause.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Download.CourseDbHelper;
import com.dorrivex.msmm.Download.CoursePreviewInfo;
import com.dorrivex.msmm.Download.GetCourseDownloads;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.AnswerFragemnt;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CommentFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CourseDetailsFragment;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.DirectoryFragment;
import com.dorrivex.msmm.UI.fasion.AdmireActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MediaUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.SimpleViewPagerIndicator;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Video id from the intent. It is sent with the detail request, handed to the comment and Q&A
     * fragments, and used in the statistics attributes, the collect calls and the reward screen.
     */
    private String id;
    @ViewInject(R.id.video_view)
    private IjkVideoView mVideoView;
    @ViewInject(R.id.iv_video_back)
    private ImageView iv_video_back;
    @ViewInject(R.id.layout_videoview)
    private RelativeLayout layout_videoview;
    @ViewInject(R.id.indicator_view)
    private SimpleViewPagerIndicator indicator_view;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    @ViewInject(R.id.layout_bottom)
    private LinearLayout layout_bottom;
    @ViewInject(R.id.ll_download)
    private LinearLayout ll_download;//下载
    @ViewInject(R.id.iv_download)
    private ImageView iv_download;//下载图片
    @ViewInject(R.id.tv_download)
    private TextView tv_download;//下载文字
    @ViewInject(R.id.rl_downloaded)
    private RelativeLayout rl_downloaded;//已下载
    @ViewInject(R.id.ll_collection)
    private LinearLayout ll_collection;//收藏课程
    @ViewInject(R.id.iv_collection)
    private ImageView iv_collection;//收藏课程图片
    @ViewInject(R.id.tv_like)
    private TextView tv_like;
    @ViewInject(R.id.ll_zan)
    private LinearLayout ll_zan;//点赞
    @ViewInject(R.id.rl_zan)
    private RelativeLayout rl_zan;//已点赞
    @ViewInject(R.id.iv_zan)
    private ImageView iv_zan;//点赞图片
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;//点赞文字
    @ViewInject(R.id.tv_award)
    private TextView tv_award;//抢赏
    @ViewInject(R.id.rl_full)
    private RelativeLayout rl_full;
    @ViewInject(R.id.layout_bottom_pay)
    private RelativeLayout layout_bottom_pay;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    @ViewInject(R.id.ll_tab)
    private LinearLayout ll_tab;
    /**
     * Meaning of the next collect tap: true means the course is not yet collected, so a tap
     * collects it; false means a tap cancels the collection. The detail response sets it from
     * is_collect, each tap flips it, and a failed collect request resets it to true.
     */
    private boolean isColection = true;
    // 屏幕常亮锁
    private PowerManager.WakeLock wakeLock;
    /**
     * Created in initView but set on view_pager only in loadData's success handler, once all four
     * fragment fields exist.
     */
    FragmentPagerAdapter mAdapter;
    CourseDetailsFragment courseDetailsFragment;//详情
    DirectoryFragment directoryFragment;//目录
    CommentFragment commentFragment;//评论
    AnswerFragemnt answerFragemnt;//问答

    /**
     * Tab labels in the order the adapter and showBottom use: 0 details, 1 directory, 2 comments,
     * 3 Q&A. The list size (four) is also the adapter's page count.
     */
    ArrayList<SimpleViewPagerIndicator.SelectItem> selectItems = new ArrayList<>();
    ArrayList<String> urlDownload = new ArrayList<>();
    /**
     * 播放器
     */
    private PlayerView player;
    /**
     * Stays null until the detail response parses. showPayView and onPause check it for null
     * before reading it.
     */
    private VideoDetailBean videoDetailBean;
    /**
     * Playback source from the detail response. It is also the download URL that
     * onFileDownloadStatusCompleted matches against.
     */
    private String video_site;
    private String intro;
    private boolean isZan = true;

    @Override
    protected int getContentView() {
        // The two listeners registered here stay registered for the activity's whole life and are
        // removed only in onDestroy.
        id = getIntent().getStringExtra("id");
        // 注册下载状态监听器
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        // 注册DownloadFileInfo变化监听器
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
        return R.layout.activity_video_message;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A bright-screen wake lock keeps the display on during playback. It is acquired here and
        // again in every onResume. It is released in onBackPressed and onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // With reference counting off, the extra acquire in each onResume does not stack. One
        // release in onBackPressed or onDestroy is therefore enough to free the lock, however many
        // times it was acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        loadData();
        initView();
        initListener();
    }

    /**
     * 设置点击监听
     */
    private void initListener() {
        ll_download.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        tv_award.setOnClickListener(this);
        iv_video_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.onDestroy();
        }
        // The isHeld check skips a second release when onBackPressed has already released the lock
        // before the activity is destroyed.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        // 移除DownloadFileInfo变化监听器
        FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press itself, the activity stays open
        // and keeps the wake lock. Otherwise the activity goes back and the lock is released.
        if (null == player || !player.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation so the player can switch its own layout between portrait and full
        // screen.
        if (null != player)
            player.onConfigurationChanged(newConfig);
    }

    private void initView() {
        // The order of these four labels must match the cases in getItem and in showBottom.
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("详情", 0, 0));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("目录", 0, 0));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("评论", 0, 0));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("问答", 0, 0));
        indicator_view.setSelectItems(0, selectItems);
        // Both callbacks call showBottom, so the bottom bar follows the left-hand page while the
        // user drags, and again once a page settles.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                showBottom(position);
                indicator_view.scroll(position, v);
            }

            @Override
            public void onPageSelected(int position) {
                //滚动选择
                showBottom(position);
                indicator_view.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A tab tap only moves the pager. The indicator is then updated through onPageSelected, so
        // taps and swipes share one path.
        indicator_view.setOnTabSelect(new SimpleViewPagerIndicator.onTabSelect() {
            @Override
            public void onSelect(int positon) {
                //点击选择
                view_pager.setCurrentItem(positon);
            }
        });
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = courseDetailsFragment;
                        break;
                    case 1:
                        fragment = directoryFragment;
                        break;
                    case 2:
                        fragment = commentFragment;
                        break;
                    case 3:
                        fragment = answerFragemnt;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return selectItems.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
    }

    /**
     * Pages 0 and 1 show the action bar, plus the price strip when showPayView decides so. Pages 2
     * and 3 hide both bars. Any other position leaves them unchanged.
     */
    private void showBottom(int position) {
        switch (position) {
            case 0:
                showPayView();
                break;
            case 1:
                showPayView();
                break;
            case 2:
                layout_bottom.setVisibility(View.GONE);
                layout_bottom_pay.setVisibility(View.GONE);
                break;
            case 3:
                layout_bottom.setVisibility(View.GONE);
                layout_bottom_pay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing before the details load. If either price or cost_type is "0", only the action
     * bar shows. For example, price "19.9" with cost_type "1" shows both bars, and tv_price reads
     * "¥19.9".
     */
    private void showPayView() {
        if (videoDetailBean != null) {
            VideoDetailBean.VideoInfoBean video_info = videoDetailBean.video_info;
            String cost_type = video_info.cost_type;
            String price = video_info.price;
            if ("0".equals(price) || "0".equals(cost_type)) {
                layout_bottom.setVisibility(View.VISIBLE);
                layout_bottom_pay.setVisibility(View.GONE);
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                layout_bottom_pay.setVisibility(View.VISIBLE);
                tv_price.setText("¥" + video_info.price);
            }
        }
    }

    CoursePreviewInfo downloadInfo;

    private void loadData() {
        // Sends the video id and the current user's id. If the result does not parse into a
        // VideoDetailBean, the handler changes no view and playback never starts.
        ApiClient.particulars(this, id, UserEntity.getInstance().id, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                videoDetailBean = JsonExplain.explainJson(result, VideoDetailBean.class);
                if (videoDetailBean != null) {
                    final VideoDetailBean.VideoInfoBean video_info = videoDetailBean.video_info;
                    video_site = video_info.video_site;
                    // The loaded video id is stored under the key "videoId" before any view is
                    // updated.
                    getPreferences().edit().putString("videoId", video_info.id).commit();
                    intro = video_info.intro;
                    boolean is_zan = video_info.is_zan;
                    // Only the liked state is applied here. When is_zan is false, the like views
                    // keep their layout defaults.
                    if (is_zan) {
                        rl_zan.setVisibility(View.VISIBLE);
                        iv_zan.setVisibility(View.GONE);
                        tv_zan.setText("已赞");
                    }
                    String is_collect = video_info.is_collect;
                    // is_collect is a string: "0" means not collected and "1" means collected. Any
                    // other value leaves the views and isColection at their initial state.
                    if ("0".equals(is_collect)) {
                        iv_collection.setSelected(false);
                        tv_like.setText("收藏");
                        isColection = true;
                    } else if ("1".equals(is_collect)) {
                        iv_collection.setSelected(true);
                        tv_like.setText("已收藏");
                        isColection = false;
                    }
                    GetCourseDownloads getCourseDownloads = new GetCourseDownloads();
                    getCourseDownloads.getCourseDownloads(getContext(), new GetCourseDownloads.OnGetCourseDownloadsListener() {
                        @Override
                        public void onGetCourseDownloadsSucceed(List<CoursePreviewInfo> downloadList) {
                            // Every entry of this course with download info rewrites the same button.
                            // The last such entry in the list decides what is shown, and downloadInfo ends
                            // up holding the last entry of all. With an empty list, the button
                            // stays as laid out.
                            for (int i = 0; i < downloadList.size(); i++) {
                                CoursePreviewInfo info = downloadList.get(i);
                                downloadInfo = info;
                                DownloadFileInfo mDownloadFileInfo = info.getDownloadFileInfo();
                                // Entries without download info, or those belonging to another
                                // course id, leave the button as it is.
                                if (mDownloadFileInfo != null && info.getCourseId().equals(video_info.id)) {
                                    int downloadStatus = mDownloadFileInfo.getStatus();
                                    // 5: 下载完成
                                    if (downloadStatus == 5 && info.getCourseId().equals(video_info.id)) {
                                        rl_downloaded.setVisibility(View.VISIBLE);
                                        iv_download.setVisibility(View.GONE);
                                        tv_download.setText("已下载");
                                    } else {
                                        iv_download.setVisibility(View.VISIBLE);
                                        tv_download.setText("下载");
                                        rl_downloaded.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onGetCourseDownloadsFailed() {
                        }
                    });
                    // Playback starts from the same response, once the download lookup has been
                    // set going.
                    playVideo(video_info);
                    Bundle mBundle;
                    // Each fragment gets its own clone of the intent extras, so the keys added for
                    // one fragment do not leak into the next fragment's bundle.
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        mBundle = (Bundle) getIntent().getExtras().clone();
                    } else {
                        mBundle = new Bundle();
                    }
                    // On the first load each fragment is created from its bundle. If one already
                    // exists, setData passes in the new values. The Q&A fragment gets vid and the
                    // bean, comments get only vid, and the directory and details fragments get the
                    // bean.
                    if (answerFragemnt == null) {
                        mBundle.putString("vid", id);
                        mBundle.putSerializable("videoDetailBean", videoDetailBean);
                        answerFragemnt = BaseFragment.newInstance(context, AnswerFragemnt.class, mBundle);
                    } else {
                        answerFragemnt.setData(id);
                    }
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        mBundle = (Bundle) getIntent().getExtras().clone();
                    } else {
                        mBundle = new Bundle();
                    }
                    if (commentFragment == null) {
                        mBundle.putString("vid", id);
                        commentFragment = BaseFragment.newInstance(context, CommentFragment.class, mBundle);
                    } else {
                        commentFragment.setData(id);
                    }
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        mBundle = (Bundle) getIntent().getExtras().clone();
                    } else {
                        mBundle = new Bundle();
                    }
                    if (directoryFragment == null) {
                        mBundle.putSerializable("videoDetailBean", videoDetailBean);
                        directoryFragment = BaseFragment.newInstance(context, DirectoryFragment.class, mBundle);
                    } else {
                        directoryFragment.setData(videoDetailBean);
                    }
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        mBundle = (Bundle) getIntent().getExtras().clone();
                    } else {
                        mBundle = new Bundle();
                    }
                    // The details fragment is built last, so by the time setAdapter runs here all
                    // four getItem fields are filled. The adapter is attached only on this first
                    // creation.
                    if (courseDetailsFragment == null) {
                        mBundle.putSerializable("videoDetailBean", videoDetailBean);
                        courseDetailsFragment = BaseFragment.newInstance(context, CourseDetailsFragment.class, mBundle);
                        view_pager.setAdapter(mAdapter);
                        view_pager.setCurrentItem(0);
                    } else {
                        courseDetailsFragment.setData(videoDetailBean);
                    }
                }
            }
        });
    }

    private void playVideo(final VideoDetailBean.VideoInfoBean video_info) {
        // The video area is shown and both bars are hidden while the player is being built.
        layout_videoview.setVisibility(View.VISIBLE);
        layout_bottom_pay.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.GONE);
        final String headpic = video_info.getHeadpic();
        final String price = video_info.price;
        final String cost_type = video_info.cost_type;
        // The thumbnail comes from headpic and the source from video_site. The startPlay callback
        // closes the loading dialog once playback begins.
        player = new PlayerView(this)
                .setScaleType(1)
                .hideMenu(false)
                .forbidTouch(false)
                .hideBack(false)
                .setForbidHideControlPanl(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        ImageLoader.getInstance().displayImage(headpic, ivThumbnail,
                                ImageLoaderHelper.options);
                    }
                })
                .setPlaySource(video_site)
                .startPlay(new PlayerView.StartPlayAfterListener() {
                    @Override
                    public void playAfterListener() {
                        dialogLoading.cancelDialog();
                    }
                });
        player.getPlayerView().setVisibility(View.VISIBLE);
        // After setup the action bar is shown and the price strip hidden, whatever the price.
        // showBottom corrects this on the next page event.
        layout_bottom.setVisibility(View.VISIBLE);
        layout_bottom_pay.setVisibility(View.GONE);
        player.getMenuView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share dialog with the title, a line built from study_num and
                // favorable_rate, the cover image and a link ending in this video's id. For
                // example, study_num 120 and favorable_rate 98 give "120人学习过,好评率98%".
                ShareDialogFragment.show(getSupportFragmentManager(),
                        videoDetailBean.video_info.title,
                        videoDetailBean.video_info.study_num + "人学习过,好评率"
                                + videoDetailBean.video_info.favorable_rate + "%",
                        videoDetailBean.video_info.getHeadpic(),
                        "http://www.videoapp.example/NiceHair31/Wap/Course/particulars/vid/" + video_info.id);
            }
        });
    }

    @Override
    protected void onResume() {
        int currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(currentOrientation);
        super.onResume();
        // The video area is made visible again only if the player already exists, which it does
        // once the details have loaded.
        if (null != player) {
            player.onResume();
            layout_videoview.setVisibility(View.VISIBLE);
        }
        // Paired with muteAudioFocus(this, true) in onPause.
        MediaUtils.muteAudioFocus(this, false);
        if (null != wakeLock) {
            // Taken again on every resume because onBackPressed may have released it. Since the
            // lock is not reference counted, repeat calls do not add up.
            wakeLock.acquire();
        }
        // Starts the "A1111" timed event. onPause ends it with the same id and label, so every
        // resume and pause forms one timed span.
        StatService.onEventStart(this, "A1111", "视频播放");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> attributes = new HashMap<>();
        // Before the details load, the title attribute is null and only the id is meaningful.
        attributes.put("视频名称", videoDetailBean != null ? videoDetailBean.video_info.title : null);
        attributes.put("视频ID", id);
        StatService.onEventEnd(this, "A1111", "视频播放", attributes);
        if (null != player) {
            player.onPause();
        }
        MediaUtils.muteAudioFocus(this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_download:
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.ll_collection:
                // Without a logged-in member, an alert is shown and neither the view nor
                // isColection changes.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_collection);
                    return;
                }
                //收藏
                iv_collection.setSelected(isColection);
                if (isColection) {
                    tv_like.setText("已收藏");
                    collectionCourse();
                } else {
                    tv_like.setText("收藏");
                    cancelCollection();
                }
                isColection = !isColection;
                break;
            case R.id.ll_zan:
                //点赞
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_zan);
                    return;
                }
                // The check uses is_zan from the detail response. Only a video that was not liked
                // at load time sends the praise request.
                boolean is_zan = videoDetailBean.video_info.is_zan;
                if (is_zan) {
                    MyToast.showToast("您已点过赞了", this);
                } else {
                    zanCourse();
                }
                isZan = !isZan;
                break;
            case R.id.tv_award://赏
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.tv_pay://支付
                Intent payIntent = new Intent(this, OrdersPayActivity.class);
                payIntent.putExtra("videoDetailBean", videoDetailBean);
                startActivity(payIntent);
                break;
            case R.id.iv_video_back://回退
                //判断是竖屏还是横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    player.onBackPressed();
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    onBackPressed();
                    finish();
                }
                break;
        }

    }

    /**
     * Sends the cancel-praise request for the current user and this video. On success it restores
     * the unliked views: the liked badge hidden, the like icon shown and the text "点赞".
     */
    private void cancelZan() {
        if (videoDetailBean != null) {
            ApiClient.cancel_praise(this, UserEntity.getInstance().id, "video", "video", videoDetailBean.video_info.id, new BaseHttpHandler(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    MyToast.showToast("取消成功", VideoPlayActivity.this);
                    rl_zan.setVisibility(View.GONE);
                    iv_zan.setVisibility(View.VISIBLE);
                    tv_zan.setText("点赞");
                }
            });
        }
    }

    /**
     * video_site is passed as both URL arguments of the new CoursePreviewInfo, next to the title,
     * intro, cover, duration and a database helper. The download is then started by that URL, and
     * the button switches to its downloading icon and text. Completion comes back through
     * mOnFileDownloadStatusListener.
     */
    private void newDownload() {
        // 新建下载信息
        CoursePreviewInfo info = new CoursePreviewInfo(videoDetailBean.video_info.id, video_site, video_site,
                videoDetailBean.video_info.title, videoDetailBean.video_info.intro, videoDetailBean.video_info.getHeadpic(), videoDetailBean.video_info.duration, new CourseDbHelper(this));
        // 开始下载
        FileDownloader.start(info.getCourseUrl());
        iv_download.setImageResource(R.mipmap.detail_menu_downloading_icon);
        tv_download.setText("下载中...");
    }

    private void playAward() {
        // Opens the reward screen for this video by passing the id as "vid".
        Intent intent = new Intent(this, AdmireActivity.class);
        intent.putExtra("vid", id);
        startActivity(intent);
    }

    //点赞
    private void zanCourse() {
        // Does nothing until the details have loaded. On success it shows the liked badge, hides
        // the like icon and sets the text to "已赞", mirroring cancelZan.
        if (videoDetailBean != null) {
            ApiClient.praise(this, UserEntity.getInstance().id, "video", "video", videoDetailBean.video_info.id, new BaseHttpHandler(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    MyToast.showToast("点赞成功", VideoPlayActivity.this);
                    rl_zan.setVisibility(View.VISIBLE);
                    iv_zan.setVisibility(View.GONE);
                    tv_zan.setText("已赞");
                }
            });
        }
    }

    /**
     * 收藏
     */
    private void collectionCourse() {
        // The body carries the single key "vid" with this video's id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.videoapp.example/App/Video/collect", VideoPlayActivity.class.getSimpleName(), jsonObject,
                new JsonCallback<DataBaseResponse<Object>>(VideoPlayActivity.this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                        MyToast.showToast("已收藏", VideoPlayActivity.this);
                    }

                    // Any error ends up here and restores the not-collected state.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        MyToast.showToast("收藏失败", VideoPlayActivity.this);
                        iv_collection.setSelected(false);
                        tv_like.setText("收藏");
                        isColection = true;
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // The cancel call sends the id under "vids", not "vid" as in collectionCourse.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vids", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.videoapp.example/App/Member/cancel_video_collect", VideoPlayActivity.class.getSimpleName(), jsonObject,
                new JsonCallback<DataBaseResponse<Object>>(VideoPlayActivity.this) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectsDataBaseResponse, Call call, Response response) {
                        // The views were already switched in onClick, so success only shows a
                        // toast.
                        MyToast.showToast("已取消", VideoPlayActivity.this);
                    }
                });
    }

    /**
     * Only completion changes the UI. The other status callbacks only satisfy the listener
     * interface.
     */
    private OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {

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
            // Events for other URLs, or any event before video_site is known, are ignored. This is
            // needed because the listener receives events for every download.
            if (downloadFileInfo == null || video_site == null || !video_site.equals(downloadFileInfo.getUrl())) {
                return;
            }
            rl_downloaded.setVisibility(View.VISIBLE);
            iv_download.setVisibility(View.GONE);
            tv_download.setText("已下载");
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            // Reads the failure type, URL, cause and message. The branches on the type are empty,
            // so a failure changes nothing on screen.
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
            } else {
            }
            Throwable failCause = failReason.getCause();
            String failMsg = failReason.getMessage();
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        }
    };

    /**
     * Registered in getContentView and removed in onDestroy. Its three callbacks have empty
     * bodies.
     */
    private OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        }
    };
}
