/*
 * Shows a paged, pull-to-refresh list of question-and-answer entries for one video, identified by
 * the `vid` fragment argument. `loadData` fetches page 1 and replaces the list. `loadDataMore`
 * bumps `page` and appends the next page to `anserList`, which both paths share as the adapter's
 * backing data. The list is reloaded on every resume, on pull-down and after a question is posted
 * through `AskDialogFragment`. Tapping a row opens `AskDetailActivity` with that entry and the
 * video title.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.AnswerListAdapter;
import com.dorrivex.msmm.Adapter.AnswerNewAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.AskDetailActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.AskDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.AnserListBean;
import com.dorrivex.msmm.bean.PageBean;
import com.dorrivex.msmm.bean.VideoDetailBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnswerFragemnt extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.tv_ask)
    private TextView tv_ask;
    @ViewInject(R.id.list_view)
    public XListView mListView;
    private String vid;
    private AnswerListAdapter adapter;

    private AnswerNewAdapter answerNewAdapter;
    private VideoDetailBean videoDetailBean;
    /**
     * This is the last page fetched, starting at 1. `loadData` resets it and `loadDataMore`
     * advances it.
     */
    private int page = 1;
    /**
     * This accumulated list is shared by both load paths and is always what the adapter is given.
     */
    ArrayList<AnserListBean> anserList = new ArrayList<>();
    private int total_page = 1;  //总页数

    @Override
    protected int getContentView() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initialize() {
        super.initialize();
        Bundle bundle = getArguments();
        // Both arguments must be present in the Bundle. `videoDetailBean` is later read for the
        // video title on item clicks and handed to the adapter.
        vid = bundle.getString("vid");
        videoDetailBean = (VideoDetailBean) bundle.getSerializable("videoDetailBean");

        initListView();

        // An empty `vid` skips the first fetch here, though `onResume` requests again regardless.
        if (!StringUtil.isEmpty(vid))
            loadData(vid);

        tv_ask.setOnClickListener(this);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    private String getTime() {
        // The format gives month-day and hour:minute, shown as the list's last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 这是包含分页
     */
    private void loadDataMore(String vid) {
        // The page is raised before the request so the server is asked for the next page. Both the
        // empty and the failure branches below undo it.
        page++;
        ApiClient.video_qa_list(getContext(), vid, UserEntity.getInstance().id, String.valueOf(page), new BaseHttpHandler(getContext()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                onLoad();
                List<AnserListBean> anserListBeanList = JsonExplain.explainListJson(result, AnserListBean[].class);
                // Non-empty results are appended after the items already held, so the adapter
                // keeps pages 1 through `page`.
                if (anserListBeanList != null && anserListBeanList.size() > 0) {
                    ArrayList<AnserListBean> anserListBeen = new ArrayList<>();
                    for (int i = 0; i < anserListBeanList.size(); i++) {
                        anserListBeen.add(anserListBeanList.get(i));
                    }
                    anserList.addAll(anserListBeen);
                    answerNewAdapter.setData(anserList);
                } else {
                    // For example, if page 3 comes back empty, `page` returns to 2, so the next
                    // pull-up asks for page 3 again. The footer text is then set to 2.
                    page = page - 1;//回到之前的页数,默认还是会加1处理
                    answerNewAdapter.clearData();
                    answerNewAdapter.setData(anserList);
                    mListView.setText(2);//设置没有更多了
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String msg) {
                onLoad();
                // On failure the page count is rolled back the same way, and the adapter is
                // refilled with what was already loaded.
                page = page - 1;//回到之前的页数,默认还是会加1处理
                answerNewAdapter.clearData();
                answerNewAdapter.setData(anserList);
            }
        });
    }

    /**
     * 回来的时候重新请求数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so new answers posted from the detail screen appear on
        // return.
        loadData(vid);
    }

    /**
     * 加载第一页数据
     */
    private void loadData(String vid) {
        // Page 1 is requested explicitly and `page` is reset to match, so a later load-more asks
        // for page 2.
        page = 1; //回到第一页
        ApiClient.video_qa_list(getContext(), vid, UserEntity.getInstance().id, String.valueOf(1), new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                // 返回json格式的数据
                super.onSuccess(result);
                onLoad();
                mListView.smoothScrollToPosition(0);
                List<AnserListBean> anserListBeanList = JsonExplain.explainListJson(result, AnserListBean[].class);
                if (anserListBeanList != null && anserListBeanList.size() > 0) {
                    // The old items are cleared only when the response has data. An empty page 1
                    // only sets the footer text via `setText(0)`.
                    anserList.clear();  // 清空list数据
                    ArrayList<AnserListBean> anserListBeen = new ArrayList<>();
                    for (int i = 0; i < anserListBeanList.size(); i++) {
                        anserListBeen.add(anserListBeanList.get(i));
                    }
                    anserList.addAll(anserListBeen);
                    answerNewAdapter.setData(anserList);
                } else {
                    mListView.setText(0);
                }
                // The adapter receives the video bean and fragment manager after every successful
                // response, even an empty one.
                answerNewAdapter.setBean(videoDetailBean, getFragmentManager());

            }

            @Override
            public void onSuccessPage(String pageinfo) {
                super.onSuccessPage(pageinfo);
                PageBean bean = JsonExplain.explainJson(pageinfo, PageBean.class);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String msg) {
                // A failed first-page load only stops the refresh indicators, and the current
                // items stay.
                onLoad();
            }
        });
    }

    private void initListView() {
        // The adapter is created once and given the list view and fragment manager, and
        // `anserList` is pushed into it later.
        answerNewAdapter = new AnswerNewAdapter(getContext(), mListView, getFragmentManager());
        mListView.setAdapter(answerNewAdapter);
        mListView.setOnItemClickListener(this);
    }


    public void setData(String vid) {
        // The caller can reload page 1 for another `vid` without updating the stored field, which
        // `onResume` and refresh still use.
        loadData(vid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask:
                // With no `memberId` an alert is shown and no dialog is opened.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_ask);
                } else {
                    // The ask button is hidden while the dialog is open. Both the posted-question
                    // callback and the dismiss listener show it again.
                    tv_ask.setVisibility(View.GONE);
                    final AskDialogFragment askDialogFragment = new AskDialogFragment(getActivity(), new PriorityListener() {

                        @Override
                        public void refreshPriorityUI() {
                            tv_ask.setVisibility(View.VISIBLE);
                            // After a question is posted, page 1 is reloaded so it shows up.
                            loadData(vid);
                        }
                    }, vid, "我也来说一句...");
                    askDialogFragment.show(getFragmentManager(), AnswerFragemnt.class.getSimpleName());
                    askDialogFragment.setDismissListener(new AskDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            askDialogFragment.dismiss();
                            tv_ask.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
        }
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 提问
        // This reads the title from `videoDetailBean`, so that argument must have been supplied.
        String intro = videoDetailBean.video_info.title;
        // One is subtracted from `position` to map the row to the adapter index, so row 1 opens
        // item 0.
        AnserListBean anserListBean = answerNewAdapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), AskDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("anserListBean", anserListBean);
        intent.putExtra("intro",intro);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadData(vid);
    }

    @Override
    public void onLoadMore() {
        loadDataMore(vid);
    }

}
