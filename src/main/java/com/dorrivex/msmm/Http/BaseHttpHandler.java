/*
 * Response handler for async HTTP requests that unwraps a JSON envelope and routes it to
 * overridable callbacks. A successful transport response is decoded as UTF-8, parsed, and split by
 * its status field. Status 1 calls onSuccess(String), then onSuccessPage, then onSuccessSilver
 * when that field is non-empty. Any other status calls onFail and then onLoginError. Transport
 * failures are mapped by status code to a localized message and also end in onFail, which shows a
 * toast unless error display was turned off; onFinish dismisses the progress dialog when one is
 * showing.
 */
package com.dorrivex.msmm.Http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.entity.HttpResultEntity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpHandler extends AsyncHttpResponseHandler {
    private boolean isShowProgressDialog = true;
    private boolean isShowErrorMessage = true;
    private boolean isProgressDialogCancleable = true;

    private Context mContext;

    private String mDialogMessage;
    public MyProgressDialog mProgressDialog;


    public BaseHttpHandler(Context context) {
        this.mContext = context;
    }

    public BaseHttpHandler(Context context, String msg) {
        this.mContext = context;
        this.mDialogMessage = msg;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString;
        try {
            responseString = new String(responseBody, "UTF-8");
            MyLog.d("statusCode:" + statusCode);
            MyLog.d("responseString:" + responseString);

            JSONObject jsobj = new JSONObject(responseString);
            HttpResultEntity result = new HttpResultEntity();
            // optString yields an empty string and optInt yields 0 for a missing key, so a reply
            // without a status field falls into the failure branch.
            result.data = jsobj.optString("data");
            result.status = jsobj.optInt("status");
            result.errorMsg = jsobj.optString("errorMsg");
            result.errorKey = jsobj.optString("errorKey");
            result.pageinfo = jsobj.optString("pageinfo");
            result.silver_nums = jsobj.optString("silver_nums");

            if (result.status == 1) {
                onSuccess(result.data);
                onSuccessPage(result.pageinfo);
                if (!StringUtil.isEmpty(result.silver_nums)) onSuccessSilver(result.silver_nums);
            } else {
                onFail(result.errorMsg);
                onLoginError(result.errorKey);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The numeric suffix tells the encoding failure (1) apart from the JSON parse failure
            // (2).
            onFail("数据出错1");
        } catch (JSONException e) {
            e.printStackTrace();
            onFail("数据出错2");
        }
    }

    public void onSuccessSilver(String silver_nums) {
    }

    public void onSuccessPage(String pageinfo) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            if (mContext != null) {
                // Status 0 means no HTTP response arrived; other codes map by range, e.g. 503
                // gives the server error text, 404 the request error text, and anything from 1 to
                // 399 the busy text. With a null context nothing is reported.
                if (statusCode == 0)
                    onFail(mContext.getString(R.string.error_http_fail_connet_server));
                else if (statusCode >= 500)
                    onFail(mContext.getString(R.string.error_http_server_error));
                else if (statusCode >= 400)
                    onFail(mContext.getString(R.string.error_http_request));
                else
                    onFail(mContext.getString(R.string.error_http_server_busy));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty message passes through onFail without showing a toast, because onFail
            // ignores empty text.
            onFail("");
        }
    }


    /**
     * 请求成功
     */
    public void onSuccess(String result) {
    }

    /**
     * 请求失败
     */
    public void onFail(String message2) {
        // Shows a toast only for non-empty text, with a context present and error display not
        // turned off by hideErrorMessage; the context must be an Activity for the cast to succeed.
        // Overrides should call super to keep the toast.
        if (!TextUtils.isEmpty(message2) && mContext != null && isShowErrorMessage) {
            MyToast.showToast(message2, (Activity) mContext);
        }
    }

    /**
     * 登录错误
     */
    public void onLoginError(String errorMsg) {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissal errors are printed and swallowed, so they never propagate out of onFinish.
        if (isShowProgressDialog && mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置对话框提示信息，返回自身以便链式调用
     */
    public BaseHttpHandler setShowProgressDialog(String message) {
        isShowProgressDialog = true;
        mDialogMessage = message;
        return this;
    }


    public void setProgressDialogCancleable(boolean isProgressDialogCancleable) {
        this.isProgressDialogCancleable = isProgressDialogCancleable;
    }

    public void showProgressDialog() {
        isShowProgressDialog = true;
    }

    public void hideErrorMessage() {
        isShowErrorMessage = false;
    }


}
