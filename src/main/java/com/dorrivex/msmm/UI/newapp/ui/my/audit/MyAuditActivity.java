/*
 * Lists certification checks in three tabs (pending, approved and rejected), each labelled with a
 * count. initData fetches per-status counts to label the tabs and record the status codes, and on
 * the first load it then requests the pending list. initMoreData fetches the list for one status
 * into myData and the adapter. Tab clicks are ignored until the counts have loaded once, and the
 * approved and rejected tabs refresh the counts too. requestSeq ties each list reply to the latest
 * request so that a slow earlier reply cannot replace a newer tab's list.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.audit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.MyAuditListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.ShenheListBean;
import com.dorrivex.msmm.bean.StatusCountBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyAuditActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.rb_audit)
    RadioButton rbAudit;
    @BindView(R.id.rb_ok)
    RadioButton rbOk;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_null)
    TextView tvNull;

    /**
     * Per-status counts from the latest status_count reply.
     */
    private List<StatusCountBean> data = new ArrayList<>();
    private MyAuditListAdapter myAuditListAdapter;
    /**
     * Rows of the current tab; cleared on each list request and replaced by the reply's list,
     * which the item click indexes by position.
     */
    private ArrayList<ShenheListBean> myData = new ArrayList<>();
    /**
     * Each code is sent as the list request's status; all three stay -1 until the counts arrive,
     * and onClick uses that to ignore early taps.
     */
    private int status_code_audit = -1;
    private int status_code_ok = -1;
    private int status_code_no = -1;
    /**
     * Raised by every list request; a reply whose captured seq no longer matches has been
     * superseded by a later tab click.
     */
    private int requestSeq = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_audit;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的审核");
        hideMenu_right();
        view.setVisibility(View.GONE);

        // Counts are requested before the tabs are wired up, and the pending list is fetched from
        // that callback rather than from here.
        initData(true);
        initView();
    }

    private void initView() {
        myAuditListAdapter = new MyAuditListAdapter(myData);
        listview.setAdapter(myAuditListAdapter);
        rbAudit.setOnClickListener(this);
        rbOk.setOnClickListener(this);
        rbNo.setOnClickListener(this);
        // This click reaches onClick while the status codes are normally still -1, so it only
        // checks the first tab; the list itself comes from initData(true).
        rgTab.getChildAt(0).performClick();  //默认选中第一个

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked tab decides the destination: pending rows open the review screen,
                // and other rows open the result screen.
                if (rbAudit.isChecked()) {
                    Intent intent = new Intent(MyAuditActivity.this, CertificationAuditActivity.class);
                    // This title keeps the approve and reject buttons visible in
                    // CertificationAuditActivity.
                    intent.putExtra("title", "认证审核");
                    intent.putExtra("check_id", myData.get(position).check_id);
                    startActivity(intent);
                } else if (rbOk.isChecked()) {
                    Intent intent = new Intent(MyAuditActivity.this, AuditResultActivity.class);
                    // Type 0 marks an approved check; the rejected branch below sends 1.
                    intent.putExtra("type", 0);
                    intent.putExtra("check_id", myData.get(position).check_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAuditActivity.this, AuditResultActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("check_id", myData.get(position).check_id);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData(final boolean isFirst) {
        OkGo.post("http://api.example/wholesale/api/app/check/status_count")
                .tag(MyAuditActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<StatusCountBean>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, MyAuditActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }


                    @Override
                    public void onSuccess(OrderResponse<ArrayList<StatusCountBean>> arrayListOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = arrayListOrderResponse.data;
                        // Pending and approved default to 0 and 1 even when the reply omits them,
                        // so any successful reply enables tab clicks; rejected keeps -1 whether or
                        // not a -1 entry arrives.
                        status_code_audit = 0;//待审核
                        status_code_ok = 1;//已通过

                        // Example: a reply of [{status 0, count 5}, {status 1, count 12}] labels
                        // pending 5 and approved 12 and leaves the rejected tab's text unchanged.
                        for (int i = 0; i < data.size(); i++) {
                            StatusCountBean statusCountBean = data.get(i);
                            if (statusCountBean.status_code == -1) {//已拒绝
                                rbNo.setText("已拒绝(" + statusCountBean.count + ")");
                                status_code_no = statusCountBean.status_code;
                            } else if (statusCountBean.status_code == 0) {//待审核
                                rbAudit.setText("待审核(" + statusCountBean.count + ")");
                                status_code_audit = statusCountBean.status_code;
                            } else if (statusCountBean.status_code == 1) {//已通过
                                rbOk.setText("已通过(" + statusCountBean.count + ")");
                                status_code_ok = statusCountBean.status_code;
                            }
                        }

                        // Only the first load chains into the pending list; later refreshes come
                        // from tab clicks that request their own list.
                        if (isFirst) {
                            initMoreData(status_code_audit);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Before the counts load, every code is -1 and clicks do nothing.
        if (status_code_audit != -1 || status_code_ok != -1 || status_code_no != -1) {
            switch (v.getId()) {
                case R.id.rb_audit:
                    initMoreData(status_code_audit);
                    break;
                case R.id.rb_ok:
                    // Approved and rejected refresh the counts as well, with isFirst false so the
                    // callback does not also load the pending list.
                    initData(false);
                    initMoreData(status_code_ok);
                    break;
                case R.id.rb_no:
                    initData(false);
                    initMoreData(status_code_no);
                    break;
            }
        }
    }

    private void initMoreData(int status_code) {
        // The new sequence number is captured before the request so both callbacks can compare it
        // with requestSeq. Example: tap approved (seq 2), then rejected (seq 3); if seq 2's reply
        // lands last, it is dropped.
        final int seq = ++requestSeq;
        myData.clear();
        listview.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        OkGo.post("http://api.example/wholesale/api/app/check/store")
                .tag(MyAuditActivity.class.getSimpleName())
                .params("status", status_code)
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<ShenheListBean>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only the latest request restores the list view; the toast below still
                        // shows for superseded failures.
                        if (seq == requestSeq) {
                            llLoading.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, MyAuditActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<ShenheListBean>> arrayListOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        if (seq != requestSeq) {
                            return;
                        }
                        listview.setVisibility(View.VISIBLE);
                        llLoading.setVisibility(View.GONE);
                        tvNull.setVisibility(View.GONE);
                        // myData is replaced by the reply's list and handed to the adapter, so the
                        // item click's positions index into it.
                        myData = arrayListOrderResponse.data;
                        myAuditListAdapter.setData(myData);
                        // An empty reply hides the list and shows the empty-state text instead.
                        if (myData.size() == 0) {
                            listview.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
