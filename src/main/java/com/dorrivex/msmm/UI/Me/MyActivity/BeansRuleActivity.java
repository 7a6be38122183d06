/*
 * Displays the bean details page and, when the activity is initialized, fills tv_time with the
 * current system time formatted by DateUtils.getString2; nothing else on the page is set from code
 * here.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;

/**
 * 我的花豆
 */
public class BeansRuleActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @Override
    protected int getContentView() {
        return R.layout.activity_beans_rule;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("花豆明细");
        long time = System.currentTimeMillis();
        tv_time.setText(DateUtils.getString2(time));
    }
}
