/*
 * Shows the daily task list and a progress bar of finished tasks. initialize builds the adapter
 * before loadData, because the network callback writes into that adapter. On success, the task
 * list goes to the adapter and setProgress updates three things: the bar, the "finished/all" text
 * and a label that moves along the bar.
 */
package com.dorrivex.msmm.UI.Find.shop;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.DailyTaskListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.gridPasswordView.Util;
import com.dorrivex.msmm.entity.DailyTaskListEntity;

/**
 * 类名: DailyTaskActivity
 * <p>
 * 功能: 每日任务
 * <p>
 */
public class DailyTaskActivity extends MyTitleBaseActivity
{

    @ViewInject(R.id.mListView)
    private ListView mListView;

    @ViewInject(R.id.tv_progress)
    private TextView tv_progress;

    @ViewInject(R.id.mProgressBar)
    private ProgressBar mProgressBar;

    @ViewInject(R.id.tv_mProgress)
    private TextView tv_mProgress;

    /**
     * Layout params of the moving label, taken from the label itself each time progress is set, so
     * the margin change applies to its current params.
     */
    private LinearLayout.LayoutParams params;

    private DailyTaskListAdapter adapter;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_dailytask;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle("每日任务");
        initView();
        loadData();
    }

    private void loadData()
    {
        HttpHepler.dailyTask(this, new OnObjectCallBackListener<DailyTaskListEntity>(this)
        {
            @Override
            public void onSuccess(DailyTaskListEntity result)
            {
                adapter.setData(result.list);
                //进度条
                setProgress(result);
            }
        });
    }

    private void setProgress(DailyTaskListEntity result)
    {
        mProgressBar.setMax(result.allNum);
        mProgressBar.setProgress(result.finishNum);
        tv_progress.setText(result.finishNum + "/" + result.allNum);
        tv_mProgress.setText(String.valueOf(result.finishNum));

        params = (LinearLayout.LayoutParams) tv_mProgress.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // A total of zero skips the move, which would otherwise divide by zero; the label then
        // keeps whatever margin it had.
        if (result.allNum != 0)
        {
            // The label moves in proportion to finished tasks across the screen width minus 40dp.
            // The division runs before the multiplication, so each step is truncated. For example,
            // if the width is 1080 and dp2px returns 120, 960 / 10 tasks gives 96 per task, and 4
            // finished tasks give a left margin of 384px.
            int marginLeft = (width - Util.dp2px(this, 40)) / result.allNum * result.finishNum;
            params.setMargins(marginLeft, 0, 0, 0);
            tv_mProgress.setLayoutParams(params);
        }

    }

    private void initView()
    {
        adapter = new DailyTaskListAdapter(this, R.layout.item_dailytask);
        mListView.setAdapter(adapter);
    }

}
