/*
 * Lets the user pick a residual colour from a grid and passes the choice on to DyeInfoActivity.
 * loadData fills the grid from a serialized list kept in preferences and falls back to
 * loadDataMore, which fetches the list, shows it and, on success, rewrites that cached copy. A
 * pull to refresh skips the cache and fetches again. Clicking an item marks it as selected,
 * forwards it through a copy of this activity's intent, and a result code of 1 coming back closes
 * this screen with the same code.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivex.msmm.Adapter.LeaveColorAdapter;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.LeaveColorEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LeaveColorActivity extends BaseChooseActivity implements AdapterView.OnItemClickListener {

    /**
     * Set in initListView; loadData and the network callback call setData on it without a null
     * check, so the list view has to be set up before any data arrives.
     */
    private LeaveColorAdapter adapter;

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择残留颜色");
    }

    @Override
    public void loadData() {
        // The cache key is this class's simple name, so the cache is shared with nothing else.
        // When a readable cached list exists, the network is not called at all.
        String data = getPreferences().getString(LeaveColorActivity.class.getSimpleName(), "");
        if (!StringUtil.isEmpty(data)) {
            try {
                // If the cached string can't be read back, the exception is printed and the
                // list is loaded from the network instead.
                List list = List2StringHelper.String2SceneList(data);
                adapter.setData(list);

            } catch (IOException e) {
                e.printStackTrace();
                loadDataMore();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                loadDataMore();
            }
        } else
            loadDataMore();
    }


    /**
     * The cache is written only after a successful response; if serializing fails, the error is
     * printed and the list already shown stays in place.
     */
    private void loadDataMore() {
        HttpHepler.getLeaveColor(this,
                new OnArrayCallBackListener<LeaveColorEntity>(this) {

                    @Override
                    public void onSuccess(ArrayList<LeaveColorEntity> data) {
                        adapter.setData(data);

                        try {
                            String list2String = List2StringHelper.SceneList2String(data);
                            getPreferences().edit().putString(LeaveColorActivity.class.getSimpleName(), list2String).commit();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the refresh indicator that a pull to refresh started.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Goes straight to the network, so a refresh never reads the cached list.
        loadDataMore();
    }

    /**
     * Position of the currently selected item, -1 before the first click; kept so the previous
     * item's flag can be cleared when another is chosen.
     */
    private int index = -1;

    @Override
    public void initListView() {
        super.initListView();
        adapter = new LeaveColorAdapter(this, R.layout.item_leavecolor);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LeaveColorEntity item = adapter.getItem(i);
        // Example: clicking position 3 after position 1 clears item 1, marks item 3 and redraws
        // the grid; clicking position 3 again skips the redraw but still opens the next screen.
        if (index != i) {
            if (index > -1)
                adapter.getItem(index).selected = false;
            item.selected = true;
            adapter.notifyDataSetChanged();
            index = i;
        }

        // Reuses the incoming intent, so every extra this screen received travels on to
        // DyeInfoActivity along with the chosen colour.
        Intent intent = getIntent().setClass(this, DyeInfoActivity.class);
        intent.putExtra("LeaveColor", item);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the next screen is handed back unchanged, so the caller of this
        // screen sees the same result.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
