/*
 * Shows one question, passed in as a serialized AnserListBean plus an intro string, above a
 * pull-to-refresh, paged list of its replies fetched with ApiClient.video_qa_reply_list. The
 * fields page, askAnswerList and adapter are shared by three loaders. loadData restarts at page 1,
 * loadDataMore appends the next page, and loadReplyData walks every page from 1 to rebuild the
 * whole list. initialize must read the extras and create the adapter before onResume triggers the
 * first load. Tapping the help text opens an answer dialog, and a successful post reloads all
 * pages.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.AskNewAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.AskAnswerDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.bean.AnserListBean;
import com.dorrivex.msmm.bean.AskAnswerBean;
import com.dorrivex.msmm.bean.PageBean;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AskDetailActivity extends MyTitleBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.list_view)
    public XListView mListView;

    private AskNewAdapter adapter;
    /**
     * One-based number of the last reply page merged into askAnswerList. loadDataMore advances it
     * before requesting and steps it back on an empty page or a failure, so the next load-more
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * Last page count reported by the server.
     */
    private int total_page = 1;
    /**
     * Backing list handed to the adapter. loadData and loadReplyData clear and refill it,
     * loadDataMore appends to it, and tv_comment_num shows its size after each successful load.
     */
    ArrayList<AskAnswerBean> askAnswerList = new ArrayList<>();

    private CommentEntity commentEntity;

    @ViewInject(R.id.tv_help)
    private TextView tv_help;

    @ViewInject(R.id.iv_comment)
    private ImageView iv_comment;

    @ViewInject(R.id.tv_couser_name)
    private TextView tv_couser_name;

    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;

    @ViewInject(R.id.tv_comment_time)
    private TextView tv_comment_time;

    @ViewInject(R.id.tv_couser)
    private TextView tv_couser;

    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;

    @ViewInject(R.id.tv_comment_name)
    private TextView tv_comment_name;

    @ViewInject(R.id.rl_comment)
    private RelativeLayout rl_comment;

    @ViewInject(R.id.ll_reply)
    private LinearLayout ll_reply;

    /**
     * The empty-string defaults give the header views empty text when no anserListBean extra is
     * passed; qid stays null in that case and is sent to the requests as it is.
     */
    private String createTime = "";
    private String nickname = "";
    private String reply_nums = "";
    private String qid;
    private String content = "";
    private AnserListBean anserListBean;
    private String intro;

    @Override
    protected int getContentView() {
        return R.layout.activity_ask_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();

        Intent intent = getIntent();

        setTitle("问答详情");
        tv_help.setText("帮忙解答");

        anserListBean = (AnserListBean) intent.getSerializableExtra("anserListBean");
        if (anserListBean != null) {
            qid = anserListBean.qid;
            createTime = anserListBean.create_time;
            nickname = anserListBean.nickname;
            reply_nums = anserListBean.reply_nums;
            content = anserListBean.content;
        }
        intro = intent.getStringExtra("intro");

        // Runs after the extras are read because it copies them into the header views, and it
        // builds the adapter that every loader uses.
        initView();

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    /**
     * Formats the current moment as month-day hour:minute, for example 03-07 14:05, to label the
     * list's last refresh.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading on every resume resets the list to page 1 each time the screen returns to the
        // foreground, so pages appended earlier are dropped.
        loadData();
    }

    private void loadDataMore() {
        // The counter goes up before the request, so starting from page 1 this asks for page 2.
        page = ++page;
        ApiClient.video_qa_reply_list(this, qid, UserEntity.getInstance().id, String.valueOf(page), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                onLoad();
                ArrayList<AskAnswerBean> askAnswerBeen = new ArrayList<>();
                List<AskAnswerBean> askAnswers = JsonExplain.explainListJson(data, AskAnswerBean[].class);
                // An empty page and an unparsable response are handled alike: both count as no
                // more data.
                if (askAnswers != null && askAnswers.size() > 0) {
                    for (int i = 0; i < askAnswers.size(); i++) {
                        askAnswerBeen.add(askAnswers.get(i));
                    }

                    askAnswerList.addAll(askAnswerBeen);
                    tv_comment_num.setText(""+askAnswerList.size());
                    adapter.setData(askAnswerList);
                }else {
                    // Rolls the counter back, for example from 3 to 2, so the next pull asks for
                    // page 3 again; the adapter is refilled from the unchanged askAnswerList.
                    page = page - 1;
                    adapter.clearData();
                    adapter.setData(askAnswerList);
                    tv_comment_num.setText(""+askAnswerList.size());
                    mListView.setText(2);
                }
            }

            @Override
            public void onSuccessPage(String pageInfo) {
                super.onSuccessPage(pageInfo);
                PageBean pageBean = JsonExplain.explainJson(pageInfo, PageBean.class);
                if (pageBean != null) total_page = pageBean.total_page;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String error) {
                onLoad();
                // A failed request also undoes the increment, leaving page at the last page that
                // was loaded.
                page = page - 1;
                adapter.clearData();
                adapter.setData(askAnswerList);
            }
        });

    }

    private void initView() {
        tv_couser_name.setText(intro);
        tv_comment.setText(content);
        tv_comment_time.setText(createTime);
        tv_comment_name.setText(nickname);
        tv_comment_num.setText(reply_nums);

        adapter = new AskNewAdapter(getContext(), getSupportFragmentManager());
        mListView.setAdapter(adapter);

        tv_help.setOnClickListener(this);
    }

    public void loadData() {
        // Any refresh restarts paging, so a later load-more asks for page 2.
        page = 1;
        ApiClient.video_qa_reply_list(this, qid, UserEntity.getInstance().id, String.valueOf(1), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                onLoad();
                ArrayList<AskAnswerBean> askAnswerBeen = new ArrayList<>();
                List<AskAnswerBean> askAnswers = JsonExplain.explainListJson(data, AskAnswerBean[].class);
                // A parsed but empty result still clears the list, so it shows no replies; only a
                // parse failure, which gives null, keeps the old items.
                if (askAnswers != null) {
                    askAnswerList.clear();
                    for (int i = 0; i < askAnswers.size(); i++) {
                        askAnswerBeen.add(askAnswers.get(i));
                    }

                    askAnswerList.addAll(askAnswerBeen);
                    adapter.setData(askAnswerList);
                    adapter.setFragmentMannager(getSupportFragmentManager());
                    adapter.setId(qid);
                    tv_comment_num.setText(""+askAnswerList.size());
                } else {
                    mListView.setText(0);
                }
            }

            @Override
            public void onSuccessPage(String pageInfo) {
                super.onSuccessPage(pageInfo);
                if (!StringUtil.isEmpty(pageInfo)) {
                    PageBean pageBean = JsonExplain.explainJson(pageInfo, PageBean.class);
                    total_page = pageBean.total_page;
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String error) {
                onLoad();
            }
        });
    }

    /**
     * Reloads the reply pages from page 1 until a page comes back empty, so a newly posted reply
     * is included. It then replaces the whole list with those pages, sets the page counter to the
     * last page with replies, and scrolls to the final item.
     */
    public void loadReplyData() {
        loadReplyPage(1, new ArrayList<AskAnswerBean>());
    }

    /**
     * Requests replyPage and adds its items to the shared accumulator. It then calls itself with
     * the next page number until a page is empty, cannot be parsed or fails. The requests run one
     * after another because each is issued from the previous success callback.
     */
    private void loadReplyPage(final int replyPage, final ArrayList<AskAnswerBean> askAnswerBeen) {
        ApiClient.video_qa_reply_list(this, qid, UserEntity.getInstance().id, String.valueOf(replyPage), new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                List<AskAnswerBean> askAnswers = JsonExplain.explainListJson(data, AskAnswerBean[].class);
                if (askAnswers != null && askAnswers.size() > 0) {
                    for (int i = 0; i < askAnswers.size(); i++) {
                        askAnswerBeen.add(askAnswers.get(i));
                    }
                    loadReplyPage(replyPage + 1, askAnswerBeen);
                    return;
                }
                // Reached only at the page that ends the walk. Example: pages 1 and 2 hold replies
                // and page 3 is empty, so the accumulator holds both pages and page becomes 2, and
                // the next load-more asks for page 3.
                onLoad();
                // Skipped only when page 1 itself cannot be parsed, which leaves the current list
                // as it is. Math.max keeps page at 1 when page 1 comes back empty.
                if (askAnswers != null || replyPage > 1) {
                    page = Math.max(replyPage - 1, 1);
                    askAnswerList.clear();
                    askAnswerList.addAll(askAnswerBeen);
                    adapter.setData(askAnswerList);
                    adapter.setFragmentMannager(getSupportFragmentManager());
                    adapter.setId(qid);
                    tv_comment_num.setText(""+askAnswerList.size());
                }

                // Scrolls to the last row so a reply that was just posted is visible; this runs
                // even when the list was not replaced.
                mListView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onSuccessPage(String pageInfo) {
                super.onSuccessPage(pageInfo);
                if (!StringUtil.isEmpty(pageInfo)) {
                    PageBean pageBean = JsonExplain.explainJson(pageInfo, PageBean.class);
                    total_page = pageBean.total_page;
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String error) {
                // A failure partway through stops the chain and drops the pages collected so far;
                // only the refresh indicators are reset.
                onLoad();
            }
        });
    }

    /**
     * Ends both the pull-down and load-more indicators, whichever is active, and stamps the
     * current time as the last refresh.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                // memberId comes from the base activity. When it is empty the alert is shown and
                // no answer dialog opens.
                if (StringUtil.isEmpty(memberId)){
                    showAlert(tv_help);
                    return;
                }

                // The reply bar stays hidden while the dialog is open; both the post callback and
                // the dismiss callback make it visible again.
                ll_reply.setVisibility(View.GONE);
                // 以下的内容为点击回复弹起的界面
                final AskAnswerDialogFragment dialogFragment = new AskAnswerDialogFragment(getContext(), qid, "", "我来解答...", new PriorityListener() {

                    @Override
                    public void refreshPriorityUI() {
                        // Uses the full page walk rather than loadData so that all loaded pages,
                        // including the new reply, stay in the list.
                        loadReplyData();
                        ll_reply.setVisibility(View.VISIBLE);
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), AskDetailActivity.class.getSimpleName());
                dialogFragment.setDismissListener(new AskAnswerDialogFragment.DismissListener() {

                    @Override
                    public void dismissListener() {
                        dialogFragment.dismiss();
                        ll_reply.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads from page 1, replacing the list.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Scrolling to the end fetches the next page and appends it.
        loadDataMore();
    }

}
