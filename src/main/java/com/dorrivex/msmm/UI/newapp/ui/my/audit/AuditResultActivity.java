/*
 * Shows the outcome and submitted details of one verification check, loaded from a shop or BA
 * detail endpoint picked by the user's identity. initialize reads type and check_id from the
 * intent and starts the matching request. It then calls init at once, which sets the status label
 * and hides rows while the response is still pending. The callback stores the bean in
 * shopAuditBean or auditBean and fills the text views. onClick later reads those beans to open
 * IDcardPhotoActivity with licence or ID-card picture URLs.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.audit;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.IDcardPhotoActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.bean.BAAuditBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.ShopAuditBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AuditResultActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.tv_stauts)
    TextView tvStauts;
    @BindView(R.id.tv_yuanyin)
    TextView tvYuanyin;
    @BindView(R.id.ll_yuanyin)
    LinearLayout llYuanyin;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_idcard_number)
    TextView tvIdcardNumber;
    @BindView(R.id.tv_id_photo)
    TextView tvIdPhoto;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.tv_yyzz_photo)
    TextView tvYyzzPhoto;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    /**
     * init treats 0 as approved and any other value as rejected, while the callbacks fill the
     * reason text only for 1; a missing extra gives -1, which init shows as rejected.
     */
    private int type;
    private int check_id;
    /**
     * Set only by the shop detail callback, so it is null until that response succeeds.
     */
    private ShopAuditBean shopAuditBean;
    /**
     * Set only by the BA detail callback, so it is null until that response succeeds.
     */
    private BAAuditBean auditBean;
    /**
     * Cached so onClick branches on the same identity that chose the request.
     */
    private UserEntity instance;

    @Override
    protected int getContentView() {
        return R.layout.activity_audit_result;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("认证审核");
        hideMenu_right();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        check_id = intent.getIntExtra("check_id", -1);
        instance = UserEntity.getInstance();
        if (instance.identity == 20) {
            initShopData();
        } else if (instance.identity == 30) {
            initBAData();
        }
        // Runs right after the request is queued rather than after the response, so the status and
        // row visibility appear before any data.
        init(instance.identity);
    }

    private void initBAData() {
        PostRequest result = OkGo.post("http://test.example/wholesale/api/app/check/ba_detail").tag(AuditResultActivity.class.getSimpleName()).
                params("check_id", check_id);
        result.execute(new OrderJsonCallback<OrderResponse<BAAuditBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The inherited dialogLoading is cancelled on both the error and success paths, so
                // it closes whichever way the request ends.
                dialogLoading.cancelDialog();
                if (null!=response){
                    if (response.code()==500){
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message,AuditResultActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<BAAuditBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                // Name and ID number come from the nested real_info object; only name, phone and
                // ID number are filled, matching the rows init leaves visible for identity 30.
                auditBean = objectOrderResponse.data;
                if (type == 1) {
                    tvYuanyin.setText(auditBean.remark);
                }
                tvShopName.setText(auditBean.real_info.realname);
                tvPhone.setText(auditBean.phone);
                tvIdcardNumber.setText(auditBean.real_info.idcard);
            }
        });
    }

    private void initShopData() {
        PostRequest result = OkGo.post("http://test.example/wholesale/api/app/check/shop_detail").tag(AuditResultActivity.class.getSimpleName()).
                params("check_id", check_id);
        result.execute(new OrderJsonCallback<OrderResponse<ShopAuditBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                if (null!=response){
                    if (response.code()==500){
                        try {
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            MyToast.showToast(errorBean.message,AuditResultActivity.this);
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<ShopAuditBean> objectOrderResponse, Call call, Response response) {
                dialogLoading.cancelDialog();
                shopAuditBean = objectOrderResponse.data;
                if (type == 1) {
                    tvYuanyin.setText(shopAuditBean.remark);
                }
                tvShopName.setText(shopAuditBean.shop_name);
                tvPhone.setText(shopAuditBean.shop_phone);
                tvIdcardNumber.setText(shopAuditBean.idcard);
                tvAddress.setText(shopAuditBean.address);
                // The address box width is fixed at 235 dp, converted to device pixels (for
                // example 705 px at density 3.0), and getTextSize shrinks the font until the whole
                // address fits that width.
                int width = ViewUtil.dip2px(AuditResultActivity.this, 235);
                tvAddress.setTextSize(getTextSize(tvAddress, width, shopAuditBean.address));
                // The three parts are joined with no separator.
                tvArea.setText(shopAuditBean.province + shopAuditBean.city + shopAuditBean.area);
                tvMan.setText(shopAuditBean.head);
            }
        });
    }

    private void init(int identity) {
        if (type == 0) {
            tvStauts.setText("已通过");
            llYuanyin.setVisibility(View.GONE);
            tvStauts.setTextColor(getResources().getColor(R.color.app_blue));
        } else {
            tvStauts.setText("已拒绝");
            llYuanyin.setVisibility(View.VISIBLE);
            tvStauts.setTextColor(getResources().getColor(R.color.color_tab_red));
        }
        // For identity 30 the address, area, contact and licence-photo rows and the views v1 to v4
        // are hidden, leaving status, reason, name, phone and ID fields.
        if (identity == 30) {
            llArea.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            tvYyzzPhoto.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
        }
        // The licence listener is set even when that view is GONE for identity 30; a GONE view
        // gets no taps, so that branch is reached only for identity 20.
        tvYyzzPhoto.setOnClickListener(this);
        tvIdPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.tv_yyzz_photo:
                // Expects the shop detail response to have been stored already, since
                // shopAuditBean is null before it.
                String yyzz = shopAuditBean.license;
                intent = new Intent(this, IDcardPhotoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("yyzz", yyzz);
                startActivity(intent);
                break;
            case R.id.tv_id_photo:
                // The first and second entries of the picture list are passed as "zheng" and "fan"
                // with type 1, unlike the single "yyzz" extra with type 2 for the licence; the
                // list must hold at least two entries.
                String zheng = null;
                String fan = null;
                if (instance.identity == 20) {
                    zheng = shopAuditBean.idcard_pictures.get(0);
                    fan = shopAuditBean.idcard_pictures.get(1);
                } else if (instance.identity == 30) {
                    zheng = auditBean.real_info.idcard_pictures.get(0);
                    fan = auditBean.real_info.idcard_pictures.get(1);
                }
                intent = new Intent(this, IDcardPhotoActivity.class);
                intent.putExtra("zheng", zheng);
                intent.putExtra("fan", fan);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * @described 得到textview的适应宽度的文字大小
     */
    public float getTextSize(TextView textView, int width, String str) {
        // Starts at 15 and steps down by 0.1 until the text fits; if the text measures 800 px at
        // size 15 against a 705 px limit, width scales with size, so the loop stops near 13.2
        // after about 18 steps.
        float temp = 15;
        while (true) {
            // Each trial size is applied to tvAddress so its Paint measures the string at that
            // size; setTextSize takes sp units while measureText returns pixels, which is why the
            // limit passed in is already in pixels.
            tvAddress.setTextSize(temp);
            Paint paint = tvAddress.getPaint();
            float wm = paint.measureText(str);// 得到总体长度
            if (wm <= width) {
                return temp;
            }
            temp -= 0.1;
        }
    }

}
