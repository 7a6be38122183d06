/*
 * Base activity for order search screens that places the subclass layout under a header from
 * order_search_titlei, holding a back button, a search field and a right slot. The slot can show a
 * text button, a message area or a "more" icon. The activity handles clicks itself but wires only
 * the back button. The view fields are filled in initContentView, so the show and hide helpers
 * work only after it has run.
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
public abstract class OrderWithSearchBaseActivity_New extends BaseActivity_New implements View.OnClickListener {

    private ViewGroup rootView;
    protected EditText et_search;
    private ImageView iv_back;
    /**
     * Starts in whatever state the layout gives it; only showMoreRigth changes it.
     */
    private ImageView iv_more;
    private LinearLayout ll_msg;
    private TextView tv_title_right;

    @Override
    protected void initContentView() {
        rootView = (ViewGroup)View.inflate(this, R.layout.order_search_titlei, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        rootView.addView(View.inflate(this, getContentView(), null), layoutParams);
        setContentView(rootView);
        initRootView();
        // Must follow initRootView, because it attaches to iv_back.
        setOnClickListener();
    }

    private void initRootView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_more = (ImageView)findViewById(R.id.iv_more);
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

    public void showTextRigth(String content, View.OnClickListener listener) {
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText(content);
        tv_title_right.setOnClickListener(listener);
        ll_msg.setVisibility(View.GONE);
    }

    /**
     * Hides the text button and shows the message area with the given listener.
     */
    public void showMsgRigth(View.OnClickListener listener) {
        tv_title_right.setVisibility(View.GONE);
        ll_msg.setOnClickListener(listener);
        ll_msg.setVisibility(View.VISIBLE);
    }

    public void showMoreRigth(View.OnClickListener listener) {
        // Clears the text and message items first, so only the more icon remains on the right.
        hideAllRigth();
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(listener);
    }

    /**
     * Hides the text and message items but leaves iv_more untouched, so a more icon that was shown
     * stays visible.
     */
    public void hideAllRigth() {
        tv_title_right.setVisibility(View.GONE);
        ll_msg.setVisibility(View.GONE);
    }
}
