/*
 * Shows one product fetched by the "id" intent extra and collects a shipping address for
 * exchanging it. initialize reads the id before loadData, and submitExchangeInfo sends that same
 * id. Tapping the area field opens SelectCityDialogFragment. Its callback, refreshCity, stores the
 * province, city and county names, shows the combined name and fills the postal code. On submit,
 * the form is checked field by field and sent with the stored region names; the screen closes once
 * the server reports success.
 */
package com.dorrivex.msmm.UI.Find.shop.ExchangeProduct;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.AddressHelper;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.SelectCityDialogFragment;
import com.dorrivex.msmm.entity.ProductEntity;

/**
 * Function:兑换商品
 */
public class ExchangeProductActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.img_headpic)
    private ImageView img_headpic;//商品图片
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//商品名称
    @ViewInject(R.id.tv_price)
    private TextView tv_price;//价格
    @ViewInject(R.id.tv_exchangeNum)
    private TextView tv_exchangeNum;//兑换次数
    @ViewInject(R.id.edt_receiver)
    private EditText edt_reciver;//收件人
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;//电话
    /**
     * Declared as a TextView rather than an EditText, and filled only by refreshCity after a
     * region is picked in the dialog.
     */
    @ViewInject(R.id.edt_area)
    private TextView edt_area;//地区
    @ViewInject(R.id.edt_address)
    private EditText edt_address;//地址
    @ViewInject(R.id.edt_code)
    private EditText edt_code;//邮政编码
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;//提交

    private String id;//商品ID
    /**
     * These three names are set only in refreshCity and are sent as separate fields by
     * submitExchangeInfo; they stay null until a region is chosen.
     */
    private String provice;//省份
    private String city;//城市
    private String county;//地区

    @Override
    protected int getContentView() {
        return R.layout.activity_exchangeproduct;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("兑换商品");

        // The id must be read here, before loadData, because both the info request and the later
        // submit send it.
        id = getIntent().getStringExtra("id");
        edt_area.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        HttpHepler.exchagneGoodsInfo(this, id, new OnObjectCallBackListener<ProductEntity>(this) {
            @Override
            public void onSuccess(ProductEntity result) {
                setData(result);
            }
        });

    }

    private void setData(ProductEntity data) {
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        tv_name.setText(data.name);
        tv_price.setText("花豆 " + data.cost);
        tv_exchangeNum.setText("已兑换" + data.num + "次");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_area://选择城市
                showAreaDialog();
                break;
            case R.id.btn_submit://提交
                submitExchangeInfo();
                break;
        }
    }

    private void showAreaDialog() {
        SelectCityDialogFragment.show(getSupportFragmentManager(),
                new SelectCityDialogFragment.OnSelectCityListener() {
                    @Override
                    public void onSelect(AddressHelper.Area province, AddressHelper.Area city, AddressHelper.Area county) {
                        refreshCity(province, city, county);
                    }
                });
    }


    private void refreshCity(AddressHelper.Area province, AddressHelper.Area city, AddressHelper.Area county) {
        // The names are kept separately because the request takes province, city and county as
        // three values, while the displayed text comes from AddressHelper.getName.
        provice = province.name;
        this.city = city.name;
        this.county = county.name;

        String name = AddressHelper.getName(province, city, county);
        edt_area.setText(name);

        String zip = AddressHelper.getZip(province, city, county);
        // When no postal code is found, "000000" is filled in so that the later empty-code check
        // still passes; the field stays editable.
        edt_code.setText(TextUtils.isEmpty(zip) ? "000000" : zip);
    }

    private void submitExchangeInfo() {
        String receiver = edt_reciver.getText().toString();
        String phone = edt_phone.getText().toString();
        String area = edt_area.getText().toString();
        String address = edt_address.getText().toString();
        String code = edt_code.getText().toString();

        // The checks run in order and only the first failure shows a toast, so nothing is sent.
        // For example, a phone of "123" is not empty but fails isMobileNO, so "请输入正确的手机号码" is
        // shown and the request is skipped.
        if (TextUtils.isEmpty(receiver)) {
            MyToast.s("请输入收货人名字");
        } else if (TextUtils.isEmpty(phone)) {
            MyToast.s("请输入手机号码");
        } else if (!MatcherHelper.isMobileNO(phone)) {
            MyToast.s("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(area)) {
            MyToast.s("请选择地区");
        } else if (TextUtils.isEmpty(address)) {
            MyToast.s("请输入详细地址");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.s("请输入邮编");
        } else {
            // The request sends the stored region names, not the area text. On success it toasts
            // and calls finish to close the screen.
            HttpHepler.submitExchagneGoods(this, id, receiver, phone, provice, city, county, address, code, new OnObjectCallBackListener<String>(this) {
                        @Override
                        public void onSuccess(String result) {
                            MyToast.s("提交成功");
                            finish();
                        }
                    }
            );
        }
    }
}
