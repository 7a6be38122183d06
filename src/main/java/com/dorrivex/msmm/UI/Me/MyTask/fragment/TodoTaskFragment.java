/*
 * Lists the user's pending tasks with pull-to-refresh and deletes a task when its row reports a
 * delete through TaskListAdapter.OnDelListener. Loading calls HttpHepler.taskList and replaces the
 * adapter data. Deleting calls HttpHepler.delTask with the task id and, on success, removes the
 * row locally and reloads. onRefresh is public and is also called by MyTaskActivity after a new
 * task is added.
 */
package com.dorrivex.msmm.UI.Me.MyTask.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.TaskListAdapter;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.TaskEntity;
import com.dorrivex.msmm.entity.TaskListEntity;

//待办任务
public class TodoTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TaskListAdapter.OnDelListener {

    @ViewInject(R.id.mListView)
    private ListView mListView;

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TaskListAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.view_listview_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // initListView must run first, because the callback in loadData writes into adapter.
        initListView();
        loadData();
    }

    private void loadData() {
        HttpHepler.taskList(getActivity(), new OnObjectCallBackListener<TaskListEntity>(getActivity()) {
            @Override
            public void onSuccess(TaskListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the spinner shown by a pull; after the start-up load or a call from
                // MyTaskActivity nothing is spinning, so the call changes nothing then.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new TaskListAdapter(getActivity(), R.layout.item_tasklist);
        adapter.setOnDelListener(this);
        mListView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    //删除
    @Override
    public void onDelClick(TaskEntity data) {
        delTask(data);
    }

    /**
     * 删除任务
     */
    private void delTask(final TaskEntity data) {
        HttpHepler.delTask(getActivity(), data.id, new OnObjectCallBackListener<String>(getActivity()) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("删除成功");
                // The row is dropped from the adapter without waiting for the reload, and the
                // reload then matches the list to the server.
                adapter.remove(data);
                loadData();
            }


        });
    }


}
