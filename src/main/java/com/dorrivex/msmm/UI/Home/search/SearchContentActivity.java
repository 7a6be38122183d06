/*
 * Drives the search entry screen: a pull-to-refresh scroll view holds two tag clouds, one for the
 * user's own past searches and one for searches by others, below an autocomplete input. initialize
 * builds the views and tag adapters before any server call, because the request callbacks fill
 * those adapters. The history and suggestion requests start from initialize only when memberId is
 * set, and a pull-down refresh repeats both. Typing and pressing search, tapping a tag and picking
 * a suggestion all end in startActivityToResult, which passes the term to
 * SearchContentResultActivity under the extra "search_key".
 */
package com.dorrivex.msmm.UI.Home.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.SearchResult2Adapter;
import com.dorrivex.msmm.Adapter.SearchResultAdapter;
import com.dorrivex.msmm.Adapter.TagAdapter;
import com.dorrivex.msmm.Base.TitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Listener.OnTagClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.KeyBoardUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.FlowTagLayout;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.entity.SearchLikeEntity;
import com.dorrivex.msmm.entity.SearchRecordEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 搜索
 */
public class SearchContentActivity extends TitleBaseActivity implements
        View.OnClickListener, XScrollView.IXScrollViewListener {
    private TextView tv_clear;
    private FlowTagLayout flowTagLayout1;
    private FlowTagLayout flowTagLayout2;
    private TextView tv_find_again;
    private SearchResultAdapter adapter;
    private SearchResult2Adapter searchResult2Adapter;
    /**
     * Trimmed text read from auto_text on each editor action and used only inside that listener.
     */
    private String key;
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private LinearLayout ll_my_search;
    private TagAdapter tagAdapter;
    private TagAdapter tagHotAdapter;
    private LinearLayout ll_other_search;

    /**
     * Passed as the extra list to every MyAdapter built in loadLikeData; nothing in this class
     * adds to it.
     */
    final ArrayList<String> findDatas = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Must run before initChildView, which uses the two FlowTagLayouts that initView looks up
        // inside the inflated content.
        initView();

        // Shows the cancel button and the autocomplete field, and hides the plain search field and
        // its clear icon.
        tv_cancel.setVisibility(View.VISIBLE);
        edt_search.setVisibility(View.GONE);
        auto_text.setVisibility(View.VISIBLE);
        iv_input_clear.setVisibility(View.GONE);

        initChildView();
        initListView();

        tv_cancel.setOnClickListener(this);

        // The history request sends UserEntity's id, so it only starts here when a member is
        // known.
        if (!StringUtil.isEmpty(memberId)) {
            loadSearchRecord();
        }

        tv_clear.setOnClickListener(this);
        tv_find_again.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        auto_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Read on every editor action, including actions that are not a search.
                key = auto_text.getText().toString().trim();
                // Accepts the keyboard's search action or an Enter key event; event is null for
                // many IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    if (!StringUtil.isEmpty(key)) {
                        iv_clear.setVisibility(View.VISIBLE);
                        // key was captured above, so emptying the box here does not lose the term
                        // passed on next.
                        clearInput();
                        KeyBoardUtils.hideSoftInput(auto_text);
                        startActivityToResult(key);
                        // Adds the term to the local history tags and shows that section at once,
                        // without waiting for a server reload.
                        tagAdapter.onlyAdd(key);
                        tagAdapter.notifyDataSetChanged();
                        ll_my_search.setVisibility(View.VISIBLE);
                    }
                    // A blank term still consumes the action but opens nothing.
                    handled = true;
                }
                return handled;
            }
        });

        if (!StringUtil.isEmpty(memberId)) {
            loadLikeData();
        }
    }

    private void initView() {
        // Pulling down triggers onRefresh; load-more stays off, which matches the empty
        // onLoadMore.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);

        mScrollView.setRefreshTime(getTime());

        // Inflated without a parent and then handed to the scroll view through setView as its
        // scrolling body.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout
                .activity_search_content, null);

        if (content != null) {
            tv_clear = (TextView) content.findViewById(R.id.tv_clear);
            flowTagLayout1 = (FlowTagLayout) content.findViewById(R.id
                    .flowTagLayout1);
            tv_find_again = (TextView) content.findViewById(R.id
                    .tv_find_again);
            flowTagLayout2 = (FlowTagLayout) content.findViewById(R.id
                    .flowTagLayout2);
            ll_my_search = (LinearLayout) content.findViewById(R.id.ll_my_search);
            ll_other_search = (LinearLayout) content.findViewById(R.id.ll_other_search);
        }

        mScrollView.setView(content);
    }

    private void initListView() {
        // Built here but not attached to any view in this class; lv_search uses
        // searchResult2Adapter with item_search rows.
        adapter = new SearchResultAdapter(this, R.layout
                .item_search_result_list);

        searchResult2Adapter = new SearchResult2Adapter(this,
                R.layout.item_search);
        lv_search.setAdapter(searchResult2Adapter);
    }

    private void initChildView() {
        tagAdapter = new TagAdapter(this);
        tagHotAdapter = new TagAdapter(this);

        flowTagLayout1.setTagCheckedMode(0);
        flowTagLayout2.setTagCheckedMode(0);
        flowTagLayout1.setAdapter(tagAdapter);
        flowTagLayout2.setAdapter(tagHotAdapter);

        flowTagLayout1.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int
                    position) {
                // The term is not read from the clicked view: the adapter builds a fresh view for
                // the position and its tag is cast to String, so TagAdapter has to store each term
                // as the view's tag.
                View tagView = parent.getAdapter().getView(position, null,
                        null);
                String tag = (String) (tagView.getTag());
                // Puts the term in the box and opens the results; unlike the keyboard path, this
                // does not add to the history tags.
                auto_text.setText(tag);
                startActivityToResult(tag);
            }
        });

        flowTagLayout2.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int
                    position) {
                View tagView = parent.getAdapter().getView(position, null,
                        null);
                String tag = (String) tagView.getTag();
                auto_text.setText(tag);
                startActivityToResult(tag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_clear:
                clearInput();
                break;
            case R.id.tv_cancel:
                // Runs the back handling and then finishes, so the screen closes in either case.
                onBackPressed();
                finish();
                break;
            case R.id.tv_clear:
                clearData();
                // The section is hidden at once, while the tags are cleared only after the server
                // confirms.
                ll_my_search.setVisibility(View.GONE);
                break;
            case R.id.tv_find_again:
                loadFindData();
                break;
        }
    }


    /**
     * 查找更多搜索记录
     */
    private void loadFindData() {
        // Asks for another batch of others' searches and replaces the hot tags with their context
        // strings.
        ApiClient.moreRecord(this, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                List<SearchLikeEntity> searchLikeEntities = JsonExplain.explainListJson(result,
                        SearchLikeEntity[].class);

                ArrayList<String> content = new ArrayList<>();
                for (int i = 0; i < searchLikeEntities.size(); i++) {
                    content.add(searchLikeEntities.get(i).context);
                }
                // Clearing before adding means the new batch replaces the old tags instead of
                // being appended.
                tagHotAdapter.clear();
                tagHotAdapter.onlyAddAll(content);
                tagHotAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 清理自己的记录
     */
    private void clearData() {
        ApiClient.clearRecord(this, UserEntity.getInstance().id, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                // Runs only on success, so a failed request leaves the local history as it was.
                tagAdapter.clear();
                MyToast.l("清理成功");
            }
        });
    }


    /**
     * 清理搜索框的内容
     */
    private void clearInput() {
        // Null text empties the box, and the clear icon is hidden to match.
        auto_text.setText(null);
        iv_clear.setVisibility(View.INVISIBLE);
    }

    /**
     * Every way of picking a term ends here, and the result screen reads the term back from
     * "search_key".
     */
    private void startActivityToResult(String key) {
        Intent intent = new Intent(this, SearchContentResultActivity.class);
        intent.putExtra("search_key", key);
        startActivity(intent);
    }


    /**
     * 模糊搜索
     */
    private void loadLikeData() {

        // Sends the box's current trimmed text, so from initialize and onRefresh the suggestions
        // match whatever is typed at that moment.
        String trim = auto_text.getText().toString().trim();
        ApiClient.searchLikeResult(this, UserEntity.getInstance().id, trim, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                onLoad();

                List<SearchLikeEntity> searchLikeEntities = JsonExplain.explainListJson(result,
                        SearchLikeEntity[].class);

                ArrayList<String> arr = new ArrayList<>();
                for (int i = 0; i < searchLikeEntities.size(); i++) {
                    arr.add(searchLikeEntities.get(i).context);
                }
                // Each success builds a new adapter from the entries' context strings and replaces
                // the previous one; a threshold of 1 starts suggestions after one typed character.
                MyAdapter adapter = new MyAdapter(SearchContentActivity.this,
                        android.R.layout.simple_dropdown_item_1line, arr, findDatas);
                auto_text.setAdapter(adapter);
                auto_text.setThreshold(1);
                iv_clear.setVisibility(View.VISIBLE);

                // Set again on each success; it casts the row to TextView, which holds for
                // simple_dropdown_item_1line rows, and searches for that row's text.
                auto_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView textView = (TextView) view;
                        CharSequence text = textView.getText();
                        auto_text.setText(text);
                        String s1 = auto_text.getText().toString();
                        startActivityToResult(s1);
                    }
                });
            }
        });
    }

    /**
     * 加载搜索记录
     */
    private void loadSearchRecord() {
        ApiClient.searchRecord(this, UserEntity.getInstance().id, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {

                // Ends the refresh state before parsing, so the indicator stops even if the data
                // below turns out empty.
                onLoad();
                SearchRecordEntity searchRecord = JsonExplain.explainJson(result,
                        SearchRecordEntity.class);

                ArrayList<SearchRecordEntity.SeachRecord> seach_record = searchRecord.seach_record;
                List<SearchRecordEntity.HotSeach> hot_seach = searchRecord.hot_seach;


                // Each section is shown and refilled only when its list has entries; a null or
                // empty list leaves that section and its tags unchanged.
                if (seach_record != null && seach_record.size() > 0) {
                    ll_my_search.setVisibility(View.VISIBLE);
                    ArrayList<String> searchs = new ArrayList<>();
                    for (int i = 0; i < seach_record.size(); i++) {
                        searchs.add(seach_record.get(i).context);
                    }
                    tagAdapter.clear();
                    tagAdapter.onlyAddAll(searchs);
                    tagAdapter.notifyDataSetChanged();
                }

                if (hot_seach != null && hot_seach.size() > 0) {
                    ll_other_search.setVisibility(View.VISIBLE);
                    ArrayList<String> hots = new ArrayList<>();
                    for (int i = 0; i < hot_seach.size(); i++) {
                        hots.add(hot_seach.get(i).context);
                    }
                    tagHotAdapter.clear();
                    tagHotAdapter.onlyAddAll(hots);
                    tagHotAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //获取当前时间(加载数据时使用)
    private String getTime() {
        // Month-day hour:minute, zero-padded, shown as the scroll view's last refresh time.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return df.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Both reloads run on refresh whether or not memberId is set.
        loadSearchRecord();
        loadLikeData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Called from the two success callbacks above; it ends both pull states and stamps the refresh
     * time.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
