/*
 * Form screen that sends a request tied to a chosen store. The user picks a store in
 * BelongActivity, enters a phone number and submits. The picked store comes back through
 * onActivityResult as a SearchShopJxsBean, and its id is sent as the superior parameter. submit
 * checks the store, then that a phone number is present, then its format, before it shows a
 * loading dialog and posts. On success a notice stays up for one second before the screen closes;
 * on a 500 error the server's message is shown as a toast.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingSuccessDialog;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SearchShopJxsBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class BAActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.et_ID_card)
    EditText etIDCard;
    @BindView(R.id.tv_idcard_upload)
    TextView tvIdcardUpload;
    @BindView(R.id.ll_idcard_upload)
    LinearLayout llIdcardUpload;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * loadingDialog covers the request while it is in flight; loadingDialog1 is the short success
     * notice shown after it.
     */
    private Dialog loadingDialog;
    private Dialog loadingDialog1;

    /**
     * Null until a store is picked; submit will not send while it is null.
     */
    private SearchShopJxsBean searchShopJxsBean;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    /**
     * Request code that links the BelongActivity result back to the store field.
     */
    private static final int TERMINAL_CODE = 1013; //终端

    @Override
    protected int getContentView() {
        return R.layout.activity_ba;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.be_ba));
        hideMenu_right();
        // Needs the signed-in user to have a real-name record; if real is null this line throws.
        tv_name.setText(UserEntity.getInstance().real.realname);

        llShop.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_shop://所属门店
                Intent intent1 = new Intent(this, BelongActivity.class);
                intent1.putExtra("title", "所属门店");
                if (searchShopJxsBean != null) {
                    // Passes the current store name along only when a store has already been
                    // chosen.
                    intent1.putExtra("text", searchShopJxsBean.shop_name);
                }
                intent1.putExtra("type", 0);
                startActivityForResult(intent1, TERMINAL_CODE);
                break;
        }
    }

    // 提交
    private void submit() {
        String phone = etPhone.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: no store,
        // then an empty phone, then a number that fails RegexUtils.checkMobile.
        if (searchShopJxsBean == null) {
            MyToast.showToast("请选择所属门店！", this);
        } else if (StringUtil.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码！", this);
        } else if (!RegexUtils.checkMobile(phone)) {
            MyToast.showToast("手机号码格式错误，请重新输入！", this);
        } else {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "提交中...");
            String url = "http://api.example/wholesale/api/app/user/submit_ba";
            PostRequest postRequest = OkGo.post(url).tag(BAActivity.class.getSimpleName());
            // The request carries only the store id, under the key superior.
            postRequest.params("superior", searchShopJxsBean.id);
            postRequest.execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dialogLoading.cancelDialog();
                    // Closes both the base-class loading dialog and this screen's own dialog, so
                    // neither stays up after a failure.
                    LoadingDialog.closeDialog(loadingDialog);
                    if (response != null) {
                        if (response.code() == 500) {
                            // 解析错误信息
                            ErrorBean parseJson = null;
                            try {
                                parseJson = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                // Shows the server's message from the parsed ErrorBean; an
                                // unreadable body or a null parse result ends in the catch and is
                                // only printed.
                                MyToast.showToast(parseJson.message, BAActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                    dialogLoading.cancelDialog();
                    LoadingDialog.closeDialog(loadingDialog);
                    loadingDialog1 = LoadingSuccessDialog.createLoadingDialog(BAActivity.this, "提交成功");
                    // Delays by 1000 ms so the success notice stays visible for a second before
                    // the screen finishes.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case TERMINAL_CODE://所属门店
                // A cancelled pick leaves the previous store and its label as they were.
                if (resultCode == RESULT_OK) {
                    // The picker returns the whole serialized store under the extra key text, the
                    // same key used to send the name in.
                    searchShopJxsBean = (SearchShopJxsBean) intent.getSerializableExtra("text");
                    tv_shop.setText(searchShopJxsBean.shop_name);
                    // Switches to the black text colour once a store has been chosen.
                    tv_shop.setTextColor(getResources().getColor(R.color.color_textcolor_black));
                }
                break;
        }
    }
}
