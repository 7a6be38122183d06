/*
 * Shows the result list for a search term received under "search_key" and lets the user search
 * again in place. initialize reads the term, copies it into edt_search, creates the list adapter
 * in initListView and only then calls loadData, whose callbacks fill that adapter. Typing a new
 * term and pressing search reloads the list and updates search_key, which pull-to-refresh reuses.
 * Tapping a row opens VideoPlayActivity with that result's id, and a TextWatcher shows the clear
 * icon only while the box holds non-blank text.
 */
package com.dorrivex.msmm.UI.Home.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.SearchResultAdapter;
import com.dorrivex.msmm.Base.TitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.entity.SearchResultEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 搜索结果
 */
public class SearchContentResultActivity extends TitleBaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener, TextWatcher,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.xListView)
    private XListView mListView;
    @ViewInject(R.id.rl_no_find)
    private RelativeLayout rl_no_find;

    private SearchResultAdapter adapter;
    /**
     * Term the list currently shows; onRefresh reloads it.
     */
    private String search_key;
    private String key;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initialize() {
        super.initialize();

        search_key = getIntent().getStringExtra("search_key");

        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(this);
        edt_search.setText(search_key);
        // If the extra was missing or empty, no click listener is set here; afterTextChanged sets
        // it once text is typed.
        String data = edt_search.getText().toString().toString();
        if (!StringUtil.isEmpty(data)) {
            iv_input_clear.setVisibility(View.VISIBLE);
            iv_input_clear.setOnClickListener(this);
        }

        // The adapter must exist before loadData's callback calls setData on it.
        initListView();
        loadData(search_key);

        // Added after setText above, so the starting text does not trigger afterTextChanged.
        edt_search.setOnEditorActionListener(this);
        edt_search.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Every outcome, success, failure and finish, calls onLoad(), so the refresh indicator always
     * stops. An empty result clears the list and shows the no-match panel.
     */
    private void loadData(String search_key) {
        ApiClient.searchResult(this, UserEntity.getInstance().id, search_key, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                onLoad();
                List<SearchResultEntity> searchResultEntities = JsonExplain.explainListJson(result,
                        SearchResultEntity[].class);

                // A null or empty parse result gives the adapter an empty list rather than null,
                // and shows the no-match panel instead of old rows.
                if (searchResultEntities == null || searchResultEntities.size() == 0) {
                    rl_no_find.setVisibility(View.VISIBLE);
                    adapter.setData(new ArrayList<SearchResultEntity>());
                } else {
                    rl_no_find.setVisibility(View.GONE);
                    adapter.setData(searchResultEntities);
                }

            }

            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }

    private void initListView() {
        // Pulling down calls onRefresh, which reloads search_key; load-more stays off.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        mListView.setRefreshTime(getTime());
        adapter = new SearchResultAdapter(this, R.layout
                .item_search_result_list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                finish();
                break;
            case R.id.iv_input_clear:
                clearInput();
                break;
        }
    }

    private void clearInput() {
        edt_search.setText(null);
        iv_input_clear.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int
            actionId, KeyEvent event) {
        boolean handled = false;
        key = edt_search.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent
                .KEYCODE_ENTER)) {
            if (!StringUtil.isEmpty(key)) {
                // A search typed here also becomes search_key, so pull-to-refresh reloads this key.
                search_key = key;
                loadData(key);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String data = edt_search.getText().toString().trim();
        // The text is trimmed, so spaces alone hide the icon; the click listener is set again on
        // each non-blank change.
        if (!StringUtil.isEmpty(data)) {
            iv_input_clear.setVisibility(View.VISIBLE);
            iv_input_clear.setOnClickListener(this);
        } else {
            iv_input_clear.setVisibility(View.INVISIBLE);
        }
    }

    //item点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        // Subtracts one to turn the list position into the adapter index: the first result row, at
        // position 1, reads adapter item 0.
        SearchResultEntity item = adapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("id", item.id);
        startActivity(intent);
    }

    //获取当前时间(加载数据时使用)
    private String getTime() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return df.format(new Date());
    }

    @Override
    public void onRefresh() {
        // search_key follows the last term submitted from the keyboard, so a refresh repeats the
        // latest search rather than the one first passed in.
        loadData(search_key);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends the refresh and load-more states and stamps the current time on the list header.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }
}
