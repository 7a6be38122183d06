/*
 * Shows two lists of cache entries, one for items in progress and one for finished items, each in
 * its own ListView with its own CacheListAdapter. initialize fills both lists with built-in sample
 * entries and hands them to the adapters, then sizes the list views and wires up clicks. A row
 * click in either list opens PlayVideoActivity.
 */
package com.dorrivex.msmm.UI.Me.MyCache;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CacheListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.PlayVideoActivity;
import com.dorrivex.msmm.Utils.ListViewHelper;
import com.dorrivex.msmm.entity.CacheEntity;

import java.util.ArrayList;

public class MyCacheActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener
{
    private CacheListAdapter adapter_loading, adapter_loaded;
    private ArrayList<CacheEntity> list_loading, list_loaded;

    @ViewInject(R.id.lv_loaded)
    private ListView lv_loaded;
    @ViewInject(R.id.lv_loading)
    private ListView lv_loading;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_mycache;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle("我的缓存");

        adapter_loading = new CacheListAdapter(this, R.layout.item_cache);
        adapter_loaded = new CacheListAdapter(this, R.layout.item_cache);

        list_loaded = new ArrayList<>();
        list_loading = new ArrayList<>();

        lv_loading.setAdapter(adapter_loading);
        lv_loaded.setAdapter(adapter_loaded);

        // Seven passes build seven finished entries and seven in-progress ones. The in-progress
        // status value alternates, so i = 0, 2, 4, 6 get 1 and i = 1, 3, 5 get 2, while every
        // finished entry gets 0.
        for (int i = 0; i < 7; i++)
        {
            if (i % 2 == 0)
            {
                list_loading.add(new CacheEntity(null, "第一章:发型设计" + i, 1, "500kb/s", null, "102M"));
            }
            else
            {
                list_loading.add(new CacheEntity(null, "第一章:发型设计" + i, 2, "500kb/s", null, "102M"));
            }
            list_loaded.add(new CacheEntity(null, "第一章:发型设计" + i, 0, null, null, null));
        }

        adapter_loading.setData(list_loading);
        adapter_loaded.setData(list_loaded);
        // Runs after setData, so the helper works on adapters that already hold their rows.
        ListViewHelper.setListViewHeightBasedOnChildren(lv_loading);
        ListViewHelper.setListViewHeightBasedOnChildren(lv_loaded);

        lv_loading.setOnItemClickListener(this);
        lv_loaded.setOnItemClickListener(this);



    }

    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The switch has only a default branch, so the list id goes unused and both lists lead to
        // the same screen.
        switch(parent.getId())
        {
            default:
                startActivity(new Intent(this, PlayVideoActivity.class));
                break;
        }
    }
}
