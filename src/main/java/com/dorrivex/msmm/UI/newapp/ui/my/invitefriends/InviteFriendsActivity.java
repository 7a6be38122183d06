/*
 * Shows an invite-friends screen with two fixed reward figures, an image and a list, and opens an
 * InviteDialogFragment when the invite text is tapped. Views are bound by ButterKnife before
 * initialize runs.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.invitefriends;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Adapter.InviteListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.InviteDialogFragment;
import com.dorrivex.msmm.Widget.ListView.MyListView;

public class InviteFriendsActivity extends MyTitleBaseActivity_New implements View.OnClickListener{
    @BindView(R.id.tv_invite_friends)
    TextView tvInviteFriends;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_xianjin)
    TextView tvXianjin;
    @BindView(R.id.tv_huabi)
    TextView tvHuabi;
    @BindView(R.id.lisview)
    MyListView lisview;
    private InviteListAdapter inviteListAdapter;
    @Override
    protected int getContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("邀请好友");
        showImageMenu(R.mipmap.more, new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initData();
        initView();
    }

    private void initView() {
        // These figures are fixed literals; nothing in initData supplies them.
        tvXianjin.setText("500");
        tvHuabi.setText("5200");
        ivPic.setBackgroundResource(R.mipmap.xiaohuadou);
        // The adapter is created with a null list, so the list starts with nothing from this
        // class.
        inviteListAdapter = new InviteListAdapter(null);
        lisview.setAdapter(inviteListAdapter);
        tvInviteFriends.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_invite_friends:
                // A new dialog instance is created on each tap.
                InviteDialogFragment inviteDialog = new InviteDialogFragment();
                // The tag is the activity's simple class name, which identifies the dialog in the
                // fragment manager.
                inviteDialog.show(getSupportFragmentManager(), InviteFriendsActivity.class.getSimpleName());
                break;

        }
    }
}
