/*
 * Shows the user's collected videos in a pull-to-refresh list, fetched page by page from a remote
 * endpoint, and lets the user select entries and cancel their collection. Page 1 is reloaded on
 * initialize, on resume, on pull-down refresh and after deletes, while pull-up appends the next
 * page to videoInfos, the list the adapter is given. A long press enters delete mode, where taps
 * toggle an entry's isChecked flag instead of opening the player, the select-all button flips
 * every flag, and the delete button removes checked entries locally, sends one cancel request per
 * entry and leaves delete mode. mPendingDeletes counts outstanding cancel requests so page 1 is
 * refetched once, after the last reply.
 */
package com.dorrivex.msmm.UI.Me.MyActivity.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CollectionVideoAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCollectionFragment extends BaseFragment implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.list_view)
    public XListView mListView;

    /**
     * Bottom bar with the select-all and delete buttons, made visible by showDeleteModel and
     * hidden again by hideDeleteModel.
     */
    @ViewInject(R.id.ll_bottom_bar)
    private LinearLayout ll_bottom_bar;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;

    private CollectionVideoAdapter collectionVideoAdapter;
    /**
     * Last page number requested by load-more; incremented before each load-more request and
     * decremented back when that request fails or returns no rows, e.g. page 2 coming back empty
     * returns it to 1, so the next pull-up asks for page 2 again.
     */
    private int page = 1;
    private String total_page;
    /**
     * Decides whether a tap toggles selection or opens the player, and whether the back key is
     * consumed.
     */
    private boolean mIsDeleteModel = false;
    /**
     * Decides whether the select-all button checks every entry or clears them, and which label it
     * shows.
     */
    private boolean mIsSelectAll = false;
    /**
     * Number of cancel requests sent but not yet answered; page 1 is reloaded only when it is
     * zero.
     */
    private int mPendingDeletes = 0;
    /**
     * Rows shown by the list; the adapter is given this list on creation and through setData, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<VideoDetailBean.VideoInfoBean> videoInfos = new ArrayList<>();
    /**
     * Filled only by getVideoInfos, separately from the displayed rows.
     */
    private ArrayList<VideoDetailBean.VideoInfoBean> videoDetailBeens;

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_collection;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The adapter is created before loadData starts, since the reply handler calls
        // notifyDataSetChanged on it.
        initView();
        loadData();
        //设置上下拉刷新
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Shows the current time, as month-day hour:minute, as the last refresh time.
        mListView.setRefreshTime(getTime());
        setListener();
    }

    private void setListener() {
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        tv_all.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    /*
    * 上拉加载更多
    * */
    private void loadDataMore() {
        // Incremented before the request so the URL carries the next page, e.g. page 1 requests
        // /p/2.
        page += 1;
        HttpContant.post("http://api.videoapp.example/App/Member/video_collect_list/p/" + page, VideoCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>> arrayListDataBaseResponse, Call call, Response response) {
                // Stops both the refresh and the load-more indicators, whichever was running.
                onLoad();
                ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeanArrayList = arrayListDataBaseResponse.data;
                // A non-empty page is appended after the rows already shown; an empty or null page
                // rolls page back and only tells the user there is no more data.
                if (videoInfoBeanArrayList != null && videoInfoBeanArrayList.size() > 0) {
                    videoInfos.addAll(videoInfoBeanArrayList);
                    collectionVideoAdapter.setData(videoInfos);
                    collectionVideoAdapter.notifyDataSetChanged();
                } else {
                    page -= 1;
                    collectionVideoAdapter.setData(videoInfos);
                    collectionVideoAdapter.notifyDataSetChanged();
                    MyToast.showToast("没有更多数据了", getActivity());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                page -= 1;
                onLoad();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is fetched again every time the fragment resumes, replacing the rows and
        // resetting page.
        loadData();
        // The root view takes focus so that its key listener receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (collectionVideoAdapter != null) {
                    // Back is consumed only in delete mode, where it leaves that mode; returning
                    // false otherwise lets the host handle back as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mIsDeleteModel) {
                            hideDeleteModel();
                            return true;
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private void initView() {
        collectionVideoAdapter = new CollectionVideoAdapter(getActivity(), videoInfos);
        mListView.setAdapter(collectionVideoAdapter);
    }

    /*
    * 获取用户我们收藏的video列表
    * */
    private void loadData() {
        // Always requests page 1 with an empty JSON body, tagged with this class's simple name.
        HttpContant.post("http://api.videoapp.example/App/Member/video_collect_list/p/1", VideoCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>> arrayListDataBaseResponse, Call call, Response response) {
                total_page = arrayListDataBaseResponse.total_page;
                onLoad();
                ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeanArrayList = arrayListDataBaseResponse.data;
                // page and the list are reset on every reply. A null or empty reply leaves the
                // list empty.
                page = 1;
                videoInfos.clear();
                if (videoInfoBeanArrayList != null) {
                    videoInfos.addAll(videoInfoBeanArrayList);
                }
                collectionVideoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
            }
        });
    }

    /*
    * 获取用户我们收藏的video列表
    * */
    private ArrayList<VideoDetailBean.VideoInfoBean> getVideoInfos() {
        // A fresh list is returned at once and the reply handler appends to that same object
        // later, so it is empty when the method returns and fills only when the reply arrives.
        videoDetailBeens = new ArrayList<>();
        HttpContant.post("http://api.videoapp.example/App/Member/video_collect_list/p/1", VideoCollectionFragment.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<VideoDetailBean.VideoInfoBean>> arrayListDataBaseResponse, Call call, Response response) {
                total_page = arrayListDataBaseResponse.total_page;
                onLoad();
                ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeanArrayList = arrayListDataBaseResponse.data;
                if (videoInfoBeanArrayList != null) {
                    // page is reset to 1 only when the reply carries a data list.
                    page = 1;
                    videoDetailBeens.addAll(videoInfoBeanArrayList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoad();
            }
        });
        return videoDetailBeens;
    }



    /*
    * 长按listView显示操作图标
    * */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first long press enters delete mode; returning true consumes the gesture, so no
        // item click follows it.
        if (!mIsDeleteModel) {
            // The adapter position is shifted down by one before indexing videoInfos, e.g.
            // position 3 selects videoInfos.get(2).
            showDeleteModel(position - 1);
        }
        return true;
    }

    private void showDeleteModel(int position) {
        ll_bottom_bar.setVisibility(View.VISIBLE);
        // The long-pressed entry is checked first, so delete mode opens with it already selected.
        VideoDetailBean.VideoInfoBean videoInfoBean = videoInfos.get(position);
        videoInfoBean.isChecked = true;
        collectionVideoAdapter.setData(videoInfos);
        collectionVideoAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    /**
     * Enters delete mode without changing any entry's flag.
     */
    private void showDeleteModel() {
        ll_bottom_bar.setVisibility(View.VISIBLE);
        collectionVideoAdapter.setData(videoInfos);
        collectionVideoAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    //隐藏全选和删除按钮
    private void hideDeleteModel() {
        ll_bottom_bar.setVisibility(View.GONE);
        // Every flag is cleared so no entry stays selected when delete mode is entered again.
        for (Iterator<VideoDetailBean.VideoInfoBean> iterator = videoInfos.iterator(); iterator.hasNext(); ) {
            VideoDetailBean.VideoInfoBean videoInfoBean = iterator.next();
            videoInfoBean.isChecked = false;
        }
        collectionVideoAdapter.hideDeleteCheckBox();
        // Resets select-all so the button shows its select label again.
        mIsSelectAll = false;
        changeSelectText();
        // Leaving delete mode fetches page 1 from the server again, on every exit. Right after a
        // delete, the fetch waits until the cancel requests have finished.
        if (mPendingDeletes == 0) {
            loadData();
        }
        mIsDeleteModel = false;
    }

    //删除模式下切换item的选中状态
    private void addDeleteVideo(int position) {
        // Flips the flag of the tapped entry and redraws the rows with checkboxes shown.
        VideoDetailBean.VideoInfoBean videoInfoBean = videoInfos.get(position);
        if (videoInfoBean.isChecked) {
            videoInfoBean.isChecked = false;
        } else {
            videoInfoBean.isChecked = true;
        }
        collectionVideoAdapter.setData(videoInfos);
        collectionVideoAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
    }

    //全选处理后的方法
    private void addDeleteAllVideo() {
        // Checks every loaded entry; entries from pages not yet loaded are not included.
        for (Iterator<VideoDetailBean.VideoInfoBean> iterator = videoInfos.iterator(); iterator.hasNext(); ) {
            VideoDetailBean.VideoInfoBean videoInfoBean = iterator.next();
            videoInfoBean.isChecked = true;
        }
        collectionVideoAdapter.setData(videoInfos);
        collectionVideoAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
        mIsSelectAll = true;
    }

    //取消全选后走的方法
    private void clearCheckItem() {
        for (Iterator<VideoDetailBean.VideoInfoBean> iterator = videoInfos.iterator(); iterator.hasNext(); ) {
            VideoDetailBean.VideoInfoBean videoInfoBean = iterator.next();
            videoInfoBean.isChecked = false;
        }
        collectionVideoAdapter.setData(videoInfos);
        collectionVideoAdapter.showDeleteCheckBox();
        mIsDeleteModel = true;
        mIsSelectAll = false;
    }

    //删除点击的item
    private void deleteCheckItem() {
        int  count = 0;
        // The iterator's remove is used so entries can be dropped while walking the list; removing
        // inside a for-each loop would throw ConcurrentModificationException.
        for (Iterator<VideoDetailBean.VideoInfoBean> iterator = videoInfos.iterator(); iterator.hasNext(); ) {
            VideoDetailBean.VideoInfoBean videoInfoBean = iterator.next();
            if (videoInfoBean.isChecked) {
                count++;
                iterator.remove();
                // Each checked entry sends its own request, so three checked entries mean three
                // requests and mPendingDeletes rises by three.
                delete(videoInfoBean);
            }
        }
    }

    /*
    * 删除收藏的视频
    * */
    private void delete(VideoDetailBean.VideoInfoBean videoInfoBean) {

        final JSONObject data = new JSONObject();
        try {
            // The entry's vid is sent under the key vids.
            data.put("vids",videoInfoBean.vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Raised before posting, so the counter is already above zero when hideDeleteModel checks
        // it right after deleteCheckItem.
        mPendingDeletes++;
        HttpContant.post("http://api.videoapp.example/App/Member/cancel_video_collect", VideoCollectionFragment.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Objects>>(getActivity()) {
            @Override
            public void onSuccess(DataBaseResponse<Objects> objectsDataBaseResponse, Call call, Response response) {
                MyToast.showToast("删除成功",getActivity());
                onDeleteFinished();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onDeleteFinished();
            }
        });

    }

    private void onDeleteFinished() {
        // Called from both success and error, so a failed request still counts down; with three
        // requests the third reply brings it to zero and triggers a single reload of page 1.
        mPendingDeletes--;
        if (mPendingDeletes == 0) {
            loadData();
        }
    }

    //改变全选字段的方法
    private void changeSelectText() {
        if (mIsSelectAll) {
            tv_all.setText("清空全选");
        } else {
            tv_all.setText("全选");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                // Deleting runs before hideDeleteModel so the pending count is already set and the
                // reload waits for the replies; with nothing checked the count stays zero and
                // hideDeleteModel reloads at once.
                deleteCheckItem();
                hideDeleteModel();
                break;
            case R.id.tv_all:
                if (mIsSelectAll) {
                    clearCheckItem();
                } else {
                    addDeleteAllVideo();
                }
                // The label is updated after the flags and mIsSelectAll have been switched, so it
                // shows the action the next press will take.
                changeSelectText();
                break;
            default:
                break;
        }
    }

    /*
    * 点击列表的item
    * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsDeleteModel) {//如果是删除模式，就切换该item的选中状态
            addDeleteVideo(position - 1);
        } else {
            // Outside delete mode the tapped entry's vid is passed to the player as the id extra,
            // using the same one-row shift as the long press.
            VideoDetailBean.VideoInfoBean videoInfoBean = videoInfos.get(position - 1);
            String vid = videoInfoBean.vid;
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("id", vid);
            startActivity(intent);
        }
    }

    private String getTime() {
        // The locale is fixed rather than taken from the device, and the pattern gives month-day
        // and a 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    // 刷新需要配的方法
    private void onLoad() {
        // Both indicators are stopped whichever request finished, and the shown refresh time is
        // updated.
        mListView.stopRefresh();
        mListView.stopLoadMore();

        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh always reloads from page 1.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Pull-up asks for the page after the current one.
        loadDataMore();
    }
}
