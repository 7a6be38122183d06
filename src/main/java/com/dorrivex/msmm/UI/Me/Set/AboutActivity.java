/*
 * Fetches the about-us text from the server and shows it as rich text in tv_intro once the request
 * succeeds.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.RichText;

public class AboutActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.tv_intro)
    private RichText         tv_intro;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("关于我们");
        loadData();
    }

    private void loadData() {
        HttpHepler.aboutUs(this, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                // Keeps the text from the first '<' up to, but not including, the character before
                // the last '}'. For example, {"c":"<p>x</p>"} yields <p>x</p>. A response with no
                // '<' gives a start index of -1, and substring then throws.
                tv_intro.setRichText(result.substring(result.indexOf("<"),result.lastIndexOf("}")-1));
            }
        });
    }
}
