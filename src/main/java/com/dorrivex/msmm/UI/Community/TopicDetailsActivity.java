/*
 * Shows one topic with its comments and lets the user comment, reply, like, reward, share, report
 * and, for their own topic, delete it. The topic id and author memid come in the intent; loadData
 * fetches the topic and its first comments, and setData copies them into header views built in
 * initListView and into the comment adapter. The list carries two headers, the topic itself and an
 * all-comments row, so list positions run two ahead of adapter positions. A successful comment or
 * reward and a pull-to-refresh each run loadData again, which redraws the headers from fresh data.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.CommentListAdapter;
import com.dorrivex.msmm.Adapter.ImageListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * Acts as its own listener for list taps, refresh, header clicks, text edits and taps on views
 * inside comment rows; onClick serves the share, report and like views of the topic header.
 */
public class TopicDetailsActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TextWatcher, OnViewClickListener<CommentEntity> {

    @ViewInject(R.id.mListView)
    private ListView mListView;
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.layout_comment)
    private LinearLayout layout_comment;
    @ViewInject(R.id.tv_send)
    private TextView tv_send;
    @ViewInject(R.id.mEditText)
    private EditText mEditText;

    /**
     * Topic last loaded; null until the first loadData succeeds, which is why onClick checks it
     * before share and like.
     */
    private PublishItemEntity data;
    private CommentListAdapter commentAdapter;

    private ImageListAdapter imageListAdapter;
    /**
     * Second image adapter, for the forwarded original shown in layout_old; it is filled only when
     * the topic has a retweeted_status.
     */
    private ImageListAdapter imageListAdapter_old;
    private TextView tv_essence;
    private ImageView img_headpic;
    private TextView tv_name;
    private TextView tv_name_old;
    private TextView tv_index;
    private TextView tv_level;
    private ImageView img_level;
    private TextView tv_area;
    private TextView tv_date;
    private TextView tv_cost;
    private TextView tv_content;
    private TextView tv_content_old;
    private TextView tv_share;
    private TextView tv_comment;
    private TextView tv_like;
    private TextView tv_report;
    private NoScrollGridView mImageGridView;
    private NoScrollGridView mImageGridView_old;
    private LinearLayout layout_old;
    /**
     * id is the topic to load and act on; memid is its author, compared with the signed-in user to
     * decide on the delete menu and to block self-reports.
     */
    private String id, memid;
    /**
     * Stays "0" until a comment row is tapped. After that it holds that commenter's memid, and the
     * next send goes out with it as pid; once that send succeeds it is "0" again.
     */
    private String pid = "0";

    @Override
    protected int getContentView() {
        return R.layout.activity_topicdetails;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle("话题详情");

        id = getIntent().getStringExtra("id");
        memid = getIntent().getStringExtra("memid");

        mEditText.addTextChangedListener(this);
        layout_comment.setVisibility(View.VISIBLE);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

        initListView();

        // The delete icon is added only when the signed-in user's id equals the author memid
        // passed in the intent.
        if (UserEntity.getInstance().id.equals(memid)) {
            showImageMenu(R.mipmap.shanchu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delLeavewords();
                }
            });
        }

        loadData();

    }

    /**
     * The screen closes only from onSuccess, so it stays open unless the server confirms the
     * delete.
     */
    private void delLeavewords() {
        HttpHepler.delLeavewords(this, id, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("删除成功");
                finish();
            }
        });
    }

    /**
     * Builds both list headers and binds the header views once; setData later only writes into
     * these references. The headers are added before setAdapter, which older Android versions
     * require.
     */
    private void initListView() {

        View headView_content = View.inflate(this, R.layout.item_publish, null);
        View headView_allComment = View.inflate(this, R.layout.view_comment_more, null);

        img_headpic = (ImageView) headView_content.findViewById(R.id.img_headpic);
        img_level = (ImageView) headView_content.findViewById(R.id.img_level);
        tv_name = (TextView) headView_content.findViewById(R.id.tv_name);
        tv_name_old = (TextView) headView_content.findViewById(R.id.tv_name_old);
        tv_level = (TextView) headView_content.findViewById(R.id.tv_level);
        tv_area = (TextView) headView_content.findViewById(R.id.tv_area);
        tv_date = (TextView) headView_content.findViewById(R.id.tv_date);
        tv_index = (TextView) headView_content.findViewById(R.id.tv_index);
        tv_essence = (TextView) headView_content.findViewById(R.id.tv_essence);
        tv_cost = (TextView) headView_content.findViewById(R.id.tv_cost);
        tv_content = (TextView) headView_content.findViewById(R.id.tv_content);
        tv_content_old = (TextView) headView_content.findViewById(R.id.tv_content_old);
        tv_comment = (TextView) headView_content.findViewById(R.id.tv_comment);
        tv_share = (TextView) headView_content.findViewById(R.id.tv_share);
        tv_like = (TextView) headView_content.findViewById(R.id.tv_like);
        tv_report = (TextView) headView_content.findViewById(R.id.tv_report);
        layout_old = (LinearLayout) headView_content.findViewById(R.id.layout_old);
        mImageGridView = (NoScrollGridView) headView_content.findViewById(R.id.mImageGridView);
        mImageGridView_old = (NoScrollGridView) headView_content.findViewById(R.id.mImageGridView_old);

        imageListAdapter = new ImageListAdapter(this, R.layout.item_imagelist);
        imageListAdapter_old = new ImageListAdapter(this, R.layout.item_imagelist);

        mImageGridView.setAdapter(imageListAdapter);
        mImageGridView_old.setAdapter(imageListAdapter_old);

        tv_share.setOnClickListener(this);
        tv_like.setOnClickListener(this);

        // Header order fixes the positions used in onItemClick: 0 is the topic, 1 is the
        // all-comments row.
        mListView.addHeaderView(headView_content);
        mListView.addHeaderView(headView_allComment);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);

        commentAdapter = new CommentListAdapter(this, R.layout.item_newscomment);

        mListView.setAdapter(commentAdapter);

        mListView.setOnItemClickListener(this);

        commentAdapter.setOnViewClickListener(this);

    }

    private void loadData() {
        // Success stores the topic and redraws; onFinish clears the swipe spinner once the request
        // ends.
        HttpHepler.leavewords_detail(this, id, 15, 1, new OnObjectCallBackListener<PublishItemEntity>(this) {
            public void onSuccess(PublishItemEntity data) {

                TopicDetailsActivity.this.data = data;

                setData();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Copies data into the header views; a field that fails its test, such as an empty time, no
     * pictures or a zero cost, leaves its view as it was.
     */
    private void setData() {
        tv_name.setText(data.nickname);
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        img_level.setImageResource(Constants.getLevelIcon(data.level));
        tv_level.setBackgroundColor(Constants.getLevelColor(data.level));
        tv_level.setText(Constants.getLevelName(data.level));
        tv_content.setText(data.content);

        // time is a numeric string parsed to a long before formatting; an empty one skips the
        // date.
        if (!TextUtils.isEmpty(data.time))
            tv_date.setText(DateUtils.getString2(Long.valueOf(data.time)));

        tv_area.setText(data.getType());

        if (data.pic != null && !data.pic.isEmpty())
            imageListAdapter.setData(data.pic);

        tv_like.setText(String.valueOf(data.zannum));
        tv_comment.setText(data.comnum);
        tv_share.setText("转发");
        tv_share.setOnClickListener(this);

        // An already-liked topic shows the like selected and disabled, and a disabled view never
        // reaches onClick, so saveLike is not called.
        if (data.islike == 1) {
            tv_like.setSelected(true);
            tv_like.setEnabled(false);
        }

        if (data.index == 1)
            tv_index.setVisibility(View.VISIBLE);

        if (data.essence == 1)
            tv_essence.setVisibility(View.VISIBLE);

        // The cost label appears only for a positive cost: 5 shows getCost()'s text, while 0 keeps
        // the label hidden.
        if (data.cost > 0) {
            tv_cost.setVisibility(View.VISIBLE);
            tv_cost.setText(data.getCost());
        }

        tv_report.setOnClickListener(this);

        // When the topic is a forward, the original's author, text and pictures fill the
        // layout_old block and the second image grid.
        if (data.retweeted_status != null) {
            PublishItemEntity item = data.retweeted_status;
            layout_old.setVisibility(View.VISIBLE);
            tv_name_old.setText("<#" + item.nickname + "#>");
            tv_content_old.setText("" + item.content);
            if (item.pic != null && !item.pic.isEmpty())
                imageListAdapter_old.setData(item.pic);
        }

        // Comments here come from the detail response; header row 1 opens AllCommentActivity with
        // the topic id.
        commentAdapter.setData(data.com_2);

    }

    /**
     * Posts the trimmed text with pid, which is "0" for a top-level comment or the tapped
     * commenter's memid for a reply; text that is blank after trimming is stopped locally with a
     * toast.
     */
    private void comment() {
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.s("评论不能为空");
        } else {
            HttpHepler.leavecom_add(this, id, pid, content, new OnObjectCallBackListener<String>(this) {
                public void onSuccess(String result) {
                    MyToast.s("评论成功");
                    mEditText.setText("");
                    mEditText.clearFocus();
                    // A sent reply ends the reply: the next comment is top-level again.
                    pid = "0";
                    mEditText.setHint(null);
                    // Reloading redraws the comment list and comment count from the server so the
                    // new comment shows.
                    loadData();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are offset by the two headers: with 3 comments, positions 2, 3 and 4 map to
        // adapter items 0, 1 and 2, and a tap on position 0, the topic, does nothing.
        if (position == 1) {

            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("id", this.id);
            startActivity(intent);

        } else if (position > 1 && position < commentAdapter.getCount() + 2) {

            CommentEntity item = commentAdapter.getItem(position - 2);
            // The hint "@nickname" marks the pending reply until a successful send clears it along
            // with pid.
            pid = item.memid;
            mEditText.requestFocus();
            mEditText.setHint("@" + item.nickname);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard even though focus was requested from code rather than
            // by touching the field.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                if (data != null)
                    share();
                break;

            case R.id.tv_report:
                // Self-report is blocked by comparing the signed-in user with the author memid
                // from the intent, not with data.
                if (UserEntity.getInstance().id.equals(memid))
                    MyToast.s("不能举报自己哦！");
                else
                    report();
                break;

            case R.id.tv_like:
                if (data != null && data.islike != 1)
                    saveLike();
                break;
        }
    }

    private void report() {
        // Both report and share pass the whole loaded topic as the item extra;
        // TransmitTopicActivity swaps a forward for its original.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("item", data);
        startActivity(intent);
    }

    private void share() {
        Intent intent = new Intent(this, TransmitTopicActivity.class);
        intent.putExtra("item", data);
        startActivity(intent);
    }

    private void saveLike() {
        // Disabled while the like is in flight, so a second tap sends nothing.
        tv_like.setEnabled(false);
        RequestHandle handle = HttpHepler.leavelike(this, data.id, new OnObjectCallBackListener<String>(this) {
            public void onSuccess(String result) {
                // The shown count is data.zannum + 1, e.g. 7 becomes 8; data itself is not
                // changed, so the selected, disabled view is what marks the like until the next
                // loadData.
                tv_like.setText(String.valueOf(data.zannum + 1));
                tv_like.setSelected(true);
                tv_like.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the view only after a failed like; after success it stays selected
                // and disabled.
                if (!tv_like.isSelected())
                    tv_like.setEnabled(true);
            }
        });
        // A null handle means no request went out, so the view is re-enabled here rather than in
        // onFinish.
        if (handle == null)
            tv_like.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // strip an emoji character just typed before the cursor
        int index = mEditText.getSelectionStart() - 1;
        if (index >= 0 && MatcherHelper.isEmojiCharacter(s.charAt(index))) {
            Editable edit = mEditText.getText();
            edit.delete(index, index + 1);
        }
    }

    @Override
    public void onViewClick(View view, final CommentEntity data, int position) {
        HttpHepler.leavecom_reward(this, data.memid, data.cid, new OnObjectCallBackListener<String>(this) {
            public void onSuccess(String result) {
                MyToast.s("打赏成功");
                loadData();
            }
        });
    }

}
