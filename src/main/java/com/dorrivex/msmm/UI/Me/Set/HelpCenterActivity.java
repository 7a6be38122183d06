/*
 * Shows up to three entries from the first page of the help list. Tapping one opens
 * UserAgreementActivity with the tapped HelpBean in the "helpBean" extra. initView must run before
 * loadData so that the adapter exists when the response arrives.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.HelpAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.HelpBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HelpCenterActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.listview)
    private ListView listview;
    private HelpAdapter adapter;
    /**
     * Only read to build the request path and never changed here, so page 1 is always requested.
     */
    private int page=1;
    @Override
    protected int getContentView() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("帮助中心");
        initView();
        loadData();
        listview.setOnItemClickListener(this);
    }

    private void loadData() {

        HttpContant.post("http://api.app.example/App/Member/help_list/p/" + page, HelpCenterActivity.class.getSimpleName(), new JSONObject(), new JsonCallback<DataBaseResponse<ArrayList<HelpBean>>>(this){
            @Override
            public void onSuccess(DataBaseResponse<ArrayList<HelpBean>> arrayListDataBaseResponse, Call call, Response response) {
                ArrayList<HelpBean> data = arrayListDataBaseResponse.data;
                ArrayList<HelpBean> threeNums = new ArrayList<>();
                // A null or empty response leaves the adapter's current data unchanged.
                if (data!=null&&data.size()>0){
                    //只取三条数据
                    for (int i = 0; i <3 && i < data.size(); i++) {
                         threeNums.add(data.get(i));
                    }
                   adapter.setData(threeNums);
                }
            }

        });
    }

    private void initView() {
         adapter = new HelpAdapter(this,R.layout.help_item_list);
         listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpBean item = adapter.getItem(position);
        Intent intent = new Intent(this, UserAgreementActivity.class);
        // The bean is passed as an intent extra, so HelpBean must be Serializable or Parcelable
        // for this call to compile.
        intent.putExtra("helpBean",item);
        startActivity(intent);
    }
}
