/*
 * Shows one comment, taken from intent extras, above a pull-to-refresh list of its replies. Each
 * foreground return and each pull-down reloads reply page 1 into the shared fashionReplyListBeen
 * list. Load-more appends the next page. Posting a reply through FashionReplyDialogFragment
 * triggers loadDataReply, which replaces the list with the last known page and scrolls to its end.
 * The page and total_page fields tie these three loaders together. Leaving the screen by either
 * back path sets a RESULT_OK intent carrying dataType 1.
 */
package com.dorrivex.msmm.UI.fasion;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FasionReplyAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.FashionReplyDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.ArticleDetailBean;
import com.dorrivex.msmm.bean.FashionReplyListBean;
import com.dorrivex.msmm.bean.PageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FasionAnswerDetailActivity extends MyTitleBaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.list_view)
    private XListView mListView;

    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;
    @ViewInject(R.id.tv_comment_name)
    private TextView tv_comment_name;
    @ViewInject(R.id.tv_comment_time)
    private TextView tv_comment_time;
    @ViewInject(R.id.iv_comment)
    private ImageView iv_comment;
    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;
    @ViewInject(R.id.tv_help)
    private TextView tv_help;
    @ViewInject(R.id.rl_comment)
    private RelativeLayout rl_comment;

    @ViewInject(R.id.tv_couser)
    private TextView tv_couser;

    @ViewInject(R.id.tv_couser_name)
    private TextView tv_couser_name;

    private FasionReplyAdapter adapter;

    /**
     * The last page appended by load-more. Refresh resets it to 1; reply reload sets it to the page
     * it loaded.
     */
    private int page = 1;

    /**
     * Read from the "commentBean" extra and required: initialize reads its comment_id at once.
     */
    private ArticleDetailBean.CommentBean anserListBean;

    private ArticleDetailBean articleDetailBean;

    /**
     * Comment id used in every reply request and handed to the adapter.
     */
    private String qid;
    /**
     * Shared reply list: refresh and reply loads replace its contents, load-more appends, and each
     * pass hands it to the adapter.
     */
    ArrayList<FashionReplyListBean> fashionReplyListBeen = new ArrayList<FashionReplyListBean>();
    /**
     * Taken from page info in refresh and reply responses; until one arrives it is 1, so a reply
     * load asks for page 1.
     */
    private int total_page = 1;

    //返回页面
    private int type = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_ask_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("评论详情");
        Intent intent = getIntent();
        anserListBean = (ArticleDetailBean.CommentBean) intent.getSerializableExtra("commentBean");
        articleDetailBean = (ArticleDetailBean) intent.getSerializableExtra("articleDetailBean");
        type = intent.getIntExtra("type", 0);
        qid = anserListBean.comment_id;

        initView();

        // Both pull-down refresh and pull-up load-more are on, and they call back into onRefresh
        // and onLoadMore.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());

        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (type == 0) {
                    intent.setClass(FasionAnswerDetailActivity.this, FasionDetailAcitivity.class);
                } else if (type == 1) {
                    intent.setClass(FasionAnswerDetailActivity.this, TheroyDetailActivity.class);
                }
                intent.putExtra("dataType", 1);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, so a list grown by
        // load-more falls back to the first page.
        loadData();
    }


    /**
     * 获取当前时间
     */
    private String getTime() {
        // Month-day hour:minute in the China locale, used for the refresh-time label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    private void initView() {
        ArticleDetailBean.ArticleInfoBean article_info = articleDetailBean.article_info;
        // Without article info, the article title line is hidden.
        if (article_info == null) {
            tv_couser_name.setVisibility(View.GONE);
        } else {
            tv_couser_name.setVisibility(View.VISIBLE);
            tv_couser_name.setText(articleDetailBean.article_info.title);
        }

        tv_comment.setText(anserListBean.content);
        tv_comment_time.setText(anserListBean.create_time);
        tv_comment_name.setText(anserListBean.nickname);
        // Starts with the server's reply count; later loads overwrite it with the number of
        // replies held in the list.
        tv_comment_num.setText(anserListBean.reply_nums);

        adapter = new FasionReplyAdapter(getContext(), getSupportFragmentManager());
        mListView.setAdapter(adapter);
        tv_help.setOnClickListener(this);
    }

    /**
     * 上拉加载
     */
    public void loadDataMore() {
        // page is raised before the request and lowered again on an empty result or a failure. For
        // example, at page 2 the request asks for 3, and if that is empty page returns to 2, so
        // the next pull asks for 3 again.
        page++;
        ApiClient.fashion_comment_reply_list(this, qid, String.valueOf(page),
                new BaseHttpHandler(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        onLoad();
                        List<FashionReplyListBean> fashionReplyListBeanList = JsonExplain.explainListJson(result, FashionReplyListBean[].class);
                        if (null != fashionReplyListBeanList && fashionReplyListBeanList.size() > 0) {
                            for (int i = 0; i < fashionReplyListBeanList.size(); i++) {
                                fashionReplyListBeen.add(fashionReplyListBeanList.get(i));
                            }
                            adapter.setData(fashionReplyListBeen);
                            // Counts loaded replies, not the server total.
                            tv_comment_num.setText("" + fashionReplyListBeen.size());
                        } else {
                            page = page - 1;
                            adapter.setData(fashionReplyListBeen);
                            mListView.setText(2);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String msg) {
                        onLoad();
                        page = page - 1;
                        adapter.setData(fashionReplyListBeen);
                    }
                });
    }


    /**
     * Stops both the refresh and load-more indicators, whichever one started, and updates the time
     * label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    /**
     * 下拉刷新
     */
    public void loadData() {
        ApiClient.fashion_comment_reply_list(this, qid, String.valueOf(1), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Reset before the result is checked, so even an empty response puts load-more
                // back to page 2.
                page = 1;
                onLoad();
                List<FashionReplyListBean> fashionReplyListBeanList = JsonExplain.explainListJson(result, FashionReplyListBean[].class);
                if (null != fashionReplyListBeanList && fashionReplyListBeanList.size() > 0) {
                    // The old list is cleared only when the new page has replies; an empty
                    // response leaves the previous replies on screen.
                    fashionReplyListBeen.clear();
                    for (int i = 0; i < fashionReplyListBeanList.size(); i++) {
                        fashionReplyListBeen.add(fashionReplyListBeanList.get(i));
                    }
                    adapter.setData(fashionReplyListBeen);
                    // The fragment manager and comment id reach the adapter only through refresh
                    // and reply loads.
                    adapter.setFragmentMannager(getSupportFragmentManager());
                    adapter.setId(qid);
                    tv_comment_num.setText("" + fashionReplyListBeen.size());
                }
            }

            @Override
            public void onSuccessPage(String pageinfo) {
                super.onSuccessPage(pageinfo);
                if (!StringUtil.isEmpty(pageinfo)) {
                    PageBean pageBean = JsonExplain.explainJson(pageinfo,
                            PageBean.class);
                    total_page = pageBean.total_page;
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }


    /**
     * 加载最后一页回复并滚动到末尾
     */
    public void loadDataReply() {
        // Replaces the list with only the last page, so a freshly posted reply is in view. page is
        // set to that page, so a following load-more asks for the one after it.
        final int replyPage = total_page;
        // The request uses the page captured before the call, so page info from this same response
        // does not change which page it asks for. With total_page 4, the list ends up holding only
        // page 4 and page becomes 4, so the next load-more asks for 5.
        ApiClient.fashion_comment_reply_list(this, qid, String.valueOf(replyPage), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                onLoad();
                List<FashionReplyListBean> fashionReplyListBeanList = JsonExplain.explainListJson(result, FashionReplyListBean[].class);
                if (null != fashionReplyListBeanList && fashionReplyListBeanList.size() > 0) {
                    fashionReplyListBeen.clear();
                    for (int i = 0; i < fashionReplyListBeanList.size(); i++) {
                        fashionReplyListBeen.add(fashionReplyListBeanList.get(i));
                    }
                    adapter.setData(fashionReplyListBeen);
                    adapter.setFragmentMannager(getSupportFragmentManager());
                    adapter.setId(qid);
                    page = replyPage;

                    tv_comment_num.setText("" + fashionReplyListBeen.size());
                }
                // Scrolls to the last row the adapter holds, whether or not new replies arrived.
                mListView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onSuccessPage(String pageinfo) {
                super.onSuccessPage(pageinfo);
                if (!StringUtil.isEmpty(pageinfo)) {
                    PageBean pageBean = JsonExplain.explainJson(pageinfo,
                            PageBean.class);
                    total_page = pageBean.total_page;
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                // When memberId from the base class is empty, the base class alert is shown
                // instead of the reply dialog.
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_help);
                } else {
                    // The help button stays hidden while the dialog is open; it reappears when a
                    // reply is posted or the dialog is dismissed.
                    tv_help.setVisibility(View.GONE);
                    final FashionReplyDialogFragment fashionReplyDialogFragment = new FashionReplyDialogFragment(getContext(), qid, "", "我的回复...", new PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            // Called by the dialog after a reply is sent, so the new reply is
                            // loaded from the last page.
                            loadDataReply();
                            tv_help.setVisibility(View.VISIBLE);
                        }
                    });
                    fashionReplyDialogFragment.show(getSupportFragmentManager(), FasionAnswerDetailActivity.class.getSimpleName());
                    fashionReplyDialogFragment.setDismissListener(new FashionReplyDialogFragment.DismissListener() {
                        @Override
                        public void dismissListener() {
                            fashionReplyDialogFragment.dismiss();
                            tv_help.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the title-bar back handler: it sets the same result intent, then leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (type == 0) {
                intent.setClass(this, FasionDetailAcitivity.class);
            } else if (type == 1) {
                intent.setClass(this, TheroyDetailActivity.class);
            }
            intent.putExtra("dataType", 1);
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Pull-down from XListView reloads page 1.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Pull-up from XListView appends the next page.
        loadDataMore();
    }
}
