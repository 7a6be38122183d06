/*
 * Shows the joining instructions with a single button that opens the join certification page. The
 * button calls finish right after starting that page, so going back from the form skips this page
 * and returns to whatever opened it.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 申请加盟: explains what joining needs; the button opens the join form and this page closes.
 */
public class JoinInstructionActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.btn_join)
    private Button btn_join;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_instruction;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("申请加盟");
        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JoinInstructionActivity.this, JoinCertificationActivity.class));
                finish();
            }
        });
    }
}
