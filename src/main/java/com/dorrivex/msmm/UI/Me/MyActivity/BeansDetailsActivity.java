/*
 * Shows the bean rules page as four collapsible sections, each with a clickable header row, an
 * arrow image and a detail text. One click listener serves all four headers. Each section keeps
 * its own boolean flag. A click flips, in one step, the arrow's selected state, the text's
 * visibility and that section's flag.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 我的花豆 细则说明
 */
public class BeansDetailsActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_choose)
    private RelativeLayout rl_choose;
    @ViewInject(R.id.rl_bind)
    private RelativeLayout rl_bind;
    @ViewInject(R.id.rl_bind_recom)
    private RelativeLayout rl_bind_recom;
    @ViewInject(R.id.rl_bind_join)
    private RelativeLayout rl_bind_join;

    @ViewInject(R.id.iv_focus_reg)
    private ImageView iv_focus_reg;
    @ViewInject(R.id.iv_focus_bind)
    private ImageView iv_focus_bind;
    @ViewInject(R.id.iv_focus_recom_num)
    private ImageView iv_focus_recom_num;
    @ViewInject(R.id.iv_focus_join_num)
    private ImageView iv_focus_join_num;

    @ViewInject(R.id.text_reg)
    private TextView text_reg;
    @ViewInject(R.id.text_bind)
    private TextView text_bind;
    @ViewInject(R.id.text_recom)
    private TextView text_recom;
    @ViewInject(R.id.text_join)
    private TextView text_join;

    /**
     * Each flag is true while its section's text was last made visible by a click. All flags start
     * false, so the first click on a header opens its section.
     */
    private boolean isReg = false;
    private boolean isBind = false;
    private boolean isRecom = false;
    private boolean isJoin = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_beans_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("花豆规则");
        rl_choose.setOnClickListener(this);
        rl_bind.setOnClickListener(this);
        rl_bind_recom.setOnClickListener(this);
        rl_bind_join.setOnClickListener(this);

        //更改箭头
        iv_focus_reg.setSelected(true);
        // All four arrows start selected, which matches the closed state: after any click in
        // onClick, an arrow is selected exactly when its flag is false.
        iv_focus_bind.setSelected(true);
        iv_focus_recom_num.setSelected(true);
        iv_focus_join_num.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        // Each case reads the flag's old value first. With isReg false, a click unselects the
        // arrow, shows text_reg and then sets isReg true. The next click reselects the arrow,
        // hides the text and clears the flag.
        switch (v.getId()) {
            case R.id.rl_choose:   //注册填写推荐人
                iv_focus_reg.setSelected(isReg);
                if (isReg){
                    text_reg.setVisibility(View.GONE);
                }else{
                    text_reg.setVisibility(View.VISIBLE);
                }
                // Same as isReg = !isReg. It must come after the view updates, because they read
                // the old value.
                isReg = isReg ? false :true;
                break;

            case R.id.rl_bind://绑定
                iv_focus_bind.setSelected(isBind);

                if (isBind){
                    text_bind.setVisibility(View.GONE);
                }else{
                    text_bind.setVisibility(View.VISIBLE);
                }
                isBind = isBind ? false : true;
                break;

            // Uses the same toggle order as the two cases above, with the recom arrow, text and
            // flag.
            case R.id.rl_bind_recom:
                iv_focus_recom_num.setSelected(isRecom);

                if(isRecom){
                    text_recom.setVisibility(View.GONE);
                }
                else{
                    text_recom.setVisibility(View.VISIBLE);
                }
                isRecom = isRecom ? false : true;
                break;
            // Uses the same toggle order again, with the join arrow, text and flag.
            case R.id.rl_bind_join:
                iv_focus_join_num.setSelected(isJoin);
                if(isJoin){
                    text_join.setVisibility(View.GONE);
                }else{
                    text_join.setVisibility(View.VISIBLE);
                }
                isJoin = isJoin ? false : true;

                break;



        }
    }
}
