/*
 * Adds, edits or deletes a shipping address through the order server. initialize picks the mode
 * from the intent extra and prefills the form when editing, and the region picker fills province,
 * city and area. save validates the form and posts it, and send runs any post behind the loading
 * dialog and finishes the activity on success.
 */
package com.dorrivex.msmm.UI.order;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.bean.AddressBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新增/编辑收货地址 of the mall. Without the "address" extra it adds an address; with it the
 * fields are prefilled, saving edits that address and 删除 removes it. Either way the screen
 * closes and the list reloads on return.
 */
public class EditAddressActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    @ViewInject(R.id.edt_address)
    private EditText edt_address;
    @ViewInject(R.id.cb_default)
    private CheckBox cb_default;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;

    /**
     * Null in add mode. Whether it is set picks the add or edit endpoint and decides whether
     * addr_id goes into requests.
     */
    private AddressBean address;
    /**
     * The chosen region. It stays null until the user picks one or it is prefilled from the edited
     * address.
     */
    private String province, city, area;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initialize() {
        super.initialize();
        address = (AddressBean) getIntent().getSerializableExtra("address");
        if (address == null) {
            setTitle("新增地址");
            tv_del.setVisibility(View.GONE);
        } else {
            setTitle("编辑地址");
            province = address.province;
            city = address.city;
            area = address.area;
            edt_name.setText(address.consignee);
            edt_phone.setText(address.phone);
            edt_address.setText(address.address);
            tv_area.setText(province + " " + city + " " + area);
            // The server marks the default address with is_default 1, and save sends 1 or 0 back
            // the same way.
            cb_default.setChecked(address.is_default == 1);
            // The delete listener is only set in edit mode, so the tv_del case in onClick always
            // has an address.
            tv_del.setOnClickListener(this);
        }
        tv_area.setOnClickListener(this);
        showTextRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String detail = edt_address.getText().toString().trim();
        // The checks run in order and only the first failure is toasted. For the region only
        // province is checked, because both the picker callback and the prefill set all three
        // fields together.
        if (StringUtil.isEmpty(name)) {
            MyToast.showToast("请输入收货人名字!", this);
        } else if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("请输入正确的手机号码!", this);
        } else if (StringUtil.isEmpty(province)) {
            MyToast.showToast("请选择省市区", this);
        } else if (StringUtil.isEmpty(detail)) {
            MyToast.showToast("请输入详细地址!", this);
        } else {
            // Add and edit send the same form parameters. Only the URL differs, plus addr_id when
            // editing to name the address to change.
            PostRequest post = OkGo.post(address == null ? HttpContant.ORDER_ADD_ADDRESS : HttpContant.ORDER_EDIT_ADDRESS)
                    .tag(EditAddressActivity.class.getSimpleName())
                    .params("consignee", name)
                    .params("phone", phone)
                    .params("province", province)
                    .params("city", city)
                    .params("area", area)
                    .params("address", detail)
                    .params("is_default", cb_default.isChecked() ? 1 : 0);
            if (address != null) {
                post.params("addr_id", address.addr_id);
            }
            send(post, "保存成功");
        }
    }

    private void send(PostRequest post, final String done) {
        // The dialog is dismissed in both callbacks. On error, super.onError runs first and the
        // screen stays open.
        dialogLoading.showDialog();
        post.execute(new OrderJsonCallback<OrderResponse<Object>>(getContext()) {
            @Override
            public void onSuccess(OrderResponse<Object> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                MyToast.showToast(done, getActivity());
                // Because the activity only finishes on success, the form and the user's input
                // stay on screen after a failed request.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                ChangeAddressPopwindow popwindow = new ChangeAddressPopwindow(this);
                // The picker opens on this fixed region every time, not on the region already
                // chosen.
                popwindow.setAddress("广东省", "广州市", "越秀区");
                popwindow.showAtLocation(tv_area, Gravity.BOTTOM, 0, 0);
                // Only the string callback stores the choice. It updates both the fields that save
                // sends and the visible label.
                popwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String p, String c, String a) {
                        province = p;
                        city = c;
                        area = a;
                        tv_area.setText(p + " " + c + " " + a);
                    }

                    @Override
                    public void onClick(String p, String c, Area a) {
                    }
                });
                break;
            case R.id.tv_del:
                // Deleting reuses send, so a success toasts, finishes and returns just as a save
                // does.
                send(OkGo.post(HttpContant.ORDER_DEL_ADDRESS)
                        .tag(EditAddressActivity.class.getSimpleName())
                        .params("addr_id", address.addr_id), "删除成功");
                break;
        }
    }
}
