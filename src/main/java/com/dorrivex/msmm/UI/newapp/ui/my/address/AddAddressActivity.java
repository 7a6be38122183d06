/*
 * Lets the user create a new shipping address, or edit one passed in the intent under "address",
 * and posts the form to the add or edit endpoint. initialize picks the mode and title, and in edit
 * mode initView fills the fields and region ids from the passed bean. The region popup opened by
 * getAddress writes p_id, c_id and a_id as the user picks. addAddress checks the form in a fixed
 * order and only then calls setAddress, which sends the ids with the text fields and closes the
 * screen on success.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.address;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AddAddressActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;

    /**
     * Region ids sent as pid, cid and aid. They stay null until initView or the popup sets them,
     * and a_id stays null in the popup's 澳门特别行政区 branch.
     */
    private String p_id, c_id, a_id;
    /**
     * The bean being edited; null means add mode. setAddress reads its addr_id only in edit mode.
     */
    private NewAddressBean address;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // AddressActivity puts a bean under this key when edit is tapped; without it the screen is
        // in add mode.
        address = (NewAddressBean) getIntent().getSerializableExtra("address");

        if (address == null) {
            setTitle("添加地址");
            showTextRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAddress("http://api.example/wholesale/api/app/user/address/add", false);
                }
            });
        } else {
            setTitle("编辑地址");
            initView();
            showTextRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAddress("http://api.example/wholesale/api/app/user/address/edit", true);
                }
            });
        }

        ivPosition.setOnClickListener(this);
        ll_add.setOnClickListener(this);
    }

    private void initView() {
        // String concatenation turns the bean's ids into text that is never null, so an edited
        // address passes the region check in addAddress until the popup reassigns the ids.
        p_id = address.pid + "";
        c_id = address.cid + "";
        a_id = address.aid + "";
        etName.setText(address.consignee);
        etPhone.setText(address.phone);
        etDetailedAddress.setText(address.address);
        tvAddress.setText(address.province + " " + address.city + " " + address.area);
        // Only 1 checks the box; any other value leaves it unchecked.
        if (address.is_default == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Checks the form top to bottom and shows only the first failing rule as a toast; the request
     * is sent only when every rule passes. The local address shadows the field, so here it is the
     * detailed-address text, not the bean.
     */
    private void addAddress(String url, Boolean isEdit) {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etDetailedAddress.getText().toString().trim();
        // The checkbox becomes the same 0/1 form the bean's is_default uses.
        int is_default = 0;
        if (checkBox.isChecked()) {
            is_default = 1;
        }
        if (StringUtil.isEmpty(name)) {
            MyToast.showToast("请输入收货人名字!", this);
        } else if (StringUtil.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码!", this);
        } else if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("手机号码格式错误，请重新输入!", this);
        } else if (StringUtil.isEmpty(address)) {
            MyToast.showToast("请输入详细地址!", this);
        } else if (p_id == null || c_id == null || (a_id == null && !"820000".equals(p_id))) {
            MyToast.showToast("请选择省市区", this);
        } else {
            setAddress(url, name, phone, address, is_default, isEdit);
        }
    }

    /**
     * Posts the form fields with the current region ids and adds addr_id only in edit mode, so one
     * parameter set serves both endpoints. Both callbacks cancel the loading dialog shown here.
     */
    private void setAddress(String url, String name, String phone, String address, int is_default, Boolean isEdit) {
        dialogLoading.showDialog();
        PostRequest post = OkGo.post(url)
                .tag(AddressActivity.class.getSimpleName())
                .params("pid", p_id)
                .params("cid", c_id)
                .params("aid", a_id)
                .params("address", address)
                .params("consignee", name)
                .params("phone", phone)
                .params("is_default", is_default);
        if (isEdit) {
            // this.address is the bean being edited; the parameter named address is the detailed
            // text.
            post.params("addr_id", this.address.addr_id);
        }
        post.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                // Closing the screen returns to AddressActivity or CheckAddressActivity, and both
                // reload their list in onResume.
                dialogLoading.cancelDialog();
                MyToast.showToast("保存成功", getActivity());
                onBackPressed();
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // Only a 500 response body is parsed as ErrorBean so its message can be shown. If
                // reading or parsing fails, the error is printed and no toast appears. Other
                // failures get only what the superclass onError does.
                if (response != null && response.code() == 500) {
                    try {
                        ErrorBean bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                        MyToast.showToast(bean.message, getActivity());
                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The row and the location icon both open the same region picker.
        switch (v.getId()) {
            case R.id.ll_add:
                getAddress();
                break;
            case R.id.iv_position:
                getAddress();
                break;
        }
    }


    /**
     * Hides the keyboard, then shows the region popup at the bottom with 广东省/广州市/越秀区 preselected.
     * Its listener has two callbacks: the one with names updates the label, and the one with an
     * Area updates the ids.
     */
    private void getAddress() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
        mChangeAddressPopwindow.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // For 澳门特别行政区 the label leaves out the area part, matching the id callback, which
                // sets no area id for that province.
                if ("澳门特别行政区".equals(province)) {
                    tvAddress.setText(province + " " + city);
                } else {
                    tvAddress.setText(province + " " + city + " " + area);
                }
            }

            @Override
            public void onClick(String province, String city, Area area) {
                // All three ids are cleared first so an earlier pick cannot remain in a branch
                // that doesn't set a_id.
                p_id = null;
                c_id = null;
                a_id = null;
                if ("澳门特别行政区".equals(province)) {
                    // Any city other than 澳门半岛 gets the second fixed code.
                    if ("澳门半岛".equals(city)) {
                        c_id = "820100";
                        p_id = "820000";
                    } else {
                        c_id = "820200";
                        p_id = "820000";
                    }
                } else {
                    a_id = area.id;
                    // Province and city codes are derived from the area code prefix
                    p_id = a_id.substring(0, 2) + "0000";
                    c_id = a_id.substring(0, 4) + "00";
                }
            }
        });
    }
}
