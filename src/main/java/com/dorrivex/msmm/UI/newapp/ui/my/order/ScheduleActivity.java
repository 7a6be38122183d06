/*
 * Shows a progress query screen. It sets the title and hides the right menu, fills data with the
 * strings "0" to "4", then attaches a MyLogisticsAdapter built with null to the list. The
 * description and remarks text views are bound here but are not filled.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.MyLogisticsAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

//进度查询页
public class ScheduleActivity extends MyTitleBaseActivity_New {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    private MyLogisticsAdapter myLogisticsAdapter;
    private List<String> data=new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.activity_scheduie;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("进度查询");
        hideMenu_right();
        initData();
        initView();
    }

    private void initView() {
        myLogisticsAdapter = new MyLogisticsAdapter(null);
        listview.setAdapter(myLogisticsAdapter);
    }

    private void initData() {
        // Five passes add "0", "1", "2", "3" and "4" in that order.
        for (int i=0;i<5;i++){
            data.add(""+i);
        }
    }
}
