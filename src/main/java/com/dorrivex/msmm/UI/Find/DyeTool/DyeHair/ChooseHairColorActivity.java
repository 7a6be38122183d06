/*
 * Shows the hair-colour groups as an expandable list. The list is first built from a serialized
 * copy read through getPreferences() under this class's simple name, then from a network request
 * whose response replaces the adapter and overwrites that copy. ChooseHairColorSearchActivity
 * reads the same key, so it searches whatever this screen last saved. A non-empty term submitted
 * with Go or Enter opens that search screen. A child started with request code 1 that returns
 * result 1 makes this screen return 1 and close as well.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.HairColorListExpandableListWithGridViewAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.refresh.XListView;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.HairColorListEntity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择目标色
 * 先显示缓存的发色列表，再从网络加载
 */
public class ChooseHairColorActivity extends MyTitleBaseActivity
        implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.elistview)
    private ExpandableListView elistview;
    /**
     * Read from the launching intent's "reChoose" extra, false when absent, and passed to every
     * adapter this screen builds.
     */
    private boolean reChoose;
    private ArrayList<HairColorEntity> searchDatas;

    /**
     * After a successful load this holds only the colour list of the last group, because the loop
     * in onSuccess assigns it once per group.
     */
    private ArrayList<HairColorEntity> list;

    @Override
    protected int getContentView() {
        return R.layout.view_hair_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择目标色");
        isNeedLoading = true;
        // 判断是否来自重新选择色
        reChoose = getIntent().getBooleanExtra("reChoose", false);

        initListView();
        iv_clear_input.setOnClickListener(this);
        edt_search.setOnEditorActionListener(this);
        edt_search.addTextChangedListener(this);

        // The cached groups are shown first and a network request is then always started. When
        // nothing is cached, loadData has already started one as well.
        loadData();
        loadDataMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.iv_clear_input)
    private ImageView iv_clear_input;
    /**
     * The raw serialized group list from preferences. It is empty when no successful load has been
     * saved yet.
     */
    private String data;

    /**
     * Rebuilds the groups from the cached string with List2StringHelper.String2SceneList and shows
     * them at once. An empty string falls through to the network instead. A deserialization error
     * only prints the stack trace, leaving the list unchanged.
     */
    public void loadData() {
        data = getPreferences().getString(ChooseHairColorActivity.class.getSimpleName(), "");
        if (StringUtil.isEmpty(data)) {
            loadDataMore();
        } else {
            try {
                List<HairColorListEntity> list = (List<HairColorListEntity>) List2StringHelper.String2SceneList(data);
                HairColorListExpandableListWithGridViewAdapter scenesListAdapter = new HairColorListExpandableListWithGridViewAdapter((ArrayList<HairColorListEntity>) list, dialogLoading, this, reChoose);
                elistview.setAdapter(scenesListAdapter);
                // 一共场景数量大于3自动展开3个 否则全部展开
                if (scenesListAdapter.getGroupCount() > 3) {
                    for (int i = 0; i < 3; i++) {
                        elistview.expandGroup(i);
                    }
                } else {
                    for (int i = 0; i < scenesListAdapter.getGroupCount(); i++) {
                        elistview.expandGroup(i);
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // 从网络加载发色列表并缓存
    private void loadDataMore() {
        // On success the adapter is replaced and the whole response is saved back under the same
        // key. Later openings, and the search screen, then see the fresh groups. Failure keeps
        // whatever the cache showed.
        HttpHepler.getHairColor(this, new OnArrayCallBackListener<HairColorListEntity>(this) {
            @Override
            public void onSuccess(ArrayList<HairColorListEntity> data) {
                onLoad();
                HairColorListExpandableListWithGridViewAdapter scenesListAdapter = new HairColorListExpandableListWithGridViewAdapter(data, dialogLoading, ChooseHairColorActivity.this, reChoose);
                elistview.setAdapter(scenesListAdapter);

                for (int i = 0; i < data.size(); i++) {
                    HairColorListEntity hclistener = data.get(i);
                    list = hclistener.list;
                }
                // 一共场景数量大于3自动展开3个 否则全部展开
                if (scenesListAdapter.getGroupCount() > 3) {
                    for (int i = 0; i < 3; i++) {
                        elistview.expandGroup(i);
                    }
                } else {
                    for (int i = 0; i < scenesListAdapter.getGroupCount(); i++) {
                        elistview.expandGroup(i);
                    }
                }

                try {
                    // If serialization throws, the write is skipped and the previous cached string
                    // stays in place.
                    String list = List2StringHelper.SceneList2String(data);
                    getPreferences().edit().putString(ChooseHairColorActivity.class.getSimpleName(), list).commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });

    }

    public void initListView() {
        // Reads the same extra with the same default as initialize, so reChoose keeps its value.
        reChoose = getIntent().getBooleanExtra("reChoose", false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 and result code 1 both have to match. Any other result leaves this screen
        // open.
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
        // Go or a hardware Enter consumes the event even when the trimmed term is empty. An empty
        // term starts nothing. Other actions return false so the default handling runs.
        if ((actionId == EditorInfo.IME_ACTION_GO) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!StringUtil.isEmpty(key)) {
                startActivitytoResult(key);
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
        // INVISIBLE rather than GONE keeps the icon's space, so the search field does not shift as
        // text appears and disappears.
        String trim = edt_search.getText().toString().trim();
        if (!StringUtil.isEmpty(trim)) {
            iv_clear_input.setVisibility(View.VISIBLE);
        } else {
            iv_clear_input.setVisibility(View.INVISIBLE); // 搜索框
        }
    }

    /**
     * 页面跳转到染发搜索
     */
    private void startActivitytoResult(String search) {
        // Launched with startActivity, so the search screen's result never reaches
        // onActivityResult here.
        Intent intent = new Intent(this, ChooseHairColorSearchActivity.class);
        intent.putExtra("searchChooses", search);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_input:
                iv_clear_input.setVisibility(View.INVISIBLE);
                // Clearing the text fires afterTextChanged with an empty string, which keeps the
                // icon hidden.
                edt_search.setText(null);
                break;

            default:
                break;
        }

    }

    private void onLoad() {
    }

    private String getTime() {
        // Formats the current time as month-day hour:minute, two digits each, using the Chinese
        // locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void onRefresh() {
        // The XListView refresh callback just repeats the network load, which replaces the adapter
        // and the cache.
        loadDataMore();
    }

    @Override
    public void onLoadMore() {
    }

}
