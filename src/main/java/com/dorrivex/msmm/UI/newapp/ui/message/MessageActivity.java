/*
 * Serves as the hub of the message screens. initialize sets a fixed title, hides the right menu
 * and makes this activity the click listener of three rows. onClick maps the tapped row's id to
 * LogisticsActivity, NewsSaleActivity or NewsTpisActivity and starts that screen.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;

public class MessageActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.ll_news_logistics)
    LinearLayout llNewsLogistics;
    @BindView(R.id.ll_news_sale)
    LinearLayout llNewsSale;
    @BindView(R.id.ll_news_tpis)
    LinearLayout llNewsTpis;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_i;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The title is a literal string here, while the three screens it opens read their titles
        // from string resources.
        setTitle("消息通知");
        hideMenu_right();
        llNewsLogistics.setOnClickListener(this);
        llNewsSale.setOnClickListener(this);
        llNewsTpis.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatch is by view id, so a new row needs both a setOnClickListener call in initialize
        // and a case here. Any other id falls to default and does nothing.
        switch (view.getId()){
            case R.id.ll_news_logistics:
                startActivity(new Intent(this, LogisticsActivity.class));
                break;
            case R.id.ll_news_sale:
                startActivity(new Intent(this, NewsSaleActivity.class));
                break;
            case R.id.ll_news_tpis:
                startActivity(new Intent(this, NewsTpisActivity.class));
                break;
            default:
                break;



        }
    }
}
