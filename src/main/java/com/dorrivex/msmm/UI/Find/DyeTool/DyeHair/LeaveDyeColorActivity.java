/*
 * Shows residual colours in a grid plus a help section of text and images, all filled from one
 * server response, and opens DyeMessageActivity for the tapped colour. initialize builds the grid
 * adapter before loadContextData starts the request, so the response handler can hand the parsed
 * colour list to that adapter. The help block is made visible only when the response carries at
 * least one help image, and hidden when it has no help object. A result code of 1 from the next
 * screen is passed back and closes this one.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.DyeMessageImgAdapter;
import com.dorrivex.msmm.Adapter.LeaveColorNewAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.entity.LeaveColorBean;

import java.util.List;

public class LeaveDyeColorActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.mGridView)
    private GridView mGridView;
    @ViewInject(R.id.mListView)
    private ListView mListView;

    @ViewInject(R.id.tv_context)
    private TextView tv_context;

    @ViewInject(R.id.ll_help)
    private LinearLayout ll_help;
    private LeaveColorNewAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_leave_color;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择残留颜色");
        isNeedLoading = true;
        // Must come before loadContextData, because the response handler calls setData on the
        // adapter built here.
        initListView();
        loadContextData();
    }

    private void loadContextData() {
        ApiClient.getLeaveNewColor(LeaveDyeColorActivity.this, new BaseHttpHandler(LeaveDyeColorActivity.this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LeaveColorBean leaveColorBean = JsonExplain.explainJson(result, LeaveColorBean.class);
                List<LeaveColorBean.ResidualColorBean> residual_color = leaveColorBean.residual_color;

                // A missing or empty colour list leaves the grid as it was; setting the adapter
                // again after setData makes the grid rebind to the new data.
                if (residual_color != null && residual_color.size() > 0) {
                    adapter.setData(residual_color);
                    mGridView.setAdapter(adapter);
                }

                LeaveColorBean.HelpBean helpBean = leaveColorBean.help;
                if (helpBean != null) {
                    List<String> img = helpBean.img;
                    if (img != null && img.size() > 0) {
                        ll_help.setVisibility(View.VISIBLE);
                        DyeMessageImgAdapter imgAdapter = new DyeMessageImgAdapter(LeaveDyeColorActivity.this, img);
                        String explain = helpBean.contentx;
                        // Turns each marker into a line break; example: "Rinse#line#Dry" is shown
                        // on two lines, "Rinse" and "Dry".
                        explain = explain.replace("#line#", "\n");
                        tv_context.setText(explain);
                        mListView.setAdapter(imgAdapter);
                    }
                } else {
                    ll_help.setVisibility(View.GONE);
                }
            }

        });
    }

    private void loadData() {


    }

    private void initListView() {
        // The adapter is given the base activity's loading dialog along with the item layout.
        adapter = new LeaveColorNewAdapter(this, R.layout.item_leavecolor, dialogLoading);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

        LeaveColorBean.ResidualColorBean item = adapter.getItem(i);
        // Copies the incoming intent, so its extras carry forward together with the chosen colour
        // under the "LeaveColor" key.
        Intent intent = getIntent().setClass(this, DyeMessageActivity.class);
        intent.putExtra("LeaveColor", item);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from DyeMessageActivity is passed back with the same code before this
        // screen closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
