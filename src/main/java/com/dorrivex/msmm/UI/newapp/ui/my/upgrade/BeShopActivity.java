/*
 * Collects a shop-opening form, validates it and submits it in two network calls. Taps on the form
 * rows go through onClick to sub-screens (dealer picker, licence photo), a bottom action sheet or
 * date picker for the validity period, and an address wheel. Their results land in fields such as
 * searchShopJxsBean, path, time and p_id/c_id/a_id. On submit the text inputs are copied into
 * fields and verification checks them in form order. Then UpLoadPic sends the licence photo, and
 * only its success calls submitInfo with the returned picture id. One loading dialog spans both
 * calls and is closed on either call's error or on final success.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.IDcardPhotoActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.wheel.ChangeAddressPopwindow;
import com.dorrivex.msmm.UI.newapp.widget.wheel.bean.Area;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SearchShopJxsBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.bean.UpLoadPicBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

//提交开店资料
public class BeShopActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_ID_card)
    EditText etIDCard;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.ll_idcard_upload)
    LinearLayout llIdcardUpload;
    @BindView(R.id.tv_idcard_upload)
    TextView tvIdcardUpload;
    @BindView(R.id.ll_license)
    LinearLayout llLicense;
    @BindView(R.id.rb_geren)
    RadioButton rbGeren;
    @BindView(R.id.rb_qiye)
    RadioButton rbQiye;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.et_license_name)
    EditText etLicenseName;
    @BindView(R.id.et_license_number)
    EditText etLicenseNumber;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private static final int IDCARD_UPLOAD_PHOTO = 1011;// 身份证上传照片
    private static final int LICENSE_UPLOAD_PHOTO = 1012;//营业执照上传照片

    /**
     * Request code for the BelongActivity dealer picker; its result is read in onActivityResult to
     * set searchShopJxsBean.
     */
    private static final int TERMINAL_CODE = 1013;


    /**
     * Opened in submit and closed by either request's onError or by submitInfo's onSuccess;
     * loadingDialog1 holds the success dialog, which is closed after one second.
     */
    private Dialog loadingDialog;
    /**
     * Set in submit: 1 when the personal radio button is checked, otherwise 2; sent as
     * license_type.
     */
    private int type;//执照类型
    private Dialog loadingDialog1;
    /**
     * p_id, c_id and a_id are filled by the Area callback in checkCity and reset to null before
     * each selection; a_id stays null for the province matched by name there.
     */
    private String p_id;
    private String c_id;
    private String a_id;
    /**
     * Either "long" from the action sheet's first option or a yyyy-MM-dd date from the picker; it
     * stays null until one is chosen, which verification rejects.
     */
    private String time;
    private String shop_name;
    private String licenseName;
    private String licenseNumber;
    private String address;
    private String phone;
    /**
     * Local licence photo path returned by LicensePhotoActivity; UpLoadPic builds a File from it,
     * so verification rejects an empty path before any upload.
     */
    private String path;
    /**
     * Set from the TERMINAL_CODE result; its id is sent as superior, and its realname is passed
     * back to the picker when it is reopened.
     */
    private SearchShopJxsBean searchShopJxsBean;//所属商家

    @Override
    protected int getContentView() {
        return R.layout.activity_be_shop;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.be_shop));
        hideMenu_right();
        initListener();
    }

    private void initListener() {
        // Shows the real name from the UserEntity singleton; this label is display-only and is not
        // among the parameters sent by submitInfo.
        tv_name.setText(UserEntity.getInstance().real.realname);

        llShop.setOnClickListener(this);
        llIdcardUpload.setOnClickListener(this);
        llLicense.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;

            case R.id.ll_address:
                checkCity();
                break;

            case R.id.ll_shop:
                Intent shopIntent = new Intent(BeShopActivity.this, BelongActivity.class);
                shopIntent.putExtra("title", "所属经销商");
                // The current selection's name is passed as "text" only when one exists; the
                // chosen dealer comes back through onActivityResult under TERMINAL_CODE.
                if (searchShopJxsBean != null)
                    shopIntent.putExtra("text", searchShopJxsBean.realname);
                shopIntent.putExtra("type", 1);
                startActivityForResult(shopIntent, TERMINAL_CODE);
                break;

            case R.id.ll_idcard_upload:
                Intent idCardIntent = new Intent(BeShopActivity.this, IDcardPhotoActivity.class);
                startActivityForResult(idCardIntent, IDCARD_UPLOAD_PHOTO);
                break;

            case R.id.ll_license:
                Intent licenseIntent = new Intent(BeShopActivity.this, LicensePhotoActivity.class);
                startActivityForResult(licenseIntent, LICENSE_UPLOAD_PHOTO);
                break;

            case R.id.ll_time:
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
        }
    }

    //提交
    private void submit() {
        // Inputs are trimmed and copied into fields because verification and submitInfo read the
        // fields, not the views; whitespace-only input becomes empty and fails the checks.
        shop_name = et_shop_name.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = etDetailedAddress.getText().toString().trim();
        licenseName = etLicenseName.getText().toString().trim();
        licenseNumber = etLicenseNumber.getText().toString().trim();

        // With neither button checked this yields 2, but verification then rejects the form
        // because it tests both buttons directly.
        if (rbGeren.isChecked())
            type = 1;
        else
            type = 2;

        // The loading dialog opens only after every check passes; the upload/submit chain is
        // responsible for closing it.
        if (verification()) {
            loadingDialog = LoadingDialog.createLoadingDialog(BeShopActivity.this, "提交中...");
            UpLoadPic();
        }
    }

    //第一步，上传图片
    private void UpLoadPic() {
        // Sends the licence file as the license_picture parameter. Success does not close the
        // dialog; it hands data.picture_id to submitInfo, so the form is submitted only once the
        // photo is stored.
        OkGo.<OrderResponse<UpLoadPicBean>>post("http://test.shop.example/wholesale/api/upload/license_picture")
                .tag(BAActivity.class.getSimpleName())
                .params("license_picture", new File(path))
                .execute(new OrderJsonCallback<OrderResponse<UpLoadPicBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        // Only a 500 response body is parsed as ErrorBean to toast its message;
                        // other failures rely on the superclass onError. A body that cannot be
                        // read or parsed is only logged.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, BeShopActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<UpLoadPicBean> objectOrderResponse, Call call, Response response) {
                        submitInfo(objectOrderResponse.data.picture_id);
                    }
                });
    }

    //最后一步，提交资料
    private void submitInfo(int picture_id) {
        // Sends every collected field. searchShopJxsBean is non-null here because verification
        // returned false for a missing dealer before the upload began; a_id may be null for the
        // province handled by name in checkCity.
        OkGo.<OrderResponse<SuccessBean>>post("http://test.shop.example/wholesale/api/app/user/submit_shop")
                .tag(BAActivity.class.getSimpleName())
                .params("phone", phone)
                .params("p_id", p_id)
                .params("c_id", c_id)
                .params("a_id", a_id)
                .params("address", address)
                .params("license_picture_id", picture_id)
                .params("license_type", type)
                .params("license_name", licenseName)
                .params("license_no", licenseNumber)
                .params("shop_name", shop_name)
                .params("license_vtime", time)
                .params("superior", searchShopJxsBean.id)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, BeShopActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        // Swaps the loading dialog for a success dialog, then after 1000 ms closes
                        // it and finishes the activity.
                        LoadingDialog.closeDialog(loadingDialog);
                        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(BeShopActivity.this, "提交成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingSuccessDialog.closeDialog(loadingDialog1);
                                finish();
                            }
                        }, 1000);
                    }
                });
    }


    //判断各输入框是否为空
    private boolean verification() {
        // Checks run in form order; the first failure shows its toast and returns false, so each
        // tap reports at most one problem.
        if (searchShopJxsBean == null) {
            MyToast.showToast("请选择所属终端商！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(shop_name)) {
            MyToast.showToast("请输入店铺名！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码！", BeShopActivity.this);
            return false;
        } else if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("手机号码格式错误，请重新输入！", BeShopActivity.this);
            return false;
        }

        // Province and city are always required; the area may be missing only when p_id is
        // "820000", which checkCity sets together with a null a_id. Example: p_id "820000", c_id
        // "820100", a_id null passes; p_id "120000", c_id "123400", a_id null fails.
        if (StringUtil.isEmpty(p_id) || StringUtil.isEmpty(c_id) || (StringUtil.isEmpty(a_id) && !"820000".equals(p_id))) {
            MyToast.showToast("请选择省市区！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(address)) {
            MyToast.showToast("请输入详细地址！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(path)) {
            MyToast.showToast("请上传营业执照！", BeShopActivity.this);
            return false;
        }


        // Needed because submit computes type as 2 even when no button is checked.
        if (!rbGeren.isChecked() && !rbQiye.isChecked()) {
            MyToast.showToast("请选择执照类型！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(licenseName)) {
            MyToast.showToast("请输入营业执照名称！", BeShopActivity.this);
            return false;
        }

        if (StringUtil.isEmpty(licenseNumber)) {
            MyToast.showToast("请输入注册号！", BeShopActivity.this);
            return false;
        }

        // time is set only by the action sheet's "long" option or by the date picker, so this
        // fails until the user chooses one.
        if (StringUtil.isEmpty(time)) {
            MyToast.showToast("请选择有限期限！", BeShopActivity.this);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results count only with RESULT_OK and non-null data; a cancelled picker leaves the
        // previous path or dealer in place.
        switch (requestCode) {
            case LICENSE_UPLOAD_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        path = data.getStringExtra("path");
                        tvLicense.setText("已上传");
                    }
                }

                break;

            case TERMINAL_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Replaces any earlier dealer; the name is shown and the text turns black
                        // to mark the row as filled.
                        searchShopJxsBean = (SearchShopJxsBean) data.getSerializableExtra("text");
                        tv_shop.setText(searchShopJxsBean.realname);
                        tv_shop.setTextColor(this.getResources().getColor(R.color.color_textcolor_black));
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * 底部弹出
     */

    private void showActionSheet() {
        // Offers two options, index 0 and 1; cancelling or touching outside leaves time unchanged
        // because onDismiss does nothing.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("长期", "选择日期")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                tvTime.setText("长期");
                                // "long" is the value sent as license_vtime for this choice and
                                // satisfies the non-empty check in verification.
                                time = "long";
                                tvTime.setTextColor(BeShopActivity.this.getResources().getColor(R.color.color_textcolor_black));
                                break;

                            case 1:
                                showChangeWindow();
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 选择时间
     */
    private void showChangeWindow() {
        // Year-month-day picker that opens on the current date; on confirm the date is formatted
        // by getTime and stored in both the label and the field. The local time shadows the field,
        // so the field is assigned through BeShopActivity.this.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                tvTime.setText(time);
                BeShopActivity.this.time = time;
                tvTime.setTextColor(BeShopActivity.this.getResources().getColor(R.color.color_textcolor_black));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(15)
                .setTitleSize(18)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(this.getResources().getColor(R.color.app_blue))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(this.getResources().getColor(R.color.app_blue))
                .setCancelColor(this.getResources().getColor(R.color.app_blue))
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();//弹出时间选择器
    }

    /**
     * Builds a new SimpleDateFormat on each call and returns a four-digit year, two-digit month
     * and two-digit day joined by hyphens, the form sent as license_vtime.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    //选择地址
    private void checkCity() {
        // Hides the soft keyboard first so the bottom popup is not covered; getCurrentFocus can be
        // null when no view has focus, hence the check.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            m.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ChangeAddressPopwindow changeAddressPopwindow = new ChangeAddressPopwindow(this);
        // The wheel opens on these preset names; no ids are set until the user confirms.
        changeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
        changeAddressPopwindow.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
        changeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // Updates only the label; for this province the area is left out and the text
                // colour is not changed.
                if ("澳门特别行政区".equals(province)) {
                    tvAddress.setText(province + " " + city);
                } else {
                    tvAddress.setText(province + " " + city + " " + area);
                    tvAddress.setTextColor(BeShopActivity.this.getResources().getColor(R.color.color_textcolor_black));
                }
            }

            @Override
            public void onClick(String province, String city, Area area) {
                // Clearing all three first keeps a previous selection's ids from mixing with the
                // new one.
                p_id = null;
                c_id = null;
                a_id = null;
                if ("澳门特别行政区".equals(province)) {
                    // The city name picks c_id "820100", and any other city gets "820200"; a_id
                    // stays null, which verification accepts for this p_id.
                    if ("澳门半岛".equals(city)) {
                        c_id = "820100";
                        p_id = "820000";
                    } else {
                        c_id = "820200";
                        p_id = "820000";
                    }
                } else {
                    // Province and city ids are derived from the area id's prefixes, e.g. "123456"
                    // gives p_id "120000" and c_id "123400"; this relies on the area id having at
                    // least four characters.
                    a_id = area.id;
                    p_id = a_id.substring(0, 2) + "0000";
                    c_id = a_id.substring(0, 4) + "00";
                }
            }
        });

    }
}
