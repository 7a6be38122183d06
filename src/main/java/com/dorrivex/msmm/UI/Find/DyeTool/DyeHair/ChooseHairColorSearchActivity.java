/*
 * Searches the serialized hair-colour groups that ChooseHairColorActivity saved and shows matching
 * entries in a grid. The first term comes from the "searchChooses" extra. Later terms come from
 * every non-empty text change and from Go or Enter. Tapping a match marks it selected and opens
 * ChooseChromaActivity with request code 1. A result of 1 from it is passed back with this screen
 * closing.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.HairColorAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.HairColorListEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择色号/染发
 * <p/>
 * 染发工具色号搜索
 */
public class ChooseHairColorSearchActivity extends MyTitleBaseActivity implements TextView.OnEditorActionListener, TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    @ViewInject(R.id.mGridView)
    private GridView mGridView;
    private HairColorAdapter adapterSearch;
    private boolean reChoose;
    /**
     * Grid position of the item marked selected, or -1 for none. It is reset on every search
     * because the grid contents are rebuilt.
     */
    private int index = -1;
    /**
     * Matches of the latest search. The same list object is cleared and refilled each time and
     * handed to the adapter.
     */
    ArrayList<HairColorEntity> datas;

    @Override
    protected int getContentView() {
        return R.layout.view_hair_search_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择目标色");


        isNeedLoading = true;
        initGridView();

        // datas must exist before loadData clears and fills it. The text is also set before the
        // TextWatcher is attached at the end, so it does not trigger a second search.
        datas = new ArrayList<>();
        searchChooses = getIntent().getStringExtra("searchChooses");
        edt_search.setText(searchChooses);
        if (!StringUtil.isEmpty(edt_search.getText().toString().trim())) {
            iv_clear_input.setVisibility(View.VISIBLE);
        }
        // Read once when the screen opens, so this screen only sees list updates saved before it
        // was opened.
        dataList = getPreferences().getString(ChooseHairColorActivity.class.getSimpleName(), "");
        loadData(searchChooses);

        edt_search.setOnEditorActionListener(this);
        edt_search.addTextChangedListener(this);
        iv_clear_input.setOnClickListener(this);
    }

    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.iv_clear_input)
    private ImageView iv_clear_input;
    @ViewInject(R.id.rl_no_find)
    private RelativeLayout rl_no_find;
    private ArrayList<HairColorEntity> listSeachs;
    private String searchChooses;
    private String data;
    private String dataList;

    // 在缓存的发色列表中按标题或名称搜索
    private void loadData(String search) {
        // Does nothing when the term or the cache is empty, so the grid keeps its earlier results.
        // Matching uses case-sensitive String.contains on title or name across every group. For
        // example, "ab" matches a name "xaby" but not "XABY".
        if (!StringUtil.isEmpty(search) && !StringUtil.isEmpty(dataList)) {
            datas.clear();
            index = -1;
            try {
                List<HairColorListEntity> list = (List<HairColorListEntity>) List2StringHelper.String2SceneList(dataList);
                for (int i = 0; i < list.size(); i++) {
                    HairColorListEntity hclistener = list.get(i);
                    ArrayList<HairColorEntity> lists = hclistener.list;
                    for (int j = 0; j < lists.size(); j++) {
                        HairColorEntity hce = lists.get(j);
                        if (hce.title.contains(search) || hce.name.contains(search)) {
                            datas.add(hce);
                        }
                    }
                }

                // With no match only the not-found layout is shown. The adapter keeps its previous
                // items behind it.
                if (datas.size() > 0) {
                    rl_no_find.setVisibility(View.GONE);
                    adapterSearch.setData(datas);
                } else {
                    rl_no_find.setVisibility(View.VISIBLE);
                }
            } catch (IOException e) {
                e.printStackTrace();
                rl_no_find.setVisibility(View.VISIBLE);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initGridView() {
        reChoose = getIntent().getBooleanExtra("reChoose", false);
        adapterSearch = new HairColorAdapter(this, R.layout.item_haircolor, reChoose, dialogLoading);
        mGridView.setAdapter(adapterSearch);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * 搜索框
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = edt_search.getText().toString().trim();
        if ((actionId == EditorInfo.IME_ACTION_GO) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!StringUtil.isEmpty(key)) {
                loadData(key);
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = edt_search.getText().toString().trim();
        if (!StringUtil.isEmpty(trim)) {
            iv_clear_input.setVisibility(View.VISIBLE);
            // Every edit that leaves non-empty trimmed text runs a full search over the cached
            // string.
            loadData(trim);
        } else {
            iv_clear_input.setVisibility(View.INVISIBLE); // 搜索框
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HairColorEntity item = adapterSearch.getItem(position);
        // The tap is ignored only when reChoose is true and chroma is below 4. For example, with
        // reChoose true, chroma "3" returns here and "5" continues. When reChoose is false, chroma
        // is never parsed.
        if (!(!reChoose || Integer.valueOf(item.chroma) >= 4)) {
            return;
        }

        // Clears the previous item's flag and redraws only when a different position is tapped. A
        // repeated tap on the same item still opens the next screen.
        if (index != position) {
            if (index > -1) {
                HairColorEntity item2 = adapterSearch.getItem(index);
                item2.selected = false;
            }
            item.selected = true;
            adapterSearch.notifyDataSetChanged();
            index = position;
        }

        Intent intent = new Intent();
        intent.setClass(this, ChooseChromaActivity.class);
        intent.putExtra("chroma", item);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_input:
                iv_clear_input.setVisibility(View.INVISIBLE);
                // The resulting empty text hides the icon through afterTextChanged but runs no
                // search, so the last matches stay visible.
                edt_search.setText(null);
                break;

            default:
                break;
        }

    }


}
