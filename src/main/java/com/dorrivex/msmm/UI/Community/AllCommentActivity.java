/*
 * Shows the paged comments of one item, whose id comes from the "id" intent extra, and lets the
 * user post a comment or a reply. loadData asks for page curpage with num rows: page 1 replaces
 * the adapter's rows, later pages are appended, and reaching totalpage puts the list footer into
 * its end state. Pull-to-refresh resets curpage to 1, and reaching the end of the list advances
 * it. Tapping a comment stores its memid in pid, so the next send becomes a reply to it. After
 * each edit of the input, an emoji character just before the cursor is deleted.
 */
package com.dorrivex.msmm.UI.Community;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CommentListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.AutoLoad.AutoLoadListView;
import com.dorrivex.msmm.Widget.AutoLoad.LoadingFooter;
import com.dorrivex.msmm.entity.CommentEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;

public class AllCommentActivity extends MyTitleBaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AutoLoadListView.OnLoadNextListener, TextWatcher {

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mListView)
    private AutoLoadListView mListView;
    @ViewInject(R.id.mEditText)
    private EditText mEditText;
    @ViewInject(R.id.tv_send)
    private TextView tv_send;
    @ViewInject(R.id.layout_comment)
    private LinearLayout layout_comment;


    private CommentListAdapter adapter;
    private String id;
    /**
     * Page size sent with every request, so each page brings at most 15 comments.
     */
    private int num = 15;
    /**
     * The 1-based page number is shared by refresh, load-next and a successful send, and onSuccess
     * reads it to choose between replacing and appending rows.
     */
    private int curpage = 1;
    /**
     * Holds the reply target sent with a comment. It starts as "0" and is set to the memid of the
     * tapped comment.
     */
    private String pid = "0";

    @Override
    protected int getContentView() {
        return R.layout.activity_topicdetails;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("全部评论");
        id = getIntent().getStringExtra("id");
        mEditText.addTextChangedListener(this);
        layout_comment.setVisibility(View.VISIBLE);
        initListView();
        // The list must be set up first, because the load callback writes into adapter.
        loadData();

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
    }

    private void loadData() {
        HttpHepler.leavewords_detail(this, id, num, curpage, new OnObjectCallBackListener<PublishItemEntity>(this) {

            @Override
            public void onSuccess(PublishItemEntity data) {
                // A null or empty com_2 leaves the list as it was, so a refresh that returns no
                // rows keeps the old rows on screen.
                if (data.com_2 != null && !data.com_2.isEmpty()) {
                    if (curpage == 1) adapter.setData(data.com_2);
                    else adapter.addData(data.com_2);
                }

                // Example: with totalpage 3, the footer switches to TheEnd once page 3 has loaded.
                // With totalpage 0 it switches right after page 1.
                if (curpage >= data.totalpage) mListView.setState(LoadingFooter.State.TheEnd);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner once the request is done.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        adapter = new CommentListAdapter(this, R.layout.item_newscomment);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadNextListener(this);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccess replace the rows instead of appending them.
        curpage = 1;
        loadData();
    }

    @Override
    public void onLoadNext() {
        // Moves to the next page, whose rows onSuccess then appends.
        curpage ++;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at positions beyond the adapter's rows belong to no comment and are ignored.
        if (position < adapter.getCount()) {
           pid = adapter.getItem(position).memid;
            mEditText.requestFocus();
            // Focuses the input and forces the soft keyboard open, so the reply can be typed right
            // away.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    private void comment() {
        // The text is trimmed, so input made only of spaces counts as empty: it shows a toast and
        // sends nothing.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.s("评论不能为空");
            return;
        }

        // Sends pid as the reply target. On success the input is cleared, pid returns to "0" and
        // page 1 is loaded again.
        HttpHepler.leavecom_add(this, id, pid , content, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("评论成功");
                mEditText.setText("");
                mEditText.clearFocus();
                pid = "0";
                curpage = 1;
                loadData();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the character just before the cursor. With the cursor at 5, character 4 is
        // checked; with the cursor at 0 the index is -1 and nothing is checked.
        int index = mEditText.getSelectionStart() - 1;
        if (index >= 0 && MatcherHelper.isEmojiCharacter(editable.charAt(index))) {
            Editable edit = mEditText.getText();
            // Deleting changes the Editable, which runs afterTextChanged again for the new cursor
            // position.
            edit.delete(index, index + 1);
        }
    }
}
