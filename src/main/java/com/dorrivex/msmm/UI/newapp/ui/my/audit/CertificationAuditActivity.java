/*
 * Shows the details of one certification check and lets the reviewer approve it or go on to reject
 * it. initialize reads check_id from the intent, and then the logged-in user's identity picks a
 * branch. Identity 20 loads shop details and uses the shop approval endpoint; identity 30 loads
 * clerk (BA) details and uses the BA endpoint, and type records which branch ran. The detail
 * callbacks store the response bean that onClick later reads to open the ID card or licence
 * photos, so those taps need the detail request to have succeeded. Approving posts check_id with
 * result 1, then success shows a confirmation and closes the screen; rejecting passes check_id to
 * AuditNoActivity.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.audit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.IDcardPhotoActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.bean.BAAuditBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.ShopAuditBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class CertificationAuditActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    private int type; //0:店铺  1：BA
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard_number)
    TextView tvIdcardNumber;
    @BindView(R.id.tv_yyzz_photo)
    TextView tvYyzzPhoto;
    @BindView(R.id.tv_id_photo)
    TextView tvIdPhoto;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Approval endpoint chosen in initialize by identity; it stays null when identity is neither
     * 20 nor 30.
     */
    private String submitUrl;
    /**
     * Id of the check under review, taken from the launching intent (-1 if absent) and sent with
     * the detail, approval and rejection calls.
     */
    private int check_id;
    private String title = "";
    /**
     * Set only by the BA detail response; the ID photo tap reads it when type is 1.
     */
    private BAAuditBean auditBean;
    /**
     * Set only by the shop detail response; the ID photo tap reads it when type is 0, and the
     * licence tap always reads it.
     */
    private ShopAuditBean shopAuditBean;
    /**
     * Progress dialog shown while approval is submitting; closed on error and by success.
     */
    private Dialog loadingDialog;
    /**
     * Confirmation dialog created by success and closed one second later, just before the screen
     * is left.
     */
    private Dialog loadingDialog1;

    @Override
    protected int getContentView() {
        return R.layout.activity_certification_audit;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        Intent intent = getIntent();
        // read before the detail request below, which sends it
        check_id = intent.getIntExtra("check_id", -1);

        UserEntity userEntity = UserEntity.getInstance();
        // Identity 20 takes the shop branch and 30 the BA branch; any other value leaves type at
        // its default 0 and sends no detail request.
        if (userEntity.identity == 20) {
            type = 0;
            submitUrl = "http://api.example/wholesale/api/app/check/shop_check";
            initShopData();
        } else if (userEntity.identity == 30) {
            type = 1;
            submitUrl = "http://api.example/wholesale/api/app/check/ba_check";
            initBAData();
        }

        title = intent.getStringExtra("title");
        setTitle(title);
        hideMenu_right();

        // With the shop/clerk details title the screen is read-only, so approve and reject are
        // hidden; any other title, such as the one MyAuditActivity passes, keeps them.
        if ("店铺/店员详情".equals(title)) {
            tvNo.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
        }

        // A clerk record shows no area, address, contact person or business licence, so those rows
        // and their dividers are hidden and the name label is relabelled for a clerk.
        if (type == 1) {
            tvShop.setText("店员名称：");
            llArea.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
            llMan.setVisibility(View.GONE);
            tvYyzzPhoto.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
        }

        setClickListener();
    }

    private void initBAData() {
        // Fetches the clerk record for check_id; name and ID number come from its real_info and
        // phone from the top level, and the whole bean is kept for the ID photo tap.
        OkGo.post("http://api.example/wholesale/api/app/check/ba_detail")
                .tag(CertificationAuditActivity.class.getSimpleName())
                .params("check_id", check_id)
                .execute(new OrderJsonCallback<OrderResponse<BAAuditBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only a 500 response is parsed as an ErrorBean and its message toasted;
                        // read or parse failures there are only printed, and other errors add
                        // nothing here beyond the super call.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, CertificationAuditActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<BAAuditBean> baAuditBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        auditBean = baAuditBeanOrderResponse.data;

                        tvShopName.setText(auditBean.real_info.realname);
                        tvPhone.setText(auditBean.phone);
                        tvIdcardNumber.setText(auditBean.real_info.idcard);
                    }
                });
    }

    private void initShopData() {
        // Fetches the shop record for check_id and fills every visible row, keeping the bean for
        // the photo taps.
        OkGo.post("http://api.example/wholesale/api/app/check/shop_detail")
                .tag(CertificationAuditActivity.class.getSimpleName())
                .params("check_id", check_id)
                .execute(new OrderJsonCallback<OrderResponse<ShopAuditBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, CertificationAuditActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ShopAuditBean> shopAuditBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        shopAuditBean = shopAuditBeanOrderResponse.data;

                        tvShopName.setText(shopAuditBean.shop_name);
                        tvPhone.setText(shopAuditBean.shop_phone);
                        tvIdcardNumber.setText(shopAuditBean.idcard);
                        tvAddress.setText(shopAuditBean.address);
                        tvAddress.setTextSize(getTextSize(tvAddress, ViewUtil.dip2px(CertificationAuditActivity.this, 235.0F), shopAuditBean.address));
                        // Province, city and area are joined with no separator between them.
                        tvArea.setText(shopAuditBean.province + shopAuditBean.city + shopAuditBean.area);
                        tvMan.setText(shopAuditBean.head);
                    }
                });
    }

    private void setClickListener() {
        tvYyzzPhoto.setOnClickListener(this);
        tvIdPhoto.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok://确定
                // The progress dialog is created before the request so that both the error path
                // and success can close it.
                loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
                submitOK();
                // Whatever the request's outcome, success also runs after 1500 ms, showing the
                // confirmation and leaving the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        success();
                    }
                }, 1500);
                break;
            case R.id.tv_id_photo://身份证信息
                // Index 0 of idcard_pictures is sent as the front image and index 1 as the back,
                // so the list needs at least two entries; the bean read is chosen by type and is
                // null until its detail request succeeds.
                String zheng = "", fan = "";
                if (type == 0) {
                    zheng = shopAuditBean.idcard_pictures.get(0);
                    fan = shopAuditBean.idcard_pictures.get(1);
                } else {
                    zheng = auditBean.real_info.idcard_pictures.get(0);
                    fan = auditBean.real_info.idcard_pictures.get(1);
                }
                Intent intent0 = new Intent(this, IDcardPhotoActivity.class);
                intent0.putExtra("zheng", zheng);
                intent0.putExtra("fan", fan);
                // Extra type 1 goes with the two ID card images, and type 2 below goes with the
                // single licence image.
                intent0.putExtra("type", 1);
                startActivity(intent0);
                break;
            case R.id.tv_yyzz_photo://营业执照
                // Reachable only on the shop branch, because the licence row is hidden for clerks.
                String yyzz = shopAuditBean.license;
                Intent intent1 = new Intent(this, IDcardPhotoActivity.class);
                intent1.putExtra("type", 2);
                intent1.putExtra("yyzz", yyzz);
                startActivity(intent1);
                break;
            case R.id.tv_no://驳回
                // Rejection happens in AuditNoActivity, so only check_id is handed over here.
                Intent intent2 = new Intent(this, AuditNoActivity.class);
                intent2.putExtra("check_id", check_id);
                startActivity(intent2);
                break;
        }
    }

    private void submitOK() {
        // Sends result 1 with check_id to the endpoint picked in initialize; a successful reply
        // goes to success, which closes the progress dialog and shows the confirmation.
        OkGo.post(submitUrl)
                .tag(CertificationAuditActivity.class.getSimpleName())
                .params("check_id", check_id)
                .params("result", 1)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, CertificationAuditActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> successBeanOrderResponse, Call call, Response response) {
                        success();
                    }
                });
    }

    /**
     * Closes the submit progress dialog, shows a success dialog for one second, then closes it and
     * leaves through onBackPressed followed by finish.
     */
    private void success() {
        LoadingDialog.closeDialog(loadingDialog);
        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(this, "提交成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingSuccessDialog.closeDialog(loadingDialog1);
                onBackPressed();
                finish();
            }
        }, 1000);
    }

    /**
     * Starting at 15 sp, lowers the size in steps of 0.1 until str, measured with tvAddress's
     * paint at that size, is no wider than width pixels. Example: if the text measures 700 px at
     * 15 sp and width is 658 px (235 dp at density 2.8), then, since width grows with size, the
     * loop stops near 14.1 sp after about nine steps.
     */
    public float getTextSize(TextView textView, int width, String str) {
        float textSize = 15;
        while (true) {
            tvAddress.setTextSize(textSize);
            Paint paint = tvAddress.getPaint();
            float textLength = paint.measureText(str);
            if (textLength <= width) {
                return textSize;
            } else {
                textSize -= 0.1;
            }
        }
    }
}
