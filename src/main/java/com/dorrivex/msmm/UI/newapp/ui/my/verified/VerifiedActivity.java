/*
 * Handles identity verification. On start it queries the server for the current verification
 * record and shows one of four panels based on it: llInformation, llAudit, llCertifiedThrough or
 * llResult. In the information panel the user enters a name and ID number, picks an expiry date
 * and gets two image paths from IDcardPhotoActivity. Submitting runs two requests in sequence:
 * first the two images are uploaded, then the picture ids from that response are sent with the
 * text fields. The fields name, idCard, idcard_vtime and the two paths carry the form state
 * between these steps. A successful submission switches to the llAudit panel.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.verified;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.RealResultBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.bean.UpLoadPicBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class VerifiedActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.ll_information)
    LinearLayout llInformation;
    @BindView(R.id.ll_Audit)
    LinearLayout llAudit;
    @BindView(R.id.ll_certified_through)
    LinearLayout llCertifiedThrough;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_idcard_upload)
    LinearLayout llIdcardUpload;
    @BindView(R.id.tv_idcard_upload)
    TextView tvIdcardUpload;
    @BindView(R.id.tv_idcard_deadline)
    TextView tvIdcardDeadline;
    @BindView(R.id.ll_idcard_deadline)
    LinearLayout llIdcardDeadline;
    @BindView(R.id.et_ID_card)
    EditText etIDCard;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_reupload)
    TextView tvReupload;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_wrong_reason)
    TextView tvWrongReason;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    /**
     * Trimmed form values captured by submit and read again by submit_real_info after the upload
     * finishes.
     */
    private String name;
    private String idCard;
    private static final int IDCARD_UPLOAD_PHOTO = 1011;
    /**
     * Local image paths returned by IDcardPhotoActivity. Both must be non-null before submit goes
     * on.
     */
    private String zhengPicPath, fanPicPath;
    /**
     * Expiry date as yyyy-MM-dd, set only from the date picker. It stays null until a date is
     * chosen.
     */
    private String idcard_vtime;
    /**
     * Progress dialog for the two-step submit, opened in submit_real. It is closed on either
     * request's error, on a failed upload or when the second request succeeds, so it stays visible
     * across both requests.
     */
    private Dialog loadingDialog;
    private RealResultBean data;

    @Override
    protected int getContentView() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.verified));
        hideMenu_right();
        getRealResult();
        initListener();
    }

    //查询认证结果
    private void getRealResult() {
        // The status query uses the inherited dialogLoading, while submission uses its own
        // loadingDialog.
        dialogLoading.showDialog();

        // All three requests in this activity carry the same tag, the class's simple name.
        OkGo.<OrderResponse<RealResultBean>>post("https://test.shop.example/wholesale/api/app/user/real/result")
                .tag(VerifiedActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<RealResultBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();

                        // Only HTTP 500 responses are parsed into ErrorBean and shown as a toast.
                        // Other failures get only the parent callback's handling, and read or
                        // parse errors are printed and dropped.
                        if (response != null && response.code() == 500) {//错误回调方法
                            ErrorBean errorBean = null;
                            try {
                                errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, VerifiedActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<RealResultBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;

                        // The panel follows data.real. Null shows the form. Code -1 shows the
                        // result panel with result and remark, 0 shows the pending panel, and 1
                        // shows the passed panel with the ID number. Any other code leaves the
                        // panels unchanged.
                        if (data.real == null) {
                            llInformation.setVisibility(View.VISIBLE);
                            llAudit.setVisibility(View.GONE);
                            llCertifiedThrough.setVisibility(View.GONE);
                            llResult.setVisibility(View.GONE);

                        } else if (data.real.result_code == -1) {//认证审核失败，填写审核失败原因
                            llInformation.setVisibility(View.GONE);
                            llAudit.setVisibility(View.GONE);
                            llCertifiedThrough.setVisibility(View.GONE);
                            llResult.setVisibility(View.VISIBLE);
                            tvResult.setText(data.real.result);
                            tvWrongReason.setText(data.real.remark);

                        } else if (data.real.result_code == 0) {//提交信息后，平台还未审核
                            llInformation.setVisibility(View.GONE);
                            llAudit.setVisibility(View.VISIBLE);
                            llCertifiedThrough.setVisibility(View.GONE);
                            llResult.setVisibility(View.GONE);

                        } else if (data.real.result_code == 1) {//平台审核通过
                            llInformation.setVisibility(View.GONE);
                            llAudit.setVisibility(View.GONE);
                            llCertifiedThrough.setVisibility(View.VISIBLE);
                            llResult.setVisibility(View.GONE);

                            String idcard = data.real.idcard;
                            tvIdcard.setText(idcard);
                        }
                    }
                });
    }

    /**
     * Registers the four click targets. It is called once, from initialize.
     */
    private void initListener() {
        tvSubmit.setOnClickListener(this);
        llIdcardUpload.setOnClickListener(this);
        llIdcardDeadline.setOnClickListener(this);
        tvReupload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit://提交
                submit();
                break;
            // IDcardPhotoActivity is started without a "type" extra, so it opens in its editable
            // mode. Its two paths arrive in onActivityResult under IDCARD_UPLOAD_PHOTO.
            case R.id.ll_idcard_upload://上传身份证
                Intent intent = new Intent(this, IDcardPhotoActivity.class);
                startActivityForResult(intent, IDCARD_UPLOAD_PHOTO);
                break;
            case R.id.ll_idcard_deadline://修改身份证到期时间
                showChangeWindow();
                break;
            // Only switches back to the form panel. Values already set in this activity instance,
            // such as the image paths and the chosen date, are not cleared.
            case R.id.tv_reupload://重新上传
                llInformation.setVisibility(View.VISIBLE);
                llAudit.setVisibility(View.GONE);
                llCertifiedThrough.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);

                break;
        }
    }

    //提交用户信息
    private void submit() {
        name = etName.getText().toString().trim();
        idCard = etIDCard.getText().toString().trim();

        // The checks run in order and stop at the first failure with a toast: ID number present,
        // ID number format per RegexUtils.checkIdCardI, expiry date chosen, name present, and both
        // image paths set.
        if (StringUtil.isEmpty(idCard)) {
            MyToast.showToast("请输入身份证号码！", VerifiedActivity.this);
            return;
        }

        if (StringUtil.isEmpty(idCard)) {
            MyToast.showToast("请输入身份证号码！", VerifiedActivity.this);
            return;
        }

        if (!RegexUtils.checkIdCardI(idCard)) {
            MyToast.showToast("请输入身份证号码格式有误！", VerifiedActivity.this);
            return;
        }

        if (StringUtil.isEmpty(idcard_vtime)) {
            MyToast.showToast("请选择身份证到期日期！", VerifiedActivity.this);
            return;
        }

        if (StringUtil.isEmpty(name)) {
            MyToast.showToast("请输入名字！", VerifiedActivity.this);
            return;
        }

        if (zhengPicPath == null || fanPicPath == null) {
            MyToast.showToast("请上传身份证正反面照片", VerifiedActivity.this);
            return;
        }

        submit_real();
    }

    private void submit_real() {
        // The dialog opened here is closed by whichever callback of this request or of
        // submit_real_info ends the flow.
        loadingDialog = LoadingDialog.createLoadingDialog(VerifiedActivity.this, "提交中...");

        OkGo.<OrderResponse<ArrayList<UpLoadPicBean>>>post("https://test.shop.example/wholesale/api/upload/idcard_pictures")
                .tag(VerifiedActivity.class.getSimpleName())
                .params("idcard_pictures[]", new File(zhengPicPath))
                .params("idcard_pictures[]", new File(fanPicPath))
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<UpLoadPicBean>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);

                        if (response != null && response.code() == 500) {//错误回调方法
                            ErrorBean errorBean = null;
                            try {
                                errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, VerifiedActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<UpLoadPicBean>> objectOrderResponse, Call call, Response response) {
                        ArrayList<UpLoadPicBean> data = objectOrderResponse.data;

                        // A missing list or one with fewer than two entries counts as a failed
                        // upload: the dialog closes and no second request is made. With two or
                        // more entries, only the first two ids are used; for example, ids 41 and
                        // 42 lead to submit_real_info(41, 42).
                        if (data != null && data.size() > 1) {
                            int zhengPicId = data.get(0).picture_id;
                            int fanPicId = data.get(1).picture_id;

                            submit_real_info(zhengPicId, fanPicId);
                        } else {
                            LoadingDialog.closeDialog(loadingDialog);
                            MyToast.showToast("身份证照片上传失败，请重试", VerifiedActivity.this);
                        }
                    }
                });
    }

    private void submit_real_info(int zhengPicId, int fanPicId) {
        // The ids are sent as one JSON array string, so for ids 41 and 42 the idcard_picture_ids
        // field is "[41,42]".
        Integer[] imgIds = {zhengPicId, fanPicId};
        // name, idCard and idcard_vtime are the values stored by submit, so this must run only
        // after a submit that passed validation.
        OkGo.<OrderResponse<SuccessBean>>post("https://test.shop.example/wholesale/api/app/user/submit_real")
                .tag(VerifiedActivity.class.getSimpleName())
                .params("realname", name)
                .params("idcard", idCard)
                .params("idcard_vtime", idcard_vtime)
                .params("idcard_picture_ids", JSONArray.toJSONString(imgIds))
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error handling matches getRealResult, except that the submit dialog
                        // is the one closed.
                        LoadingDialog.closeDialog(loadingDialog);

                        if (response != null && response.code() == 500) {//错误回调方法
                            ErrorBean errorBean = null;
                            try {
                                errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, VerifiedActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        // A successful submission shows the same pending panel as result_code 0
                        // from getRealResult, without querying the server again.
                        LoadingDialog.closeDialog(loadingDialog);

                        //提交成功
                        llInformation.setVisibility(View.GONE);
                        llAudit.setVisibility(View.VISIBLE);
                        llCertifiedThrough.setVisibility(View.GONE);
                        llResult.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IDCARD_UPLOAD_PHOTO:
                // A cancelled picker or a missing result intent leaves the earlier paths and label
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    // The keys "zheng" and "fan" match the ones IDcardPhotoActivity sets on save.
                    zhengPicPath = data.getStringExtra("zheng");
                    fanPicPath = data.getStringExtra("fan");
                    tvIdcardUpload.setText("已上传");
                }
                break;

            default:
                break;
        }
    }

    private void showChangeWindow() {
        // The chosen date is formatted by getTime, then written both to the label and to
        // idcard_vtime, which submit requires.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                tvIdcardDeadline.setText(time);
                idcard_vtime = time;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(getResources().getColor(R.color.app_blue))//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.app_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.app_blue))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();//带滚轮选择器

        // The picker opens on the current date each time, not on a date chosen before.
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);

        pvTime.show();
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default time zone. The output is a
     * four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    public String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
