/*
 * Runs the mall search page and keeps a search history on the device. Searches from the button,
 * from the keyboard's search action and from taps on history rows all go through search. search
 * moves the keyword to the front of the history, saves it and opens the result list. saveHistory
 * writes the list as a JSON array of strings and refreshes the adapter, and loadHistory reads it
 * back at start.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.OrderEnterSearchAdapter;
import com.dorrivex.msmm.Base.OrderWithSearchBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.OrderSearchHistoryBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 商城搜索: type a keyword or tap an earlier one. Searches open OrderGoodsListActivity with the
 * keyword under "text"; the keywords are kept on the device, newest first.
 */
public class OrderEnterSearchActivity extends OrderWithSearchBaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tv_clear)
    private TextView tv_clear;

    private OrderEnterSearchAdapter adapter;
    /**
     * The list the adapter shows and the list that is saved; index 0 is the newest keyword.
     */
    private ArrayList<OrderSearchHistoryBean> history = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_order_enter_search;
    }

    @Override
    protected void initialize() {
        super.initialize();
        showTextRigth("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(et_search.getText().toString());
            }
        });
        // Makes the keyboard show a search action, which the listener below handles; any other
        // action returns false and falls through to default handling.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        adapter = new OrderEnterSearchAdapter(this, R.layout.item_order_search_history);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.clear();
                saveHistory();
            }
        });
        // Runs after the adapter exists, since showHistory hands the list to it.
        loadHistory();
    }

    private SharedPreferences getHistoryPreferences() {
        return getSharedPreferences("order_search", Context.MODE_PRIVATE);
    }

    private void loadHistory() {
        history.clear();
        try {
            // An empty array is the default when nothing has been stored yet.
            JSONArray array = new JSONArray(getHistoryPreferences().getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                OrderSearchHistoryBean bean = new OrderSearchHistoryBean();
                bean.content = array.getString(i);
                history.add(bean);
            }
        } catch (JSONException e) {
            // If the stored text fails to parse, the error is only logged and whatever keywords
            // were read before it are shown.
            e.printStackTrace();
        }
        showHistory();
    }

    private void saveHistory() {
        JSONArray array = new JSONArray();
        for (OrderSearchHistoryBean bean : history) {
            array.put(bean.content);
        }
        // commit writes synchronously, so the history is stored before search opens the next
        // screen.
        getHistoryPreferences().edit().putString("history", array.toString()).commit();
        showHistory();
    }

    private void showHistory() {
        adapter.setData(history);
        // The clear button only shows while there is something to clear.
        tv_clear.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Blank keywords are ignored. A keyword already in the list moves to the top.
     */
    private void search(String text) {
        if (text.trim().length() == 0) return;
        // Walking backwards lets remove(i) run without skipping the next entry. For example,
        // history [shoe, bag] searched for "bag" becomes [bag, shoe]. Matching is exact and
        // untrimmed, so " bag" and "bag" are kept as separate entries.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).content.equals(text)) history.remove(i);
        }
        OrderSearchHistoryBean bean = new OrderSearchHistoryBean();
        bean.content = text;
        history.add(0, bean);
        saveHistory();
        Intent intent = new Intent(this, OrderGoodsListActivity.class);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into history, which is the same list the adapter was given.
        search(history.get(position).content);
    }
}
