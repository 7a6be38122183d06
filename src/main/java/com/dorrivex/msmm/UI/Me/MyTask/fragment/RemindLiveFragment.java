/*
 * Lists the user's live-stream reminders with pull-to-refresh and lets a row's clickable view
 * change that reminder's time. A click reported through the adapter's OnViewClickListener stores
 * the row entity in data and starts ChooseTimeActivity. Its result comes back to this fragment's
 * onActivityResult, which turns today's date plus the picked hour and minute into a time through
 * DateUtils and sends it with alterTime. A successful change reloads the list from
 * HttpHepler.getRemindList.
 */
package com.dorrivex.msmm.UI.Me.MyTask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.RemindLiveAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyTask.EditTask.ChooseTimeActivity;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.LiveRemindEntity;
import com.dorrivex.msmm.entity.LiveRemindListEntity;

//提醒直播
public class RemindLiveFragment extends BaseFragment implements OnViewClickListener<LiveRemindEntity>, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.mListView)
    private ListView mListView;

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RemindLiveAdapter adapter;
    /**
     * Row whose time is being changed; onViewClick must set it before a result arrives, because
     * alterTime reads its live_id.
     */
    private LiveRemindEntity data;

    @Override
    protected int getContentView() {
        return R.layout.view_listview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initListView();
        loadData();
    }

    private void loadData() {
        HttpHepler.getRemindList(getActivity(), new OnObjectCallBackListener<LiveRemindListEntity>(getActivity()) {
            @Override
            public void onSuccess(LiveRemindListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new RemindLiveAdapter(getActivity(), R.layout.item_liveremind);
        adapter.setOnViewClickListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    //【弹出时间段选择页面】调用修改提醒时间接口
    @Override
    public void onViewClick(View view, LiveRemindEntity liveRemindEntity, int position) {
        data = liveRemindEntity;
        // Started from the fragment, so the result is routed back to this fragment's
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), ChooseTimeActivity.class), 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from ChooseTimeActivity is handled; a back press comes back as canceled
        // and makes no server call.
        if (resultCode == Activity.RESULT_OK) {
            int hour = data.getIntExtra("hour", 0);
            int mins = data.getIntExtra("mins", 0);

            // Picking 8:30 gives today's getString2 date followed by " 8:30:00"; minutes under ten
            // are not padded, so 8:05 gives " 8:5:00".
            String date = DateUtils.getString2(System.currentTimeMillis())+" "+hour + ":" + mins + ":00";
            String time = DateUtils.getTime(date);

            alterTime(time);
        }
    }

    /**
     * 修改提醒时间
     */
    private void alterTime(String dotime) {
        HttpHepler.alterRemindTime(getActivity(), data.live_id, "1", dotime, new OnObjectCallBackListener<String>(getActivity()) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("修改成功");
                // Reloads from the server instead of editing the row, so the list shows the time
                // as stored.
                loadData();
            }

        });
    }
}
