/*
 * Shows a customer's saved dye records as pages in a ViewPager placed inside a pull-to-refresh
 * scroll view, with buttons to delete the visible record or start a new formula. initialize builds
 * the view, reads the "id" extra and loads the records. Each non-empty response rebuilds the pager
 * with one CustomerInfoFragment per record and keeps the list, so delete can map the current page
 * to a record id. An empty or missing response closes the screen with result code 1, and a
 * successful delete reloads, so a reload that comes back empty after a delete ends the screen.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseBrandActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.entity.CustomerInfoDetailEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerInfoActivity extends MyTitleBaseActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {
    @ViewInject(R.id.layout_bottom)
    private LinearLayout layout_bottom;

    @ViewInject(R.id.tv_del)
    private TextView tv_del;
    @ViewInject(R.id.tv_new)
    private TextView tv_new;

    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    /**
     * Looked up in the inflated content layout rather than injected, because that layout is
     * attached to the scroll view at run time.
     */
    private ViewPager mViewPager;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view_customer_info;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("染发配方信息");

        initView();
        // Stored in a field because refresh and the reload after a delete both reuse it.
        id = getIntent().getStringExtra("id");
        loadData(id);
        tv_new.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    private void initView() {
        // Only pull-down refresh is used; onLoadMore does nothing.
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        // Inflated without a parent; setView then places it inside the scroll view.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_customerinfo, null);
        if (content != null) {
            mViewPager = (ViewPager) content.findViewById(R.id.mViewPager);
        }
        mScrollView.setView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String id;

    private void loadData(String id) {
        HttpHepler.getCustomerInfoDetail(this, id, new OnArrayCallBackListener<CustomerInfoDetailEntity>(this) {

            @Override
            public void onSuccess(ArrayList<CustomerInfoDetailEntity> result) {
                // Stops the refresh indicators and updates the refresh time before the result is
                // checked, so this also happens when the result is empty.
                onLoad();
                if (result == null || result.isEmpty()) {
                    setResult(1);
                    finish();
                } else {
                    setData(result);
                }
            }
        });
    }

    /**
     * Last non-empty record list in page order; it stays null until the first one arrives, which
     * lets delData ignore clicks made before any data is loaded.
     */
    private ArrayList<CustomerInfoDetailEntity> result;

    private void setData(ArrayList<CustomerInfoDetailEntity> result) {
        this.result = result;
        // Builds one fragment per record, each holding its record under the "data" key, then
        // replaces the pager's adapter with one over these pages.
        List<CustomerInfoFragment> list = new ArrayList<CustomerInfoFragment>();
        for (int i = 0; i < result.size(); i++) {
            CustomerInfoFragment f = new CustomerInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", result.get(i));
            f.setArguments(bundle);
            list.add(f);
        }
        MyFragmentVP adapter = new MyFragmentVP(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                delData();
                break;
            case R.id.tv_new:
                // Starts a new formula flow with "oldCustomer" set; this screen stays open
                // underneath.
                Intent intent = new Intent(this, ChooseBrandActivity.class);
                intent.putExtra("oldCustomer", true);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void delData() {
        if (result == null) {
            return;
        }
        // Page index equals record index because setData creates pages in the same order as the
        // list; example: on the second page getCurrentItem() is 1, so result.get(1).id is deleted.
        String recordId = result.get(mViewPager.getCurrentItem()).id;
        HttpHepler.delCustomerInfo(getActivity(), recordId, new OnObjectCallBackListener<String>(this) {

            @Override
            public void onSuccess(String result) {
                MyToast.s("删除成功");
                // Reloads with the stored customer id so the pager reflects the deletion.
                loadData(id);

            }
        });
    }

    private String getTime() {

        // Formats the current time as month-day hour:minute for the refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        loadData(id);

    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    /**
     * Serves the prebuilt fragments by position, and its count is the list size; the one-argument
     * constructor keeps an empty list, so that pager shows no pages.
     */
    private class MyFragmentVP extends FragmentStatePagerAdapter {
        private List<CustomerInfoFragment> data = new ArrayList<CustomerInfoFragment>();

        public MyFragmentVP(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentVP(FragmentManager fm, List<CustomerInfoFragment> list) {
            super(fm);
            data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CustomerInfoFragment getItem(int position) {
            return data.get(position);
        }
    }

}
