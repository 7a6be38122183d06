/*
 * Base activity for order search screens that places the subclass layout under a header from
 * order_search_title, with a back button, a search field and a right slot. The slot shows either a
 * text button or a message area; each show method hides the other. The activity is its own click
 * listener and wires only the back button, so a subclass that overrides onClick loses back
 * handling unless it calls super.
 */
package com.dorrivex.msmm.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * 统一处理Title的TitleBaseActivity
 * 订单搜索特供
 */
public abstract class OrderWithSearchBaseActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup rootView;
    /**
     * Protected so subclasses can read and listen to the search text directly.
     */
    protected EditText et_search;
    private ImageView iv_back;
    private LinearLayout ll_msg;
    private TextView tv_title_right;

    @Override
    protected void initContentView() {
        rootView = (ViewGroup)View.inflate(this, R.layout.order_search_title, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        rootView.addView(View.inflate(this, getContentView(), null), layoutParams);
        setContentView(rootView);
        initRootView();
        // Runs after initRootView, since it needs iv_back already looked up.
        setOnClickListener();
    }

    private void initRootView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        et_search = (EditText)findViewById(R.id.et_search);

        ll_msg = (LinearLayout)findViewById(R.id.ll_msg);
        tv_title_right = (TextView)findViewById(R.id.tv_title_right);
    }

    private void setOnClickListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                // finish after onBackPressed closes the screen even when onBackPressed is
                // overridden.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the text button with the given listener and hides the message area.
     */
    public void showTextRigth(String content, View.OnClickListener listener) {
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText(content);
        tv_title_right.setOnClickListener(listener);
        ll_msg.setVisibility(View.GONE);
    }

    public void showMsgRigth(View.OnClickListener listener) {
        tv_title_right.setVisibility(View.GONE);
        ll_msg.setOnClickListener(listener);
        ll_msg.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes both right items from the layout.
     */
    public void hideAllRigth() {
        tv_title_right.setVisibility(View.GONE);
        ll_msg.setVisibility(View.GONE);
    }
}
