/*
 * Same prompt flow as ClearColor2Activity but with a three-part recipe. The "clearType" extra, 1
 * by default, picks the title. The button reuses the launching intent and its extras to open
 * ChooseChromaActivity with request code 1. A result of 1 makes this screen return 1 and close.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

/**
 * 洗色/匀色提示页，显示配方和比例
 */
public class ClearColorActivity extends MyTitleBaseActivity implements View.OnClickListener {

    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_clearcolor;
    }

    @Override
    protected void initialize() {
        super.initialize();
        type = getIntent().getIntExtra("clearType", 1);

        // Only type 0 relabels the button. Type 1 shares its washing title, and other values leave
        // the layout title unchanged.
        if (type == 0) {
            setTitle("请先进行洗色");
            btn_ok.setText("完成洗色后，下一步");
        } else if (type == 1) {
            setTitle("请先进行洗色");
        } else if (type == 2) {
            setTitle("请先进行匀色");
        }
        btn_ok.setOnClickListener(this);
        tv_recipe.setText("提亮膏 + 0 + 6%");
        // The three ratio parts line up with the three recipe parts, in order.
        tv_ratio.setText("1 : 1 : 2");
    }

    @Override
    public void onClick(View v) {
        // Because the Intent is the one this screen was started with, the caller's extras reach
        // ChooseChromaActivity along with the stored type.
        Intent intent = getIntent().setClass(this, ChooseChromaActivity.class);
        intent.putExtra("clearType", type);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.tv_ratio)
    private TextView tv_ratio;
    @ViewInject(R.id.tv_recipe)
    private TextView tv_recipe;

}
