/*
 * Lists the friends the user has invited in a pull-to-refresh XListView. The list is first filled
 * from the friendNum extra passed in the Intent, then replaced by the result of
 * HttpHepler.invateFriendsList. Pulling down repeats that request. Tapping a row opens
 * UserCenterActivity for that friend's member id.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivex.msmm.Adapter.InviteFriendListAdaper;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.entity.FriendMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 邀请好友  已邀请好友列表
 */
public class FriendListActivity extends MyTitleBaseActivity implements XListView.IXListViewListener{
    private XListView tv_friendlist;
    private ArrayList<FriendMessage> friendNum;
    private InviteFriendListAdaper adaper;

    @Override
    protected int getContentView() {
        // Reads the friendNum extra in the layout callback. It is null if the caller passed none,
        // and that value goes straight to the adapter in initListView.
        friendNum = (ArrayList<FriendMessage>) getIntent().getSerializableExtra("friendNum");
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("已邀请好友");
        initListView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListView() {
        tv_friendlist = (XListView) findViewById(R.id.xListView);
        adaper = new InviteFriendListAdaper(this,R.layout.item_invite_friend);
        adaper.setData(friendNum);  //设置数据
        tv_friendlist.setAdapter(adaper);
        // Only pull-to-refresh is enabled. Loading further pages is off, so onLoadMore is left
        // empty.
        tv_friendlist.setPullRefreshEnable(true);
        tv_friendlist.setPullLoadEnable(false);
        tv_friendlist.setXListViewListener(this);
        tv_friendlist.setRefreshTime(getTime());
        tv_friendlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the click position runs one row ahead of the adapter's
                // items; a tap on position 1 reads item 0.
                FriendMessage friendMessage = adaper.getItem(position-1);
                Intent intent = new Intent(FriendListActivity.this, UserCenterActivity.class);
                intent.putExtra("order_memid",Integer.valueOf(friendMessage.memid));
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Every callback calls onLoad, so the refresh indicator stops after success, failure or
        // finish. On success, the server list replaces the data taken from the intent.
        HttpHepler.invateFriendsList(this,new OnArrayCallBackListener<FriendMessage>(this) {
            @Override
            public void onSuccess(ArrayList<FriendMessage> data) {
                onLoad();
                adaper.setData(data);
            }
            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }

    private String getTime() {
        // Formats the current time as two-digit month and day followed by 24-hour hours and
        // minutes, for the refresh-time label.
        return new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 停止刷新并更新刷新时间
     */
    private void onLoad() {
        tv_friendlist.stopRefresh();
        tv_friendlist.stopLoadMore();
        tv_friendlist.setRefreshTime(getTime());
    }
}
