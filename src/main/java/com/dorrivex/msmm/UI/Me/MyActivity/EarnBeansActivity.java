/*
 * Shows the earn-beans page with two exits. The right-hand title text opens BeansDetailsActivity,
 * and tv_apply opens InviteFriendActivity.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 赚取花豆
 */
public class EarnBeansActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.tv_apply)
    private TextView tv_apply;

    @Override
    protected int getContentView() {
        return R.layout.activity_earn_bean;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("赚取花豆");
        showTextRight("花豆规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarnBeansActivity.this,BeansDetailsActivity.class);
                startActivity(intent);
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarnBeansActivity.this,InviteFriendActivity.class);
                // Tags the invite screen's intent with the extra toBeans, whose value is the same
                // string.
                intent.putExtra("toBeans", "toBeans");
                startActivity(intent);
            }
        });
    }
}
