/*
 * Collects an application to become a terminal (shop name, phone, location, agent areas, business
 * licence and its validity) and sends it in two chained requests. submit reads the form and runs
 * verification, then UpLoadPic posts the licence image and, on success, submitInfo posts the form
 * with the returned picture id. Location ids come from the checkCity popup and the validity from
 * the action sheet or date picker. The agent areas live in the static list data, which this screen
 * reads on every onResume and at submit time and clears in onDestroy. The first request's loading
 * dialog stays open until the second request finishes or either one fails.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.app.Dialog;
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

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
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
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.bean.UpLoadPicBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BeTerminalActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    /**
     * Request code for the ID card photo screen; onActivityResult has no case for it, so that
     * screen's result is dropped.
     */
    private static final int IDCARD_UPLOAD_PHOTO = 1011;
    /**
     * Request code for the licence photo screen; onActivityResult matches it to read back the
     * uploaded image's path.
     */
    private static final int LICENSE_UPLOAD_PHOTO = 1012;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_idcard_upload)
    LinearLayout llIdcardUpload;
    @BindView(R.id.tv_idcard_upload)
    TextView tvIdcardUpload;
    @BindView(R.id.ll_license)
    LinearLayout llLicense;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.et_license_number)
    EditText etLicenseNumber;
    @BindView(R.id.et_license_name)
    EditText etLicenseName;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rb_geren)
    RadioButton rbGeren;
    @BindView(R.id.rb_qiye)
    RadioButton rbQiye;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_ID_card)
    EditText etIDCard;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Province, city and district ids set by the checkCity popup; a_id stays null for the special
     * province branch handled there.
     */
    private String p_id;
    private String c_id;
    private String a_id;
    /**
     * Local file path of the licence image, set only by onActivityResult; verification requires it
     * before the upload starts.
     */
    private String path;
    /**
     * Licence type sent to the server: 1 when the personal button is checked, otherwise 2.
     */
    private int type;
    private String phone;
    private String address;
    private String licenseName;
    private String licenseNumber;
    /**
     * Validity sent as license_vtime: either "long" from the action sheet or a yyyy-MM-dd string
     * from the date picker.
     */
    private String time;
    /**
     * Loading dialog shown from submit until the last network callback; closed on either request's
     * error or after the final success.
     */
    private Dialog loadingDialog;
    private String shop_name;
    private Dialog loadingDialog1;
    /**
     * Agent areas chosen for this application, one NewAddressBean each. Being static, the list
     * outlives this instance and any class can fill it; it is emptied in onDestroy so the next
     * application starts with no areas.
     */
    public static List<NewAddressBean> data = new ArrayList<>();
    /**
     * Static list cleared together with data in onDestroy and not otherwise read in this class.
     */
    public static List<NewAddressBean> data1 = new ArrayList<>();

    @BindView(R.id.ll_daili_address)
    LinearLayout ll_daili_address;
    @BindView(R.id.tv_daili_address)
    TextView tv_daili_address;

    @Override
    protected int getContentView() {
        return R.layout.activity_be_terminal;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getString(R.string.be_terminal));

        hideMenu_right();

        initListener();
    }

    private void initListener() {
        tv_name.setText(UserEntity.getInstance().real.realname);
        llIdcardUpload.setOnClickListener(this);
        llLicense.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ll_daili_address.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data.size() > 0) {
            NewAddressBean first = data.get(0);
            if (data.size() > 1) {
                tv_daili_address.setText(first.province + " " + first.city + " " + first.area + " ...");
            } else {
                tv_daili_address.setText(first.province + " " + first.city + " " + first.area);
            }
            tv_daili_address.setTextColor(getResources().getColor(R.color.color_textcolor_black));
        }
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
            case R.id.ll_idcard_upload:
                Intent intent = new Intent(this, IDcardPhotoActivity.class);
                startActivityForResult(intent, IDCARD_UPLOAD_PHOTO);
                break;
            case R.id.ll_license:
                Intent intent1 = new Intent(this, LicensePhotoActivity.class);
                startActivityForResult(intent1, LICENSE_UPLOAD_PHOTO);
                break;
            case R.id.ll_time:
                // Applies ActionSheetStyle to this activity just before the sheet is built.
                setTheme(R.style.ActionSheetStyle);
                showActionSheet();
                break;
            case R.id.ll_daili_address:
                Intent intent2 = new Intent(this, CheckProxyAreaActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both static lists here keeps old areas from reappearing when the screen is
        // opened again later.
        data.clear();
        data1.clear();
    }

    /**
     * Reads and trims all text fields into the fields that verification checks and submitInfo
     * sends, so those values are taken at tap time. verification returns true when a check fails,
     * so the upload starts only when it returns false.
     */
    private void submit() {
        shop_name = et_shop_name.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = etDetailedAddress.getText().toString().trim();
        licenseName = etLicenseName.getText().toString().trim();
        licenseNumber = etLicenseNumber.getText().toString().trim();

        // Set before validation runs; when neither radio button is checked, type becomes 2, but
        // verification then rejects the form.
        if (rbGeren.isChecked()) {
            type = 1;
        } else {
            type = 2;
        }
        if (!verification()) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
            UpLoadPic();
        }
    }

    /**
     * First step of the submission: posts the licence file as multipart form data. Success does
     * not close the loading dialog but hands the server's picture_id to submitInfo, which keeps
     * the same dialog open.
     */
    private void UpLoadPic() {
        OkGo.post("http://api.example/wholesale/api/upload/license_picture")
                .tag(BAActivity.class.getSimpleName())
                .params("license_picture", new File(path))
                .execute(new OrderJsonCallback<OrderResponse<UpLoadPicBean>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        // Only an HTTP 500 body is parsed into an ErrorBean and its message shown;
                        // other failures just close the dialog, and a body that fails to read or
                        // parse is only logged.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, BeTerminalActivity.this);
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

    /**
     * Second step: sends the form plus the licence picture id. Each agent area becomes a map of
     * its p_id, c_id and a_id, and fastjson turns the array into a JSON array string for
     * agent_area, one object per area. The top-level p_id, c_id and a_id are the shop's own
     * location from checkCity.
     */
    private void submitInfo(int picture_id) {
        Map[] ids = new Map[data.size()];
        for (int i = 0; i < data.size(); i++) {
            NewAddressBean newAddressBean = data.get(i);
            Map<String, Integer> map = new HashMap<>();
            map.put("p_id", newAddressBean.pid);
            map.put("c_id", newAddressBean.cid);
            map.put("a_id", newAddressBean.aid);
            ids[i] = map;
        }

        OkGo.post("http://api.example/wholesale/api/app/user/submit_distributor")
                .tag(BeTerminalActivity.class.getSimpleName())
                .params("phone",phone)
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
                .params("agent_area", JSONArray.toJSONString(ids))
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, BeTerminalActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        // On success the loading dialog is swapped for a success dialog; after
                        // 1000 ms that dialog is closed and the activity finishes, and onDestroy
                        // then clears the area lists.
                        LoadingDialog.closeDialog(loadingDialog);
                        loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(BeTerminalActivity.this, "提交成功");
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

    /**
     * Checks fields in a fixed order and toasts only the first problem found, returning true; it
     * returns false only when every check passes. A missing a_id is accepted only when p_id is
     * "820000", matching the branch in checkCity that sets no district id.
     */
    private boolean verification() {
        if (StringUtil.isEmpty(shop_name)) {
            MyToast.showToast("请输入店铺名！",this);
        } else if (StringUtil.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码！",this);
        } else if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("手机号码格式错误，请重新输入！",this);
        } else if (StringUtil.isEmpty(p_id) || StringUtil.isEmpty(c_id) || (StringUtil.isEmpty(a_id) && !"820000".equals(p_id))) {
            MyToast.showToast("请选择省市区！",this);
        } else if (StringUtil.isEmpty(address)) {
            MyToast.showToast("请输入详细地址！",this);
        } else if (data.size() < 1) {
            MyToast.showToast("请选择代理地区！",this);
        } else if (StringUtil.isEmpty(path)) {
            MyToast.showToast("请上传营业执照！",this);
        } else if (!rbGeren.isChecked() && !rbQiye.isChecked()) {
            MyToast.showToast("请选择执照类型！",this);
        } else if (StringUtil.isEmpty(licenseName)) {
            MyToast.showToast("请输入营业执照名称！",this);
        } else if (StringUtil.isEmpty(licenseNumber)) {
            MyToast.showToast("请输入注册号！",this);
        } else if (StringUtil.isEmpty(time)) {
            MyToast.showToast("请选择有限期限！",this);
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the licence request code is handled; a non-OK result or an intent with no data
        // leaves path and the label unchanged.
        switch (requestCode) {
            case LICENSE_UPLOAD_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        path = data.getStringExtra("path");
                        tvLicense.setText("已上传");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers two choices: index 0 stores the fixed value "long" with its label at once, and index
     * 1 opens the date picker, which sets time later only if a date is confirmed.
     */
    private void showActionSheet() {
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
                                time = "long";
                                tvTime.setTextColor(getResources().getColor(R.color.color_textcolor_black));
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
        // The local variable time shadows the field, so the field is written through
        // BeTerminalActivity.this.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                tvTime.setText(time);
                BeTerminalActivity.this.time = time;
                tvTime.setTextColor(getResources().getColor(R.color.color_textcolor_black));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(getResources().getColor(R.color.app_blue))
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.app_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.app_blue))//取消按钮文字颜色
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
    }

    /**
     * 转换时间格式
     */
    public String getTime(Date date) {
        // Formats with zero-padded year, month and day. A new formatter is made on each call, so
        // no instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 选择省市区
     */
    private void checkCity() {
        // Hides the soft keyboard first, when a view holds focus, so it does not cover the popup
        // shown at the bottom.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.setAddress("广东省", "广州市", "越秀区");
        mChangeAddressPopwindow.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // Display-only callback: for this province the label leaves out the district,
                // which the id callback below also skips.
                if ("澳门特别行政区".equals(province)) {
                    tvAddress.setText(province + " " + city);
                } else {
                    tvAddress.setText(province + " " + city + " " + area);
                }
            }

            @Override
            public void onClick(String province, String city, Area area) {
                // All three ids are cleared first so a previous choice cannot leak into the new
                // one, for example an old a_id staying set after the special province is picked.
                p_id = null;
                c_id = null;
                a_id = null;

                if ("澳门特别行政区".equals(province)) {
                    if ("澳门半岛".equals(city)) {
                        c_id = "820100";
                        p_id = "820000";
                    } else {
                        c_id = "820200";
                        p_id = "820000";
                    }
                } else {
                    // 省、市编码由区编码的前两位、前四位补零得到
                    a_id = area.id;
                    // Example: district id "440104" gives p_id "440000" and c_id "440100"; area.id
                    // must be at least four characters or substring throws.
                    p_id = a_id.substring(0, 2) + "0000";
                    c_id = a_id.substring(0, 4) + "00";
                }
            }
        });
    }
}
