/*
 * Shows a washing-colour list fetched for the chroma and hue values passed in by the previous
 * screen, then lets the user continue to ChooseChromaActivity with those values. initialize reads
 * the extras into fields, keeping an empty string for each one that is absent, and then loadData
 * sends them to the server. The wash button is enabled and recoloured only once a response has
 * been parsed into the list. A result code of 1 from the next screen is passed back and closes
 * this one.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.WashColorAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.WashColorEntity;

import java.util.List;

/**
 * 洗色
 */
public class WashColorActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tv_wash)
    private TextView tv_wash;
    private WashColorAdapter adpater;

    /**
     * Read from the "clearType" extra, 1 when absent, and forwarded unchanged to the next screen.
     */
    private int type;

    /**
     * Request values start as empty strings, so an absent extra is sent as "" rather than null.
     */
    private String lowChroma = "";
    private String chromaF = "";
    private String target_dominant_hue = "";
    private String target_secondary_hue = "";
    private String is_wash = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_wash_color;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("洗色");
        isNeedLoading = true;
        initListView();
        tv_wash.setOnClickListener(this);


        type = getIntent().getIntExtra("clearType", 1);

        Intent intent = getIntent();
        // Only the chroma field of each HairColorEntity is kept; the "chroma" one becomes chromaF,
        // which is also forwarded to the next screen.
        HairColorEntity low_chroma = (HairColorEntity) intent.getSerializableExtra("low_chroma");
        HairColorEntity chroma = (HairColorEntity) intent.getSerializableExtra("chroma");
        if (low_chroma != null) {
            lowChroma = low_chroma.chroma;
        }
        if (chroma != null) {
            chromaF = chroma.chroma;
        }

        String target_dominant = intent.getStringExtra("target_dominant_hue");
        String target_secondary = intent.getStringExtra("target_secondary_hue");
        // Stored in is_wash, though onClick sends "1" for that key whatever arrived here.
        String isWash = intent.getStringExtra("is_wash");
        if (!StringUtil.isEmpty(isWash)) {
            is_wash = isWash;
        }
        if (!StringUtil.isEmpty(target_dominant)) {
            target_dominant_hue = target_dominant;
        }
        if (!StringUtil.isEmpty(target_secondary)) {

            target_secondary_hue = target_secondary;
        }
        // The target chroma goes first and the low chroma second; the hue values are read from the
        // fields inside loadData.
        loadData(chromaF, lowChroma);
    }

    private void initListView() {
        adpater = new WashColorAdapter(this, R.layout.item_clear_color_list, dialogLoading);
        listview.setAdapter(adpater);
    }

    private void loadData(String target_chroma, String low_chroma) {
        ApiClient.washing_color(this, target_chroma, low_chroma, target_dominant_hue, target_secondary_hue, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                // The response is parsed as a JSON array of WashColorEntity and replaces the
                // adapter's data.
                List<WashColorEntity> washColorEntities = JsonExplain.explainListJson(result, WashColorEntity[].class);
                adpater.setData(washColorEntities);
                tv_wash.setEnabled(true);
                tv_wash.setBackground(getResources().getDrawable(R.color.color_wash));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wash:
                //洗色
                Intent intent = getIntent().setClass(WashColorActivity.this, ChooseChromaActivity.class);
                intent.putExtra("clearType", type);
                intent.putExtra("chromaF", chromaF);
                intent.putExtra("target_dominant_hue", target_dominant_hue);
                intent.putExtra("target_secondary_hue", target_secondary_hue);
                intent.putExtra("is_wash", "1");
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from ChooseChromaActivity is passed back with the same code before this
        // screen closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
