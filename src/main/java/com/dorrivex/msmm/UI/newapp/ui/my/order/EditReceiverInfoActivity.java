/*
 * Lets a seller change an order's consignee name, phone, detailed address and province/city/area,
 * then posts the changes to the server. initialize reads the order id from the intent and makes
 * the title bar's right button call setOk. Tapping the address row runs checkCity, which opens a
 * region picker and stores the pick in p_id, c_id and a_id. setOk checks the inputs and passes
 * them to setAddress, which posts them while a loading dialog shows. On success it shows a success
 * dialog for one second and then leaves the screen.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 修改收货人信息(商户)
 * */
public class EditReceiverInfoActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    /**
     * p_id, c_id and a_id hold the province, city and area strings from the picker. They stay null
     * until a pick is made in checkCity, and setOk will not submit while any
     * of them is null.
     */
    private String p_id;
    private String c_id;
    private String a_id;
    /**
     * Spinner created in setAddress before the request is sent; both onError and onSuccess close
     * it, so it does not stay up after a failure.
     */
    private Dialog loadingDialog;
    /**
     * Success dialog created in onSuccess and closed by the delayed runnable one second later.
     */
    private Dialog loadingDialog1;
    /**
     * Order id from the "oid" intent extra, -1 when the extra is absent; it is sent unchanged as
     * the "oid" parameter.
     */
    private int oid;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_reseiver_info;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("修改收货人信息");
        oid =  getIntent().getIntExtra("oid",-1);
        // The right-hand title button acts as the submit button; nothing is sent until it is
        // tapped.
        showTextRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOk();
            }
        });

        initView();
    }
    /**
     * Checks run in a fixed order and stop at the first failure with one toast: phone empty, phone
     * format (RegexUtils.checkMobile), name, detailed address, region chosen. For example, an
     * empty name together with a malformed phone shows only the phone-format toast.
     */
    private void setOk() {
        String name = etName.getText().toString().trim();
        String phonenum = etPhone.getText().toString().trim();
        String address = etDetailedAddress.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            MyToast.showToast("请输入手机号码！", this);
        } else if (!RegexUtils.checkMobile(phonenum)) {
            MyToast.showToast("手机号码格式错误，请重新输入！", this);
        } else if (StringUtil.isEmpty(name)) {
            MyToast.showToast("请输入收货人姓名！", this);
        } else if (StringUtil.isEmpty(address)) {
            MyToast.showToast("请输入详细地址！", this);
        } else if (p_id == null || c_id == null ||a_id ==null) {
            MyToast.showToast("请选择省市区", this);
        }else {
            setAddress(name,phonenum,address);
        }
    }


    private void setAddress(String name, String phonenum, String address) {
        // The dialog is shown before the request so the user sees progress while the post is in
        // flight.
        loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
        // The tag is the class's simple name, which OkGo can use to cancel this request by tag.
        OkGo.post("http://api.example/wholesale/api/app/order/seller_edit_address")
                .tag(EditReceiverInfoActivity.class.getSimpleName())
                .params("oid",oid)
                .params("province",p_id)
                .params("city",c_id)
                .params("area",a_id)
                .params("address",address)
                .params("consignee",name)
                .params("phone",phonenum)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(this.getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's onError runs first, before the dialog is closed and
                        // any message is parsed.
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        // Only an HTTP 500 body is parsed as an ErrorBean and its message toasted.
                        // Any other failure, including a missing response, shows nothing here
                        // beyond what super.onError does.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, EditReceiverInfoActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        LoadingDialog.closeDialog(loadingDialog);

                        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(EditReceiverInfoActivity.this, "修改成功");
                        // The runnable fires after 1000 ms, closes the success dialog and then
                        // leaves the screen, so the "修改成功" message is visible for about a second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingSuccessDialog.closeDialog(loadingDialog1);
                                onBackPressed();
                                finish();
                            }
                        }, 1000);

                    }
                });
    }

    private void initView() {
        llAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                checkCity();
                break;
        }
    }

    /**
     * Hides the soft keyboard before showing the picker. The focus check is needed because the
     * window token comes from the focused view, and there may be none.
     */
    private void checkCity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ChangeAddressPopwindow changeAddressPopwindow = new ChangeAddressPopwindow(this);
        // The picker opens preset to Guangdong / Guangzhou / Yuexiu, not to the current order
        // address.
        changeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
        changeAddressPopwindow.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
        changeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

            @Override
            public void onClick(String province, String city, String area) {
                // For Macao SAR the label shows only the province and city, but the area is still
                // stored and sent. The text colour is left unchanged in this branch.
                if ("澳门特别行政区".equals(province)) {
                    tvAddress.setText(province + " " + city);
                    p_id = province;
                    c_id = city;
                    a_id = area;
                } else {
                    // For all other regions the label shows all three parts and turns black to
                    // mark a chosen value. The three fields end up holding the province, city and
                    // area.
                    tvAddress.setText(province + " " + city + " " + area);
                    tvAddress.setTextColor(getResources().getColor(R.color.color_textcolor_black));
                    p_id = null;
                    c_id = null;
                    a_id = null;
                    a_id = area;
                    p_id = province;
                    c_id = city;

                }
            }

            // Callers of the Area-object overload get no effect; only the string overload updates
            // the form.
            @Override
            public void onClick(String province, String city, Area area) {
            }
        });
    }

}
