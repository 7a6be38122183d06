/*
 * Shows one tab of the community topic lists, chosen by the position the base fragment reports: 0
 * the grouped home list, 1 to 3 lists by style, 4 the user's own topics and 5 the footmark list.
 * Loading waits until the tab first becomes visible, and every list goes into one
 * PublishExpandableListAdapter whose group layout depends on the tab. Child taps open
 * TopicDetailsActivity, group taps on tabs 0 to 3 open MoreTopicActivity, and views inside rows
 * open the author's profile, forwarding or reporting. Likes update the row in place instead of
 * reloading.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestHandle;
import com.dorrivex.msmm.Adapter.PublishExpandableListAdapter;
import com.dorrivex.msmm.Base.BaseLazyFragment;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnViewClickListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.UserData.UserDataActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.PublishGroupEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;
import com.dorrivex.msmm.entity.TopicListEntity;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TopicListFragment extends BaseLazyFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PublishExpandableListAdapter.OnZanClickListener, OnViewClickListener<PublishItemEntity> {

    @ViewInject(R.id.mExpandableListView)
    private ExpandableListView mExpandableListView;
    @ViewInject(R.id.iv_no_msg)
    private ImageView iv_no_msg;

    public static long lastRefreshTime = 0;
    private PublishExpandableListAdapter adapter;
    /**
     * Preferences file config.xml, where the home list records when it last loaded.
     */
    SharedPreferences sp;
    /**
     * Tab index from getPosition(), read once in initialize; it chooses the group layout, the
     * click listeners and the request in initLoad.
     */
    private int position;
    private ArrayList<PublishGroupEntity> groupData;
    private ArrayList<PublishItemEntity> itemData;
    /**
     * num and curpage are passed as they stand to the paged requests of tabs 0 to 4.
     */
    private int num;
    private int curpage;
    /**
     * Keyed by item id; saveLike adds an id before sending and removes it in onFinish or when the
     * handle is null.
     */
    private final Set<Object> pendingLikes = new HashSet<Object>();

    @Override
    protected int getContentView() {
        return R.layout.view_expandablelist_refresh;
    }

    @Override
    protected void initialize() {
        super.initialize();

        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);

        position = getPosition();

        initListView();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initLoad();
    }

    private void initLoad() {
        // Positions outside 0 to 5 load nothing.
        switch (position) {
            case 0:
                loadData_index();
                break;
            case 1:
                loadData_type(1);
                break;
            case 2:
                loadData_type(2);
                break;
            case 3:
                loadData_type(3);
                break;
            case 4:
                loadData_me();
                break;
            case 5:
                loadData_footkmark();
                break;
        }

    }

    private void loadData_footkmark() {
        HttpHepler.footmarkList(getActivity(), new OnObjectCallBackListener<TopicListEntity>(getActivity()) {

            public void onSuccess(TopicListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    private void loadData_me() {
        HttpHepler.leavewords_myself(getActivity(), num, curpage, new OnObjectCallBackListener<TopicListEntity>(getActivity()) {

            public void onSuccess(TopicListEntity data) {

                // The empty-state image is hidden on success and shown only from onFail.
                iv_no_msg.setVisibility(View.GONE);
                adapter.setData(data.list);


            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                iv_no_msg.setVisibility(View.VISIBLE);
            }
        });


    }

    private void loadData_type(int style) {

        HttpHepler.leavewords_style(getActivity(), style, 0, num, curpage, new OnObjectCallBackListener<TopicListEntity>(getActivity()) {
            public void onSuccess(TopicListEntity result) {

                adapter.setData(result.list);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    private void loadData_index() {
        HttpHepler.leavewords_index(getActivity(), num, curpage, new OnArrayCallBackListener<PublishGroupEntity>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<PublishGroupEntity> result) {

                // commit writes the communityMills stamp at once rather than in the background,
                // before the adapter is filled.
                SharedPreferences.Editor edit = sp.edit();
                edit.putLong("communityMills", System.currentTimeMillis());
                edit.commit();


                // The home list arrives already grouped as PublishGroupEntity items, while the
                // other tabs pass result.list from a TopicListEntity.
                adapter.setData(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initListView() {

        // The adapter is built with group layout 1 and replaced for tabs 4 and 5 before being
        // attached, so only the final one is used.
        adapter = new PublishExpandableListAdapter(getActivity(), R.layout.item_publishgroup1);

        if (position == 4 || position == 5) {
            adapter = new PublishExpandableListAdapter(getActivity(), R.layout.item_publishgroup2);
        }

        mExpandableListView.setAdapter(adapter);

        mExpandableListView.setOnChildClickListener(this);

        // Group clicks are wired only for tabs 0 to 3; tabs 4 and 5 keep the list's default group
        // behaviour.
        if (position != 4 && position != 5) {
            mExpandableListView.setOnGroupClickListener(this);
        }

        adapter.setOnZanClickListener(this);

        adapter.setOnViewClickListener(this);

    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Passes id and memid, the two extras TopicDetailsActivity reads.
        Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
        intent.putExtra("id", adapter.getChild(groupPosition, childPosition).id);
        intent.putExtra("memid", adapter.getChild(groupPosition, childPosition).memid);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        Intent intent = new Intent(getActivity(), MoreTopicActivity.class);

        intent.putExtra("type", adapter.getGroup(groupPosition).type);
        intent.putExtra("style", adapter.getGroup(groupPosition).style);

        startActivity(intent);

        return true;
    }

    @Override
    public void onZanClick(PublishItemEntity item) {
        saveLike(item);
    }

    private void saveLike(final PublishItemEntity publishItemEntity) {
        // Items already liked, or with a like in flight, send no request. On success the item is
        // updated in place and redrawn, not reloaded.
        if (publishItemEntity.islike == 1 || !pendingLikes.add(publishItemEntity.id)) return;
        RequestHandle handle = HttpHepler.leavelike(getActivity(), publishItemEntity.id, new OnObjectCallBackListener<String>(getActivity()) {
                public void onSuccess(String result) {

                    // The item is changed directly, so the row redraws as liked with its count
                    // raised by one, e.g. 12 to 13, and later taps stop at the islike check.
                    publishItemEntity.islike = 1;
                    publishItemEntity.zannum++;
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pendingLikes.remove(publishItemEntity.id);
                }
            });
        // With no network nothing is sent and onFinish never runs.
        if (handle == null) pendingLikes.remove(publishItemEntity.id);
    }

    @Override
    public void onViewClick(View view, PublishItemEntity publishItemEntity, int position) {
        // Every branch sends the tapped item as the item extra; the head picture also passes its
        // memid as userId.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.img_headpic:
                intent.setClass(getActivity(), UserDataActivity.class);
                intent.putExtra("userId", publishItemEntity.memid);
                break;

            case R.id.tv_share:
                intent.setClass(getActivity(), TransmitTopicActivity.class);
                break;

            case R.id.tv_report:
                // Reporting one's own topic shows a toast and returns before startActivity.
                if (UserEntity.getInstance().id.equals(publishItemEntity.memid)) {
                    MyToast.s("不能举报自己哦！");
                    return;
                } else
                    intent.setClass(getActivity(), ReportActivity.class);
                break;
        }

        intent.putExtra("item", publishItemEntity);
        startActivity(intent);
    }


}
