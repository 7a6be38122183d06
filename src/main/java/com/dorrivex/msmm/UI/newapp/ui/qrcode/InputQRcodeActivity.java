/*
 * Lets the user type a bar code or QR code by hand instead of scanning it, with two modes chosen
 * by the `type` extra. When `type` is 2, confirming checks the code against the shared static list
 * `CaptureActivity.vCodes`. A code already in the list offers removal of every entry with that
 * code. Otherwise the code is posted to the scan_code endpoint and the goods it returns are
 * appended to that list, leaving the screen open for more codes. For any other `type`, confirming
 * returns the trimmed code to the caller as the "code" extra with `RESULT_OK`. `btn_send` forwards
 * the order extras to VCodeShipActivity.
 */
package com.dorrivex.msmm.UI.newapp.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.RedDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.my.order.VCodeShipActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;
import com.dorrivex.msmm.UI.newapp.widget.GetIntegralDialogFragment;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.CodeGoodsInfoBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手动输入条形码/二维码
 */
public class InputQRcodeActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    /**
     * These fields are filled by InputQRcodeActivity_ViewBinding and must not be read before the
     * binding runs.
     */
    @BindView(R.id.et_qrcode)
    ClearEditText etQrcode;
    @BindView(R.id.tv_Switch)
    TextView tvSwitch;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_edittext_bg)
    LinearLayout llEdittextBg;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Read from the launching intent and -1 when absent; only the value 2 changes behaviour.
     */
    private int type;
    /**
     * Order id taken from the intent (-1 if missing) and only passed on to VCodeShipActivity.
     */
    private int oid;
    /**
     * `nu` and `com_2` may be null if the caller omitted them; they are forwarded unchanged to
     * VCodeShipActivity.
     */
    private String nu;
    private String com_2;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_qrcode;
    }

    @Override
    protected void initialize() {
        super.initialize();
        hideMenu_right();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        oid = intent.getIntExtra("oid", -1);
        nu = intent.getStringExtra("nu");
        com_2 = intent.getStringExtra("com");

        setTitle("扫描条形码/二维码");

        // The direct-ship button is visible only in mode 2. Its click handler is still registered
        // in every mode.
        if (type==2){
            btn_send.setVisibility(View.VISIBLE);
        }
        // The prompt starts hidden and the input uses its normal background; the same reset runs
        // again on each non-mode-2 confirm.
        tvPrompt.setVisibility(View.INVISIBLE);
        llEdittextBg.setBackgroundResource(R.drawable.input_qrcode_edittext_bg);

        initView();
    }

    private void initView() {
        tvSwitch.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Switch:
                onBackPressed();
                finish();
                break;
            case R.id.tv_ok:
                // Surrounding spaces are dropped, so "  6901234 " is handled as "6901234".
                String code = etQrcode.getText().toString().trim();
                if (type == 2) {

                    // Linear scan of the shared list; the dialog opens for the first matching
                    // index and the method returns at once.
                    for (int i = 0; i < CaptureActivity.vCodes.size(); i++) {
                        if (CaptureActivity.vCodes.get(i).code.equals(code)) {
                            // An effectively final copy of the index, needed so the anonymous
                            // listener can capture it.
                            int finalI = i;
                            RedDialogFragment.show(getSupportFragmentManager(), "该商品已存在，是否从列表中删除？", new OnOkDialogListener() {
                                @Override
                                public boolean onDialogClick(boolean ok) {
                                    if (ok) {
                                        CaptureActivity.vCodes.remove(finalI);
                                        // After removing the matched index, `delAll` removes any
                                        // remaining entries with the same code.
                                        delAll(code);
                                        MyToast.showToast("删除成功!", InputQRcodeActivity.this);
                                    }
                                    return true;
                                }
                            });
                            // A code that is already present never triggers a server lookup.
                            return;
                        }
                    }
                    // A blank entry in mode 2 does nothing: no request is made and no message is
                    // shown.
                    if (!StringUtil.isEmpty(code)) {
                        getGoodsInfo(code);
                    }
                    // Mode 2 never sets a result or closes the screen, so several codes can be
                    // entered in a row.
                    return;
                }
                tvPrompt.setVisibility(View.INVISIBLE);
                llEdittextBg.setBackgroundResource(R.drawable.input_qrcode_edittext_bg);
                // A blank entry in other modes leaves the screen open without a result.
                if (!StringUtil.isEmpty(code)) {
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                    finish();
                }
                break;
            case R.id.btn_send://直接打包发货
                Intent intent = new Intent(getActivity(), VCodeShipActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("oid",oid);
                intent.putExtra("com",com_2);
                intent.putExtra("nu",nu);
                startActivity(intent);
                break;
        }
    }


    /**
     * Removes every entry whose code equals `result`. With codes [A, A, B] and result A: index 0
     * is removed, `j` goes back to -1 and then to 0, the second A is removed, and B remains.
     */
    private void delAll(String result) {
        for (int j = 0; j < CaptureActivity.vCodes.size(); j++) {
            if (result.equals(CaptureActivity.vCodes.get(j).code)) {
                CaptureActivity.vCodes.remove(j);
                // stay on the same index after removal so the next entry is checked too
                j--;
            }
        }
    }


    /**
     * Shows the loading dialog, posts the code as the "code" form parameter and handles the reply
     * asynchronously. Both callbacks cancel the dialog.
     */
    private void getGoodsInfo(final String result) {
        dialogLoading.showDialog();
        // The tag is the class's simple name, so OkGo can cancel this screen's requests by that
        // tag.
        OkGo.<OrderResponse<ArrayList<CodeGoodsInfoBean>>>post("http://shop.example/wholesale/api/app/goods/scan_code")
                .tag(InputQRcodeActivity.class.getSimpleName())
                .params("code", result)
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<CodeGoodsInfoBean>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<CodeGoodsInfoBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        ArrayList<CodeGoodsInfoBean> data = objectOrderResponse.data;
                        MyToast.showToast("录入成功：" + result, InputQRcodeActivity.this);
                        // Each goods record returned for the code becomes a separate entry in the
                        // shared list.
                        CaptureActivity.vCodes.addAll(data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first; this screen only adds the
                        // dialog cleanup and a server message.
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only HTTP 500 replies are parsed for a message. Other failures show
                        // nothing beyond what the base callback does.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, InputQRcodeActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Shows the points dialog with a null second argument; its listener just returns true.
     */
    private void getIntegral() {
        GetIntegralDialogFragment.show(getSupportFragmentManager(), null, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                return true;
            }
        });
    }
}
