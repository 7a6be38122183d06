/*
 * Lets the user choose skill tags. It loads the server's tag list and draws each tag as a UiUtils
 * check box in the flow layout, checking those in the "tags" extra. Extra tags that the server
 * doesn't list are added as checked boxes. Custom tags typed into edt_tag are added through the
 * handler. The UiUtils selection listener keeps allCbs equal to the last reported selection. Both
 * the back arrow and the right-hand confirm text return the trimmed texts of allCbs as the "tags"
 * result with RESULT_OK.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.flowlayout.FlowLayout;
import com.dorrivex.msmm.Widget.flowlayout.UiUtils;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 自己选择的标签
 **/
public class FieldActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.flowlayout)
    private FlowLayout flowlayout;
    @ViewInject(R.id.edt_tag)
    private EditText edt_tag;
    @ViewInject(R.id.tv_tag)
    private TextView tv_tag;
    /**
     * Replaced as a whole on each non-empty load. Custom tags typed in by the user are never added
     * here.
     */
    private ArrayList<String> datas = new ArrayList<>();//保存所有标签
    private ArrayList<CheckBox> cbs=new ArrayList<>();
    /**
     * The source of the returned result. It holds whatever list the UiUtils listener last
     * reported, not a scan of the flow layout.
     */
    private ArrayList<CheckBox> allCbs = new ArrayList<>();
    private UiUtils uiUtils;
    /**
     * The tags selected earlier, taken from the intent. They may be null, so every use below
     * checks for null first.
     */
    private ArrayList<String> tags;

    @Override
    protected int getContentView() {
        return R.layout.activity_field;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("擅长领域");
        uiUtils = new UiUtils();
        // An unchecked cast: the extra must be an ArrayList<String> or absent. An absent extra
        // gives null.
        tags = (ArrayList<String>) getIntent().getSerializableExtra("tags");
        loadData();
        tv_tag.setOnClickListener(this);
        // Example: if allCbs holds boxes labelled "Design" and " Art ", the result is ["Design",
        // "Art"]. An empty allCbs returns an empty list, not a cancel.
        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allCbs != null) {
                    Intent intent = new Intent(FieldActivity.this, AuthActivity.class);
                    ArrayList<String> tags = new ArrayList<>();

                    for (int i = 0; i < allCbs.size(); i++) {
                        CheckBox checkBox = allCbs.get(i);
                        tags.add(checkBox.getText().toString().trim());
                    }
                    intent.putExtra("tags", tags);
                    FieldActivity.this.setResult(RESULT_OK, intent);
                    FieldActivity.this.onBackPressed();
                    finish();
                } else {
                    FieldActivity.this.onBackPressed();
                    finish();
                }

            }
        });
        // Repeats the back-arrow logic, so both exits return the same result built from allCbs.
        showTextRight("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allCbs != null) {
                    Intent intent = new Intent(FieldActivity.this, AuthActivity.class);
                    ArrayList<String> tags = new ArrayList<>();

                    for (int i = 0; i < allCbs.size(); i++) {
                        CheckBox checkBox = allCbs.get(i);
                        tags.add(checkBox.getText().toString().trim());
                    }
                    intent.putExtra("tags", tags);
                    FieldActivity.this.setResult(RESULT_OK, intent);
                    FieldActivity.this.onBackPressed();
                    finish();
                } else {
                    FieldActivity.this.onBackPressed();
                    finish();
                }
            }
        });
        // onSelected replaces the whole of allCbs, not just one change. onNoneSelect empties it,
        // so leaving then returns an empty tags list.
        uiUtils.setOnItemSelectListener(new UiUtils.OnItemSelectListener() {

            @Override
            public void onSelected(List<CheckBox> cbs) {

                allCbs.clear();
                if (cbs != null && cbs.size() > 0) {
                    allCbs.addAll(cbs);
                }
            }

            @Override
            public void onNoneSelect() {
                allCbs.clear();
            }
        });
    }


    /**
     * 获取开始数据
     */
    private void loadData() {
        HttpContant.post("http://api.app.example/App/Member/get_select_skills", FieldActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<String>>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<String>> arrayListDataBaseResponse, Call call, Response response) {

                ArrayList<String> data = arrayListDataBaseResponse.data;
                // On a null or empty response nothing is drawn, including the preselected tags
                // below, because that block sits inside this check.
                if (data != null && data.size() > 0) {
                    datas.clear();
                    datas.addAll(data);
                    Iterator<String> it = datas.iterator();
                    String text;
                    CheckBox cb;
                    while (it.hasNext()) {
                        text = it.next();
                        cb = uiUtils.createRandomColorTextView(FieldActivity.this);
                        cb.setText(text);
                        flowlayout.addView(cb);
                        // Each server tag is compared with every preselected tag. A duplicate in
                        // tags only checks the same box again.
                        if (tags != null && tags.size() > 0) {
                            Iterator<String> iterator = tags.iterator();
                            while (iterator.hasNext()) {
                                String obj = iterator.next();
                                if (obj.equals(text)) {

                                    cb.setChecked(true);
                                }
                            }
                        }
                    }
                    // Example: the server returns ["A","B"] and tags holds ["B","C"]. A is shown
                    // unchecked, B checked, and C is appended after them as checked.
                    if (tags != null && tags.size() > 0) {

                        for (String str : tags) {
                            if (!datas.contains(str)) {
                                CheckBox checkTag = uiUtils.createRandomColorTextView(FieldActivity.this);
                                checkTag.setText(str);
                                checkTag.setChecked(true);
                                flowlayout.addView(checkTag);
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag:
                // A tag that is empty after trimming only gets a toast. No box is created and the
                // field keeps its text.
                String tag = edt_tag.getText().toString().trim();
                if (StringUtil.isEmpty(tag)) {
                    MyToast.s("请填写您擅长的!!!");
                } else {
                    // The box is built and checked here but added to the layout by the handler.
                    // The edit field is cleared at once, before the handler runs.
                    Message message = handler.obtainMessage();
                    CheckBox textView = uiUtils.createRandomColorTextView(FieldActivity.this);
                    textView.setText(tag);
                    textView.setChecked(true);
                    message.obj = textView;
                    handler.sendMessage(message);
                    edt_tag.setText(null);
                }
                break;

        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs there.
     * Its only message type carries a CheckBox in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckBox obj = (CheckBox) msg.obj;
            flowlayout.addView(obj);
        }
    };
}
